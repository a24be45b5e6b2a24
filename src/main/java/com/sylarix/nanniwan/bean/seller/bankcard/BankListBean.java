/*
 * Lists banks as DataBean rows, each an id, a name and a logo String with getters and setters. It
 * mirrors BankCardListBean.DataBean without card_sn but is a separate type.
 */
package com.sylarix.nanniwan.bean.seller.bankcard;

import java.io.Serializable;
import java.util.List;

/**
 * Banks a card may be added for.
 */
public class BankListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * DataBean is Serializable while BankListBean is not, so rows are serialized on their own.
     * Without a serialVersionUID, adding or removing a field changes the derived one.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String bank_name;
        private String bank_logo;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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
    }
}
