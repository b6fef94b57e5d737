/*
 * Only a status code, read through getStatus, with no setter.
 */
package com.jalvinix.bean;

public class SaveIcon {
    private int status;

    public int getStatus() {
        return status;
    }
}
