/*
 * Holds the category list under a field called name. Each NameBean pairs a gc_id with a gc_name,
 * both Strings, and the list itself may be null until setName is called.
 */
package com.sylarix.nanniwan.bean.mine.integral;

import java.util.List;

/**
 * Category tabs of the points exchange.
 */
public class IntegralExgClassBean {

    private List<NameBean> name;

    public List<NameBean> getName() {
        return name;
    }

    public void setName(List<NameBean> name) {
        this.name = name;
    }

    public static class NameBean {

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
