/*
 * Two genders; Res.genName picks a name list by their lower-case names.
 */
package com.caltalia.base;

public enum EGender {
	MALE,
	FEMALE
}
