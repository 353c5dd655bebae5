/*
 * Reads a text file line by line on a worker thread and turns each line into a register object,
 * using a listener and reflection. For each line, readRegister asks the TextSource listener for a
 * BasicControlRegister holding a register instance. generateRegister then walks that register's
 * class hierarchy, superclasses first, and fills each MapText-annotated field from either a
 * delimited column or a fixed-width slice. Errors go into one shared list, and reading stops after
 * the first line that leaves the list non-empty. reverse waits for the worker and returns the
 * registers gathered, deleting the file afterwards if asked.
 */
package br.com.jalvalio.novelty2.text.generator;

import br.com.jalvalio.novelty2.commons.utility.BigDecimalUtil;
import br.com.jalvalio.novelty2.commons.utility.DateTimeUtil;
import br.com.jalvalio.novelty2.commons.utility.DateTimeUtilString;
import br.com.jalvalio.novelty2.commons.utility.ReflectionUtil;
import br.com.jalvalio.novelty2.commons.utility.TextUtil;
import br.com.jalvalio.novelty2.text.generator.annotation.MapText;
import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;
import br.com.jalvalio.novelty2.text.generator.event.TextListener;
import br.com.jalvalio.novelty2.text.generator.event.TextSource;
import br.com.jalvalio.novelty2.text.generator.pojo.BasicControlRegister;
import br.com.jalvalio.novelty2.text.generator.pojo.BasicRegister;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Reverse {
	private String fileName, filePath;
	/**
	 * Shared by the worker thread and the caller; created lazily by getErros and only appended to
	 * in this class.
	 */
	private List<String> erros;
	/**
	 * Forwards each raw line to the listener given by setTextListener; without one, readRegister
	 * returns null and every line yields nothing.
	 */
	private TextSource textSource = new TextSource();
	private String maskDate;
	private boolean deleteFile = false;
	private String delimiter;
	private String decimalSeparator;

	@SuppressWarnings({ "unchecked" })
	public List<BasicRegister> reverse() {
		// Final so the anonymous thread can add to it; the caller only reads it after the worker
		// has ended.
		final List<BasicRegister> registers = new ArrayList<BasicRegister>();

		Thread th = new Thread() {
			public void run() {
				// The path is plain concatenation, so filePath must end with its separator, e.g.
				// "/tmp/" + "in.txt".
				try (BufferedReader in = new BufferedReader(new FileReader(
						getFilePath() + getFileName()))) {
					BasicRegister register;
					String line;
					while ((line = in.readLine()) != null) {
						BasicControlRegister aux = null;
						if ((aux = readRegister(line)) != null) {
							if (aux.getBasicRegister() != null) {
								register = aux.getBasicRegister();
								registers.add(register);
							}
							if (aux.getErros() != null && aux.getErros().size() > 0) {
								getErros().addAll(aux.getErros());
							}
						}

						// Checked after each line, so an error from this line or an earlier call
						// ends the read; registers already added stay in the result.
						if (getErros().size() > 0)
							break;
					}
				} catch (IOException e) {
					// An IOException such as a missing file becomes a message instead of
					// propagating, and deleteFile still runs.
					getErros().add(e.getMessage());
				}
				// Runs after try-with-resources has closed the reader, so the file is no longer
				// held open when deleted.
				deleteFile();
			}
		};
		th.start();
		boolean interrupted = false;
		// Polls every two seconds, so the call behaves synchronously but may return up to two
		// seconds after the worker ends.
		while (th.isAlive()) {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				// Waiting goes on until the worker ends, and the interrupt is restored afterwards.
				interrupted = true;
			}
		}
		if (interrupted)
			Thread.currentThread().interrupt();
		return registers;
	}

	private void deleteFile() {
		if (!isDeleteFile())
			return;
		
		File file = new File(getFilePath() + getFileName());
		if (file.exists()) {
			file.delete();
		}
	}

	@SuppressWarnings("unchecked")
	public BasicControlRegister readRegister(String line) {
		// The listener decides which register class fits the line; returning null, or a control
		// without a register, leaves the line unmapped.
		BasicControlRegister aux = textSource.onReadRegister(line);

		if (aux != null && aux.getBasicRegister() != null) {
			aux.setBasicRegister(generateRegister(line, aux.getBasicRegister(),
					aux.getBasicRegister().getClass()));
		}
		return aux;
	}

	/**
	 * Função para preencher o registro
	 * 
	 * @param line
	 * @param register
	 * @param classe
	 */
	private BasicRegister generateRegister(String line, BasicRegister register, Class classe) {
		// Gerar registro superclasses
		if (classe.getSuperclass() != Object.class) {
			// Recursing first fills superclass fields before subclass fields; recursion stops at a
			// class whose superclass is Object.
			generateRegister(line, register, classe.getSuperclass());
		}

		for (Field field : classe.getDeclaredFields()) {
			// Any recorded error, including one from a superclass pass or an earlier line, stops
			// filling further fields.
			if (getErros().size() > 0)
				break;

			try {
				if (field.isAnnotationPresent(MapText.class)) {
					MapText map = field.getAnnotation(MapText.class);
					Object value = getValueField(map, field, line);

					if (field.getType().isEnum()) {
						Object obj = null;
						if (value != null) {
							// The first constant serves only as the receiver for the conversion
							// method, so it must be an instance method; e.g.
							// EnumDataFormat.numeric.fromInt(8) returns stringDate, with
							// Integer.class as the parameter type taken from the value.
							obj = field.getType().getEnumConstants()[0];
							obj = ReflectionUtil.invokeMethod(obj,
									map.nameEnumFuncFrom(), new Class<?>[] { value
											.getClass() }, new Object[] { value });
						}
						// Enum setters run even when obj is null, clearing the field; non-enum
						// fields with a null value are left as they were.
						ReflectionUtil.invokeMethod(register,
								ReflectionUtil.getMethodSetFromProperty(field.getName()),
								new Class<?>[] { field.getType() },
								new Object[] { obj });
					} else {
						if (value != null) {
							ReflectionUtil.invokeMethod(register,
									ReflectionUtil.getMethodSetFromProperty(field.getName()),
									new Class<?>[] { field.getType() },
									new Object[] { value });
						}
					}
				}
			} catch (Exception e) {
				// Any exception, parse failures from getValueField included, becomes one message
				// for this field.
				getErros()
				.add("The field '" + field.getName() + "' the class '"
						+ register.getClass().getName()
						+ "' fails when executing \"setFields()\"");
			}
		}

		return register;
	}

	private Object getValueField(MapText map, Field field, String line) throws Exception {
		String value = "";

		// Delimited mode needs startPos left unset, index set and a delimiter configured; anything
		// else is read as fixed width.
		if (map.startPos() <= -1 && map.index() >= 0 && getDelimiter() != null) { //É delimitado?
			// The backslash makes a symbol such as "|" literal in the regex; "a|b|c" with index 1
			// gives "b", and an index past the columns leaves value empty.
			String[] mapa = line.split("\\" + getDelimiter());
			if (map.index() <= (mapa.length - 1)) {
				value = mapa[map.index()];
			}
		} else {
			// startPos is 1-based: startPos 5 with size 3 takes characters 5 to 7; a shorter line
			// makes substring throw, which is recorded as a field error.
			value = line.substring(map.startPos() - 1, (map.startPos() - 1 + map.size()));
		}

		if (field.getType().equals(String.class)) { // Verificar o tipo de formato do texto
			if (map.format().equals(EnumDataFormat.stringDate)) { // Verificar se o campo é string date
				return DateTimeUtilString.parse(value.trim());
			} else {
				return value.trim();
			}

		} else if (field.getType().equals(Date.class)) {
			// Empty text gives null; otherwise the mask from getMaskDate applies, "yyyyMMdd" by
			// default.
			if (!value.equals(""))
				return DateTimeUtil.parse(value, getMaskDate());
			else
				return null;

		} else if (field.getType().equals(BigDecimal.class)) {
			// With a separator, "12,50" and "," give 12.50, and empty text gives 0.00; without
			// one, "1250" with decimal 2 is divided by 10^2 to give 12.50.
			if (getDecimalSeparator() != null && !getDecimalSeparator().trim().isEmpty()) {
				return new BigDecimal(value.length() <= 0 ? "0.00" : value.replace(getDecimalSeparator(), "."));
			} else {
				return BigDecimalUtil.divide(new BigDecimal(value.trim()), new BigDecimal(Math.pow(10, map.decimal())), map.decimal());
			}

		} else if (field.getType().equals(Integer.class)) {
			// The value is not trimmed, so it must hold only an integer with no padding.
			return Integer.parseInt(value);
			
		} else if (field.getType().equals(Boolean.class)) {
			// Yields true only for "true" in any letter case; any other text yields false.
			return Boolean.parseBoolean(value);
			
		} else if (field.getType().isEnum()) {
			// With the default fromInt, the value becomes an Integer (empty gives null) to match
			// fromInt(Integer); any other conversion method receives trimmed text.
			if (map.nameEnumFuncFrom().equals("fromInt")) {
				if (TextUtil.isEmpty(value)) {
					return null;
				} else {
					return Integer.parseInt(value);
				}
			} else {
				return value.trim();
			}
		} else if (map.format().equals(EnumDataFormat.bool) && field.getType().isPrimitive()) {
			return Boolean.parseBoolean(value);
		} else {
			return value.trim();
		}
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public List<String> getErros() {
		if (erros == null)
			erros = new ArrayList<String>();

		return erros;
	}

	public void setTextListener(TextListener listener) {
		textSource.setListener(listener);
	}

	public String getMaskDate() {
		// A null or empty mask falls back to "yyyyMMdd" and is stored for later calls.
		if (TextUtil.isEmpty(maskDate)) {
			maskDate = "yyyyMMdd";
		}
		return maskDate;
	}

	public void setMaskDate(String maskDate) {
		this.maskDate = maskDate;
	}

	public boolean isDeleteFile() {
		return deleteFile;
	}

	public void setDeleteFile(boolean deleteFile) {
		this.deleteFile = deleteFile;
	}

	public String getDelimiter() {
		return delimiter;
	}

	public void setDelimiter(String delimiter) {
		this.delimiter = delimiter;
	}

	public String getDecimalSeparator() {
		return decimalSeparator;
	}

	public void setDecimalSeparator(String decimalSeparator) {
		this.decimalSeparator = decimalSeparator;
	}
}
