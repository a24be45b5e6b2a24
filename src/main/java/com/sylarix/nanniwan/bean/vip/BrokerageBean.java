/*
 * Carries a response made of an int state, a String info and one nested DataBean holding six
 * String figures. Every field is public, so it can be read or written directly as well as through
 * the accessors, and state and info have no accessors at all. The DataBean values are text, so
 * summing or comparing them needs parsing by the caller.
 */
package com.sylarix.nanniwan.bean.vip;

public class BrokerageBean {

    /**
     * An int, so it reads 0 when never assigned, and a zero here can't be told apart from an unset
     * value.
     */
    public int state;
    /**
     * Null until assigned; check it before reading any DataBean field.
     */
    public DataBean data;
    public String info;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A distinct type from the other DataBean classes in this package, so refer to it as
     * BrokerageBean.DataBean; an instance of one DataBean can't be assigned where another is
     * expected.
     */
    public static class DataBean {
        public String last_month_accounts;
        public String yesterday_estimate;
        public String yesterday_order;
        public String today_estimate;
        public String today_order;
        public String month_estimate;

        public String getLast_month_accounts() {
            return last_month_accounts;
        }

        public void setLast_month_accounts(String last_month_accounts) {
            this.last_month_accounts = last_month_accounts;
        }

        public String getYesterday_estimate() {
            return yesterday_estimate;
        }

        public void setYesterday_estimate(String yesterday_estimate) {
            this.yesterday_estimate = yesterday_estimate;
        }

        public String getYesterday_order() {
            return yesterday_order;
        }

        public void setYesterday_order(String yesterday_order) {
            this.yesterday_order = yesterday_order;
        }

        public String getToday_estimate() {
            return today_estimate;
        }

        public void setToday_estimate(String today_estimate) {
            this.today_estimate = today_estimate;
        }

        public String getToday_order() {
            return today_order;
        }

        public void setToday_order(String today_order) {
            this.today_order = today_order;
        }

        public String getMonth_estimate() {
            return month_estimate;
        }

        public void setMonth_estimate(String month_estimate) {
            this.month_estimate = month_estimate;
        }
    }
}
