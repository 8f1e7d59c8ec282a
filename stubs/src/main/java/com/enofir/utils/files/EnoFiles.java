/*
 * Stand-in for the file helpers of the enofir utils library, which no registry serves. Only the
 * members this project calls are here.
 */
package com.enofir.utils.files;

import java.io.File;

public class EnoFiles {

    /**
     * False for a null or empty name.
     */
    public static boolean Exists(String fileName) {
        return fileName != null && !fileName.isEmpty() && new File(fileName).exists();
    }

    public static boolean Delete(String fileName) {
        return Exists(fileName) && new File(fileName).delete();
    }
}
