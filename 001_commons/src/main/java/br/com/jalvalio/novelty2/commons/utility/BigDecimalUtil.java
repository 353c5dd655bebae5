/*
 * Static BigDecimal helpers for rounding, arithmetic, comparison, formatting and parsing,
 * defaulting to two decimals. Several methods turn null into zero, and compare and nullIfZero
 * round both values first, so differences beyond the scale are ignored.
 */
package br.com.jalvalio.novelty2.commons.utility;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.Arrays;

public class BigDecimalUtil {

    /**
     * With two decimals and HALF_DOWN, 3.005 rounds to 3.00 and gives false, while 3.006 rounds to
     * 3.01 and gives true.
     */
    public static boolean isFractionated(BigDecimal value) {
        return isFractionated(value, 2, BigDecimal.ROUND_HALF_DOWN);
    }

    /**
     * Rounding comes before the fraction test, so only digits within the scale count: 12.349 at 2
     * decimals with HALF_DOWN becomes 12.35, fraction 0.35, so true.
     */
    public static boolean isFractionated(BigDecimal value, int decimals, int roundingMode) {
        BigDecimal fracValue = frac(value, decimals, roundingMode);
        if (compare(fracValue, BigDecimal.ZERO, decimals, roundingMode) != 0) {
            return true;
        }
        return false;
    }

    /**
     * Grouping uses ',' so the only '.' is the decimal point; the digits after it become the
     * result and the sign is dropped, so -12.34 yields 0.34.
     */
    public static BigDecimal frac(BigDecimal value, int decimals, int roundingMode) {
        String valueFmt = format(value, decimals, '.', ',', "-", roundingMode);
        String valueStr = valueFmt.substring(valueFmt.indexOf('.') + 1);
        return new BigDecimal("." + valueStr);
    }

    /**
     * Comma decimal, dot grouping and HALF_UP: 1234.565 prints as 1.234,57 when the default
     * pattern groups thousands.
     */
    public static String format(BigDecimal value) {
        return format(value, 2, ',', '.', "-");
    }

    /**
     * Null gives an empty string. Rounding to the scale first, with minimum fraction digits equal
     * to it, means the formatter never rounds again and keeps trailing zeros, so 5 prints 5.00.
     */
    public static String format(BigDecimal value, int decimal, char decimalSeparator, char groupingSeparator, String negativePrefix, int roundingMode) {
        if (value == null) {
            return "";
        }
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator(decimalSeparator);
        symbols.setGroupingSeparator(groupingSeparator);
        DecimalFormat formatter = new DecimalFormat();
        formatter.setDecimalFormatSymbols(symbols);
        formatter.setNegativePrefix(negativePrefix);
        formatter.setMinimumFractionDigits(decimal);
        return formatter.format(round(value, decimal, roundingMode));
    }

    public static String format(BigDecimal value, int decimal, char decimalSeparator, char groupingSeparator, String negativePrefix) {
        return format(value, decimal, decimalSeparator, groupingSeparator, negativePrefix, BigDecimal.ROUND_HALF_UP);
    }

    public static BigDecimal roundHalfUp(BigDecimal value, int decimal) {
        return round(value, decimal, BigDecimal.ROUND_HALF_UP);
    }

    public static BigDecimal roundHalfDown(BigDecimal value, int decimal) {
        return round(value, decimal, BigDecimal.ROUND_HALF_DOWN);
    }

    public static BigDecimal roundUp(BigDecimal value, int decimal) {
        return round(value, decimal, BigDecimal.ROUND_UP);
    }

    public static BigDecimal roundDown(BigDecimal value, int decimal) {
        return round(value, decimal, BigDecimal.ROUND_DOWN);
    }

    public static BigDecimal round(BigDecimal value) {
        return round(value, 2, BigDecimal.ROUND_HALF_DOWN);
    }

    /**
     * Null becomes zero, so round(null) gives 0.00.
     */
    public static BigDecimal round(BigDecimal value, int decimal, int roundingMode) {
        if (value == null) {
            value = BigDecimal.ZERO;
        }
        return value.setScale(decimal, roundingMode);
    }

    public static BigDecimal divide(BigDecimal dividend, BigDecimal divisor) {
        return divide(dividend, divisor, 2, BigDecimal.ROUND_HALF_UP);
    }

    public static BigDecimal divide(BigDecimal dividend, BigDecimal divisor, int roundingMode) {
        return divide(dividend, divisor, 2, roundingMode);
    }

    /**
     * Unlike add and compare, nulls are not replaced here; a zero divisor throws
     * ArithmeticException. 10 / 3 at two decimals gives 3.33.
     */
    public static BigDecimal divide(BigDecimal dividend, BigDecimal divisor, int decimal, int roundingMode) {
        return dividend.divide(divisor, decimal, roundingMode);
    }

    public static int compare(BigDecimal value1, BigDecimal value2) {
        return compare(value1, value2, 2, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * compareTo ignores scale, so after rounding at 2 decimals HALF_UP, 1.004 equals 1.00 while
     * 1.005 becomes 1.01 and compares greater than 1.00.
     */
    public static int compare(BigDecimal value1, BigDecimal value2, int decimals, int roundingMode) {
        if (value1 == null) {
            value1 = BigDecimal.ZERO;
        }
        if (value2 == null) {
            value2 = BigDecimal.ZERO;
        }
        value1 = round(value1, decimals, roundingMode);
        value2 = round(value2, decimals, roundingMode);
        return value1.compareTo(value2);
    }

    public static BigDecimal convertNullToZero(BigDecimal value) {
        if (value == null) {
            return BigDecimal.ZERO;
        }
        return value;
    }

    public static BigDecimal zeroIfNegative(BigDecimal value) {
        if (TextUtil.isEmpty(value) || value.compareTo(BigDecimal.ZERO) < 0) {
            return BigDecimal.ZERO;
        } else {
            return value;
        }
    }

    public static BigDecimal nullIfZero(BigDecimal value) {
        return nullIfZero(value, 2);
    }

    /**
     * Tests the rounded value but returns the original: at 2 decimals, 0.005 gives null and 0.006
     * is returned as 0.006.
     */
    public static BigDecimal nullIfZero(BigDecimal value, int decimals) {
        if (value == null || round(value, decimals, BigDecimal.ROUND_HALF_DOWN).compareTo(round(BigDecimal.ZERO, decimals, BigDecimal.ROUND_HALF_DOWN)) == 0) {
            return null;
        }
        return value;
    }

    public static boolean isNullOrZero(BigDecimal value) {
        if (value == null) {
            return true;
        }
        return isZero(value);
    }

    /**
     * No rounding here, so 0.001 is not zero although nullIfZero treats it as zero; a null
     * argument throws, which isNullOrZero guards against.
     */
    public static boolean isZero(BigDecimal value) {
        if (value.signum() == 0) {
            return true;
        }
        return false;
    }

    public static BigDecimal parse(String value) {
        return parse(value, 2);
    }

    public static BigDecimal parse(String value, Integer precision) {
        BigDecimal result = null;
        if (value != null){
        /*
            No caso, vírgula é separador decimal e ponto é separador de milhar. (ex.: 1.234,50)
            No caso, ponto é separador decimal e vírgula é separador de milhar. (ex.: 1,234.50)
         */
            int indexVirgula = value.lastIndexOf(',');
            int indexPonto = value.lastIndexOf('.');
            int maxIndex;
            // The separator found last is the decimal one: in 1.234,50 the comma (index 5) follows
            // the dot (index 1), giving 1234.50, and a lone 1,234 parses as 1.234. With neither
            // present both are -1 and the comma branch is taken.
            if (indexVirgula > indexPonto) {
                maxIndex = indexVirgula;
            } else {
                maxIndex = indexPonto;
            }
            char decimalSeparator,
                    groupingSeparator;
            if (maxIndex == indexVirgula) {
                decimalSeparator = ',';
                groupingSeparator = '.';
            } else {
                decimalSeparator = '.';
                groupingSeparator = ',';
            }
            DecimalFormatSymbols simbolos = new DecimalFormatSymbols();
            simbolos.setDecimalSeparator(decimalSeparator);
            simbolos.setGroupingSeparator(groupingSeparator);
            DecimalFormat df = new DecimalFormat(TextUtil.completeRight("#,##0." , '0', 6 + precision), simbolos);
            df.setParseBigDecimal(true);
            // parse reads from the start and ignores trailing text; a string with no leading
            // number throws ParseException, which is swallowed, leaving null.
            try {
                result = (BigDecimal)df.parse(value);
            } catch (ParseException e) {}
        }
    	return result;
    }

    public static BigDecimal add(BigDecimal value1, BigDecimal value2) {
        return convertNullToZero(value1).add(convertNullToZero(value2));
    }

    public static BigDecimal add(BigDecimal... values) {
        // Null elements count as zero and an empty array gives ZERO; add(1.5, null, 2.25) is 3.75.
        return Arrays.stream(values).reduce(BigDecimal.ZERO, BigDecimalUtil::add);
    }

    public static BigDecimal subtract(BigDecimal value1, BigDecimal value2) {
        return convertNullToZero(value1).subtract(convertNullToZero(value2));
    }

    public static BigDecimal subtract(BigDecimal... values) {
        // With one argument the remaining range is empty, so that value comes back with null as
        // zero; subtract(10, 3, null, 2) is 5.
        if (values.length == 0) {
            return BigDecimal.ZERO;
        }
        // the first value is the minuend, the remaining ones are subtracted from it
        return Arrays.stream(values, 1, values.length).reduce(convertNullToZero(values[0]), BigDecimalUtil::subtract);
    }
}
