/*
 * Checks how the project's exceptions build their message from a cause and carry help data.
 */
package br.com.jalvalio.novelty2.commons.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/**
 * NoveltyException, InformationException and UsuarioLazyException.
 */
public class NoveltyExceptionTest {

	@Test
	public void messageJoinedWithItsCause() {
		IllegalStateException cause = new IllegalStateException("timeout");
		NoveltyException joined = new NoveltyException(cause, "Falha");
		// The cause-first constructor appends the cause's message after a blank line and 'Erro:',
		// and keeps the cause both as internal exception and as standard cause.
		assertEquals("Falha\n\nErro:\ntimeout", joined.getMessage());
		assertSame(cause, joined.getInternalException());
		assertSame(cause, joined.getCause());

		// With the message first, the cause's text is not appended.
		assertEquals("Falha", new NoveltyException("Falha", cause).getMessage());
		assertNull(new NoveltyException("Falha").getInternalException());
	}

	@Test
	public void helpIdAndText() {
		// Given a cause, the message is the cause's own text, while the help id and text are kept
		// as passed.
		InformationException information = new InformationException(new IllegalStateException("timeout"), 42L, "See the manual");
		assertEquals("timeout", information.getMessage());
		assertEquals(Long.valueOf(42), information.getHelpId());
		assertEquals("See the manual", information.getHelpText());
		assertNull(new InformationException("x", 1L).getHelpText());

		UsuarioLazyException lazy = new UsuarioLazyException("Preencha o nome", "Campo obrigatório");
		assertEquals("Preencha o nome", lazy.getMessage());
		assertNull(lazy.getHelpId());
		assertEquals("Campo obrigatório", lazy.getHelpText());
	}
}
