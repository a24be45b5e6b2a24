/*
 * Holds the address answer as a list of AddressBean entries, each a flat set of String fields with
 * getters only. This AddressBean is a different type from the one nested in AddressListBean, and
 * it is not Serializable.
 */
package com.sylarix.nanniwan.bean.mine.address;

import java.util.List;

/**
 * 默认收货地址 (the order address) answer.
 */
public class AddressSingleBean {

    /**
     * This is a list even when it holds one address; check for null and size before taking element
     * 0.
     */
    private List<AddressBean> data;

    public List<AddressBean> getData() {
        return data;
    }

    public static class AddressBean {

        private String area_id;
        private String receiver_name;
        private String receiver_mobile;
        private String address_info;
        private String area_detail;
        private String id;

        public String getArea_id() {
            return area_id;
        }

        public String getReceiver_name() {
            return receiver_name;
        }

        public String getReceiver_mobile() {
            return receiver_mobile;
        }

        public String getAddress_info() {
            return address_info;
        }

        public String getArea_detail() {
            return area_detail;
        }

        public String getId() {
            return id;
        }
    }
}
