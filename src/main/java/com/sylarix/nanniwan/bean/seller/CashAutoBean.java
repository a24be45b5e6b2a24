/*
 * Holds the identity-verification answer in a DataBean with a state, a real name and a web
 * address. Each field has a getter and setter, so callers can build or change the answer as well
 * as read it. state is a String, so any test of it compares text.
 */
package com.sylarix.nanniwan.bean.seller;

/**
 * Whether the seller's identity is verified for cash withdrawal (state) and where to verify it.
 */
public class CashAutoBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String state;
        private String real_name;
        private String web_url;

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getWeb_url() {
            return web_url;
        }

        public void setWeb_url(String web_url) {
            this.web_url = web_url;
        }
    }
}
