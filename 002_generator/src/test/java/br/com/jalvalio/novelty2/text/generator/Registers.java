/*
 * Defines the register types that the generator and reverse tests write and read back: a
 * fixed-width Header and Detail placed by MapText startPos and size, and a Delimited type placed
 * by index. Kind supplies an enum field written through the integer format.
 */
package br.com.jalvalio.novelty2.text.generator;

import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.novelty2.text.generator.pojo.BasicRegister;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Register classes shared by the generator and reverse tests.
 */
public class Registers {

	/**
	 * The generated files show cash as 1 and card as 2, padded to 01 and 02 in fixed width.
	 */
	public enum Kind {
		cash(1), card(2);

		private final Integer value;

		Kind(Integer value) {
			this.value = value;
		}

		public Integer toInt() {
			return value;
		}

		/**
		 * Scans all constants for an equal value and gives null when none matches; being an
		 * instance method, it needs some constant to be called on.
		 */
		public Kind fromInt(Integer value) {
			for (Kind kind : values()) {
				if (kind.value.equals(value)) {
					return kind;
				}
			}
			return null;
		}
	}

	public static class Header implements BasicRegister {
		/**
		 * Type defaults to H, so every Header line starts with the letter the reverse listener
		 * uses to choose the class.
		 */
		@MapText(startPos = 1, size = 1)
		private String type = "H";
		@MapText(startPos = 2, size = 10)
		private String company;
		@MapText(startPos = 12, size = 8, format = EnumDataFormat.date)
		private Date date;
		/**
		 * No size is given, and the placeholder is replaced at generation time by the file's line
		 * count, for example 3 for a header and two details.
		 */
		@MapText(startPos = 20)
		private String total = GeneratorBasic.TOTAL_FILE_LINES;

		public String getType() { return type; }
		public void setType(String type) { this.type = type; }
		public String getCompany() { return company; }
		public void setCompany(String company) { this.company = company; }
		public Date getDate() { return date; }
		public void setDate(Date date) { this.date = date; }
		public String getTotal() { return total; }
		public void setTotal(String total) { this.total = total; }
	}

	public static class Detail implements BasicRegister {
		@MapText(startPos = 1, size = 1)
		private String type = "D";
		@MapText(startPos = 2, size = 12)
		private String description;
		/**
		 * Ten positions include the comma and two decimals, so 12.5 becomes 0000012,50.
		 */
		@MapText(startPos = 14, size = 10, format = EnumDataFormat.numeric)
		private BigDecimal amount;
		@MapText(startPos = 24, size = 4, format = EnumDataFormat.integer)
		private Integer quantity;
		@MapText(startPos = 28, size = 8, format = EnumDataFormat.date)
		private Date date;
		/**
		 * Written as S or N in the generated lines.
		 */
		@MapText(startPos = 36, size = 1, format = EnumDataFormat.bool)
		private Boolean paid;
		@MapText(startPos = 37, size = 2, format = EnumDataFormat.integer)
		private Kind kind;

		/**
		 * The no-arg constructor lets the reverse listener create an empty Detail to fill.
		 */
		public Detail() {
		}

		public Detail(String description, BigDecimal amount, Integer quantity, Date date, Boolean paid, Kind kind) {
			this.description = description;
			this.amount = amount;
			this.quantity = quantity;
			this.date = date;
			this.paid = paid;
			this.kind = kind;
		}

		public String getType() { return type; }
		public void setType(String type) { this.type = type; }
		public String getDescription() { return description; }
		public void setDescription(String description) { this.description = description; }
		public BigDecimal getAmount() { return amount; }
		public void setAmount(BigDecimal amount) { this.amount = amount; }
		public Integer getQuantity() { return quantity; }
		public void setQuantity(Integer quantity) { this.quantity = quantity; }
		public Date getDate() { return date; }
		public void setDate(Date date) { this.date = date; }
		public Boolean getPaid() { return paid; }
		public void setPaid(Boolean paid) { this.paid = paid; }
		public Kind getKind() { return kind; }
		public void setKind(Kind kind) { this.kind = kind; }
	}

	/** Fields by index, declared out of index order, for delimited files. */
	public static class Delimited implements BasicRegister {
		/**
		 * Declared out of index order, yet written and read as description, amount, kind, by
		 * index.
		 */
		@MapText(index = 2, format = EnumDataFormat.integer)
		private Kind kind;
		@MapText(index = 0)
		private String description;
		@MapText(index = 1, format = EnumDataFormat.numeric)
		private BigDecimal amount;

		public String getDescription() { return description; }
		public void setDescription(String description) { this.description = description; }
		public BigDecimal getAmount() { return amount; }
		public void setAmount(BigDecimal amount) { this.amount = amount; }
		public Kind getKind() { return kind; }
		public void setKind(Kind kind) { this.kind = kind; }
	}
}
