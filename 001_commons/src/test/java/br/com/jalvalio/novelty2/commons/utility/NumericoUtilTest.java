/*
 * Checks that NumericoUtil spells whole numbers in Portuguese from String, BigInteger, BigDecimal
 * and Double input, across thousands, millions and billions.
 */
package br.com.jalvalio.novelty2.commons.utility;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import java.math.BigInteger;

import org.junit.Test;

public class NumericoUtilTest {

	@Test
	public void wholeNumbersInWords() {
		NumericoUtil util = new NumericoUtil();
		assertEquals("um milhão, duzentos e trinta e quatro mil quinhentos e sessenta e sete", util.porExtenso("1234567"));
		assertEquals("mil e duzentos", util.porExtenso(BigInteger.valueOf(1200)));
		// The fraction is dropped, not rounded: 100.9 is spelled as one hundred.
		assertEquals("cem", util.porExtenso(new BigDecimal("100.9")));
		assertEquals("cento e um", util.porExtenso(Double.valueOf(101)));
		assertEquals("dois milhões", util.porExtensoGrande(BigInteger.valueOf(2000000)));
		assertEquals("dezenove", util.porExtenso("19"));
		assertEquals("zero", util.porExtenso("0"));
		// Thousands and units are joined with "e" when the remainder is small, as in 1001.
		assertEquals("mil e um", util.porExtenso("1001"));
		assertEquals("três bilhões", util.porExtenso(Double.valueOf(3e9)));
	}
}
