/*
 * Describes one inventory item as a free-text description plus an EItem category, persisted
 * through BaseWriteable. Copies and JSON loads run with autosave off, and toJSON adds the
 * description to the object built by the base class.
 */
package com.caltalia.base;

import com.telsazo.dndutils.base.BaseWriteable;
import com.telsazo.dndutils.enums.EItem;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class Item extends BaseWriteable {
	
	private EItem type;
	private String description;

	/**
	 * Reset sets the type to GENERAL and leaves the description null.
	 */
	public Item() {
		Reset();
	}
	
	public Item(String description) {
		this(description, EItem.GENERAL);
	}
	
	public Item(String description, EItem type) {
		this.description = description;
		this.type = type;
	}
	
	public Item(Item src) {
		Set(src);
	}
	
	@Override
	public void Reset() {
		super.Reset();
		type = EItem.GENERAL;
	}
	

	public Item Set(Item src) {
		return Set(src, true);
	}
	
	/**
	 * A null src leaves this item unchanged; otherwise the copy runs with autosave off, and a Save
	 * follows only when save is true.
	 */
	public Item Set(Item src, boolean save) {
		if(src != null) {
			setAutoSave(false);
			super.Set(src);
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
			obj.put("description", description);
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
			setAutoSave(true);
			setOnDataChange();
		}
	}
	
	public Item setDescription(String description) {
		// A null or empty description is ignored, keeping the previous text.
		if(description != null && !description.isEmpty())
			this.description = description;
		return this;
	}
	
	public String getDescription() {
		return description;
	}
	
	public Item setType(EItem type) {
		this.type = type;
		return this;
	}
	
	public EItem getType() {
		return type;
	}

}
