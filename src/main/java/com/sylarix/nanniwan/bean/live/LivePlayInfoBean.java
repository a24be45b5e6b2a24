/*
 * Holds one DataBean of session settings: ids, title, host nickname, two video addresses, a screen
 * direction, an is_collect flag and four share_ fields. Only DataBean implements Serializable, so
 * it alone can go through Java serialization; the outer wrapper cannot and must be unwrapped
 * first.
 */
package com.sylarix.nanniwan.bean.live;

import java.io.Serializable;

/**
 * What the player needs for one live or recorded session.
 */
public class LivePlayInfoBean {

    /**
     * Null until set, and callers unwrap it before passing the Serializable part on.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
     * removing a field makes older serialized forms fail to read back. All fields are Strings,
     * which keeps every field serializable.
     */
    public static class DataBean implements Serializable {

        private String session_id;
        private String lvb_uid;
        private String group_id;
        private String title;
        private String nickname;
        /**
         * play_url and vod_url are both kept, and nothing here chooses between them, so the player
         * decides which to use and must allow either to be null.
         */
        private String play_url;
        private String vod_url;
        /**
         * screen_direction is text, so any orientation switch compares strings, and null matches
         * no branch.
         */
        private String screen_direction;
        private String fans_num;
        private String is_collect;
        /**
         * The four share_ fields are read together for one share action, and none is filled from
         * another when null.
         */
        private String share_title;
        private String share_desc;
        private String share_image;
        private String share_url;

        public String getSession_id() {
            return session_id;
        }

        public void setSession_id(String session_id) {
            this.session_id = session_id;
        }

        public String getLvb_uid() {
            return lvb_uid;
        }

        public void setLvb_uid(String lvb_uid) {
            this.lvb_uid = lvb_uid;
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

        public String getPlay_url() {
            return play_url;
        }

        public void setPlay_url(String play_url) {
            this.play_url = play_url;
        }

        public String getVod_url() {
            return vod_url;
        }

        public void setVod_url(String vod_url) {
            this.vod_url = vod_url;
        }

        public String getScreen_direction() {
            return screen_direction;
        }

        public void setScreen_direction(String screen_direction) {
            this.screen_direction = screen_direction;
        }

        public String getFans_num() {
            return fans_num;
        }

        public void setFans_num(String fans_num) {
            this.fans_num = fans_num;
        }

        public String getIs_collect() {
            return is_collect;
        }

        public void setIs_collect(String is_collect) {
            this.is_collect = is_collect;
        }

        public String getShare_title() {
            return share_title;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public String getShare_desc() {
            return share_desc;
        }

        public void setShare_desc(String share_desc) {
            this.share_desc = share_desc;
        }

        public String getShare_image() {
            return share_image;
        }

        public void setShare_image(String share_image) {
            this.share_image = share_image;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }
    }
}
