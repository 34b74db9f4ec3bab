/*
 * Collects static string-parsing helpers and a shutdown-hook removal that tolerates a shutdown
 * already under way. It also implements ThreadLauncher by starting a CommandThread for a given
 * string. The constructor does work only for mode 5, where it reads SharedHolder.instance.
 */
package app.util;

import shared.SharedHolder;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import app.ads4.CommandThread;
import app.ads4.ThreadLauncher;

public final class StringUtils implements ThreadLauncher{
    public StringUtils(int mode) {
        if (mode != 5) {
            return;
        }
        // Reading the field forces the holder class to initialize.
        Object instance = SharedHolder.instance;
    }

    public static boolean isNullOrEmpty(String str){
        return str == null || str.length() == 0;
    }
    public static Map<String, String> parseStringMap(String value, String name) {

        if (StringUtils.isNullOrEmpty(value)) {
            return Collections.emptyMap();
        }
        // Each entry needs exactly one colon: "a:1,b:2" gives {a=1, b=2} in input order, while "a"
        // or "a:1:2" throws. A repeated key keeps its last value.
        String[] entries = value.split(",");
        Map<String, String> map = new LinkedHashMap<>();
        for (String entry : entries) {
            String[] keyValue = entry.split(":");
            if (keyValue.length != 2) {
                throw new IllegalArgumentException("Invalid " + name + " entry: " + entry);
            }
            map.put(keyValue[0], keyValue[1]);
        }
        return map;
    }

    public static Integer parseIntOrDefault(String value, Integer defaultValue) {

        // Null or empty returns the default; any other text goes to Integer.valueOf, which throws
        // NumberFormatException if it is not a number.
        return StringUtils.isNullOrEmpty(value) ? defaultValue : Integer.valueOf(value);

    }

    public static Long parseLongOrDefault(String value, Long defaultValue) {

        return StringUtils.isNullOrEmpty(value) ? defaultValue : Long.valueOf(value);

    }

    public static boolean removeShutdownHook2(Thread hook) {
        try {
            return Runtime.getRuntime().removeShutdownHook(hook);
        } catch (IllegalStateException e) {
            // Runtime throws IllegalStateException once the JVM is shutting down. That case
            // returns false, and any other message is rethrown.
            if (!e.getMessage().equals("Shutdown in progress")) {
                throw e;
            } else {
                return false;
            }
        }
    }


    public static String truncateWithEllipsis(String s, int maxLength) {
        if (s == null) {
            return null;
        }
        if (s.length() > maxLength) {
            // The result is exactly maxLength long: a 10-character string with maxLength 8 keeps 5
            // characters plus "...". A maxLength below 3 makes substring throw.
            return s.substring(0, maxLength - 3) + "...";
        }

        return s;
    }

    @Override
    public void startThread(String s) {
        CommandThread commandThread = new CommandThread(s);
        commandThread.start();
    }
}
