package br.com.jalvalio.novelty2.text.generator.event;

import java.util.EventObject;

public class TextObject extends EventObject {
	private static final long serialVersionUID = 2214306126470946338L;
	private String line;

    /**
     * line is the text of the line being read, without its terminator.
     */
    public TextObject(Object source, String line) {
        super(source);
        this.line = line;
    }

	public String getLine() {
		return line;
	}
	
}
