/*
 * Performs money arithmetic on decimal strings through BigDecimal, so sums like 0.1 plus 0.2 come
 * out exact, then rounds half-up to two places and returns a Double. Each method parses its own
 * inputs. Only divide and multiply guard against empty or null strings, returning 0.00 for them.
 */
package com.jalvinix.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

public class DPayUtils {
    // 转为两位小数点
    public static Double getNumberFromString(String data) {
        // Empty input throws NumberFormatException; for example "2.345" rounds to 2.35.
        BigDecimal d1 = new BigDecimal(data);
        return d1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    // 减法
    public static Double getNumberSubtract(String data1, String data2) {
        BigDecimal d1 = new BigDecimal(data1);
        BigDecimal d2 = new BigDecimal(data2);
        // A negative difference is clamped to 0.00: "1.00" minus "2.50" returns 0.0.
        if (d1.subtract(d2).doubleValue() < 0) {
            return 0.00;
        } else {
            return d1.subtract(d2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
    }

    // 加法
    public static Double getNumberAdd(String data1, String data2) {
        BigDecimal d1 = new BigDecimal(data1);
        BigDecimal d2 = new BigDecimal(data2);
        return d1.add(d2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    //除法
    public static Double getNumberDivide(String data1, String data2) {
        if(TextUtils.isEmpty(data1) || TextUtils.isEmpty(data2)){
            return 0.00;
        }else {
            BigDecimal d1 = new BigDecimal(data1);
            BigDecimal d2 = new BigDecimal(data2);
            // A zero dividend returns 0.00. A zero divisor throws ArithmeticException.
            if(d1.signum() == 0){
                return 0.00;
            }else {
                // Rounding happens inside divide at scale 2, so "10" divided by "3" gives 3.33.
                return d1.divide(d2, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
            }
        }

    }

    //乘法
    public static Double getNumberMultiply(String data1, String data2) {
        if(TextUtils.isEmpty(data1) || TextUtils.isEmpty(data2)){
            return 0.00;
        }else {
            BigDecimal d1 = new BigDecimal(data1);
            BigDecimal d2 = new BigDecimal(data2);
            if(d1.signum() == 0 || d2.signum() == 0){
                return 0.00;
            }else {
                // For example "1.25" times "1.5" is 1.875, which rounds half-up to 1.88.
                return d1.multiply(d2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            }
        }

    }
}
