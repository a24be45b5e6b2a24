/*
 * Lists presell products, each DataBean holding only a goods_commonid String. Fields have no
 * setters and stay null unless reflection writes them.
 */
package com.sylarix.nanniwan.bean.presell;

import java.util.List;

/**
 * 预售商品列表 (presell goods list) answer.
 */
public class ProductLsBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String goods_commonid;

        public String getGoods_commonid() {
            return goods_commonid;
        }
    }
}
