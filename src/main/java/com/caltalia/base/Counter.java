/*
 * Holds an integer bounded by a min and a max and persists it through BaseWriteable. setValue
 * clamps into the range, and setRange reorders its bounds and pulls the current value inside; both
 * end in Save. inc and dec saturate at the bounds without calling Save.
 */
package com.caltalia.base;

import com.telsazo.dndutils.base.BaseObject;
import com.telsazo.dndutils.base.BaseWriteable;

import org.codehaus.jettison.json.JSONObject;

public class Counter extends BaseWriteable {
	
	public static final int DEF_MIN = -100000;
	public static final int DEF_MAX = 100000;
	public static final int DEF_VALUE = 0;
	
	protected int min, max, value;
	
	public Counter() {
		this(DEF_VALUE, DEF_MIN, DEF_MAX);
	}
	
	public Counter(int value) {
		this(value, DEF_MIN, DEF_MAX);
	}
	
	/**
	 * Stores the value as given, without clamping it to min and max.
	 */
	public Counter(int value, int min, int max) {
		this.min = min;
		this.max = max;
		this.value = value;
	}
		
	/**
	 * Starts from the default range and value, then copies src through Set with autosave off.
	 */
	public Counter(Counter src) {
		this();
		Set(src);
	}
	
	@Override
	public void Reset() {
		super.Reset();
		autoSave = false;
		setRange(DEF_MIN, DEF_MAX);
		autoSave = true;
	}
		
	@Override
	public void Set(BaseObject src) {
		setAutoSave(false);
		super.Set(src);
		setAutoSave(true);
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
	protected Counter Save() {
		if(CanSaveOrInform())
			super.Save();
		return this;
	}
	
	@Override
	protected Counter Save(int reason) {
		if(CanSaveOrInform())
			super.Save(reason);
		return this;
	}
	
	public Counter setValue(int value) {
		if(value > max)
			this.value = max;
		else if(value < min) 
			this.value = min;
		else
			this.value = value;
		return Save();
	}
	
	public int getValue() {
		return value;
	}
	
	public Counter setRange(int min, int max) {
		// Bounds passed in reverse are swapped: setRange(5, 1) gives min 1 and max 5, and a value
		// of 8 becomes 5.
		this.min = Math.min(min, max);
		this.max = Math.max(min, max);
		if(value < this.min)
			value = this.min;
		else if(value > this.max)
			value = this.max;
		return Save();
	}
	
	public int getMin() {
		return min;
	}
	
	public int getMax() {
		return max;
	}
	
	public int inc() {
		return inc(1);
	}

	public int inc(int step) {
		// Saturates instead of passing max: value 8, step 5, max 10 gives 10.
		if(value + step <= max)
			value += step;
		else 
			value = max;
		return value;
	}
	
	public int dec() {
		return dec(1);
	}
	
	public int dec(int step) {
		if(value - step >= min)
			value -= step;
		else
			value = min;
		return value;
	}
}
