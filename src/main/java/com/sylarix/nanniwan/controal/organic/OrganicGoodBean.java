/*
 * Carries a response state, an info string and a list of goods entries. OrganicGoodAdapter reads
 * each entry's image, name, price, market price and store type.
 */
package com.sylarix.nanniwan.controal.organic;

import java.util.List;

public class OrganicGoodBean {

    public int state;
    public String info;
    public List<DataBean> data;

    public static class DataBean {

        public String goods_commonid;
        public String goods_name;
        public String goods_sale;
        public String goods_img;
        public String goods_price;
        public String market_price;
        public String store_id;
        public String is_recommend;
        public String goods_id;

        public String store_type;
    }
}
