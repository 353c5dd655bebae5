/*
 * Abstract callback that RegisterSource.notifyAll calls with each register event.
 */
package br.com.jalvalio.novelty2.text.generator.event;

import java.util.EventListener;

public abstract class RegisterListener implements EventListener {
	public abstract void onRegister(RegisterObject e);
}
