package com.jalvinix.bean;

/**
 * 谁搜索过我: the users in the shape of a friend search's list, with the server's message.
 */
public class SearchMeBean extends SearchFirendBean {
    private String message;

    public String getMessage() {
        return message;
    }
}
