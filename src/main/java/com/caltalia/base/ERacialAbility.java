/*
 * Enumerates racial traits and offers lookup helpers: getLocale fetches localized names for the
 * constants from Res, getValue maps a constant name back to its constant, and getValues returns
 * every constant in declaration order.
 */
package com.caltalia.base;

import com.caltalia.res.Res;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public enum ERacialAbility {
	
	DARKVISION,
	DWARVEN_RESILIENEE,
	STONEEUNNING,
	DWARVEN_COMBAT_TRAINING,
	TOOL_PROFICIENEY,
	DWARVEN_TOUGHNESS,
	DWARVEN_ARMOR_TRAINING,
	FEY_ANCESTRY,
	TRANCE,
	KEEN_SENSES,
	ELF_WEAPON_TRAINING,
	CANTRIP,
	EXTRA_LANGUAGE,
	FLEET_OF_FOOT,
	MASK_OF_THE_WILD,
	SUNLIGHT_SENSITIVITY,
	DROW_MAGIC,
	DROW_WEAPON_TRAINING,
	LUCKY,
	BRAVE,
	HALFLING_NIMBLENESS,
	NATURALLY_STEALTHY,
	STOUT_RESILIENCE,
	FEAT,
	DRACONIC_ANCESTRY,
	BREATH_WEAPON,
	DAMAGE_RESISTANCE,
	GNOME_CUNNING,
	NATURAL_ILLUSIONIST,
	SPEAK_WITH_SMALL_BEASTS,
	ARTIFICERS_LORE,
	TINKER,
	SKILL_VERSATILITY,
	MENACING,
	RELENTLESS_ENDURANCE,
	SAVAGE_ATTACKS,
	HELLISH_RESISTANCE,
	INFERNAL_LEGACY;
	
	public static final ArrayList<Map.Entry<ERacialAbility, String>> getLocale() {
		return Res.getLocaleString(ERacialAbility.class);
	}

	/**
	 * Returns null instead of throwing when name is null or matches no constant, since every
	 * exception from valueOf is caught.
	 */
	public static ERacialAbility getValue(String name) {
		try {
			return ERacialAbility.valueOf(name);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Builds a new modifiable list, so callers can change it without touching the array from
	 * values().
	 */
	public static ArrayList<ERacialAbility> getValues() {
		return new ArrayList<ERacialAbility>(Arrays.asList(ERacialAbility.values()));
	}
}
