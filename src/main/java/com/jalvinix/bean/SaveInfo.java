/*
 * Status code and message, both read-only.
 */
package com.jalvinix.bean;

public class SaveInfo {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
