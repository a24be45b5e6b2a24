package com.sylarix.nanniwan.bean.index;

import java.util.List;

/**
 * 首页优质商品轮播 (home-page cover flow of superior goods) answer.
 */
public class IndexSuperiorProductsBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One goods picture of the cover flow (same fields as a banner of bannerWithCode).
     */
    public static class DataBean {

        private String id;
        private String image;
        private String goods_id;
        private String gc_id;

        /**
         * The picture, as the cover flow loads it; the "image" field.
         */
        public String getUri() {
            return image;
        }

        public String getId() {
            return id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getGc_id() {
            return gc_id;
        }
    }
}
