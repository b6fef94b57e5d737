package com.jalvinix.common;

public class Constants {

    // "0" while on trial or expired (set from the server status), "1" otherwise.
    public static String PROBATION = "1";

    // Raised by MySocketReceiver: SessionActivity then shows the probation prompt once.
    public static boolean ISHUIHUA;

    // Set after publishing so that CircleActivity reloads its list.
    public static boolean IS_PUBLISH;
}
