/*
 * Checks that CharsetUtil tells UTF-8 from ISO-8859-1 for a file and for a stream, and gives null
 * for a file that does not exist.
 */
package br.com.jalvalio.novelty2.commons.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CharsetUtilTest {

	/**
	 * Many accented letters, so the two encodings produce clearly different bytes for the
	 * detector.
	 */
	private static final String TEXT = "Ação, coração e informação: a São Paulo não se vai à pé. Educação é a razão da atenção.";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void detectsEncodingOfFileAndStream() throws Exception {
		File utf8 = folder.newFile();
		Files.write(utf8.toPath(), TEXT.getBytes(StandardCharsets.UTF_8));
		File latin1 = folder.newFile();
		Files.write(latin1.toPath(), TEXT.getBytes(StandardCharsets.ISO_8859_1));

		assertEquals("UTF-8", CharsetUtil.detectEncoding(utf8));
		assertEquals("ISO-8859-1", CharsetUtil.detectEncoding(latin1));
		// The stream holds the same ISO-8859-1 bytes as the second file.
		assertEquals("ISO-8859-1", CharsetUtil.detectEncoding(new BufferedInputStream(new ByteArrayInputStream(TEXT.getBytes(StandardCharsets.ISO_8859_1)))));
		assertNull(CharsetUtil.detectEncoding(new File(folder.getRoot(), "missing")));
	}
}
