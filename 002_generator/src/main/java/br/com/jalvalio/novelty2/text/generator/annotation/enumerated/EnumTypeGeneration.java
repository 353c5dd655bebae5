/*
 * Lists two generation targets, textFile and webFile, with no other data.
 */
package br.com.jalvalio.novelty2.text.generator.annotation.enumerated;

public enum EnumTypeGeneration {
	
	textFile, webFile;

}
