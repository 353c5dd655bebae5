package br.com.jalvalio.novelty2.text.generator.event;

import java.util.EventListener;

/**
 * Listener para objeto de controle da linha do arquivo texto
 *
 */
public abstract class GeneratorReadingLineListener implements EventListener {

    /**
     * Listeners change the line in place through e.getLine().setLineStr. Nothing is returned.
     */
    public abstract void adjustLine(GeneratorReadingLineObject e);
}
