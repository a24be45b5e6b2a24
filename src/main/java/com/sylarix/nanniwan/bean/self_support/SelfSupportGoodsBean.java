/*
 * Carries one self-supported goods record as a set of string fields and lets it cross Android
 * component boundaries as a Parcelable. writeToParcel flattens all 22 fields in a fixed sequence,
 * and the protected Parcel constructor reads them back in that same sequence. CREATOR is the entry
 * point Android calls to rebuild an instance through that constructor. Apart from the accessors,
 * getClassNameSingle is the only method that derives a value: it takes the last comma-separated
 * segment of class_name.
 */
package com.sylarix.nanniwan.bean.self_support;

import android.os.Parcel;
import android.os.Parcelable;

public class SelfSupportGoodsBean implements Parcelable {
        /**
         * Stock, prices, counts and flags are all held as raw strings. Nothing in this class
         * parses or checks them, so callers must convert them and handle null or non-numeric text
         * themselves.
         */
        private String goods_storage;//商品库存
        private String goods_spec;//商品规格
        private String goods_commonid;//商品id
        private String  store_type;//供货方类型
        private String goods_sn;//商品货号
        private String goods_name;//商品名称
        private String page_view;//浏览次数
        private String market_price;//市场售价
        private String goods_sale;//最近售出数量
        private String store_id;//供货方
        private String class_id;//商品分类id
        private String class_name;//商品分类名称
        private String goods_img;//商品原图
        private String goods_banner;//商品banner图
        private String shipping_area_name;//所在地点：
        private String area_name;//所在地点：
        /**
         * Is_distribution and Is_recommend start with a capital letter while their accessors are
         * named getIs_/setIs_. Their setters assign without this. because the parameter name
         * differs in case from the field.
         */
        private String Is_distribution;//是否分销
        private String Is_recommend;//是否推荐
        private String price_lowest;//的商品最低价格
        private String id_lowest;//商品最低价格对应的规格ID
        private String is_coupon;
        private String shipping_city_name;

        public String getMarket_price() {
            return market_price;
        }

        /**
         * Leaves every field null; the Parcel constructor below is the other way an instance gets
         * its values.
         */
        public SelfSupportGoodsBean() {
            super();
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

        public String getGoods_storage() {
            return goods_storage;
        }

        public void setGoods_storage(String goods_storage) {
            this.goods_storage = goods_storage;
        }

        public String getGoods_spec() {
            return goods_spec;
        }

        public void setGoods_spec(String goods_spec) {
            this.goods_spec = goods_spec;
        }

        public String getShipping_area_name() {
        return shipping_area_name;
    }

    public void setShipping_area_name(String shipping_area_name) {
        this.shipping_area_name = shipping_area_name;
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

    public String getGoods_banner() {
        return goods_banner;
    }

    public void setGoods_banner(String goods_banner) {
        this.goods_banner = goods_banner;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getIs_recommend() {
        return Is_recommend;
    }

    public void setIs_recommend(String is_recommend) {
        Is_recommend = is_recommend;
    }

    public String getIs_distribution() {
        return Is_distribution;
    }

    public void setIs_distribution(String is_distribution) {
        Is_distribution = is_distribution;
    }

    public String getIs_coupon() {
        return is_coupon;
    }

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

    }

    public String getShipping_city_name() {
        return shipping_city_name;
    }

    public void setShipping_city_name(String shipping_city_name) {
        this.shipping_city_name = shipping_city_name;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors, so no special
        // contents flag is needed.
        return 0;
    }

    /**
     * Android looks up this public static field named CREATOR to unparcel the type.
     * createFromParcel delegates to the protected constructor, and newArray returns an array of
     * nulls of the requested size.
     */
    public static final Creator<SelfSupportGoodsBean> CREATOR = new Creator<SelfSupportGoodsBean>() {
        @Override
        public SelfSupportGoodsBean createFromParcel(Parcel in) {
            return new SelfSupportGoodsBean(in);
        }

        @Override
        public SelfSupportGoodsBean[] newArray(int size) {
            return new SelfSupportGoodsBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write sequence is a contract with the Parcel constructor, because the values carry
        // no names. For example, market_price is the 20th string written and must stay the 20th
        // read. A new field has to be added at the same position in both methods.
        dest.writeString(goods_storage);
        dest.writeString(goods_spec);
        dest.writeString(goods_commonid);
        dest.writeString(store_type);
        dest.writeString(goods_sn);
        dest.writeString(goods_name);
        dest.writeString(page_view);
        dest.writeString(goods_sale);
        dest.writeString(store_id);
        dest.writeString(class_id);
        dest.writeString(class_name);
        dest.writeString(goods_img);
        dest.writeString(goods_banner);
        dest.writeString(area_name);
        dest.writeString(shipping_area_name);
        dest.writeString(Is_recommend);
        dest.writeString(Is_distribution);
        dest.writeString(price_lowest);
        dest.writeString(id_lowest);
        dest.writeString(market_price);
        dest.writeString(is_coupon);
        dest.writeString(shipping_city_name);

    }
    /**
     * Reads fields in exactly the order writeToParcel wrote them. Because every value is a string,
     * a mismatch would not fail; it would silently put values into the neighbouring fields.
     */
    protected SelfSupportGoodsBean(Parcel in) {
        goods_storage = in.readString();
        goods_spec = in.readString();
        goods_commonid = in.readString();
        store_type = in.readString();
        goods_sn = in.readString();
        goods_name = in.readString();
        page_view = in.readString();
        goods_sale = in.readString();
        store_id = in.readString();
        class_id = in.readString();
        class_name = in.readString();
        goods_img = in.readString();
        goods_banner = in.readString();
        area_name = in.readString();
        shipping_area_name = in.readString();
        Is_recommend = in.readString();
        Is_distribution = in.readString();
        price_lowest = in.readString();
        id_lowest = in.readString();
        market_price = in.readString();
        is_coupon = in.readString();
        shipping_city_name = in.readString();
    }

    /**
     * Returns the text after the last comma of class_name. For "A,B,C", lastIndexOf gives 3 and
     * substring(4) yields "C". With no comma, lastIndexOf is -1, so the whole string comes back. A
     * trailing comma gives an empty string, and a null class_name throws NullPointerException.
     */
    public String getClassNameSingle() {
        int lastIndexOf = class_name.lastIndexOf(",");
        return class_name.substring(lastIndexOf+1 , class_name.length());
    }
}
