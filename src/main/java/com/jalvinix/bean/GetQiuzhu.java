/*
 * Holds a status, a message and a list of entries, each with its own status, content, verify
 * message and add time, all as strings. The entry status is a String, unlike the int status at the
 * top, so it must be compared as text.
 */
package com.jalvinix.bean;

import java.util.List;

public class GetQiuzhu {
    private int status;
    private String message;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String status;
        private String content;
        private String verify_msg;
        private String add_time;

        public String getStatus() {
            return status;
        }

        public String getContent() {
            return content;
        }

        public String getVerify_msg() {
            return verify_msg;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
