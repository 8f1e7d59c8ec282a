package com.caltalia.res;

import com.caltalia.base.EEthnicity;
import com.caltalia.base.EGender;
import com.caltalia.base.ERace;
import com.caltalia.base.EStageOfLife;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Map;
import java.util.Properties;

/**
 * Resources: the strings file with the names and the texts shown to the player.
 */
public class Res {
	
	/**
	 * Relative to the repository root, where the program is started.
	 */
	public static final String STRINGS_FILE = "src/main/resources/strings.properties";
	
	private static final Properties strings = new Properties();
	
	public static void configLocale(InputStream in) throws IOException {
		try(InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			strings.clear();
			strings.load(reader);
		}
	}
	
	public static <T> T randomItem(T[] items) {
		return items[ComTools.random(0, items.length - 1)];
	}
	
	/**
	 * A name from the race's lists (humans: the ethnicity's) for the gender, or a child name before
	 * adulthood where the race has child names, followed by a family or clan name where it has one.
	 */
	public static String genName(ERace race, EEthnicity ethnicity, EGender gender, EStageOfLife stageOfLife) {
		String group = "name." + getNameGroup(race, ethnicity) + ".";
		String[] child = getList(group + "child");
		boolean young = stageOfLife.ordinal() < EStageOfLife.ADULT.ordinal();
		String name = randomItem(young && child.length > 0 ? child : getList(group + gender.name().toLowerCase()));
		String[] family = getList(group + "family");
		if(family.length > 0)
			name += " " + randomItem(family);
		return name;
	}
	
	private static String getNameGroup(ERace race, EEthnicity ethnicity) {
		switch (race) {
		case HILL_DWARF:
		case MOUNTAIN_DWARF:
			return "dwarf";
		case HIGH_ELF:
		case WOOD_ELF:
		case DROW:
			return "elf";
		case LIGHTFOOT_HALFLING:
		case STOUT_HALFLING:
			return "halfling";
		case FOREST_GNOME:
		case ROCK_GNOME:
			return "gnome";
		case DRAGONBORN:
		case HALFORC:
		case TIEFLING:
			return race.name().toLowerCase();
		default:
			// Humans and half-elves take the names of their ethnicity.
			return ethnicity.name().toLowerCase();
		}
	}
	
	private static String[] getList(String key) {
		String value = strings.getProperty(key, "").trim();
		return value.isEmpty() ? new String[0] : value.split("\\s*,\\s*");
	}
	
	/**
	 * Each constant of the enum with its text, keyed in the strings file as Class.CONSTANT, in
	 * declaration order.
	 */
	public static <E extends Enum<E>> ArrayList<Map.Entry<E, String>> getLocaleString(Class<E> type) {
		ArrayList<Map.Entry<E, String>> list = new ArrayList<>();
		for(E value : type.getEnumConstants()) {
			String text = strings.getProperty(type.getSimpleName() + "." + value.name());
			list.add(new AbstractMap.SimpleEntry<E, String>(value, text));
		}
		return list;
	}
}
