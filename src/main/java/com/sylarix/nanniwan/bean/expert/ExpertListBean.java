/*
 * Mutable model of a page of experts. data holds simple_paginate, with an int total, and list,
 * with one ListBean per expert. ListBean is a short form of the profile in ExpertIndexBean. It
 * carries the id that ExpertInfoBean lacks, plus name, avatar, reply percentage and service_to.
 */
package com.sylarix.nanniwan.bean.expert;

import java.util.List;

/**
 * A page of experts.
 */
public class ExpertListBean {

    /**
     * data is null until set, so both simple_paginate and list sit behind a null check on
     * getData().
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private SimplePaginateBean simple_paginate;
        /**
         * list stays null when never filled, and setList keeps the given list rather than a copy.
         */
        private List<ListBean> list;

        public SimplePaginateBean getSimple_paginate() {
            return simple_paginate;
        }

        public void setSimple_paginate(SimplePaginateBean simple_paginate) {
            this.simple_paginate = simple_paginate;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class SimplePaginateBean {

            /**
             * total is an int, so it reads 0 when absent, and a missing total cannot be told apart
             * from a real count of 0.
             */
            private int total;

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }
        }

        public static class ListBean {

            /**
             * id is a String and is the field that links a list row to one expert; no other field
             * here identifies the expert.
             */
            private String id;
            private String expert_name;
            private String avatar;
            /**
             * reply_percentage is text here as in ExpertIndexBean, so both screens get the same
             * unparsed value.
             */
            private String reply_percentage;
            private String service_to;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getExpert_name() {
                return expert_name;
            }

            public void setExpert_name(String expert_name) {
                this.expert_name = expert_name;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getReply_percentage() {
                return reply_percentage;
            }

            public void setReply_percentage(String reply_percentage) {
                this.reply_percentage = reply_percentage;
            }

            public String getService_to() {
                return service_to;
            }

            public void setService_to(String service_to) {
                this.service_to = service_to;
            }
        }
    }
}
