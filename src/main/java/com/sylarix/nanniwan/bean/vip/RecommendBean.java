/*
 * Wraps a state code, an info text and a DataBean of three totals and an invite code, all as
 * Strings. The data section is reached through getData and setData, and the rest is read as public
 * fields.
 */
package com.sylarix.nanniwan.bean.vip;

public class RecommendBean {

    public int state;
    public DataBean data;
    public String info;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The accessors come in a different order from the fields; the total fields are text and need
     * parsing before any arithmetic.
     */
    public static class DataBean {
        public String m_total;
        public String w_total;
        public String total_amount;
        public String invite_code;

        public String getW_total() {
            return w_total;
        }

        public void setW_total(String w_total) {
            this.w_total = w_total;
        }

        public String getM_total() {
            return m_total;
        }

        public void setM_total(String m_total) {
            this.m_total = m_total;
        }

        public String getInvite_code() {
            return invite_code;
        }

        public void setInvite_code(String invite_code) {
            this.invite_code = invite_code;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public void setTotal_amount(String total_amount) {
            this.total_amount = total_amount;
        }
    }
}
