/*
 * First-level category response holding a state code, an info message and a list of entries, each
 * with a gc_id and gc_name; OragnicLeftAdapter reads these public fields directly.
 */
package com.sylarix.nanniwan.controal.organic;

import java.util.List;

public class FirstClassifyBean {

    public int state;
    public String info;
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        public String gc_id;
        public String gc_name;

        public String getGc_id() {
            return gc_id;
        }

        public String getGc_name() {
            return gc_name;
        }
    }
}
