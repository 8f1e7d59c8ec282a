/*
 * Stand-in for the line file helpers of the enofir utils library, which no registry serves. A
 * file holds one record a line, in UTF-8.
 */
package com.enofir.utils.files;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class LineFile {

    /**
     * The file then holds that one record.
     */
    public static boolean WriteFile(String fileName, String record) {
        return WriteFile(fileName, new ArrayList<>(List.of(record)));
    }

    public static boolean WriteFile(String fileName, ArrayList<String> records) {
        try {
            Files.write(Paths.get(fileName), records, StandardCharsets.UTF_8);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The first record, or null when the file is empty or cannot be read.
     */
    public static String ReadRecord(String fileName) {
        ArrayList<String> records = ReadRecords(fileName);
        return records.isEmpty() ? null : records.get(0);
    }

    /**
     * Every record; none when the file cannot be read.
     */
    public static ArrayList<String> ReadRecords(String fileName) {
        try {
            return new ArrayList<>(Files.readAllLines(Paths.get(fileName), StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
