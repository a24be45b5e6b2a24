/*
 * Home pop-up ad reply: a list of entries holding only an image.
 */
package com.sylarix.nanniwan.bean.ads;

import java.util.List;

/**
 * 首页弹窗广告 (home-page pop-up ad) answer.
 */
public class ShowBannaBean {

    /**
     * Null if the reply has no data; check before reading.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String image;

        public String getImage() {
            return image;
        }
    }
}
