/*
 * Alliance poster reply: data holds one poster image path.
 */
package com.sylarix.nanniwan.bean.agro;

/**
 * The alliance's poster picture.
 */
public class PosterBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null if the server sends no poster; callers must check before loading it.
         */
        private String poster;

        public String getPoster() {
            return poster;
        }

        public void setPoster(String poster) {
            this.poster = poster;
        }
    }
}
