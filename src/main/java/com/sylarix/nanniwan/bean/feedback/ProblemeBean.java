/*
 * Holds one problem's id, title, content and create_at as strings. Only id has a setter, so the
 * other three can be filled only by reflection and keep their loaded values.
 */
package com.sylarix.nanniwan.bean.feedback;

/**
 * One feedback problem of the user.
 */
public class ProblemeBean {

    private String id;
    private String title;
    private String content;
    /**
     * Seconds since 1970, as text.
     */
    private String create_at;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_at() {
        return create_at;
    }
}
