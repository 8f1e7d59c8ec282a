package com.caltalia.base;

/**
 * The six abilities. Callers rely on this declaration order, for example Monster.getAbility(int).
 */
public enum EAbility {
	STRENGTH,
	DEXTERITY,
	CONSTITUTION,
	INTELLIGENCE,
	WISDOM,
	CHARISMA
}
