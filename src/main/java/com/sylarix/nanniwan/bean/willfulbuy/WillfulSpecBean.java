/*
 * Holds the specs of a willful-buy goods item as a list of entries, each with spec text, a goods
 * id and a product number; getters only.
 */
package com.sylarix.nanniwan.bean.willfulbuy;

import java.util.List;

/**
 * 任性购商品规格 (specs of a willful-buy goods item) answer.
 */
public class WillfulSpecBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String goods_spec;
        private String goods_id;
        /**
         * Kept as text; reading it as a count needs parsing.
         */
        private String product_num;

        public String getGoods_spec() {
            return goods_spec;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getProduct_num() {
            return product_num;
        }
    }
}
