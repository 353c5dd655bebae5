/*
 * Lists the text field formats used by MapText, each paired with a fixed integer code from 1 to 8.
 * toInt returns a constant's code, and fromInt maps a code back to its constant, returning null
 * for null or an unknown code.
 */
package br.com.jalvalio.novelty2.text.generator.annotation.enumerated;

public enum EnumDataFormat {

	numeric(EnumDataFormat.NUMERIC),
	alfaNumeric(EnumDataFormat.ALFANUMERIC),
	date(EnumDataFormat.DATE),
	dateZero(EnumDataFormat.DATEZERO),
	integer(EnumDataFormat.INTEGER),
	bool(EnumDataFormat.BOOL),
	boolZeroUm(EnumDataFormat.BOOLZEROUM),
	stringDate(EnumDataFormat.STRINGDATE);
	
	/**
	 * These are compile-time constants, so the constructor calls above and the switch cases can
	 * use them even though they are declared later.
	 */
	private static final int NUMERIC = 0x001;
	private static final int ALFANUMERIC = 0x002;
	private static final int DATE = 0x003;
	private static final int DATEZERO = 0x004;
	private static final int INTEGER = 0x005;
	private static final int BOOL = 0x006;
	private static final int BOOLZEROUM = 0x007;
    private static final int STRINGDATE = 0x008;

	private Integer value;
	
	EnumDataFormat(Integer value){
		this.value = value;
	}
	
	public Integer toInt(){
		return value;
	}

	@SuppressWarnings("static-access")
	public EnumDataFormat fromInt(Integer value) {
		if (value == null) {
			return null;
		}
		
		switch (value) {
		case NUMERIC:
			return EnumDataFormat.numeric;
		case ALFANUMERIC:
			return EnumDataFormat.alfaNumeric;
		case DATE:
			return EnumDataFormat.date;
		case DATEZERO:
			return EnumDataFormat.dateZero;
		case INTEGER:
			return EnumDataFormat.integer;
		case BOOL:
			return EnumDataFormat.bool;
		case BOOLZEROUM:
			return EnumDataFormat.boolZeroUm;
        case STRINGDATE:
            return EnumDataFormat.stringDate;
		}
		
		return null;
	}
}
