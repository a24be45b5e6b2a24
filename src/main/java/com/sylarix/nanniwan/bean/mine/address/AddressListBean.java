/*
 * Holds a page of addresses. getData() leads to a DataBean whose list carries the entries and
 * whose total is a String count. Only getters exist, so nothing here fills any field.
 */
package com.sylarix.nanniwan.bean.mine.address;

import java.io.Serializable;
import java.util.List;

/**
 * 收货地址列表 (receiving addresses) answer.
 */
public class AddressListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<AddressBean> list;
        /**
         * A count as text, held apart from list; nothing ties it to list.size(), so use the list's
         * length when iterating.
         */
        private String total;

        public List<AddressBean> getList() {
            return list;
        }

        public String getTotal() {
            return total;
        }

        /**
         * Serializable, so one entry can be passed on its own. As a static nested class it holds
         * no reference to DataBean, and all its fields are Strings, so serializing it needs
         * nothing else.
         */
        public static class AddressBean implements Serializable {

            private String receiver_name;
            private String receiver_mobile;
            private String area;
            private String area_detail;
            private String id;
            private String state;
            private String area_id;

            public String getReceiver_name() {
                return receiver_name;
            }

            public String getReceiver_mobile() {
                return receiver_mobile;
            }

            public String getArea() {
                return area;
            }

            public String getArea_detail() {
                return area_detail;
            }

            public String getId() {
                return id;
            }

            public String getState() {
                return state;
            }

            public String getArea_id() {
                return area_id;
            }
        }
    }
}
