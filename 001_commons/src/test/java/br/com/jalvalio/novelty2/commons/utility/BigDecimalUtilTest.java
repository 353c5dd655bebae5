/*
 * Checks BigDecimalUtil rounding, formatting, parsing and null handling, where several helpers
 * treat null as zero.
 */
package br.com.jalvalio.novelty2.commons.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;

import org.junit.Test;

public class BigDecimalUtilTest {

	private static BigDecimal bd(String value) {
		return new BigDecimal(value);
	}

	@Test
	public void roundingAndFormat() {
		assertEquals(bd("1.01"), BigDecimalUtil.roundHalfUp(bd("1.005"), 2));
		assertEquals(bd("1.00"), BigDecimalUtil.roundHalfDown(bd("1.005"), 2));
		// The one-argument round keeps 2 places but, unlike roundHalfUp, turns 1.005 into 1.00.
		assertEquals(bd("1.00"), BigDecimalUtil.round(bd("1.005")));
		assertEquals(bd("1.01"), BigDecimalUtil.roundUp(bd("1.001"), 2));
		assertEquals(bd("1.00"), BigDecimalUtil.roundDown(bd("1.009"), 2));
		assertEquals(bd("0.00"), BigDecimalUtil.round(null, 2, BigDecimal.ROUND_HALF_UP));
		// Default format uses dot for thousands and comma for decimals, with 2 places: 1234567.891
		// becomes 1.234.567,89.
		assertEquals("1.234.567,89", BigDecimalUtil.format(bd("1234567.891")));
		// The character arguments are decimal separator then thousands separator, as the output
		// -1,234.50 shows.
		assertEquals("-1,234.50", BigDecimalUtil.format(bd("-1234.5"), 2, '.', ',', "-"));
		assertEquals("", BigDecimalUtil.format(null));
		// Default division scale is 2: 10 / 3 is 3.33.
		assertEquals(bd("3.33"), BigDecimalUtil.divide(bd("10"), bd("3")));
		assertEquals(bd("0.667"), BigDecimalUtil.divide(bd("2"), bd("3"), 3, BigDecimal.ROUND_HALF_UP));
	}

	@Test
	public void parseWithEitherSeparator() {
		assertEquals(0, bd("1234.5").compareTo(BigDecimalUtil.parse("1.234,50")));
		assertEquals(0, bd("1234.5").compareTo(BigDecimalUtil.parse("1,234.50")));
		assertEquals(0, bd("12").compareTo(BigDecimalUtil.parse("12")));
		assertNull(BigDecimalUtil.parse("abc"));
		assertNull(BigDecimalUtil.parse(null));
	}

	@Test
	public void nullsAndZeros() {
		// A null term counts as zero: 10 - 0 - 3 = 7.
		assertEquals(bd("7"), BigDecimalUtil.subtract(bd("10"), null, bd("3")));
		assertEquals(bd("-3"), BigDecimalUtil.subtract(null, bd("3")));
		assertEquals(bd("5"), BigDecimalUtil.add(bd("2"), null, bd("3")));
		assertEquals(bd("2"), BigDecimalUtil.add(null, bd("2")));
		// Comparison is to 2 places, so null and 0.004 are equal.
		assertEquals(0, BigDecimalUtil.compare(null, bd("0.004")));
		assertTrue(BigDecimalUtil.compare(bd("1.01"), bd("1")) > 0);
		assertEquals(BigDecimal.ZERO, BigDecimalUtil.zeroIfNegative(null));
		assertEquals(BigDecimal.ZERO, BigDecimalUtil.zeroIfNegative(bd("-0.01")));
		assertEquals(bd("2.5"), BigDecimalUtil.zeroIfNegative(bd("2.5")));
		// 0.005 rounds to zero at 2 places, but 0.006 does not.
		assertNull(BigDecimalUtil.nullIfZero(bd("0.005")));
		assertEquals(bd("0.006"), BigDecimalUtil.nullIfZero(bd("0.006")));
		assertTrue(BigDecimalUtil.isNullOrZero(null));
		assertTrue(BigDecimalUtil.isNullOrZero(bd("0.00")));
		// Here 0.001 is not treated as zero.
		assertFalse(BigDecimalUtil.isNullOrZero(bd("0.001")));
	}

	@Test
	public void fractions() {
		// The fraction of a negative number comes back positive.
		assertEquals(bd("0.34"), BigDecimalUtil.frac(bd("-12.34"), 2, BigDecimal.ROUND_HALF_UP));
		assertEquals(bd("0.50"), BigDecimalUtil.frac(bd("1234.5"), 2, BigDecimal.ROUND_HALF_UP));
		assertTrue(BigDecimalUtil.isFractionated(bd("2.5")));
		// Fractions are judged at 2 places, so 2.005 counts as whole.
		assertFalse(BigDecimalUtil.isFractionated(bd("2.005")));
		assertFalse(BigDecimalUtil.isFractionated(bd("2")));
	}
}
