/*
 * Models one combatant as a name, six Counter fields and six Ability fields, with JSON
 * round-tripping and an ordering for initiative lists. Each constructor first runs Reset to build
 * fresh field objects, then sets values and wires nested writeable fields so their changes call
 * this monster's Save. Set and fromJSON turn autosave off across the object tree while copying,
 * rewire the listeners, then turn it back on. Save does nothing until a file name or an outside
 * listener has been set.
 */
package com.telsazo.dndutils;

import com.caltalia.base.Ability;
import com.caltalia.base.Counter;
import com.caltalia.base.EAbility;
import com.telsazo.dndutils.base.BaseWriteable;
import com.telsazo.dndutils.base.Static;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class Monster extends BaseWriteable implements Comparable<Monster>{
    /**
     * The no-argument and name-only constructors use these defaults, Reset restores the name and
     * all three values, and fromJSON falls back to the armor class and hit points when their keys
     * are missing.
     */
    protected static final String DEF_NAME = "Monster";
    protected static final int DEF_ARMOR_CLASS = 10;
    protected static final int DEF_HIT_POINT = 20;

    protected String name;
    /**
     * initiative1 and initiative2 are the first and second sort keys in compareTo, ahead of the
     * name.
     */
    protected Counter initiative1;
    protected Counter initiative2;
    protected Counter initiativeBonus;
    protected Counter armorClass;
    protected Counter hitPoints;
    protected Counter speed;
    protected Ability strength;
    protected Ability dexterity;
    protected Ability constitution;
    protected Ability intelligence;
    protected Ability wisdom;
    protected Ability charisma;

    public Monster() {
        this(DEF_NAME, DEF_ARMOR_CLASS, DEF_HIT_POINT);
    }

    public Monster(String name){
        this(name, DEF_ARMOR_CLASS, DEF_HIT_POINT);
    }

    public Monster(String name, int armorClass, int hitPoints){
        // Reset must run before the two setValue calls, because the Counter fields are still null
        // until Reset creates them.
        Reset();

        this.name = name;
        this.armorClass.setValue(armorClass);
        this.hitPoints.setValue(hitPoints);

        // With no outside listener yet, this wires nested writeable fields to call this monster's
        // Save and leaves its own listener null.
        setOnDataChange();
    }

    public Monster(Monster src){
        // With one argument this calls the inherited Set(BaseObject), not Set(Monster, boolean),
        // so the copy skips that method's listener rewiring and its optional save.
        this();
        Set(src);
    }

    /**
     * Each call builds new Counter and Ability objects, so references taken earlier, such as the
     * Counter from getHitPoints, no longer track this monster.
     */
    @Override
    public void Reset(){
        super.Reset();

        name = DEF_NAME;
        initiative1 = new Counter(0,0,40);
        initiative2 = new Counter(0,0,40);
        initiativeBonus = new Counter(0,-10,20);
        armorClass = new Counter(DEF_ARMOR_CLASS);
        hitPoints = new Counter(DEF_HIT_POINT);
        speed = new Counter(0,0,100000);
        strength = new Ability(EAbility.STRENGTH);
        dexterity = new Ability(EAbility.DEXTERITY);
        constitution = new Ability(EAbility.CONSTITUTION);
        intelligence = new Ability(EAbility.INTELLIGENCE);
        wisdom = new Ability(EAbility.WISDOM);
        charisma = new Ability(EAbility.CHARISMA);
    }

    /**
     * A null src changes nothing and still returns this.
     */
    public Monster Set(Monster src, boolean save){
        if(src != null){
            // setAutoSave(false) mutes this object and its nested writeable fields, whereas
            // super.Set turns only this object's own flag off and on again.
            setAutoSave(false);
            super.Set(src);
            // Listeners are rewired while autosave is still off, so wiring does not set off a
            // save.
            setOnDataChange();
            setAutoSave(true);
            // The save runs only after autosave is back on, because Monster.Save checks the flag
            // first.
            if (save){Save();}
        }
        return this;
    }

    /**
     * Any JSONException from put is printed and the method returns null; a null from super.toJSON
     * is passed through unchanged.
     */
    @Override
    public JSONObject toJSON(){
        try {
            JSONObject obj = super.toJSON();

            if (obj == null){return null;}

            obj.put("initiative1", initiative1.getValue());
            obj.put("initiative2", initiative2.getValue());
            obj.put("initiativeBonus", initiativeBonus.getValue());
            obj.put("armorClass", armorClass.getValue());
            obj.put("hitPoints", hitPoints.getValue());
            obj.put("speed", speed.getValue());
            obj.put("strength", strength.toJSON());
            obj.put("dexterity", dexterity.toJSON());
            obj.put("constitution", constitution.toJSON());
            obj.put("intelligence", intelligence.toJSON());
            obj.put("wisdom", wisdom.toJSON());
            obj.put("charisma", charisma.toJSON());

            return obj;
        } catch (JSONException e) {e.printStackTrace();}
        return null;
    }

    @Override
    public void fromJSON(JSONObject obj){
        // A null obj leaves every field as it was.
        if (obj != null) {
            // Unlike BaseWriteable.fromJSON, this override does not call super, so it mutes nested
            // fields itself and restores the flag to true at the end.
            setAutoSave(false);

            name = obj.optString("name");
            // Missing numeric keys read as 0, except armorClass and hitPoints, which fall back to
            // 10 and 20.
            initiative1.setValue(obj.optInt("initiative1"));
            initiative2.setValue(obj.optInt("initiative2"));
            initiativeBonus.setValue(obj.optInt("initiativeBonus"));
            armorClass.setValue(obj.optInt("armorClass", DEF_ARMOR_CLASS));
            hitPoints.setValue(obj.optInt("hitPoints", DEF_HIT_POINT));
            speed.setValue(obj.optInt("speed"));
            strength.fromJSON(obj.optJSONObject("strength"));
            dexterity.fromJSON(obj.optJSONObject("dexterity"));
            constitution.fromJSON(obj.optJSONObject("constitution"));
            intelligence.fromJSON(obj.optJSONObject("intelligence"));
            wisdom.fromJSON(obj.optJSONObject("wisdom"));
            charisma.fromJSON(obj.optJSONObject("charisma"));

            // Listeners are rewired before autosave returns, so loading does not save.
            setOnDataChange();
            setAutoSave(true);
        }
    }

    /**
     * Sorts in descending order: for example, with this at initiative1 15 and o at 12, 12 - 15 =
     * -3 puts this first. Ties on both initiatives then order names in reverse lexical order, and
     * a null name on either side throws NullPointerException.
     */
    @Override
    public int compareTo(Monster o) {
        if(o.getInitiative1() == getInitiative1()){
            if(o.getInitiative2() == getInitiative2()){
                return o.getName().compareTo(getName());
            }
            else{
                return o.getInitiative2() - getInitiative2();
            }
        }
        else{
            return o.getInitiative1() - getInitiative1();
        }
    }

    /**
     * super.Save() forwards to Save(REASON_UNDEFINED), which dispatches to the override below and
     * checks CanSaveOrInform a second time.
     */
    @Override
    protected Monster Save(){
        if(CanSaveOrInform()){super.Save();}
        return this;
    }

    @Override
    protected Monster Save(int reason){
        if(CanSaveOrInform()){
            // Static.log prints only in debug mode.
            Static.log("Monster - Save("+ reason +")");
            super.Save(reason);
        }
        return this;
    }

    /**
     * Unlike the other setters, this one calls Save directly and returns the result.
     */
    public Monster setName(String name) {
        this.name = name;
        return Save();
    }

    public String getName() {
        return name;
    }

    /**
     * A null argument throws NullPointerException in the switch.
     */
    public Ability getAbility(EAbility ability){
        switch (ability){
            case STRENGTH: return strength;
            case DEXTERITY: return dexterity;
            case CONSTITUTION: return constitution;
            case INTELLIGENCE: return intelligence;
            case WISDOM: return wisdom;
            case CHARISMA: return charisma;

            // Any enum constant not listed above falls back to charisma.
            default: return charisma;
        }
    }

    /**
     * Indexes 0 to 5 follow the field order, strength to charisma; any other index, such as -1 or
     * 6, returns charisma.
     */
    public Ability getAbility(int index){
        switch (index){
            case 0: return strength;
            case 1: return dexterity;
            case 2: return constitution;
            case 3: return intelligence;
            case 4: return wisdom;
            case 5: return charisma;

            default: return charisma;
        }
    }

    /**
     * Fixed at 6 to match the six Ability fields that getAbility(int) can reach.
     */
    public int getAbilitiesCount(){
        return 6;
    }

    public int getSavingsCount(){
        return getAbilitiesCount();
    }

    /**
     * These setters only pass the value to the nested Counter or Ability and do not call Save
     * here.
     */
    public Monster setInitiative1(int initiative1) {
        this.initiative1.setValue(initiative1);
        return this;
    }

    public int getInitiative1() {
        return initiative1.getValue();
    }

    public Monster setInitiative2(int initiative2) {
        this.initiative2.setValue(initiative2);
        return this;
    }

    public int getInitiative2() {
        return initiative2.getValue();
    }

    public Monster setInitiativeBonus(int initiativeBonus) {
        this.initiativeBonus.setValue(initiativeBonus);
        return this;
    }

    public int getInitiativeBonus() {
        return initiativeBonus.getValue();
    }

    public Monster setArmorClass(int armorClass) {
        this.armorClass.setValue(armorClass);
        return this;
    }

    public int getArmorClass() {
        return armorClass.getValue();
    }

    public Monster setHitPoints(int hitPoints) {
        this.hitPoints.setValue(hitPoints);
        return this;
    }

    /**
     * Returns the live Counter, not its value, so callers can change the hit points directly until
     * the next Reset replaces it.
     */
    public Counter getHitPoints() {
        return hitPoints;
    }

    public Monster setSpeed(int speed) {
        this.speed.setValue(speed);
        return this;
    }

    public int getSpeed() {
        return speed.getValue();
    }

    public Monster setStrength(int strength) {
        this.strength.setValue(strength);
        return this;
    }

    public int getStrength() {
        return strength.getValue();
    }

    public Monster setDexterity(int dexterity) {
        this.dexterity.setValue(dexterity);
        return this;
    }

    public int getDexterity() {
        return dexterity.getValue();
    }

    public Monster setConstitution(int constitution) {
        this.constitution.setValue(constitution);
        return this;
    }

    public int getConstitution() {
        return constitution.getValue();
    }

    public Monster setIntelligence(int intelligence) {
        this.intelligence.setValue(intelligence);
        return this;
    }

    public int getIntelligence() {
        return intelligence.getValue();
    }

    public Monster setWisdom(int wisdom) {
        this.wisdom.setValue(wisdom);
        return this;
    }

    public int getWisdom() {
        return wisdom.getValue();
    }

    public Monster setCharisma(int charisma) {
        this.charisma.setValue(charisma);
        return this;
    }

    public int getCharisma() {
        return charisma.getValue();
    }
}
