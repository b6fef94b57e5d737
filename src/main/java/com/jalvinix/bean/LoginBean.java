/*
 * Reply of the login call in LoginActivity. That screen treats status 0 as success: it stores uid,
 * ssid, accid and token and logs in to NIMClient with the last two. Any other status shows the
 * message.
 */
package com.jalvinix.bean;

public class LoginBean {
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
        private String uid;
        private String ssid;
        private InfoBean info;

        public String getUid() {
            return uid;
        }

        public String getSsid() {
            return ssid;
        }

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean {
            private String token;
            private String accid;

            public String getToken() {
                return token;
            }

            public String getAccid() {
                return accid;
            }
        }
    }
}
