/*
 * Notifies its RegisterListener list about one register: notifyAll builds a single RegisterObject
 * and gives it to each listener in the order they were added.
 */
package br.com.jalvalio.novelty2.text.generator.event;

import br.com.jalvalio.novelty2.text.generator.pojo.BasicRegister;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RegisterSource {

	private List<RegisterListener> listeners = new ArrayList<RegisterListener>();
	
	public RegisterSource() {
	}
	
	public void addEventListener(RegisterListener listener) {
		// No null check: a null listener makes notifyAll throw NullPointerException, and a
		// duplicate is notified twice.
		listeners.add(listener);
	}
	
	public void removeEventListener(RegisterListener listener) {
		listeners.remove(listener);
	}
	
	public void clearListeners() {
		listeners.clear();
	}
	
	public void notifyAll(BasicRegister register) {
		Iterator<RegisterListener> it = listeners.iterator();
		RegisterObject event = new RegisterObject(this, register);
		while (it.hasNext()) {
			it.next().onRegister(event);
		}
	}

}
