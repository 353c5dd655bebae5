/*
 * Marker interface with no members, so implementers need provide nothing.
 */
package br.com.jalvalio.novelty2.text.generator.pojo;

public interface BasicRegister {

}
