/*
 * Checks DateTimeUtil on java.util.Date: formatting and parsing with masks, field access,
 * arithmetic, comparisons that ignore or include time, yyyyMM month references, month names in
 * Portuguese words and lists of days. Most cases start from MOMENT, a Friday evening, so that the
 * time of day affects results.
 */
package br.com.jalvalio.novelty2.commons.utility;

import static br.com.jalvalio.novelty2.commons.utility.DateTimeUtil.getDate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

public class DateTimeUtilTest {

	/**
	 * 15 March 2024 at 22:30:05; the late hour puts the next day's date only an hour and a half
	 * away.
	 */
	private static final Date MOMENT = DateTimeUtil.changeTime(getDate(2024, 3, 15), 22, 30, 5);

	private static List<String> format(List<Date> dates) {
		return dates.stream().map(DateTimeUtil::format).collect(Collectors.toList());
	}

	@Test
	public void formatAndParseWithMasks() {
		assertEquals("15/03/2024", DateTimeUtil.format(MOMENT));
		assertEquals("2024-03-15", DateTimeUtil.format(MOMENT, "yyyy-MM-dd"));
		assertEquals("", DateTimeUtil.format(null));
		assertEquals("22:30:05", DateTimeUtil.formatTime(MOMENT));
		assertEquals("15/03/2024 22:30:05", DateTimeUtil.formatDateTime(MOMENT));
		assertEquals("'2024-03-15'", DateTimeUtil.formatToStrSQL(MOMENT));

		assertEquals(getDate(2024, 3, 15), DateTimeUtil.parse("15/03/2024"));
		assertEquals(getDate(2024, 3, 15), DateTimeUtil.parse("20240315", "yyyyMMdd"));
		// Parsing is strict: 31 February gives null rather than rolling over into March.
		assertNull(DateTimeUtil.parse("31/02/2024"));
		assertNull(DateTimeUtil.parse("abc"));
		// Compared in whole seconds to ignore milliseconds; the time mask is passed separately,
		// with the space that joins it to the date.
		assertEquals(MOMENT.getTime() / 1000, DateTimeUtil.parseDateTime("15/03/2024 22:30:05", "dd/MM/yyyy", " hh:mm:ss").getTime() / 1000);
		assertEquals("22:30:05", DateTimeUtil.formatTime(DateTimeUtil.parseTime("223005", "hhmmss")));
		assertNull(DateTimeUtil.parseTime("25:00", "hh:mm"));

		assertEquals(15, DateTimeUtil.getDay(MOMENT));
		assertEquals(3, DateTimeUtil.getMonth(MOMENT));
		assertEquals(2024, DateTimeUtil.getYear(MOMENT));
		assertEquals(22, DateTimeUtil.getHour(MOMENT));
		assertEquals(30, DateTimeUtil.getMinute(MOMENT));
		assertEquals(5, DateTimeUtil.getSecond(MOMENT));
		// Sunday is 1, so Friday 15 March is 6; null gives -1.
		assertEquals(6, DateTimeUtil.getDayOfWeek(MOMENT));
		assertEquals(1, DateTimeUtil.getDayOfWeek(getDate(2024, 3, 17)));
		assertEquals(-1, DateTimeUtil.getDayOfWeek(null));
	}

	@Test
	public void arithmeticAndComparisons() {
		assertEquals("01/03/2024", DateTimeUtil.format(DateTimeUtil.addDay(getDate(2024, 2, 29), 1)));
		// Month and year steps clamp to the last valid day: 31 January plus one month is 29
		// February 2024, and 29 February plus one year is 28 February 2025.
		assertEquals("29/02/2024", DateTimeUtil.format(DateTimeUtil.addMonth(getDate(2024, 1, 31), 1)));
		assertEquals("28/02/2025", DateTimeUtil.format(DateTimeUtil.addYear(getDate(2024, 2, 29), 1)));
		// 22:30:05 plus 45 minutes is 23:15:05, and one more hour crosses midnight to 00:15:05 on
		// the 16th.
		assertEquals("16/03/2024 00:15:05", DateTimeUtil.formatDateTime(DateTimeUtil.addHours(DateTimeUtil.addMinutes(MOMENT, 45), 1)));
		assertNull(DateTimeUtil.addDay(null, 1));

		// Only completed years count: from 15 March 2023 it is 1, from the 16th it is 0.
		assertEquals(1, DateTimeUtil.yearsBetween(getDate(2023, 3, 15), MOMENT));
		assertEquals(0, DateTimeUtil.yearsBetween(getDate(2023, 3, 16), MOMENT));
		// The sign follows the argument order: two months back from March to January gives -2.
		assertEquals(-2, DateTimeUtil.monthsBetween(MOMENT, getDate(2024, 1, 15)));
		// From 22:30 on the 15th to 01:00 on the 16th, getDaysBetween gives 1 across the date
		// change, while subtractDate gives 0 for the 2.5 hours elapsed.
		assertEquals(1, DateTimeUtil.getDaysBetween(MOMENT, DateTimeUtil.changeTime(getDate(2024, 3, 16), 1, 0, 0)));
		assertEquals(0, DateTimeUtil.subtractDate(MOMENT, DateTimeUtil.changeTime(getDate(2024, 3, 16), 1, 0, 0)));
		assertEquals(0, DateTimeUtil.getDaysBetween(null, MOMENT));

		assertTrue(DateTimeUtil.equalsDate(MOMENT, getDate(2024, 3, 15)));
		assertTrue(DateTimeUtil.equalsDate(null, null));
		assertEquals(-1, DateTimeUtil.compareDate(MOMENT, null));
		assertTrue(DateTimeUtil.compareDate(MOMENT, getDate(2024, 3, 16)) < 0);
		// With false the seconds 05 and 59 are ignored and the times match; with true they differ.
		assertTrue(DateTimeUtil.equalsTime(MOMENT, DateTimeUtil.changeTime(getDate(2000, 1, 1), 22, 30, 59), false));
		assertFalse(DateTimeUtil.equalsTime(MOMENT, DateTimeUtil.changeTime(getDate(2000, 1, 1), 22, 30, 59), true));

		Date start = getDate(2024, 3, 1);
		Date end = getDate(2024, 3, 15);
		// isDateBetween excludes the ends, and MOMENT falls on the end day.
		assertFalse(DateTimeUtil.isDateBetween(MOMENT, start, end));
		assertTrue(DateTimeUtil.isDateBetweenOrEquals(MOMENT, start, end));
		assertFalse(DateTimeUtil.isDateBetweenOrEquals(getDate(2024, 3, 16), start, end));
		// With time counted, 22:30 on the 15th is past the end at midnight.
		assertFalse(DateTimeUtil.isDateTimeBetweenOrEquals(MOMENT, start, end));
		assertTrue(DateTimeUtil.isDateTimeAfter(MOMENT, end));
		assertTrue(DateTimeUtil.isDateTimeBefore(end, MOMENT));

		assertEquals("15/03/2024 00:00:00", DateTimeUtil.formatDateTime(DateTimeUtil.changeFirstTime(MOMENT)));
		assertEquals("15/03/2024 23:59:59", DateTimeUtil.formatDateTime(DateTimeUtil.changeLastTime(MOMENT)));
		assertEquals("15/03/2024 00:00:00", DateTimeUtil.formatDateTime(DateTimeUtil.adjustDate0h(MOMENT)));
		assertEquals("15/03/2024 12:00:00", DateTimeUtil.formatDateTime(DateTimeUtil.adjustDate12h(MOMENT)));
		// The count wraps past midnight and drops seconds: 22:30 to 01:15 is 2 hours 45 minutes,
		// 165.
		assertEquals(165, DateTimeUtil.getMinutesBetween24h(MOMENT, DateTimeUtil.changeTime(MOMENT, 1, 15, 0)));
		assertEquals(45, DateTimeUtil.getMinutesBetween24h(DateTimeUtil.changeTime(MOMENT, 1, 15, 0), DateTimeUtil.changeTime(MOMENT, 2, 0, 0)));
	}

	@Test
	public void monthReferences() {
		assertEquals("202401", DateTimeUtil.addRef("202312", 1));
		assertEquals("202212", DateTimeUtil.addRef("202401", -13));
		// A reference not in yyyyMM shape gives empty text.
		assertEquals("", DateTimeUtil.addRef("12/2023", 1));
		assertEquals("202403", DateTimeUtil.formatRef(MOMENT));
		assertEquals("03/2024", DateTimeUtil.formatRefToText("202403"));
		// Day 31 is clamped to the month's last day: 28 in February 2023, 29 in February 2024.
		assertEquals(getDate(2023, 2, 28), DateTimeUtil.parse(31, "202302"));
		assertEquals(getDate(2024, 2, 29), DateTimeUtil.parse(31, "202402"));
		assertNull(DateTimeUtil.parse(1, "2024-02"));
		assertEquals(30, DateTimeUtil.getLastDay("202404"));
		assertEquals(getDate(2024, 4, 30), DateTimeUtil.parseLastDay("202404"));
		assertEquals(getDate(2024, 3, 31), DateTimeUtil.parseLastDay(MOMENT));
		assertNull(DateTimeUtil.parseLastDay("202413"));
		assertTrue(DateTimeUtil.isValidReference("202412"));
		assertFalse(DateTimeUtil.isValidReference("202413"));
		// Month 12 is valid but year 1900 is refused.
		assertFalse(DateTimeUtil.isValidReference("190012"));
		assertFalse(DateTimeUtil.isValidReference("2024"));
		// Every month from the start through the end, both included.
		assertEquals(Arrays.asList("202311", "202312", "202401"), DateTimeUtil.getRefFromDate(getDate(2023, 11, 20), getDate(2024, 1, 25)));
		// The last day of the month still belongs to the reference.
		assertTrue(DateTimeUtil.isDateBetweenRef(getDate(2024, 2, 29), "202402"));
		assertFalse(DateTimeUtil.isDateBetweenRef(getDate(2024, 3, 1), "202402"));
	}

	@Test
	public void monthNamesInWords() {
		assertEquals("março/2024", DateTimeUtil.formatRefExtMonth("202403"));
		// The reference may also be MM/yyyy, with a chosen text between month and year instead of
		// the slash.
		assertEquals("março de 2024", DateTimeUtil.formatRefExtMonth("03/2024", " de "));
		assertEquals("dezembro/2023", DateTimeUtil.formatRefExtMonth(getDate(2023, 12, 1)));
		assertEquals("15 de março de 2024", DateTimeUtil.formatDateExtMonth(MOMENT));
		assertEquals("", DateTimeUtil.formatRefExtMonth("2024"));
	}

	@Test
	public void listsOfDays() {
		// The start day counts even though it starts at 23:00, and the end day is included.
		assertEquals(Arrays.asList("29/02/2024", "01/03/2024", "02/03/2024"),
				format(DateTimeUtil.getListaDiasEntreUmPeriodo(DateTimeUtil.changeTime(getDate(2024, 2, 29), 23, 0, 0), getDate(2024, 3, 2))));
		assertEquals(Arrays.asList("04/03/2024", "11/03/2024", "18/03/2024", "25/03/2024"), format(DateTimeUtil.getDatesFromMondayInMonth(2024, 3)));
		assertTrue(DateTimeUtil.getDatesFromSundayInMonth(2024, null).isEmpty());
		assertEquals(Arrays.asList("30/12/2023", "31/12/2023", "01/01/2024"), format(DateTimeUtil.getDateRange(getDate(2023, 12, 30), getDate(2024, 1, 1))));
	}
}
