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
import java.util.List;

import org.junit.jupiter.api.Test;

class BaseObjectTest {

	public static class Sample extends BaseObject {
		int count;
		boolean flag;
		String text;
		EItem type;
		Counter counter;
		ArrayList<Integer> numbers;
		Date date;
		Date[] dates;
	}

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
		return sample;
	}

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
	}

	@Test
	void setCopiesThroughJSONAndTextRoundTrips() {
		Sample source = filled();
		Sample copy = new Sample();
		copy.Set(source);
		assertSameFields(source, copy);

		Sample read = new Sample();
		read.fromJSON(source.toString());
		assertSameFields(source, read);

		source.text = "";
		assertFalse(source.toString().contains("\"text\""));
		read.fromJSON(source.toString());
		assertNull(read.text);
	}

	@Test
	void resetGivesDefaultsWithoutErrors() {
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
