/*
 * Checks the by-reference holders: each exposes an array that a callee can write, and the holder
 * reads its value back from that array.
 */
package br.com.jalvalio.novelty2.commons.model.dll;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * StringDLL and IntegerDLL.
 */
public class DLLTest {

	@Test
	public void stringBufferWrittenByReference() {
		// A size of 5 gives a 6-slot buffer, and setValue stores at most 6 characters.
		StringDLL text = new StringDLL(5);
		assertEquals(6, text.paramValue().length);
		assertEquals("", text.toString());

		text.setValue("abcdefgh");
		assertEquals("abcdef", text.toString());
		text.paramValue()[0] = 'z';
		assertEquals("zbcdef", text.toString());
		text.inicializar();
		text.setValue("ok");
		assertEquals("ok", text.toString());
	}

	@Test
	public void integerWrittenByReference() {
		IntegerDLL number = new IntegerDLL();
		assertEquals(0, number.toInt());
		number.paramValue()[0] = 42;
		assertEquals(42, number.toInt());
		assertEquals("42", number.toString());
		number.inicializar();
		assertEquals(0, number.toInt());
	}
}
