/*
 * Models a goods detail response. The outer object holds an int state, an info string and one
 * DataBean. DataBean carries the listing's own fields plus a nested ProductBean for price and
 * stock values, a ShopBean for the store, and a list of banner image strings. Every field is
 * public and also has a getter and setter, except the outer state and info, so reading or writing
 * either way has the same effect. Nested objects and lists are null until assigned. Some values,
 * such as store_id, store_type and goods_commonid, appear at two levels, and nothing here keeps
 * the copies equal.
 */
package com.sylarix.nanniwan.bean.navigate;

import java.util.List;

public class FreeDetailBean {

    /**
     * An int, unlike DataBean.state, which is a String; the two are separate fields with no
     * relation between them. state and info have no accessors and are reached only as public
     * fields.
     */
    public int state;
    public String info;
    /**
     * Null until assigned, so callers must check it before reading any listing value. getData
     * returns the field as is.
     */
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be built without an outer FreeDetailBean. All its values are
     * strings except product, shop and goods_banner, which start as null. Because the fields are
     * public, a setter and a direct assignment have identical effect.
     */
    public static class DataBean {

        /**
         * base_goods_sale and goods_sale are separate strings. The class never adds or compares
         * them, so any combined sales figure has to be computed by the caller after parsing both.
         */
        public String base_goods_sale;
        /**
         * The shipping area id and name are stored independently. No lookup ties one to the other
         * here.
         */
        public String shipping_area_id3;
        public String estimated_shipping_time;
        public String last_view_time;
        public String page_view;
        public String shipping_area_name;
        public String area_name;
        /**
         * Also present as ShopBean.store_id. Setting one leaves the other unchanged, so the two
         * can disagree if only one is written.
         */
        public String store_id;
        public String goods_sale;
        /**
         * A String here, separate from the outer int state of the same name. Code that compares
         * one against the other needs an explicit conversion.
         */
        public String state;
        public String goods_img;
        public String class_id;
        public String class_name;
        public String goods_sn;
        public String warehouse_id;
        /**
         * freight_template_id, freight_goods and default_delivery_fee are stored independently. No
         * delivery cost is worked out from them in this class.
         */
        public String freight_template_id;
        /**
         * Also held as ProductBean.goods_commonid. The two copies are not kept in sync.
         */
        public String goods_commonid;
        /**
         * An independent copy alongside ShopBean.store_type. Updating either does not touch the
         * other.
         */
        public String store_type;
        public String affiche;
        public String goods_name;
        public String honour_level;
        public String show_channel;
        public String goods_description;

        public String default_delivery_fee;
        /**
         * A single string rather than a list or map, so any structure inside it has to be parsed
         * by the caller.
         */
        public String attr_list;

        public String getHonour_level() {
            return honour_level;
        }

        public void setHonour_level(String honour_level) {
            this.honour_level = honour_level;
        }

        public String getDefault_delivery_fee() {
            return default_delivery_fee;
        }

        public void setDefault_delivery_fee(String default_delivery_fee) {
            this.default_delivery_fee = default_delivery_fee;
        }

        public String getAttr_list() {
            return attr_list;
        }

        public void setAttr_list(String attr_list) {
            this.attr_list = attr_list;
        }

        /**
         * Declared among the accessors but an ordinary instance field like the rest. It is null
         * until setProduct or a direct assignment fills it. The same holds for shop below.
         */
        public ProductBean product;

        public ProductBean getProduct() {
            return product;
        }

        public void setProduct(ProductBean product) {
            this.product = product;
        }

        public ShopBean shop;

        public ShopBean getShop() {
            return shop;
        }

        public void setShop(ShopBean shop) {
            this.shop = shop;
        }

        /**
         * Stored by reference: setGoods_banner keeps the caller's list and getGoods_banner returns
         * that same object, so edits made through either are seen by both.
         */
        public List<String> goods_banner;

        public List<String> getGoods_banner() {
            return goods_banner;
        }

        public void setGoods_banner(List<String> goods_banner) {
            this.goods_banner = goods_banner;
        }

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

        public String getLast_view_time() {
            return last_view_time;
        }

        public void setLast_view_time(String last_view_time) {
            this.last_view_time = last_view_time;
        }

        public String getPage_view() {
            return page_view;
        }

        public void setPage_view(String page_view) {
            this.page_view = page_view;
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

        /**
         * Holds several price strings side by side: price, goods_price, market_price,
         * wholesale_price and distribution_price. None is derived from another here, so deciding
         * which one to show or charge happens outside this class.
         */
        public static class ProductBean {
            public String goods_id;
            public String goods_commonid;
            public String price;
            public String goods_price;
            public String market_price;
            public String goods_serial;
            public String goods_spec;
            /**
             * Stock count as text. Comparing it with a quantity needs a numeric parse, which fails
             * on empty or non-numeric input.
             */
            public String goods_storage;
            public String goods_state;
            /**
             * A string flag, so a deleted check compares text and must handle null.
             */
            public String is_del;

            public String wholesale_price;
            /**
             * distribution_min sits next to distribution_price, but no rule between them is
             * enforced here.
             */
            public String distribution_min;
            /**
             * Kept alongside goods_state as a separate string. Setting one does not change the
             * other.
             */
            public String original_state;
            public String distribution_price;
            public String getOriginal_state() {
                return original_state;
            }

            public void setOriginal_state(String original_state) {
                this.original_state = original_state;
            }


            public String getWholesale_price() {
                return wholesale_price;
            }

            public void setWholesale_price(String wholesale_price) {
                this.wholesale_price = wholesale_price;
            }

            public String getDistribution_price() {
                return distribution_price;
            }

            public void setDistribution_price(String distribution_price) {
                this.distribution_price = distribution_price;
            }

            public String getDistribution_min() {
                return distribution_min;
            }

            public void setDistribution_min(String distribution_min) {
                this.distribution_min = distribution_min;
            }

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


            public String getGoods_serial() {
                return goods_serial;
            }

            public void setGoods_serial(String goods_serial) {
                this.goods_serial = goods_serial;
            }

            public String getGoods_spec() {
                return goods_spec;
            }

            public void setGoods_spec(String goods_spec) {
                this.goods_spec = goods_spec;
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

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }


        /**
         * Describes the store behind the listing. Every field is a string, including counts such
         * as goods_amount and total_sales, so nothing is parsed or summed here. The store's id and
         * type repeat values that DataBean also holds.
         */
        public static class ShopBean {

            public String store_id;
            public String store_name;
            public String store_logo;
            public String store_banner;
            public String store_auth;
            public String name_auth;
            public String store_manager;
            public String store_address;
            public String manager_mobile;
            public String manager_mail;
            /**
             * Held as one string. The class does not split it into separate ids.
             */
            public String gc_ids;
            public String open_time;
            public String add_time;
            public String gc_qualification;
            public String store_type;
            public String description;
            public String goods_amount;
            public String total_sales;
            /**
             * The accessor pair getMarjors and setMarjors follows this spelling, so renaming the
             * field means renaming all three together.
             */
            public String marjors;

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

            public String getManager_mail() {
                return manager_mail;
            }

            public void setManager_mail(String manager_mail) {
                this.manager_mail = manager_mail;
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
         * These accessors for warehouse, shipping and display fields come after the nested
         * classes. Their position in the file has no effect on behavior.
         */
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

        /**
         * Declared late in the class but, like every other object field, it starts as null when a
         * DataBean is created.
         */
        public String freight_goods;

        public String getFreight_goods() {
            return freight_goods;
        }

        public void setFreight_goods(String freight_goods) {
            this.freight_goods = freight_goods;
        }

        /**
         * Pairs with shipping_area_id3 but is set on its own, so the name can be stale if only the
         * id changes.
         */
        public String getShipping_area_name() {
            return shipping_area_name;
        }

        public void setShipping_area_name(String shipping_area_name) {
            this.shipping_area_name = shipping_area_name;
        }

    }
}
