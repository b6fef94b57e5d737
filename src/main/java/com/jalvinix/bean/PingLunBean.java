/*
 * Holds only a read-only int status code, which defaults to 0.
 */
package com.jalvinix.bean;

public class PingLunBean {
    private int status;

    public int getStatus() {
        return status;
    }
}
