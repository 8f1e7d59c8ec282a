/*
 * Models one ability score as a Counter bounded to 0..30 (default 10) that owns two sub-counters,
 * both bounded to -20..200: a bonus, recomputed from the score by setValue, and a saving value
 * that is set directly. setValue, setType and setSelSaving end in Save, while setBonus and
 * setSaving change only the sub-counter. Reset, fromJSON and setValue switch autosave off while
 * fields change and back on afterwards.
 */
package com.caltalia.base;

import com.telsazo.dndutils.base.Static;

import org.codehaus.jettison.json.JSONObject;

public class Ability extends Counter {
	
	private static final int VALUE_MIN = 0, VALUE_MAX = 30, VALUE_DEF = 10;
	public static final int BONUS_MIN = -20, BONUS_MAX = 200, BONUS_DEF = 0;
	private static final int SAVING_MIN = -20, SAVING_MAX = 200, SAVING_DEF = 0;
	
	private EAbility type;
	private Counter bonus;
	private Counter saving;
	private boolean selSaving;

	public Ability() {
		this(null, VALUE_DEF);
	}
	
	public Ability(EAbility type) {
		this(type, VALUE_DEF);
	}
	
	public Ability(EAbility type, int value) {
		super(value, VALUE_MIN, VALUE_MAX);
		this.type = type;
		bonus = new Counter(BONUS_DEF, BONUS_MIN, BONUS_MAX);
		saving = new Counter(SAVING_DEF, SAVING_MIN, SAVING_MAX);
		updateBonus();
		setOnDataChange();
	}
	
	public Ability(Ability src) {
		super(src);
		Set(src);
	}
	
	@Override
	public void Reset() {
		// Counter.Reset widens the range to the counter defaults, so the ability limits and
		// default score are put back here with autosave off.
		super.Reset();
		setAutoSave(false);
		min = VALUE_MIN;
		max = VALUE_MAX;
		value = VALUE_DEF;
		saving.setRange(SAVING_MIN, SAVING_MAX);
		bonus.setRange(BONUS_MIN, BONUS_MAX);
		setAutoSave(true);
	}
	
	public Ability Set(Ability src, boolean save) {
		super.Set(src);
		if(save)
			Save();
		return this;
	}
	
	@Override
	public void fromJSON(JSONObject obj) {
		if(obj != null) {
			setAutoSave(false);
			super.fromJSON(obj);
			setOnDataChange();
			setAutoSave(true);
		}
	}
	
	@Override
	protected Ability Save() {
		if(CanSaveOrInform())
			super.Save();
		return this;
	}
	
	@Override
	protected Ability Save(int reason) {
		if(CanSaveOrInform()) {
			// The no-arg constructor leaves the type null, which is logged as null.
			Static.log("Ability " + type + " - Save(" + reason + ")");
			super.Save(reason);
		}
		return this;
	}
	
	public Ability setValue(int value) {
		// Autosave stays off while the score is clamped and the bonus recomputed, so the single
		// Save at the end sees both updated; for example 15 gives a bonus of (15 - 10) / 2 = 2.
		setAutoSave(false);
		super.setValue(value);
		updateBonus();
		setAutoSave(true);
		return Save();
	}
	
	// Modifier is (value - 10) / 2 rounded down, also for values below 10
	private Ability updateBonus() {
		if(value >= 10)
			bonus.setValue((value - 10) / 2);
		else
			bonus.setValue((value - 10 - 1) / 2);
		return this;
	}
	
	public Ability setType(EAbility type) {
		this.type = type;
		return Save();
	}
	
	public EAbility getType() {
		return type;
	}
	
	/**
	 * Sets the bonus counter directly, clamped to -20..200, without deriving it from the score; a
	 * later setValue overwrites it.
	 */
	public Ability setBonus(int bonus) {
		this.bonus.setValue(bonus);
		return this;
	}
	
	public int getBonusValue() {
		return bonus.getValue();
	}
	
	public Counter getBonus() {
		return bonus;
	}
	
	public Ability setSaving(int saving) {
		this.saving.setValue(saving);
		return this;
	}
	
	public int getSavingValue() {
		return saving.getValue();
	}
	
	public Ability setSelSaving(boolean selSaving) {
		this.selSaving = selSaving;
		return Save();
	}
	
	public boolean isSelSaving() {
		return selSaving;
	}
	
	public Counter getSaving() {
		return saving;
	}
}
