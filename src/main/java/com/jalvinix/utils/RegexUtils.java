package com.jalvinix.utils;

public class RegexUtils {

    // Mainland mobile numbers: 11 digits, 1 then 3-9.
    public static boolean isMobile(String mobile) {
        return mobile.matches("1[3-9]\\d{9}");
    }
}
