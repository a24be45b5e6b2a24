/*
 * Holds the end-of-session summary inside a nested DataBean, so check getData() for null before
 * reading it. The avatar, nickname, title and user_total are plain Strings with no defaults, and
 * each setter stores whatever it is given.
 */
package com.sylarix.nanniwan.bean.live.livewatch;

/**
 * Summary shown when a live session has ended.
 */
public class LiveFinishBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String avatar;
        private String nickname;
        private String title;
        /**
         * A count kept as a String; parse it with a guard against null or non-numeric text before
         * any arithmetic.
         */
        private String user_total;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUser_total() {
            return user_total;
        }

        public void setUser_total(String user_total) {
            this.user_total = user_total;
        }
    }
}
