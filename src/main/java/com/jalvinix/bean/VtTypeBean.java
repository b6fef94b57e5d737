/*
 * Holds one read-only int, vt, which is 0 unless set.
 */
package com.jalvinix.bean;

public class VtTypeBean {
    private int vt;

    public int getVt() {
        return vt;
    }
}
