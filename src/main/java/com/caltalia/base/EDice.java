/*
 * Die kinds; EClass uses them as each class's hit die.
 */
package com.caltalia.base;

public enum EDice {
	D4,
	D6,
	D8,
	D10,
	D12,
	D20
}
