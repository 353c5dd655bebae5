package br.com.jalvalio.novelty2.commons.utility;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Classe utilitária para numericos.
 */
public class NumericoUtil {

	/**
	 * Row 0 holds 0 to 19. Row 1 holds the tens, indexed by the tens digit minus 2. In row 2,
	 * index 0 is exactly 100 and the other indexes follow the hundreds digit.
	 */
	private static final String[][] NUMEROS = { 
			{"zero", "um", "dois", "tr\u00eas", "quatro", "cinco", "seis", "sete", "oito", "nove",
					"dez", "onze", "doze", "treze", "quatorze", "quinze", "dezesseis",
					"dezessete", "dezoito", "dezenove" }, 
			{"vinte", "trinta", "quarenta", "cinquenta", "sessenta", "setenta", "oitenta", "noventa" }, 
			{"cem", "cento", "duzentos", "trezentos", "quatrocentos", "quinhentos", "seiscentos", "setecentos", "oitocentos", "novecentos" } };

	/**
	 * Each row is a three-digit group counted from the right: 0 is units, 1 is thousands, and so
	 * on. Column 0 is singular and column 1 plural. Nine rows cover at most 27 digits; a longer
	 * number overruns the table.
	 */
	private static final String[][] ORDEM = {{"",""},
			{"mil","mil"}, {"milh\u00e3o","milh\u00f5es"}, {"bilh\u00e3o","bilh\u00f5es"},
			{"trilh\u00e3o","trilh\u00f5es"}, {"quatrilh\u00e3o","quatrilh\u00f5es"}, 
			{"quintilh\u00e3o","quintilh\u00f5es"}, {"sextilh\u00e3o","sextilh\u00f5es"},
			{"septilh\u00e3o","septilh\u00f5es"}};
	
	/**
	 * Transforma o numero por extenso.
	 * 
	 * @param numero
	 * @return extenso
	 */
	public String porExtensoGrande(BigInteger numero) {
		return porExtenso(numero.toString());
	}
	
	/**
	 * Transforma o numero por extenso.
	 * 
	 * @param numero
	 * @return extenso
	 */
	public String porExtenso(Double numero) {
		// The fraction is dropped, so 12.9 is written as "doze", and no int limit applies.
		return porExtenso(BigDecimal.valueOf(numero));
	}
	
	/**
	 * Transforma o numero por extenso.
	 * 
	 * @param numero
	 * @return extenso
	 */
	public String porExtenso(BigInteger numero) {
		return porExtensoGrande(numero);
	}
	
	/**
	 * Transforma o numero por extenso.
	 * 
	 * @param numero
	 * @return extenso
	 */
	public String porExtenso(BigDecimal numero) {
		return porExtenso(numero.toBigInteger());
	}	

	/**
	 * Transforma o numero por extenso.
	 * 
	 * @param numero
	 * @return extenso
	 */
	public String porExtenso(String numero) {
		// The input must be digits only. Padding to a multiple of three keeps substring(i, i + 3)
		// in bounds: "1234" becomes "001234".
		numero = completarAgrupamentos(numero);

		StringBuilder extenso = new StringBuilder();
		
		// This starts at the highest group. For "001234" it gives 1, the thousands.
		int nOrdem = (numero.length() / 3) - 1;
		for (int i = 0; i < numero.length(); i += 3) {
			String agrupamento = numero.substring(i, i + 3);

			String decomposto = decomporAgrupamento(agrupamento);

			// All-zero groups are skipped, so 1000000 writes only "um milhão".
			if (decomposto.trim().length() <= 0) {
			} else {

				extenso.append(
						conjuncao(nOrdem, numero, agrupamento)
					).append(
							decomposto
					);
				
				// The singular is used only for the group "001". The group "002" gives "milhões".
				String ordemExtenso = ORDEM[nOrdem][agrupamento.equals("001")?0:1];
				
				if(decomposto.equals(NUMEROS[0][1]) && ordemExtenso.equals(ORDEM[1][0])){
					//apaga a palavra "um", para escrever apenas "mil"
					extenso.delete(extenso.length() - NUMEROS[0][1].length(), extenso.length());
				} else {
					extenso.append(
							(ordemExtenso.length() > 0?" ":"")
					);	
				}
				
				extenso.append(
						ordemExtenso
				);
			}

			nOrdem--;
		}

		// An input of all zeros produces nothing above, so the result falls back to "zero".
		return extenso.length()>0?extenso.toString():NUMEROS[0][0];
	}

	/**
	 * The first group takes no separator and middle groups take ", ". The last group takes " e "
	 * when its hundreds or its tens and units are zero, as in 1200, which gives "mil e duzentos",
	 * and 1001, which gives "mil e um". Otherwise it takes a space, as in "mil duzentos e trinta e
	 * quatro".
	 */
	private String conjuncao(int nOrdem, String numero, String agrupamento) {
		// definir a conjunção a ser usada entre os agrupamentos
		boolean primeiro = (numero.length() / 3 - 1) == nOrdem;
		if (!primeiro && nOrdem == 0 && agrupamento.charAt(0) != '0' && !agrupamento.substring(1).equals("00"))
			return " ";
		else if (!primeiro && nOrdem >= 1)
			return ", ";
		else
			return primeiro ? "" : " e ";
    }

	/**
	 * Completa o numero com zeros a esquerda ate que seu tamanho seja multiplo de tres.
	 * 
	 * @param numero
	 * @return String do numero formatado. Não retorna <code>null</code>.
	 */
    private String completarAgrupamentos(final String numero) {
        int numZeros = 3 - (numero.length() % 3);
        if ( numZeros != 3 ){
        	// With numZeros 2 this builds "%02d", which yields "00".
        	String format = String.format("%%0%dd", numZeros);
            return String.format(format, 0) + numero;
        } else {
        	return numero;
        } 
	}

	private String decomporAgrupamento(String agrupamento) {
		Integer centena = Integer.parseInt(agrupamento.substring(0, 1));
		Integer dezena = Integer.parseInt(agrupamento.substring(1, 2));
		Integer unidade = Integer.parseInt(agrupamento.substring(2, 3));

		StringBuilder decomposto = new StringBuilder();
		
		if (centena > 0) {
			// Exactly 100 is "cem", while 101 is "cento e um".
			if(centena.intValue() == 1 && dezena.intValue() == 0 && unidade.intValue() == 0) {
				return NUMEROS[2][0];
			} 
			decomposto.append(NUMEROS[2][centena]);
		}

		escreverDezenasEUnidades(dezena, unidade, decomposto);

		return decomposto.toString();
	}

	private void escreverDezenasEUnidades(Integer dezena, Integer unidade, StringBuilder decomposto) {
		int numero = (10 * dezena) + unidade;
		// Values 1 to 19 are single words. Above that, the tens and units are joined by " e ", so
		// 45 is "quarenta e cinco".
		if (numero > 0 && numero < 20) {
			decomposto.append(
					(decomposto.length() > 0? " e " : "")
			).append(
					NUMEROS[0][numero]
			);
		} else {
			if (dezena != 0) {
				decomposto.append(
						(decomposto.length() > 0 ? " e " : "")
				).append(
								NUMEROS[1][dezena - 2]
						);
			}
			if (unidade != 0) {
				decomposto.append(
						(decomposto.length() > 0 ? " e " : "")
				).append(
								NUMEROS[0][unidade]
						);
			}
		}
	}
}
