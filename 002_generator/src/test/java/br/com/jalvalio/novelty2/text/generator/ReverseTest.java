/*
 * Checks Reverse, which reads a text file line by line and, through a TextListener that picks a
 * register class per line, fills registers from their MapText fields. Files are first produced
 * with Generator, so writing and reading must agree; the errors gathered in getErros serve as
 * assertion messages and are checked for short lines and missing files.
 */
package br.com.jalvalio.novelty2.text.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.com.jalvalio.novelty2.commons.utility.DateTimeUtil;
import br.com.jalvalio.novelty2.text.generator.Registers.Delimited;
import br.com.jalvalio.novelty2.text.generator.Registers.Detail;
import br.com.jalvalio.novelty2.text.generator.Registers.Header;
import br.com.jalvalio.novelty2.text.generator.Registers.Kind;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumTypeGeneration;
import br.com.jalvalio.novelty2.text.generator.event.TextListener;
import br.com.jalvalio.novelty2.text.generator.event.TextObject;
import br.com.jalvalio.novelty2.text.generator.pojo.BasicControlRegister;
import br.com.jalvalio.novelty2.text.generator.pojo.BasicRegister;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ReverseTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Chooses the register class by the line's first character, as a caller does. */
	static final TextListener BY_FIRST_CHARACTER = new TextListener() {
		@Override
		public BasicControlRegister onReadRegister(TextObject e) {
			BasicControlRegister control = new BasicControlRegister();
			// The first character picks the class; any other character yields no register and an
			// error naming the line.
			switch (e.getLine().charAt(0)) {
			case 'H':
				control.setBasicRegister(new Header());
				break;
			case 'D':
				control.setBasicRegister(new Detail());
				break;
			default:
				control.getErros().add("Unknown line: " + e.getLine());
			}
			return control;
		}
	};

	/**
	 * Copies the generator's output path and name so Reverse reads the file just written.
	 */
	private Reverse reverse(GeneratorBasic generator, TextListener listener) {
		Reverse reverse = new Reverse();
		reverse.setFilePath(generator.getFilePath());
		reverse.setFileName(generator.getFileName());
		reverse.setTextListener(listener);
		return reverse;
	}

	@Test
	public void fixedWidthFileReadBackIntoRegisters() throws Exception {
		Generator generator = new Generator(EnumTypeGeneration.textFile);
		generator.setTempPath(folder.newFolder().getAbsolutePath());
		generator.setFilePath(folder.getRoot().getAbsolutePath());
		generator.setFileName("file.txt");
		generator.addRegister(GeneratorTest.header());
		generator.addAllRegisters(Arrays.asList(GeneratorTest.coffee(), GeneratorTest.tea()));
		generator.generate();

		Reverse reverse = reverse(generator, BY_FIRST_CHARACTER);
		// The mask matches the ddMMyyyy dates in generated lines, the comma marks amounts written
		// with a separator, and setDeleteFile removes the file after reading, as the last
		// assertion checks.
		reverse.setMaskDate("ddMMyyyy");
		reverse.setDecimalSeparator(",");
		reverse.setDeleteFile(true);
		List<BasicRegister> registers = reverse.reverse();

		// Registers come back in file order: header, coffee, tea.
		assertEquals(reverse.getErros().toString(), 3, registers.size());
		Header header = (Header) registers.get(0);
		assertEquals("ACME", header.getCompany());
		assertTrue(DateTimeUtil.equalsDate(DateTimeUtil.getDate(2024, 3, 15), header.getDate()));
		Detail tea = (Detail) registers.get(2);
		assertEquals("Tea", tea.getDescription());
		assertEquals(new BigDecimal("1234567.89"), tea.getAmount());
		assertEquals(Integer.valueOf(10), tea.getQuantity());
		assertTrue(DateTimeUtil.equalsDate(DateTimeUtil.getDate(2024, 3, 15), tea.getDate()));
		assertEquals(Kind.card, tea.getKind());
		assertEquals(Kind.cash, ((Detail) registers.get(1)).getKind());
		assertFalse(new File(folder.getRoot(), "file.txt").exists());
	}

	@Test
	public void delimitedFileReadBackByIndex() throws Exception {
		Generator generator = new Generator(EnumTypeGeneration.textFile);
		generator.setTempPath(folder.newFolder().getAbsolutePath());
		generator.setFilePath(folder.getRoot().getAbsolutePath());
		generator.setFileName("file.csv");
		generator.setDelimiter("|");
		// The start delimiter is off but the end one stays, so the line is Bread|3,25|2| and
		// reading splits it by the same delimiter.
		generator.setIncludeStartDelimiter(false);
		Delimited written = new Delimited();
		written.setDescription("Bread");
		written.setAmount(new BigDecimal("3.25"));
		written.setKind(Kind.card);
		generator.addRegister(written);
		generator.generate();

		Reverse reverse = reverse(generator, new TextListener() {
			@Override
			public BasicControlRegister onReadRegister(TextObject e) {
				BasicControlRegister control = new BasicControlRegister();
				control.setBasicRegister(new Delimited());
				return control;
			}
		});
		reverse.setDelimiter("|");
		reverse.setDecimalSeparator(",");
		List<BasicRegister> registers = reverse.reverse();

		assertEquals(reverse.getErros().toString(), 1, registers.size());
		Delimited read = (Delimited) registers.get(0);
		assertEquals("Bread", read.getDescription());
		assertEquals(new BigDecimal("3.25"), read.getAmount());
		assertEquals(Kind.card, read.getKind());
	}

	private static BigDecimal amount(Reverse reverse, String line) {
		return ((Detail) reverse.readRegister(line).getBasicRegister()).getAmount();
	}

	@Test
	public void amountsWithImpliedDecimalsOrWithASeparator() {
		Reverse reverse = new Reverse();
		// readRegister works on a single line with no file, so no path is set.
		reverse.setTextListener(BY_FIRST_CHARACTER);
		String line = "DTea         %s000115032024N02";

		// With no separator set, the last two digits are decimals: 0123456789 reads as 1234567.89.
		assertEquals(new BigDecimal("1234567.89"), amount(reverse, String.format(line, "0123456789")));
		reverse.setDecimalSeparator(",");
		// Once the comma is set it marks the decimal point, so 0001234,56 reads as 1234.56.
		assertEquals(new BigDecimal("1234.56"), amount(reverse, String.format(line, "0001234,56")));
		assertTrue(reverse.getErros().isEmpty());
	}

	@Test
	public void errorsAreCollectedAndStopTheReading() throws Exception {
		File file = folder.newFile("bad.txt");
		// DShort is too short to hold the twelve-character description, and X would be an unknown
		// line.
		Files.write(file.toPath(), "DShort\r\nX\r\n".getBytes());
		Reverse reverse = new Reverse();
		reverse.setFilePath(folder.getRoot().getAbsolutePath() + File.separator);
		reverse.setFileName("bad.txt");
		reverse.setTextListener(BY_FIRST_CHARACTER);

		List<BasicRegister> registers = reverse.reverse();

		// Only one error is kept, so reading stopped at the short line before reaching X.
		assertEquals(1, reverse.getErros().size());
		assertTrue(reverse.getErros().get(0), reverse.getErros().get(0).contains("'description'"));
		// The short line's Detail is still returned, with its amount left null.
		assertNull(((Detail) registers.get(0)).getAmount());

		reverse.setFileName("missing.txt");
		// Clearing first makes the count below cover only the missing file, which gives an empty
		// list and one error.
		reverse.getErros().clear();
		assertTrue(reverse.reverse().isEmpty());
		assertEquals(1, reverse.getErros().size());
	}
}
