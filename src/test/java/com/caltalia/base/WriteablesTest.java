/*
 * Checks that Counter clamps its value and swaps a reversed range, that Ability's modifier rounds
 * down, and which reasons a Skill passes to its listener. Also checks that Skill JSON keeps the
 * type, bonus and selection, and what a Skill without a type writes.
 */
package com.caltalia.base;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class WriteablesTest {

	@Test
	void counterClampsAndSwapsItsRange() {
		Counter counter = new Counter(0, 0, 30);
		assertEquals(30, counter.setValue(35).getValue());
		assertEquals(0, counter.setValue(-5).getValue());
		// The reversed range 5..1 is expected to become 1..5, pulling the value 20 down to 5.
		counter.setValue(20).setRange(5, 1);
		assertEquals(1, counter.getMin());
		assertEquals(5, counter.getMax());
		assertEquals(5, counter.getValue());
		// inc and dec return the clamped result: 5 + 3 stays 5, and 5 − 9 stays 1.
		assertEquals(5, counter.inc(3));
		assertEquals(1, counter.dec(9));
	}

	@Test
	void abilityModifierRoundsDown() {
		Ability ability = new Ability(EAbility.WISDOM, 9);
		assertEquals(-1, ability.getBonusValue());
		assertEquals(-2, ability.setValue(7).getBonusValue());
		assertEquals(0, ability.setValue(11).getBonusValue());
		assertEquals(3, ability.setValue(16).getBonusValue());
		// 35 is expected to give 10, not (35 − 10) / 2 = 12.
		assertEquals(10, ability.setValue(35).getBonusValue());
	}

	@Test
	void skillSelectionTellsItsReasonAndJSONKeepsTheBonus() {
		Skill skill = new Skill(ESkill.STEALTH, 4);
		ArrayList<Integer> reasons = new ArrayList<>();
		skill.setOnDataChange(reasons::add);
		skill.setSelected(true);
		skill.setBonus(6);
		// setSelected reports REASON_SEL and setBonus reports 0.
		assertEquals(List.of(Skill.REASON_SEL, 0), reasons);

		Skill read = new Skill();
		read.fromJSON(skill.toString());
		assertEquals(ESkill.STEALTH, read.getSkill());
		assertEquals(EAbility.DEXTERITY, read.getAbility());
		assertEquals(6, read.getBonusValue());
		assertEquals(true, read.isSelected());
	}

	@Test
	void abilityAndSkillWithoutTypeStillTellTheirListener() {
		ArrayList<Integer> reasons = new ArrayList<>();
		Ability ability = new Ability();
		ability.setOnDataChange(reasons::add);
		ability.setValue(14);
		Skill skill = new Skill();
		skill.setOnDataChange(reasons::add);
		skill.setSelected(true);
		assertEquals(List.of(0, Skill.REASON_SEL), reasons);
		// A Skill without a type writes only its bonus counter, with range ±100000, and its
		// selection.
		assertEquals("{\"bonus\":{\"min\":-100000,\"max\":100000,\"value\":0},\"selected\":true}", skill.toString());
	}
}
