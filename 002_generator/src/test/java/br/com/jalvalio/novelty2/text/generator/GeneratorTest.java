/*
 * Exercises Generator end to end: registers or raw lines are added, generate() writes the output
 * file, and each test reads it back as UTF-8 and compares it whole. Fixed-width registers are
 * placed by MapText startPos and size, delimited ones by index, and every line ends in CRLF.
 * Listeners, per-class temporary blocks, empty-value formats and file locations are checked too.
 */
package br.com.jalvalio.novelty2.text.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.jalvalio.novelty2.commons.exception.NoveltyException;
import br.com.jalvalio.novelty2.commons.utility.DateTimeUtil;
import br.com.jalvalio.novelty2.text.generator.Registers.Delimited;
import br.com.jalvalio.novelty2.text.generator.Registers.Detail;
import br.com.jalvalio.novelty2.text.generator.Registers.Header;
import br.com.jalvalio.novelty2.text.generator.Registers.Kind;
import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumTypeGeneration;
import br.com.jalvalio.novelty2.text.generator.event.FinishedGenerateListener;
import br.com.jalvalio.novelty2.text.generator.event.FinishedGenerateObject;
import br.com.jalvalio.novelty2.text.generator.event.GeneratorReadingLineListener;
import br.com.jalvalio.novelty2.text.generator.event.GeneratorReadingLineObject;
import br.com.jalvalio.novelty2.text.generator.event.RegisterListener;
import br.com.jalvalio.novelty2.text.generator.event.RegisterObject;
import br.com.jalvalio.novelty2.text.generator.event.StringListener;
import br.com.jalvalio.novelty2.text.generator.event.StringObject;
import br.com.jalvalio.novelty2.text.generator.pojo.BasicRegister;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GeneratorTest {

	/**
	 * Header line: H, ACME padded to ten, then the date as ddMMyyyy; the tests append the line
	 * total that fills position 20.
	 */
	static final String HEADER = "HACME      15032024";
	/**
	 * Detail line for coffee(): D, Coffee padded to twelve, 12.5 as 0000012,50, quantity 0002, the
	 * date, S for paid and 01 for cash.
	 */
	static final String COFFEE = "DCoffee      0000012,50000215032024S01";
	/**
	 * tea() fills all ten amount positions with 1234567,89, quantity 10 gives 0010, N marks unpaid
	 * and 02 is card.
	 */
	static final String TEA = "DTea         1234567,89001015032024N02";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Temporary folder of the most recent newGenerator call; tests check it is empty once
	 * generation ends.
	 */
	private File tempPath;

	/**
	 * Each call makes a fresh temporary folder, so two generators in one test do not share
	 * temporary files.
	 */
	Generator newGenerator() throws Exception {
		Generator generator = new Generator(EnumTypeGeneration.textFile);
		tempPath = folder.newFolder();
		generator.setTempPath(tempPath.getAbsolutePath());
		generator.setFilePath(new File(folder.getRoot(), "out").getAbsolutePath());
		generator.setFileName("file.txt");
		return generator;
	}

	static Header header() {
		Header header = new Header();
		header.setCompany("ACME");
		header.setDate(DateTimeUtil.getDate(2024, 3, 15));
		return header;
	}

	static Detail coffee() {
		return new Detail("Coffee", new BigDecimal("12.5"), 2, DateTimeUtil.getDate(2024, 3, 15), true, Kind.cash);
	}

	static Detail tea() {
		return new Detail("Tea", new BigDecimal("1234567.89"), 10, DateTimeUtil.getDate(2024, 3, 15), false, Kind.card);
	}

	static String read(String file) throws IOException {
		return new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
	}

	/**
	 * The file name is joined to getFilePath with no separator, so these reads rely on getFilePath
	 * ending in one, though newGenerator sets the path without it.
	 */
	static String read(GeneratorBasic generator) throws IOException {
		return read(generator.getFilePath() + generator.getFileName());
	}

	@Test
	public void fixedWidthFileOfTwoRegisterClasses() throws Exception {
		Generator generator = newGenerator();
		generator.addRegister(header());
		generator.addAllRegisters(Arrays.asList(coffee(), tea()));

		assertTrue(generator.generate());

		// The header's total becomes 3, the number of lines in the file.
		assertEquals(HEADER + "3\r\n" + COFFEE + "\r\n" + TEA + "\r\n", read(generator));
		assertEquals(0, tempPath.list().length);
	}

	@Test
	public void delimitedFileWithAndWithoutStartAndEndDelimiters() throws Exception {
		Delimited register = new Delimited();
		register.setDescription("Açaí|bowl ");
		register.setAmount(new BigDecimal("1.5"));
		register.setKind(Kind.card);

		Generator both = newGenerator();
		both.setDelimiter("|");
		both.addRegister(register);
		both.generate();
		// The delimiter inside the description becomes a space, its trailing space stays, 1.5 is
		// written as 1,50 and card as 2, with a delimiter before the first field and after the
		// last.
		assertEquals("|Açaí bowl |1,50|2|\r\n", read(both));

		Generator neither = newGenerator();
		neither.setDelimiter("|");
		neither.setIncludeStartDelimiter(false);
		neither.setIncludeEndDelimiter(false);
		// Trimming drops the trailing space and removing accentuation turns Açaí into Acai.
		neither.setTrim(true);
		neither.setRemoveAccentuation(true);
		neither.addRegister(register);
		neither.generate();
		assertEquals("Acai bowl|1,50|2\r\n", read(neither));
	}

	@Test
	public void beforeLineListenerReplacesTheLine() throws Exception {
		Generator generator = newGenerator();
		List<String> after = new ArrayList<String>();
		generator.addListenerBeforeAddLine(new StringListener() {
			@Override
			public void onNotify(StringObject e) {
				// setValue here replaces the line, so both the after listener and the file see the
				// upper-case text.
				e.setValue(e.getValue().toUpperCase());
			}
		});
		generator.addListenerAfterAddLine(new StringListener() {
			@Override
			public void onNotify(StringObject e) {
				after.add(e.getValue());
			}
		});
		generator.addLine("first line");
		generator.generate();

		assertEquals(Arrays.asList("FIRST LINE"), after);
		assertEquals("FIRST LINE\r\n", read(generator));
	}

	@Test
	public void registerFinishedAndLineAdjustmentListeners() throws Exception {
		Generator generator = newGenerator();
		List<BasicRegister> registers = new ArrayList<BasicRegister>();
		List<String> finished = new ArrayList<String>();
		generator.addListenerAfterAddRegister(new RegisterListener() {
			@Override
			public void onRegister(RegisterObject e) {
				registers.add(e.getRegister());
			}
		});
		generator.addGeneratorReadingLineListener(new GeneratorReadingLineListener() {
			@Override
			public void adjustLine(GeneratorReadingLineObject e) {
				// Line numbers start at 1, and the prefix written here reaches the file.
				e.getLine().setLineStr(e.getLine().getLineNumber() + ":" + e.getLine().getLineStr());
			}
		});
		generator.addListenerFinishedGenerate(new FinishedGenerateListener() {
			@Override
			public void onFinish(FinishedGenerateObject e) {
				try {
					// getListStr is read as a file path whose contents equal the final output.
					finished.add(read(e.getListStr()));
				} catch (IOException exception) {
					finished.add(exception.toString());
				}
			}
		});
		Detail coffee = coffee();
		generator.addRegister(coffee);
		// The placeholder inside a raw line is also replaced by the total, here 2.
		generator.addLine("total " + GeneratorBasic.TOTAL_FILE_LINES);
		generator.generate();

		assertEquals(Arrays.asList(coffee), registers);
		String expected = "1:" + COFFEE + "\r\n2:total 2\r\n";
		assertEquals(Arrays.asList(expected), finished);
		assertEquals(expected, read(generator));
	}

	@Test
	public void blocksPerRegisterClassInTheOrderGiven() throws Exception {
		Generator generator = newGenerator();
		generator.addRegisterTemp(coffee());
		generator.addRegisterTemp(header());
		generator.addAllRegistersTemp(Arrays.asList(tea()));

		// Temporary lines are counted per register class: two Detail, one Header and none for a
		// class never added.
		assertEquals(2, generator.getTotalLinesFromRegisterTemp(Detail.class));
		assertEquals(1, generator.getTotalLinesFromRegisterTemp(Header.class));
		assertEquals(0, generator.getTotalLinesFromRegisterTemp(Delimited.class));
		List<String> read = new ArrayList<String>();
		// Lines of one class block are numbered from 1 in the order the registers were added.
		generator.readAllRegisterTemp(Detail.class, new GeneratorRegisterReader() {
			@Override
			protected void readingLine(String line, long lineNumber) {
				read.add(lineNumber + ":" + line);
			}
		});
		assertEquals(Arrays.asList("1:" + COFFEE, "2:" + TEA), read);

		// Blocks are written in the order of the class list, putting the header first though
		// coffee was added before it, and the returned 3 is the number of lines written.
		assertEquals(3, generator.generateAllRegistersTemp(Arrays.<Class>asList(Header.class, Detail.class)));
		generator.generate();

		assertEquals(HEADER + "3\r\n" + COFFEE + "\r\n" + TEA + "\r\n", read(generator));
		assertEquals(0, tempPath.list().length);
	}

	/**
	 * Fields covering several EnumDataFormat values, some left null, to pin what each format
	 * writes.
	 */
	public static class Formats implements BasicRegister {
		@MapText(startPos = 1, size = 8, format = EnumDataFormat.dateZero)
		private Date none;
		@MapText(startPos = 9, size = 8, format = EnumDataFormat.date)
		private Date blank;
		@MapText(startPos = 17, size = 1, format = EnumDataFormat.boolZeroUm)
		private Boolean flag = true;
		@MapText(startPos = 18, size = 1, format = EnumDataFormat.bool)
		private boolean active;
		@MapText(startPos = 19, size = 8, format = EnumDataFormat.stringDate)
		private String text = "05/03/2024";
		@MapText(startPos = 27, size = 4, format = EnumDataFormat.numeric)
		private String code = "7";
		@MapText(startPos = 31, size = 6, format = EnumDataFormat.numeric)
		private BigDecimal missing;

		public Date getNone() { return none; }
		public Date getBlank() { return blank; }
		public Boolean getFlag() { return flag; }
		public boolean isActive() { return active; }
		public String getText() { return text; }
		public String getCode() { return code; }
		public BigDecimal getMissing() { return missing; }
	}

	@Test
	public void everyFormatWithItsEmptyValue() throws Exception {
		Generator generator = newGenerator();
		generator.setMaskDate("yyyyMMdd");
		generator.setVrDefaultNumber(BigDecimal.ZERO);
		generator.addRegister(new Formats());
		generator.generate();

		// By position: null dateZero gives eight zeros, null date eight spaces, then the
		// boolZeroUm digit, N for the false bool, 05/03/2024 rewritten with the yyyyMMdd mask as
		// 20240305, 7 padded to 0007, and the null amount written from the zero default as 000,00.
		assertEquals("00000000        0N202403050007000,00\r\n", read(generator));
	}

	public static class Failing implements BasicRegister {
		@MapText(startPos = 1, size = 3)
		private String broken;

		public String getBroken() {
			throw new IllegalStateException("no value");
		}
	}

	@Test
	public void failingGetterGivesNoveltyExceptionNamingTheField() throws Exception {
		Generator generator = newGenerator();
		try {
			// addRegister reads the getters at once, so the failure surfaces here rather than in
			// generate, with the field name quoted in the message.
			generator.addRegister(new Failing());
			fail();
		} catch (NoveltyException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("'broken'"));
		}
	}

	private String generate(Generator generator, String line) throws Exception {
		generator.setFileName(line + ".txt");
		generator.addLine(line);
		generator.generate();
		return read(generator);
	}

	@Test
	public void defaultTemporaryFolderIsClearedBetweenGenerations() throws Exception {
		File tmpdir = folder.newFolder();
		// setProperty returns the old value so the finally block can restore it for other tests.
		String previous = System.setProperty("java.io.tmpdir", tmpdir.getAbsolutePath());
		try {
			Generator first = newGenerator();
			// An empty temp path makes the generator work in java.io.tmpdir; the second file
			// holding only its own line and the empty folder show nothing is left behind between
			// runs.
			first.setTempPath("");
			assertEquals("first\r\n", generate(first, "first"));
			Generator second = newGenerator();
			second.setTempPath("");
			assertEquals("second\r\n", generate(second, "second"));
			assertEquals(0, tmpdir.list().length);
		} finally {
			System.setProperty("java.io.tmpdir", previous);
		}
	}

	@Test
	public void webGenerationWritesIntoTheTemporaryFolder() throws Exception {
		File tmpdir = folder.newFolder();
		String previous = System.setProperty("java.io.tmpdir", tmpdir.getAbsolutePath());
		try {
			// With webFile and no output path set, the file is written straight into
			// java.io.tmpdir and is the only thing left there.
			assertEquals("web\r\n", generate(new Generator(EnumTypeGeneration.webFile), "web"));
			assertEquals(Arrays.asList("web.txt"), Arrays.asList(tmpdir.list()));
		} finally {
			System.setProperty("java.io.tmpdir", previous);
		}
	}
}
