/*
 * Write-only record of a name, place, phone, team number, join time and exit time: it has setters
 * and no getters.
 */
package com.jalvinix.bean;

public class FriendBean {
    private String username;
    private String place;
    private String phone;
    private String team_num;
    private String join_time;
    private String exit_time;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTeam_num(String team_num) {
        this.team_num = team_num;
    }

    public void setJoin_time(String join_time) {
        this.join_time = join_time;
    }

    public void setExit_time(String exit_time) {
        this.exit_time = exit_time;
    }
}
