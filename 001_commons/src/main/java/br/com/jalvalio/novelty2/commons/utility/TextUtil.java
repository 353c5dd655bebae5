package br.com.jalvalio.novelty2.commons.utility;

import java.text.Normalizer;

/**
 * Métodos utilitários para textos.
 */
public class TextUtil {

	/**
	 * @param value
	 * @return <code>true</code> se o texto for <code>null</code> ou tiver apenas espaços.
	 */
	public static boolean isEmpty(String value) {
		return value == null || value.trim().length() == 0;
	}

	/**
	 * @param value
	 * @return <code>true</code> se o caracter for um espaço em branco (o valor de "nenhum caracter informado").
	 */
	public static boolean isEmpty(char value) {
		return Character.isWhitespace(value);
	}

	/**
	 * @param value
	 * @return <code>true</code> se o objeto for <code>null</code>.
	 */
	public static boolean isEmpty(Object value) {
		return value == null;
	}

	/**
	 * @param text
	 * @param character
	 * @return Quantas vezes o caracter aparece no texto.
	 */
	public static int countCharacters(String text, char character) {
		int count = 0;
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) == character) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Completa o texto à esquerda com o caracter até o tamanho informado. Um texto maior não é cortado.
	 */
	public static String completeLeft(String text, char character, int size) {
		return completeRight("", character, size - text.length()) + text;
	}

	/**
	 * Completa o texto à direita com o caracter até o tamanho informado. Um texto maior não é cortado.
	 */
	public static String completeRight(String text, char character, int size) {
		StringBuilder r = new StringBuilder(text);
		while (r.length() < size) {
			r.append(character);
		}
		return r.toString();
	}

	/**
	 * @return Os últimos <code>size</code> caracteres do texto, ou o texto inteiro se for menor.
	 */
	public static String takeRight(String text, int size) {
		if (text.length() <= size) {
			return text;
		}
		return text.substring(text.length() - size);
	}

	/**
	 * Remove a acentuação do texto: "Ação São" fica "Acao Sao".
	 */
	public static String clearCharacters(String text) {
		return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
	}
}
