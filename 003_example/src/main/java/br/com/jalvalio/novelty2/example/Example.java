/*
 * Builds a fixed-width text file from a header register, three payment registers and a raw trailer
 * line, prints the file, then parses it back with Reverse and prints the parsed registers and any
 * errors. Each register's fields land in columns set by their MapText start position and size. On
 * reading, an anonymous listener picks the register class for each line by its first character.
 * The reader is pointed at the generator's file path and name, so generate has to run before
 * reverse.
 */
package br.com.jalvalio.novelty2.example;

import br.com.jalvalio.novelty2.commons.utility.DateTimeUtil;
import br.com.jalvalio.novelty2.commons.utility.MoedaUtil;
import br.com.jalvalio.novelty2.text.generator.Generator;
import br.com.jalvalio.novelty2.text.generator.GeneratorBasic;
import br.com.jalvalio.novelty2.text.generator.Reverse;
import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumTypeGeneration;
import br.com.jalvalio.novelty2.text.generator.event.TextListener;
import br.com.jalvalio.novelty2.text.generator.event.TextObject;
import br.com.jalvalio.novelty2.text.generator.pojo.BasicControlRegister;
import br.com.jalvalio.novelty2.text.generator.pojo.BasicRegister;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Date;

/**
 * Writes a fixed-width file of a header, three payments and a trailer with the line count, reads
 * it back and prints both.
 */
public class Example {

	/**
	 * Codes 1 and 2 are single digits, so they fit the one-character method column of Payment.
	 */
	public enum Method {
		cash(1), card(2);

		private final Integer value;

		Method(Integer value) { this.value = value; }

		public Integer toInt() { return value; }

		/**
		 * Any code other than 1 or 2 yields null, and a null argument fails on unboxing. Being an
		 * instance method, it needs an existing constant to be called on.
		 */
		public Method fromInt(Integer value) {
			return value == 1 ? cash : value == 2 ? card : null;
		}
	}

	public static class Header implements BasicRegister {
		/**
		 * Columns are 1-based. Type is column 1, company is columns 2–21 and date is columns
		 * 22–29, whose eight characters fit the ddMMyyyy mask that Reverse is given below.
		 */
		@MapText(startPos = 1, size = 1) private String type = "H";
		@MapText(startPos = 2, size = 20) private String company;
		@MapText(startPos = 22, size = 8, format = EnumDataFormat.date) private Date date;

		public String getType() { return type; }
		public void setType(String type) { this.type = type; }
		public String getCompany() { return company; }
		public void setCompany(String company) { this.company = company; }
		public Date getDate() { return date; }
		public void setDate(Date date) { this.date = date; }

		@Override
		public String toString() {
			return "Header[company=" + company + ", date=" + DateTimeUtil.format(date) + "]";
		}
	}

	public static class Payment implements BasicRegister {
		/**
		 * Type is column 1, customer 16 characters from column 2, amount columns 17–28 and method
		 * column 29. A payment line is therefore 29 characters wide, and its P prefix is what the
		 * listener tests for.
		 */
		@MapText(startPos = 1, size = 1) private String type = "P";
		@MapText(startPos = 2, size = 15) private String customer;
		@MapText(startPos = 17, size = 12, format = EnumDataFormat.numeric) private BigDecimal amount;
		@MapText(startPos = 29, size = 1, format = EnumDataFormat.integer) private Method method;

		public Payment() {
		}

		/**
		 * The amount is parsed from a string, so "1500" gives a BigDecimal with scale 0, while
		 * "89.90" keeps its two decimals.
		 */
		Payment(String customer, String amount, Method method) {
			this.customer = customer;
			this.amount = new BigDecimal(amount);
			this.method = method;
		}

		public String getType() { return type; }
		public void setType(String type) { this.type = type; }
		public String getCustomer() { return customer; }
		public void setCustomer(String customer) { this.customer = customer; }
		public BigDecimal getAmount() { return amount; }
		public void setAmount(BigDecimal amount) { this.amount = amount; }
		public Method getMethod() { return method; }
		public void setMethod(Method method) { this.method = method; }

		@Override
		public String toString() {
			return "Payment[customer=" + customer + ", amount=" + amount + ", method=" + method + "]";
		}
	}

	public static void main(String[] args) throws Exception {
		String folder = System.getProperty("java.io.tmpdir") + File.separator + "novelty2-example";

		Generator generator = new Generator(EnumTypeGeneration.textFile);
		generator.setTempPath(folder + File.separator + "tmp");
		generator.setFilePath(folder);
		generator.setFileName("payments.txt");
		Header header = new Header();
		header.setCompany("Padaria São João");
		header.setDate(DateTimeUtil.getDate(2024, 3, 15));
		generator.addRegister(header);
		generator.addAllRegisters(Arrays.asList(new Payment("Ana", "1234.56", Method.cash),
				new Payment("Bruno", "89.90", Method.card), new Payment("Carla", "1500", Method.card)));
		// The trailer goes in as a plain line rather than a register, so it has no MapText layout.
		generator.addLine("T" + GeneratorBasic.TOTAL_FILE_LINES);
		generator.generate();

		System.out.println("Generated " + generator.getFilePath() + generator.getFileName() + ":");
		Files.readAllLines(Paths.get(generator.getFilePath() + generator.getFileName())).forEach(System.out::println);

		Reverse reverse = new Reverse();
		reverse.setFilePath(generator.getFilePath());
		reverse.setFileName(generator.getFileName());
		// The mask and separator govern how the reader parses the date column and the amount
		// column.
		reverse.setMaskDate("ddMMyyyy");
		reverse.setDecimalSeparator(",");
		reverse.setTextListener(new TextListener() {
			@Override
			public BasicControlRegister onReadRegister(TextObject e) {
				// The trailer line, with the line count, maps to no register and is skipped.
				if (e.getLine().startsWith("T")) {
					return null;
				}
				BasicControlRegister control = new BasicControlRegister();
				// Lines that start with H get Header. Every other non-trailer line is parsed with
				// the Payment layout, so a line with an unexpected prefix is still read as a
				// payment.
				control.setBasicRegister(e.getLine().startsWith("H") ? new Header() : new Payment());
				return control;
			}
		});
		System.out.println("Read back:");
		// Parsed registers print through their toString methods. Read problems are collected by
		// the reader and printed afterwards rather than thrown.
		reverse.reverse().forEach(System.out::println);
		reverse.getErros().forEach(System.out::println);

		System.out.println(new MoedaUtil().porExtenso(new BigDecimal("1234.56")) + " em "
				+ DateTimeUtil.formatRefExtMonth("202403", " de "));
	}
}
