// Stand-in for the customised IM UI kit's Bianliang: the probation flag ("0" on trial, "1" paid) for UI kit code.
package com.netease.nim.uikit.common.util;

public class Bianliang {
    public static String PROBATION;
}
