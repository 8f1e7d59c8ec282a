/*
 * Checks DNDChar level and xp bands, when chosen racial bonuses apply, clamping of height, weight
 * and age to the race's limits, and how the nick is placed inside the name.
 */
package com.caltalia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caltalia.base.EAbility;
import com.caltalia.base.EClass;
import com.caltalia.base.ERace;
import com.caltalia.base.EStageOfLife;

import org.junit.jupiter.api.Test;

class DNDCharTest {

	@Test
	void levelFollowsXp() {
		DNDChar car = new DNDChar("Tobin", ERace.LIGHTFOOT_HALFLING, EClass.ROGUE);
		car.setXp(1000);
		// 1000 xp falls in level 3, whose band runs from 900 to 2700.
		assertEquals(3, car.getLevel());
		assertEquals(900, car.getMinXp());
		assertEquals(2700, car.getMaxXp());
		// A negative addXp is expected to leave xp at 1000.
		car.addXp(-500);
		assertEquals(1000, car.getXp());
		car.setXp(400000);
		assertEquals(20, car.getLevel());
		assertEquals(6, car.getProficiencyBonus());
	}

	@Test
	void chosenRacialBonusOnlyForVariantHumanAndHalfElf() {
		DNDChar variant = new DNDChar("A", ERace.VARIANT_HUMAN, EClass.FIGHTER);
		// For VARIANT_HUMAN, naming STRENGTH twice is expected to count as +2.
		variant.setAbilityRacialsBonus(EAbility.STRENGTH, EAbility.STRENGTH, EAbility.WISDOM);
		assertEquals(2, variant.getAbility(EAbility.STRENGTH).getByRace());
		assertEquals(1, variant.getAbility(EAbility.WISDOM).getByRace());

		DNDChar halfElf = new DNDChar("B", ERace.HALFELF, EClass.BARD);
		halfElf.setAbilityRacialsBonus(EAbility.CHARISMA);
		// HALFELF's built-in CHARISMA +2 plus the chosen +1 gives 3.
		assertEquals(3, halfElf.getAbility(EAbility.CHARISMA).getByRace());

		DNDChar dwarf = new DNDChar("C", ERace.HILL_DWARF, EClass.CLERIC);
		dwarf.setAbilityRacialsBonus(EAbility.CONSTITUTION, EAbility.STRENGTH);
		// HILL_DWARF keeps its table bonus of 2 and ignores chosen ones, so STRENGTH stays 0.
		assertEquals(2, dwarf.getAbility(EAbility.CONSTITUTION).getByRace());
		assertEquals(0, dwarf.getAbility(EAbility.STRENGTH).getByRace());
	}

	@Test
	void heightWeightAndAgeStayInTheRaceRange() {
		ERace race = ERace.ROCK_GNOME;
		DNDChar car = new DNDChar("Wren", race, EClass.WIZARD);
		// 5 m is above ROCK_GNOME's 1.0922 m maximum, so it is expected to clamp to it.
		car.setHeight(5.0);
		assertEquals(race.getMaxHeight(), car.getHeight().getMeters());
		car.setHeight(0.1);
		assertEquals(race.getMinHeight(), car.getHeight().getMeters());
		car.setWeight(1000);
		assertEquals(race.getMaxWeight(), car.getWeight().getKg());
		car.setWeight(1);
		assertEquals(race.getMinWeight(), car.getWeight().getKg());
		car.setAge(5000);
		assertEquals(race.getMaxAge(), car.getAge());
		car.setAge(0);
		// ROCK_GNOME's minimum age is 40 / 4 = 10.
		assertEquals(race.getMinAge(), car.getAge());
		for(EStageOfLife stage : EStageOfLife.values()) {
			int age = car.genAge(stage);
			assertTrue(age >= race.getMinAge() && age <= race.getMaxAge(), stage + " " + age);
		}
	}

	@Test
	void nickGoesInsideTheName() {
		DNDChar car = new DNDChar("  Arn   Valen ", ERace.HUMAN, EClass.MONK);
		assertEquals("Arn Valen", car.getNameWithNick());
		car.setNick("Fox");
		assertEquals("Arn \"Fox\" Valen", car.getNameWithNick());
		// A blank name is expected to show as NN, with the nick after it.
		DNDChar unnamed = new DNDChar(" ", ERace.HUMAN, EClass.MONK);
		unnamed.setNick("Fox");
		assertEquals("NN \"Fox\"", unnamed.getNameWithNick());
	}
}
