/*
 * Two text alignment sides: left and right.
 */
package br.com.jalvalio.novelty2.text.generator.annotation.enumerated;

public enum EnumPosText {
	left, //Esquerda
	right; //Direita
}
