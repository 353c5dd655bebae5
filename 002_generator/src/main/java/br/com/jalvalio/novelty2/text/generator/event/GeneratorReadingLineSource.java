/*
 * Passes one GeneratorReadingLineInfo to every registered listener through a single shared event,
 * in the order they were added. Each listener therefore sees line edits made by the listeners
 * notified before it.
 */
package br.com.jalvalio.novelty2.text.generator.event;

import java.util.ArrayList;
import java.util.List;

/**
 * Source para chamada do Listener de objeto de controle da linha do arquivo texto
 *
 */
public class GeneratorReadingLineSource {

    private List<GeneratorReadingLineListener> listeners = new ArrayList<GeneratorReadingLineListener>();

    public GeneratorReadingLineSource() {
    }

    public void addEventListener(GeneratorReadingLineListener listener) {
        // Null listeners are dropped here, so adjustLine never meets a null entry.
        if (listener == null) {
            return;
        }
        listeners.add(listener);
    }

    public void removeEventListener(GeneratorReadingLineListener listener) {
        listeners.remove(listener);
    }

    public void clearListeners() {
        listeners.clear();
    }

    public void adjustLine(GeneratorReadingLineInfo line) {
        GeneratorReadingLineObject eventObj = new GeneratorReadingLineObject(this, line);
        // A for-each over the ArrayList, so adding or removing listeners from inside adjustLine
        // throws ConcurrentModificationException.
        for (GeneratorReadingLineListener l : listeners) {
            l.adjustLine(eventObj);
        }
    }
}
