package com.caltalia;

/**
 * Class represents game object current health
 * 
 */
public class DNDHitPoints implements JSONAble, Mutable<DNDHitPoints> {
    // Variables
    private int current;
    private int max;
    private int temp;

    /**
     * Constructs new hit points
     */
    public DNDHitPoints() {
        setHitPoints(0, 0, 0);
    }

    /**
     * Constructs new hit points with initial values
     * 
     * @param currentHP current hit points
     * @param maxHP maximum hit points
     * @param tempHP temporary hit points
     */
    public DNDHitPoints(int currentHP, int maxHP, int tempHP) {
        this();
        setHitPoints(currentHP, maxHP, tempHP);
    }

    /**
     * Copy constructor
     * 
     * @param hp hit points to copy
     */
    public DNDHitPoints(DNDHitPoints hp) {
        this();
        setValue(hp);
    }

    @Override
    public String toJSONString() {
        // Serialized as "current|max|temp", for example "7|10|3".
        return new StringBuilder().append(current + "|").append(max + "|").append(temp).toString();
    }

    @Override
    public void fromJSONString(String str) {
        // The pipe is escaped because split takes a regex. Fewer than three fields resets
        // everything to 0, and extra fields are ignored.
        String[] values = str.split("\\|");
        if (values.length < 3) {
            System.err.println("Invalid hp format '" + str + "'");
            current = 0;
            max = 0;
            temp = 0;
            return;
        }
        try {
            // Parsed numbers are stored as given, without the clamping the setters apply. If any
            // field fails to parse, all three end up 0.
            current = Integer.parseInt(values[0]);
            max = Integer.parseInt(values[1]);
            temp = Integer.parseInt(values[2]);
        } catch (Exception ex) {
            ex.printStackTrace();
            current = 0;
            max = 0;
            temp = 0;
        }
    }

    /**
     * Target object interface method for setting abstract value
     * 
     * @param value mutable to get hit points from
     */
    @Override
    public void setValue(DNDHitPoints value) {
        if(value != null) {
            setHitPoints(value.current, value.max, value.temp);    
        }        
    }

    /**
     * Background object interface method for getting abstract value
     * @return this hit points object
     */
    @Override
    public DNDHitPoints getValue() {
        return this;
    }
    
    /**
     * Returns string representation of hit points
     * 
     * @param currentHP current hp
     * @param maxHP max hp
     * @param tempHP temporary hp
     * @return string value representing values given in form: "current/max+temp"
     */
    public static String toString(int currentHP, int maxHP, int tempHP) {
        String str = currentHP + "/" + maxHP;
        // Temporary points are shown only when positive: 13/10+4, or 13/10 when temp is 0.
        if (tempHP > 0)
            str += "+" + tempHP;
        return str;
    }

    public static String toString(DNDHitPoints hp) {
        return hp != null ? toString(hp.getCurrent(), hp.getMax(), hp.getTemp()) : "null";
    }

    /**
     * String representation of this hit points object in form: current/max+temp<br>
     * Example: 13/10+4
     * 
     * @return string value representing current hit points
     */
    @Override
    public String toString() {
        return toString(current, max, temp);
    }

    /**
     * Sets current maximum and temporary values at once
     * 
     * @param currentHP current hp
     * @param maxHP max hp
     * @param tempHP temporary hp
     */
    public void setHitPoints(int currentHP, int maxHP, int tempHP) {
        // Adjustment of current is done within methods
        setMax(maxHP);
        // Max and temp are set before current so setCurrent clamps against the new max + temp. In
        // the other order, current would be capped by the old limit.
        setTemp(tempHP);
        setCurrent(currentHP);
    }

    /**
     * Sets current hit points
     * 
     * @param currentHP new hp
     */
    public void setCurrent(int currentHP) {
        if (currentHP < 0)
            currentHP = 0;
        // Keeps 0 <= current <= max + temp. For example, with max 10 and temp 4, current is capped
        // at 14.
        if (currentHP > (max + temp))
            currentHP = max + temp;
        this.current = currentHP;
    }

    /**
     * Returns current hit points
     * 
     * @return current hit points
     */
    public int getCurrent() {
        return current;
    }

    /**
     * Sets maximum hit points
     * 
     * @param maxHP new max hp
     */
    public void setMax(int maxHP) {
        if (maxHP < 0) {
            maxHP = 0;
        }
        // Lowering max pulls current down to keep it within max + temp. Raising max leaves current
        // unchanged.
        if (maxHP + this.temp < current) {
            current = maxHP + this.temp;
        }
        this.max = maxHP;
    }

    /**
     * Returns maximum hit points
     * 
     * @return max hit points
     */
    public int getMax() {
        return max;
    }

    /**
     * Sets temporary hit points
     * 
     * @param tempHP new temporary hp
     */
    public void setTemp(int tempHP) {
        if (tempHP < 0)
            tempHP = 0;
        // The same cap applies when temp shrinks. Current drops to max + new temp if it was above
        // that.
        if (max + tempHP < current)
            current = max + tempHP;
        this.temp = tempHP;
    }

    /**
     * Returns temporary hit points
     * 
     * @return temporary hit points
     */
    public int getTemp() {
        return temp;
    }

    /**
     * Returns health percentage as fraction of total max health points<br>
     * Value between 0.0 - 1.0
     * 
     * @return health percentage as fraction
     */
    public float getFraction() {
        // The total is max + temp. A zero total returns 0 rather than dividing by zero. For
        // example, 7 of 10+4 gives 0.5.
        float total = this.getMax() + this.getTemp();
        return (total > 0 ? (this.getCurrent() / total) : 0);
    }
}
