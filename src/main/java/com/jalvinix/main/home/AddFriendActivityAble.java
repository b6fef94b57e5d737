/*
 * Declares the one method, showProbationDialog, that AddFriendActivity implements.
 */
package com.jalvinix.main.home;

public interface AddFriendActivityAble {
    void showProbationDialog();
}
