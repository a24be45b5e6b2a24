/*
 * Six public Strings with no accessors, none of them validated.
 */
package com.sylarix.nanniwan.bean.mine.integral;

public class ShareBean {
    public String img;
    public String title;
    public String description;
    public String url;
    public String state;
    public String info;
}
