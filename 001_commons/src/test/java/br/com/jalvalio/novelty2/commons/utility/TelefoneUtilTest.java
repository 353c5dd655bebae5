/*
 * Checks that TelefoneUtil.validar accepts numbers with a two-digit area code, bracketed or not,
 * and rejects a missing area code, overlong groups and null.
 */
package br.com.jalvalio.novelty2.commons.utility;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TelefoneUtilTest {

	@Test
	public void phoneValidation() {
		assertTrue(TelefoneUtil.validar("(11) 91234-5678"));
		assertTrue(TelefoneUtil.validar("11 3456-7890"));
		assertFalse(TelefoneUtil.validar("3456-7890"));
		assertFalse(TelefoneUtil.validar("(11) 912345-67890"));
		assertFalse(TelefoneUtil.validar(null));
	}
}
