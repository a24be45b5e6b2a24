/*
 * Holds a list of open groups together with a group_num string at the top level. Each DataBean has
 * string fields plus a list of uid strings.
 */
package com.sylarix.nanniwan.bean.spelldeals;

import java.util.List;

/**
 * 正在开团 (open groups of a goods item) answer.
 */
public class OpenGroupsListBean {

    private List<DataBean> data;
    /**
     * A string kept apart from data, and nothing here ties it to the size of that list.
     */
    private String group_num;

    public List<DataBean> getData() {
        return data;
    }

    public String getGroup_num() {
        return group_num;
    }

    public static class DataBean {

        private String image;
        private String nickname;
        private String miss_persons;
        /**
         * Kept as a string, unlike the int rest_time in GroupFightDetailBean, so it must be parsed
         * before any countdown arithmetic.
         */
        private String rest_time;
        private String group_id;
        private String is_robot;
        /**
         * A list of uid strings that is null when never filled, so check it before reading its
         * size.
         */
        private List<String> uids;
        private String product_id;

        public String getImage() {
            return image;
        }

        public String getNickname() {
            return nickname;
        }

        public String getMiss_persons() {
            return miss_persons;
        }

        public String getRest_time() {
            return rest_time;
        }

        public String getGroup_id() {
            return group_id;
        }

        public String getIs_robot() {
            return is_robot;
        }

        public List<String> getUids() {
            return uids;
        }

        public String getProduct_id() {
            return product_id;
        }
    }
}
