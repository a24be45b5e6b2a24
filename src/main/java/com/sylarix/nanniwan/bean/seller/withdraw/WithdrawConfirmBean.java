/*
 * Holds a withdrawal preview in a DataBean: three amount Strings, a mobile number and four Strings
 * naming the target card. Every field has a getter and setter and nothing is derived, so
 * real_amount is whatever was stored, not amount minus service_amount.
 */
package com.sylarix.nanniwan.bean.seller.withdraw;

/**
 * Withdrawal to confirm: amounts and the account it goes to.
 */
public class WithdrawConfirmBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The three amounts are text, so a caller showing or checking them must parse them, and a
         * null or non-numeric value makes new BigDecimal or Double.parseDouble throw.
         */
        private String amount;
        private String service_amount;
        private String real_amount;
        /**
         * mobile is kept as a String, so leading zeros or a plus sign survive exactly as stored.
         */
        private String mobile;
        private String bank_name;
        private String bank_logo;
        /**
         * card_sn and card_name are two separate Strings, and this class neither masks nor joins
         * them.
         */
        private String card_sn;
        private String card_name;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getService_amount() {
            return service_amount;
        }

        public void setService_amount(String service_amount) {
            this.service_amount = service_amount;
        }

        public String getReal_amount() {
            return real_amount;
        }

        public void setReal_amount(String real_amount) {
            this.real_amount = real_amount;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public String getBank_logo() {
            return bank_logo;
        }

        public void setBank_logo(String bank_logo) {
            this.bank_logo = bank_logo;
        }

        public String getCard_sn() {
            return card_sn;
        }

        public void setCard_sn(String card_sn) {
            this.card_sn = card_sn;
        }

        public String getCard_name() {
            return card_name;
        }

        public void setCard_name(String card_name) {
            this.card_name = card_name;
        }
    }
}
