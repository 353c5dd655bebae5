/*
 * A checked exception that carries, beside the message and cause, an optional numeric help id and
 * an optional help text. Every other constructor delegates to the one taking message, cause, help
 * id and help text, passing null for whatever it leaves out. So both getters return null unless a
 * constructor that takes that value was used.
 */
package br.com.jalvalio.novelty2.commons.exception;

public class InformationException extends Exception
{
	private static final long serialVersionUID = 1L;

	private final Long helpId;

	private final String helpText;

	public InformationException(final String message)
	{
		this(message, null, null, null);
	}

	public InformationException(final String message, final Long helpId)
	{
		this(message, null, helpId, null);
	}

	public InformationException(final String message, final String helpText)
	{
		this(message, null, null, helpText);
	}

	public InformationException(final String message, final Long helpId, final String helpText)
	{
		this(message, null, helpId, helpText);
	}

	public InformationException(final String message, final Throwable cause)
	{
		this(message, cause, null, null);
	}

	public InformationException(final String message, final Throwable cause, final Long helpId)
	{
		this(message, cause, helpId, null);
	}

	public InformationException(final String message, final Throwable cause, final String helpText)
	{
		this(message, cause, null, helpText);
	}

	/**
	 * The message is taken from the cause. A null cause therefore throws NullPointerException
	 * here, and a cause without a message leaves this exception's message null.
	 */
	public InformationException(final Throwable cause)
	{
		this(cause.getMessage(), cause, null, null);
	}

	public InformationException(final Throwable cause, final Long helpId)
	{
		this(cause.getMessage(), cause, helpId, null);
	}

	public InformationException(final Throwable cause, final String helpText)
	{
		this(cause.getMessage(), cause, null, helpText);
	}
	public InformationException(final Throwable cause, final Long helpId, final String helpText)
	{
		this(cause.getMessage(), cause, helpId, helpText);
	}

	/**
	 * This is the only place the two final fields are set. Exception itself keeps the message and
	 * cause.
	 */
	public InformationException(final String message, final Throwable cause, final Long helpID, final String helpText)
	{
		super(message, cause);
		this.helpId = helpID;
		this.helpText = helpText;
	}

	public Long getHelpId()
	{
		return helpId;
	}

	public String getHelpText()
	{
		return helpText;
	}

}
