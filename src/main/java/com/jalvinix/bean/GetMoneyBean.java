/*
 * Status code with a nested data object that carries one money amount, kept as a string and not as
 * a number.
 */
package com.jalvinix.bean;

public class GetMoneyBean {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String money;

        public String getMoney() {
            return money;
        }
    }
}
