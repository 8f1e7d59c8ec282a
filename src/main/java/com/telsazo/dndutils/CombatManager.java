/*
 * Builds and keeps a list of monsters for an encounter, ordered by initiative. Each monster
 * carries two values: initiative1 is a d20 roll plus its initiative bonus, and initiative2 settles
 * ties in initiative1. Generating or adding monsters gives them names that don't clash with the
 * list, rolls or zeroes initiative as requested, and then calls ResolveAndSort. That method zeroes
 * initiative2 in every group sharing initiative1, rerolls it inside each group still equal on both
 * values, and sorts the caller's list in place by Monster's compareTo. All methods are static and
 * work directly on the list they are given.
 */
package com.telsazo.dndutils;

import com.telsazo.dndutils.base.Static;
import com.telsazo.dndutils.enums.EInitiative;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class CombatManager {

    /**
     * GenerateCombat cuts any larger count down to this; a count of zero or less yields an empty
     * list.
     */
    public static final int MAX_AT_ONCE = 100;

    /**
     * GenerateCombat rerolls every initiative1 while more than this many monsters compare equal to
     * one another.
     */
    private static final int MAX_EQUALS = 10;

    /**
     * Modes for ResetInitiatives, getRepeated and hasRepeated; any other value behaves like
     * MODE_ALL.
     */
    private static final int MODE_INIT1 = 1;
    private static final int MODE_INIT2 = 2;
    private static final int MODE_ALL = 3;

    /**
     * A linear scan with String.equals; every monster in the list must have a non-null name, since
     * getName() is dereferenced.
     */
    public static boolean contains(ArrayList<Monster> monsters, String name) {
        for (Monster curMonster : monsters)
            if (curMonster.getName().equals(name))
                return true;

        return false;
    }

    public static boolean contains(ArrayList<Monster> monsters, Monster monster) {
        return contains(monsters, monster.getName());
    }

    public static boolean HasZero(ArrayList<Monster> monsters) {
        for (int i = 0; i < monsters.size(); i++)
            if (monsters.get(i).getInitiative2() == 0)
                return true;

        return false;
    }

    /**
     * MODE_INIT1 clears only initiative1 and MODE_INIT2 only initiative2; any other mode clears
     * both.
     */
    public static void ResetInitiatives(ArrayList<Monster> monsters, int mode) {
        for (int i = 0; i < monsters.size(); i++) {
            switch (mode) {
                case MODE_INIT1:
                    monsters.get(i).setInitiative1(0);
                    break;
                case MODE_INIT2:
                    monsters.get(i).setInitiative2(0);
                    break;
                case MODE_ALL:
                default:
                    monsters.get(i).setInitiative1(0);
                    monsters.get(i).setInitiative2(0);
                    break;
            }
        }
    }

    /**
     * The steps run in this order. For A(15,7), B(15,3) and C(12,9), the reset zeroes the
     * initiative2 of A and B, which makes them equal on both values; Tiebreake then rerolls their
     * initiative2 until the two differ, and C keeps 9 before the sort.
     */
    public static void ResolveAndSort(ArrayList<Monster> monsters) {

        resetForSecondThrow(monsters);

        ArrayList<Monster> repited;
        // Ends when every group equal in both initiatives is settled, or at a group over 20,
        // which Tiebreake leaves unchanged and getRepeated would return again each time.
        while ((repited = getRepeated(monsters, MODE_ALL)) != null && Tiebreake(repited))
            ;

        // The ordering comes from Monster's compareTo.
        Collections.sort(monsters);
    }

    /**
     * Each copy is named after the template with an index starting at 1, such as "Orc 1" and "Orc
     * 2". NONE zeroes both initiatives and MANUAL keeps what the copy holds; both return the list
     * unsorted without rolling. Any other type rolls and resolves.
     */
    public static ArrayList<Monster> GenerateCombat(Monster defMonster, int count, EInitiative initiativeType) {

        if (count > MAX_AT_ONCE)
            count = MAX_AT_ONCE;

        ArrayList<Monster> monsters = new ArrayList<>();
        String name = defMonster.getName();
        for (int i = 0; i < count; i++) {
            Monster monster = new Monster(defMonster).setName(String.format(Locale.US, "%s %d", name, i + 1));
            if (initiativeType == EInitiative.NONE) {
                monster.setInitiative1(0);
                monster.setInitiative2(0);
            }
            monsters.add(monster);
        }

        if (initiativeType == EInitiative.NONE || initiativeType == EInitiative.MANUAL)
            return monsters;

        int repited;
        // Rerolls the whole group rather than only the tied monsters, until the largest equal
        // group is at most MAX_EQUALS.
        do {
            ThrowD20(monsters, true);
        } while ((repited = moreRepeated(monsters)) > MAX_EQUALS);

        Static.log("repited: " + repited);

        ResolveAndSort(monsters);

        return monsters;
    }

    /**
     * Defaults to AUTO, so initiative is rolled and resolved.
     */
    public static ArrayList<Monster> GenerateCombat(Monster defMonster, int count) {
        return GenerateCombat(defMonster, count, EInitiative.AUTO);
    }

    /*********METODOS PARA ADD*********
     * Algunos de estos metodos devuelven ArrayList y otros no.
     */

    public static ArrayList<Monster> Add(ArrayList<Monster> monsters, Monster defMonster, int count) {
        // Always generates with AUTO rolls. The list overload then renames any clashes with a
        // suffix such as " (2)".
        return Add(monsters, GenerateCombat(defMonster, count));
    }

    /**
     * With a count of 1, the bare name is tried first, then "Name 1", "Name 2" and so on. AUTO
     * rolls initiative1 and zeroes initiative2, MANUAL zeroes only initiative2, and any other type
     * zeroes both. This path always sorts, even for NONE.
     */
    public static void Add(ArrayList<Monster> monsters, Monster defMonster, int count, EInitiative initiativeType) {

        if (count == 1) {

            String name = defMonster.getName();
            int index = 1;
            while (contains(monsters, name))
                name = defMonster.getName() + " " + index++;

            Monster toAdd = new Monster(defMonster).setName(name);

            switch (initiativeType) {
                case MANUAL:
                    toAdd.setInitiative2(0);
                    break;
                case AUTO:
                    ThrowD20(toAdd, true);
                    toAdd.setInitiative2(0);
                    break;
                default:
                    toAdd.setInitiative1(0);
                    toAdd.setInitiative2(0);
                    break;
            }

            monsters.add(toAdd);
            ResolveAndSort(monsters);

            return;
        }

        // With several monsters, every name gets the lowest free index, and each monster is added
        // before the next search. With "Orc 1" and "Orc 3" present and a count of 2, the new names
        // are "Orc 2" and then "Orc 4".
        int index;
        for (int i = 0; i < count; i++) {

            String name = defMonster.getName();
            index = 1;
            while (contains(monsters, name + " " + index))
                index++;

            Monster toAdd = new Monster(defMonster).setName(name + " " + index);

            switch (initiativeType) {
                case MANUAL:
                    toAdd.setInitiative2(0);
                    break;
                case AUTO:
                    ThrowD20(toAdd, true);
                    toAdd.setInitiative2(0);
                    break;
                default:
                    toAdd.setInitiative1(0);
                    toAdd.setInitiative2(0);
                    break;
            }

            monsters.add(toAdd);
        }

        // With NONE, the new monsters stay unsorted at the end of the list.
        if (initiativeType != EInitiative.NONE)
            ResolveAndSort(monsters);
    }

    /**
     * Renames members of toadd in place, checking only against the names already in monsters. Each
     * attempt is built from the original name, so "Goblin" becomes "Goblin (2)", then "Goblin
     * (3)", and suffixes never pile up.
     */
    public static ArrayList<Monster> Add(ArrayList<Monster> monsters, ArrayList<Monster> toadd) {

        for (int i = 0; i < toadd.size(); i++) {

            String name = toadd.get(i).getName();

            for (int j = 2; contains(monsters, toadd.get(i).getName()); j++)
                toadd.get(i).setName(String.format(Locale.US, "%s (%d)", name, j));
        }

        monsters.addAll(toadd);

        ResolveAndSort(monsters);

        Log(monsters);

        return monsters;
    }

    /**
     * An initiative1 of 0 is taken to mean not yet rolled, so it is rolled here. If that value
     * matches a monster already in the list, initiative2 is rolled as well, before the name is
     * de-duplicated and the list resolved.
     */
    public static ArrayList<Monster> Add(ArrayList<Monster> monsters, Monster toadd) {

        if (toadd.getInitiative1() == 0)
            ThrowD20(toadd, true);

        int initiative1 = toadd.getInitiative1();

        for (int i = 0; i < monsters.size(); i++) {
            if (monsters.get(i).getInitiative1() == initiative1) {
                ThrowD20(toadd, false);
                break;
            }
        }

        String name = toadd.getName();

        for (int j = 2; contains(monsters, toadd.getName()); j++)
            toadd.setName(String.format(Locale.US, "%s (%d)", name, j));

        monsters.add(toadd);

        ResolveAndSort(monsters);

        Log(monsters);

        return monsters;
    }

    /*********FIN METODOS PARA ADD*********/

    public static void Log(Monster monster) {
        Static.log(monster.getName() + " - " + monster.getInitiative1() + "/" + monster.getInitiative2());
    }

    /**
     * The separator is always printed; a null list stops right after it.
     */
    public static void Log(ArrayList<Monster> monsters) {

        Static.log("-----------");

        if (monsters == null)
            return;

        Static.log();

        for (int i = 0; i < monsters.size(); i++)
            Static.log(monsters.get(i).getName() + " - " + monsters.get(i).getInitiative1() + "/" + monsters.get(i).getInitiative2());
    }

    /**
     * False when the group is left unchanged.
     */
    private static boolean Tiebreake(ArrayList<Monster> monsters) {

        int size = monsters.size();

        if (size < 2 || size > 20)
            return false;

        do {
            ThrowD20(monsters, false);
        } while (hasRepeated(monsters, MODE_INIT2));
        return true;
    }

    /**
     * firstThrow chooses which field receives the roll plus the monster's bonus.
     */
    public static void ThrowD20(Monster monster, boolean firstThrow) {

        int initiative = ThrowD20() + monster.getInitiativeBonus();

        if (firstThrow)
            monster.setInitiative1(initiative);
        else
            monster.setInitiative2(initiative);
    }

    private static void ThrowD20(ArrayList<Monster> monsters, boolean firstThrow) {
        for (int i = 0; i < monsters.size(); i++) {

            int initiative = ThrowD20() + monsters.get(i).getInitiativeBonus();

            if (firstThrow)
                monsters.get(i).setInitiative1(initiative);
            else
                monsters.get(i).setInitiative2(initiative);
        }
    }

    /**
     * Math.random() lies in [0,1), so the value times 20 plus 1 lies in [1,21), and truncating
     * gives 1..20 with equal chance.
     */
    private static int ThrowD20() {
        return (int) (Math.random() * 20 + 1);
    }

    /**
     * Returns the largest number of monsters that compare equal to one earlier in the list. Values
     * a, a, b, a give 3 at i = 0. A list of size 0 or 1 gives 1.
     */
    private static int moreRepeated(ArrayList<Monster> monsters) {

        int size = monsters.size();

        if (size <= 1)
            return 1;

        int max = 0;
        int count;

        for (int i = 0; i < size - 1; i++) {

            count = 1;

            for (int j = i + 1; j < size; j++) {
                if (monsters.get(i).compareTo(monsters.get(j)) == 0)
                    count++;
            }

            if (count > max)
                max = count;
        }

        return max;
    }

    /**
     * Returns the first group, taken as the monster at the lowest index plus every later match
     * under the mode, or null when nothing repeats.
     */
    private static ArrayList<Monster> getRepeated(ArrayList<Monster> monsters, int mode) {

        int size = monsters.size();

        if (size <= 1)
            return null;

        for (int i = 0; i < size - 1; i++) {

            ArrayList<Monster> repited = new ArrayList<>();
            repited.add(monsters.get(i));

            for (int j = i + 1; j < size; j++) {
                switch (mode) {
                    case MODE_INIT1:
                        if (monsters.get(i).getInitiative1() == monsters.get(j).getInitiative1())
                            repited.add(monsters.get(j));
                        break;
                    case MODE_INIT2:
                        if (monsters.get(i).getInitiative2() == monsters.get(j).getInitiative2())
                            repited.add(monsters.get(j));
                        break;
                    case MODE_ALL:
                    default:
                        if (monsters.get(i).getInitiative1() == monsters.get(j).getInitiative1() &&
                                monsters.get(i).getInitiative2() == monsters.get(j).getInitiative2())
                            repited.add(monsters.get(j));
                        break;
                }
            }

            if (repited.size() > 1)
                return repited;
        }

        return null;
    }

    /**
     * Unlike getRepeated, MODE_ALL here compares with compareTo rather than with both initiative
     * fields.
     */
    private static boolean hasRepeated(ArrayList<Monster> monsters, int mode) {

        int size = monsters.size();

        if (size <= 1)
            return false;

        for (int i = 0; i < size - 1; i++) {
            for (int j = i + 1; j < size; j++) {
                switch (mode) {
                    case MODE_INIT1:
                        if (monsters.get(i).getInitiative1() == monsters.get(j).getInitiative1())
                            return true;
                        break;
                    case MODE_INIT2:
                        if (monsters.get(i).getInitiative2() == monsters.get(j).getInitiative2())
                            return true;
                        break;
                    case MODE_ALL:
                    default:
                        if (monsters.get(i).compareTo(monsters.get(j)) == 0)
                            return true;
                        break;
                }
            }
        }

        return false;
    }

    /**
     * The caller must run this before getRepeated so that tied monsters become equal on both
     * values.
     */
    private static void resetForSecondThrow(ArrayList<Monster> monsters) {

        int size = monsters.size();

        if (size <= 1)
            return;

        ArrayList<Monster> repited = new ArrayList<>();

        for (int i = 0; i < size - 1; i++) {

            repited.clear();
            repited.add(monsters.get(i));

            boolean hasZero = false;

            for (int j = 1 + i; j < size; j++) {

                if (monsters.get(i).getInitiative2() == 0)
                    hasZero = true;

                if (monsters.get(i).getInitiative1() == monsters.get(j).getInitiative1())
                    repited.add(monsters.get(j));
            }

            // Zeroing initiative2 for the whole group lets getRepeated find them as one group
            // under MODE_ALL; two monsters at 15 holding 7 and 3 both become 0.
            if (repited.size() > 1 || hasZero)
                for (int k = 0; k < repited.size(); k++)
                    repited.get(k).setInitiative2(0);
        }
    }
}
