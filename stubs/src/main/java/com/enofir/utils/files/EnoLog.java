/*
 * Stand-in for the logger of the enofir utils library, which no registry serves: it writes each
 * message to standard output.
 */
package com.enofir.utils.files;

public class EnoLog {

    public void info(String msg) {
        System.out.println(msg);
    }
}
