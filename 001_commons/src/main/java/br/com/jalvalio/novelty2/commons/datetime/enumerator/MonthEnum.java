/*
 * Keeps each month's number in a private int constant that serves both as the argument of its enum
 * constant and as a case label in fromInt, so the mapping in both directions reads from one set of
 * values.
 */
package br.com.jalvalio.novelty2.commons.datetime.enumerator;

/**
 * The twelve months with their numbers: toInt returns the number and fromInt maps it back. Each
 * constant prints as the month's name in Portuguese, in lower case.
 */
public enum MonthEnum {

	janeiro(MonthEnum.JANEIRO),
	fevereiro(MonthEnum.FEVEREIRO),
	março(MonthEnum.MARCO),
	abril(MonthEnum.ABRIL),
	maio(MonthEnum.MAIO),
	junho(MonthEnum.JUNHO),
	julho(MonthEnum.JULHO),
	agosto(MonthEnum.AGOSTO),
	setembro(MonthEnum.SETEMBRO),
	outubro(MonthEnum.OUTUBRO),
	novembro(MonthEnum.NOVEMBRO),
	dezembro(MonthEnum.DEZEMBRO);

	/**
	 * Being compile-time constants, these can be read by the constant declarations above before
	 * static initialization reaches them, and they can serve as case labels in the switch.
	 */
	private static final int JANEIRO = 1;
	private static final int FEVEREIRO = 2;
	private static final int MARCO = 3;
	private static final int ABRIL = 4;
	private static final int MAIO = 5;
	private static final int JUNHO = 6;
	private static final int JULHO = 7;
	private static final int AGOSTO = 8;
	private static final int SETEMBRO = 9;
	private static final int OUTUBRO = 10;
	private static final int NOVEMBRO = 11;
	private static final int DEZEMBRO = 12;

	private Integer value;

	MonthEnum(Integer value){
		this.value = value;
	}

	public Integer toInt(){
		return value;
	}

	public MonthEnum fromInt(Integer value) {
		if (value == null) {
			return null;
		}

		switch (value) {
		case JANEIRO:
			return MonthEnum.janeiro;
		case FEVEREIRO:
			return MonthEnum.fevereiro;
		case MARCO:
			return MonthEnum.março;
		case ABRIL:
			return MonthEnum.abril;
		case MAIO:
			return MonthEnum.maio;
		case JUNHO:
			return MonthEnum.junho;
		case JULHO:
			return MonthEnum.julho;
		case AGOSTO:
			return MonthEnum.agosto;
		case SETEMBRO:
			return MonthEnum.setembro;
		case OUTUBRO:
			return MonthEnum.outubro;
		case NOVEMBRO:
			return MonthEnum.novembro;
		case DEZEMBRO:
			return MonthEnum.dezembro;
		}

		// Numbers outside 1 to 12, such as 0 or 13, fall through the switch and give null, as null
		// input does.
		return null;
	}
}
