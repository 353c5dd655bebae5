package br.com.jalvalio.novelty2.commons.datetime;

import br.com.jalvalio.novelty2.commons.datetime.exception.TimeException;
import br.com.jalvalio.novelty2.commons.utility.DateTimeUtil;
import br.com.jalvalio.novelty2.commons.utility.TextUtil;

import java.io.Serializable;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Classe que representa horas.
 * <p>
 * A propriedade hora é do tipo Integer, para representar numericamente 24 horas nas jornadas de 0 a 23hs.
 * O valor máximo da propriedade hora é 23.
 * O valor mínimo da propriedade hora é 0.
 * <p>
 * A propriedade minuto é do tipo Integer, para representar numericamente os minutos nas jornadas de 00 a 59min.
 * O valor máximo da propriedade minuto é 59.
 * O valor mínimo da propriedade minuto é 0.
 * <p>
 * A propriedade hora e minuto devem ser informadas obrigatoriamente.
 * <p>
 * As horas são lidas e formatadas por máscaras como "hh:mm:ss", onde a letra
 * <code>h</code> será trocada pelos dígitos da hora, a letra <code>m</code> pelos dígitos do minuto e
 * <code>s</code> pelos dígitos do segundo.
 * <p>
 * Se o uso for acima de 24 horas, use o construtor apropriado, lembrando de que neste caso as horas podem ser acima e abaixo de zero,
 * portanto negativas.
 * Mas ainda assim, os valores dos minutos permanecerão na faixa de 00 a 59.
 */
public class Time implements Serializable {
	/** Formato padrão das horas. */
	public static final String DEFAULT_TIME_FORMAT = "hh:mm:ss";
	/** Formato padrão das horas, sem segundos. */
	public static final String DEFAULT_HOUR_MINUTE_TIME_FORMAT = "hh:mm";
	private static final Logger LOGGER = Logger.getLogger(Time.class.getName());
	private static final long serialVersionUID = 1L;
	/** Atributo hora, de 0 a 23, a menos que a propriedade <code>freeHours</code> esteja ativa. */
	private Integer hour;
	/** Atributo minuto da hora, pode ser usado para representar o intervalo de horas ou período de horas. */
	private Integer minute;
	/** Atributo segundo da hora, pode ser usado para representar o intervalo de horas ou período de horas. */
	private Integer second;
	/** Atributo que indica se a hora pode ficar fora das horas de um dia ou não. */
	private boolean freeHours;
	/** Indica se a hora é negativa ou não, usado apenas quando o termo é usado para intervalo negativo de horas. */
	private boolean negative;

	/**
	 * Construtor, com intervalo para as horas, hora mínima e máxima permitidas.
	 * 
	 * @param hour
	 *            Valor do atributo hora. O valor máximo é 23 e mínimo é 0.
	 * @param minute
	 *            Valor do atributo minuto.
	 * @param second
	 *            Valor do atributo segundo.
	 * @throws TimeException
	 *             Caso algum atributo seja inválido.
	 */
	public Time(Integer hour, Integer minute, Integer second) throws TimeException {
		this.hour = hour;
		this.minute = minute;
		this.second = second;
		validateTime();
	}

	/**
	 * Construtor que recebe apenas hora e minuto.
	 * 
	 * @param hour
	 * @param minute
	 * @throws TimeException
	 */
	public Time(Integer hour, Integer minute) throws TimeException {
		// The second stays null, but getSecond reports it as 0. This time therefore compares,
		// hashes and formats exactly like one with second 0.
		this.minute = minute;
		this.hour = hour;
		validateTime();
	}

	/**
	 * Construtor de instância a partir de uma String representando a hora.
	 * 
	 * @param format
	 *            O formato para a hora.
	 * @param time
	 *            A String representando hora.
	 * @throws TimeException
	 *             Caso algum atributo seja inválido.
	 */
	public Time(String format, String time) throws TimeException {
		prepareInstanceFromTimeStr(format, time);
	}

	/**
	 * Construtor de instância a partir de uma String representando a hora.
	 * 
	 * @param time
	 *            A String representando a hora.
	 * @throws TimeException
	 *             Caso algum atributo seja inválido.
	 */
	public Time(String time) throws TimeException {
		// The default mask includes seconds, so "10:30" is shorter than "hh:mm:ss" and fails with
		// a TimeException.
		prepareInstanceFromTimeStr(DEFAULT_TIME_FORMAT, time);
	}

	/**
	 * Construtor, com intervalo para as horas, horas livres e negativas.
	 * 
	 * @param hour
	 *            Valor do atributo hora, pode ser maior que 23.
	 * @param minute
	 *            Valor do atributo minuto.
	 * @param second
	 *            Valor do atributo segundo.
	 * @param freeHours
	 *            Se a hora pode ficar fora das horas de um dia.
	 * @param negative
	 *            Se a hora é negativa.
	 * @throws TimeException
	 *             Caso algum atributo seja inválido.
	 */
	public Time(int hour, int minute, int second, boolean freeHours, boolean negative) throws TimeException {
		this.hour = hour;
		this.minute = minute;
		this.second = second;
		// Only this constructor can set freeHours or negative. The hour is stored as given, as a
		// magnitude when negative is set.
		this.freeHours = freeHours;
		this.negative = negative;
		validateTime();
	}

	/**
	 * Construtor de hora por um objeto java.util.Date.
	 * 
	 * @param time
	 *            A data do tipo <code>java.util.Date</code>.
	 * @throws TimeException
	 *             Caso ocorra algum problema.
	 */
	public Time(java.util.Date time) throws TimeException {
		hour = DateTimeUtil.getHour(time);
		minute = DateTimeUtil.getMinute(time);
		second = DateTimeUtil.getSecond(time);
		validateTime();
	}

	/**
	 * @return Valor do atributo segundo, ou 0 se não informado.
	 */
	public Integer getSecond() {
		// Callers never receive null from this getter.
		return second == null ? 0 : second;
	}

	/**
	 * @return Valor do atributo minuto.
	 */
	public Integer getMinute() {
		return minute;
	}

	/**
	 * @return valor do atributo hora.
	 */
	public Integer getHour() {
		return hour;
	}

	/**
	 *       Seta valores internos para a instância a partir de uma String.
	 * 
	 * @param format
	 *            O formato para a hora.
	 * @param time
	 *            A String representando a hora.
	 * @throws TimeException
	 *             Caso algum problema ocorra.
	 */
	protected void prepareInstanceFromTimeStr(String format, String time) throws TimeException {
		if (TextUtil.isEmpty(time)) {
			throw new TimeException("Hora inválida");
		}
		if (TextUtil.isEmpty(format)) {
			throw new TimeException("Formato inválido");
		}
		try {
			// The letters are read as in Date: lower-case 'm' is the minute here. A format without
			// 's' leaves second null, which reads as 0.
			hour = getValueFromTimeStr(format, time, 'h');
			minute = getValueFromTimeStr(format, time, 'm');
			second = getValueFromTimeStr(format, time, 's');
		} catch (Exception e) {
			throw new TimeException("Hora ou formato inválido");
		}
		// Parsed values are validated afterwards, and string construction never enables free
		// hours, so "25:00:00" is rejected.
		validateTime();
	}

	/**
	 * 
	 * @param format
	 *            O formato para a hora.
	 * @param date
	 *            A string representando uma hora segundo 'format'.
	 * @param mask
	 *            A máscara para buscar o valor procurado.
	 * @return A parte da hora que estiver na máscara 'mask', ou <code>null</code> se a máscara não estiver no formato.
	 */
	protected Integer getValueFromTimeStr(String format, String date, char mask) {
		// Mask letters must be contiguous. The field starts at the first occurrence and spans the
		// total count of that letter in the format.
		int maskCount = TextUtil.countCharacters(format, mask);
		if (maskCount > 0) {
			int index = format.indexOf(mask);
			return Integer.valueOf(date.substring(index, index + maskCount));
		}
		return null;
	}

	/**
	 * Valida a instância e lança exceções apropriadas.
	 * 
	 * @throws TimeException
	 *             Dependendo do erro, e do seu conteúdo.
	 */
	protected void validateTime() throws TimeException {
		if (getHour() == null) {
			throw new TimeException("Hora não informada");
		} else {
			// With free hours the hour has no range check. The negative flag is accepted only with
			// free hours, so negative always implies freeHours.
			if (!freeHours) {
				if (negative) {
					throw new TimeException("Hora negativa não permitida");
				} else {
					int hourInt = getHour();
					if (hourInt < 0 || hourInt > 23) {
						throw new TimeException("Hora inválida");
					}
				}
			}
		}
		if (getMinute() == null) {
			throw new TimeException("Minuto não informado");
		} else {
			int minuteInt = getMinute();
			// Minutes stay within 0..59 even with free hours.
			if (minuteInt < 0 || minuteInt > 59) {
				throw new TimeException("Minuto inválido");
			}
		}
		if (getSecond() != null) {
			int segundoInt = getSecond();
			if (segundoInt < 0 || segundoInt > 59) {
				throw new TimeException("Segundo inválido");
			}
		}
	}

	/**
	 * Versão toString de Time.
	 */
	@Override
	public String toString() {
		try {
			return toString(DEFAULT_TIME_FORMAT);
		} catch (TimeException exception) {
			LOGGER.log(Level.WARNING, exception.getMessage(), exception);
		}
		return "";
	}

	/**
	 * Formata a hora segundo a máscara informada, onde as letras repetidas h, m e s são substituídas pelos valores da hora, minuto e
	 * segundo. Os valores são completados com 0 à esquerda.
	 * Com horas livres, a máscara da hora é ampliada para caber todos os dígitos, e a hora negativa recebe o sinal "-" à frente.
	 * 
	 * @param format
	 *            A máscara para a formatação.
	 * @return Retorna uma hora formatada através da máscara.
	 * @throws TimeException
	 *             Caso algum erro ocorra.
	 */
	public String toString(String format) throws TimeException {
		try {
			int secondMaskCount = TextUtil.countCharacters(format, 's');
			int minuteMaskCount = TextUtil.countCharacters(format, 'm');
			int hourMaskCount = TextUtil.countCharacters(format, 'h');
			String secondToReplace = TextUtil.completeLeft("", 's', secondMaskCount);
			String minuteToReplace = TextUtil.completeLeft("", 'm', minuteMaskCount);
			String hourToReplace = TextUtil.completeLeft("", 'h', hourMaskCount);
			String r = format;
			if (freeHours) {
				// The hour mask is widened before any replacement so that takeRight below keeps
				// every digit. For example, hour 125 in "hh:mm" widens to "hhh" and gives "125:05"
				// instead of "25:05".
				if (hourMaskCount < String.valueOf(getHour()).length()) {
					int hourMaskCountTotalFree = String.valueOf(getHour()).length();
					r = r.replace(hourToReplace, TextUtil.completeLeft("h", 'h', hourMaskCountTotalFree));
					hourToReplace = TextUtil.completeLeft("", 'h', hourMaskCountTotalFree);
					hourMaskCount = hourMaskCountTotalFree;
				}
			}
			if (!TextUtil.isEmpty(secondToReplace)) {
				r = r.replace(secondToReplace, TextUtil.takeRight(TextUtil.completeLeft(getSecond().toString(), '0', secondMaskCount),
						secondMaskCount));
			}
			if (!TextUtil.isEmpty(minuteToReplace)) {
				r = r.replace(minuteToReplace, TextUtil.takeRight(TextUtil.completeLeft(getMinute().toString(), '0', minuteMaskCount),
						minuteMaskCount));
			}
			if (!TextUtil.isEmpty(hourToReplace)) {
				r = r.replace(hourToReplace, TextUtil.takeRight(TextUtil.completeLeft(getHour().toString(), '0', hourMaskCount),
						hourMaskCount));
			}
			// The sign goes in front of the whole formatted string, e.g. "-00:00:20".
			if (freeHours && negative) {
				r = "-" + r;
			}
			return r;
		} catch (Exception e) {
			throw new TimeException("Formato para conversão inválido");
		}
	}

	/**
	 * Adiciona segundos a hora. Esses segundos são passados por parâmetro e podem ser positivo ou negativos (menos segundos).
	 * Se a quantidade passada por parâmetro for maior que 60, os excedentes positivos ou negativos serão levados às propriedades
	 * minuto e hora.
	 * 
	 * @param seconds
	 *            Os segundos a serem adicionados. Se a quantidade for negativa, os segundos serão subtraídos.
	 * @return Uma hora com o incremento de segundos na propriedade do objeto.
	 * @throws TimeException
	 *             Caso algum erro ocorra.
	 */
	public Time addSeconds(int seconds) throws TimeException {
		if (getSecond() == null) {
			throw new TimeException("Não é possível adicionar segundos a uma hora sem valor na propriedade segundo");
		}
		if (seconds == 0) {
			return this;
		}
		int hourInt = getHour();
		int minuteInt = getMinute();
		int secondInt = getSecond();
		// The total is kept in long to hold large free hours plus the offset, and a negative time
		// counts as minus its magnitude. For example, 01:00:10 minus 30 gives 3580 seconds.
		long secondTotal = (negative ? -1 : 1) * ((hourInt * 60 * 60L) + (minuteInt * 60L) + secondInt) + seconds;
		boolean isNegative = secondTotal < 0;
		// The sign is split off and the magnitude is broken into hour, minute and second. For
		// example, 00:00:10 minus 30 gives -20, stored as 0:00:20 with the negative flag.
		if (isNegative) {
			secondTotal = secondTotal * -1;
		}
		secondInt = (int) (secondTotal % 60);
		secondTotal = secondTotal - secondInt;
		long minuteTotal = secondTotal / 60;
		minuteInt = (int) (minuteTotal % 60);
		minuteTotal = minuteTotal - minuteInt;
		hourInt = (int) (minuteTotal / 60);
		// Results never wrap at 24 hours because free hours are on. For example, 23:59:30 plus 60
		// seconds gives 24:00:30.
		return new Time(hourInt, minuteInt, secondInt, true, isNegative);
	}

	/**
	 * Adiciona minutos a hora. Esses minutos são passados por parâmetro e podem ser positivo ou negativos (menos minutos).
	 * Se a quantidade passada por parâmetro for maior que 60, os excedentes positivos ou negativos serão levados a propriedade hora.
	 * 
	 * @param minutes
	 *            Os minutos a serem adicionados. Se a quantidade for negativa, os minutos serão subtraídos.
	 * @return Uma hora com o incremento de minutos na propriedade do objeto.
	 * @throws TimeException
	 *             Caso algum erro ocorra.
	 */
	public Time addMinutes(int minutes) throws TimeException {
		if (minutes == 0) {
			return this;
		}
		int hourInt = getHour();
		int minuteInt = getMinute();
		// Same split as addSeconds, with seconds kept. A negative time or result goes through
		// addSeconds, so 01:10:30 minus 90 minutes gives -00:19:30.
		long minuteTotal = hourInt * 60L + minuteInt + minutes;
		if (negative || minuteTotal < 0) {
			return addSeconds(minutes * 60);
		}
		minuteInt = (int) (minuteTotal % 60);
		minuteTotal = minuteTotal - minuteInt;
		hourInt = (int) (minuteTotal / 60);
		return new Time(hourInt, minuteInt, getSecond(), true, false);
	}

	/**
	 * Adiciona horas a hora. Essas horas são passadas por parâmetro e podem ser positivo ou negativos (menos horas).
	 * 
	 * @param hours
	 *            As horas a serem adicionadas. Se a quantidade for negativa, as horas serão subtraídas.
	 * @return Uma hora com o incremento de horas na propriedade do objeto.
	 * @throws TimeException
	 *             Caso algum erro ocorra.
	 */
	public Time addHours(int hours) throws TimeException {
		if (hours == 0) {
			return this;
		}
		int hourInt = getHour() + hours;
		if (negative || hourInt < 0) {
			// A negative time or result goes through addSeconds, so 01:10 minus 3 hours gives
			// "-01:50:00".
			return addSeconds(hours * 60 * 60);
		}
		return new Time(hourInt, getMinute(), getSecond(), true, false);
	}

	/* Método equals. Compara hora, minuto e segundo. */
	@Override
	public boolean equals(Object anotherTime) {
		if (!(anotherTime instanceof Time)) {
			return false;
		}
		// freeHours takes no part in equality, but negative does, so a negative 01:30 differs from a
		// positive 01:30.
		if (compareTo((Time) anotherTime) == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Método hashCode.
	 */
	@Override
	public int hashCode() {
		// getSecond is used so that a null second and 0 hash alike, consistent with compareTo.
		return Objects.hash(hour, minute, getSecond());
	}

	/**
	 * Compara a instância com outra hora.
	 * 
	 * @param anotherTime
	 *            A outra hora.
	 * @return Se a instância é maior que o objeto externo, retorna 1; Se a instância é menor do que o objeto externo, retorna -1; Senão,
	 *         retorna 0.
	 */
	public int compareTo(Time anotherTime) {
		if (anotherTime == null) {
			return 1;
		}
		// A negative time comes before a positive one, and between two negative times the larger
		// magnitude comes first.
		if (negative != anotherTime.negative) {
			return negative ? -1 : 1;
		}
		int sign = negative ? -1 : 1;
		int i = sign * getHour().compareTo(anotherTime.getHour());
		if (i != 0) {
			return i;
		}
		i = sign * getMinute().compareTo(anotherTime.getMinute());
		if (i != 0) {
			return i;
		}
		if (getSecond() == null || anotherTime.getSecond() == null) {
			if (getSecond() == null && anotherTime.getSecond() == null) {
				return 0;
			} else if (anotherTime.getSecond() == null) {
				return 1;
			}
			return -1;
		}
		return sign * getSecond().compareTo(anotherTime.getSecond());
	}

	/**
	 * Transforma o objeto de Time para um objeto Date do Java, se possível.
	 * 
	 * @return O Date do Java construído a partir deste objeto.
	 */
	public java.util.Date toTime() {
		return DateTimeUtil.getTime(getHour(), getMinute(), getSecond());
	}
}
