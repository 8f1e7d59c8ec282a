/*
 * Debug logging that sends messages to a shared EnoLog when one is set, otherwise to standard
 * output, but only while DEBUG is true.
 */
package com.telsazo.dndutils.base;

import com.enofir.utils.files.EnoLog;

public class Static {
    /**
     * Private and never changed by this class, so as shown every log call prints nothing.
     */
    private static boolean DEBUG = false;
    public static EnoLog log;

    public static void log(Object obj){
        // Null objects are dropped even in debug mode.
        if (DEBUG && obj != null){
            if(log != null){
                log.info(obj.toString());
            }
            else{
                System.out.println(obj);
            }

        }
    }

    public static void log(String msg){
        if (DEBUG){
            if(log != null){
                log.info(msg);
            }
            else{
                System.out.println(msg);
            }
        }
    }

    public static void log(){
        if (DEBUG){
            if(log != null){
                log.info("");
            }
            else{
                System.out.println();
            }
        }
    }
}
