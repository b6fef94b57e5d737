/*
 * Status code and message, read only through getters.
 */
package com.jalvinix.bean;

public class GetMsgCodeBean {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
