/*
 * Holds a page of entries, each a user name and an add time, under a status code. The page info
 * reads its count through getTotalpage, with a lower-case p, while NewsBean uses getTotalPage, so
 * shared code can't read the count the same way.
 */
package com.jalvinix.bean;

import java.util.List;

public class ReportBean {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;
        private PageBean page;

        public List<ListBean> getList() {
            return list;
        }

        public PageBean getPage() {
            return page;
        }

        public static class ListBean {
            private String username;
            private String add_time;

            public String getUsername() {
                return username;
            }

            public String getAdd_time() {
                return add_time;
            }
        }

        public static class PageBean {
            private int totalpage;

            public int getTotalpage() {
                return totalpage;
            }
        }
    }
}
