package com.caltalia.base;

/**
 * Human ethnicities. Res.genName takes human names from the lists of the ethnicity.
 */
public enum EEthnicity {
	CALISHITE,
	CHONDATHAN,
	DAMARAN,
	ILLUSKAN,
	MULAN,
	RASHEMI,
	SHOU,
	TETHYRIAN,
	TURAMI
}
