package br.com.jalvalio.novelty2.text.generator.event;

import java.util.EventObject;

public class StringObject extends EventObject {
	private static final long serialVersionUID = -3290317829466925307L;
	private String value;

    /**
     * A listener may replace the value with setValue; the source reads it back afterwards.
     */
    public StringObject(Object source, String value) {
        super(source);
        this.value = value;
    }

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
	
}
