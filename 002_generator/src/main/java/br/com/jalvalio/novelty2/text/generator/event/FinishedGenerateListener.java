/*
 * Abstract callback that FinishedGenerateSource.notifyAll calls with each event it builds.
 */
package br.com.jalvalio.novelty2.text.generator.event;

import java.util.EventListener;

public abstract class FinishedGenerateListener implements EventListener {
	public abstract void onFinish(FinishedGenerateObject e);
}
