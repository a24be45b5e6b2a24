/*
 * Holds a titled block of goods in a DataBean: a title, a jump String and a list of InfoBean rows,
 * each with images, names, prices and ids as Strings. No setters exist, so reflection fills every
 * field, and absent ones are null.
 */
package com.sylarix.nanniwan.bean.spelldeals;

import java.util.List;

/**
 * 拼团推荐商品 (group-buy goods recommended on the free-buy page) answer.
 */
public class CollageGoodBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String jump;
        private List<InfoBean> info;
        private String title;

        public String getJump() {
            return jump;
        }

        public List<InfoBean> getInfo() {
            return info;
        }

        public String getTitle() {
            return title;
        }

        public static class InfoBean {

            private String goods_img;
            private String msg;
            private String goods_name;
            private String price;
            private String market_price;
            /**
             * product_flag is raw text with no meaning given here, so branching on it compares
             * strings.
             */
            private String product_flag;
            /**
             * Each row keeps goods_id and goods_commonid as separate Strings, and this class links
             * neither to the other.
             */
            private String goods_id;
            private String goods_commonid;

            public String getGoods_img() {
                return goods_img;
            }

            public String getMsg() {
                return msg;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getPrice() {
                return price;
            }

            public String getMarket_price() {
                return market_price;
            }

            public String getProduct_flag() {
                return product_flag;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_commonid() {
                return goods_commonid;
            }
        }
    }
}
