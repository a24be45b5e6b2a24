/*
 * Mutable model of one distributor record wrapped in data. DataBean carries fifteen String fields,
 * each with a getter and setter, so a record can be filled and edited field by field. No field has
 * a default, so every unset value reads null.
 */
package com.sylarix.nanniwan.bean.distribution;

/**
 * One distributor (分销商) of the user's shop, as last submitted.
 */
public class DistributorBean {

    /**
     * data is null until setData is called or the field is filled, so reading any distributor
     * field first needs a null check on getData().
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every field is a String, including area_id and state, so comparisons use String equality
     * rather than numeric checks.
     */
    public static class DataBean {

        private String distributor_name;
        private String type;
        /**
         * platform, url and user_defined are independent values; setting one does not change or
         * clear the others.
         */
        private String platform;
        private String url;
        private String user_defined;
        /**
         * area_id and area_name are stored separately, and nothing here keeps them consistent, so
         * changing one leaves the other as it was.
         */
        private String area_id;
        private String area_name;
        private String address;
        private String contact_name;
        private String mobile;
        /**
         * store_images and store_licence_images are each a single String, not a list, so any
         * number of images share one value per field.
         */
        private String store_images;
        private String store_licence_images;
        /**
         * state sits beside close_reason and pause_reason, but the reasons are independent fields,
         * and setState does not clear them, so an old reason stays after the state changes.
         */
        private String state;
        private String close_reason;
        private String pause_reason;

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

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUser_defined() {
            return user_defined;
        }

        public void setUser_defined(String user_defined) {
            this.user_defined = user_defined;
        }

        public String getArea_id() {
            return area_id;
        }

        public void setArea_id(String area_id) {
            this.area_id = area_id;
        }

        public String getArea_name() {
            return area_name;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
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

        public String getStore_images() {
            return store_images;
        }

        public void setStore_images(String store_images) {
            this.store_images = store_images;
        }

        public String getStore_licence_images() {
            return store_licence_images;
        }

        public void setStore_licence_images(String store_licence_images) {
            this.store_licence_images = store_licence_images;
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
