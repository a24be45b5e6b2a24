/*
 * Cart total reply for the goods the user selected.
 */
package com.sylarix.nanniwan.bean.car;

import java.util.List;

/**
 * 购物车结算金额 (cart total and discount for the selected goods) answer.
 */
public class CalAmountBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Amounts stay strings, so the screen shows them as sent; parsing is needed before doing
         * any arithmetic.
         */
        private String total_amount;
        private String discount_amount;
        /**
         * Ids of the activities the discount came from; null if absent.
         */
        private List<String> activity_ids;

        public String getTotal_amount() {
            return total_amount;
        }

        public String getDiscount_amount() {
            return discount_amount;
        }

        public List<String> getActivity_ids() {
            return activity_ids;
        }
    }
}
