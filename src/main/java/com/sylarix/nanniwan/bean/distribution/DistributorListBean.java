/*
 * Mutable model of the shop's distributors: data is a list with one DataBean per distributor, and
 * each row has ten String fields with getters and setters. A row is a shorter form of
 * DistributorBean.DataBean. It adds distributor_id and lacks platform, user_defined, the area
 * fields and the image fields.
 */
package com.sylarix.nanniwan.bean.distribution;

import java.util.List;

/**
 * The shop's distributors.
 */
public class DistributorListBean {

    /**
     * data is null until set, and setData keeps the given list itself rather than a copy.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * distributor_id is the only identifier in either distributor model, so it is what ties a
         * row of this list to one distributor.
         */
        private String distributor_id;
        private String distributor_name;
        private String type;
        private String url;
        private String address;
        private String contact_name;
        private String mobile;
        /**
         * state is a String beside close_reason and pause_reason; the three are set independently,
         * and nothing clears a reason when state changes.
         */
        private String state;
        private String close_reason;
        private String pause_reason;

        public String getDistributor_id() {
            return distributor_id;
        }

        public void setDistributor_id(String distributor_id) {
            this.distributor_id = distributor_id;
        }

        public String getDistributor_name() {
            return distributor_name;
        }

        public void setDistributor_name(String distributor_name) {
            this.distributor_name = distributor_name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getContact_name() {
            return contact_name;
        }

        public void setContact_name(String contact_name) {
            this.contact_name = contact_name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getClose_reason() {
            return close_reason;
        }

        public void setClose_reason(String close_reason) {
            this.close_reason = close_reason;
        }

        public String getPause_reason() {
            return pause_reason;
        }

        public void setPause_reason(String pause_reason) {
            this.pause_reason = pause_reason;
        }
    }
}
