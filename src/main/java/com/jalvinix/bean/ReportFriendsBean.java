/*
 * A single int status with a getter and no way to set it here.
 */
package com.jalvinix.bean;

public class ReportFriendsBean {
    private int status;

    public int getStatus() {
        return status;
    }
}
