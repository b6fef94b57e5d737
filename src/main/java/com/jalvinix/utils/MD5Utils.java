/*
 * Hashes a string with MD5 and returns the 16-byte digest as 32 lowercase hex characters, or an
 * empty string if MD5 is unavailable.
 */
package com.jalvinix.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

	/**
	 * MD5加密
	 * @param str
	 * @return
	 */
	public static String MD5(String str) {
		MessageDigest md5 = null;
		try {
			md5 = MessageDigest.getInstance("MD5");
			md5.update(str.getBytes());
			byte[] byte_data = md5.digest();
			StringBuffer buf = new StringBuffer("");
			for (int offset = 0; offset < byte_data.length; offset++) {
				int i = byte_data[offset];
				// Maps signed bytes to 0–255, so -1 becomes 255 and then "ff"; values below 16 get
				// a leading zero.
				if (i < 0)
					i += 256;
				if (i < 16)
					buf.append("0");
				buf.append(Integer.toHexString(i));
			}

			str = buf.toString();
		} catch (NoSuchAlgorithmException e) {
			System.out.println(e);
			str = "";
		}

		return str;
	}
}
