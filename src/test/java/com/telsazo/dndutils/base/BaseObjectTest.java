/*
 * Checks a BaseObject subclass that holds one field of each supported kind. filled() builds a
 * populated instance, and assertSameFields compares two instances field by field. One test copies
 * an instance with Set, then round-trips it through toString and fromJSON, including empty and
 * null values. The other resets a filled instance and also builds a Monster and an Item, and
 * requires that none of this writes to standard error.
 */
package com.telsazo.dndutils.base;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caltalia.base.Counter;
import com.caltalia.base.Item;
import com.telsazo.dndutils.Monster;
import com.telsazo.dndutils.enums.EItem;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class BaseObjectTest {

	/**
	 * Its toString gives the lower-case name, so LARGE prints as large, and size also covers an
	 * enum whose text form differs from its constant name.
	 */
	enum Size {
		SMALL, LARGE;

		@Override
		public String toString() {
			return name().toLowerCase();
		}
	}

	public static class Sample extends BaseObject {
		int count;
		boolean flag;
		String text;
		EItem type;
		Counter counter;
		ArrayList<Integer> numbers;
		Date date;
		Date[] dates;
		Character letter;
		Character[] letters;
		Size size;
		ArrayList<String> names;
		ArrayList<Date> days;
		ArrayList<Counter> counters;
		HashMap<String, Integer> notes;
	}

	/**
	 * Dates carry non-zero milliseconds (123, 999) and names holds an empty string, so a round
	 * trip must keep both exactly; notes is left null.
	 */
	private static Sample filled() {
		Sample sample = new Sample();
		sample.count = 7;
		sample.flag = true;
		sample.text = "sword";
		sample.type = EItem.WEAPON;
		sample.counter = new Counter(3, 0, 5);
		sample.numbers = new ArrayList<>(List.of(1, 2));
		sample.date = new Date(1234567890123L);
		sample.dates = new Date[] {new Date(42L), new Date(1700000000999L)};
		sample.letter = 'x';
		sample.letters = new Character[] {'a', 'b'};
		sample.size = Size.LARGE;
		sample.names = new ArrayList<>(List.of("Ada", ""));
		sample.days = new ArrayList<>(List.of(new Date(5000L)));
		sample.counters = new ArrayList<>(List.of(new Counter(4, 0, 9)));
		return sample;
	}

	/**
	 * Counters are compared through getValue and getMax rather than equals; only the first element
	 * of counters is checked, and notes is left out.
	 */
	private static void assertSameFields(Sample expected, Sample actual) {
		assertEquals(expected.count, actual.count);
		assertEquals(expected.flag, actual.flag);
		assertEquals(expected.text, actual.text);
		assertEquals(expected.type, actual.type);
		assertEquals(expected.counter.getValue(), actual.counter.getValue());
		assertEquals(expected.counter.getMax(), actual.counter.getMax());
		assertEquals(expected.numbers, actual.numbers);
		assertEquals(expected.date, actual.date);
		assertArrayEquals(expected.dates, actual.dates);
		assertEquals(expected.letter, actual.letter);
		assertArrayEquals(expected.letters, actual.letters);
		assertEquals(expected.size, actual.size);
		assertEquals(expected.names, actual.names);
		assertEquals(expected.days, actual.days);
		assertEquals(expected.counters.get(0).getValue(), actual.counters.get(0).getValue());
	}

	@Test
	void setCopiesThroughJSONAndTextRoundTrips() {
		Sample source = filled();
		Sample copy = new Sample();
		// Set before the copy, so the check below shows that a null source field does not clear
		// it.
		copy.notes = new HashMap<>(Map.of("ac", 15));
		copy.Set(source);
		assertSameFields(source, copy);
		assertEquals(Map.of("ac", 15), copy.notes);

		Sample read = new Sample();
		read.fromJSON(source.toString());
		assertSameFields(source, read);

		// Reuses read, so fromJSON must overwrite the earlier 'x' with null rather than skip the
		// missing letter.
		source.text = "";
		source.letter = null;
		read.fromJSON(source.toString());
		assertEquals("", read.text);
		assertNull(read.letter);
	}

	@Test
	void resetGivesDefaultsWithoutErrors() {
		// Standard error is swapped for a buffer and restored in finally, so later tests get the
		// real stream even if a constructor throws.
		PrintStream err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setErr(new PrintStream(printed, true));
		Sample sample = filled();
		try {
			sample.Reset();
			new Monster();
			new Item();
		} finally {
			System.setErr(err);
		}
		assertEquals("", printed.toString());
		assertEquals(0, sample.count);
		assertFalse(sample.flag);
		assertEquals("", sample.text);
		assertEquals(EItem.UNDEFINED, sample.type);
		assertEquals(Counter.DEF_MAX, sample.counter.getMax());
		assertTrue(sample.numbers.isEmpty());
	}
}
