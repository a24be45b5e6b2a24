package com.sylarix.nanniwan.bean.presell;

/**
 * 预售海报 (presell poster) answer.
 */
public class CreateImgBean {

    private String poster_url;

    public String getPoster_url() {
        return poster_url;
    }
}
