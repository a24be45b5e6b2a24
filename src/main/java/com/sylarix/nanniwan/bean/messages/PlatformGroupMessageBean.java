/*
 * Carries the same group-message fields as PlatformFreeGroupMsgBean except order_shop_sn, as
 * Strings with pass-through accessors. An instance can be built empty and filled by setters, or
 * built in one step by the six-argument constructor, and toString renders every field as one
 * readable string.
 */
package com.sylarix.nanniwan.bean.messages;

public class PlatformGroupMessageBean {
    private String group_id;
    private String group_price;
    private String goods_name;
    private String scale;
    private String goods_img;
    private String state;

    /**
     * Leaves every field null, so a caller using this form must set each field it later reads.
     */
    public PlatformGroupMessageBean() {
    }

    /**
     * Arguments follow field declaration order and are all Strings, so swapping two of them, such
     * as goods_name and goods_img, still compiles but stores each value in the wrong field.
     */
    public PlatformGroupMessageBean(String group_id, String group_price, String goods_name, String scale, String goods_img, String state) {
        this.group_id = group_id;
        this.group_price = group_price;
        this.goods_name = goods_name;
        this.scale = scale;
        this.goods_img = goods_img;
        this.state = state;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_price() {
        return group_price;
    }

    public void setGroup_price(String group_price) {
        this.group_price = group_price;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public String toString() {
        // Null fields print as the text null inside the quotes; for example, an unset state yields
        // state='null'.
        return "PlatformGroupMessageBean{" +
                "group_id='" + group_id + '\'' +
                ", group_price='" + group_price + '\'' +
                ", goods_name='" + goods_name + '\'' +
                ", scale='" + scale + '\'' +
                ", goods_img='" + goods_img + '\'' +
                ", state='" + state + '\'' +
                '}';
    }
}
