package com.caltalia.base;

/**
 * Coin types from the lowest to the highest, each with its worth in cuppers.
 */
public enum ECoin {
	CUPPER(1),
	SILVER(10),
	ELECTRUM(50),
	GOLD(100),
	PLATINUM(1000);
	
	public final int inCupper;
	
	private ECoin(int inCupper) {
		this.inCupper = inCupper;
	}
}
