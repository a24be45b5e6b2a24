/*
 * Lists balance records as DataBean rows, each holding type and state codes, amounts, a time,
 * order and record numbers, a bank card reference and review notes. All thirteen fields are
 * Strings with getters and setters, and this class neither checks nor derives any of them, so
 * callers can build or edit rows freely.
 */
package com.sylarix.nanniwan.bean.seller.withdraw;

import java.util.List;

/**
 * The seller's balance record (收支明细).
 */
public class TradeDetailsBean {

    /**
     * The getter hands back this same list, so sorting or filtering it in place reorders the
     * bean's own records.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * type and state are raw text, and no mapping to meanings lives here, so branches on them
         * compare strings.
         */
        private String type;
        private String state;
        private String amount;
        private String add_time;
        private String order_shop_sn;
        private String detail_sn;
        /**
         * card_id and card_sn are kept side by side, and this class looks up neither from the
         * other.
         */
        private String card_id;
        private String card_sn;
        /**
         * real_amount is not computed from amount and service_amount here. All three are stored as
         * given, so checking that they add up means parsing each one.
         */
        private String real_amount;
        private String service_amount;
        /**
         * The three note fields that follow may each be null when unset, so display code checks
         * each one.
         */
        private String verify_memo;
        private String financial_memo;
        private String reject_reason;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getOrder_shop_sn() {
            return order_shop_sn;
        }

        public void setOrder_shop_sn(String order_shop_sn) {
            this.order_shop_sn = order_shop_sn;
        }

        public String getDetail_sn() {
            return detail_sn;
        }

        public void setDetail_sn(String detail_sn) {
            this.detail_sn = detail_sn;
        }

        public String getCard_id() {
            return card_id;
        }

        public void setCard_id(String card_id) {
            this.card_id = card_id;
        }

        public String getCard_sn() {
            return card_sn;
        }

        public void setCard_sn(String card_sn) {
            this.card_sn = card_sn;
        }

        public String getReal_amount() {
            return real_amount;
        }

        public void setReal_amount(String real_amount) {
            this.real_amount = real_amount;
        }

        public String getService_amount() {
            return service_amount;
        }

        public void setService_amount(String service_amount) {
            this.service_amount = service_amount;
        }

        public String getVerify_memo() {
            return verify_memo;
        }

        public void setVerify_memo(String verify_memo) {
            this.verify_memo = verify_memo;
        }

        public String getFinancial_memo() {
            return financial_memo;
        }

        public void setFinancial_memo(String financial_memo) {
            this.financial_memo = financial_memo;
        }

        public String getReject_reason() {
            return reject_reason;
        }

        public void setReject_reason(String reject_reason) {
            this.reject_reason = reject_reason;
        }
    }
}
