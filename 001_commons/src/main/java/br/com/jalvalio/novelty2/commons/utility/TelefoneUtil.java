package br.com.jalvalio.novelty2.commons.utility;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Classe utilitária para telefone.
 */
public class TelefoneUtil {

	/**
	 * Valida se o telefone informado eh valido.
	 * 
	 * @param telefone
	 * @return <code>true</code> se o telefone for valido, e <code>false</code> em caso contrario.
	 */
	public static Boolean validar(String telefone) {
		Boolean telefoneValido = false;
		if ( ! TextUtil.isEmpty(telefone) ) {
			// Non-digits are stripped first, so only 10 or 11 digits pass: two for the area code,
			// four or five, then four. "(11) 91234-5678" is valid.
			String telefoneFormatado = telefone.replaceAll("[^0-9]", "");
			Pattern pattern = Pattern.compile("\\s?\\d{2}\\s?\\d{4,5}\\s?\\s?\\d{4}\\s?", Pattern.CASE_INSENSITIVE);
			Matcher matcher = pattern.matcher(telefoneFormatado);  
	        if (matcher.matches()){	  
	        	telefoneValido = true;
	        } 	        
		}
		return telefoneValido;
	}	
}
