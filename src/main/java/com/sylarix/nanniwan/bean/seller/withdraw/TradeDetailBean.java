/*
 * Holds one record in a DataBean of five Strings, each with a getter and setter. getData is null
 * until set, so a chained call needs a check.
 */
package com.sylarix.nanniwan.bean.seller.withdraw;

/**
 * One entry of the seller's trade record.
 */
public class TradeDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String title;
        /**
         * amount is text, so any sign, currency mark or decimals reach the caller exactly as
         * stored, and arithmetic needs a parse.
         */
        private String amount;
        private String detail_sn;
        private String pay_name;
        /**
         * add_time is a String with no format fixed here, so sorting by it compares text unless it
         * is parsed first.
         */
        private String add_time;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getDetail_sn() {
            return detail_sn;
        }

        public void setDetail_sn(String detail_sn) {
            this.detail_sn = detail_sn;
        }

        public String getPay_name() {
            return pay_name;
        }

        public void setPay_name(String pay_name) {
            this.pay_name = pay_name;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }
    }
}
