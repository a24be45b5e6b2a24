package com.sylarix.nanniwan.bean.double12;

/**
 * 活动状态 (state of the current sales event) shown on the home page.
 */
public class Double11Bean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String status;
        private String current_time;

        public String getStatus() {
            return status;
        }

        public String getCurrent_time() {
            return current_time;
        }
    }
}
