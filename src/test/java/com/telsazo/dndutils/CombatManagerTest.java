/*
 * Checks that CombatManager.GenerateCombat and Add number copies of a monster and keep the list in
 * compareTo order. Within equal initiative1, initiative2 must differ. assertInInitiativeOrder
 * checks each adjacent pair, which is enough for the whole list to be sorted, and names collects
 * the names so numbering can be checked.
 */
package com.telsazo.dndutils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telsazo.dndutils.enums.EInitiative;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.Test;

class CombatManagerTest {

	private static void assertInInitiativeOrder(ArrayList<Monster> monsters) {
		for (int i = 1; i < monsters.size(); i++) {
			Monster before = monsters.get(i - 1), after = monsters.get(i);
			assertTrue(before.compareTo(after) <= 0, before.getName() + " before " + after.getName());
			// Monsters with equal primary initiative must be told apart by initiative2.
			if (before.getInitiative1() == after.getInitiative1())
				assertNotEquals(before.getInitiative2(), after.getInitiative2(), "tie not parted");
		}
	}

	private static HashSet<String> names(ArrayList<Monster> monsters) {
		HashSet<String> names = new HashSet<>();
		for (Monster monster : monsters)
			names.add(monster.getName());
		return names;
	}

	@Test
	void generatesACombatInInitiativeOrder() {
		Monster goblin = new Monster("Goblin", 15, 7).setInitiativeBonus(2);
		ArrayList<Monster> monsters = CombatManager.GenerateCombat(goblin, 8);
		assertEquals(8, monsters.size());
		for (int i = 1; i <= 8; i++)
			assertTrue(names(monsters).contains("Goblin " + i));
		for (Monster monster : monsters)
			assertTrue(monster.getInitiative1() >= 3 && monster.getInitiative1() <= 22);
		assertInInitiativeOrder(monsters);
	}

	@Test
	void addNamesTheNewMonstersAndKeepsTheOrder() {
		Monster goblin = new Monster("Goblin").setInitiative1(12);
		ArrayList<Monster> monsters = CombatManager.GenerateCombat(goblin, 3);

		CombatManager.Add(monsters, new Monster("Orc"), 1, EInitiative.AUTO);
		CombatManager.Add(monsters, new Monster("Orc"), 1, EInitiative.MANUAL);
		// The first Orc keeps its bare name and the second becomes Orc 1; a goblin added alone is
		// expected as Goblin.
		CombatManager.Add(monsters, goblin, 1, EInitiative.NONE);
		assertTrue(names(monsters).containsAll(List.of("Orc", "Orc 1", "Goblin")));
		assertInInitiativeOrder(monsters);

		CombatManager.Add(monsters, goblin, 2, EInitiative.MANUAL);
		CombatManager.Add(monsters, goblin, 2, EInitiative.AUTO);
		assertTrue(names(monsters).containsAll(List.of("Goblin 4", "Goblin 5", "Goblin 6", "Goblin 7")));
		assertInInitiativeOrder(monsters);

		CombatManager.Add(monsters, goblin, 2, EInitiative.NONE);
		// 3 + 1 + 1 + 1 + 2 + 2 + 2 = 12 monsters.
		assertEquals(12, monsters.size());
		assertEquals("Goblin 9", monsters.get(11).getName());
		// Monsters added with NONE are expected at the end, with initiative 0.
		assertEquals(0, monsters.get(11).getInitiative1());
	}

	@Test
	void aTieOfMoreThanTwentyIsLeftAlone() {
		Monster goblin = new Monster("Goblin").setInitiative1(10);
		ArrayList<Monster> monsters = new ArrayList<>();
		// The time limit makes an Add that never ends on this 25-way tie fail instead of hanging.
		assertTimeoutPreemptively(Duration.ofSeconds(20),
				() -> CombatManager.Add(monsters, goblin, 25, EInitiative.MANUAL));
		assertEquals(25, monsters.size());
		// Even with the tie unresolved, all 25 names must be distinct.
		assertEquals(25, names(monsters).size());
	}
}
