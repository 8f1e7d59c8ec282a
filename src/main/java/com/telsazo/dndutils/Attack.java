/*
 * Holds an attack's name with two EDice values, a bonus and a damage. Each setter stores its
 * argument unchecked and returns the same instance, so calls chain, as in new Attack(n, b,
 * d).setName(m).setDamage(x).
 */
package com.telsazo.dndutils;

import com.caltalia.base.EDice;

public class Attack {

    private String name;
    private EDice bonus;
    private EDice damage;

    public Attack(String name, EDice bonus, EDice damage) {
        this.name = name;
        this.bonus = bonus;
        this.damage = damage;
    }

    /**
     * Returns this rather than void so several setters can be chained in one expression.
     */
    public Attack setName(String name) {
        this.name = name;
        return this;
    }

    public String getName() {
        return name;
    }

    public Attack setBonus(EDice bonus) {
        this.bonus = bonus;
        return this;
    }

    public EDice getBonus() {
        return bonus;
    }

    public Attack setDamage(EDice damage) {
        this.damage = damage;
        return this;
    }

    public EDice getDamage() {
        return damage;
    }
}
