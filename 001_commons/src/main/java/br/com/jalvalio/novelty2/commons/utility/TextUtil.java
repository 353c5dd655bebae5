package br.com.jalvalio.novelty2.commons.utility;

import org.apache.commons.lang3.StringUtils;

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
		return StringUtils.countMatches(text, character);
	}

	/**
	 * Completa o texto à esquerda com o caracter até o tamanho informado. Um texto maior não é cortado.
	 */
	public static String completeLeft(String text, char character, int size) {
		return StringUtils.leftPad(text, size, character);
	}

	/**
	 * Completa o texto à direita com o caracter até o tamanho informado. Um texto maior não é cortado.
	 */
	public static String completeRight(String text, char character, int size) {
		return StringUtils.rightPad(text, size, character);
	}

	/**
	 * @return Os últimos <code>size</code> caracteres do texto, ou o texto inteiro se for menor.
	 */
	public static String takeRight(String text, int size) {
		return StringUtils.right(text, size);
	}

	/**
	 * Remove a acentuação do texto: "Ação São" fica "Acao Sao".
	 */
	public static String clearCharacters(String text) {
		return StringUtils.stripAccents(text);
	}
}
