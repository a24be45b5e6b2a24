/*
 * Holds a shop's name, logo and banner Strings in a DataBean. With no setters, reflection alone
 * fills them, and getData is null when absent.
 */
package com.sylarix.nanniwan.bean.shop;

/**
 * 店铺首页信息 (shop home: name, logo, banner) answer.
 */
public class ShopIndexInfoBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String store_name;
        private String store_logo;
        private String store_banner;

        public String getStore_name() {
            return store_name;
        }

        public String getStore_logo() {
            return store_logo;
        }

        public String getStore_banner() {
            return store_banner;
        }
    }
}
