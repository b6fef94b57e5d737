/*
 * Read-only status code and message, with no setters to fill them.
 */
package com.jalvinix.bean;

public class ChangePwdBean {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
