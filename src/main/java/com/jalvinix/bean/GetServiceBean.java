/*
 * Status code plus one data object that holds a phone and a wx_number string, both read-only. The
 * data object is null until it is filled.
 */
package com.jalvinix.bean;

public class GetServiceBean {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String phone;
        private String wx_number;

        public String getPhone() {
            return phone;
        }

        public String getWx_number() {
            return wx_number;
        }
    }
}
