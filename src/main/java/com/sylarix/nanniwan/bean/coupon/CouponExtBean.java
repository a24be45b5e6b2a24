/*
 * Holds coupons grouped by store. The top level has an int state, info text, and data, a list of
 * DataBean groups; each group names one store through shop_id and store_name and holds its coupons
 * as a list of ListBean. Data therefore runs from response to store group to coupon, and each
 * level must be null-checked, since every list stays null until its setter runs. The getters
 * return the stored reference and the setters keep the one passed in, so changing a list read from
 * a getter also changes the bean.
 */
package com.sylarix.nanniwan.bean.coupon;

import java.util.List;

public class CouponExtBean {

    private int state;
    private String info;
    /**
     * Groups keep whatever order the list was given in; nothing here sorts them or merges groups
     * that share a shop_id.
     */
    private List<DataBean> data;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * shop_id is text, and each ListBean entry carries its own store_id, also text. Nothing
         * here ties a coupon's store_id to its group's shop_id, so code that relies on them
         * matching must compare them with equals, since == on Strings compares references.
         */
        private String shop_id;
        private String store_name;
        private List<ListBean> list;

        public String getShop_id() {
            return shop_id;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One coupon inside a store group. Apart from hasDiscount, every value is a String,
         * including ids, amounts, counts and times. Each has a plain getter and setter with no
         * checks.
         */
        public static class ListBean {
            private String id;
            private String store_id;
            private String coupon_sn;
            private String coupon_name;
            private String state;
            private String get_type;
            private String user_type;
            private String is_ccb;
            /**
             * rule, range_type, gc_ids, user_ids and product_ids are each stored as a single text
             * value. Nothing here splits a list of ids or interprets a rule, so that work falls to
             * the code that reads them.
             */
            private String rule;
            private String range_type;
            private String gc_ids;
            private String user_ids;
            private String product_ids;
            /**
             * coupon_amount, minus_amount and discount hold money or rate values as text. Any
             * arithmetic needs parsing first, and a null or non-numeric value makes the parse
             * throw.
             */
            private String coupon_amount;
            private String minus_amount;
            private String discount;
            /**
             * total_num, limit_num, has_num and used_num are counts kept as text. Comparing them
             * as Strings orders by characters, so "12" sorts before "9"; parse them before
             * checking one against another.
             */
            private String total_num;
            private String limit_num;
            private String has_num;
            private String used_num;
            /**
             * time_type, start_time, end_time, add_time and cron_time are unparsed text, and
             * nothing here checks that start_time comes before end_time.
             */
            private String time_type;
            private String start_time;
            private String end_time;
            private String add_time;
            private String cron_time;
            /**
             * is_continue and is_recommend are flags kept as text, so a test must compare against
             * the exact text that was stored rather than use a boolean.
             */
            private String is_continue;
            private String is_recommend;
            private String share_description;
            private String memo;
            /**
             * disCountCost is text with no link to hasDiscount in this class. Setting one does not
             * change the other, so code that sets a cost must set the flag itself.
             */
            private String disCountCost;
            /**
             * Starts false for every new entry and changes only through setHasDiscount. Its getter
             * is named isHasDiscount, following the is-prefix form used for boolean accessors.
             */
            private boolean hasDiscount= false;

            public String getDisCountCost() {
                return disCountCost;
            }

            public boolean isHasDiscount() {
                return hasDiscount;
            }

            public void setDisCountCost(String disCountCost) {
                this.disCountCost = disCountCost;
            }

            public void setHasDiscount(boolean hasDiscount) {
                this.hasDiscount = hasDiscount;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getStore_id() {
                return store_id;
            }

            public void setStore_id(String store_id) {
                this.store_id = store_id;
            }

            public String getCoupon_sn() {
                return coupon_sn;
            }

            public void setCoupon_sn(String coupon_sn) {
                this.coupon_sn = coupon_sn;
            }

            public String getCoupon_name() {
                return coupon_name;
            }

            public void setCoupon_name(String coupon_name) {
                this.coupon_name = coupon_name;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public String getGet_type() {
                return get_type;
            }

            public void setGet_type(String get_type) {
                this.get_type = get_type;
            }

            public String getUser_type() {
                return user_type;
            }

            public void setUser_type(String user_type) {
                this.user_type = user_type;
            }

            public String getIs_ccb() {
                return is_ccb;
            }

            public void setIs_ccb(String is_ccb) {
                this.is_ccb = is_ccb;
            }

            public String getRule() {
                return rule;
            }

            public void setRule(String rule) {
                this.rule = rule;
            }

            public String getRange_type() {
                return range_type;
            }

            public void setRange_type(String range_type) {
                this.range_type = range_type;
            }

            public String getGc_ids() {
                return gc_ids;
            }

            public void setGc_ids(String gc_ids) {
                this.gc_ids = gc_ids;
            }

            public String getUser_ids() {
                return user_ids;
            }

            public void setUser_ids(String user_ids) {
                this.user_ids = user_ids;
            }

            public String getProduct_ids() {
                return product_ids;
            }

            public void setProduct_ids(String product_ids) {
                this.product_ids = product_ids;
            }

            public String getCoupon_amount() {
                return coupon_amount;
            }

            public void setCoupon_amount(String coupon_amount) {
                this.coupon_amount = coupon_amount;
            }

            public String getMinus_amount() {
                return minus_amount;
            }

            public void setMinus_amount(String minus_amount) {
                this.minus_amount = minus_amount;
            }

            public String getDiscount() {
                return discount;
            }

            public void setDiscount(String discount) {
                this.discount = discount;
            }

            public String getTotal_num() {
                return total_num;
            }

            public void setTotal_num(String total_num) {
                this.total_num = total_num;
            }

            public String getLimit_num() {
                return limit_num;
            }

            public void setLimit_num(String limit_num) {
                this.limit_num = limit_num;
            }

            public String getHas_num() {
                return has_num;
            }

            public void setHas_num(String has_num) {
                this.has_num = has_num;
            }

            public String getUsed_num() {
                return used_num;
            }

            public void setUsed_num(String used_num) {
                this.used_num = used_num;
            }

            public String getTime_type() {
                return time_type;
            }

            public void setTime_type(String time_type) {
                this.time_type = time_type;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public String getCron_time() {
                return cron_time;
            }

            public void setCron_time(String cron_time) {
                this.cron_time = cron_time;
            }

            public String getIs_continue() {
                return is_continue;
            }

            public void setIs_continue(String is_continue) {
                this.is_continue = is_continue;
            }

            public String getIs_recommend() {
                return is_recommend;
            }

            public void setIs_recommend(String is_recommend) {
                this.is_recommend = is_recommend;
            }

            public String getShare_description() {
                return share_description;
            }

            public void setShare_description(String share_description) {
                this.share_description = share_description;
            }

            public String getMemo() {
                return memo;
            }

            public void setMemo(String memo) {
                this.memo = memo;
            }
        }
    }
}
