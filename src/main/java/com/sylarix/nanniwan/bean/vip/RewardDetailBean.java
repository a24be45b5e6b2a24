/*
 * Holds the member's reward entries as a list of title, amount and time texts, with accessors
 * only.
 */
package com.sylarix.nanniwan.bean.vip;

import java.util.List;

/**
 * The member's reward record.
 */
public class RewardDetailBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String title;
        /**
         * Amount as text, so summing entries needs parsing first.
         */
        private String amount;
        /**
         * Time of the entry, kept as text.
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

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }
    }
}
