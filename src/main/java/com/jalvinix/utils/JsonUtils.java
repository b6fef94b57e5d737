package com.jalvinix.utils;

import com.google.gson.Gson;

import java.util.List;

public class JsonUtils {

    /**
     * The server's stored path as the part appended to a host and "/": JSON-escape backslashes
     * removed, a leading "./" or "/" dropped. Null stays null.
     */
    public static String replace(String s) {
        if (s == null) {
            return null;
        }
        s = s.replace("\\", "");
        if (s.startsWith("./")) {
            return s.substring(2);
        } else if (s.startsWith("/")) {
            return s.substring(1);
        }
        return s;
    }

    public static String listToJson(List<?> list) {
        return new Gson().toJson(list);
    }
}
