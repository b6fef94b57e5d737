/*
 * Declares string constants used as shared keys. Interface fields are implicitly public static
 * final, so each one is a compile-time constant that any class can reference without an instance.
 */
package com.jalvinix.utils;

public interface KeyValue {

    /**
     * Values must stay unique and unchanged, because a lookup by key matches only the exact same
     * string.
     */
    String TOKEN = "token";
    String PUSHID = "pushId";
    String LOGININFO = "logininfo";
    String IS_FIRST_ENTER = "is_first_enter";

    String NOTICE_NUM = "notice_num";//消息通知数量
    String IS_READ_NOTICE = "is_read_notice";
    String IS_LOGIN = "is_login";//判断是否登录
	String IS_HELP = "is_help";//判断是否求助

    String MASSAGE = "massage";

    String ACCID = "accid";
    String UID = "uid";
    String HEAD_URL_ = "head_url";


    String SSID1 = "ssid";

    String IS_FIRST = "is_first";


    //首页英雄帖点击信息
    String HOME_EXTRA_INFO = "info";
    String HOME_EXTRA_PHOTO = "photo";
    String HOME_EXTRA_PAY = "pay";
    String HOME_TYPE_YEAR_MONEY = "year_money";

    String ISPAYSUCCESS = "is_pay_success";


}
