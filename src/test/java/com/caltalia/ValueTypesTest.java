/*
 * Checks the value types: height text in feet and inches, weight conversion, coins spread over
 * denominations with change, xp progress within a level, hit-point capping, and ability modifiers
 * with their pipe format.
 */
package com.caltalia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.caltalia.base.ECoin;

import org.junit.jupiter.api.Test;

class ValueTypesTest {

	@Test
	void heightInFeetAndInches() {
		// 1.27 m / 0.0254 = 50 inches, which is 4 feet 2 inches.
		assertEquals("4'2\" (1.27 m)", new DNDHeight(1.27).toString());
		DNDHeight height = new DNDHeight(5, 10);
		assertArrayEquals(new int[] {5, 10}, height.getImperial());
		// 70 inches × 0.0254 = 1.778 m.
		assertEquals(1.778, height.getMeters(), 1e-9);
		assertEquals("6\" (0.15 m)", new DNDHeight(0, 6).toString());
	}

	@Test
	void weightInPoundsAndKilograms() {
		DNDWeight weight = new DNDWeight(10, DNDWeight.EUnit.LB);
		assertEquals(4.5359237, weight.getKg(), 1e-9);
		assertEquals("10.0 lb (4.5 kg)", weight.toString());
		assertEquals(10, weight.getLb(), 1e-9);
	}

	@Test
	void coinsAreNormalisedAndPaidWithChange() {
		DNDWealth wealth = new DNDWealth(1234);
		// 1234 = 1000 + 2 × 100 + 3 × 10 + 4, with electrum left at 0.
		assertEquals("1p 2g 0e 3s 4c", wealth.toString());
		wealth.add(ECoin.SILVER, 17);
		// 17 silver adds 170 cuppers, giving 1404 = 1p 4g 0s 4c.
		assertEquals("1p 4g 0e 0s 4c", wealth.toString());
		wealth.substract(ECoin.GOLD, 5);
		assertEquals("0p 9g 0e 0s 4c", wealth.toString());
		assertFalse(wealth.canSubstract(ECoin.PLATINUM, 1));
		// Paying more than the 904 held is expected to change nothing.
		wealth.substract(ECoin.PLATINUM, 1);
		assertEquals(904, wealth.getTotal());
		wealth.substract(new DNDWealth(55));
		// 904 − 55 = 849 = 8g 4s 9c.
		assertEquals("0p 8g 0e 4s 9c", wealth.toString());
	}

	@Test
	void xpProgressWithinTheLevel() {
		DNDXpLevel xp = new DNDXpLevel(1000);
		// In level 3 (900 to 2700), 1000 xp is 100 of 1800, which is 5%.
		assertEquals("100/1800 (5%)", xp.toString());
		xp.setLevel(5);
		assertEquals(6500, xp.getXp());
		assertEquals("100%", new DNDXpLevel(355000).toString());
		assertEquals(0, new DNDXpLevel(-5).getXp());
	}

	@Test
	void hitPointsAreCappedByMaxPlusTemp() {
		DNDHitPoints hp = new DNDHitPoints(20, 10, 4);
		// A current of 20 is capped to max 10 plus temp 4, giving 14.
		assertEquals("14/10+4", hp.toString());
		hp.setTemp(0);
		assertEquals("10/10", hp.toString());
		hp.setMax(6);
		assertEquals(6, hp.getCurrent());
		hp.setCurrent(-3);
		assertEquals(0, hp.getCurrent());
		hp.fromJSONString("7|10");
		// A string with only two fields is expected to reset all three to zero.
		assertEquals("0|0|0", hp.toJSONString());
	}

	@Test
	void abilityModifierAndPipeFormat() {
		DNDAbility ability = new DNDAbility();
		ability.setBase(9);
		// The modifier rounds down: 9 gives −1, not 0.
		assertEquals(-1, ability.getBonus());
		ability.setBase(7);
		assertEquals(-2, ability.getBonus());
		assertEquals("7 (-2)", ability.toString());
		ability.setBase(30);
		assertEquals(20, ability.getBase());
		ability.fromJSONString("15|2|0|1|0|0");
		// 15 + 2 + 1 = 18, which gives modifier 4.
		assertEquals(18, ability.getAbility());
		assertEquals(4, ability.getBonus());
		assertEquals("15|2|0|1|0|0", ability.toJSONString());
		ability.fromJSONString("15|x|0|1|0|0");
		assertEquals("0|0|0|0|0|0", ability.toJSONString());
	}
}
