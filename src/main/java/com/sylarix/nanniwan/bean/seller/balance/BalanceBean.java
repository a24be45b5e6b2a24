/*
 * Holds four balance figures inside a DataBean, each a String with a getter and setter. None is
 * computed from the others here: total_amount is stored as given, not summed from the other parts,
 * so a caller needing a sum must parse each figure. getData is null until set.
 */
package com.sylarix.nanniwan.bean.seller.balance;

/**
 * The seller's balance.
 */
public class BalanceBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String total_amount;
        /**
         * verifying_amount and wait_amount are separate fields, and this class subtracts neither
         * from available_amount.
         */
        private String verifying_amount;
        private String available_amount;
        private String wait_amount;

        public String getTotal_amount() {
            return total_amount;
        }

        public void setTotal_amount(String total_amount) {
            this.total_amount = total_amount;
        }

        public String getVerifying_amount() {
            return verifying_amount;
        }

        public void setVerifying_amount(String verifying_amount) {
            this.verifying_amount = verifying_amount;
        }

        public String getAvailable_amount() {
            return available_amount;
        }

        public void setAvailable_amount(String available_amount) {
            this.available_amount = available_amount;
        }

        public String getWait_amount() {
            return wait_amount;
        }

        public void setWait_amount(String wait_amount) {
            this.wait_amount = wait_amount;
        }
    }
}
