/*
 * Eighteen skills, each bound to the EAbility that getAbility returns; no skill uses CONSTITUTION.
 */
package com.caltalia.base;

public enum ESkill {
	ACROBATICS(EAbility.DEXTERITY),
	ANIMAL_HANDLING(EAbility.WISDOM),
	ARCANA(EAbility.INTELLIGENCE),
	ATHLETICS(EAbility.STRENGTH),
	DECEPTION(EAbility.CHARISMA),
	HISTORY(EAbility.INTELLIGENCE),
	INSIGHT(EAbility.WISDOM),
	INTIMIDATION(EAbility.CHARISMA),
	INVESTIGATION(EAbility.INTELLIGENCE),
	MEDICINE(EAbility.WISDOM),
	NATURE(EAbility.INTELLIGENCE),
	PERCEPTION(EAbility.WISDOM),
	PERFORMANCE(EAbility.CHARISMA),
	PERSUASION(EAbility.CHARISMA),
	RELIGION(EAbility.INTELLIGENCE),
	SLEIGHT_OF_HAND(EAbility.DEXTERITY),
	STEALTH(EAbility.DEXTERITY),
	SURVIVAL(EAbility.WISDOM);
	
	private final EAbility ability;
	
	private ESkill(EAbility ability) {
		this.ability = ability;
	}
	
	public EAbility getAbility() {
		return ability;
	}
}
