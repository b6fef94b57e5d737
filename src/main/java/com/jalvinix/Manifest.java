/*
 * Declares the custom permission name strings for the com.jalvinix package, kept as constants so
 * code can refer to them without retyping.
 */
package com.jalvinix;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.jalvinix.permission.C2D_MESSAGE";
        public static final String MESSAGE = "com.jalvinix.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.jalvinix.permission.MIPUSH_RECEIVE";
        public static final String RECEIVE_MSG = "com.jalvinix.permission.RECEIVE_MSG";
    }
}
