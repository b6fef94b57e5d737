package com.jalvinix.bean;

/**
 * 我的新闻: the same answer as the feed's list/getItemList.
 */
public class MyNewsBean extends NewsBean {
}
