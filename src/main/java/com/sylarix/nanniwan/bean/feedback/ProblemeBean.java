package com.sylarix.nanniwan.bean.feedback;

/**
 * One feedback problem of the user.
 */
public class ProblemeBean {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
