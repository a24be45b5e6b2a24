/*
 * Cooperative members reply: data wraps a list of members, each with id, name, avatar and status.
 */
package com.sylarix.nanniwan.bean.agro;

import java.util.List;

/**
 * Members of the user's cooperative (惠农联盟).
 */
public class MemberLsBean {

    /**
     * Both data and its list may be null when absent, so two checks guard any read.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One member; every field is a string, so status is compared as text.
         */
        public static class ListBean {

            private String id;
            private String name;
            private String avatar;
            /**
             * Raw status text from the server; this class gives it no meaning.
             */
            private String status;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
