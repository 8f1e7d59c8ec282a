/*
 * Holds one ability score as a base value plus five separate modifier sources (race, class, feat,
 * temporary, other); the score is their sum and the bonus is derived from that sum. It serializes
 * as six pipe-separated integers, and fromJSONString reads that form back, zeroing every field
 * when the text is short or unparsable. setValue copies all six fields from another instance,
 * while getValue hands back this same object.
 */
package com.caltalia;

import com.caltalia.res.ComTools;

public class DNDAbility implements JSONAble, Mutable<DNDAbility> {
	
	private static final int MIN=1, MAX=20;

	private int base = 0;
	private int byRace = 0;
	private int byKlass = 0;
	private int byFeat = 0;
	private int byTemp = 0;
	private int byOther = 0;
	
	@Override
	public String toJSONString() {		
		// Field order here must match the parse order in fromJSONString, e.g. base 14 with a race
		// bonus of 2 gives "14|2|0|0|0|0".
		return String.format("%d|%d|%d|%d|%d|%d", base, byRace, byKlass, byFeat, byTemp, byOther);
	}

	@Override
	public void fromJSONString(String str) {
		// split takes a regex, so the pipe has to be escaped; parts beyond the sixth are ignored.
		String[] parts = str.split("\\|");
		if(parts.length < 6) {
			System.err.println("Invalid ability format '"+str+"'");
			base = 0;
			byRace = 0;
			byKlass = 0;
			byFeat = 0;
			byTemp = 0;
			byOther = 0;
		}
		else {
			// If any part fails to parse, the catch resets all six fields, including ones already
			// assigned above, so the object is never left half-loaded.
			try {
				base = Integer.parseInt(parts[0]);
				byRace = Integer.parseInt(parts[1]);
				byKlass = Integer.parseInt(parts[2]);
				byFeat = Integer.parseInt(parts[3]);
				byTemp = Integer.parseInt(parts[4]);
				byOther = Integer.parseInt(parts[5]);
			} catch (Exception e) {
				e.printStackTrace();
				base = 0;
				byRace = 0;
				byKlass = 0;
				byFeat = 0;
				byTemp = 0;
				byOther = 0;
			}
		} 
	}

	@Override
	public void setValue(DNDAbility value) {
		// A null argument leaves every field unchanged.
		if(value != null) {
			this.base = value.base;
			this.byRace = value.byRace;
			this.byKlass = value.byKlass;
			this.byFeat = value.byFeat;
			this.byTemp = value.byTemp;
			this.byOther = value.byOther;
		}		
	}

	@Override
	public DNDAbility getValue() {
		return this;
	}
	
	@Override
	public String toString() {
		int bonus = getBonus();
		// Prints the score followed by its signed bonus, e.g. 15 gives "15 (+2)" and 8 gives "8
		// (-1)".
		return getAbility()+" ("+(bonus>=0 ? "+" : "")+bonus+")";
	}

	public void setBase(int base) {this.base = ComTools.adjust(base, MIN, MAX);}
	public int getBase() {return base;}
	public void setByRace(int byRace) {
		// Zero and negative values are ignored, so a race bonus can only be replaced by a positive
		// one through this setter.
		if(byRace > 0) this.byRace = byRace;
	}
	public int getByRace() {return byRace;}
	public void setByKlass(int byKlass) {this.byKlass = byKlass;}
	public int getByKlass() {return byKlass;}
	public void setByFeat(int byFeat) {this.byFeat = byFeat;}
	public int getByFeat() {return byFeat;}
	public void setByTemp(int byTemp) {this.byTemp = byTemp;}
	public int getByTemp() {return byTemp;}
	public void setByOther(int byOther) {this.byOther = byOther;}
	public int getByOther() {return byOther;}

	public int getAbility() {
		return base + byRace + byKlass + byFeat + byTemp + byOther;
	}
	
	public int getBonus() { 
		// Rounded down, also below 10: 16 gives 3, 9 gives -1 and 7 gives -2.
		return Math.floorDiv(getAbility() - 10, 2);
	}

}
