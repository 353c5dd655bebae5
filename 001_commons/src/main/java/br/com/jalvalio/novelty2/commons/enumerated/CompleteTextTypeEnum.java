/*
 * Declares exactly two constants, left and right, in that ordinal order.
 */
package br.com.jalvalio.novelty2.commons.enumerated;

import java.io.Serializable;

public enum CompleteTextTypeEnum implements Serializable {
	left, right;
}
