package br.com.jalvalio.novelty2.commons.exception;

import java.util.Objects;

public class NoveltyException extends Exception
{

	private static final long serialVersionUID = 7076804631941083395L;

	/**
	 * No cause is kept, so getInternalException returns null.
	 */
	public NoveltyException(String exception)
	{
		super(exception);
	}

	/**
	 * @param exception Descrição do problema que ocasionou a exceção.
	 * @param cause Exceção original ao gerar esta exceção.
	 */
	public NoveltyException(String exception, Throwable cause)
	{
		super(exception, cause);
		this.internalException = cause;
	}

	/**
	 * @param cause Exceção original ao gerar esta exceção.
	 * @param exception Descrição do problema que ocasionou a exceção.
	 */
	public NoveltyException(Throwable cause, String exception)
	{
		// The cause's message is appended to the given text before it reaches the superclass.
		super(createErrorMessage(exception, cause), cause);
		this.internalException = cause;
	}

	/**
	 * Monta o texto de erro e detalhes juntos.
	 */
	private static String createErrorMessage(String exception, Throwable cause)
	{
		String r = exception;
		if (Objects.nonNull(cause))
		{
			// Example: text "Falha" with cause message "timeout" gives "Falha\n\nErro:\ntimeout";
			// a null text becomes "null".
			r = new StringBuilder(String.valueOf(r)).append("\n\nErro:\n").append(cause.getMessage()).toString();
		}
		return r;
	}

	/**
	 * @return Retorna a exceção original ao gerar esta exceção.
	 */
	public Throwable getInternalException()
	{
		return this.internalException;
	}

	/**
	 * Exceção original ao gerar a exceção atual.
	 */
	private Throwable internalException;
}
