/*
 * Holds a list of HotProductListBean goods with state and info Strings. Each public entry mixes
 * ints (goods_commonid, product_num, goods_storage) with prices and points kept as Strings.
 */
package com.sylarix.nanniwan.bean.mine.integral;

import java.util.List;

public class HotGoodBean {

    public String state;
    public String info;
    public List<HotProductListBean> hotProductList;

    public static class HotProductListBean {

        public int goods_commonid;
        public String goods_price;
        public String goods_img;
        public int product_num;
        public String price;
        public String points;
        public String goods_name;
        public String wholesale_price;
        public int goods_storage;
        public String goods_id;
    }
}
