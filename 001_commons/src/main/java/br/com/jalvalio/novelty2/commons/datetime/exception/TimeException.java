package br.com.jalvalio.novelty2.commons.datetime.exception;

import br.com.jalvalio.novelty2.commons.exception.NoveltyException;

/**
 * Representa um erro relacionado à criação ou utilização de um objeto
 * {@link Time}.
 */
public class TimeException extends NoveltyException
{
	/**
	 * Explicit serialization version; changing it makes previously serialized instances
	 * unreadable.
	 */
	private static final long serialVersionUID = -4628076488665731660L;

	/**
	 * Cria uma exceção relacionada ao tempo sem gerar outra exceção como origem.
	 * 
	 * @param exception Descrição do problema.
	 */
	public TimeException(String exception)
	{
		// Only the message is stored, with no cause, so getInternalException returns null.
		super(exception);
	}

}
