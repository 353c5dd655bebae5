package br.com.jalvalio.novelty2.commons.model.dll;

/**
 * Trabalha com um inteiro por referência no acesso a rotinas de DLLs.
 */
public class IntegerDLL
{
	/**
	 * Cria um Integer por referencia ao utilizar DLLs
	 */
	public IntegerDLL()
	{
		this.inicializar();
	}

	/**
	 * Zera o valor do Parametro
	 */
	public void inicializar()
	{
		// Only index 0 is ever used.
		intArray[ 0 ] = 0;
	}

	/**
	 * O parâmetro
	 * 
	 * @return int[]
	 */
	public int[] paramValue()
	{
		// Returns the same array, not a copy, so values the DLL writes into it are read back by
		// toInt.
		return intArray;
	}

	/**
	 * Retorna o valor do inteiro passado por referencia para a dll.
	 * 
	 * @return int O valor inteiro.
	 */
	public int toInt()
	{
		return intArray[ 0 ];
	}

	/**
	 * Retorna o valor do inteiro passado por referencia para a dll.
	 * 
	 * @return String O valor como String
	 */
	@Override
	public String toString()
	{
		return String.valueOf(this.toInt());
	}

	/**
	 * Contém o inteiro como um array para que ele possa ser modificado pela dll.
	 */
	private int[] intArray = new int[ 1 ];
}
