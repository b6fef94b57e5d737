package com.jalvinix.bean;

/**
 * 我的创业: the same answer as the feed's list/getItemList.
 */
public class MyChuangyeBean extends NewsBean {
}
