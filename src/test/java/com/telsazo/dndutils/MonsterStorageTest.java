/*
 * Checks that a Monster with a file name rewrites the file as one JSON line after each change, and
 * that a new Monster given the same file reads those values back. Also checks that BaseManager
 * writes one line per item, rewrites on update or on a change to a held item, and loads the items
 * back.
 */
package com.telsazo.dndutils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caltalia.base.EAbility;
import com.telsazo.dndutils.base.BaseManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MonsterStorageTest {

	@TempDir
	Path dir;

	@Test
	void aMonsterIsSavedOnEachChangeAndReadBack() throws Exception {
		String file = dir.resolve("goblin.json").toString();
		Monster goblin = new Monster("Goblin", 15, 7);
		// The file name is set first, so each later setter saves.
		goblin.setFileName(file);
		goblin.setInitiativeBonus(2);
		goblin.getHitPoints().setValue(5);
		goblin.getAbility(EAbility.DEXTERITY).setValue(14);
		// Four changes still leave one line, so the file is rewritten, not appended to.
		assertEquals(1, Files.readAllLines(Path.of(file)).size());

		Monster read = new Monster();
		// On a Monster whose file already exists, setFileName is expected to load it.
		read.setFileName(file);
		assertEquals("Goblin", read.getName());
		assertEquals(2, read.getInitiativeBonus());
		assertEquals(5, read.getHitPoints().getValue());
		assertEquals(14, read.getDexterity());
		// A dexterity of 14 gives modifier 2.
		assertEquals(2, read.getAbility(EAbility.DEXTERITY).getBonusValue());

		ArrayList<Integer> reasons = new ArrayList<>();
		read.setOnDataChange(reasons::add);
		read.setArmorClass(12);
		read.setName("Boss");
		read.getAbility(EAbility.STRENGTH).setValue(16);
		// Each of the three changes is reported to the listener once.
		assertEquals(3, reasons.size());
		Monster again = new Monster();
		again.setFileName(file);
		// A third Monster sees the rename, so changes made on read were saved to the same file.
		assertEquals("Boss", again.getName());
	}

	@Test
	void aManagerWritesEveryItemAndLoadsThem() throws Exception {
		String file = dir.resolve("monsters.txt").toString();
		BaseManager<Monster> manager = new BaseManager<>(Monster.class);
		Monster orc = new Monster("Orc", 13, 15);
		manager.add(new Monster("Goblin", 15, 7)).add(orc);
		manager.setFileName(file);
		// Setting the file name after adding items writes both at once, one line each.
		assertEquals(2, Files.readAllLines(Path.of(file)).size());

		manager.update(new Monster("Hobgoblin", 18, 11), 0);
		// Changing an item the manager holds is expected to rewrite its line too.
		orc.setHitPoints(4);
		List<String> lines = Files.readAllLines(Path.of(file));
		assertEquals(2, lines.size());
		assertTrue(lines.get(0).contains("\"name\":\"Hobgoblin\""), lines.get(0));
		assertTrue(lines.get(1).contains("\"hitPoints\":4"), lines.get(1));

		// The constructor that takes a file name loads the items in line order.
		BaseManager<Monster> loaded = new BaseManager<>(Monster.class, file);
		assertEquals(2, loaded.getSize());
		assertEquals("Hobgoblin", loaded.get(0).getName());
		assertEquals(18, loaded.get(0).getArmorClass());
		assertEquals(4, loaded.get(1).getHitPoints().getValue());
	}
}
