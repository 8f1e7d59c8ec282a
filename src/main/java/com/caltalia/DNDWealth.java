package com.caltalia;

import com.caltalia.base.ECoin;

import java.util.HashMap;

/**
 * Representation of owned D&D coins
 * 
 */
public class DNDWealth implements JSONAble, Mutable<DNDWealth> {
    // Variables
    private HashMap<ECoin, Integer> coins = new HashMap<>();

    /**
     * Constructs new wealth
     */
    public DNDWealth() {
        setTotal(0);
    }

    /**
     * Constructs new wealth with given amount of cuppers
     * 
     * @param cuppers initial amount in cuppers
     */
    public DNDWealth(int cuppers) {
        this();
        setTotal(cuppers);
    }

    /**
     * Copy constructor
     * 
     * @param w wealth to copy
     */
    public DNDWealth(DNDWealth w) {
        this();
        setValue(w);
    }

    @Override
    public String toJSONString() {
        // Only the cupper total is stored, so the per-coin split is not kept. setTotal rebuilds it
        // through format when the text is read back.
        return Integer.toString(getTotal());
    }

    @Override
    public void fromJSONString(String str) {
        try {
            // Unparseable text resets the wealth to 0 and prints the stack trace instead of
            // throwing.
            setTotal(Integer.parseInt(str));
        } catch (Exception ex) {
            setTotal(0);
            ex.printStackTrace();
        }
    }
    
    /**
     * Target object interface method for setting abstract value
     * 
     * @param value mutable to get wealth from
     */
    @Override
    public void setValue(DNDWealth value) {
        if(value != null) {
            setTotal(value.getTotal());    
        }
    }

    /**
     * Abstract background object interface method for getting abstract value
     * @return this wealth
     */
    @Override
    public DNDWealth getValue() {
        return this;
    }

    /**
     * Returns text representation of overall wealth
     * 
     * @return text representation
     */
    @Override
    public String toString() {
        String val = "";
        val += get(ECoin.PLATINUM) +
                "p ";
        val += get(ECoin.GOLD) +
                "g ";
        val += get(ECoin.ELECTRUM) +
                "e ";
        val += get(ECoin.SILVER) +
                "s ";
        val += get(ECoin.CUPPER) +
                "c";
        return val;
    }

    /**
     * Returns whole wealth expressed in coins of given type
     * 
     * @param type type of coin
     * @return total amount of the given type
     */
    private int toCoin(ECoin type) {
        return toCoin(this, type);
    }

    /**
     * Returns whole wealth expressed in coins of given type
     * 
     * @param wealth wealth of entity
     * @param type type of coin
     * @return total amount of the given type
     */
    private static int toCoin(DNDWealth wealth, ECoin type) {
        // Integer division drops any remainder smaller than one coin of the given type.
        return toCupper(wealth) / type.inCupper;
    }

    /**
     * Returns total amount of cuppers represented by specific number of coins
     * 
     * @param type coin type
     * @param amount amount of the given type
     * @return total amount of cuppers represented by coins
     */
    private static int toCupper(ECoin type, int amount) {
        // This is int arithmetic, so products beyond Integer.MAX_VALUE wrap around.
        return amount * type.inCupper;
    }

    /**
     * Returns total amount of cuppers represented by entities coins
     * 
     * @param wealth wealth of entity
     * @return total amount of cuppers entity holds
     */
    private static int toCupper(DNDWealth wealth) {
        int cuppers = 0;
        for (ECoin type : ECoin.values()) {
            cuppers += toCupper(type, wealth.coins.getOrDefault(type, 0));
        }
        return cuppers;
    }

    /**
     * Sets total amount of wealth in cuppers
     * 
     * @param cuppers amount of cuppers
     */
    public void setTotal(int cuppers) {
        // Clearing first makes the cupper amount the whole wealth, and format then spreads it
        // across the coin types.
        coins.clear();
        setCoins(ECoin.CUPPER, cuppers);
    }

    /**
     * Returns total amount of wealth in cuppers
     * 
     * @return amount of total cuppers
     */
    public int getTotal() {
        return toCupper(this);
    }

    /**
     * Sets total amount of given coin in possession
     * 
     * @param type coin type
     * @param amount total amount of the given coin type entity is holding
     */
    public void setCoins(ECoin type, int amount) {
        if (type != null) {
            // Negative amounts are stored as 0. Every put is followed by format, so coins are
            // always normalized and the total is unchanged.
            coins.put(type, (amount > 0 ? amount : 0));
            format();
        }
    }

    /**
     * Returns amount of the given coin type in possession
     * 
     * @param type given coin type
     * @return amount of the given coin type
     */
    public int get(ECoin type) {
        return coins.getOrDefault(type, 0);
    }

    /**
     * Adds coins of given amount and type to wealth
     * 
     * @param type type to add
     * @param amount amount to add
     */
    public void add(ECoin type, int amount) {
        // Null types and non-positive amounts are ignored.
        if (type != null && amount > 0)
            setCoins(type, amount + get(type));
    }

    /**
     * Adds given amount to this wealth
     * 
     * @param amount amount to add to this wealth
     */
    public void add(DNDWealth amount) {
        if (amount != null) {
            // Transfer coins one by one
            for (ECoin type : ECoin.values()) {
                // Each add re-normalizes, but the resulting total is the sum of both wealths
                // either way.
                add(type, amount.coins.getOrDefault(type, 0));
            }
        }
    }
    
    public boolean canSubstract(DNDWealth amount) {
        if (amount != null) {
            // A null amount returns false. Only the totals are compared, not individual coin
            // counts.
            if (getTotal() >= amount.getTotal())
                return true;
        }
        return false;
    }
    
    /**
     * Returns true if given coin of given amount can be taken away from this wealth
     * @param type coin type
     * @param amount coin amount
     * @return true if this wealth can be deducted by the given amount of coins
     */
    public boolean canSubstract(ECoin type, int amount) {
        // Compares against the whole wealth expressed in this coin, not just the coins of this
        // type held. Gold can be paid from silver as long as the total covers it. An amount of 0
        // returns true, and a negative amount returns false.
        if (type != null && amount >= 0)
            if (toCoin(type) >= amount)
                return true;
        return false;
    }

    /**
     * Substract given amount of this wealth
     * 
     * @param amount wealth to substract
     */
    public void substract(DNDWealth amount) {
        if (canSubstract(amount)) {
            // Working through the cupper total lets the subtraction make change across coin types.
            // The result is normalized again.
            setTotal(getTotal() - amount.getTotal());
        }
    }

    /**
     * Substract given amount of coins of given type from this wealth
     * 
     * @param type type of coin to substract
     * @param amount amount of coins to substract
     */
    public void substract(ECoin type, int amount) {
        if (canSubstract(type, amount)) {
            // The amount is converted to cuppers and the total is reset, so the remaining coins
            // are re-normalized after paying.
            setTotal(getTotal() - toCupper(type, amount));
        }
    }
    
    /**
     * Formats wealth in terms of normalizing its coin amount<br>
     * So every coin type holds less than one coin of the next higher type<br>
     */
    public void format() {
        // Coins are extracted greedily from the largest type down, and each remainder feeds the
        // next step. This order keeps every type below one coin of the next higher type.
        int cuppers = getTotal();
        int temp;
        // Extract platinum
        coins.put(ECoin.PLATINUM, cuppers / ECoin.PLATINUM.inCupper);
        temp = cuppers % ECoin.PLATINUM.inCupper;
        // Extract gold
        coins.put(ECoin.GOLD, temp / ECoin.GOLD.inCupper);
        temp %= ECoin.GOLD.inCupper;
        // Extract electrum
        coins.put(ECoin.ELECTRUM, temp / ECoin.ELECTRUM.inCupper);
        temp %= ECoin.ELECTRUM.inCupper;
        // Extract silver
        coins.put(ECoin.SILVER, temp / ECoin.SILVER.inCupper);
        temp %= ECoin.SILVER.inCupper;
        // Left overs are cuppers
        coins.put(ECoin.CUPPER, temp);
    }
}
