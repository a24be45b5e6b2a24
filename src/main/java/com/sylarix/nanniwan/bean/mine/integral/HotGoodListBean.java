/*
 * Uses the same goods layout as HotGoodBean's entries, in a list named productList. The ints read
 * 0 when unset, and the String prices, points and goods_id are not parsed.
 */
package com.sylarix.nanniwan.bean.mine.integral;

import java.util.List;

public class HotGoodListBean {

    public String info;
    public String state;
    public List<ProductListBean> productList;

    public static class ProductListBean {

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
