/*
 * Holds the willful-buy answer: a share link and title, the tabs, and the goods grouped per tab.
 * Only getters exist, so the fields can be read but not set through methods.
 */
package com.sylarix.nanniwan.bean.willfulbuy;

import java.util.List;

/**
 * 任性购活动 (willful-buy tabs, goods per tab and share info) answer.
 */
public class WillfulBuyListBean {

    private String share_url;
    private String share_title;
    private List<TabBean> tab;
    /**
     * A list of lists. The inner list at index i goes with tab i only by position, and nothing
     * here checks that tab and data have the same size.
     */
    private List<List<DataBean>> data;

    public String getShare_url() {
        return share_url;
    }

    public String getShare_title() {
        return share_title;
    }

    public List<TabBean> getTab() {
        return tab;
    }

    public List<List<DataBean>> getData() {
        return data;
    }

    public static class DataBean {

        private String goods_img;
        private String goods_name;
        private String activity_title;
        /**
         * Activity price and market price are both text; comparing them needs parsing first.
         */
        private String activity_price;
        private String market_price;
        private String goods_id;
        private String activity_id;

        public String getGoods_img() {
            return goods_img;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getActivity_title() {
            return activity_title;
        }

        public String getActivity_price() {
            return activity_price;
        }

        public String getMarket_price() {
            return market_price;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getActivity_id() {
            return activity_id;
        }
    }

    public static class TabBean {

        private String activity_title;

        public String getActivity_title() {
            return activity_title;
        }
    }
}
