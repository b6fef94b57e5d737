/*
 * Holds a status code and message with a nested payload: the user's head picture path and a notice
 * block. The notice has its own int status plus a notice_url string and a vedio_src string. Every
 * level is read-only, and getData, getUserInfo or getNotice may return null, so callers must check
 * before chaining.
 */
package com.jalvinix.bean;

public class GetHomeUseInfo {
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
        private UserInfoBean userInfo;
        private NoticeBean notice;

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public NoticeBean getNotice() {
            return notice;
        }

        public static class UserInfoBean {
            private String head_url;

            public String getHead_url() {
                return head_url;
            }
        }

        public static class NoticeBean {
            private int status;
            private String notice_url;
            private String vedio_src;

            public int getStatus() {
                return status;
            }

            public String getNotice_url() {
                return notice_url;
            }

            public String getVedio_src() {
                return vedio_src;
            }
        }
    }
}
