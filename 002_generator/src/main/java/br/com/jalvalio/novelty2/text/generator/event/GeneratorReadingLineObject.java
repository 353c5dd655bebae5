/*
 * Event wrapping a GeneratorReadingLineInfo; listeners get the same info object, so changes made
 * through setLineStr are visible to whoever raised the event.
 */
package br.com.jalvalio.novelty2.text.generator.event;

import java.util.EventObject;

public class GeneratorReadingLineObject extends EventObject {
    private static final long serialVersionUID = 4950548871624461946L;

    private GeneratorReadingLineInfo line;

    public GeneratorReadingLineObject(Object source, GeneratorReadingLineInfo line) {
        super(source);
        this.line = line;
    }

    public GeneratorReadingLineInfo getLine() {
        return line;
    }
}
