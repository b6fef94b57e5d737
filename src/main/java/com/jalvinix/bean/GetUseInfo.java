/*
 * Holds a status code plus a data object with a user's profile: name, head picture path, star,
 * love, place, phone, team number, join time and exit time. Every value, including counts and
 * times, is a String that callers must parse or format themselves. FriendBean carries six of these
 * same fields but has only setters.
 */
package com.jalvinix.bean;

public class GetUseInfo {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String username;
        private String head_url;
        private String star;
        private String love;
        private String place;
        private String phone;
        private String team_num;
        private String join_time;
        private String exit_time;

        public String getUsername() {
            return username;
        }

        public String getHead_url() {
            return head_url;
        }

        public String getStar() {
            return star;
        }

        public String getLove() {
            return love;
        }

        public String getPlace() {
            return place;
        }

        public String getPhone() {
            return phone;
        }

        public String getTeam_num() {
            return team_num;
        }

        public String getJoin_time() {
            return join_time;
        }

        public String getExit_time() {
            return exit_time;
        }
    }
}
