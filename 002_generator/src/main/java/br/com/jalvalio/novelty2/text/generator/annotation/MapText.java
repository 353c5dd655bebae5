package br.com.jalvalio.novelty2.text.generator.annotation;

import br.com.jalvalio.novelty2.text.generator.annotation.enumerated.EnumDataFormat;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Maps a field to a slice of a line: by 1-based startPos and size for fixed width, or by index for
 * delimited lines. startPos must stay at -1 for index to apply.
 */
@Target({ElementType.ANNOTATION_TYPE, ElementType.FIELD, ElementType.LOCAL_VARIABLE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface MapText {
	//Tamanho do campo
	int size() default 0;
	//Posição inicial no arquivo texto
	int startPos() default -1;
	//Posição do dado no arquivo em caso delimitado
	int index() default -1;
	//Formato do campo
	EnumDataFormat format() default EnumDataFormat.alfaNumeric;
	//Casas decimais se houver
	int decimal() default 2;
	//Função para retornar o dado propriedade em inteiro
	String nameEnumFuncTo() default "toInt";
	//Função para retornar o inteiro do dado em propriedade
	String nameEnumFuncFrom() default "fromInt";

}
