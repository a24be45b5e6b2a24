/*
 * Lists the seller's cards, each a DataBean of four Strings with getters and setters. getData
 * returns the stored list itself, or null.
 */
package com.sylarix.nanniwan.bean.seller.bankcard;

import java.io.Serializable;
import java.util.List;

/**
 * The seller's bank cards.
 */
public class BankCardListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Only DataBean is Serializable, so a single card can be serialized on its own but the outer
     * list wrapper cannot. With no serialVersionUID, the JVM derives one from the fields, so
     * editing them breaks reading older serialized cards.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String bank_name;
        private String bank_logo;
        private String card_sn;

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

        public String getCard_sn() {
            return card_sn;
        }

        public void setCard_sn(String card_sn) {
            this.card_sn = card_sn;
        }
    }
}
