package br.com.jalvalio.novelty2.commons.utility;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Classe utilitária para moeda.
 */
public class MoedaUtil {

	/**
	 * The constant ends with a space, so a value can be appended directly, as in "R$ 10,00".
	 */
	public static final String PREFIXO_REAL = "R$ ";
	
	/**
	 * Index 0 is the singular and index 1 the plural. These are the defaults kept by the
	 * no-argument constructor; the four-string constructor overwrites them per instance.
	 */
	private String moeda[] = { "real", "reais" };
	private String fracao[] = { "centavo", "centavos" };
	
	private static final Logger LOGGER = Logger.getLogger(MoedaUtil.class.getName());	
	
	/**
	 * Construtor
	 * 
	 * @param moedaSingular Moeda no singular (um real)
	 * @param moedaPlural Moeda no plural (dois reais)
	 * @param fracaoSingular Fracao no singular (um centavo)
	 * @param fracaoPlural Fracao no plural (dois centavos)
	 */
	public MoedaUtil(String moedaSingular, String moedaPlural, String fracaoSingular, String fracaoPlural) {
		moeda[0] = moedaSingular;
		moeda[1] = moedaPlural;
		fracao[0] = fracaoSingular;
		fracao[1] = fracaoPlural;
	}
	
	/**
	 * Construtor
	 * 
	 * @param moeda Moeda (singular, plural)
	 * @param fracao Fracao (singular, plural)
	 */
	public MoedaUtil(String[] moeda, String[] fracao) {
		// The arrays are stored as given, not copied, so later changes by the caller show up here.
		// Each array needs at least two entries.
		this.moeda = moeda;
		this.fracao = fracao;
	}
	
	/**
	 * Construtor
	 */
	public MoedaUtil() {
		
	}
	

	/**
	 * Transforma o numero em forma de moeda por extenso.
	 * 
	 * @param valor
	 * @return extenso
	 */
	public String porExtenso(Integer valor) {
		return porExtenso(new BigDecimal(valor.intValue()));
	}

	/**
	 * Transforma o numero em forma de moeda por extenso.
	 * 
	 * @param valor
	 * @return extenso
	 */
	public String porExtenso(BigDecimal valor) {
		// Cents that round to one hundred carry into the reais: 1.995 gives "dois reais".
		if (Math.round(valor.remainder(BigDecimal.ONE).doubleValue() * 100) == 100) {
			valor = new BigDecimal(valor.toBigInteger()).add(BigDecimal.ONE);
		}
		// This splits off the absolute fractional part. For example, 12.34 gives depVirgula 0.34
		// and antesVirgula 12.00.
		BigDecimal depVirgula = valor.subtract(new BigDecimal(valor.toBigInteger())).abs();
		BigDecimal antesVirgula = valor.subtract(depVirgula);
		
		StringBuilder moedaExtenso = new StringBuilder();
		// intValueExact throws ArithmeticException when the integer part is outside the int range.
		moedaExtenso.append(new NumericoUtil().porExtensoGrande(BigInteger.valueOf(antesVirgula.intValueExact())));
		if(moedaExtenso.length() > 0) {
			moedaExtenso.append(" ");
			// intValue truncates the value, so 1.50 still takes the singular: "um real e cinquenta
			// centavos".
			if(valor.intValue() == 1) {
				moedaExtenso.append(moeda[0]);
			} else {
				moedaExtenso.append(moeda[1]);	
			}
		}
		
		Double valorFracao =  valor.remainder(BigDecimal.ONE).doubleValue();
		// A fraction below one cent writes no cents part at all. For example, 5.004 gives only the
		// reais.
		if(valorFracao < 0.01) {
		} else {
			moedaExtenso.append(
					(moedaExtenso.length() > 0 ? " e " : "")
			);
			
			// The fraction is rounded to whole cents: 0.346 becomes 34.6, which rounds to 35.
			double vFracao = Math.round(valor.remainder(BigDecimal.ONE).doubleValue() * 100);
			moedaExtenso.append(new NumericoUtil().porExtenso(vFracao));
			if(moedaExtenso.length() > 0) {
				moedaExtenso.append(" ");
				if(vFracao == 1) {
					moedaExtenso.append(fracao[0]);

				} else {
					moedaExtenso.append(fracao[1]);
				}
			}			
		}
		return moedaExtenso.toString();
	}
	
	/**
	 * Transforma o numero em forma de moeda por extenso.
	 * 
	 * @param valor
	 * @return extenso
	 */
	public String porExtenso(BigInteger valor) {
		return porExtenso(new BigDecimal(valor));
	}	
	
	/**
	 * Converte uma string formatada como Moeda, para BigDecimal.
	 * 
	 * @param moeda
	 * @return O valor da moeda, em BigDecimal. Retorna ZERO em caso de erro.
	 */
	public static BigDecimal convertMoedaToBigDecimal(final String moeda){
		BigDecimal valor = BigDecimal.ZERO;
		if ( !TextUtil.isEmpty(moeda) ){
			try {
				if ( isMoeda(moeda) ){
					// A comma marks Brazilian formatting: "1.234,56" becomes "1234.56". Without a
					// comma, "1.234" parses as one point two three four.
					valor = new BigDecimal(moeda.replace(".", "").replace(",", "."));
				} else {
					valor = new BigDecimal(moeda);
				}
			} catch (Exception exception){
				LOGGER.log(Level.WARNING, exception.getMessage(), exception);
				valor =  BigDecimal.ZERO;
			}
		}
		return valor;
	}
	
	/**
	 * Verifica se a string informada eh uma moeda valida. 
	 * 
	 * @param valor
	 * @return <code>true</code> se for uma moeda valida, <code>false</code> em caso contrario.
	 */
	public static boolean isMoeda(final String valor){
		// Only the presence of a comma is checked, not the digits.
		if ( !TextUtil.isEmpty(valor) && valor.contains(",") ){
			return true;
		}
		return false;
	}

}
