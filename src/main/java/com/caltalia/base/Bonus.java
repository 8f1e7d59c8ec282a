/*
 * Pairs an ability with an integer bonus; toString renders the ability's enum name, a space, then
 * the number.
 */
package com.caltalia.base;

public class Bonus {

	private EAbility ability;
	private int bonus;
	
	public Bonus(EAbility ability, int bonus) {
		super();
		this.ability = ability;
		this.bonus = bonus;
	}

	@Override
	public String toString() {
		return ability.name() + " " + bonus;
	}
	
	public EAbility getAbility() {
		return ability;
	}
	
	public int getBonus() {
		return bonus;
	}
	
}
