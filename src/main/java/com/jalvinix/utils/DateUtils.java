/*
 * Converts between Unix timestamps in seconds, held as strings, and formatted dates in the
 * device's default time zone. The timedate variants and timeMouth parse seconds and differ only in
 * their patterns. getTime, getLongTime and getMouthLongTime go the other way and return second
 * strings. Each call builds its own SimpleDateFormat, so no formatter is shared between threads.
 */
package com.jalvinix.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	/**
	 * 时间戳转换成字符窜
	 */
	public static String timedate(String time) {
		SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The seconds value must fit in an int. The 1000L literal widens the product to long, so
		// 1500000000 becomes 1500000000000 ms without overflow.
		int i = Integer.parseInt(time);
		String times = sdr.format(new Date(i * 1000L));
		return times;
	}
	public static String timedate1(String time) {
		SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
		int i = Integer.parseInt(time);
		String times = sdr.format(new Date(i * 1000L));
		return times;
	}
	public static String timedate2(String time) {
		SimpleDateFormat sdr = new SimpleDateFormat("MM-dd HH:mm");
		int i = Integer.parseInt(time);
		String times = sdr.format(new Date(i * 1000L));
		return times;
	}
	public static String timedate3(String time) {
		SimpleDateFormat sdr = new SimpleDateFormat("MM-dd");
		int i = Integer.parseInt(time);
		String times = sdr.format(new Date(i * 1000L));
		return times;
	}




	public static String timeMouth(String time) {
		SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM");
		int i = Integer.parseInt(time);
		String times = sdr.format(new Date(i * 1000L));
		return times;
	}


	/**
	 * 获取当前时间的时间戳
	 *
	 * @return 10位数时间戳
	 */
	public static String getTime() {
		Date date = new Date();//创建时间对象
		long time = date.getTime();//毫秒
		// Integer division drops the milliseconds, which gives a 10-digit value for current dates.
		return String.valueOf(time / 1000);
	}


	/**
	 * 根据 year-moth-day 获取时间戳
	 *
	 */
	public static String getLongTime(String time_day) {
		String strTime = "";
		// The date is parsed as local midnight, and an empty string is returned if parsing fails.
		String str = time_day + " 00:00:00";
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = simpleDateFormat.parse(str);
			long l = date.getTime();
			strTime = String.valueOf(l / 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strTime;
	}


	/***
	 * 利用简单时间格式SimpleDateFormat类可以实现字符串与Date(时间)的互相转换。
	 */
	//将2017-09转换成时间戳
	public static String getMouthLongTime(String time_day)  {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
		Date date = null;
		try {
			date = formatter.parse(time_day);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
		long timetmp = date.getTime();
		// Keeping the first 10 digits equals dividing by 1000 only while the millisecond value has
		// 13 digits. A parse failure returns null here, not an empty string.
		String times =  String.valueOf(timetmp).substring(0, 10);
		return times;

	}




}
