/*
 * Checks that a DNDChar survives a round trip through DNDCharManager.toString and fromString. Also
 * checks that fromString returns null when the name, race or class is missing or the name is
 * empty, and when the text is not JSON.
 */
package com.caltalia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.caltalia.base.EAbility;
import com.caltalia.base.EClass;
import com.caltalia.base.EFeat;
import com.caltalia.base.ELanguage;
import com.caltalia.base.ERace;
import com.caltalia.base.EStageOfLife;

import org.junit.jupiter.api.Test;

class DNDCharManagerTest {

	@Test
	void rebuildsTheCharacterFromItsText() {
		DNDChar car = new DNDChar("Arn Valen", ERace.HALFELF, EClass.WIZARD);
		car.setAbilityRacialsBonus(EAbility.INTELLIGENCE);
		car.setAbilityBase(EAbility.INTELLIGENCE, 15);
		car.addFeat(EFeat.ALERT);
		car.addLanguage(ELanguage.DRACONIC);
		car.genAge(EStageOfLife.OLD);
		car.setXp(1000);
		car.setInspiration(2);
		car.getHp().setHitPoints(7, 10, 3);
		car.setWealth(1234);

		DNDChar car2 = DNDCharManager.fromString(DNDCharManager.toString(car));

		assertEquals(car.toString(), car2.toString());
		// A base of 15 plus the +1 chosen for HALFELF gives 16.
		assertEquals(16, car2.getAbility(EAbility.INTELLIGENCE).getAbility());
		assertEquals(EStageOfLife.OLD, car2.getStageOfLife());
		assertEquals(car.getAge(), car2.getAge());
		assertEquals(2, car2.getInspiration());
		// Hit points are expected as current, max and temp joined by pipes.
		assertEquals("7|10|3", car2.getHp().toJSONString());
	}

	@Test
	void needsNameRaceAndClass() {
		assertNull(DNDCharManager.fromString("{\"race\":\"DROW\",\"klass\":\"BARD\"}"));
		assertNull(DNDCharManager.fromString("{\"name\":\"\",\"race\":\"DROW\",\"klass\":\"BARD\"}"));
		assertNull(DNDCharManager.fromString("{\"name\":\"Syl\",\"klass\":\"BARD\"}"));
		assertNull(DNDCharManager.fromString("{\"name\":\"Syl\",\"race\":\"DROW\"}"));
		// Text that is not JSON is expected to give null rather than throw.
		assertNull(DNDCharManager.fromString("name: Syl, race: DROW"));
	}
}
