/*
 * Holds one display item: an int goods_img plus title and context Strings. Its only constructor
 * requires all three values, so no instance starts empty, though the setters still let each one
 * change later. goods_img is an int rather than a path or URL string.
 */
package com.sylarix.nanniwan.bean.vip;

public class VipProfit {

    /**
     * goods_img : 资源id
     */

    public int goods_img;
    public String goods_title;
    public String goods_context;

    /**
     * The only constructor; since there is no no-argument constructor, new VipProfit() does not
     * compile.
     */
    public VipProfit(int goods_img, String goods_title, String goods_context) {
        this.goods_img = goods_img;
        this.goods_title = goods_title;
        this.goods_context = goods_context;
    }

    public int getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(int goods_img) {
        this.goods_img = goods_img;
    }

    public String getGoods_context() {
        return goods_context;
    }

    public void setGoods_context(String goods_context) {
        this.goods_context = goods_context;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }
}
