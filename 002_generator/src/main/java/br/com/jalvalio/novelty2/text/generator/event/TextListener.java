/*
 * Abstract callback that maps one text line, wrapped in a TextObject, to a BasicControlRegister or
 * null.
 */
package br.com.jalvalio.novelty2.text.generator.event;

import br.com.jalvalio.novelty2.text.generator.pojo.BasicControlRegister;

import java.util.EventListener;

public abstract class TextListener implements EventListener {
	public abstract BasicControlRegister onReadRegister(TextObject e);
}
