/*
 * Models one character sheet: identity, race and class, XP and hit points, physical traits,
 * languages, feats, abilities and wealth. The constructor fills everything the race determines
 * (ability bonuses, racial traits, languages, height, weight, a youth-stage age and speed).
 * Height, weight and age setters then keep values inside the race's limits. Abilities are created
 * lazily by getAbility, so every reader of the map goes through that method, and toString
 * assembles a full Spanish-language sheet from the getters.
 */
package com.caltalia;

import com.caltalia.base.EAbility;
import com.caltalia.base.EAlignment;
import com.caltalia.base.EBackground;
import com.caltalia.base.EClass;
import com.caltalia.base.EDice;
import com.caltalia.base.EEthnicity;
import com.caltalia.base.EFeat;
import com.caltalia.base.EGender;
import com.caltalia.base.ELanguage;
import com.caltalia.base.ERace;
import com.caltalia.base.ERacialAbility;
import com.caltalia.base.ESkill;
import com.caltalia.base.EStageOfLife;
import com.caltalia.res.ComTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class DNDChar {
	
	private String name;
	private int inspiration;
	private DNDXpLevel xpLevel;
	private DNDHitPoints hp;
	private String nick;
	private String title;
	private ERace race;
	private EEthnicity ethnicity;
	private EGender gender;
	private EAlignment alignment;
	private HashSet<EFeat> feats;
	private ArrayList<ERacialAbility> racialTraits;
	private HashSet<ELanguage> languages;
	private DNDHeight height;
	private DNDWeight weight;
	private EStageOfLife stageOfLife;
	private int age;
	private int speed;  // velocidad del personaje
	/**
	 * Filled lazily by getAbility; an ability absent from the map simply has not been touched yet.
	 */
	private HashMap<EAbility, DNDAbility> abilities;
	private EClass klass;
	private EBackground background;
	private DNDWealth wealth;

	/**
	 * Race must be assigned before the ability loop and the generators below read it, and the
	 * abilities map must exist before getAbility is first called.
	 */
	public DNDChar(String name, ERace race, EClass klass) {
		setName(name);		
		this.race = race;
		this.klass = klass;
		
		inspiration = 0;
		xpLevel = new DNDXpLevel();
		hp = new DNDHitPoints();
		title = "";
		nick = "";
		
		abilities = new HashMap<>();
		// Goes through setByRace, which ignores non-positive values, so only positive racial
		// bonuses are recorded.
		for(Map.Entry<EAbility, Integer> entry : race.getAbilityBonus().entrySet()) {
			getAbility(entry.getKey()).setByRace(entry.getValue());
		}
		
		gender = EGender.MALE;
		alignment = EAlignment.UNALIGNED;
		feats = new HashSet<EFeat>();
		racialTraits = ERace.getRacialAbilities(race);
		// Copying into a set collapses any duplicate languages the race lists.
		languages = new HashSet<ELanguage>(ERace.getLanguages(race));
		height = new DNDHeight(ERace.genHeight(race));
		weight = new DNDWeight(ERace.genWeight(race), DNDWeight.EUnit.KG);
		// genAge also sets stageOfLife, so both start out consistent.
		age = genAge(EStageOfLife.YOUTH);
		speed = ERace.getSpeed(race);
		background = null;
		wealth = new DNDWealth();
	}

	@Override
	public String toString() {
		String str = new String();
		str +="Nombre: "+getName()+
				". Title: "+getTitle()+
				". Nick: "+getNick()+"\n";
		str +="Lvl: "+getLevel()+
				". Ins: "+getInspiration()+"\n";
		str +="Hp: "+hp+
				". Xp: "+getXpLevel()+"\n";
		str +="Dote: "+getFeats()+"\n";
		str +="Raza: "+getRace()+
				" Clase: "+getKlass()+
				" Género: "+getGender()+
				" Alin: "+getAlignment()+"\n";
		str +="Trasfondo: "+getBackground()+"\n";
		str +=getAge()+" años ("+getStageOfLife()+") "+
				getWeight()+" "+getHeight()+" "+getSpeed()+"\n";
		str +="Idiomas: "+getLanguages()+"\n";
		str +="Raciales: "+getRacialTraits()+"\n";
		str +="Princ. caract: "+getPrimaryAbility()+"\n";
		str +="Tiradas de salv: "+getSavingThrow()+"\n";
		str +="Dado de golpe: "+getHitDice()+"\n";
		// Each row shows the total and its parts in field order, e.g. "STRENGTH: 16 = 14 + 2 + 0 +
		// 0 + 0 + 0 (3)".
		for(EAbility item : EAbility.values()) {
			DNDAbility ability = getAbility(item);
			str+=String.format("%15s", item.name())+": "+ability.getAbility()+
					" = "+ability.getBase()+" + "+ability.getByRace()+" + "+
					ability.getByKlass()+" + "+ability.getByFeat()+" + "+
					ability.getByTemp()+" + "+ability.getByOther()+
					" ("+ability.getBonus()+")\n";
		}
		str+="Competencias: "+klass.getArmorTypes()+"\n";
		str+="Oro: "+getWealth()+"\n";
		for(ESkill skill : ESkill.values()) {
			str +=skill+": "+getSkillsBonus(skill)+"\n";
		}
		return str;
	}

	/**
	 * Null becomes empty, and a name that is still empty after ComTools.trimWords becomes "NN".
	 * Only the constructor calls it, so the name is fixed once built.
	 */
	private void setName(String name) {
		if(name == null) name = "";
		name = ComTools.trimWords(name);
		if(name.isEmpty()) name="NN";
		this.name = name;
	}
	public String getName() {
		return name;
	}
	/**
	 * The nick is inserted after the first word only, e.g. "Aldo Vern" with nick "Fox" gives Aldo
	 * "Fox" Vern, and a single-word "Aldo" gives Aldo "Fox".
	 */
	public String getNameWithNick() {
		if(nick.isEmpty())
			return name;
		int index = name.indexOf(' ');
		if(index != -1)
			return name.substring(0, index)+" \""+nick+"\" "+name.substring(index+1);
		return name+" \""+nick+"\"";
	}
	
	public void setLevel(int level) {
		xpLevel.setLevel(level);
	}
	
	public int getLevel() {
		return xpLevel.getLevel();
	}
	
	public void setInspiration(int inspiration) {
		// Negative inspiration is stored as zero.
		if(inspiration<0) inspiration = 0;
		this.inspiration = inspiration;
	}
	
	public int getInspiration() {
		return inspiration;
	}

	public int getMinXp() {
		return xpLevel.getMinXp();
	}
	
	public int getMaxXp() {
		return xpLevel.getMaxXp();
	}
	
	public void setXpLevel(DNDXpLevel xpLevel) {
		// Null is ignored. Values are copied into the existing object, so references obtained
		// earlier from getXpLevel stay current.
		if(xpLevel != null)
			this.xpLevel.setValue(xpLevel);
	}

	public DNDXpLevel getXpLevel() {
		return xpLevel;
	}

	public void setXp(int xp) { // a este método hay que pasarle el XP total,
							// ya que es quien interpreta las subidas de nivel
		xpLevel.setXp(xp);
	}
	
	public int getXp() {
		return xpLevel.getXp();
	}
	
	public void addXp(int xp) { 
		xpLevel.addXp(xp);
	}
	
	public void setHp(DNDHitPoints hp) {
		this.hp.setValue(hp);
	}
	/**
	 * Changes only the current hit points, unlike the overload above, which copies a whole
	 * DNDHitPoints.
	 */
	public void setHp(int hitPoints) {
		hp.setCurrent(hitPoints);
	}

	public DNDHitPoints getHp() {
		return hp;
	}

	public void setTitle(String title) {
		this.title = ComTools.trimWords(title);
	}

	public String getTitle() {
		return title;
	}

	public void setNick(String nick) {
		this.nick = ComTools.trimWords(nick);
	}

	public String getNick() {
		return nick;
	}
	
	/**
	 * Copies into the stored instance, creating it first if needed; a null ability changes
	 * nothing.
	 */
	public void setAbility(EAbility type, DNDAbility ability) {
		getAbility(type).setValue(ability);
	}

	public DNDAbility getAbility(EAbility type) {
		if(!abilities.containsKey(type)) abilities.put(type, new DNDAbility());
		return abilities.get(type);
	}

	/**
	 * Returns the live map, which holds only the abilities accessed so far.
	 */
	public HashMap<EAbility, DNDAbility> getAbilities() {
		return abilities;
	}

	public void setAbilityBase(EAbility type, int value) {
		getAbility(type).setBase(value);
	}

	public int getAbilityBase(EAbility type) {
		return getAbility(type).getBase();
	}

	/**
	 * Only VARIANT_HUMAN and HALFELF gain anything: each listed ability gets +1, and a repeated
	 * entry adds again; every other race is left unchanged.
	 */
	public void setAbilityRacialsBonus(EAbility... abilities) {
		switch (race) {
		case VARIANT_HUMAN:
		case HALFELF:
			for (EAbility type : abilities) {
				getAbility(type).setByRace(getAbility(type).getByRace()+1);
			}
			break;
		default:
			break;
		}
	}

	public ERace getRace() {
		return race;
	}
	
	public void setEthnicity(EEthnicity ethnicity) {
		if(ethnicity != null)
			this.ethnicity = ethnicity;
	}

	public EEthnicity getEthnicity() {
		return ethnicity;
	}
	
	public void setGender(EGender gender) {
		this.gender = gender;
	}

	public EGender getGender() {
		return gender;
	}

	public void setAlignment(EAlignment alignment) {
		this.alignment = alignment;
	}

	public EAlignment getAlignment() {
		return alignment;
	}

	/**
	 * Clearing first means a null list leaves the character with no feats; the set drops
	 * duplicates.
	 */
	public void setFeats(ArrayList<EFeat> feats) {
		this.feats.clear();
		if(feats != null)
			this.feats.addAll(feats);
	}
	
	public void addFeat(EFeat feat) {
		feats.add(feat);
	}
	
	/**
	 * A copy, so callers cannot change the stored feats through it; order follows the set, not
	 * insertion.
	 */
	public ArrayList<EFeat> getFeats() {
		return new ArrayList<EFeat>(feats);
	}

	public ArrayList<ERacialAbility> getRacialTraits() {
		return racialTraits;
	}

	public void setLanguages(ArrayList<ELanguage> languages) {
		this.languages.clear();
		if(languages != null)
			this.languages.addAll(languages);
	}
	
	public void addLanguage(ELanguage language) {
		languages.add(language);
	}
	
	public void removeLanguage(ELanguage language) {
		languages.remove(language);
	}
	
	public ArrayList<ELanguage> getLanguages() {
		return new ArrayList<ELanguage>(languages);
	}

	/**
	 * Out-of-range values are clamped and reported on stderr, e.g. a race minimum of 1.5 turns 1.2
	 * into 1.5.
	 */
	public void setHeight(double height) {
		// aquí hay que setear el valor mínimo y máximo según la raza
		if(height < race.getMinHeight()) {
			System.err.println("height small "+height+"/"+race.getMinHeight());
			height = race.getMinHeight();
		}
		else if(height > race.getMaxHeight()) {
			System.err.println("height big "+height+"/"+race.getMaxHeight());
			height = race.getMaxHeight();
		}
		this.height.setMeters(height);
	}

	/**
	 * Replaces the height with a fresh value from ERace.genHeight, bypassing the clamp in
	 * setHeight.
	 */
	public DNDHeight genHeight() { 
		height.setMeters(ERace.genHeight(race));
		return height;
	}
	
	public DNDHeight getHeight() {
		return height;
	}

	/**
	 * Clamps the same way as setHeight, but without a message.
	 */
	public void setWeight(double weight) {
		// aquí hay que setear el valor mínimo y máximo según la raza
		if(weight < race.getMinWeight())
			weight = race.getMinWeight();
		else if(weight > race.getMaxWeight())
			weight = race.getMaxWeight();
		this.weight.setKg(weight);
	}

	public double genWeight() { 
		weight.setKg(ERace.genWeight(race));
		return weight.getKg();
	}
	
	public DNDWeight getWeight() {
		return weight;
	}

	public void setStageOfLife(EStageOfLife stageOfLife) {
		if(stageOfLife != null)
			this.stageOfLife = stageOfLife;
	}
	
	public EStageOfLife getStageOfLife() {
		return stageOfLife;
	}
	
	/**
	 * Clamps to the race's age range; stageOfLife is not updated to match.
	 */
	public void setAge(int age) {
		// aquí hay que setear el valor mínimo y máximo según la raza
		if(age < race.getMinAge())
			age = race.getMinAge();
		else if(age > race.getMaxAge())
			age = race.getMaxAge();
		this.age = age;
	}

	/**
	 * Sets stage and age together, unlike setAge.
	 */
	public int genAge(EStageOfLife stageOfLife) { 
		this.stageOfLife = stageOfLife;
		this.age = ERace.genAge(race, stageOfLife);
		return this.age;
	}
	
	public int getAge() {
		return age;
	}
	
	public void setSpeed(int speed) {
		this.speed = speed;
	}
	
	public int getSpeed() {
		return speed;
	}
	
	public EClass getKlass() {
		return klass;
	}

	public EDice getHitDice() {
		return EClass.getHitDice(klass);
	}

	public ArrayList<EAbility> getSavingThrow() {
		return EClass.getSavingThrow(klass);
	}

	public ArrayList<EAbility> getPrimaryAbility() {
		return EClass.getPrimaryAbility(klass);
	}
	
	public int getProficiencyBonus() {
		return xpLevel.getProficiencyBonus();
	}

	public void setBackground(EBackground background) {
		if(background != null)
			this.background = background;
	}
	
	public EBackground getBackground() {
		return background;
	}

	/**
	 * Replaces the reference, whereas setHp and setXpLevel copy into the existing objects.
	 */
	public void setWealth(DNDWealth wealth) {
		this.wealth = wealth;
	}
	
	public void setWealth(int cupper) {
		wealth.setTotal(cupper);
	}
	
	public DNDWealth getWealth() {
		return wealth;
	}

	/**
	 * Only the ability bonus of the skill's governing ability; no proficiency bonus is added.
	 */
	public int getSkillsBonus(ESkill skill) {
		return getAbility(skill.getAbility()).getBonus();
	}
	
}
