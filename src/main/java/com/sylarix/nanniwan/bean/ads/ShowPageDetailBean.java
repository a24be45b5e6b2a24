/*
 * Show page reply: one TopBean with the page images and share data, and a list of DataBean blocks
 * below it.
 */
package com.sylarix.nanniwan.bean.ads;

import java.util.List;

/**
 * 专题页 (show page: top images and goods blocks) answer.
 */
public class ShowPageDetailBean {

    /**
     * Null when the reply carries no top block, so the header and share data must be checked
     * before use.
     */
    private TopBean topBean;
    private List<DataBean> data;

    public TopBean getTopBean() {
        return topBean;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One block of the page: an image, where a tap on it leads, a type string and a title; all raw
     * strings.
     */
    public static class DataBean {

        private String img;
        private String img_skip;
        private String goods_commonid;
        private String type;
        private String title;

        public String getImg() {
            return img;
        }

        public String getImg_skip() {
            return img_skip;
        }

        public String getGoods_commonid() {
            return goods_commonid;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Header images and the image and link used when the page is shared.
     */
    public static class TopBean {

        private String img1;
        private String img2;
        private String share_img;
        private String share_url;

        public String getImg1() {
            return img1;
        }

        public String getImg2() {
            return img2;
        }

        public String getShare_img() {
            return share_img;
        }

        public String getShare_url() {
            return share_url;
        }
    }
}
