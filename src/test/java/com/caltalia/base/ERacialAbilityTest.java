/*
 * Loads the strings file and checks that ERacialAbility.getLocale gives one non-null text per
 * constant, in declaration order.
 */
package com.caltalia.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.caltalia.res.Res;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ERacialAbilityTest {

	@Test
	void localeTextsFromTheStringsFile() throws Exception {
		// The path is relative to the working directory, so the test must run from the repository
		// root.
		Res.configLocale(new FileInputStream(Res.STRINGS_FILE));
		ArrayList<Map.Entry<ERacialAbility, String>> locale = ERacialAbility.getLocale();
		assertEquals(ERacialAbility.values().length, locale.size());
		for(int i = 0; i < locale.size(); i++) {
			assertEquals(ERacialAbility.values()[i], locale.get(i).getKey());
			assertNotNull(locale.get(i).getValue(), locale.get(i).getKey().name());
		}
		assertEquals("Visión en la oscuridad", locale.get(0).getValue());
		assertEquals("Legado infernal", locale.get(locale.size() - 1).getValue());
	}
}
