/*
 * Mutable model of the coupon-centre category tabs: data holds one DataBean per tab, and each
 * DataBean carries a gc_id and gc_name pair as Strings.
 */
package com.sylarix.nanniwan.bean.coupon;

import java.util.List;

/**
 * 领券中心的分类 tabs.
 */
public class CouponClassBean {

    /**
     * data is null until set or filled, and setData keeps the list it is given as it is, with no
     * copy.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String gc_id;
        private String gc_name;

        public String getGc_id() {
            return gc_id;
        }

        public void setGc_id(String gc_id) {
            this.gc_id = gc_id;
        }

        public String getGc_name() {
            return gc_name;
        }

        public void setGc_name(String gc_name) {
            this.gc_name = gc_name;
        }
    }
}
