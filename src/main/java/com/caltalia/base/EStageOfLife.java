package com.caltalia.base;

/**
 * Stages of life from the youngest to the oldest. The stages before ADULT come before the race's
 * age of adulthood (see ERace.genAge).
 */
public enum EStageOfLife {
	CHILD,
	YOUTH,
	ADULT,
	MIDDLE_AGE,
	OLD,
	VENERABLE
}
