/*
 * Describes the user's store in one StoreInfoBean, which holds text details plus a list of
 * carousel pictures, each wrapped in a CarouselPicBean. Every level has getters and setters, so
 * callers may build the object as well as read it. store_info itself may be null, which callers
 * must check before reading state.
 */
package com.sylarix.nanniwan.bean.seller;

import java.util.List;

/**
 * The user's shop, if any (store_info.state tells its review state).
 */
public class SellerInfoBean {

    private StoreInfoBean store_info;

    public StoreInfoBean getStore_info() {
        return store_info;
    }

    public void setStore_info(StoreInfoBean store_info) {
        this.store_info = store_info;
    }

    public static class StoreInfoBean {

        /**
         * state is raw text and the class gives no meaning to its values, so review checks compare
         * strings.
         */
        private String state;
        private String store_id;
        private String store_name;
        private String store_logo;
        private String store_type;
        /**
         * total_finish_amount is a String amount, so summing or formatting it needs a parse first.
         */
        private String total_finish_amount;
        /**
         * Each picture sits in its own CarouselPicBean holding one pic String. The getter and
         * setter pass the list reference through without copying.
         */
        private List<CarouselPicBean> carousel_pic;

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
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

        public String getStore_logo() {
            return store_logo;
        }

        public void setStore_logo(String store_logo) {
            this.store_logo = store_logo;
        }

        public String getStore_type() {
            return store_type;
        }

        public void setStore_type(String store_type) {
            this.store_type = store_type;
        }

        public String getTotal_finish_amount() {
            return total_finish_amount;
        }

        public void setTotal_finish_amount(String total_finish_amount) {
            this.total_finish_amount = total_finish_amount;
        }

        public List<CarouselPicBean> getCarousel_pic() {
            return carousel_pic;
        }

        public void setCarousel_pic(List<CarouselPicBean> carousel_pic) {
            this.carousel_pic = carousel_pic;
        }

        public static class CarouselPicBean {

            private String pic;

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }
        }
    }
}
