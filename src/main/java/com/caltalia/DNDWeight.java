package com.caltalia;

import com.caltalia.res.ComTools;

/**
 * Class represents an object weigth
 * 
 */
public class DNDWeight implements JSONAble, Mutable<DNDWeight> {
    /**
     * Weigth units
     */
    public enum EUnit {
        LB, KG,
    }

    // Variables
    private double kilograms;

    /**
     * Constructs new weight
     */
    public DNDWeight() {
        this.kilograms = 0;
    }
    
    /**
     * Constructs new weight with initial weight
     * 
     * @param weigth initial weight
     * @param unit weigth unit
     */
    public DNDWeight(double weigth,  EUnit unit) {
        // Any unit other than KG, including null, is treated as pounds.
        if(unit == EUnit.KG)
            setKg(weigth);
        else
            setLb(weigth);
    }
    
    /**
     * Copy constructor
     * @param w weight to copy
     */
    public DNDWeight(DNDWeight w) {
        this();
        setValue(w);
    }
    
    /**
     * Returns string representation of weigth<br>
     * Example: x lb (x kg)
     * 
     * @param kg weigth in kg
     * @return String representation of weigth in displayable form
     */
    public static String toString(double kg) {
        // Both figures are rounded to one decimal place.
        return ComTools.round(ComTools.toLbs(kg),1) + " lb (" + ComTools.round(kg, 1) + " kg)";
    }

    @Override
    public String toJSONString() {
        // Serialized as the bare kilogram value, for example "2.5".
        return Double.toString(kilograms);
    }
    
    @Override
    public void fromJSONString(String str) {
        try {
             // Unparseable text resets the weight to 0 and prints the stack trace instead of
             // throwing.
             kilograms = Double.parseDouble(str); 
        } catch(Exception ex) {
            kilograms = 0; 
            ex.printStackTrace();
        }  
    }
    
    /**
     * Target object interface method for setting abstract value
     * 
     * @param value mutable to get weight from
     */
    @Override
    public void setValue(DNDWeight value) {
        if(value != null) {
            // Kilograms are copied directly. Nothing in this class clamps weight, so negative
            // values are kept.
            this.kilograms = value.kilograms;
        }
    }

    /**
     * Background object interface method for getting abstract value
     * @return this weight
     */
    @Override
    public DNDWeight getValue() {
        return this;
    }
    
    /**
     * String representation of this weight<br>
     * Example: x lb (x kg)
     * 
     * @return String representation
     */
    @Override
    public String toString() {
        return toString(kilograms);
    }

    /**
     * Sets weight in pounds
     * 
     * @param lbs value in pounds to set
     */
    public void setLb(double lbs) {
        // Only kilograms are stored, and getLb converts back on every call.
        kilograms = ComTools.toKgs(lbs);
    }

    /**
     * Returns weight in pounds
     * 
     * @return weight in pounds
     */
    public double getLb() {
        return ComTools.toLbs(kilograms);
    }

    /**
     * Sets weight in kilograms
     * 
     * @param kg weight in kilograms
     */
    public void setKg(double kg) {
        kilograms = kg;
    }
    
    /**
     * Returns weight in kilograms
     * 
     * @return currently set weight in kilograms
     */
    public double getKg() {
        return kilograms;
    }
}
