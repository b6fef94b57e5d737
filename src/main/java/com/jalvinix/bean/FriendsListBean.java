/*
 * Holds a status code and a list of friend entries, each with a user name, accid, head picture
 * path and check flag. Every member is a getter, so the check flag stays false unless it is set by
 * reflection.
 */
package com.jalvinix.bean;

import java.util.List;

public class FriendsListBean {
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
        private String accid;
        private String head_url;
        private boolean check;

        public String getUsername() {
            return username;
        }

        public String getAccid() {
            return accid;
        }

        public String getHead_url() {
            return head_url;
        }

        public boolean isCheck() {
            return check;
        }
    }
}
