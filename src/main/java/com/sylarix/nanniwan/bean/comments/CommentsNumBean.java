package com.sylarix.nanniwan.bean.comments;

/**
 * 待评价数量 (counts of orders waiting for a review) for the Mine tab.
 */
public class CommentsNumBean {

    private String num;
    private String collage;

    public String getNum() {
        return num;
    }

    public String getCollage() {
        return collage;
    }
}
