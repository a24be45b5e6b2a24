/*
 * Holds the full detail of one presell product in a DataBean reached through getData, with a
 * nested list of open groups, each a GroupInfoBean. Nothing here has a setter or constructor, so
 * reflection is the only way fields get values, and each absent one reads null. All scalars are
 * Strings, including ids, counts, flags and timestamps, so callers convert them before comparing
 * or counting.
 */
package com.sylarix.nanniwan.bean.presell;

import java.util.List;

/**
 * 预售商品详情 (presell goods detail) answer.
 */
public class ProductDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String goods_id;
        private String presell_date;
        private List<String> goods_img;
        private String goods_name;
        private String presell_price;
        private String goods_price;
        private String goods_spec;
        private List<GroupInfoBean> group_info;
        private String goods_description;
        private String need_people;
        private String goods_title;
        /**
         * The rest time appears twice: presell_rest_timestamp and presell_rest are separate
         * Strings, and this class derives neither from the other.
         */
        private String presell_rest_timestamp;
        private String presell_rest;
        private String state;
        /**
         * is_del and state are raw text. This class does not map them to booleans or enums, so
         * checks compare strings.
         */
        private String is_del;
        /**
         * goods_storage is a String, so a stock check needs a parse, and a null or non-numeric
         * value would make Integer.parseInt throw.
         */
        private String goods_storage;
        private String presell_time_start;
        private String presell_time_end;

        public String getGoods_id() {
            return goods_id;
        }

        public String getPresell_date() {
            return presell_date;
        }

        public List<String> getGoods_img() {
            return goods_img;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getPresell_price() {
            return presell_price;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getGoods_spec() {
            return goods_spec;
        }

        public List<GroupInfoBean> getGroup_info() {
            return group_info;
        }

        public String getGoods_description() {
            return goods_description;
        }

        public String getNeed_people() {
            return need_people;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public String getPresell_rest_timestamp() {
            return presell_rest_timestamp;
        }

        public String getPresell_rest() {
            return presell_rest;
        }

        public String getState() {
            return state;
        }

        public String getIs_del() {
            return is_del;
        }

        public String getGoods_storage() {
            return goods_storage;
        }

        public String getPresell_time_start() {
            return presell_time_start;
        }

        public String getPresell_time_end() {
            return presell_time_end;
        }

        /**
         * This GroupInfoBean is a different class from GroupJoinBean.DataBean.GroupInfoBean, which
         * has only image, so imports must pick the right one.
         */
        public static class GroupInfoBean {

            private String image;
            private String nickname;
            private String need_num;
            private String end_time;
            /**
             * is_robot, need_num and uid are Strings too, so a flag test on is_robot has to
             * compare text.
             */
            private String is_robot;
            private String group_id;
            private String uid;

            public String getImage() {
                return image;
            }

            public String getNickname() {
                return nickname;
            }

            public String getNeed_num() {
                return need_num;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getIs_robot() {
                return is_robot;
            }

            public String getGroup_id() {
                return group_id;
            }

            public String getUid() {
                return uid;
            }
        }
    }
}
