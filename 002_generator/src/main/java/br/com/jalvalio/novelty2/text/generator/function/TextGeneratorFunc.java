/*
 * Turns a single field value into its text form for generated output, choosing the conversion from
 * the format on its MapText annotation. format switches on that format, casts the value to the
 * type the format implies and hands it to a private helper. Text is cut or space-padded to the
 * declared size and integers are zero-padded on the left. Dates and decimals go through
 * DateTimeUtil and BigDecimalUtil, and a null value mostly becomes a blank of the expected width.
 */
package br.com.jalvalio.novelty2.text.generator.function;

import br.com.jalvalio.novelty2.commons.datetime.exception.DateException;
import br.com.jalvalio.novelty2.commons.exception.NoveltyException;
import br.com.jalvalio.novelty2.commons.utility.BigDecimalUtil;
import br.com.jalvalio.novelty2.commons.utility.DateTimeUtil;
import br.com.jalvalio.novelty2.commons.utility.TextUtil;
import br.com.jalvalio.novelty2.text.generator.annotation.MapText;

import java.math.BigDecimal;
import java.util.Date;

public class TextGeneratorFunc {

	/**
	 * Values are cast without a check, so a value whose runtime type does not match the declared
	 * format fails with ClassCastException. Formats not listed here yield an empty string.
	 */
	public static String format(Object value, MapText mapa, String maskDate, char decimalSeparator, char groupSeparator, BigDecimal vrDefaultNumber,
			boolean removeAccentuation) throws NoveltyException {
		switch (mapa.format()) {
		case alfaNumeric:
			return formatText(value, mapa.size(), removeAccentuation);
		case integer:
			return formatInteger((Integer) value, mapa.size());
		case date:
			return formatDate(maskDate, (Date) value);
		case dateZero:
			return formatDateZero(maskDate, (Date) value);
		case numeric:
			return formatNumeric(value, mapa.decimal(), mapa.size(), decimalSeparator, groupSeparator, vrDefaultNumber);
		case bool:
			return formatBool((Boolean) value);
		case boolZeroUm:
			return formatBoolZeroUm((Boolean) value);
		case stringDate:
			return formatStringDate(maskDate, (String) value);
		default:
			return "";
		}
	}

	private static String formatText(Object value, int size, boolean removeAccentuation) {
		if (value == null) {
			value = "";
		}
		String valueOf = String.valueOf(value);
		if (removeAccentuation) {
			valueOf = TextUtil.clearCharacters(valueOf);
		}
		// CRLF is replaced before lone LF so each Windows line break becomes one space. For
		// example, "a\r\nb" gives "a b", whereas the reverse order would leave a stray carriage
		// return.
		valueOf = valueOf.replace("\r\n", " ");
		valueOf = valueOf.replace("\n", " ");
		// A size of zero or less disables truncation; otherwise longer text keeps only its first
		// size characters.
		if (size > 0 && valueOf.length() > size) {
			return valueOf.substring(0, size);
		}
		return TextUtil.completeRight(valueOf, ' ', size);
	}

	private static String formatNumeric(Object value, int decimal, int size, char decimalSeparator, char groupSeparator, BigDecimal vrDefaultNumber) {
		// Null falls back to vrDefaultNumber when one is given, else to a blank field of size.
		// Types other than BigDecimal, String or Integer produce an empty string.
		if (value == null) {
			if (vrDefaultNumber == null) {
				return formatText("", size, false);
			} else {
				value = vrDefaultNumber;
			}
		}
		if (value instanceof BigDecimal) {
			return formatNumeric((BigDecimal) value, decimal, size, decimalSeparator, groupSeparator);
		} else if (value instanceof String) {
			return formatNumeric((String) value, size);
		} else if (value instanceof Integer) {
			return formatNumeric((Integer) value, size);
		} else {
			return "";
		}
	}

	private static String formatNumeric(String value, int size) {
		String valueOf = String.valueOf(value);
		if ((size > 0 && valueOf.length() > size)) {
			return valueOf.substring(0, size);
		}
		return TextUtil.completeLeft(value, '0', size);
	}

	private static String formatNumeric(BigDecimal value, int decimal, int size, char decimalSeparator, char groupSeparator) {
		// Spaces are stripped from the formatted number, and the result is zero-padded on the left
		// only when size is positive; it is never truncated.
		String result = BigDecimalUtil.format(value, decimal, decimalSeparator, groupSeparator, "-").replace(" ", "");
		if (size > 0) {
			return TextUtil.completeLeft(result, '0', size);
		}
		return result;
	}

	private static String formatNumeric(Integer value, int size) {
		return TextUtil.completeLeft(value.toString(), '0', size);
	}

	private static String formatDate(String maskDate, Date value) throws DateException {
		if (value == null) {
			// A missing date becomes eight spaces whatever the mask length.
			return formatText("", 8, false);
		}
		return DateTimeUtil.format(value, maskDate);
	}

	private static String formatStringDate(String maskDate, String value) throws NoveltyException {
		return DateTimeUtil.convert(value, "dd/MM/yyyy", maskDate);
	}

	private static String formatDateZero(String maskDate, Date value) throws DateException {
		if (value == null) {
			return TextUtil.completeLeft("", '0', 8);
		}
		return DateTimeUtil.format(value, maskDate);
	}

	private static String formatBool(Boolean value) {
		if (value == null) {
			return formatText("", 1, false);
		}
		return value.booleanValue() ? "S" : "N";
	}

	private static String formatInteger(Integer value, int size) {
		if (value == null) {
			return formatText("", size, false);
		}
		return TextUtil.completeLeft(value.toString(), '0', size);
	}

	private static String formatBoolZeroUm(Boolean value) {
		if (value == null) {
			return formatText("", 1, false);
		}
		return value.booleanValue() ? "0" : "1";
	}
}
