/*
 * Lets callers ask the implementing screen to show its probation dialog.
 */
package com.jalvinix.main.circle;

public interface CircleActivityAble {
    void showProbationDialog();
}
