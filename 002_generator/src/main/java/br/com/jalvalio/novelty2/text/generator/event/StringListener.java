/*
 * Abstract callback that StringSource.notifyAll calls with a StringObject carrying the value.
 */
package br.com.jalvalio.novelty2.text.generator.event;

import java.util.EventListener;

public abstract class StringListener implements EventListener {
	public abstract void onNotify(StringObject e);
}
