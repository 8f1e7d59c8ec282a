/*
 * Stores each race's walking speed, extra language, height, weight and age limits, six ability
 * bonuses and racial abilities. Instance getters turn the stored inches and pounds into metres and
 * kilograms through ComTools. The static gen methods draw random heights, weights and ages between
 * those limits. genAge relies on getStageStart, which maps an EStageOfLife ordinal to the first
 * year of that stage's band, so both depend on where ADULT sits in that enum.
 */
package com.caltalia.base;

import static com.caltalia.base.ERacialAbility.*;

import com.caltalia.res.ComTools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Races and subraces. Heights are given in inches and weights in pounds, as the tables give them;
 * the getters return meters and kilograms. The bonus array follows EAbility order.
 */
public enum ERace {
	/**
	 * In EAbility order {0, 0, 2, 0, 1, 0} means CONSTITUTION +2 and WISDOM +1.
	 */
	HILL_DWARF(25, ELanguage.DWARVISH, 46, 52, 119, 211, 50, 350, new int[] {0, 0, 2, 0, 1, 0},
			DARKVISION, DWARVEN_RESILIENEE, DWARVEN_COMBAT_TRAINING, TOOL_PROFICIENEY, STONEEUNNING, DWARVEN_TOUGHNESS),
	MOUNTAIN_DWARF(25, ELanguage.DWARVISH, 50, 56, 134, 226, 50, 350, new int[] {2, 0, 2, 0, 0, 0},
			DARKVISION, DWARVEN_RESILIENEE, DWARVEN_COMBAT_TRAINING, TOOL_PROFICIENEY, STONEEUNNING, DWARVEN_ARMOR_TRAINING),
	HIGH_ELF(30, ELanguage.ELVISH, 56, 74, 92, 170, 100, 750, new int[] {0, 2, 0, 1, 0, 0},
			DARKVISION, KEEN_SENSES, FEY_ANCESTRY, TRANCE, ELF_WEAPON_TRAINING, CANTRIP, EXTRA_LANGUAGE),
	WOOD_ELF(35, ELanguage.ELVISH, 56, 74, 102, 180, 100, 750, new int[] {0, 2, 0, 0, 1, 0},
			DARKVISION, KEEN_SENSES, FEY_ANCESTRY, TRANCE, ELF_WEAPON_TRAINING, FLEET_OF_FOOT, MASK_OF_THE_WILD),
	DROW(30, ELanguage.ELVISH, 55, 65, 77, 147, 100, 750, new int[] {0, 2, 0, 0, 0, 1},
			DARKVISION, KEEN_SENSES, FEY_ANCESTRY, TRANCE, SUNLIGHT_SENSITIVITY, DROW_MAGIC, DROW_WEAPON_TRAINING),
	LIGHTFOOT_HALFLING(25, ELanguage.HALFLING, 33, 39, 37, 43, 20, 150, new int[] {0, 2, 0, 0, 0, 1},
			LUCKY, BRAVE, HALFLING_NIMBLENESS, NATURALLY_STEALTHY),
	STOUT_HALFLING(25, ELanguage.HALFLING, 33, 39, 37, 43, 20, 150, new int[] {0, 2, 1, 0, 0, 0},
			LUCKY, BRAVE, HALFLING_NIMBLENESS, STOUT_RESILIENCE),
	/**
	 * A null language makes getLanguages return only COMMON, and no racial abilities are passed,
	 * so getRacialAbilities returns an empty list.
	 */
	HUMAN(30, null, 58, 76, 114, 270, 18, 90, new int[] {1, 1, 1, 1, 1, 1}),
	/**
	 * With every bonus zero, getAbilityBonus returns an empty map for this race.
	 */
	VARIANT_HUMAN(30, null, 58, 76, 114, 270, 18, 90, new int[] {0, 0, 0, 0, 0, 0},
			FEAT),
	DRAGONBORN(30, ELanguage.DRACONIC, 68, 82, 179, 367, 15, 80, new int[] {2, 0, 0, 0, 0, 1},
			DRACONIC_ANCESTRY, BREATH_WEAPON, DAMAGE_RESISTANCE),
	FOREST_GNOME(25, ELanguage.GNOMISH, 37, 43, 37, 43, 40, 450, new int[] {0, 1, 0, 2, 0, 0},
			DARKVISION, GNOME_CUNNING, NATURAL_ILLUSIONIST, SPEAK_WITH_SMALL_BEASTS),
	ROCK_GNOME(25, ELanguage.GNOMISH, 37, 43, 37, 43, 40, 450, new int[] {0, 0, 1, 2, 0, 0},
			DARKVISION, GNOME_CUNNING, ARTIFICERS_LORE, TINKER),
	HALFELF(30, ELanguage.ELVISH, 59, 73, 114, 238, 20, 180, new int[] {0, 0, 0, 0, 0, 2},
			DARKVISION, FEY_ANCESTRY, SKILL_VERSATILITY),
	HALFORC(30, ELanguage.ORC, 60, 78, 144, 380, 14, 75, new int[] {2, 0, 1, 0, 0, 0},
			DARKVISION, MENACING, RELENTLESS_ENDURANCE, SAVAGE_ATTACKS),
	TIEFLING(30, ELanguage.INFERNAL, 59, 73, 114, 238, 18, 100, new int[] {0, 0, 0, 1, 0, 2},
			DARKVISION, HELLISH_RESISTANCE, INFERNAL_LEGACY);
	
	private final int speed;
	private final ELanguage language;
	private final int minHeight, maxHeight;
	private final int minWeight, maxWeight;
	private final int adultAge, maxAge;
	/**
	 * Must hold one entry per EAbility, because getAbilityBonus indexes it by ordinal; a shorter
	 * array throws ArrayIndexOutOfBoundsException.
	 */
	private final int[] abilityBonus;
	private final ERacialAbility[] racialAbilities;
	
	private ERace(int speed, ELanguage language, int minHeight, int maxHeight, int minWeight, int maxWeight,
			int adultAge, int maxAge, int[] abilityBonus, ERacialAbility... racialAbilities) {
		this.speed = speed;
		this.language = language;
		this.minHeight = minHeight;
		this.maxHeight = maxHeight;
		this.minWeight = minWeight;
		this.maxWeight = maxWeight;
		this.adultAge = adultAge;
		this.maxAge = maxAge;
		this.abilityBonus = abilityBonus;
		this.racialAbilities = racialAbilities;
	}
	
	/**
	 * A new map on each call, holding only the abilities the race raises.
	 */
	public HashMap<EAbility, Integer> getAbilityBonus() {
		HashMap<EAbility, Integer> bonus = new HashMap<>();
		for(EAbility ability : EAbility.values()) {
			// Zero bonuses are left out, so looking up an unraised ability in the map gives null,
			// not 0.
			if(abilityBonus[ability.ordinal()] != 0)
				bonus.put(ability, abilityBonus[ability.ordinal()]);
		}
		return bonus;
	}
	
	public double getMinHeight() {
		// Heights are stored only as inches, so feet is 0; ROCK_GNOME's 43 inches give 1.0922 m.
		return ComTools.toMeters(0, minHeight);
	}
	
	public double getMaxHeight() {
		return ComTools.toMeters(0, maxHeight);
	}
	
	public double getMinWeight() {
		return ComTools.toKgs(minWeight);
	}
	
	public double getMaxWeight() {
		return ComTools.toKgs(maxWeight);
	}
	
	/**
	 * The youngest age generated, a quarter of the age of adulthood.
	 */
	public int getMinAge() {
		// Integer division: HILL_DWARF gives 50 / 4 = 12 and DRAGONBORN gives 15 / 4 = 3.
		return adultAge / 4;
	}
	
	public int getMaxAge() {
		return maxAge;
	}
	
	public static ArrayList<ERacialAbility> getRacialAbilities(ERace race) {
		return new ArrayList<ERacialAbility>(Arrays.asList(race.racialAbilities));
	}
	
	/**
	 * Common plus the race's own language, in a new set.
	 */
	public static HashSet<ELanguage> getLanguages(ERace race) {
		HashSet<ELanguage> languages = new HashSet<ELanguage>();
		// COMMON is always added; the set keeps a single copy if a race's language were also
		// COMMON.
		languages.add(ELanguage.COMMON);
		if(race.language != null)
			languages.add(race.language);
		return languages;
	}
	
	public static int getSpeed(ERace race) {
		return race.speed;
	}
	
	public static double genHeight(ERace race) {
		// Math.random is below 1, so the result reaches the minimum but never exactly the maximum.
		return race.getMinHeight() + Math.random() * (race.getMaxHeight() - race.getMinHeight());
	}
	
	public static double genWeight(ERace race) {
		return race.getMinWeight() + Math.random() * (race.getMaxWeight() - race.getMinWeight());
	}
	
	/**
	 * The stages before ADULT share the years from getMinAge to the age of adulthood, the others
	 * share the years from adulthood to getMaxAge, so the age is always within the race range.
	 */
	public static int genAge(ERace race, EStageOfLife stageOfLife) {
		int stage = stageOfLife.ordinal();
		// ComTools.random includes both ends, so a stage's last year is also the next stage's
		// first. VENERABLE asks for stage 6, which getStageStart maps to maxAge.
		return ComTools.random(race.getStageStart(stage), race.getStageStart(stage + 1));
	}
	
	/**
	 * For HILL_DWARF (min 12, adult 50, max 350; ADULT is 2, last is 6), stages 0 to 6 start at
	 * 12, 31, 50, 125, 200, 275 and 350.
	 */
	private int getStageStart(int stage) {
		int adult = EStageOfLife.ADULT.ordinal();
		int last = EStageOfLife.values().length;
		if(stage <= adult)
			return getMinAge() + (adultAge - getMinAge()) * stage / adult;
		return adultAge + (maxAge - adultAge) * (stage - adult) / (last - adult);
	}
}
