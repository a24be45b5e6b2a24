/*
 * Plain holder for the share content of the draw: title, description, url and image. All are
 * Strings with getter and setter pairs that store any value, null included, without checks or
 * formatting.
 */
package com.sylarix.nanniwan.bean.mine.integral;

/**
 * Share text of the prize draw.
 */
public class AwardShareBean {

    private String title;
    private String description;
    private String url;
    private String img;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
