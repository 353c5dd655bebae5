package br.com.jalvalio.novelty2.text.generator.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * What a TextListener returns for a line: the register to fill and the errors found for the line.
 */
public class BasicControlRegister {
	private BasicRegister basicRegister;
	private List<String> erros = new ArrayList<String>();

	public BasicRegister getBasicRegister() {
		return basicRegister;
	}

	public void setBasicRegister(BasicRegister basicRegister) {
		this.basicRegister = basicRegister;
	}

	public List<String> getErros() {
		return erros;
	}
}
