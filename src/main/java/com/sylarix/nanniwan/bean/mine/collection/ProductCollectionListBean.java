/*
 * Holds favourite goods entries plus a total count. Every field that comes back in the answer is
 * read-only here. The one writable field is the per-item selected flag.
 */
package com.sylarix.nanniwan.bean.mine.collection;

import java.util.List;

/**
 * 商品收藏列表 (favourite goods) answer.
 */
public class ProductCollectionListBean {

    private List<ProductCollectionBean> data;
    /**
     * The total as a String, held separately from the size of data.
     */
    private String total;

    public List<ProductCollectionBean> getData() {
        return data;
    }

    public String getTotal() {
        return total;
    }

    public static class ProductCollectionBean {

        /**
         * Unlike the String fields, this one has a setter. It defaults to false, so each item
         * starts unselected until setSelected(true) is called.
         */
        private boolean selected;
        private String fav_id;
        private String store_type;
        private String goods_img;
        private String goods_name;
        private String goods_price;
        private String market_price;
        private String goods_id;
        private String goods_commonid;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getFav_id() {
            return fav_id;
        }

        public String getStore_type() {
            return store_type;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_price() {
            return goods_price;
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
    }
}
