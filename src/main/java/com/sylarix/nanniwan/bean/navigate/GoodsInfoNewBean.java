/*
 * Holds one goods record as plain mutable data, with no behaviour beyond storing and returning
 * values. The outer object carries a few scalar fields plus three kinds of nested data: one
 * GoodsCommonInfoBean, one GoodsStoreBean, and a list of GoodsInfoAllBean entries, each of which
 * may carry its own list of WholesalePriceBean pairs. Every field is public and also has a getter
 * and setter that do a bare read or assignment. Nothing validates, converts, copies or links
 * values, so callers own consistency between the parts. No call order is required: any field may
 * be set or read at any time, and unset references read as null.
 */
package com.sylarix.nanniwan.bean.navigate;

import java.util.List;

/**
 * Fields are public, so code may bypass the accessors entirely. Either route reaches the same
 * storage, because the accessors add no logic that a direct field write would skip.
 */
public class GoodsInfoNewBean {

    /**
     * Primitive int, so a new instance reads 0 here until set, unlike the reference fields, which
     * start as null. It is a different field and a different type from the String state in
     * GoodsCommonInfoBean.
     */
    public int state;

    /**
     * Single nested object, null until assigned; readers must check it before reaching into its
     * fields.
     */
    public GoodsCommonInfoBean goods_common_info;

    /**
     * Held independently of goods_common_info. Both nested types have a store_id field, and
     * nothing here checks that the two agree.
     */
    public GoodsStoreBean goods_store;
    public String uid;
    public String honour_level;
    /**
     * Primitive boolean, so it defaults to false rather than null. An unset value cannot be told
     * apart from an explicit false.
     */
    public boolean is_microshoper;
    public String info;

    /**
     * May be null, empty or hold any number of entries. The code imposes no order, uniqueness or
     * count, and does not tie entries to goods_common_info.
     */
    public List<GoodsInfoAllBean> goods_info_all;

    public int getState() {
        return state;
    }

    /**
     * Plain assignment with no range check, so any int, including negatives, is accepted.
     */
    public void setState(int state) {
        this.state = state;
    }

    public GoodsCommonInfoBean getGoods_common_info() {
        return goods_common_info;
    }

    public void setGoods_common_info(GoodsCommonInfoBean goods_common_info) {
        this.goods_common_info = goods_common_info;
    }

    public GoodsStoreBean getGoods_store() {
        return goods_store;
    }

    public void setGoods_store(GoodsStoreBean goods_store) {
        this.goods_store = goods_store;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getHonour_level() {
        return honour_level;
    }

    public void setHonour_level(String honour_level) {
        this.honour_level = honour_level;
    }

    /**
     * Shares its name with the field it returns, which Java allows because fields and methods are
     * looked up separately. The method does not follow the getX naming used by the other getters
     * here.
     */
    public boolean is_microshoper() {
        return is_microshoper;
    }

    /**
     * Unlike the getter, this uses the setX form, so the pair of names is not symmetrical.
     */
    public void setIs_microshoper(boolean is_microshoper) {
        this.is_microshoper = is_microshoper;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this bean's contents.
     */
    public List<GoodsInfoAllBean> getGoods_info_all() {
        return goods_info_all;
    }

    /**
     * Stores the caller's reference as is. Later changes the caller makes to that list show up
     * here, and passing null clears the field.
     */
    public void setGoods_info_all(List<GoodsInfoAllBean> goods_info_all) {
        this.goods_info_all = goods_info_all;
    }

    /**
     * Static nested class, so it can be created without an enclosing GoodsInfoNewBean instance.
     * Every field is a String or a list of Strings, so any number, flag or id must be parsed by
     * the caller.
     */
    public static class GoodsCommonInfoBean {
        public String is_recommend;
        public String page_view;
        /**
         * A String, unlike the outer int state. Code handling both levels cannot compare them
         * without converting one side.
         */
        public String state;
        public String store_type;
        public String shipping_area_name;
        public String area_name;
        public String show_channel;
        /**
         * Held as text here and in GoodsStoreBean. Nothing keeps the two copies in sync.
         */
        public String store_id;
        public String goods_name;
        public String warehouse_id;
        public String last_view_time;
        public String goods_description;
        /**
         * The same field name appears in each GoodsInfoAllBean. The link between them is not
         * enforced by any code here.
         */
        public String goods_commonid;
        public String goods_sn;
        public String is_del;
        public String class_id;
        public String is_distribution;
        public String estimated_shipping_time;
        /**
         * Stored as text alongside base_goods_sale. The bean does no arithmetic between them, so
         * any combined figure is the caller's to compute after parsing both.
         */
        public String goods_sale;
        public String base_goods_sale;
        public String affiche;
        public String class_name;
        /**
         * As a String, ordering is lexical, not numeric: "10.00".compareTo("9.90") is negative
         * because '1' sorts before '9'. Parse it before comparing against other prices.
         */
        public String price_lowest;
        /**
         * A list, unlike the single goods_img String beside it. Null and an empty list are
         * distinct states that readers may need to handle separately.
         */
        public List<String> goods_banner;

        public String goods_img;
        public String freight_goods;
        /**
         * Kept as an opaque String. Whatever numbering the suffix implies is not interpreted
         * anywhere in this class.
         */
        public String shipping_area_id3;
        public String freight_template_id;
        public String id_lowest;
        public String default_delivery_fee;

        /**
         * Like every accessor in this nested class, this returns the field with no defaulting, so
         * an absent value comes back as null, not an empty string.
         */
        public String getGoods_commonid() {
            return goods_commonid;
        }

        public void setGoods_commonid(String goods_commonid) {
            this.goods_commonid = goods_commonid;
        }

        public String getStore_type() {
            return store_type;
        }

        public void setStore_type(String store_type) {
            this.store_type = store_type;
        }

        /**
         * Same name as the outer getState, but this one returns String, so the two cannot be
         * swapped without conversion.
         */
        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getGoods_sn() {
            return goods_sn;
        }

        public void setGoods_sn(String goods_sn) {
            this.goods_sn = goods_sn;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getPage_view() {
            return page_view;
        }

        public void setPage_view(String page_view) {
            this.page_view = page_view;
        }

        public String getLast_view_time() {
            return last_view_time;
        }

        public void setLast_view_time(String last_view_time) {
            this.last_view_time = last_view_time;
        }

        public String getGoods_sale() {
            return goods_sale;
        }

        public void setGoods_sale(String goods_sale) {
            this.goods_sale = goods_sale;
        }

        public String getBase_goods_sale() {
            return base_goods_sale;
        }

        public void setBase_goods_sale(String base_goods_sale) {
            this.base_goods_sale = base_goods_sale;
        }

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public String getClass_id() {
            return class_id;
        }

        public void setClass_id(String class_id) {
            this.class_id = class_id;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public void setGoods_img(String goods_img) {
            this.goods_img = goods_img;
        }

        public String getGoods_description() {
            return goods_description;
        }

        public void setGoods_description(String goods_description) {
            this.goods_description = goods_description;
        }

        public String getArea_name() {
            return area_name;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }

        public String getShipping_area_id3() {
            return shipping_area_id3;
        }

        public void setShipping_area_id3(String shipping_area_id3) {
            this.shipping_area_id3 = shipping_area_id3;
        }

        public String getFreight_template_id() {
            return freight_template_id;
        }

        public void setFreight_template_id(String freight_template_id) {
            this.freight_template_id = freight_template_id;
        }

        public String getFreight_goods() {
            return freight_goods;
        }

        public void setFreight_goods(String freight_goods) {
            this.freight_goods = freight_goods;
        }

        public String getShipping_area_name() {
            return shipping_area_name;
        }

        public void setShipping_area_name(String shipping_area_name) {
            this.shipping_area_name = shipping_area_name;
        }

        public String getIs_del() {
            return is_del;
        }

        public void setIs_del(String is_del) {
            this.is_del = is_del;
        }

        public String getIs_recommend() {
            return is_recommend;
        }

        public void setIs_recommend(String is_recommend) {
            this.is_recommend = is_recommend;
        }

        public String getIs_distribution() {
            return is_distribution;
        }

        public void setIs_distribution(String is_distribution) {
            this.is_distribution = is_distribution;
        }

        public String getWarehouse_id() {
            return warehouse_id;
        }

        public void setWarehouse_id(String warehouse_id) {
            this.warehouse_id = warehouse_id;
        }

        public String getEstimated_shipping_time() {
            return estimated_shipping_time;
        }

        public void setEstimated_shipping_time(String estimated_shipping_time) {
            this.estimated_shipping_time = estimated_shipping_time;
        }

        public String getShow_channel() {
            return show_channel;
        }

        public void setShow_channel(String show_channel) {
            this.show_channel = show_channel;
        }

        public String getAffiche() {
            return affiche;
        }

        public void setAffiche(String affiche) {
            this.affiche = affiche;
        }

        /**
         * Returns the raw text. A caller pairing it with id_lowest gets two separate values that
         * nothing here guarantees belong together.
         */
        public String getPrice_lowest() {
            return price_lowest;
        }

        public void setPrice_lowest(String price_lowest) {
            this.price_lowest = price_lowest;
        }

        public String getId_lowest() {
            return id_lowest;
        }

        public void setId_lowest(String id_lowest) {
            this.id_lowest = id_lowest;
        }

        /**
         * No numeric form is offered, so a caller summing this with prices must parse each String
         * and decide what to do with null or malformed text.
         */
        public String getDefault_delivery_fee() {
            return default_delivery_fee;
        }

        public void setDefault_delivery_fee(String default_delivery_fee) {
            this.default_delivery_fee = default_delivery_fee;
        }

        /**
         * Returns the live list reference, so edits made through it alter this object.
         */
        public List<String> getGoods_banner() {
            return goods_banner;
        }

        /**
         * Keeps the caller's list object, with no defensive copy.
         */
        public void setGoods_banner(List<String> goods_banner) {
            this.goods_banner = goods_banner;
        }
    }

    /**
     * Static nested holder reached through goods_store. Every field is a String, and its accessors
     * are plain reads and writes.
     */
    public static class GoodsStoreBean {
        public String open_time;
        public String store_address;
        public String store_name;
        public String manager_mail;
        public String store_manager;
        public String total_sales;
        public String name_auth;
        public String store_logo;
        public String add_time;
        /**
         * Duplicates the field name in GoodsCommonInfoBean. Reading one does not update or consult
         * the other.
         */
        public String store_id;
        public String manager_mobile;
        /**
         * Name kept exactly as spelled, and the accessors below use the same spelling, so any code
         * matching on this name must use it too.
         */
        public String marjors;
        public String goods_amount;
        public String store_type;
        public String description;
        /**
         * A single String, not a list. If it carries several values, splitting them is left to the
         * caller.
         */
        public String gc_ids;
        public String store_auth;
        public String gc_qualification;
        public String store_banner;

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public String getStore_logo() {
            return store_logo;
        }

        public void setStore_logo(String store_logo) {
            this.store_logo = store_logo;
        }

        public String getStore_banner() {
            return store_banner;
        }

        public void setStore_banner(String store_banner) {
            this.store_banner = store_banner;
        }

        public String getStore_auth() {
            return store_auth;
        }

        public void setStore_auth(String store_auth) {
            this.store_auth = store_auth;
        }

        public String getName_auth() {
            return name_auth;
        }

        public void setName_auth(String name_auth) {
            this.name_auth = name_auth;
        }

        public String getStore_manager() {
            return store_manager;
        }

        public void setStore_manager(String store_manager) {
            this.store_manager = store_manager;
        }

        public String getManager_mail() {
            return manager_mail;
        }

        public void setManager_mail(String manager_mail) {
            this.manager_mail = manager_mail;
        }

        public String getStore_address() {
            return store_address;
        }

        public void setStore_address(String store_address) {
            this.store_address = store_address;
        }

        public String getManager_mobile() {
            return manager_mobile;
        }

        public void setManager_mobile(String manager_mobile) {
            this.manager_mobile = manager_mobile;
        }

        public String getGc_ids() {
            return gc_ids;
        }

        public void setGc_ids(String gc_ids) {
            this.gc_ids = gc_ids;
        }

        public String getOpen_time() {
            return open_time;
        }

        public void setOpen_time(String open_time) {
            this.open_time = open_time;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getGc_qualification() {
            return gc_qualification;
        }

        public void setGc_qualification(String gc_qualification) {
            this.gc_qualification = gc_qualification;
        }

        /**
         * Independent of GoodsCommonInfoBean.store_type. Setting one leaves the other unchanged.
         */
        public String getStore_type() {
            return store_type;
        }

        public void setStore_type(String store_type) {
            this.store_type = store_type;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getGoods_amount() {
            return goods_amount;
        }

        public void setGoods_amount(String goods_amount) {
            this.goods_amount = goods_amount;
        }

        public String getTotal_sales() {
            return total_sales;
        }

        public void setTotal_sales(String total_sales) {
            this.total_sales = total_sales;
        }

        public String getMarjors() {
            return marjors;
        }

        public void setMarjors(String marjors) {
            this.marjors = marjors;
        }
    }

    /**
     * Entry type for goods_info_all. Each instance is separate, so several entries can hold
     * different prices and stock for the same goods_commonid with nothing here reconciling them.
     */
    public static class GoodsInfoAllBean {
        public String goods_serial;
        public String share_price;
        public String share_url;
        public String is_del;
        /**
         * Stored as given. The class never checks it against the goods_commonid of the enclosing
         * record's common info.
         */
        public String goods_commonid;
        public String market_price;
        public String distribution_min;
        public String min_amount;
        /**
         * Nothing here enforces that ids are unique across the entries of goods_info_all.
         */
        public String goods_id;
        public String goods_spec;
        public String vip_profit;
        public String activity_title;
        public String activity_id;
        /**
         * Like the other price fields here (market_price, vip_price, distribution_price,
         * share_price), this is text. Numeric comparison needs parsing, because String order
         * differs: "100" sorts before "20".
         */
        public String goods_price;
        public String distribution_price;
        public String vip_price;
        /**
         * Held as text, so a stock check such as "storage > 0" requires the caller to parse it and
         * handle null or non-numeric input.
         */
        public String goods_storage;
        public String goods_state;
        /**
         * Per-entry list, which may be null or empty. No ordering by amount is imposed.
         */
        public List<WholesalePriceBean> wholesale_price;

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_commonid() {
            return goods_commonid;
        }

        public void setGoods_commonid(String goods_commonid) {
            this.goods_commonid = goods_commonid;
        }

        public String getGoods_spec() {
            return goods_spec;
        }

        public void setGoods_spec(String goods_spec) {
            this.goods_spec = goods_spec;
        }

        public String getGoods_serial() {
            return goods_serial;
        }

        public void setGoods_serial(String goods_serial) {
            this.goods_serial = goods_serial;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public String getMarket_price() {
            return market_price;
        }

        public void setMarket_price(String market_price) {
            this.market_price = market_price;
        }

        public String getDistribution_min() {
            return distribution_min;
        }

        public void setDistribution_min(String distribution_min) {
            this.distribution_min = distribution_min;
        }

        public String getDistribution_price() {
            return distribution_price;
        }

        public void setDistribution_price(String distribution_price) {
            this.distribution_price = distribution_price;
        }

        public String getGoods_storage() {
            return goods_storage;
        }

        public void setGoods_storage(String goods_storage) {
            this.goods_storage = goods_storage;
        }

        public String getGoods_state() {
            return goods_state;
        }

        public void setGoods_state(String goods_state) {
            this.goods_state = goods_state;
        }

        public String getIs_del() {
            return is_del;
        }

        public void setIs_del(String is_del) {
            this.is_del = is_del;
        }

        public String getShare_price() {
            return share_price;
        }

        public void setShare_price(String share_price) {
            this.share_price = share_price;
        }

        public String getMin_amount() {
            return min_amount;
        }

        public void setMin_amount(String min_amount) {
            this.min_amount = min_amount;
        }

        public String getVip_price() {
            return vip_price;
        }

        public void setVip_price(String vip_price) {
            this.vip_price = vip_price;
        }

        public String getVip_profit() {
            return vip_profit;
        }

        public void setVip_profit(String vip_profit) {
            this.vip_profit = vip_profit;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public String getActivity_id() {
            return activity_id;
        }

        public void setActivity_id(String activity_id) {
            this.activity_id = activity_id;
        }

        public String getActivity_title() {
            return activity_title;
        }

        public void setActivity_title(String activity_title) {
            this.activity_title = activity_title;
        }

        /**
         * Returns the stored list directly, so callers can change its contents in place.
         */
        public List<WholesalePriceBean> getWholesale_price() {
            return wholesale_price;
        }

        /**
         * Assigns the reference without copying or sorting. Any lookup by quantity must handle
         * whatever order the list arrives in.
         */
        public void setWholesale_price(List<WholesalePriceBean> wholesale_price) {
            this.wholesale_price = wholesale_price;
        }

        /**
         * Static nested pair type with two String fields. It has no constructor beyond the
         * default, so both fields start null until set.
         */
        public static class WholesalePriceBean {
            /**
             * Text, like price. Comparing a purchase quantity against it means parsing first, for
             * example turning "10" into 10 before testing.
             */
            public String amount;
            public String price;

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            /**
             * Returns the raw price text for this tier with no formatting or fallback.
             */
            public String getPrice() {
                return price;
            }

            /**
             * Accepts any String, including null or text that is not a number, with no check.
             */
            public void setPrice(String price) {
                this.price = price;
            }
        }
    }
}
