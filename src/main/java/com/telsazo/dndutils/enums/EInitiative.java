/*
 * Lists initiative modes; fromName matches text to a constant ignoring case, and getAll builds a
 * new list of every mode except UNDEFINED.
 */
package com.telsazo.dndutils.enums;

import java.util.ArrayList;

public enum EInitiative {
	
	UNDEFINED, MANUAL, AUTO, NONE;
	
	public static EInitiative fromName(String name) {
		for (EInitiative type : EInitiative.values()) {
			if (type.name().equalsIgnoreCase(name)) {
				return type;
			}
		}
		// Null or unmatched names end here, since equalsIgnoreCase returns false for null.
		return EInitiative.UNDEFINED;
	}
	
	public static ArrayList<EInitiative> getAll() {
		ArrayList<EInitiative> types = new ArrayList<EInitiative>();
		for (EInitiative type : EInitiative.values()) {
			if (!type.equals(EInitiative.UNDEFINED)) {
				types.add(type);
			}
		}
		return types;
	}
	
}
