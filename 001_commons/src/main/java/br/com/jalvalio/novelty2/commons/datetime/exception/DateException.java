package br.com.jalvalio.novelty2.commons.datetime.exception;

import br.com.jalvalio.novelty2.commons.exception.NoveltyException;

/**
 * Representa um erro relacionado à criação ou utilização de um objeto
 * {@link Date}.
 */
public class DateException extends NoveltyException
{
	/**
	 * Explicit serialization version; changing it makes previously serialized instances
	 * unreadable.
	 */
	private static final long serialVersionUID = -4628076488665731660L;

	/**
	 * Cria uma exceção sobre a data sem gerar outra exceção como origem.
	 * 
	 * @param exception Descrição do problema.
	 */
	public DateException(String exception)
	{
		// No cause is recorded, so getInternalException returns null.
		super(exception);
	}
}
