/*
 * Keeps an ordered list of FinishedGenerateListener objects. On notifyAll it builds one event
 * holding the given path and passes that same object to each listener in the order they were
 * added.
 */
package br.com.jalvalio.novelty2.text.generator.event;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FinishedGenerateSource {

	private List<FinishedGenerateListener> listeners = new ArrayList<FinishedGenerateListener>();
	
	public FinishedGenerateSource() {
	}
	
	public void addEventListener(FinishedGenerateListener listener) {
		// Accepts duplicates and null; a null entry makes notifyAll throw NullPointerException.
		listeners.add(listener);
	}
	
	public void removeEventListener(FinishedGenerateListener listener) {
		listeners.remove(listener);
	}
	
	public void clearListeners() {
		listeners.clear();
	}
	
	/**
	 * This overloads Object.notifyAll by parameter and has no link to thread signalling.
	 */
	public void notifyAll(String filePath) {
		Iterator<FinishedGenerateListener> it = listeners.iterator();
		FinishedGenerateObject event = new FinishedGenerateObject(this, filePath);
		while (it.hasNext()) {
			it.next().onFinish(event);
		}
	}

}
