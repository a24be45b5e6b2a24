/*
 * Holds a list of DataBean goods with the same fields as IndexHotSellBean's rows plus
 * activity_title. Everything is read-only through getters, so values are filled only by
 * reflection.
 */
package com.sylarix.nanniwan.bean.index;

import java.util.List;

/**
 * 首页任性购商品 (home-page "willful buy" goods) answer.
 */
public class IndexWillfulBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String goods_img;
        private String goods_name;
        private String price_lowest;
        /**
         * market_price and price_lowest are separate strings; nothing here checks that one is
         * below the other.
         */
        private String market_price;
        private String goods_id;
        private String goods_commonid;
        /**
         * The one field beyond the hot-sell goods row, and null for any entry whose data does not
         * fill it.
         */
        private String activity_title;

        public String getGoods_img() {
            return goods_img;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getPrice_lowest() {
            return price_lowest;
        }

        public String getMarket_price() {
            return market_price;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_commonid() {
            return goods_commonid;
        }

        public String getActivity_title() {
            return activity_title;
        }
    }
}
