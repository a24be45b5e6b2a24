/*
 * Read-only model of the orders whose service still awaits a rating: list holds one ListBean per
 * order, and each row gives the store name, goods name, an image list, the shop order number and
 * the shop id. The class has no setters, so values can only reach these fields by direct field
 * writes.
 */
package com.sylarix.nanniwan.bean.comments;

import java.util.List;

/**
 * 待评价服务 (orders whose service is to be rated) answer.
 */
public class ServiceEvaluateBean {

    /**
     * list stays null until something assigns it, because nothing here initialises it, so callers
     * check it before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String store_name;
        private String goods_name;
        /**
         * img is the only list inside a row; like the other fields it is null when never filled.
         */
        private List<String> img;
        private String order_shop_sn;
        private String shop_id;

        public String getStore_name() {
            return store_name;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public List<String> getImg() {
            return img;
        }

        public String getOrder_shop_sn() {
            return order_shop_sn;
        }

        public String getShop_id() {
            return shop_id;
        }
    }
}
