/*
 * Event carrying one string with its source: the constructor stores filePath as listStr, so
 * getListStr returns that path unless setListStr replaces it.
 */
package br.com.jalvalio.novelty2.text.generator.event;

import java.util.EventObject;

public class FinishedGenerateObject extends EventObject {
	private static final long serialVersionUID = 4950548871624461946L;
	private String listStr;

    public FinishedGenerateObject(Object source, String filePath) {
        super(source);
        this.listStr = filePath;
    }

	public String getListStr() {
		return listStr;
	}

	public void setListStr(String listStr) {
		this.listStr = listStr;
	}
	
}
