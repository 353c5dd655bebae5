/*
 * Formats and shifts dates held as strings with "/" between day, month and year, such as
 * "5/3/2024". formatDate splits the string with the extract methods, checks each part against the
 * number of d, M and y letters in a mask, and substitutes the parts into the mask. addDays walks
 * across month boundaries using getLastDay and addMonths, whose MonthYear result carries the month
 * and year back, and then reformats as dd/MM/yyyy. parseDateToStrSQL, parseRef and compareDate are
 * formatDate with fixed masks, while parse goes the other way, from an 8-character yyyyMMdd string
 * to dd/MM/yyyy.
 */
package br.com.jalvalio.novelty2.commons.utility;

import br.com.jalvalio.novelty2.commons.exception.NoveltyException;

import java.time.Year;

public class DateTimeUtilString {

	/**
	 * An empty mask returns the date untouched, or "" when the date is empty too. An empty date
	 * returns completeLeft("", ' ', mask length). Any part longer than its letter run throws
	 * NoveltyException: with mask "dd/MM/yyyy", "123/1/2024" fails on the day.
	 */
	public static String formatDate(String maskDate, String date) throws NoveltyException {

		if (TextUtil.isEmpty(maskDate)) {
			if (TextUtil.isEmpty(date)) {
				return "";
			} else {
				return date;
			}
		}

		if (TextUtil.isEmpty(date)) {
			return TextUtil.completeLeft("", ' ', maskDate.length());
		}

		String day = String.valueOf(extractDay(date));
		String month = String.valueOf(extractMonth(date));
		String year = String.valueOf(extractYear(date));

		int maskDayCount = TextUtil.countCharacters(maskDate, 'd');
		int maskMonthCount = TextUtil.countCharacters(maskDate, 'M');
		int maskYearCount = TextUtil.countCharacters(maskDate, 'y');

		// A mask without 'd' has a count of 0, which skips the length check, so the day can never
		// cause an exception there.
		if (maskDayCount > 0 && day.length() > maskDayCount)
			throw new NoveltyException("Formato do dia inválido");
		else
			day = TextUtil.completeLeft(day, '0', maskDayCount);

		if (maskMonthCount > 0 && month.length() > maskMonthCount)
			throw new NoveltyException("Formato do mês inválido");
		else
			month = TextUtil.completeLeft(month, '0', maskMonthCount);

		if (maskYearCount > 0 && year.length() > maskYearCount)
			throw new NoveltyException("Formato do ano inválido");
		else
			year = TextUtil.completeLeft(year, '0', maskYearCount);

		return executeFormatationStringDate(day, month, year, maskDayCount, maskMonthCount, maskYearCount, maskDate);
	}

	/**
	 * The date must contain "/": without one, indexOf gives -1 and substring throws.
	 * Integer.valueOf drops leading zeros ("05" gives 5), which is why formatDate pads the parts
	 * again.
	 */
	public static int extractDay(String date) {

		int firstIndex = date.indexOf("/");

		return Integer.valueOf(date.substring(0, firstIndex));
	}

	/**
	 * Reads the text between the first and second slash, so "5/3/2024" gives 3.
	 */
	public static int extractMonth(String date) {

		int firstIndex = date.indexOf("/");

		int secondIndex = date.indexOf("/", firstIndex + 1);

		return Integer.valueOf(date.substring(firstIndex + 1, secondIndex));
	}

	/**
	 * Reads everything after the second slash, so the year may have any number of digits.
	 */
	public static int extractYear(String date) {

		int firstIndex = date.indexOf("/");

		int secondIndex = date.indexOf("/", firstIndex + 1);

		return Integer.valueOf(date.substring(secondIndex + 1));
	}

	/**
	 * String.replace swaps every occurrence of the contiguous run, such as "dd", so a mask whose
	 * letters are split, such as "dMd", has no run to match and keeps its letters. The emptiness
	 * checks matter because replacing "" would insert the value between every character.
	 */
	private static String executeFormatationStringDate(String day, String month, String year, int maskDayCount,
			int maskMonthCount, int maskYearCount, String maskDate) {

		String dayToReplace = TextUtil.completeLeft("", 'd', maskDayCount);
		String monthToReplace = TextUtil.completeLeft("", 'M', maskMonthCount);
		String yearToReplace = TextUtil.completeLeft("", 'y', maskYearCount);

		String r = maskDate;
		if (!TextUtil.isEmpty(dayToReplace))
			r = r.replace(dayToReplace, day);
		if (!TextUtil.isEmpty(monthToReplace))
			r = r.replace(monthToReplace, month);
		if (!TextUtil.isEmpty(yearToReplace))
			r = r.replace(yearToReplace, year);

		return r;
	}

	/**
	 * Any month outside 1 to 12 yields 0 instead of throwing.
	 */
	public static int getLastDay(int month, int year) {

		// February gets 29 days in a leap year: 2024 gives 29, while 2022 and the century 1900
		// give 28.
		if (month == 2) {
			return Year.isLeap(year) ? 29 : 28;
		} else if (month == 4 || month == 6 || month == 9 || month == 11) {
			return 30;
		} else if (month <= 12 && month >= 1) {
			return 31;
		} else
			return 0;
	}

	/**
	 * A negative count is handed to subtractDays as a positive magnitude.
	 */
	public static String addDays(String date, int days) throws NoveltyException {

		if (days == 0)
			return date;
		else if (days > 0) {
			return plusDays(date, days);
		} else {
			return subtractDays(date, -days);
		}
	}

	private static String plusDays(String date, int days) throws NoveltyException {

		int day = extractDay(date);
		int month = extractMonth(date);
		int year = extractYear(date);
		int lastDay = getLastDay(month, year);

		// Each pass uses up the rest of the current month and moves to day 1 of the next. For
		// 30/1/2024 + 5: lastDay is 31 and 35 > 31, so days becomes 3 and the date moves to
		// February. Then 1 + 3 = 4 stays within 29, giving day 4.
		while ((day + days) > lastDay) {
			days -= (((lastDay - day) + 1));
			day = 1;
			MonthYear monthYear = addMonths(month, year, 1);
			month = monthYear.getMonth();
			year = monthYear.getYear();
			lastDay = getLastDay(month, year);
		}
		day += days;
		return formatDate("dd/MM/yyyy", day + "/" + month + "/" + year);
	}

	private static String subtractDays(String date, int days) throws NoveltyException {

		int day = extractDay(date);
		int month = extractMonth(date);
		int year = extractYear(date);
		int lastDayPriorMonth;

		// Each pass steps back to the last day of the previous month. For 3/3/2024 − 5, days
		// becomes 2 and day becomes 29 in February 2024. Then 29 − 2 gives 27/2/2024.
		while ((day - days) < 1) {
			days -= day;
			MonthYear monthYear = addMonths(month, year, -1);
			month = monthYear.getMonth();
			year = monthYear.getYear();
			lastDayPriorMonth = getLastDay(month, year);
			day = lastDayPriorMonth;
		}

		day -= days;
		return formatDate("dd/MM/yyyy", day + "/" + month + "/" + year);
	}

	/**
	 * A zero count still returns a new MonthYear with the inputs unchanged.
	 */
	public static MonthYear addMonths(int month, int year, int months) {

		if (months == 0) {
			return new MonthYear(month, year);
		} else if (months > 0) {
			return plusMonths(month, year, months);
		} else {
			return subtractMonths(month, year, -months);
		}
	}

	private static MonthYear plusMonths(int month, int year, int months) {

		int monthsAdded = month + months;

		// For month 11 + 3 = 14, the year increases by 1 and the month becomes 2. For 12 + 12 =
		// 24, the remainder 0 is turned back into December: the year increases by 1, not 2, and
		// the month becomes 12.
		if (monthsAdded > 12) {
			year += monthsAdded / 12;
			month = monthsAdded % 12;

			if (((monthsAdded % 12) == 0)) {
				year--;
				month = 12;
			}
		} else {
			month = monthsAdded;
		}

		return new MonthYear(month, year);
	}

	private static MonthYear subtractMonths(int month, int year, int months) {

		int monthsSub = month - months;

		// Results below 1 borrow whole years. For month 3 − 5 = −2, the year drops by 1 and the
		// month becomes 10. For 1 − 13 = −12, the year drops by 2 and the month becomes 12.
		if (monthsSub < 1) {
			year -= (-monthsSub / 12) + 1;
			month = 12 - (-monthsSub % 12);

			if (((-monthsSub % 12) == 12)) {
				year++;
				month = 1;
			}
		} else {
			month = monthsSub;
		}

		return new MonthYear(month, year);
	}

	/**
	 * The result is wrapped in single quotes for placement inside SQL text.
	 */
	public static String parseDateToStrSQL(String data) throws NoveltyException {

		return "'" + formatDate("yyyy-MM-dd", data) + "'";
	}

	public static String parseRef(String date) throws NoveltyException {

		return formatDate("yyyyMM", date);
	}

	/**
	 * yyyyMMdd strings compare as text in date order while each year fits in four digits; a longer
	 * year makes formatDate throw.
	 */
	public static int compareDate(String date1, String date2) throws NoveltyException {

		String date1Comp = formatDate("yyyyMMdd", date1);
		String date2Comp = formatDate("yyyyMMdd", date2);
		return date1Comp.compareTo(date2Comp);
	}

	/**
	 * Any length other than 8 returns "", and the characters are not checked to be digits.
	 */
	public static String parse(String data) throws NoveltyException {

		if (data == null || data.equals(""))
			return "";

		if (data.length() != 8)
			return "";

		String year = data.substring(0, 4);
		String month = data.substring(4, 6);
		String day = data.substring(6, 8);

		return day + "/" + month + "/" + year;
	}

	/**
	 * Holds an immutable month and year pair; toString passes each part to completeLeft with
	 * widths 2 and 4.
	 */
	public static class MonthYear {

		private int month;
		private int year;

		public MonthYear(int month, int year) {
			super();
			this.month = month;
			this.year = year;
		}

		@Override
		public String toString() {

			return TextUtil.completeLeft(String.valueOf(month), '0', 2) + "/"
					+ TextUtil.completeLeft(String.valueOf(year), '0', 4);
		}

		public int getYear() {
			return year;
		}

		public int getMonth() {
			return month;
		}

	}
}
