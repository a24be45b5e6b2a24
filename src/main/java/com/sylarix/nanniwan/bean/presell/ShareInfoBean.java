/*
 * Holds share content in a DataBean reached through getData. Its four Strings have no setters, so
 * they are written only by reflection; a missing one reads null, as does getData itself.
 */
package com.sylarix.nanniwan.bean.presell;

/**
 * 分享信息 (title, text, link and image to share) answer.
 */
public class ShareInfoBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        private String content;
        private String url;
        private String goods_img;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }

        public String getGoods_img() {
            return goods_img;
        }
    }
}
