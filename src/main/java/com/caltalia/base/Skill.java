/*
 * Tracks one skill entry: which ESkill it is, a bonus Counter, and whether it is selected,
 * persisted through BaseWriteable. setSkill and setSelected end in Save, the latter tagging the
 * save with REASON_SEL, while setBonus changes only the bonus counter. Copies and JSON loads run
 * with autosave off and call setOnDataChange before autosave is switched back on.
 */
package com.caltalia.base;

import com.telsazo.dndutils.base.BaseWriteable;
import com.telsazo.dndutils.base.Static;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class Skill extends BaseWriteable {
	
	/**
	 * Reason code passed to Save(int) when the selection flag changes, and logged with it.
	 */
	public static int REASON_SEL = 1;
	
	protected ESkill skill;
	protected Counter bonus;
	protected boolean selected;

	public Skill() {
		this(null, 0);
	}
	
	public Skill(ESkill skill) {
		this(skill, 0);
	}
	
	public Skill(ESkill skill, int bonus) {
		Reset();
		this.skill = skill;
		this.bonus.setValue(bonus);
	}
	
	public Skill Set(Skill src) {
		return Set(src, true);
	}

	/**
	 * A null src is ignored; otherwise skill, bonus and selection are copied field by field, and
	 * Save follows only when save is true.
	 */
	public Skill Set(Skill src, boolean save) {
		if(src != null) {
			setAutoSave(false);
			skill = src.skill;
			bonus.Set(src.bonus);
			selected = src.selected;
			setOnDataChange();
			setAutoSave(true);
			if(save)
				Save();
		}
		return this;
	}
	
	@Override
	public JSONObject toJSON() {
		try {
			JSONObject obj = super.toJSON();
			if(obj == null)
				return null;
			
			// The skill is written by enum name; a null skill, left by the no-arg constructor, is
			// not written.
			if(skill != null)
				obj.put("skill", skill.name());
			obj.put("selected", selected);
			
			return obj;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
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
	protected Skill Save() {
		if(CanSaveOrInform())
			super.Save();
		return this;
	}
	
	@Override
	protected Skill Save(int reason) {
		if(CanSaveOrInform()) {
			Static.log("Skill " + skill + " - Save(" + reason + ")");
			super.Save(reason);
		}
		return this;
	}
	
	public Skill setSkill(ESkill skill) {
		this.skill = skill;
		return Save();
	}
	
	public ESkill getSkill() {
		return skill;
	}
	
	/**
	 * Delegates to the skill's own ability, so it needs a non-null skill.
	 */
	public EAbility getAbility() {
		return skill.getAbility();
	}
	
	public Skill setBonus(int bonus) {
		Static.log("Set " + skill + " bonus: " + bonus);
		this.bonus.setValue(bonus);
		return this;
	}
	
	public int getBonusValue() {
		return bonus.getValue();
	}
	
	public Counter getBonus() {
		return bonus;
	}
	
	public Skill setSelected(boolean selected) {
		Static.log("Set " + skill + " selected: " + selected);
		this.selected = selected;
		return Save(REASON_SEL);
	}
	
	public boolean isSelected() {
		return selected;
	}
}
