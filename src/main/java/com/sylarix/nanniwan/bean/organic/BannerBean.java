/*
 * Holds the organic channel's banners as a list of entries, each with an image plus a class id and
 * goods id as Strings, read through getters only.
 */
package com.sylarix.nanniwan.bean.organic;

import java.util.List;

/**
 * 有机频道轮播图 (organic channel banners) answer.
 */
public class BannerBean {

    private List<BannerListBean> bannerList;

    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    public static class BannerListBean {

        private String image;
        private String class_id;
        private String goods_id;

        public String getImage() {
            return image;
        }

        public String getClass_id() {
            return class_id;
        }

        public String getGoods_id() {
            return goods_id;
        }
    }
}
