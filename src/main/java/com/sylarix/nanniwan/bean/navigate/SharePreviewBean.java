/*
 * Carries share poster content in one DataBean: an image list, text, a link and a distributor
 * name, all as Strings.
 */
package com.sylarix.nanniwan.bean.navigate;

import java.util.List;

/**
 * 分享海报 (share poster images and text) answer.
 */
public class SharePreviewBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Returned as stored and may be null or empty, so code that shows the first image must
         * check the size first.
         */
        private List<String> share_img;
        private String share_content;
        private String share_url;
        private String distributor_name;

        public List<String> getShare_img() {
            return share_img;
        }

        public String getShare_content() {
            return share_content;
        }

        public String getShare_url() {
            return share_url;
        }

        public String getDistributor_name() {
            return distributor_name;
        }
    }
}
