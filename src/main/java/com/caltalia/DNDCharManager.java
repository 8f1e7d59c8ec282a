/*
 * Converts a DNDChar to and from a JSON text using the key constants below in both directions.
 * Enum, number and list values are stored directly, while the composite parts (XP level, hit
 * points, height, weight, each ability and wealth) are stored as their own toJSONString strings
 * and restored with fromJSONString. Reading requires a name, race and class, because those are
 * what the DNDChar constructor takes. Every other field is applied afterwards, overwriting
 * whatever the constructor generated.
 */
package com.caltalia;

import com.caltalia.base.EAbility;
import com.caltalia.base.EAlignment;
import com.caltalia.base.EBackground;
import com.caltalia.base.EClass;
import com.caltalia.base.EEthnicity;
import com.caltalia.base.EFeat;
import com.caltalia.base.EGender;
import com.caltalia.base.ELanguage;
import com.caltalia.base.ERace;
import com.caltalia.base.EStageOfLife;
import com.caltalia.res.JSONObj;

import java.util.HashMap;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class DNDCharManager {

	/**
	 * These keys are the stored format, so renaming one makes previously saved characters lose
	 * that field.
	 */
	private static final String NAME = "name";
	private static final String INSPIRATION = "inspiration";
	private static final String XP = "xp";
	private static final String HP = "hp";
	private static final String NICK = "nick";
	private static final String TITLE = "title";
	private static final String RACE = "race";
	private static final String ETHNICITY = "ethnicity";
	private static final String GENDER = "gender";
	private static final String ALIGNMENT = "alignment";
	private static final String FEATS = "feats";
	private static final String LANGUAGES = "languages";
	private static final String HEIGHT = "height";
	private static final String WEIGHT = "weight";
	private static final String STAGE_OF_LIFE = "stageOfLife";
	private static final String AGE = "age";
	private static final String SPEED = "speed";
	private static final String ABILITIES = "abilities";
	private static final String KLASS = "klass";
	private static final String BACKGROUND = "background";
	private static final String WEALTH = "wealth";

	/**
	 * Returns null when the text does not parse or when name, race or class is missing or empty.
	 */
	public static DNDChar fromString(String str) {
		DNDChar car = null;
		JSONParser parser = new JSONParser();
		JSONObj obj = null;
		try {
			obj = new JSONObj((JSONObject) parser.parse(str));
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
		String name=obj.getString(NAME);
		ERace race = obj.getEnum(RACE, ERace.class);
		EClass klass = obj.getEnum(KLASS, EClass.class);
		
		if(name == null || name.isEmpty() || race == null || klass == null)
			return null;
			
		// The constructor fills race defaults (languages, height, weight, age and ability
		// bonuses); the calls below replace them with the saved values.
		car = new DNDChar(name, race, klass);
		car.setInspiration(obj.getInt(INSPIRATION));
		car.getXpLevel().fromJSONString(obj.getString(XP));
		car.getHp().fromJSONString(obj.getString(HP));
		car.setNick(obj.getString(NICK));
		car.setTitle(obj.getString(TITLE));
		car.setEthnicity(obj.getEnum(ETHNICITY, EEthnicity.class));
		car.setGender(obj.getEnum(GENDER, EGender.class));
		car.setAlignment(obj.getEnum(ALIGNMENT, EAlignment.class));
		car.setFeats(obj.getArrayList(FEATS, EFeat.class));
		// setLanguages clears the race's default languages first, so only the saved list remains.
		car.setLanguages(obj.getArrayList(LANGUAGES, ELanguage.class));
		car.getHeight().fromJSONString(obj.getString(HEIGHT));
		car.getWeight().fromJSONString(obj.getString(WEIGHT));
		car.setStageOfLife(obj.getEnum(STAGE_OF_LIFE, EStageOfLife.class));
		// setAge clamps to the race's range, so a saved age outside it is not restored exactly.
		car.setAge(obj.getInt(AGE));
		car.setSpeed(obj.getInt(SPEED));
		HashMap<EAbility,String> mapAbilities = obj.getHashMap(ABILITIES, EAbility.class, String.class);
		for(EAbility ability: EAbility.values()) {
			// The saved string includes the race bonus, so this overwrites the constructor's
			// racial bonus rather than adding to it a second time.
			car.getAbility(ability).fromJSONString(mapAbilities.get(ability));
		}
		car.setBackground(obj.getEnum(BACKGROUND, EBackground.class));
		car.getWealth().fromJSONString(obj.getString(WEALTH));

		return car;
	}

	public static String toString(DNDChar car) {
		JSONObj obj = new JSONObj();
		
		obj.put(NAME, car.getName());
		obj.put(INSPIRATION, car.getInspiration());
		obj.put(XP, car.getXpLevel().toJSONString());
		obj.put(HP, car.getHp().toJSONString());
		obj.put(NICK, car.getNick());
		obj.put(TITLE, car.getTitle());
		obj.put(RACE, car.getRace());
		obj.put(ETHNICITY, car.getEthnicity());
		obj.put(GENDER, car.getGender());
		obj.put(ALIGNMENT, car.getAlignment());
		obj.put(FEATS, car.getFeats());
		obj.put(LANGUAGES, car.getLanguages());
		obj.put(HEIGHT, car.getHeight().toJSONString());
		obj.put(WEIGHT, car.getWeight().toJSONString());
		obj.put(STAGE_OF_LIFE, car.getStageOfLife());
		obj.put(AGE, car.getAge());
		obj.put(SPEED, car.getSpeed());
		// Holds one entry per EAbility value, so every ability is written even if it was never
		// touched; getAbility creates missing ones here.
		HashMap<EAbility,String> mapAbilities = new HashMap<EAbility,String>();
		for(EAbility ability: EAbility.values()) {
			mapAbilities.put(ability, car.getAbility(ability).toJSONString());
		}
		obj.put(ABILITIES, mapAbilities);
		obj.put(KLASS, car.getKlass());
		obj.put(BACKGROUND, car.getBackground());
		obj.put(WEALTH, car.getWealth().toJSONString());

		return obj.toString();
	}
}
