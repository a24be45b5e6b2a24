/*
 * Holds one shop from a shop search: its id, name, logo, banner, store_auth, name_auth, gc_ids and
 * total strings, a goods_classes list of GoodsClasss and a top3 list of Top3 goods, each with its
 * own attr_list of AttrList entries. All values are private and reached only through accessors.
 * Every value is a string except the lists and attr_id. The outer toString concatenates its fields
 * and calls into the list contents, so printing a shop also prints each Top3 item field by field.
 * Nothing is validated or derived; every getter returns what was last set, or null.
 */
package com.sylarix.nanniwan.bean.search;

import java.util.List;

public class SearchShopListBean {

    /**
     * store_id is a String here, while the organic shop bean keeps store_id as an int, so passing
     * ids between them needs Integer.parseInt or String.valueOf.
     */
    private String store_id;
    private String store_name;
    private String store_logo;
    private String store_banner;
    /**
     * store_auth and name_auth are two separate strings with no checks on their values; test them
     * with equals on a constant placed first, so that null yields false.
     */
    private String store_auth;
    private String name_auth;
    /**
     * gc_ids is one string kept beside the goods_classes list, and this class does not keep the
     * two in step; setting one leaves the other unchanged.
     */
    private String gc_ids;
    /**
     * total is text; parse it before comparing it with list sizes, and expect null when it is
     * unset.
     */
    private String total;
    /**
     * GoodsClasss has no toString override, so in this bean's toString each entry prints as its
     * default class name and hash code.
     */
    private List<GoodsClasss> goods_classes;
    /**
     * The setter accepts a list of any size, and nothing here limits it to three entries, so
     * callers must not rely on its length.
     */
    private List<Top3> top3;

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

    public String getGc_ids() {
        return gc_ids;
    }

    public void setGc_ids(String gc_ids) {
        this.gc_ids = gc_ids;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Returns the stored list reference, not a copy, so changes made through it show up in this
     * bean and in its toString output.
     */
    public List<GoodsClasss> getGoods_classes() {
        return goods_classes;
    }

    public void setGoods_classes(List<GoodsClasss> goods_classes) {
        this.goods_classes = goods_classes;
    }

    public List<Top3> getTop3() {
        return top3;
    }

    public void setTop3(List<Top3> top3) {
        this.top3 = top3;
    }

    /**
     * Builds the text by concatenating each field in declaration order, putting string values
     * inside single quotes, so an unset field prints as 'null'. The two lists are appended through
     * their own toString, which prints each element in turn. For example, with store_id set to
     * "12" and nothing else set, the result begins SearchShopListBean{store_id='12',
     * store_name='null' and ends goods_classes=null, top3=null}.
     */
    @Override
    public String toString() {
        return "SearchShopListBean{" +
                "store_id='" + store_id + '\'' +
                ", store_name='" + store_name + '\'' +
                ", store_logo='" + store_logo + '\'' +
                ", store_banner='" + store_banner + '\'' +
                ", store_auth='" + store_auth + '\'' +
                ", name_auth='" + name_auth + '\'' +
                ", gc_ids='" + gc_ids + '\'' +
                ", total='" + total + '\'' +
                ", goods_classes=" + goods_classes +
                ", top3=" + top3 +
                '}';
    }

    /**
     * One goods item attached to the shop; it carries its own store_id and store_name, which are
     * set separately from the outer shop fields and are not checked against them.
     */
    public static class Top3 {

        private String goods_commonid;
        private String store_type;
        private String goods_part;
        private String goods_sn;
        /**
         * goods_name, price_lowest and id_lowest are independent strings; setting a price does not
         * update id_lowest.
         */
        private String goods_name;
        private String price_lowest;
        private String id_lowest;
        private String page_view;
        private String goods_sale;
        private String store_id;
        private String store_name;
        private String class_id;
        private String class_name;
        private String brand_id;
        private String goods_img;
        private String goods_banner;
        private String add_time;
        private String update_time;
        /**
         * The seo_title, seo_keywords and seo_description fields are plain stored text; nothing
         * here trims, joins or validates them.
         */
        private String seo_title;
        private String seo_keywords;
        private String seo_description;
        private String goods_description;
        /**
         * area_id1 to area_id3 and area_name are stored independently, so setting the ids does not
         * rebuild the name; the shipping_area fields behave the same way.
         */
        private String area_id1;
        private String area_id2;
        private String area_id3;
        private String area_name;
        private String shipping_area_id1;
        private String shipping_area_id2;
        private String shipping_area_id3;
        private String shipping_area_name;
        /**
         * state is a String here, while the provision and order beans use an int state, so code
         * reading several of these responses must convert before comparing.
         */
        private String state;
        private String reject_reason;
        private String is_del;
        /**
         * is_recommend and recommend_time are independent; setting one leaves the other as it was.
         */
        private String is_recommend;
        private String recommend_time;
        /**
         * AttrList has no toString override, so in Top3's toString each entry of this list prints
         * as a class name and hash code rather than its name and value.
         */
        private List<AttrList> attr_list;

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

        public String getGoods_part() {
            return goods_part;
        }

        public void setGoods_part(String goods_part) {
            this.goods_part = goods_part;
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

        /**
         * Returns price_lowest as text, null if unset; parse it before any numeric comparison.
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

        public String getBrand_id() {
            return brand_id;
        }

        public void setBrand_id(String brand_id) {
            this.brand_id = brand_id;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public void setGoods_img(String goods_img) {
            this.goods_img = goods_img;
        }

        public String getGoods_banner() {
            return goods_banner;
        }

        public void setGoods_banner(String goods_banner) {
            this.goods_banner = goods_banner;
        }

        /**
         * add_time and update_time are strings with no format enforced here; ordering items by
         * time requires parsing them first.
         */
        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getSeo_title() {
            return seo_title;
        }

        public void setSeo_title(String seo_title) {
            this.seo_title = seo_title;
        }

        public String getSeo_keywords() {
            return seo_keywords;
        }

        public void setSeo_keywords(String seo_keywords) {
            this.seo_keywords = seo_keywords;
        }

        public String getSeo_description() {
            return seo_description;
        }

        public void setSeo_description(String seo_description) {
            this.seo_description = seo_description;
        }

        public String getGoods_description() {
            return goods_description;
        }

        public void setGoods_description(String goods_description) {
            this.goods_description = goods_description;
        }

        public String getArea_id1() {
            return area_id1;
        }

        public void setArea_id1(String area_id1) {
            this.area_id1 = area_id1;
        }

        public String getArea_id2() {
            return area_id2;
        }

        public void setArea_id2(String area_id2) {
            this.area_id2 = area_id2;
        }

        public String getArea_id3() {
            return area_id3;
        }

        public void setArea_id3(String area_id3) {
            this.area_id3 = area_id3;
        }

        public String getArea_name() {
            return area_name;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }

        public String getShipping_area_id1() {
            return shipping_area_id1;
        }

        public void setShipping_area_id1(String shipping_area_id1) {
            this.shipping_area_id1 = shipping_area_id1;
        }

        public String getShipping_area_id2() {
            return shipping_area_id2;
        }

        public void setShipping_area_id2(String shipping_area_id2) {
            this.shipping_area_id2 = shipping_area_id2;
        }

        public String getShipping_area_id3() {
            return shipping_area_id3;
        }

        public void setShipping_area_id3(String shipping_area_id3) {
            this.shipping_area_id3 = shipping_area_id3;
        }

        public String getShipping_area_name() {
            return shipping_area_name;
        }

        public void setShipping_area_name(String shipping_area_name) {
            this.shipping_area_name = shipping_area_name;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getReject_reason() {
            return reject_reason;
        }

        public void setReject_reason(String reject_reason) {
            this.reject_reason = reject_reason;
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

        public String getRecommend_time() {
            return recommend_time;
        }

        public void setRecommend_time(String recommend_time) {
            this.recommend_time = recommend_time;
        }

        /**
         * Returns the stored attribute list reference, not a copy, or null if it was never set.
         */
        public List<AttrList> getAttr_list() {
            return attr_list;
        }

        public void setAttr_list(List<AttrList> attr_list) {
            this.attr_list = attr_list;
        }

        /**
         * One attribute of a goods item, with an int attr_id beside name and value strings;
         * attr_id reads 0 when never set, so 0 and missing look the same.
         */
        public static class AttrList {

            /**
             * attr_id : 1784
             * attr_name : 茶叶包装方式
             * attr_value : 袋装
             */

            private int attr_id;
            /**
             * attr_name and attr_value are paired only by sitting in the same object; nothing
             * checks that a name has a value.
             */
            private String attr_name;
            private String attr_value;

            public int getAttr_id() {
                return attr_id;
            }

            public void setAttr_id(int attr_id) {
                this.attr_id = attr_id;
            }

            public String getAttr_name() {
                return attr_name;
            }

            public void setAttr_name(String attr_name) {
                this.attr_name = attr_name;
            }

            public String getAttr_value() {
                return attr_value;
            }

            public void setAttr_value(String attr_value) {
                this.attr_value = attr_value;
            }
        }

        /**
         * Lists every field in declaration order with string values in single quotes, and appends
         * attr_list through its own toString. For example, a Top3 with only goods_name set to
         * "abc" gives Top3{goods_commonid='null', ... goods_name='abc', ... attr_list=null}.
         */
        @Override
        public String toString() {
            return "Top3{" +
                    "goods_commonid='" + goods_commonid + '\'' +
                    ", store_type='" + store_type + '\'' +
                    ", goods_part='" + goods_part + '\'' +
                    ", goods_sn='" + goods_sn + '\'' +
                    ", goods_name='" + goods_name + '\'' +
                    ", price_lowest='" + price_lowest + '\'' +
                    ", id_lowest='" + id_lowest + '\'' +
                    ", page_view='" + page_view + '\'' +
                    ", goods_sale='" + goods_sale + '\'' +
                    ", store_id='" + store_id + '\'' +
                    ", store_name='" + store_name + '\'' +
                    ", class_id='" + class_id + '\'' +
                    ", class_name='" + class_name + '\'' +
                    ", brand_id='" + brand_id + '\'' +
                    ", goods_img='" + goods_img + '\'' +
                    ", goods_banner='" + goods_banner + '\'' +
                    ", add_time='" + add_time + '\'' +
                    ", update_time='" + update_time + '\'' +
                    ", seo_title='" + seo_title + '\'' +
                    ", seo_keywords='" + seo_keywords + '\'' +
                    ", seo_description='" + seo_description + '\'' +
                    ", goods_description='" + goods_description + '\'' +
                    ", area_id1='" + area_id1 + '\'' +
                    ", area_id2='" + area_id2 + '\'' +
                    ", area_id3='" + area_id3 + '\'' +
                    ", area_name='" + area_name + '\'' +
                    ", shipping_area_id1='" + shipping_area_id1 + '\'' +
                    ", shipping_area_id2='" + shipping_area_id2 + '\'' +
                    ", shipping_area_id3='" + shipping_area_id3 + '\'' +
                    ", shipping_area_name='" + shipping_area_name + '\'' +
                    ", state='" + state + '\'' +
                    ", reject_reason='" + reject_reason + '\'' +
                    ", is_del='" + is_del + '\'' +
                    ", is_recommend='" + is_recommend + '\'' +
                    ", recommend_time='" + recommend_time + '\'' +
                    ", attr_list=" + attr_list +
                    '}';
        }
    }

    /**
     * One goods class entry with gc_id and gc_name strings; with no toString override, the outer
     * toString shows only its default identity text.
     */
    public static class GoodsClasss {
        /**
         * gc_id : 66
         * gc_name : 南靖茶
         */

        private String gc_id;
        /**
         * gc_name is stored independently of gc_id; this class never looks one up from the other.
         */
        private String gc_name;

        public String getGc_id() {
            return gc_id;
        }

        public void setGc_id(String gc_id) {
            this.gc_id = gc_id;
        }

        public String getGc_name() {
            return gc_name;
        }

        public void setGc_name(String gc_name) {
            this.gc_name = gc_name;
        }
    }
}
