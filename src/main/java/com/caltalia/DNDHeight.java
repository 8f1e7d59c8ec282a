package com.caltalia;

import com.caltalia.res.ComTools;

/**
 * Class represents an object length<br>
 * Internally length is stored in meters<br>
 * 
 */
public class DNDHeight implements JSONAble, Mutable<DNDHeight> {
    // Variables
    private double meters;

    /**
     * Constructs new height
     */
    public DNDHeight() {
        setMeters(0d);
    }

    /**
     * Constructs new height with initial imperial value
     * 
     * @param feet     feet from
     * @param inches   inches from
     */
    public DNDHeight(int feet, int inches) {
        setImperial(feet, inches);
    }

    /**
     * Constructs new height with initial metric value
     * 
     * @param meters  meters to
     */
    public DNDHeight(double meters) {
        setMeters(meters);
    }

    /**
     * Copy constructor
     * 
     * @param h height to copy
     */
    public DNDHeight(DNDHeight h) {
        // this() first sets the height to 0, so copying from null leaves a zero height.
        this();
        setValue(h);
    }

    @Override
    public String toJSONString() {
        // Serialized as the bare meter value, for example "1.27".
        return Double.toString(meters);
    }

    @Override
    public void fromJSONString(String str) {
        // Unparseable text resets the height to 0 and prints the stack trace instead of throwing.
        try {
            meters = Double.parseDouble(str);
        } catch (Exception ex) {
            meters = 0;
            ex.printStackTrace();
        }
    }

    /**
     * Target object interface method for setting abstract value
     * 
     * @param value mutable to get height from
     */
    @Override
    public void setValue(DNDHeight value) {
        if(value != null) {
            setMeters(value.meters);
        }
    }

    /**
     * Background object interface method for getting abstract value
     * @return this object
     */
    @Override
    public DNDHeight getValue() {
        // Returns this object, not a copy, so changes through the result change this height.
        return this;
    }

    /**
     * Converts height value to string<br>
     * Example: 4'2" (1.27 m)
     * 
     * @param meters height value to convert (in meters)
     * @return formated string value
     */
    public static String toString(double meters) {
        int[] imperial = ComTools.toImperial(meters);
        // Feet are omitted when zero, so a height under one foot shows only inches and meters.
        String string = "";
        // Format feet
        if (imperial[0] > 0)
            string += imperial[0] + "'";
        // Format inches
        string += imperial[1] + "\" (" + ComTools.round(meters, 2) + " m)";
        return string;
    }

    /**
     * Converts height object to string<br>
     * Example: 4'2" (1.27 m)
     * 
     * @return formated string value
     */
    @Override
    public String toString() {
        return toString(meters);
    }

    /**
     * Sets current height from imperial value
     * 
     * @param feet    feet from
     * @param inches  inches from
     */
    public void setImperial(int feet, int inches) {
        // Negative feet or inches count as 0 before conversion, so the stored height is not
        // negative.
        if (feet < 0)
            feet = 0;
        if (inches < 0)
            inches = 0;
        meters = ComTools.toMeters(feet, inches);
    }

    /**
     * Returns current height in imperial values<br>
     * Represented by integer array<br>
     * [0] feet<br>
     * [1] inches
     * 
     * @return integer array presenting height in feet and inches
     */
    public int[] getImperial() {
        return ComTools.toImperial(meters);
    }

    /**
     * Sets current height in meters
     * 
     * @param currentMeters new height (in meters)
     */
    public void setMeters(double currentMeters) {
        // Negative values are clamped to 0, which keeps meters non-negative for every setter
        // routed through here.
        if (currentMeters < 0) {
            currentMeters = 0;
        }
        meters = currentMeters;
    }

    /**
     * Returns current height in meters
     * 
     * @return height in meters
     */
    public double getMeters() {
        return meters;
    }
}
