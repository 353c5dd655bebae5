/*
 * Checks DateTimeUtilString, which handles dates as dd/MM/yyyy text: reformatting, SQL and yyyyMM
 * output, field extraction, and day and month arithmetic.
 */
package br.com.jalvalio.novelty2.commons.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.jalvalio.novelty2.commons.exception.NoveltyException;

import org.junit.Test;

public class DateTimeUtilStringTest {

	@Test
	public void datesAsStrings() throws Exception {
		// Unpadded day and month are padded on output.
		assertEquals("05/03/2024", DateTimeUtilString.formatDate("dd/MM/yyyy", "5/3/2024"));
		assertEquals("20240305", DateTimeUtilString.formatDate("yyyyMMdd", "05/03/2024"));
		// Empty input gives spaces as long as the mask.
		assertEquals("          ", DateTimeUtilString.formatDate("dd/MM/yyyy", ""));
		// An empty mask returns the input as it came.
		assertEquals("5/3/2024", DateTimeUtilString.formatDate("", "5/3/2024"));
		assertEquals("'2024-03-05'", DateTimeUtilString.parseDateToStrSQL("5/3/2024"));
		assertEquals("202403", DateTimeUtilString.parseRef("05/03/2024"));
		assertEquals("05/03/2024", DateTimeUtilString.parse("20240305"));
		// Seven digits do not form yyyyMMdd, so the result is empty.
		assertEquals("", DateTimeUtilString.parse("2024035"));
		assertEquals(5, DateTimeUtilString.extractDay("05/03/2024"));
		assertEquals(3, DateTimeUtilString.extractMonth("05/03/2024"));
		assertEquals(2024, DateTimeUtilString.extractYear("05/03/2024"));
		try {
			// A two-digit year mask is refused.
			DateTimeUtilString.formatDate("dd/MM/yy", "05/03/2024");
			fail();
		} catch (NoveltyException e) {
			assertEquals("Formato do ano inválido", e.getMessage());
		}
	}

	@Test
	public void arithmeticAcrossMonthAndYearEnds() throws Exception {
		assertEquals("02/02/2024", DateTimeUtilString.addDays("30/01/2024", 3));
		assertEquals("01/01/2025", DateTimeUtilString.addDays("31/12/2024", 1));
		assertEquals("26/02/2024", DateTimeUtilString.addDays("02/03/2024", -5));
		assertEquals("31/12/2023", DateTimeUtilString.addDays("01/01/2024", -1));
		// Arguments are month, year and months to add, and the result prints as MM/yyyy: December
		// 2023 plus 12 is December 2024.
		assertEquals("12/2024", DateTimeUtilString.addMonths(12, 2023, 12).toString());
		assertEquals("02/2025", DateTimeUtilString.addMonths(11, 2024, 3).toString());
		// January 2024 minus 13 months crosses two year ends to December 2022.
		assertEquals("12/2022", DateTimeUtilString.addMonths(1, 2024, -13).toString());
		assertEquals(29, DateTimeUtilString.getLastDay(2, 2024));
		assertEquals(28, DateTimeUtilString.getLastDay(2, 2023));
		// An invalid month gives 0.
		assertEquals(0, DateTimeUtilString.getLastDay(13, 2023));
		assertTrue(DateTimeUtilString.compareDate("31/12/2023", "01/01/2024") < 0);
		assertEquals(0, DateTimeUtilString.compareDate("1/1/2024", "01/01/2024"));
	}
}
