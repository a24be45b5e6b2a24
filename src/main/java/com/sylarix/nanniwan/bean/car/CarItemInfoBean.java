/*
 * Models the cart grouped by shop. Each CarItemInfoBean holds one shop's id and name, its list of
 * CarGoodsInfo product lines, and shop-level choices: selection, logistics type and fee, and a
 * buyer note. Each CarGoodsInfo line keeps its own ids, quantity, prices, state and selection,
 * plus group-buy activity data. Most numbers and codes are kept as strings, and the string
 * constants give the meaning of the state codes used by both classes. Nothing links the shop-level
 * fields to the line-level ones, so code that changes one must update the other itself.
 */
package com.sylarix.nanniwan.bean.car;

import java.util.List;

public class CarItemInfoBean {

    /**
     * Starts null, so callers must set it before iterating; the setter keeps the list passed in
     * and the getter returns that same list, so edits through either show in this bean.
     */
    private List<CarGoodsInfo> carGoodsInfoList;
    /**
     * Shop-level check state; toggling it does not touch the isSelected of the lines in
     * carGoodsInfoList, so select-all logic must walk the list itself.
     */
    private boolean isSelected = false;
    private int logisticsType = 0;    //快递类型(0-包邮、1-顺丰到付、2-邮费自付)
    /**
     * A numeric string defaulting to "0.0", so it parses to zero before any fee is set; callers
     * convert it before adding fees.
     */
    private String logisticsMoney = "0.0";    //快递费用
    /**
     * Buyer note for this shop; it starts as an empty string, not null, so it can be concatenated
     * or measured without a null check.
     */
    private String userWords = "";
    /**
     * Defaults to "1", the HASBEENON code among the constants below; it is a separate field from
     * each line's state.
     */
    private String state = "1";

    /**
     * Shop identity; both stay null until set and are not checked against the shop_id of the
     * contained lines.
     */
    private String shop_id;
    private String shop_name;

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public List<CarGoodsInfo> getCarGoodsInfoList() {
        return carGoodsInfoList;
    }

    public void setCarGoodsInfoList(List<CarGoodsInfo> carGoodsInfoList) {
        this.carGoodsInfoList = carGoodsInfoList;
    }

    public String getUserWords() {
        return userWords;
    }

    public void setUserWords(String userWords) {
        this.userWords = userWords;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getLogisticsType() {
        return logisticsType;
    }

    public void setLogisticsType(int logisticsType) {
        this.logisticsType = logisticsType;
    }

    public String getLogisticsMoney() {
        return logisticsMoney;
    }

    public void setLogisticsMoney(String logisticsMoney) {
        this.logisticsMoney = logisticsMoney;
    }

    //未生效
    public static final String UNEFFECTIVE = "7";
    //删除
    public static final String DELETED = "6";
    //库存紧张
    public static final String LOWSTOCKS = "5";
    //待付款提交
    public final static String SUBMIT_PENDING = "4";
    //待付款修改
    public final static String MODIFY_PENDING = "3";
    //已下架
    public final static String SOLDOUT = "2";
    //已上架
    public final static String HASBEENON = "1";
    //待检测
    public final static String CHECK_PENDING = "0";


    /**
     * Prints every field of the group for logging, with the list shown through its own toString,
     * which prints each CarGoodsInfo; logisticsType is wrapped in quotes even though it is an int.
     */
    @Override
    public String toString() {
        return "CarItemInfoBean{" +
                "carGoodsInfoList=" + carGoodsInfoList +
                ", isSelected=" + isSelected +
                ", logisticsType='" + logisticsType + '\'' +
                ", logisticsMoney='" + logisticsMoney + '\'' +
                ", userWords='" + userWords + '\'' +
                ", state='" + state + '\'' +
                ", shop_id='" + shop_id + '\'' +
                ", shop_name='" + shop_name + '\'' +
                '}';
    }

    /**
     * One product line in a shop's cart group; its defaults make a new line unselected, not
     * finished, listed (state "1") and with logistics type 0, free shipping.
     */
    public static class CarGoodsInfo {

        private String price_type;//价格类型：0 原价; 1 会员价
        private String vip_price; //会员价
        private String is_activity;//是否为活动商品: 0->否 1->是

        //加入购物车判断状态(0待检测、1已上架、2已下架、3修改待付款、4提交待付款、5库存紧张、6删除、7未生效【拼团】)
        private String state = "1";
        /**
         * Identifiers and quantities below are kept as strings exactly as set; none is parsed or
         * validated in this class.
         */
        private String cart_id;
        private String uid;
        private String shop_id;
        private String product_id;
        /**
         * Quantity as a string; an empty or non-numeric value makes Integer.parseInt throw, so
         * callers should guard that parse.
         */
        private String product_num;
        private String create_at;
        private String from_type;            //一般:1,拼团:2
        private String product_spec;
        private String product_name;
        private String product_img;
        /**
         * Defaults to "1" like state, but the two are separate fields and no code here keeps them
         * in step.
         */
        private String product_state = "1";
        private String store_type;
        /**
         * Kept beside vip_price; price_type says which of the two applies, so totals should read
         * price_type before choosing a price.
         */
        private String current_price;
        private String is_distributor;            //0就是C端用户，1就是V端用户

        private boolean isSelected = false;    //是否选择购买
        private boolean isFinished = false;    //是否拼团结束

        private int logisticsType = 0;    //快递类型(0-包邮、1-顺丰到付、2-邮费自付)
        /**
         * Defaults to an empty string, unlike the "0.0" default of the shop-level field, so
         * parsing it as a number before it is set throws NumberFormatException.
         */
        private String logisticsMoney = "";    //快递费用

        private String activity_id; // 拼团商品ID
        private String activity_name; // 拼团活动名称
        private String is_checked; // 是否检测 0未检测 1已检测

        public String getPrice_type() {
            return price_type;
        }

        public void setPrice_type(String price_type) {
            this.price_type = price_type;
        }

        public String getVip_price() {
            return vip_price;
        }

        public void setVip_price(String vip_price) {
            this.vip_price = vip_price;
        }

        public String getIs_activity() {
            return is_activity;
        }

        public void setIs_activity(String is_activity) {
            this.is_activity = is_activity;
        }

        /**
         * Only sets the flag; state is left unchanged, so a finished group-buy line keeps whatever
         * state code it had.
         */
        public void setFinished(boolean finished) {
            isFinished = finished;
        }

        public boolean isFinished() {
            return isFinished;
        }

        public void setActivity_id(String activity_id) {
            this.activity_id = activity_id;
        }

        public void setActivity_name(String activity_name) {
            this.activity_name = activity_name;
        }

        public String getActivity_id() {
            return activity_id;
        }

        public String getActivity_name() {
            return activity_name;
        }

        public int getLogisticsType() {
            return logisticsType;
        }

        public void setLogisticsType(int logisticsType) {
            this.logisticsType = logisticsType;
        }

        public String getLogisticsMoney() {
            return logisticsMoney;
        }

        public void setLogisticsMoney(String logisticsMoney) {
            this.logisticsMoney = logisticsMoney;
        }

        public String getCart_id() {
            return cart_id;
        }

        public void setCart_id(String cart_id) {
            this.cart_id = cart_id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getShop_id() {
            return shop_id;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getProduct_num() {
            return product_num;
        }

        public void setProduct_num(String product_num) {
            this.product_num = product_num;
        }

        public String getCreate_at() {
            return create_at;
        }

        public void setCreate_at(String create_at) {
            this.create_at = create_at;
        }

        public String getFrom_type() {
            return from_type;
        }

        public void setFrom_type(String from_type) {
            this.from_type = from_type;
        }

        public String getProduct_spec() {
            return product_spec;
        }

        public void setProduct_spec(String product_spec) {
            this.product_spec = product_spec;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getProduct_img() {
            return product_img;
        }

        public void setProduct_img(String product_img) {
            this.product_img = product_img;
        }

        public String getProduct_state() {
            return product_state;
        }

        public void setProduct_state(String product_state) {
            this.product_state = product_state;
        }

        public String getStore_type() {
            return store_type;
        }

        public void setStore_type(String store_type) {
            this.store_type = store_type;
        }

        public String getCurrent_price() {
            return current_price;
        }

        public void setCurrent_price(String current_price) {
            this.current_price = current_price;
        }

        /**
         * Changes only this line; the owning CarItemInfoBean's isSelected is not updated here.
         */
        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public String getState() {
            return state;
        }

        /**
         * Accepts any string; it is not checked against the state constants of CarItemInfoBean.
         */
        public void setState(String state) {
            this.state = state;
        }


        public String getIs_distributor() {
            return is_distributor;
        }

        public void setIs_distributor(String is_distributor) {
            this.is_distributor = is_distributor;
        }

        public String getIs_checked() {
            return is_checked;
        }

        public void setIs_checked(String is_checked) {
            this.is_checked = is_checked;
        }

        /**
         * Builds a log string of most fields; price_type, vip_price, is_activity, isFinished,
         * activity_id, activity_name and is_checked are left out, so they must be inspected
         * directly.
         */
        @Override
        public String toString() {
            return "CarGoodsInfo{" +
                    "isSelected=" + isSelected +
                    ", state='" + state + '\'' +
                    ", cart_id='" + cart_id + '\'' +
                    ", uid='" + uid + '\'' +
                    ", shop_id='" + shop_id + '\'' +
                    ", product_id='" + product_id + '\'' +
                    ", product_num='" + product_num + '\'' +
                    ", is_distributor='" + is_distributor + '\'' +
                    ", create_at='" + create_at + '\'' +
                    ", from_type='" + from_type + '\'' +
                    ", product_spec='" + product_spec + '\'' +
                    ", product_name='" + product_name + '\'' +
                    ", product_img='" + product_img + '\'' +
                    ", product_state='" + product_state + '\'' +
                    ", store_type='" + store_type + '\'' +
                    ", current_price='" + current_price + '\'' +
                    ", logisticsType=" + logisticsType +
                    ", logisticsMoney='" + logisticsMoney + '\'' +
                    ", is='" + logisticsMoney + '\'' +
                    '}';
        }
    }


}
