/*
 * Holds a search result: a status code and a data object with an int count and a list of users,
 * each a user name, phone and head picture path. SearchMeBean extends this class and adds a
 * message, and SearchMeAdapter passes these list entries to AddFriendAdapter, so any change here
 * reaches both.
 */
package com.jalvinix.bean;

import java.util.List;

public class SearchFirendBean {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int count;
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String username;
            private String phone;
            private String head_url;

            public String getUsername() {
                return username;
            }

            public String getPhone() {
                return phone;
            }

            public String getHead_url() {
                return head_url;
            }
        }
    }
}
