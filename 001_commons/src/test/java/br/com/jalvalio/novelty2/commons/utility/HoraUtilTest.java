/*
 * Checks that HoraUtil spells a decimal count of hours in Portuguese words, turning the fraction
 * into minutes, for double, int and BigDecimal input.
 */
package br.com.jalvalio.novelty2.commons.utility;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;

import org.junit.Test;

public class HoraUtilTest {

	@Test
	public void hoursInWords() {
		HoraUtil util = new HoraUtil();
		assertEquals("dois horas e trinta minutos", util.porExtenso(2.5));
		assertEquals("três horas", util.porExtenso(3));
		assertEquals("um hora e um minuto", util.porExtenso(1 + 1 / 60.0));
		assertEquals("zero horas e quinze minutos", util.porExtenso(new BigDecimal("0.25")));
	}
}
