/*
 * Response holder with a numeric state, an info text and a DataBean whose status and force_update
 * values are strings. The fields are public, so they can be set directly as well as through the
 * accessors.
 */
package com.sylarix.nanniwan.bean.index;

public class ForceUpdateBean {

    public int state;
    public String info;
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Both values are strings, so any flag check on them must be a string comparison.
     */
    public static class DataBean {

        public String status;
        public String force_update;

        public String getForce_update() {
            return force_update;
        }

        public void setForce_update(String force_update) {
            this.force_update = force_update;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
