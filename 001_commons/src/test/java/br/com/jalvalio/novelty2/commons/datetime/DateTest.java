/*
 * Checks the Date type from the same package: parsing with a default or explicit mask, formatting,
 * month arithmetic with end-of-month clamping, last day of month and ordering. Dates built from
 * year and month alone stand apart from dates with a day: they refuse day arithmetic, sort before
 * day 1 and print as empty text.
 */
package br.com.jalvalio.novelty2.commons.datetime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.jalvalio.novelty2.commons.datetime.exception.DateException;
import br.com.jalvalio.novelty2.commons.utility.DateTimeUtil;

import org.junit.Test;

public class DateTest {

	@Test
	public void parsedAndFormattedWithMasks() throws Exception {
		// The one-argument constructor reads day first: day 5, month 8, year 2006.
		Date date = new Date("05/08/2006");

		assertEquals("2006-08-05", date.toString("yyyy-MM-dd"));
		assertEquals("0806", date.toString("MMyy"));
		assertEquals("200608", date.toReference());
		assertEquals(new Date(2006, 8, 5), new Date("yyyyMMdd", "20060805"));
		assertEquals(new Date(2006, 8), new Date("yyyyMM", "200608"));
		// A two-digit year '06' is read as 2006 here.
		assertEquals(new Date(2006, 8, 5), new Date("ddMMyy", "050806"));
		assertEquals(new Date(2006, 8, 5), new Date(DateTimeUtil.getDate(2006, 8, 5)));
		assertEquals("05/08/2006", DateTimeUtil.format(date.toDate()));
	}

	/**
	 * fail sits inside the try so that a construction which wrongly succeeds fails the test, while
	 * a DateException has its exact message checked.
	 */
	private static void assertRejected(String message, String format, String text) {
		try {
			new Date(format, text);
			fail(text);
		} catch (DateException e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void badValuesRejectedWithDateException() {
		assertRejected("Dia inválido", "dd/MM/yyyy", "31/02/2006");
		assertRejected("Dia inválido", "dd/MM/yyyy", "29/02/2023");
		assertRejected("Mês inválido", "dd/MM/yyyy", "01/13/2006");
		// Unpadded day, month and year do not fit the mask, which gives a different message than
		// an out-of-range day.
		assertRejected("Data ou formato inválido", "dd/MM/yyyy", "5/8/06");
		assertRejected("Data inválida", "dd/MM/yyyy", " ");
		assertRejected("Formato inválido", "", "05/08/2006");
		try {
			new Date(2006, 8).addDays(1);
			fail();
		} catch (DateException e) {
			assertEquals("Não é possível adicionar dias a uma data sem valor na propriedade dia", e.getMessage());
		}
	}

	@Test
	public void addDaysAndMonthsAcrossMonthAndYearEnds() throws Exception {
		assertEquals(new Date(2007, 1, 3), new Date(2006, 12, 30).addDays(4));
		assertEquals(new Date(2006, 12, 28), new Date(2007, 1, 3).addDays(-6));
		assertEquals(new Date(2024, 2, 29), new Date(2024, 2, 28).addDays(1));
		// Adding months keeps the day unless the target month is shorter: 31 January plus one
		// month clamps to 28 February 2006.
		assertEquals(new Date(2006, 2, 28), new Date(2006, 1, 31).addMonths(1));
		assertEquals(new Date(2007, 2, 28), new Date(2006, 11, 30).addMonths(3));
		assertEquals(new Date(2007, 12, 15), new Date(2006, 12, 15).addMonths(12));
		assertEquals(new Date(2005, 12, 15), new Date(2006, 3, 15).addMonths(-3));
		// A month-only date moves by months as well: May 2006 minus 7 is October 2005.
		assertEquals(new Date(2005, 10), new Date(2006, 5).addMonths(-7));
	}

	@Test
	public void lastDayAndOrdering() throws Exception {
		assertEquals(29, new Date(2024, 2).getLastDay());
		assertEquals(28, new Date(2022, 2).getLastDay());
		assertEquals(30, new Date(2022, 11).getLastDay());
		assertEquals(31, new Date(2022, 12).getLastDay());

		assertTrue(new Date(2006, 8, 5).compareTo(new Date(2006, 8, 6)) < 0);
		assertTrue(new Date(2007, 1, 1).compareTo(new Date(2006, 12, 31)) > 0);
		// Without a day, August 2006 sorts before 1 August 2006.
		assertTrue(new Date(2006, 8).compareTo(new Date(2006, 8, 1)) < 0);
		assertTrue(new Date(2006, 8, 1).compareTo(null) > 0);
		assertNotEquals(new Date(2006, 8), new Date(2006, 8, 1));
		assertEquals("", new Date(2006, 8).toString());
	}
}
