package br.com.jalvalio.novelty2.text.generator.annotation;

/**
 * One mapped field of a register, already formatted: its MapText startPos and index, by which
 * getLine orders the fields, and the text written for it.
 */
public class MapObj {
	private Integer pos;
	private Integer index;
	private String value;

	public MapObj(Integer pos, Integer index, String value) {
		this.pos = pos;
		this.index = index;
		this.value = value;
	}

	public Integer getPos() {
		return pos;
	}

	public Integer getIndex() {
		return index;
	}

	public String getValue() {
		return value;
	}
}
