/*
 * Mutable row model for SortAdapter: a name, an accid, a head picture path, sort letters whose
 * first character groups the row, and a check flag the adapter shows in the row's check box. The
 * check flag starts false and sortLetters starts null, so sortLetters must be set before the
 * adapter reads it.
 */
package com.jalvinix.bean;

public class SortModel {
    private String name;
    private String accid;
    private String headUrl;
    private String sortLetters;
    private boolean check;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
