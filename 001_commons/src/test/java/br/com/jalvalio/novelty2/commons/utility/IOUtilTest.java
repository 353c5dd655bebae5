/*
 * Exercises IOUtil's static file helpers inside a JUnit TemporaryFolder, so every path built by
 * path() lands in a folder discarded after each test. Within a test the calls are chained, each
 * step relying on files left by the earlier ones, so their order matters when editing.
 */
package br.com.jalvalio.novelty2.commons.utility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IOUtilTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Joins the temporary root and a name with the platform separator; the file need not exist
	 * yet.
	 */
	private String path(String name) {
		return folder.getRoot().getAbsolutePath() + File.separator + name;
	}

	@Test
	public void textAndPropertiesRoundTrip() throws Exception {
		IOUtil.saveStringAsFileUTF8("Ação\nlinha 2", path("a.txt"));
		assertEquals("Ação\nlinha 2", IOUtil.readFileAsString(path("a.txt")));

		IOUtil.saveStringAsFileBuffer("nome=São Paulo", path("a.properties"));
		assertEquals("São Paulo", IOUtil.readFileProppertiesUT8(path("a.properties")).getProperty("nome"));
		// The 14 characters of "nome=São Paulo" take 15 bytes, the ã counting as two, and a
		// directory reports a length of 0.
		assertEquals(15, IOUtil.getFileLengthBytes(path("a.properties")));
		assertEquals(0, IOUtil.getFileLengthBytes(folder.getRoot().getAbsolutePath()));
	}

	@Test
	public void copyMoveRenameAndFilter() throws Exception {
		IOUtil.saveStringAsFile("x", path("report.txt"));
		// Copying onto an existing name with the flag true keeps both, so the three copies leave
		// copy.txt, copy (2).txt and copy (3).txt, the last of which is renamed below.
		assertTrue(IOUtil.copyFile(path("report.txt"), path("copy.txt"), true));
		assertTrue(IOUtil.copyFile(path("report.txt"), path("copy.txt"), true));
		assertTrue(IOUtil.copyFile(path("report.txt"), path("copy.txt"), true));
		assertFalse(IOUtil.copyFile(path("missing.txt"), path("other.txt")));
		assertTrue(IOUtil.renameFile(path("copy (3).txt"), path("last.TXT")));
		IOUtil.moveFile(path("report.txt"), path("report.dat"));
		// The target folder does not exist, so report.dat is expected to stay where it was, as the
		// read further down shows.
		IOUtil.moveFile(path("report.dat"), path("missing" + File.separator + "report.dat"));

		// The ".txt" filter also matches last.TXT, so the suffix check ignores case, and only bare
		// names come back, not full paths.
		List<String> names = Arrays.asList(IOUtil.getFilesListFromPathFinishiedWith(folder.getRoot().getAbsolutePath(), new ArrayList<String>(Arrays.asList(".txt"))));
		Collections.sort(names);
		assertEquals(Arrays.asList("copy (2).txt", "copy.txt", "last.TXT"), names);
		assertEquals(0, IOUtil.getFilesListFromPathFinishiedWith(folder.getRoot().getAbsolutePath(), null).length);
		assertEquals("x", IOUtil.readFileAsString(path("report.dat")));
		assertFalse(IOUtil.isFile(path("report.txt")));

		assertEquals("copy (2)", IOUtil.getFileNameWithoutExt("copy (2).txt"));
		assertEquals("gz", IOUtil.getFileExtension("report.tar.gz"));
		assertEquals("name", IOUtil.getFileNameWithoutExt("name."));
		assertEquals("report.dat", IOUtil.getFileNameFromPath(path("report.dat")));
		assertEquals(folder.getRoot().getAbsolutePath() + File.separator, IOUtil.getFilePath(path("report.dat")));
	}

	@Test
	public void createAndDeleteFolderTrees() throws Exception {
		String nested = path("a" + File.separator + "b" + File.separator + "c");
		assertTrue(IOUtil.createPathStructure(nested));
		assertTrue(IOUtil.isDirectory(nested));
		assertFalse(IOUtil.createPathStructure(" "));
		// A relative path resolves against the working directory, so the finally block removes
		// that tree by its top folder name.
		String relative = folder.getRoot().getName() + File.separator + "b" + File.separator + "c";
		try {
			assertTrue(IOUtil.createPathStructure(relative));
			assertTrue(IOUtil.isDirectory(relative));
		} finally {
			IOUtil.deletePathAndFiles(folder.getRoot().getName());
		}
		IOUtil.saveStringAsFile("1", path("a" + File.separator + "one.txt"));
		IOUtil.saveStringAsFile("2", nested + File.separator + "two.txt");

		// Only folders are listed, so one.txt beside b is left out.
		assertArrayEquals(new String[] { "b" }, IOUtil.getSubPathsFromPath(path("a")));
		assertEquals(1, IOUtil.getFilesListFromPathStructureFinishedWith(path("a"), Arrays.asList("TWO.TXT")).size());
		List<String> tree = IOUtil.getFilesFromPathStructure(path("a"));
		// The four entries are one.txt, b, c and two.txt; a itself is not among them, which is why
		// a is still there for deleteFiles to remove below.
		assertEquals(4, tree.size());

		assertTrue(IOUtil.deletePathAndFiles(path("a")));
		assertFalse(new File(path("a")).exists());

		IOUtil.createPathStructure(nested);
		IOUtil.saveStringAsFile("1", path("a" + File.separator + "one.txt"));
		IOUtil.saveStringAsFile("2", nested + File.separator + "two.txt");
		assertEquals(4, IOUtil.deletePathAndFilesStructure(IOUtil.getFilesFromPathStructure(path("a"))));
		// The same path given twice counts once, since the second delete finds nothing left.
		assertEquals(1, IOUtil.deleteFiles(new String[] { path("a"), path("a") }));
		assertEquals(0, folder.getRoot().list().length);
	}
}
