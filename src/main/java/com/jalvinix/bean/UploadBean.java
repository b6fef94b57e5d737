/*
 * Holds a status code, a message and a list of strings as data; the list is null if it was never
 * set.
 */
package com.jalvinix.bean;

import java.util.List;

public class UploadBean {
    private int status;
    private String message;
    private List<String> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<String> getData() {
        return data;
    }
}
