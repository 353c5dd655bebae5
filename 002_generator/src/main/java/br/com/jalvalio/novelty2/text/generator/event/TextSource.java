/*
 * Holds at most one TextListener and forwards each line to it as a TextObject; with no listener
 * set, onReadRegister returns null, which Reverse treats as an unmapped line.
 */
package br.com.jalvalio.novelty2.text.generator.event;

import br.com.jalvalio.novelty2.text.generator.pojo.BasicControlRegister;

public class TextSource {
	
	private TextListener listener;
	
	public TextSource() {
	}
	
	public TextListener getListener() {
		return listener;
	}

	public void setListener(TextListener listener) {
		this.listener = listener;
	}

	public BasicControlRegister onReadRegister(String line) {
		if (listener != null) {
			TextObject event = new TextObject(this, line);
			return listener.onReadRegister(event);
		}
		return null;
	}

}
