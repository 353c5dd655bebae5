/*
 * Checks MoedaUtil's spelling of amounts in words, in reais and centavos by default or with given
 * unit names, and its parsing of Brazilian money strings.
 */
package br.com.jalvalio.novelty2.commons.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;

import org.junit.Test;

public class MoedaUtilTest {

	@Test
	public void moneyInWords() {
		MoedaUtil real = new MoedaUtil();
		assertEquals("um real e cinquenta centavos", real.porExtenso(new BigDecimal("1.50")));
		assertEquals("dois reais e um centavo", real.porExtenso(new BigDecimal("2.01")));
		assertEquals("mil reais", real.porExtenso(1000));
		// Amounts are taken to two places: 5.004 gives no centavos, while 3.346 below gives 35
		// cents.
		assertEquals("cinco reais", real.porExtenso(new BigDecimal("5.004")));
		assertEquals("três dólares e trinta e cinco cents", new MoedaUtil("dólar", "dólares", "cent", "cents").porExtenso(new BigDecimal("3.346")));

		assertEquals(new BigDecimal("1234.56"), MoedaUtil.convertMoedaToBigDecimal("1.234,56"));
		// Without a comma the dot is read as a decimal point, and text that does not parse gives
		// zero.
		assertEquals(new BigDecimal("1.234"), MoedaUtil.convertMoedaToBigDecimal("1.234"));
		assertEquals(BigDecimal.ZERO, MoedaUtil.convertMoedaToBigDecimal("abc"));
		assertTrue(MoedaUtil.isMoeda("10,00"));
		assertFalse(MoedaUtil.isMoeda("10.00"));
	}
}
