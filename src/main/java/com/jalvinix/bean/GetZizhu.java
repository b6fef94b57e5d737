/*
 * Holds a status code and a list of funding records, each a user name, money amount and add time
 * as strings. ZizhuAdapter turns each record into one row.
 */
package com.jalvinix.bean;

import java.util.List;

public class GetZizhu {
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String username;
        private String money;
        private String add_time;

        public String getUsername() {
            return username;
        }

        public String getMoney() {
            return money;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
