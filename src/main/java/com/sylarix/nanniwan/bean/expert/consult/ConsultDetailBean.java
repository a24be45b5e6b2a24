/*
 * Flat, mutable row of six values (icon, name, userDescribtion, date, content and a list of image
 * strings), each read and written through its own getter and setter.
 */
package com.sylarix.nanniwan.bean.expert.consult;

import java.util.List;

/**
 * One row (question or reply) of the question detail list.
 */
public class ConsultDetailBean {

    private String icon;
    private String name;
    /**
     * userDescribtion keeps this spelling in the field, getter and setter; rename all three
     * together or not at all.
     */
    private String userDescribtion;
    private String date;
    private String content;
    /**
     * Stored by reference, so changes made later to the passed list show up in this row too.
     */
    private List<String> imgs;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserDescribtion() {
        return userDescribtion;
    }

    public void setUserDescribtion(String userDescribtion) {
        this.userDescribtion = userDescribtion;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }
}
