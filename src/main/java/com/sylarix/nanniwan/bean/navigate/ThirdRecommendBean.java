/*
 * Lists goods recommended beside a goods detail; each row holds image, name, price and
 * goods_commonid as Strings.
 */
package com.sylarix.nanniwan.bean.navigate;

import java.util.List;

/**
 * 商品详情推荐 (goods recommended on the goods detail page) answer.
 */
public class ThirdRecommendBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String goods_img;
        private String goods_name;
        private String goods_price;
        /**
         * The only identifier field in each row, kept as a String with no format enforced.
         */
        private String goods_commonid;

        public String getGoods_img() {
            return goods_img;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getGoods_commonid() {
            return goods_commonid;
        }
    }
}
