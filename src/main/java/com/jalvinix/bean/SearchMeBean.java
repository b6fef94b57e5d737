package com.jalvinix.bean;

import java.util.List;

public class SearchMeBean {
    private int status;
    private String message;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String username;
            private String phone;
            private String head_url;
            private String add_time;

            public String getUsername() {
                return username;
            }

            public String getPhone() {
                return phone;
            }

            public String getHead_url() {
                return head_url;
            }

            public String getAdd_time() {
                return add_time;
            }
        }
    }
}
