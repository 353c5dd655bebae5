/*
 * Checks the Time type: parsing and formatting with masks, range checks, and arithmetic that
 * neither wraps at 24 hours nor stops at zero. The five-argument constructor takes two flags,
 * where the fourth lets hours pass 23 and the fifth marks the time negative, and the tests accept
 * negative only with the fourth set.
 */
package br.com.jalvalio.novelty2.commons.datetime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.jalvalio.novelty2.commons.datetime.exception.TimeException;
import br.com.jalvalio.novelty2.commons.utility.DateTimeUtil;

import org.junit.Test;

public class TimeTest {

	@Test
	public void parsedAndFormattedWithMasks() throws Exception {
		Time time = new Time("08:05:09");

		assertEquals("0805", time.toString("hhmm"));
		assertEquals("08:05:09", time.toString());
		assertEquals(new Time(8, 5, 9), new Time("hhmmss", "080509"));
		// Seconds absent from the mask become zero.
		assertEquals("08:05:00", new Time("hh:mm", "08:05").toString());
		assertEquals(new Time(8, 5, 9), new Time(DateTimeUtil.getTime(8, 5, 9)));
		assertEquals("08:05:09", DateTimeUtil.formatTime(time.toTime()));
	}

	private static void assertRejected(String message, String format, String text) {
		try {
			new Time(format, text);
			fail(text);
		} catch (TimeException e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void badValuesRejectedWithTimeException() throws Exception {
		assertRejected("Hora inválida", "hh:mm:ss", "24:00:00");
		assertRejected("Minuto inválido", "hh:mm:ss", "10:60:00");
		assertRejected("Segundo inválido", "hh:mm:ss", "10:00:60");
		assertRejected("Hora ou formato inválido", "hh:mm:ss", "10:30");
		assertRejected("Hora inválida", "hh:mm:ss", "");
		try {
			// Negative set without the hour flag is refused.
			new Time(1, 0, 0, false, true);
			fail();
		} catch (TimeException e) {
			assertEquals("Hora negativa não permitida", e.getMessage());
		}
	}

	@Test
	public void freeAndNegativeHoursFormatted() throws Exception {
		assertEquals("125:05", new Time(125, 5, 0, true, false).toString("hh:mm"));
		assertEquals("-00:00:20", new Time(0, 0, 20, true, true).toString());
		// 23:59:30 plus 60 seconds gives 24:00:30, so adding past midnight keeps counting hours
		// instead of wrapping.
		assertEquals("24:00:30", new Time(23, 59, 30).addSeconds(60).toString());
		// Going below zero gives a negative time: 10 seconds minus 30 is minus 20 seconds.
		assertEquals("-00:00:20", new Time(0, 0, 10).addSeconds(-30).toString());
		assertEquals("00:59:40", new Time(1, 0, 10).addSeconds(-30).toString());
		assertEquals("26:10:30", new Time(23, 40, 30).addMinutes(150).toString());
		// 1:10:30 is 70.5 minutes; minus 90 leaves minus 19.5 minutes, printed -00:19:30.
		assertEquals("-00:19:30", new Time(1, 10, 30).addMinutes(-90).toString());
		assertEquals("25:10:00", new Time(23, 10).addHours(2).toString());
		assertEquals("-01:50:00", new Time(1, 10).addHours(-3).toString());
		assertEquals("-01:00:00", new Time(2, 0).addHours(-3).toString());
		// Adding to a negative time can bring it back to positive: minus 20 seconds plus 30 is 10
		// seconds.
		assertEquals("00:00:10", new Time(0, 0, 20, true, true).addSeconds(30).toString());
		assertEquals("00:10:30", new Time(1, 10, 30).addMinutes(-90).addMinutes(30).toString());
		assertEquals("00:10:00", new Time(1, 10).addHours(-3).addHours(2).toString());
	}

	@Test
	public void ordering() throws Exception {
		assertTrue(new Time(8, 5, 9).compareTo(new Time(8, 5, 10)) < 0);
		assertTrue(new Time(9, 0, 0).compareTo(new Time(8, 59, 59)) > 0);
		assertEquals(new Time(8, 5), new Time(8, 5, 0));
		assertTrue(new Time(8, 5).compareTo(null) > 0);
		assertTrue(new Time(0, 0, 20, true, true).compareTo(new Time(0, 0, 10)) < 0);
		// Among negative times the larger magnitude sorts first: minus 2 hours before minus 1
		// hour.
		assertTrue(new Time(2, 0, 0, true, true).compareTo(new Time(1, 0, 0, true, true)) < 0);
		// Sign is part of equality.
		assertFalse(new Time(1, 30, 0, true, true).equals(new Time(1, 30)));
	}
}
