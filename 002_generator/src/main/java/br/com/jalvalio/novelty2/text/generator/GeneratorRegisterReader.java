package br.com.jalvalio.novelty2.text.generator;

/**
 * Callback for readAllRegisterTemp. It receives each line without its terminator and the line's
 * 1-based number.
 */
public abstract class GeneratorRegisterReader
{
	/**
	 * Método que irá receber uma nova linha para ser processada pelo sub-classe.
	 * 
	 * @param String line
	 * @param long lineNumber 
	 * @throws Exception 
	 **************************************************************************************/
	protected abstract void readingLine(String line, long lineNumber) throws Exception;

}
