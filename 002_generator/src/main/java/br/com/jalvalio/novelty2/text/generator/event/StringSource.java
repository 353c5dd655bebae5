/*
 * Broadcasts a string to its StringListener list and keeps the last event it built. notifyAll
 * stores a new StringObject in eventObject before notifying listeners in order. getEventObject
 * therefore returns the latest one, or null before the first call.
 */
package br.com.jalvalio.novelty2.text.generator.event;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StringSource {

	private List<StringListener> listeners = new ArrayList<StringListener>();

	private StringObject eventObject;
	
	public StringSource() {
	}
	
	public void addEventListener(StringListener listener) {
		listeners.add(listener);
	}
	
	public void removeEventListener(StringListener listener) {
		listeners.remove(listener);
	}
	
	public void clearListeners() {
		listeners.clear();
	}
	
	public void notifyAll(String value) {
		Iterator<StringListener> it = listeners.iterator();
		eventObject = new StringObject(this, value);
		while (it.hasNext()) {
			it.next().onNotify(eventObject);
		}
	}

	public StringObject getEventObject() {
		return eventObject;
	}

	public void setEventObject(StringObject eventObject) {
		this.eventObject = eventObject;
	}
	
}
