/*
 * Gives each class its hit die, two saving-throw abilities, its primary abilities and the armour
 * it may wear, all fixed when the constants are built. The hit die and ability getters are static
 * and take the class as an argument, while armour comes from an instance getter. The ability
 * getters copy the stored arrays into a new ArrayList on each call, so changes a caller makes
 * never reach the constants.
 */
package com.caltalia.base;

import static com.caltalia.base.EAbility.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum EClass {
	BARBARIAN(EDice.D12, new EAbility[] {STRENGTH, CONSTITUTION}, new EAbility[] {STRENGTH}, "ligera", "media", "escudos"),
	BARD(EDice.D8, new EAbility[] {DEXTERITY, CHARISMA}, new EAbility[] {CHARISMA}, "ligera"),
	CLERIC(EDice.D8, new EAbility[] {WISDOM, CHARISMA}, new EAbility[] {WISDOM}, "ligera", "media", "escudos"),
	DRUID(EDice.D8, new EAbility[] {INTELLIGENCE, WISDOM}, new EAbility[] {WISDOM}, "ligera", "media", "escudos"),
	FIGHTER(EDice.D10, new EAbility[] {STRENGTH, CONSTITUTION}, new EAbility[] {STRENGTH, DEXTERITY}, "ligera", "media", "pesada", "escudos"),
	/**
	 * MONK, SORCERER and WIZARD pass no armour strings, so getArmorTypes gives them an empty list.
	 */
	MONK(EDice.D8, new EAbility[] {STRENGTH, DEXTERITY}, new EAbility[] {DEXTERITY, WISDOM}),
	PALADIN(EDice.D10, new EAbility[] {WISDOM, CHARISMA}, new EAbility[] {STRENGTH, CHARISMA}, "ligera", "media", "pesada", "escudos"),
	RANGER(EDice.D10, new EAbility[] {STRENGTH, DEXTERITY}, new EAbility[] {DEXTERITY, WISDOM}, "ligera", "media", "escudos"),
	ROGUE(EDice.D8, new EAbility[] {DEXTERITY, INTELLIGENCE}, new EAbility[] {DEXTERITY}, "ligera"),
	SORCERER(EDice.D6, new EAbility[] {CONSTITUTION, CHARISMA}, new EAbility[] {CHARISMA}),
	WARLOCK(EDice.D8, new EAbility[] {WISDOM, CHARISMA}, new EAbility[] {CHARISMA}, "ligera"),
	WIZARD(EDice.D6, new EAbility[] {INTELLIGENCE, WISDOM}, new EAbility[] {INTELLIGENCE});
	
	private final EDice hitDice;
	private final EAbility[] savingThrow;
	private final EAbility[] primaryAbility;
	private final List<String> armorTypes;
	
	private EClass(EDice hitDice, EAbility[] savingThrow, EAbility[] primaryAbility, String... armorTypes) {
		this.hitDice = hitDice;
		this.savingThrow = savingThrow;
		this.primaryAbility = primaryAbility;
		// List.of copies the varargs into an unmodifiable list, so adding to what getArmorTypes
		// returns throws UnsupportedOperationException.
		this.armorTypes = List.of(armorTypes);
	}
	
	/**
	 * The armour the class is proficient with, as printed on the sheet.
	 */
	public List<String> getArmorTypes() {
		return armorTypes;
	}
	
	public static EDice getHitDice(EClass klass) {
		return klass.hitDice;
	}
	
	/**
	 * Each call returns a new list.
	 */
	public static ArrayList<EAbility> getSavingThrow(EClass klass) {
		return new ArrayList<EAbility>(Arrays.asList(klass.savingThrow));
	}
	
	/**
	 * Copies the same way as getSavingThrow; FIGHTER, for example, gets a list of STRENGTH then
	 * DEXTERITY.
	 */
	public static ArrayList<EAbility> getPrimaryAbility(EClass klass) {
		return new ArrayList<EAbility>(Arrays.asList(klass.primaryAbility));
	}
}
