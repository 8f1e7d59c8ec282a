package com.caltalia.res;

/**
 * Common helpers: clamping, text, random numbers, rounding and unit conversion.
 */
public class ComTools {
	
	private static final double METERS_PER_INCH = 0.0254;
	private static final double KGS_PER_LB = 0.45359237;
	
	public static int adjust(int value, int min, int max) {
		if(value < min) return min;
		if(value > max) return max;
		return value;
	}
	
	/**
	 * Trims and collapses inner runs of whitespace to one space; null gives "".
	 */
	public static String trimWords(String str) {
		if(str == null) return "";
		return str.trim().replaceAll("\\s+", " ");
	}
	
	/**
	 * Both ends included.
	 */
	public static int random(int min, int max) {
		return min + (int)(Math.random() * (max - min + 1));
	}
	
	public static double round(double value, int decimals) {
		double scale = Math.pow(10, decimals);
		return Math.round(value * scale) / scale;
	}
	
	/**
	 * Returns {feet, inches}, rounded to the nearest inch.
	 */
	public static int[] toImperial(double meters) {
		int inches = (int)Math.round(meters / METERS_PER_INCH);
		return new int[] {inches / 12, inches % 12};
	}
	
	public static double toMeters(int feet, int inches) {
		return (feet * 12 + inches) * METERS_PER_INCH;
	}
	
	public static double toLbs(double kg) {
		return kg / KGS_PER_LB;
	}
	
	public static double toKgs(double lbs) {
		return lbs * KGS_PER_LB;
	}
}
