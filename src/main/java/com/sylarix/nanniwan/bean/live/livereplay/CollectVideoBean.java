/*
 * Holds the collect state for a recorded session, one level down: callers reach it through
 * getData().getIs_collect(), so check both getData() and the flag for null.
 */
package com.sylarix.nanniwan.bean.live.livereplay;

/**
 * Answer to (un)collecting a recorded session.
 */
public class CollectVideoBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The flag is a String, so test it as text and not as a number.
         */
        private String is_collect;

        public String getIs_collect() {
            return is_collect;
        }

        public void setIs_collect(String is_collect) {
            this.is_collect = is_collect;
        }
    }
}
