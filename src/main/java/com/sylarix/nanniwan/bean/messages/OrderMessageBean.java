/*
 * Holds a list of shipping message entries, each a flat set of String fields. Only getters exist,
 * so no method here assigns any field, and each stays null unless it is written by means other
 * than these methods.
 */
package com.sylarix.nanniwan.bean.messages;

import java.util.List;

/**
 * 物流消息列表 (logistics messages) answer.
 */
public class OrderMessageBean {

    /**
     * May be null or empty; check both before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String add_time;
        private String state;
        private String goods_name;
        private String express_name;
        private String goods_img;
        private String delivery_sn;
        private String order_shop_sn;

        public String getAdd_time() {
            return add_time;
        }

        public String getState() {
            return state;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getExpress_name() {
            return express_name;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public String getDelivery_sn() {
            return delivery_sn;
        }

        public String getOrder_shop_sn() {
            return order_shop_sn;
        }
    }
}
