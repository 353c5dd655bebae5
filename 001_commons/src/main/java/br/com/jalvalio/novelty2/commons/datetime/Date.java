package br.com.jalvalio.novelty2.commons.datetime;

import br.com.jalvalio.novelty2.commons.datetime.exception.DateException;
import br.com.jalvalio.novelty2.commons.utility.DateTimeUtil;
import br.com.jalvalio.novelty2.commons.utility.TextUtil;

import java.io.Serializable;
import java.time.Year;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Classe que representa datas.
 * <p>
 * A propriedade mês é do tipo Integer, para representar numericamente os 12 meses do ano.
 * A propriedade dia é do tipo Integer, para representar os dias (de 1 até 30 ou 31, 28 ou 29).
 * A propriedade ano é do tipo Integer, para representar os anos.
 * <p>
 * Nenhuma das propriedades podem conter maiores valores do que os citados acima.
 * Não pode haver dia numérico igual a 31 quando o valor da propriedade mês for igual a 2, por exemplo,
 * bem como mês igual a 13, ou mesmo ano maior do que 9999.
 * <p>
 * As propriedades ano e mês devem ser informadas obrigatoriamente.
 * Já a propriedade dia é opcional.
 * Quando a data é instanciada pelo construtor <code>Date(ano, mes)</code>, o que está sendo representado é uma referência.
 * Ou seja, quando a data é imprecisa, ou quando pode ser tratada em conjunto, como é o caso de uma remuneração,
 * pois representa um período de um mês.
 * <p>
 * A ordem dos parâmetros do construtor desta classe é ano, mês, dia.
 * Portanto, quando em algum construtor houver um parâmetro do tipo <code>Integer</code> como primeiro parâmetro,
 * esse valor será sempre considerado um ano.
 * <p>
 * As datas são lidas e formatadas por máscaras como "dd/MM/yyyy", onde a letra
 * <code>d</code> será trocada pelos dígitos do dia, a letra <code>M</code> pelos dígitos do mês e
 * <code>y</code> pelos dígitos do ano.
 */
public class Date implements Serializable {
	private static final long serialVersionUID = 1L;
	/** Formato padrão das datas. */
	public static final String DEFAULT_DATE_FORMAT = "dd/MM/yyyy";
	/** Formato padrão do ano+mês. */
	public static final String DEFAULT_YEAR_MONTH_FORMAT = "yyyyMM";
	/** Propriedade que representa o dia, valendo de 1 até 30 ou 31, 28 ou 29. */
	private Integer day;
	/** Propriedade que representa o mês, valendo de 1 até 12. */
	private Integer month;
	/** Propriedade que representa o ano, não pode exceder o valor de 9999. */
	private Integer year;
	private static final Logger LOGGER = Logger.getLogger(Date.class.getName());

	/**
	 * Construtor de Date.
	 * 
	 * @param year
	 *            Valor do atributo ano.
	 * @param month
	 *            Valor do atributo mês.
	 * @param day
	 *            Valor do atributo dia.
	 * @throws DateException
	 *             Caso algum atributo seja inválido.
	 */
	public Date(Integer year, Integer month, Integer day) throws DateException {
		this.day = day;
		this.month = month;
		this.year = year;
		validateDate();
	}

	/**
	 * Construtor de Date.
	 * 
	 * @param year
	 *            Valor do atributo ano.
	 * @param month
	 *            Valor do atributo mês.
	 * @throws DateException
	 *             Caso algum atributo seja inválido.
	 */
	public Date(Integer year, Integer month) throws DateException {
		// The day stays null, so this instance is a month reference. validateDate checks only year
		// and month, and toString() yields an empty string because the default mask contains "dd".
		this.month = month;
		this.year = year;
		validateDate();
	}

	/**
	 * Construtor de data pela String, no formato "dd/MM/yyyy" pela definição da constante de formato Date.DEFAULT_DATE_FORMAT.
	 * 
	 * @param date
	 *            A string representando a data.
	 * @throws DateException
	 *             Caso algum atributo seja inválido.
	 */
	public Date(String date) throws DateException {
		// The default mask needs a four-digit year. "05/08/06" is shorter than "dd/MM/yyyy", so
		// parsing it fails with a DateException.
		prepareInstanceFromDateStr(DEFAULT_DATE_FORMAT, date);
	}

	/**
	 * Construtor de instância a partir de uma String representando a data.
	 * 
	 * @param format
	 *            O formato para a data.
	 * @param date
	 *            A String representando a data.
	 * @throws DateException
	 *             Caso algum atributo seja inválido.
	 */
	public Date(String format, String date) throws DateException {
		prepareInstanceFromDateStr(format, date);
	}

	/**
	 * Construtor de data por um objeto java.util.Date.
	 * 
	 * @param date
	 *            A data do tipo java.util.Date.
	 * @throws DateException
	 *             Caso ocorra algum problema.
	 */
	public Date(java.util.Date date) throws DateException {
		day = DateTimeUtil.getDay(date);
		month = DateTimeUtil.getMonth(date);
		year = DateTimeUtil.getYear(date);
		validateDate();
	}

	/**
	 * @return Valor do dia.
	 */
	public Integer getDay() {
		return day;
	}

	/**
	 * @return valor do mês.
	 */
	public Integer getMonth() {
		return month;
	}

	/**
	 * @return Valor do ano.
	 */
	public Integer getYear() {
		return year;
	}

	/**
	 *       Seta valores internos para a instância a partir de uma String.
	 * 
	 * @param format
	 *            O formato para a data.
	 * @param date
	 *            A String representando a data.
	 * @throws DateException
	 *             Caso algum problema ocorra.
	 */
	protected void prepareInstanceFromDateStr(String format, String date) throws DateException {
		// Emptiness is checked before parsing, so a missing date or format gets its own message
		// instead of the generic one below.
		if (TextUtil.isEmpty(date)) {
			throw new DateException("Data inválida");
		}
		if (TextUtil.isEmpty(format)) {
			throw new DateException("Formato inválido");
		}
		// Any parse failure, such as a date shorter than the format or non-digits under a mask
		// letter, becomes this single DateException. A format without 'd' leaves day null and
		// yields a month reference.
		try {
			day = getValueFromDateStr(format, date, 'd', false);
			month = getValueFromDateStr(format, date, 'M', false);
			// Only the year gets the 2000 offset. Day and month are taken as written.
			year = getValueFromDateStr(format, date, 'y', true);
		} catch (Exception e) {
			throw new DateException("Data ou formato inválido");
		}
		// Validation runs after parsing, so "31/02/2006" parses but is rejected as an invalid day.
		validateDate();
	}

	/**
	 * 
	 * @param format
	 *            O formato para a data.
	 * @param date
	 *            A string representando uma data segundo 'format'.
	 * @param mask
	 *            A máscara para buscar o valor procurado.
	 * @param validateYear2000
	 *            <code>true</code> para somar 2000 ao valor quando o ano tiver menos de quatro dígitos, ou
	 *            <code>false</code> se é apenas cálculo comum.
	 * @return A parte da data que estiver na máscara 'mask', ou <code>null</code> se a máscara não estiver no formato.
	 */
	protected Integer getValueFromDateStr(String format, String date, char mask, boolean validateYear2000) {
		// Mask letters must form one contiguous run. The field starts at the first occurrence and
		// spans as many characters as the letter appears in the whole format. Date and format must
		// line up character for character.
		int maskCount = TextUtil.countCharacters(format, mask);
		if (maskCount > 0) {
			int index = format.indexOf(mask);
			Integer r = Integer.valueOf(date.substring(index, index + maskCount));
			if (validateYear2000) {
				// For example, "yy" with "06" gives 2006. "yyyy" with "0006" parses to 6, which
				// has fewer than four digits, so it also gives 2006. "yyyy" with "1998" stays
				// 1998.
				if ((maskCount == 4 && (r.toString().length() < 4)) || (maskCount < 4)) {
					return r + 2000;
				}
			}
			return r;
		}
		return null;
	}

	/**
	 * Valida a instância e lança exceções apropriadas.
	 * 
	 * @throws DateException
	 *             Dependendo do erro, e do seu conteúdo.
	 */
	protected void validateDate() throws DateException {
		if (getYear() == null) {
			throw new DateException("Ano não informado");
		} else {
			int yearInt = getYear();
			// Year 0 is accepted.
			if (yearInt < 0 || yearInt > 9999) {
				throw new DateException("Ano inválido");
			}
		}
		if (getMonth() == null) {
			throw new DateException("Mês não informado");
		} else {
			int monthInt = getMonth();
			if (monthInt < 1 || monthInt > 12) {
				throw new DateException("Mês inválido");
			}
		}
		// The day is checked last because getLastDay unboxes month and year, which by now are
		// known non-null and in range. A null day is allowed and marks a month reference.
		if (getDay() != null) {
			int dayInt = getDay();
			int lastDayInt = getLastDay();
			if (dayInt < 1 || dayInt > lastDayInt) {
				throw new DateException("Dia inválido");
			}
		}
	}

	/**
	 * Versão toString de Date.
	 */
	@Override
	public String toString() {
		try {
			// For a month reference this fails on the null day. The failure is logged and an empty
			// string is returned instead of an exception.
			return toString(DEFAULT_DATE_FORMAT);
		} catch (DateException exception) {
			LOGGER.log(Level.WARNING, exception.getMessage(), exception);
		}
		return "";
	}

	/**
	 * Retorna uma referência de data no formato "ano" + "mês", com a máscara "yyyyMM".
	 * 
	 * @return Retorna uma referência de data com a máscara padrão.
	 * @throws DateException
	 *             Caso algum erro ocorra.
	 */
	public String toReference() throws DateException {
		// The mask has no 'd', so this also works for month references: year 2006, month 8 gives
		// "200608".
		return toString(DEFAULT_YEAR_MONTH_FORMAT);
	}

	/**
	 * Formata a data segundo a máscara informada, onde as letras repetidas d, M e y são substituídas pelos valores do dia, mês e ano.
	 * Os valores são completados com 0 à esquerda e, se tiverem mais dígitos que a máscara, ficam apenas os dígitos da direita.
	 * Por exemplo: (MMyy) = 0806, (MMyyyy) = 082006, (MMyyyyyy) = 08002006
	 * 
	 * @param format
	 *            A máscara para a formatação.
	 * @return Retorna uma data formatada através da máscara.
	 * @throws DateException
	 *             Caso algum erro ocorra.
	 */
	public String toString(String format) throws DateException {
		try {
			int dayMaskCount = TextUtil.countCharacters(format, 'd');
			int monthMaskCount = TextUtil.countCharacters(format, 'M');
			int yearMaskCount = TextUtil.countCharacters(format, 'y');
			// This builds the run of letters to search for in the format, e.g. a count of 4 gives
			// "yyyy". A count of 0 gives an empty string, and that field is skipped.
			String dayToReplace = TextUtil.completeLeft("", 'd', dayMaskCount);
			String monthToReplace = TextUtil.completeLeft("", 'M', monthMaskCount);
			String yearToReplace = TextUtil.completeLeft("", 'y', yearMaskCount);
			String r = format;
			if (!TextUtil.isEmpty(dayToReplace)) {
				// The value is left-padded with zeros and then cut to its rightmost mask-length
				// digits. Day 5 in "dd" gives "05", and year 2006 in "yy" gives "06". A null day
				// with 'd' in the mask throws, which surfaces as the DateException below.
				r = r.replace(dayToReplace, TextUtil.takeRight(TextUtil.completeLeft(getDay().toString(), '0', dayMaskCount),
						dayMaskCount));
			}
			if (!TextUtil.isEmpty(monthToReplace)) {
				r = r.replace(monthToReplace, TextUtil.takeRight(TextUtil.completeLeft(getMonth().toString(), '0', monthMaskCount),
						monthMaskCount));
			}
			if (!TextUtil.isEmpty(yearToReplace)) {
				r = r.replace(yearToReplace, TextUtil.takeRight(TextUtil.completeLeft(getYear().toString(), '0', yearMaskCount),
						yearMaskCount));
			}
			return r;
		} catch (Exception e) {
			throw new DateException("Formato para conversão inválido");
		}
	}

	/**
	 * Calcula o número do último dia para o mês e ano informados, considerando os anos bissextos.
	 * 
	 * @return O dia, na forma de inteiro.
	 */
	public int getLastDay() {
		// Month and year must be non-null because they are unboxed here. validateDate only calls
		// this after checking both.
		int monthInt = getMonth();
		int yearInt = getYear();
		// February gets 29 days in a leap year: 2024 gives 29, while 2022 and the century 1900
		// give 28.
		if (monthInt == 2) {
			return Year.isLeap(yearInt) ? 29 : 28;
		} else if (monthInt == 4 || monthInt == 6 || monthInt == 9 || monthInt == 11) {
			return 30;
		}
		return 31;
	}

	/**
	 * Adiciona dias a data. Esses dias são passados por parâmetro e podem ser positivo ou negativos (menos dias).
	 * 
	 * @param days
	 *            Os dias a serem adicionados. Se a quantidade for negativa, os dias serão subtraídos.
	 * @return uma data com o incremento de dias na propriedade do objeto.
	 * @throws DateException
	 *             Caso algum erro ocorra.
	 */
	public Date addDays(int days) throws DateException {
		// A month reference has no day to move from.
		if (getDay() == null) {
			throw new DateException("Não é possível adicionar dias a uma data sem valor na propriedade dia");
		}
		if (days == 0) {
			// Zero returns this same instance, not a new one.
			return this;
		}
		if (days > 0) {
			return plusDays(days);
		} else {
			return subtractDays(-days);
		}
	}

	/**
	 * Adiciona a quantidade de dias informadas ao objeto.
	 * 
	 * @param days
	 *            A quantidade de dias a ser adicionada ao objeto.
	 * @return O objeto com a propriedade dia incrementado.
	 * @throws DateException
	 *             Caso algum problema ocorra.
	 */
	protected Date plusDays(int days) throws DateException {
		int dayInt = getDay();
		int monthInt = getMonth();
		int yearInt = getYear();
		int lastDayInt = getLastDay();
		// Each pass consumes the rest of the current month and lands on day 1 of the next. For
		// example, 30/01/2006 plus 5 consumes 2 days, reaching 01/02 with 3 left, and ends at
		// 04/02/2006.
		while (dayInt + days > lastDayInt) {
			days -= lastDayInt - dayInt + 1;
			dayInt = 1;
			// Stepping through a dayless Date lets addMonths carry December into January of the
			// next year. Going past year 9999 throws DateException from the constructor.
			Date monthYear = new Date(yearInt, monthInt).addMonths(1);
			monthInt = monthYear.getMonth();
			yearInt = monthYear.getYear();
			lastDayInt = monthYear.getLastDay();
		}
		dayInt = dayInt + days;
		return new Date(yearInt, monthInt, dayInt);
	}

	/**
	 * Subtrai a quantidade de dias informada ao objeto.
	 * 
	 * @param days
	 *            A quantidade de dias a ser subtraída ao objeto.
	 * @return O objeto com a propriedade dia decrementado.
	 * @throws DateException
	 *             Caso algum problema ocorra.
	 */
	protected Date subtractDays(int days) throws DateException {
		int dayInt = getDay();
		int monthInt = getMonth();
		int yearInt = getYear();
		int lastDayPriorMonth;
		// Each pass consumes the current day count and lands on the last day of the previous
		// month. For example, 03/03/2006 minus 5 consumes 3 days, reaching 28/02 with 2 left, and
		// ends at 26/02/2006.
		while (dayInt - days < 1) {
			days -= dayInt;
			// Going back past year 0 throws DateException from the constructor.
			Date monthYear = new Date(yearInt, monthInt).addMonths(-1);
			monthInt = monthYear.getMonth();
			yearInt = monthYear.getYear();
			lastDayPriorMonth = monthYear.getLastDay();
			dayInt = lastDayPriorMonth;
		}
		dayInt = dayInt - days;
		return new Date(yearInt, monthInt, dayInt);
	}

	/**
	 * Adiciona meses a data. Esses meses são passados por parâmetro e podem ser positivo ou negativos (menos meses).
	 * Se a quantidade passada por parâmetro for maior que 12, os excedentes positivos ou negativos serão levados a propriedade ano.
	 * 
	 * @param months
	 *            Os meses a serem adicionados. Se a quantidade for negativa, os meses serão subtraídos.
	 * @return uma data com o incremento de meses na propriedade do objeto.
	 * @throws DateException
	 *             Caso algum erro ocorra.
	 */
	public Date addMonths(int months) throws DateException {
		if (months == 0) {
			// Zero returns this same instance, not a new one.
			return this;
		}
		if (months > 0) {
			return plusMonths(months);
		} else {
			return subtractMonths(-months);
		}
	}

	/**
	 * Adiciona a quantidade de meses informadas ao objeto.
	 * 
	 * @param months
	 *            A quantidade de meses a ser adicionada ao objeto.
	 * @return O objeto com a propriedade mês incrementado.
	 * @throws DateException
	 *             Caso algum problema ocorra.
	 */
	protected Date plusMonths(int months) throws DateException {
		int monthInt = getMonth();
		int yearInt = getYear();
		int monthsAdded = monthInt + months;
		if (monthsAdded > 12) {
			// The overflow carries into the year. Month 11 plus 3 gives 14, so year + 1 and month
			// 2. An exact multiple of 12 would give month 0, so month 24 becomes year + 1 and
			// month 12.
			yearInt = yearInt + (monthsAdded / 12);
			monthInt = monthsAdded % 12;
			if (monthsAdded % 12 == 0) {
				yearInt--;
				monthInt = 12;
			}
		} else {
			monthInt = monthsAdded;
		}
		return prepareReturnAddMonths(monthInt, yearInt);
	}

	/**
	 * Subtrai a quantidade de meses informada ao objeto.
	 * 
	 * @param months
	 *            A quantidade de meses a ser subtraída ao objeto.
	 * @return O objeto com a propriedade mês decrementado.
	 * @throws DateException
	 *             Caso algum problema ocorra.
	 */
	protected Date subtractMonths(int months) throws DateException {
		int monthInt = getMonth();
		int yearInt = getYear();
		int monthsSub = monthInt - months;
		if (monthsSub < 1) {
			// The deficit borrows from the year. Month 5 minus 7 gives -2, so year - 1 and month
			// 10. Month 3 minus 3 gives 0, so year - 1 and month 12.
			yearInt = yearInt - ((-monthsSub / 12) + 1);
			monthInt = 12 - (-monthsSub % 12);
			if (-monthsSub % 12 == 12) {
				yearInt++;
				monthInt = 1;
			}
		} else {
			monthInt = monthsSub;
		}
		return prepareReturnAddMonths(monthInt, yearInt);
	}

	/**
	 * Prepara o retorno dos métodos addMonths, plusMonths e subtractMonths.
	 * 
	 * @param monthInt
	 * @param yearInt
	 * @throws DateException
	 */
	protected Date prepareReturnAddMonths(int monthInt, int yearInt) throws DateException {
		/* Verifica dia para ver se não supera o último do mês, se for o caso, considera o último dia. */
		Date r = new Date(yearInt, monthInt);
		// r is built first so the new year and month are validated. A month reference stays
		// dayless.
		if (getDay() == null) {
			return r;
		}
		int dayInt = getDay();
		int lastDayInt = r.getLastDay();
		// The day is clamped to the target month, so 31/01/2006 plus one month gives 28/02/2006.
		if (dayInt > lastDayInt) {
			dayInt = lastDayInt;
		}
		return new Date(r.getYear(), r.getMonth(), dayInt);
	}

	/* Método equals. */
	@Override
	public boolean equals(Object anotherDate) {
		if (!(anotherDate instanceof Date)) {
			return false;
		}
		// Equality follows compareTo, where a null day equals only another null day. This matches
		// hashCode, which also includes the day.
		if (compareTo((Date) anotherDate) == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Método hashCode.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(day, month, year);
	}

	/**
	 * Compara a instância com outra data.
	 * 
	 * @param anotherDate
	 *            A outra data.
	 * @return Se a instância é maior que o objeto externo, retorna 1; Se a instância é menor do que o objeto externo, retorna -1; Senão,
	 *         retorna 0.
	 */
	public int compareTo(Date anotherDate) {
		if (anotherDate == null) {
			// Any date sorts after null.
			return 1;
		}
		int i = getYear().compareTo(anotherDate.getYear());
		if (i != 0) {
			return i;
		}
		i = getMonth().compareTo(anotherDate.getMonth());
		if (i != 0) {
			return i;
		}
		// Within the same month, a month reference sorts before any date that has a day.
		if (getDay() == null || anotherDate.getDay() == null) {
			if (getDay() == null && anotherDate.getDay() == null) {
				return 0;
			} else if (anotherDate.getDay() == null) {
				return 1;
			}
			return -1;
		}
		return getDay().compareTo(anotherDate.getDay());
	}

	/**
	 * Transforma o objeto Date para um objeto Date do Java, se possível.
	 * 
	 * @return O Date do Java construído a partir deste objeto.
	 */
	public java.util.Date toDate() {
		return DateTimeUtil.getDate(getYear(), getMonth(), getDay());
	}
}
