/*
 * Read-only list of the express companies a shop can ship with: data holds one DataBean per
 * company, giving its id and e_name as Strings, both null if absent.
 */
package com.sylarix.nanniwan.bean.delivery;

import java.util.List;

/**
 * Express companies a shop can ship with (usershop_delivery/express).
 */
public class ExpressBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String e_name;

        public String getId() {
            return id;
        }

        public String getE_name() {
            return e_name;
        }
    }
}
