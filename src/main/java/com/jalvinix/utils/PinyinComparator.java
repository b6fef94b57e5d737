package com.jalvinix.utils;

import com.jalvinix.bean.SortModel;

import java.util.Comparator;

public class PinyinComparator implements Comparator<SortModel> {

    // '@' 排在最前, '#' 排在最后
    @Override
    public int compare(SortModel o1, SortModel o2) {
        // Both sort letters must be non-null. Equal letters are equal; other values compare by
        // UTF-16 code unit, so uppercase letters precede lowercase.
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        } else if (o1.getSortLetters().equals("@")
                || o2.getSortLetters().equals("#")) {
            return -1;
        } else if (o1.getSortLetters().equals("#")
                || o2.getSortLetters().equals("@")
                ) {
            return 1;
        } else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }
}
