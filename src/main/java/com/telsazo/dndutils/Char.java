/*
 * Models a character whose race-derived data comes from ERace when it is built: racial ability
 * bonuses, languages, a rolled height and weight, and an age rolled for the YOUTH stage.
 * Everything else is filled in afterwards through setters. Level and experience are clamped to
 * fixed ranges, and the proficiency bonus is computed from the level. Ability scores start empty
 * and are filled one at a time with setAbility. getAbility, getRacialsBonus and the regenerating
 * gen methods all read this shared state.
 */
package com.telsazo.dndutils;

import com.caltalia.base.EAbility;
import com.caltalia.base.EAlignment;
import com.caltalia.base.EBackground;
import com.caltalia.base.EClass;
import com.caltalia.base.EFeat;
import com.caltalia.base.ELanguage;
import com.caltalia.base.ERace;
import com.caltalia.base.ERacialAbility;
import com.caltalia.base.ESkill;
import com.caltalia.base.EStageOfLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class Char {

    /**
     * Bounds that setLevel and both getProficiencyBonus overloads clamp to, so a level outside
     * 1..20 is never stored or used.
     */
    public static final int MIN_LEVEL = 1;
    public static final int MAX_LEVEL = 20;

    /**
     * Bounds setExperience clamps to; for example 400000 is stored as 355000 and -5 as 0.
     */
    public static final int MIN_XP = 0;
    public static final int MAX_XP = 355000;

    //Descriptive properties
    private int level;
    private int experience;
    private int inspiration;
    private String name;
    private EAlignment alignment;
    private ERace race;
    /**
     * Maps an ability to its racial bonus. It starts as the race's base map and is replaced, not
     * merged, by setRacialsBonus.
     */
    private HashMap<EAbility, Integer> racials;
    private EFeat feat;
    private HashSet<ELanguage> languages;

    //Physical properties
    private double height;
    private double weight;
    private EStageOfLife stageOfLife;
    private int age;

    //System values
    private EClass klass;
    private EBackground background;
    private HashMap<EAbility, Integer> abilities;
    private HashMap<ESkill, Integer> baseSkills;

    /**
     * race must be non-null and assigned before the steps below, since the racials, languages,
     * height, weight and age all come from it.
     */
    public Char(String name, ERace race, EClass klass) {

        this.name = name;
        this.race = race;
        this.klass = klass;

        level = 1;
        experience = 0;
        inspiration = 0;

        //Obtenemos los racial bonuses base para este tipo de raza/subraza
        racials = race.getAbilityBonus();

        languages = ERace.getLanguages(race);
        height = ERace.genHeight(race);
        weight = ERace.genWeight(race);
        // genAge stores YOUTH in stageOfLife as well as the age, so the two fields start out
        // consistent.
        age = genAge(EStageOfLife.YOUTH);
        abilities = new HashMap<>();
    }

    /**
     * Out-of-range input is clamped, not rejected: 0 becomes 1 and 25 becomes 20.
     */
    public void setLevel(int level) {
        if (level < MIN_LEVEL)
            level = MIN_LEVEL;
        else if (level > MAX_LEVEL)
            level = MAX_LEVEL;

        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public void setExperience(int experience) {
        if (experience < MIN_XP)
            experience = MIN_XP;
        else if (experience > MAX_XP)
            experience = MAX_XP;

        this.experience = experience;
    }

    public int getExperience() {
        return experience;
    }

    public void setInspiration(int inspiration) {
        this.inspiration = inspiration;
    }

    public int getInspiration() {
        return inspiration;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setAlignment(EAlignment alignment) {
        this.alignment = alignment;
    }

    public EAlignment getAlignment() {
        return alignment;
    }

    /**
     * Has an effect only for VARIANT_HUMAN and HALFELF; for any other race the call does nothing.
     * It starts again from race.getAbilityBonus() and adds 1 per listed ability, so an ability
     * listed twice gains 2.
     */
    public void setRacialsBonus(EAbility... abilities) {

        switch (race) {
            //Suman un bonus extra a la/s habilidades especificadas
            case VARIANT_HUMAN:
            case HALFELF:
                //Obtenemos los racial bonuses base para este tipo de raza/subraza
                racials = race.getAbilityBonus();

                for (EAbility ability : abilities) {
                    Integer bonus = racials.get(ability);
                    // An ability missing from the map counts as 0 and becomes 1, while an existing
                    // bonus of 2 becomes 3.
                    bonus = bonus == null ? 1 : bonus + 1;
                    racials.put(ability, bonus);
                }

                break;
            default:
                break;
        }
    }

    public HashMap<EAbility, Integer> getRacials() {
        return racials;
    }

    /**
     * An ability with no racial entry yields 0 instead of failing on unboxing null.
     */
    public int getRacialsBonus(EAbility ability) {
        Integer bonus = racials.get(ability);

        return bonus == null ? 0 : bonus;
    }

    public void setFeat(EFeat feat) {
        this.feat = feat;
    }

    public EFeat getFeat() {
        return feat;
    }

    public int getSpeed() {
        return ERace.getSpeed(race);
    }

    public ArrayList<ERacialAbility> getRacialAbilities() {
        return ERace.getRacialAbilities(race);
    }

    public void addlanguage(ELanguage language) {
        languages.add(language);
    }

    public void removelanguage(ELanguage language) {
        languages.remove(language);
    }

    /**
     * Copies the set into a new list, so editing the result leaves the character's languages
     * unchanged. The order is the HashSet iteration order, not the order of addition.
     */
    public ArrayList<ELanguage> getLanguages() {
        return new ArrayList<>(languages);
    }

    public double getHeight() {
        return height;
    }

    /**
     * Rerolls from the race and overwrites the stored height; getHeight returns whatever the last
     * roll gave.
     */
    public double genHeight() {
        return height = ERace.genHeight(race);
    }

    public double getWeight() {
        return weight;
    }

    public double genWeight() {
        return weight = ERace.genWeight(race);
    }

    public EStageOfLife getStageOfLife() {
        return stageOfLife;
    }

    /**
     * Overwrites both stageOfLife and age, so getStageOfLife always describes the age last
     * generated.
     */
    public int genAge(EStageOfLife stageOfLife) {
        this.stageOfLife = stageOfLife;
        return age = ERace.genAge(race, stageOfLife);
    }

    public int getAge() {
        return age;
    }

    public EClass getEclass() {
        return klass;
    }

    /**
     * Clamps the level to 1..20, then adds one point per four levels: levels 1-4 give 2, 5-8 give
     * 3, 9 gives 2 + 8/4 = 4, and 17-20 give 6.
     */
    public static int getProficiencyBonus(int level) {
        if (level < MIN_LEVEL)
            level = MIN_LEVEL;
        else if (level > MAX_LEVEL)
            level = MAX_LEVEL;

        return 2 + (level - 1) / 4;
    }

    public int getProficiencyBonus() {
        return getProficiencyBonus(level);
    }

    public void setBackground(EBackground background) {
        this.background = background;
    }

    public EBackground getBackground() {
        return background;
    }

    /**
     * Replaces any earlier value stored for the ability.
     */
    public void setAbility(EAbility ability, int value) {
        if (abilities.containsKey(ability))
            abilities.remove(ability);

        abilities.put(ability, value);
    }

    /**
     * The ability must have been set first. The map returns an Integer that is unboxed, so an
     * unset ability gives null and throws NullPointerException.
     */
    public int getAbility(EAbility ability) {
        return abilities.get(ability);
    }

    /**
     * Returns the live map, so changes the caller makes to it change the character.
     */
    public HashMap<EAbility, Integer> getAbilities() {
        return abilities;
    }

    public HashMap<ESkill, Integer> getBaseSkills() {
        return baseSkills;
    }
}
