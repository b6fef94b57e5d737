/*
 * Holds a status code plus a list of data entries, each with its own list of comments that give a
 * user name and a money amount. Either list is null if it was never set.
 */
package com.jalvinix.bean;

import java.util.List;

public class HelpDetailsBean {
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private List<CommentsBean> comments;

        public List<CommentsBean> getComments() {
            return comments;
        }

        public static class CommentsBean {
            private String username;
            private String money;

            public String getUsername() {
                return username;
            }

            public String getMoney() {
                return money;
            }
        }
    }
}
