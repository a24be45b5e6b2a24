/*
 * Lists rooms under data. Each DataBean carries its host fields, flags and counts as strings, plus
 * a lvb_session list of LvbSessionBean entries, each with id, title, picture and viewer_num. A
 * session holds no room id of its own, so its room is the DataBean whose list contains it.
 */
package com.sylarix.nanniwan.bean.live;

import java.util.List;

/**
 * Live rooms with their sessions (the first one is live or the latest).
 */
public class LiveListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String expert_uid;
        private String group_id;
        private String title;
        private String nickname;
        private String image;
        /**
         * Text, so parse before showing it as a number or comparing counts, and allow for null.
         */
        private String fans_num;
        /**
         * is_live and is_attention are string flags, not booleans, so tests compare text, and a
         * null value matches no flag.
         */
        private String is_live;
        private String is_attention;
        /**
         * May be null or empty, so code reading the first session must check the size before
         * get(0), or the call throws.
         */
        private List<LvbSessionBean> lvb_session;

        public String getExpert_uid() {
            return expert_uid;
        }

        public void setExpert_uid(String expert_uid) {
            this.expert_uid = expert_uid;
        }

        public String getGroup_id() {
            return group_id;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getFans_num() {
            return fans_num;
        }

        public void setFans_num(String fans_num) {
            this.fans_num = fans_num;
        }

        public String getIs_live() {
            return is_live;
        }

        public void setIs_live(String is_live) {
            this.is_live = is_live;
        }

        public String getIs_attention() {
            return is_attention;
        }

        public void setIs_attention(String is_attention) {
            this.is_attention = is_attention;
        }

        public List<LvbSessionBean> getLvb_session() {
            return lvb_session;
        }

        public void setLvb_session(List<LvbSessionBean> lvb_session) {
            this.lvb_session = lvb_session;
        }

        public static class LvbSessionBean {

            private String id;
            private String title;
            private String session_img;
            /**
             * Held per session as text, apart from the room-level fans_num, and parsed by whoever
             * reads it.
             */
            private String viewer_num;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSession_img() {
                return session_img;
            }

            public void setSession_img(String session_img) {
                this.session_img = session_img;
            }

            public String getViewer_num() {
                return viewer_num;
            }

            public void setViewer_num(String viewer_num) {
                this.viewer_num = viewer_num;
            }
        }
    }
}
