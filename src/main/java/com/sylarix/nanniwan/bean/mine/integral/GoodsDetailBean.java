/*
 * Holds one points-mall goods. getData() leads to a DataBean with integral_now, the goods text, an
 * image list, shop and shipping fields, and a list of GoodsInfoBean spec entries. Every number is
 * a String, so prices, stock and points must be parsed before comparing or adding. Each setter
 * stores what it is given, null included, with no checks.
 */
package com.sylarix.nanniwan.bean.mine.integral;

import java.util.List;

/**
 * A goods of the points mall with its specs (goods_info) and shop.
 */
public class GoodsDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Points as text. To compare them with a spec's points, parse both, because as text "500"
         * sorts below "90".
         */
        private String integral_now;
        private String goods_name;
        private String goods_description;
        /**
         * A list of image strings that may be null or empty; check before taking element 0.
         */
        private List<String> goods_img;
        private String store_id;
        private String store_name;
        private String store_logo;
        private String open_time;
        private String gc_name;
        private String area_name;
        private String shipping_area_name;
        /**
         * Freight as a String; null or empty needs a branch before it is parsed or shown.
         */
        private String freight_goods;
        /**
         * One entry per spec. Nothing here marks a default entry, so the caller chooses one and
         * must handle a null or empty list.
         */
        private List<GoodsInfoBean> goods_info;

        public String getIntegral_now() {
            return integral_now;
        }

        public void setIntegral_now(String integral_now) {
            this.integral_now = integral_now;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_description() {
            return goods_description;
        }

        public void setGoods_description(String goods_description) {
            this.goods_description = goods_description;
        }

        public List<String> getGoods_img() {
            return goods_img;
        }

        public void setGoods_img(List<String> goods_img) {
            this.goods_img = goods_img;
        }

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public String getStore_logo() {
            return store_logo;
        }

        public void setStore_logo(String store_logo) {
            this.store_logo = store_logo;
        }

        public String getOpen_time() {
            return open_time;
        }

        public void setOpen_time(String open_time) {
            this.open_time = open_time;
        }

        public String getGc_name() {
            return gc_name;
        }

        public void setGc_name(String gc_name) {
            this.gc_name = gc_name;
        }

        public String getArea_name() {
            return area_name;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }

        public String getShipping_area_name() {
            return shipping_area_name;
        }

        public void setShipping_area_name(String shipping_area_name) {
            this.shipping_area_name = shipping_area_name;
        }

        public String getFreight_goods() {
            return freight_goods;
        }

        public void setFreight_goods(String freight_goods) {
            this.freight_goods = freight_goods;
        }

        public List<GoodsInfoBean> getGoods_info() {
            return goods_info;
        }

        public void setGoods_info(List<GoodsInfoBean> goods_info) {
            this.goods_info = goods_info;
        }

        /**
         * Static nested, so entries exist on their own without a DataBean instance. Each carries
         * two price and stock sets, a plain one and a pro_ one.
         */
        public static class GoodsInfoBean {

            private String goods_id;
            private String goods_spec;
            private String goods_price;
            /**
             * Stock as text: a value such as "0" must be parsed to see that nothing is left, since
             * any non-empty String is not itself a zero count.
             */
            private String goods_storage;
            /**
             * The points cost of this spec, a String like integral_now.
             */
            private String points;
            /**
             * The pro_ fields form a second price, stock and market-price set beside goods_price
             * and goods_storage; nothing here decides which set applies.
             */
            private String pro_goods_price;
            private String pro_goods_storage;
            private String pro_market_price;

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public String getGoods_spec() {
                return goods_spec;
            }

            public void setGoods_spec(String goods_spec) {
                this.goods_spec = goods_spec;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public void setGoods_price(String goods_price) {
                this.goods_price = goods_price;
            }

            public String getGoods_storage() {
                return goods_storage;
            }

            public void setGoods_storage(String goods_storage) {
                this.goods_storage = goods_storage;
            }

            public String getPoints() {
                return points;
            }

            public void setPoints(String points) {
                this.points = points;
            }

            public String getPro_goods_price() {
                return pro_goods_price;
            }

            public void setPro_goods_price(String pro_goods_price) {
                this.pro_goods_price = pro_goods_price;
            }

            public String getPro_goods_storage() {
                return pro_goods_storage;
            }

            public void setPro_goods_storage(String pro_goods_storage) {
                this.pro_goods_storage = pro_goods_storage;
            }

            public String getPro_market_price() {
                return pro_market_price;
            }

            public void setPro_market_price(String pro_market_price) {
                this.pro_market_price = pro_market_price;
            }
        }
    }
}
