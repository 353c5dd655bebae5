/*
 * Event carrying a BasicRegister with its source; because one instance is shared among listeners,
 * a register replaced through setRegister is seen by the listeners notified after it.
 */
package br.com.jalvalio.novelty2.text.generator.event;

import br.com.jalvalio.novelty2.text.generator.pojo.BasicRegister;

import java.util.EventObject;

public class RegisterObject extends EventObject {
	private static final long serialVersionUID = -1662353870574073582L;
	private BasicRegister register;

    public RegisterObject(Object source, BasicRegister register) {
        super(source);
        this.register = register;
    }

	public BasicRegister getRegister() {
		return register;
	}

	public void setRegister(BasicRegister register) {
		this.register = register;
	}
	
}
