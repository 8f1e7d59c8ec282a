package com.caltalia;

import com.caltalia.res.ComTools;

/**
 * Class representing game entitites current level<br>
 * Level is determined by gained XP<br>
 *
 */
public class DNDXpLevel implements JSONAble, Mutable<DNDXpLevel> {
    /**
     * Required xp amount for player to reach level.<br>
     * Level One is level player initially starts with.<br>
     */
    private static final int[] XP_FOR_LEVEL = {0, 300,  900,  2700,  6500,   14000,  23000,  34000,  48000,  64000, //10
    											85000,  100000,  120000,  140000,  165000,  195000,  225000,  265000,  305000,  355000 //20
                                                };
    // Variables
    private static final int MIN_LEVEL = 1;
    /**
     * Index i of XP_FOR_LEVEL holds the xp needed to reach level i+1. That makes MAX_LEVEL 20 and
     * MAX_XP 355000.
     */
    private static final int MAX_LEVEL = XP_FOR_LEVEL.length;
    private static final int MIN_XP = 0;
    private static final int MAX_XP = XP_FOR_LEVEL[XP_FOR_LEVEL.length-1];
	
	private int xp;

    /**
     * Constructs new Xp level tracker
     */
    public DNDXpLevel() {
        this(0);
    }

    /**
     * Constructs new XP tracker with initial XP value
     * 
     * @param xp initial xp value to set
     */
    public DNDXpLevel(int xp) {
        // Adjustment is done within method
        setXp(xp);
    }

    /**
     * Copy constructor
     * @param xpLevel XP level to copy
     */
    public DNDXpLevel(DNDXpLevel xpLevel) {
        this();
        setValue(xpLevel);
    }
    
    /**
     * Adjusts level to be within level boundaries
     * 
     * @param level level to adjust
     * @return adjusted level
     */
    private static int adjustLevel(int level) {
		return ComTools.adjust(level, MIN_LEVEL, MAX_LEVEL);
	}

    /**
     * Adjusts xp to be within xp boundaries
     * 
     * @param xp xp to adjust
     * @return adjusted xp
     */
	private static int adjustXp(int xp) {
		return ComTools.adjust(xp, MIN_XP, MAX_XP);
	}

    /**
     * Returs level value for specific xp value
     * 
     * @param xp xp value to calculate level for
     * @return level for this XP
     */
    public static int getlevelForXp(int xp) {
		// Returns the first i whose threshold exceeds xp. For example, xp 1000 passes 300 and 900
		// and stops at 2700, giving level 3. Negative xp gives level 1.
		for (int i = 1; i < MAX_LEVEL; i++)
			if (xp < XP_FOR_LEVEL[i])
				return i;
		// Reached only when xp is at least 355000.
		return MAX_LEVEL;
	}

    @Override
    public String toJSONString() {
        return Integer.toString(xp);
    }
    
    @Override
    public void fromJSONString(String str) {
        try {
            // Parsed xp is stored without adjustXp, so it is not clamped to 0..355000.
            xp = Integer.parseInt(str);
       } catch(Exception ex) {
           xp = 0; 
           ex.printStackTrace();
       }   
    }
    
    /**
     * Target object interface method for setting abstract value
     * 
     * @param value mutable to get it`s xp level value from
     */
    @Override
    public void setValue(DNDXpLevel value) {
        if(value != null) {
            setXp(value.xp);
        }  
    }

    /**
     * Abstract background object interface method for getting abstract value
     * @return this XP level
     */
    @Override
    public DNDXpLevel getValue() {
       return this;
    }
    
    public static String toString(DNDXpLevel value) {
        // The top level has no next level and shows "100%". Otherwise xp 1000 shows "100/1800
        // (5%)", because the percent is truncated, not rounded.
        if(value.getLevel() == MAX_LEVEL)
            return "100%";
        return value.getXpInLevel() + "/" + value.getMaxXpInLevel() + " (" + (int)(100.0f * value.getXpFractionInLevel()) + "%)";
    }
    
    /**
     * Returns XP level representation<br>
     * Represents progress within current level<br>
     * Syntax: current/max (%)<br>
     * Example: 6000/9000 (66%)
     * 
     * @return current xp level representation
     */
    @Override
    public String toString() {
        return toString(this);
    }

    /**
     * Return the level for current xp.
     * 
     * @return current level
     */
    public int getLevel() {
        return getlevelForXp(xp);
    }

    /**
     * Boosts xp status to specific level
     * 
     * @param level level to set
     */
    public void setLevel(int level) {
    	// When the level is unchanged, xp is kept. Otherwise xp moves to the start of the clamped
    	// level, which drops progress and can also lower xp.
    	if(level == getLevel())
    		return;
    	xp = getMinXp(adjustLevel(level));
    }
    
    /**
     * Returns minimal xp required to reach given level
     * 
     * @param level level for which to min xp for
     * @return min xp for level
     */
    public static int getMinXp(int level) {
    	// Levels 1 and below need 0 xp. Level 3 needs XP_FOR_LEVEL[2] = 900.
    	return level <= 1 ? MIN_XP : XP_FOR_LEVEL[adjustLevel(level)-1];
    }
    
    /**
     * Returns minimum xp needed to reach current level
     * 
     * @return minimal required xp
     */
    public int getMinXp() {
    	return getMinXp(getLevel());
    }

    /**
     * Returns xp needed to reach the level after the given level
     * 
     * @param level level for which to get max xp
     * @return max xp for level
     */
    public static int getMaxXp(int level) {
    	// getMaxXp(3) returns XP_FOR_LEVEL[3] = 2700. Level 20 and above return 355000.
    	return level >= MAX_LEVEL ? MAX_XP : XP_FOR_LEVEL[adjustLevel(level)];
    }

    /**
     * Returns maximum needed xp in order to reach next level
     * @return current level xp range
     */
    public int getMaxXp() {
    	return getMaxXp(getLevel());
    }
    
	/**
	 * Sets current xp value
	 * 
	 * @param xp value to set
	 */
	public void setXp(int xp) {
		// Clamped to 0..355000.
		this.xp = adjustXp(xp);
	}

	/**
	 * Returns current xp value
	 * 
	 * @return current xp value
	 */
	public int getXp() {
		return xp;
	}

	/**
	 * Returns current progress within current level
	 * 
	 * @return returns current progress within current level
	 */
	public int getXpInLevel() {
		return xp - getMinXp();
	}

	/**
	 * Returns maximum needed progress within given level to reach next one
	 * 
	 * @param level reference level
	 * @return xp range of given level, 0 at max level
	 */
	public static int getMaxXpInLevel(int level) {
		level = adjustLevel(level);
		if(level == MAX_LEVEL)
			return 0;
		// The width of the level's xp band. Level 3 spans 2700 - 900 = 1800.
		return XP_FOR_LEVEL[level] - XP_FOR_LEVEL[level - 1];
	}

	/**
	 * Returns maximum amount of xp needed to complete the level
	 * @return max xp needed to reach next level
	 */
	public int getMaxXpInLevel() {
		return getMaxXpInLevel(getLevel());
	}

	/**
	 * Returns current xp level progress as fraction of currents level maximum xp points range
	 * @return current xp level progress range in fraction value <code>not</code> in percantages
	 */
	public float getXpFractionInLevel() {
		int range = getMaxXpInLevel();
		// The range is 0 only at the top level, which reports 1 instead of dividing by zero.
		return range == 0 ? 1 : (float) getXpInLevel() / range;
	}

	/**
	 * Add given amount to current XP
	 * 
	 * @param value value to add
	 */
	public void addXp(int value) {
		// Negative gains count as 0, so addXp never lowers xp.
		if(value < 0)
    		value = 0;
		setXp(xp + value);
	}

    /**
     * Returns proficiency for given level<br>
     * Proficiency bonus defines extra advantage in skills en skill proficiency.<br>
     * 
     * @param level level at which to get bonus
     * @return proficiency at given level
     */
    public static int getProficiencyBonus(int level) {
        level = ComTools.adjust(level, MIN_LEVEL, MAX_LEVEL);
        // The bonus rises by 1 every four levels: 2 for levels 1-4, 3 for 5-8, and up to 6 for
        // 17-20.
        return 2 + (level-1) / 4;
    }
    
    /**
     * Returns proficiency for current level<br>
     * Proficiency bonus defines extra advantage in skills en skill proficiency.<br>
     * 
     * @return proficiency at current level
     */
    public int getProficiencyBonus() {
        return getProficiencyBonus(getLevel());
    }
	
}
