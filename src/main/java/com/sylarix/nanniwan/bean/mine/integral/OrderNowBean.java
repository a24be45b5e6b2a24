/*
 * Holds an order-now result: info, an int state and a DataBean with goods and amount fields. Both
 * classes offer getters but no setters, so values are written by assigning the public fields
 * directly.
 */
package com.sylarix.nanniwan.bean.mine.integral;

public class OrderNowBean {

    public String info;
    public DataBean data;
    /**
     * state is an int here, unlike the String state in DetailBean or SignInBean, so comparing it
     * as text needs a conversion.
     */
    public int state;

    public String getInfo() {
        return info;
    }

    /**
     * Returns the nested object itself, or null if data was never assigned, so callers must check
     * before using its getters.
     */
    public DataBean getData() {
        return data;
    }

    public int getState() {
        return state;
    }

    public static class DataBean {

        public String goods_id;
        public String goods_commonid;
        public String goods_num;
        public String goods_spec;
        public String goods_price;
        public String points;
        public String goods_name;
        public String store_name;
        public String goods_img;
        /**
         * All money and count fields, including freight_goods, total_point, total_amout and
         * cash_amount, are Strings, and none of them is computed from the others here.
         */
        public String freight_goods;
        public String total_point;
        public String total_amout;
        public String cash_amount;
        public String has_pay_pass;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_commonid() {
            return goods_commonid;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public String getGoods_spec() {
            return goods_spec;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getPoints() {
            return points;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public String getFreight_goods() {
            return freight_goods;
        }

        public String getTotal_point() {
            return total_point;
        }

        public String getTotal_amout() {
            return total_amout;
        }

        public String getCash_amount() {
            return cash_amount;
        }

        public String getHas_pay_pass() {
            return has_pay_pass;
        }
    }
}
