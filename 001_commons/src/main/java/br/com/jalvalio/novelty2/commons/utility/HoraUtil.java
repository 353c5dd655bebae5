/*
 * Spells out a quantity of hours in Portuguese words: the whole part becomes hours, and the
 * fraction is converted to rounded minutes, both worded through NumericoUtil.
 */
package br.com.jalvalio.novelty2.commons.utility;

import java.math.BigDecimal;
import java.math.BigInteger;

public class HoraUtil {

	/**
	 * Index 0 is used only for exactly one unit, and index 1 otherwise.
	 */
	private final static String[] HORA = { "hora", "horas" };
	private final static String[] MINUTO = { "minuto", "minutos" };

	/**
	 * Every overload converts to Double, so BigInteger or BigDecimal values beyond double
	 * precision lose digits.
	 */
	public String porExtenso(Integer valor) {

		return porExtenso(Double.valueOf(valor.doubleValue()));
	}

	public String porExtenso(BigDecimal valor) {

		return porExtenso(Double.valueOf(valor.doubleValue()));
	}

	public String porExtenso(BigInteger valor) {

		return porExtenso(Double.valueOf(valor.doubleValue()));
	}

	public String porExtenso(Double valor) {

		// Minutes that round to sixty carry into the hours: 1.999 gives "dois horas".
		if (Math.round(60 * (valor.doubleValue() - valor.intValue())) == 60) {
			valor = valor.intValue() + 1d;
		}

		StringBuilder horaExtenso = new StringBuilder();
		horaExtenso.append(new NumericoUtil().porExtensoGrande(BigInteger.valueOf(valor.intValue())));

		// When porExtensoGrande returns an empty string, no hour word is added, and the " e "
		// joiner below is skipped too.
		if (horaExtenso.length() > 0) {
			horaExtenso.append(" ");

			if (valor.intValue() == 1) {
				horaExtenso.append(HORA[0]);
			} else {
				horaExtenso.append(HORA[1]);
			}
		}

		Double valorFracao = valor - valor.intValue();

		// A fraction under 0.01 hours (0.6 minutes) is dropped, so 2.005 yields only the hours.
		if (valorFracao < 0.01) {
			return horaExtenso.toString();
		}

		horaExtenso.append(horaExtenso.length() > 0 ? " e " : "");

		// This recomputes the same rounded minutes as the carry check, so 1.25 gives 15 and 1.5
		// gives 30.
		double vFracao = Math.round(60 * (valor.doubleValue() - valor.intValue()));

		horaExtenso.append(new NumericoUtil().porExtenso(Double.valueOf(vFracao)));

		if (horaExtenso.length() > 0) {
			horaExtenso.append(" ");

			if (vFracao == 1.0d) {
				horaExtenso.append(MINUTO[0]);
			} else {
				horaExtenso.append(MINUTO[1]);
			}
		}

		return horaExtenso.toString();
	}
}
