/*
 * Has the same shape as the other response beans in this package: a public int state, a String
 * info and a nested DataBean reached through getData and setData. All six DataBean figures are
 * Strings with no numeric form enforced, so a caller parses them before computing with them.
 */
package com.sylarix.nanniwan.bean.vip;

public class PercentageBean {

    /**
     * Reads 0 when never assigned, the same as an explicit zero.
     */
    public int state;
    public DataBean data;
    public String info;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A type of its own, separate from the other DataBean classes in this package; write
     * PercentageBean.DataBean to make clear which one is meant.
     */
    public static class DataBean {
        /**
         * Stored as text; nothing here checks its range or format.
         */
        public String percentage;
        public String yesterday_recommend;
        public String yesterday_direct;
        public String today_recommend;
        public String today_direct;
        public String estimate;

        public String getPercentage() {
            return percentage;
        }

        public void setPercentage(String percentage) {
            this.percentage = percentage;
        }

        public String getYesterday_recommend() {
            return yesterday_recommend;
        }

        public void setYesterday_recommend(String yesterday_recommend) {
            this.yesterday_recommend = yesterday_recommend;
        }

        public String getYesterday_direct() {
            return yesterday_direct;
        }

        public void setYesterday_direct(String yesterday_direct) {
            this.yesterday_direct = yesterday_direct;
        }

        public String getToday_recommend() {
            return today_recommend;
        }

        public void setToday_recommend(String today_recommend) {
            this.today_recommend = today_recommend;
        }

        public String getToday_direct() {
            return today_direct;
        }

        public void setToday_direct(String today_direct) {
            this.today_direct = today_direct;
        }

        public String getEstimate() {
            return estimate;
        }

        public void setEstimate(String estimate) {
            this.estimate = estimate;
        }
    }
}
