package br.com.jalvalio.novelty2.commons.model.dll;

/**
 * Permite que uma string seja alterada por uma DLL através da referencia.
 */
public class StringDLL
{

	/**
	 * Cria um parametro string que pode ser alterado por uma dll, para isso,
	 * ele será repassado como referência.
	 * 
	 * @param length Tamanho da string.
	 */
	public StringDLL(int length)
	{
		// Example: length 10 allocates 11 bytes, all set to spaces (32).
		bytes = new byte[ length + 1 ]; // Aloca um espaço a mais para o final
		// da string
		inicializar();
	}

	/**
	 * Preenche o conteúdo do parâmetro com espaços.
	 */
	public void inicializar()
	{
		for (int i = 0; i < bytes.length; i++)
		{
			bytes[ i ] = 32;
		}
	}

	/**
	 * O valor do parâmetro.
	 * 
	 * @return byte[]
	 */
	public byte[] paramValue()
	{
		return bytes;
	}

	/**
	 * Retorna o conteúdo do parâmetro string passado como referência para a dll.
	 * 
	 * @return String O texto.
	 */
	@Override
	public String toString()
	{
		// Trimming removes the space padding; bytes are decoded with the platform default charset.
		return new String(bytes).trim();
	}

	public void setValue(String value)
	{
		// Copies at most the buffer size; positions past the end of the value keep their previous
		// content.
		byte[] bytes = value.getBytes();
		for (int i = 0; i < bytes.length; i++)
		{
			if (i >= this.bytes.length)
			{
				return;
			}
			this.bytes[ i ] = bytes[ i ];
		}
	}

	/**
	 * O parâmetro.
	 */
	private byte bytes[];
}
