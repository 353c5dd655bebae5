/*
 * Static helpers for java.util.Date values: reading fields, building dates, formatting and
 * parsing, shifting by units, comparing, and handling "reference" strings that name a month as
 * yyyyMM (for example "202401"). Most work converts to Joda-Time LocalDate or LocalDateTime in the
 * JVM default zone and back; the week-day and range lists use java.time instead. Formatting and
 * parsing go through the project's own Date and Time wrappers, and any exception they raise is
 * turned into "" or null rather than passed on. Null input usually yields 0, -1 or null. Date-only
 * arithmetic returns midnight, while getDate and the day-list builders pin times to noon. The only
 * shared state is constants.
 */
package br.com.jalvalio.novelty2.commons.utility;

import br.com.jalvalio.novelty2.commons.datetime.Time;
import br.com.jalvalio.novelty2.commons.datetime.enumerator.MonthEnum;

import java.time.DayOfWeek;
import java.time.Month;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;
import org.joda.time.Months;
import org.joda.time.Years;

public final class DateTimeUtil {

    public final static Locale DEFAULT_LOCALE = new Locale("pt", "BR");
    public final static String DD_MM_YYYY_PATTERN = "dd/MM/yyyy";
    /**
     * A reference is four year digits followed by two month digits; the reference helpers below
     * check length 6 and the absence of "/" before cutting it at index 4.
     */
    public final static String YYYY_MM_PATTERN = "yyyyMM";
    public final static String YYYY_MM_DD_PATTERN = "yyyy-MM-dd";
    public final static String DAY_MONTH_SEPARATOR = "/";
    public final static String HH_MM_SS_PATTERN = "hh:mm:ss";
    /**
     * Despite the name this is a single space; formatDateTime puts it between the date and time
     * parts when no separator is given.
     */
    public final static String EMPTY_SEPARATOR = " ";

    /**
     * Private so the class is used only through its static members.
     */
    private DateTimeUtil() {
    }

    public static int getDay(Date date) {
        // A null date yields 0, which is never a real day, month or year, so callers can test for
        // it.
        int result = 0;
        if (date != null) {
            LocalDate baseLocal = LocalDate.fromDateFields(date);
            result = baseLocal.getDayOfMonth();
        }
        return result;
    }

    public static int getMonth(Date date) {
        int result = 0;
        if (date != null) {
            LocalDate baseLocal = LocalDate.fromDateFields(date);
            result = baseLocal.getMonthOfYear();
        }
        return result;
    }

    public static int getYear(Date date) {
        int result = 0;
        if (date != null) {
            LocalDate baseLocal = LocalDate.fromDateFields(date);
            result = baseLocal.getYear();
        }
        return result;
    }

    public static Date getDate(int year, int month, int day) {
        // The time is fixed at 12:00:00.000, so dates built here sit at noon rather than midnight,
        // and every week-day list below gets its dates through this call.
        return new LocalDateTime(year, month, day, 12, 0, 0, 0).toDate();
    }

    public static Date getTime(int hour, int minute, int second) {
        // Takes today's date in the default zone and replaces only hour, minute and second;
        // milliseconds keep the value of the current instant.
        return LocalDateTime.now().withHourOfDay(hour).withMinuteOfHour(minute).withSecondOfMinute(second).toDate();
    }

    public static int getSecond(Date time) {
        int result = 0;
        if (time != null) {
            result = LocalDateTime.fromDateFields(time).getSecondOfMinute();
        }
        return result;
    }

    public static int getMinute(Date time) {
        int result = 0;
        if (time != null) {
            result = LocalDateTime.fromDateFields(time).getMinuteOfHour();
        }
        return result;
    }

    public static int getDayOfWeek(Date date) {
        // -1 survives only for a null date and falls to the default branch.
        int dia = -1;
        if (date != null) {
            dia = LocalDateTime.fromDateFields(date).getDayOfWeek();
        }
        // Joda numbers days ISO style, Monday=1 to Sunday=7; the switch renumbers them Sunday=1 to
        // Saturday=7, so a Joda 7 (Sunday) returns 1 and a Joda 1 (Monday) returns 2.
        switch (dia) {
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
            case 7:
                return 1;
            default:
                return -1;
        }
    }

    public static int getHour(Date time) {
        int result = 0;

        if (time != null) {
            result = LocalDateTime.fromDateFields(time).getHourOfDay();
        }
        return result;
    }

    public static Date getCurrentDateTime() {
        return LocalDateTime.now().toDate();
    }

    public static String format(Date date) {
        return format(date, DD_MM_YYYY_PATTERN);
    }

    public static String format(Date date, String pattern) {
        // Any exception thrown while building or formatting through the wrapper becomes "", so a
        // bad date or pattern never reaches the caller.
        try {
            return new br.com.jalvalio.novelty2.commons.datetime.Date(date).toString(pattern);
        } catch (Exception e) {
            return "";
        }
    }

    public static String formatTime(Date time) {
        return formatTime(time, HH_MM_SS_PATTERN);
    }

    public static String formatDateTime(Date dateTime, String datePattern, String timePattern, String separator) {
        // Both halves come from the same Date; if either one fails it contributes "" and the
        // separator is still appended.
        return new StringBuilder(format(dateTime, datePattern)).append(separator).append(formatTime(dateTime, timePattern)).toString();
    }

    public static String formatDateTime(Date dateTime, String datePattern, String timePattern) {
        return formatDateTime(dateTime, datePattern, timePattern, EMPTY_SEPARATOR);
    }

    public static String formatDateTime(Date dateTime, String datePattern) {
        return formatDateTime(dateTime, datePattern, HH_MM_SS_PATTERN);
    }

    public static String formatDateTime(Date dateTime) {
        return formatDateTime(dateTime, DD_MM_YYYY_PATTERN);
    }

    public static String formatTime(Date time, String pattern) {
        try {
            return new Time(time).toString(pattern);
        } catch (Exception e) {
            return "";
        }
    }

    public static Date parse(String value) {
        return parse(value, DD_MM_YYYY_PATTERN);
    }

    public static Date parse(String value, String pattern) {
        // Unparseable input returns null instead of throwing.
        try {
            return new br.com.jalvalio.novelty2.commons.datetime.Date(pattern, value).toDate();
        } catch (Exception e) {
            return null;
        }
    }

    public static Date parseDateTime(String value, String datePattern, String timePattern) {
        try {
            br.com.jalvalio.novelty2.commons.datetime.Date dateAux = new br.com.jalvalio.novelty2.commons.datetime.Date(datePattern, value);
            // The date text must fill exactly as many characters as datePattern has, since the
            // split is by the pattern's length; everything after that, separator included, is
            // handed to the time pattern.
            Time timeAux = new Time(timePattern, value.substring(datePattern.length()));
            // The parsed date's time fields are replaced with the parsed hour, minute and second.
            return changeTime(dateAux.toDate(), timeAux.getHour(), timeAux.getMinute(), timeAux.getSecond());
        } catch (Exception e) {
            return null;
        }
    }

    public static Date parseTime(String value, String pattern) {
        try {
            return new Time(pattern, value).toTime();
        } catch (Exception e) {
            return null;
        }
    }

    public static Date changeTime(Date date, int hours, int minutes, int seconds) {
        if (date != null) {
            // Null passes through unchanged; milliseconds are not touched, only hour, minute and
            // second.
            date = LocalDateTime.fromDateFields(date).withHourOfDay(hours).withMinuteOfHour(minutes).withSecondOfMinute(seconds).toDate();
        }
        return date;
    }

    public static Date changeFirstTime(Date date) {
        return changeTime(date, 0, 0, 0);
    }

    public static Date changeLastTime(Date date) {
        // Gives the last whole second of the day, for use as an inclusive end of a date range.
        return changeTime(date, 23, 59, 59);
    }

    public static Date parseFirstTime(String date) {
        // A failed parse yields null, which changeFirstTime returns unchanged.
        return changeFirstTime(parse(date));
    }

    public static Date parseLastTime(String date) {
        return changeLastTime(parse(date));
    }

    public static String convert(String sourceDate, String sourcePattern, String targetPattern) {
        try {
            // Reformats text from one pattern to another, e.g. "31/12/2023" from dd/MM/yyyy to
            // yyyy-MM-dd; any failure returns "".
            return new br.com.jalvalio.novelty2.commons.datetime.Date(sourcePattern, sourceDate).toString(targetPattern);
        } catch (Exception e) {
            return "";
        }
    }

    public static Date addMinutes(Date date, int minutes) {
        Date result = null;
        if (date != null) {
            result = LocalDateTime.fromDateFields(date).plusMinutes(minutes).toDate();
        }
        return result;
    }

    public static Date addHours(Date date, int hour) {
        Date result = null;
        if (date != null) {
            result = LocalDateTime.fromDateFields(date).plusHours(hour).toDate();
        }
        return result;
    }

    public static Date addDay(Date date, int day) {
        Date result = null;
        if (date != null) {
            // Going through LocalDate drops the time of day, so the result is midnight of the
            // shifted date; addMonth and addYear behave the same way.
            result = LocalDate.fromDateFields(date).plusDays(day).toDate();
        }
        return result;
    }

    public static Date addMonth(Date date, int month) {
        Date result = null;
        if (date != null) {
            result = LocalDate.fromDateFields(date).plusMonths(month).toDate();
        }
        return result;
    }

    public static Date addYear(Date date, int year) {
        Date result = null;
        if (date != null) {
            result = LocalDate.fromDateFields(date).plusYears(year).toDate();
        }
        return result;
    }

    public static int yearsBetween(Date startDate, Date endDate) {
        int result = 0;
        if (startDate != null && endDate != null) {
            // Counts whole years between the calendar dates, ignoring time; the result is negative
            // when endDate is earlier.
            result = Years.yearsBetween(LocalDate.fromDateFields(startDate), LocalDate.fromDateFields(endDate)).getYears();
        }
        return result;
    }

    public static int monthsBetween(Date fromDate, Date toDate) {
        int result = 0;
        if (fromDate != null && toDate != null) {
            // Counts whole months only: 2024-01-15 to 2024-03-10 gives 1, since the second month
            // is not complete.
            result = Months.monthsBetween(LocalDate.fromDateFields(fromDate), LocalDate.fromDateFields(toDate)).getMonths();
        }
        return result;
    }

    public static String addRef(String ref, int months) {
        // Verifica se a referência é nula ou vazia.
        // Verifica se a referência é do formato AAAAMM.
        if (TextUtil.isEmpty(ref) || (ref.length() != 6) || (ref.contains(DAY_MONTH_SEPARATOR))) {
            // Invalid references give "" rather than null; non-digit characters are not checked
            // here, so Integer.parseInt throws for them.
            return "";
        }
        // Adiciona N meses à referência.
        int year = Integer.parseInt(ref.substring(0, 4));
        int month = Integer.parseInt(ref.substring(4, 6));
        // Builds the first day of the month at noon, then shifts it; e.g. "202312" plus 1 becomes
        // 2024-01-01 and is formatted back as "202401".
        Date dt = getDate(year, month, 1);
        dt = addRef(dt, months);
        return formatRef(dt);
    }

    public static Date addRef(Date date, int months) {
        Date result = null;
        if (date != null) {
            // Same arithmetic as addMonth; the result is at midnight because it passes through
            // LocalDate.
            result = LocalDate.fromDateFields(date).plusMonths(months).toDate();
        }
        return result;
    }

    public static String formatRef(Date date) {
        return format(date, YYYY_MM_PATTERN);
    }

    public static String formatRefToText(String reference) {
        if (!TextUtil.isEmpty(reference) && (reference.length() == 6)) {
            // Swaps the parts, so "202401" becomes "01/2024"; the characters themselves are not
            // validated.
            return new StringBuilder(reference.substring(4)).append(DAY_MONTH_SEPARATOR).append(reference.substring(0, 4)).toString();
        }
        return "";
    }

    public static Date parse(int day, String ref) {
        // Verifica se a referência é do formato AAAAMM.
        if (TextUtil.isEmpty(ref) || (ref.length() != 6) || ref.contains(DAY_MONTH_SEPARATOR)) {
            return null;
        }
        // Days up to 28 exist in every month, so the last-day lookup is needed only above that.
        if (day > 28) {
            // If getLastDay reports 30 for "202404", a requested day of 31 becomes 30.
            int lastDay = getLastDay(ref);
            if (day > lastDay) {
                // Se o dia informado é maior que o último dia do mês, usa-se o último dia
                // do mês.
                day = lastDay;
            }
        }

        // Faz o parser utilizando o dia informado.
        int year = Integer.parseInt(ref.substring(0, 4));
        int month = Integer.parseInt(ref.substring(4, 6));
        // The result is at noon, from getDate.
        return getDate(year, month, day);
    }

    public static int compareDate(Date firstDate, Date secondDate) {
        int result = 0;
        if (firstDate != null && secondDate != null) {
            // Only the calendar date is compared; times on the same day count as equal.
            result = LocalDate.fromDateFields(firstDate).compareTo(LocalDate.fromDateFields(secondDate));
        } else if (firstDate != null) {
            // A non-null date sorts before a null one, and two nulls compare as 0, so
            // equalsDate(null, null) is true.
            result = -1;
        } else if (secondDate != null) {
            result = 1;
        }
        return result;
    }

    public static boolean equalsDate(Date firstDate, Date secondDate) {
        if (DateTimeUtil.compareDate(firstDate, secondDate) == 0) {
            return true;
        }
        return false;
    }

    public static boolean equalsTime(Date firstDate, Date secondDate, boolean verifySeconds) {
        // Only the time of day is read; the date part and milliseconds never affect the result.
        LocalTime first = LocalTime.fromDateFields(firstDate);
        LocalTime second = LocalTime.fromDateFields(secondDate);

        boolean isHourAndMinutesEquals = ((first.getHourOfDay() == second.getHourOfDay())
                && (first.getMinuteOfHour() == second.getMinuteOfHour()));
        boolean isSecondsEquals = true;
        if (verifySeconds) {
            isSecondsEquals = first.getSecondOfMinute() == second.getSecondOfMinute();
        }
        if (isHourAndMinutesEquals && isSecondsEquals) {
            return true;
        }
        return false;
    }

    public static int getLastDay(String reference) {
        try {
            // Any failure to read the reference gives 0, which parseLastDay treats as "no date".
            return new br.com.jalvalio.novelty2.commons.datetime.Date(YYYY_MM_PATTERN, reference).getLastDay();
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getDaysBetween(Date start, Date end) {
        int result = 0;
        if (start != null && end != null) {
            // Counts calendar days ignoring time, so 23:00 on one day to 01:00 on the next gives
            // 1.
            result = Days.daysBetween(LocalDate.fromDateFields(start), LocalDate.fromDateFields(end)).getDays();
        }
        return result;
    }

    public static boolean isDateBetween(Date date, Date start, Date end) {
        /* Ignorando horas */
        if (LocalDate.fromDateFields(date).isAfter(LocalDate.fromDateFields(start)) && LocalDate.fromDateFields(date).isBefore(LocalDate.fromDateFields(end))) {
            return true;
        }
        return false;
    }

    public static Date parseLastDay(Date data) {
        // Reduces the date to its yyyyMM reference, so only year and month matter.
        String referencia = DateTimeUtil.formatRef(data);
        return parseLastDay(referencia);
    }

    public static Date parseLastDay(String ref) {
        int ultimoDia = getLastDay(ref);
        Date result = null;
        if (ultimoDia > 0) {
            // Result is the month's last day at noon, through parse and getDate.
            result = DateTimeUtil.parse(ultimoDia, ref);
        }
        return result;
    }

    public static Date adjustDate0h(Date data) {
        Date result = null;
        if (data != null) {
            // Milliseconds are kept; only hour, minute and second are zeroed.
            result = LocalDateTime.fromDateFields(data).withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).toDate();
        }
        return result;
    }

    public static Date adjustDate12h(Date data) {
        Date result = null;
        if (data != null) {
            result = LocalDateTime.fromDateFields(data).withHourOfDay(12).withMinuteOfHour(0).withSecondOfMinute(0).toDate();
        }
        return result;
    }

    public static long subtractDate(Date dateStart, Date dateEnd) {
        long result = 0;
        if (dateStart != null && dateEnd != null) {
            // Divides the raw millisecond difference by 86,400,000 and truncates toward zero, so
            // 1.5 days gives 1 and 23:00 to 01:00 the next day gives 0, unlike getDaysBetween.
            result = (dateEnd.getTime() - dateStart.getTime()) / (24 * 60 * 60 * 1000);
        }
        return result;
    }

    public static String formatRefExtMonth(String ref, String separator) {
        if (TextUtil.isEmpty(ref) || ((ref.length() != 6) && (ref.length() != 7))) {
            return "";
        }
        String month = null;
        String year = null;
        // Referência no formato AAAAMM.
        if (ref.length() == 6) {
            month = ref.substring(4);
            year = ref.substring(0, 4);
        }
        // Referência no formato MM/AAAA.
        if (ref.length() == 7) {
            month = ref.substring(0, 2);
            year = ref.substring(3);
        }
        // The month name comes from MonthEnum's fromInt, called through the first constant, and is
        // followed by the separator and year.
        return new StringBuilder().append(MonthEnum.values()[0].fromInt(Integer.parseInt(month))).append(separator).append(year).toString();
    }

    public static String formatRefExtMonth(String ref) {
        return formatRefExtMonth(ref, DAY_MONTH_SEPARATOR);
    }

    public static String formatRefExtMonth(Date date, String separator) {
        return formatRefExtMonth(formatRef(date), separator);
    }

    public static String formatRefExtMonth(Date date) {
        return formatRefExtMonth(formatRef(date), DAY_MONTH_SEPARATOR);
    }

    public static String formatDateExtMonth(Date date) {
        return formatDateExtMonth(date, " de ");
    }

    public static String formatDateExtMonth(Date date, String separator) {
        // The separator is used twice, so the default yields day, " de ", month name, " de ",
        // year.
        return new StringBuilder(format(date, "dd")).append(separator).append(formatRefExtMonth(formatRef(date), separator)).toString();
    }

    public static String formatToStrSQL(Date data) {
        String dataStr = format(data, YYYY_MM_DD_PATTERN);
        // Wraps the yyyy-MM-dd text in single quotes, e.g. '2024-01-31'.
        return new StringBuilder("'").append(dataStr).append("'").toString();
    }

    /**
     * Only hour and minute are read; seconds and the calendar dates are ignored.
     */
    public static int getMinutesBetween24h(Date startTime, Date endTime) {
        int result = 0;
        if (startTime != null && endTime != null) {
            int startHours = DateTimeUtil.getHour(startTime);
            int startMinutes = DateTimeUtil.getMinute(startTime);

            int endHours = DateTimeUtil.getHour(endTime);
            int endMinutes = DateTimeUtil.getMinute(endTime);

            // Equal times fall in this branch and give 0, never 24 hours.
            if ((endHours > startHours) || ((endHours == startHours) && (endMinutes >= startMinutes))) {
                result = endHours * 60 + endMinutes;
                result = result - (startHours * 60 + startMinutes);
            } else {
                // O horário final pertence ao dia seguinte.
                result = ((24 - startHours) - 1) * 60 + (60 - startMinutes);
                result += endHours * 60 + endMinutes;
            }
        }
        return result;
    }

    public static List<String> getRefFromDate(Date dataInicio, Date dataFim) {
        List<String> referencias = new LinkedList<>();
        if (dataInicio != null && dataFim != null) {
            // monthsBetween counts whole months, so the list covers the start's month plus that
            // many following ones; an end before the start gives a negative count and an empty
            // list.
            int qtdMeses = DateTimeUtil.monthsBetween(dataInicio, dataFim);
            String refInicial = DateTimeUtil.formatRef(dataInicio);
            // Each entry is the start reference shifted i months, e.g. "202311", "202312",
            // "202401".
            referencias = IntStream.rangeClosed(0, qtdMeses).mapToObj((int i) -> DateTimeUtil.addRef(refInicial, i)).collect(Collectors.toCollection(LinkedList::new));
        }
        return referencias;
    }

    public static boolean isDateBetweenRef(Date data, String ref) {
        // Day 1 and the month's last day, both at noon; comparisons below ignore the time anyway.
        Date start = DateTimeUtil.parse(1, ref);
        Date end = DateTimeUtil.parseLastDay(ref);

        if (!DateTimeUtil.isDateBetween(data, start, end)) {
            // Adds the boundary days that isDateBetween excludes, making the test inclusive on
            // both ends.
            if (!DateTimeUtil.equalsDate(data, start) && !DateTimeUtil.equalsDate(data, end)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isDateBetweenOrEquals(Date data, Date start, Date end) {
        if (!DateTimeUtil.isDateBetween(data, start, end)) {
            if (!DateTimeUtil.equalsDate(data, start) && !DateTimeUtil.equalsDate(data, end)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isDateTimeBetweenOrEquals(Date data, Date start, Date end) {
        LocalDateTime localData = LocalDateTime.fromDateFields(data);
        LocalDateTime localStart = LocalDateTime.fromDateFields(start);
        LocalDateTime localEnd = LocalDateTime.fromDateFields(end);
        // Inclusive on both ends at millisecond precision, time included, unlike the date-only
        // checks above.
        return !(localData.isBefore(localStart) || localData.isAfter(localEnd));
    }

    public static boolean isDateTimeAfter(Date data1, Date date2) {
        return LocalDateTime.fromDateFields(data1).isAfter(LocalDateTime.fromDateFields(date2));
    }

    public static boolean isDateTimeBefore(Date data1, Date date2) {
        return LocalDateTime.fromDateFields(data1).isBefore(LocalDateTime.fromDateFields(date2));
    }

    public static boolean isValidReference(String reference) {
        boolean isValid = false;

        if (!StringUtils.isEmpty(reference)) {
            String ano = StringUtils.substring(reference, 0, 4);
            String mes = StringUtils.substring(reference, 4, 6);
            // StringUtils.substring never throws on short input, so a short string just fails
            // these length checks; characters after index 6 are not examined.
            boolean isMesValido = StringUtils.length(mes) == 2 && NumberUtils.isDigits(mes);
            boolean isAnoValido = StringUtils.length(ano) == 4 && NumberUtils.isDigits(ano);
            if (isMesValido && isAnoValido) {
                int mesInt = Integer.parseInt(mes);
                int anoInt = Integer.parseInt(ano);
                // Month must be 1 to 12 and the year above 1900, so "202413" and "190001" are both
                // rejected.
                if (mesInt > 0 && mesInt < 13 && anoInt > 1900) {
                    isValid = true;
                }
            }
        }

        return isValid;
    }

    public static List<Date> getListaDiasEntreUmPeriodo(Date dtInicial, Date dtFinal) {
        Date dtInicialAjustada = DateTimeUtil.adjustDate12h(dtInicial);
        Date dtFinalAjustada = DateTimeUtil.adjustDate12h(dtFinal);
        // Each step adds a day and resets to noon, because addDay returns midnight.
        return Stream.iterate(dtInicialAjustada, date -> DateTimeUtil.adjustDate12h(DateTimeUtil.addDay(date, 1)))
                .limit(DateTimeUtil.getDaysBetween(dtInicialAjustada, dtFinalAjustada) + 1)
                .collect(Collectors.toList());
    }

    public static List<Date> getDatesFromSundayInMonth(Integer year, Integer month) {
        // A null month gives an empty list; a month outside 1 to 12 makes Month.of throw; the six
        // other week-day methods below follow the same pattern.
        return Optional.ofNullable(month)
                .map(it -> getDatesFromWeekDayInMonth(year, Month.of(it), DayOfWeek.SUNDAY))
                .orElse(Collections.emptyList());
    }

    public static List<Date> getDatesFromMondayInMonth(Integer year, Integer month) {
        return Optional.ofNullable(month)
                .map(it -> getDatesFromWeekDayInMonth(year, Month.of(it), DayOfWeek.MONDAY))
                .orElse(Collections.emptyList());
    }

    public static List<Date> getDatesFromTuesdayInMonth(Integer year, Integer month) {
        return Optional.ofNullable(month)
                .map(it -> getDatesFromWeekDayInMonth(year, Month.of(it), DayOfWeek.TUESDAY))
                .orElse(Collections.emptyList());
    }

    public static List<Date> getDatesFromWednesdayInMonth(Integer year, Integer month) {
        return Optional.ofNullable(month)
                .map(it -> getDatesFromWeekDayInMonth(year, Month.of(it), DayOfWeek.WEDNESDAY))
                .orElse(Collections.emptyList());
    }

    public static List<Date> getDatesFromThursdayInMonth(Integer year, Integer month) {
        return Optional.ofNullable(month)
                .map(it -> getDatesFromWeekDayInMonth(year, Month.of(it), DayOfWeek.THURSDAY))
                .orElse(Collections.emptyList());
    }

    public static List<Date> getDatesFromFridayInMonth(Integer year, Integer month) {
        return Optional.ofNullable(month)
                .map(it -> getDatesFromWeekDayInMonth(year, Month.of(it), DayOfWeek.FRIDAY))
                .orElse(Collections.emptyList());
    }

    public static List<Date> getDatesFromSaturdayInMonth(Integer year, Integer month) {
        return Optional.ofNullable(month)
                .map(it -> getDatesFromWeekDayInMonth(year, Month.of(it), DayOfWeek.SATURDAY))
                .orElse(Collections.emptyList());
    }

    public static List<Date> getDatesFromWeekDayInMonth(Integer year, Month month, DayOfWeek dayOfWeek) {
        List<Date> resultList = new LinkedList<>();

        // Any null argument yields an empty list instead of an exception.
        if (year != null && month != null && dayOfWeek != null) {
            YearMonth yearMonth = YearMonth.of(year, month);
            Integer totalDays = yearMonth.lengthOfMonth();
            // Walks every day of the month and keeps the matches, so a month yields four or five
            // dates, each at noon through getDate.
            IntStream.rangeClosed(1, totalDays).forEach(dia -> {
                java.time.LocalDate date = yearMonth.atDay(dia);
                if (date.getDayOfWeek() == dayOfWeek) {
                    resultList.add(getDate(date.getYear(), date.getMonthValue(), date.getDayOfMonth()));
                }
            });
        }

        return resultList;
    }

    public static List<Date> getDateRange(Date dataInicio, Date dataFinal) {
        // Works in java.time with the system default zone, so each input is reduced to its local
        // calendar date before the range is built.
        java.time.LocalDate localDateInicio = dataInicio.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
        java.time.LocalDate localDateFinal = dataFinal.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
        // datesUntil excludes its end, hence the extra day; each result is midnight in the default
        // zone, unlike the noon dates of getListaDiasEntreUmPeriodo.
        return localDateInicio.datesUntil(localDateFinal.plusDays(1))
                .map(it -> Date.from(it.atStartOfDay().atZone(ZoneId.systemDefault()).toInstant()))
                .collect(Collectors.toList());
    }

}
