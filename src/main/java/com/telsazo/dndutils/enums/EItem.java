/*
 * Lists item categories; fromName matches names ignoring case, falling back to UNDEFINED, and
 * getAll returns a new list without UNDEFINED.
 */
package com.telsazo.dndutils.enums;

import java.util.ArrayList;

public enum EItem {
	
	UNDEFINED, GENERAL, EQUIPMENT, WEAPON, CONSUMABLE;
	
	public static EItem fromName(String name) {
		for (EItem type : EItem.values()) {
			if (type.name().equalsIgnoreCase(name)) {
				return type;
			}
		}
		// Null input also reaches this fallback.
		return EItem.UNDEFINED;
	}
	
	public static ArrayList<EItem> getAll() {
		ArrayList<EItem> types = new ArrayList<EItem>();
		for (EItem type : EItem.values()) {
			if (!type.equals(EItem.UNDEFINED)) {
				types.add(type);
			}
		}
		return types;
	}
	
}
