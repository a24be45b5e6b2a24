/*
 * Holds a VIP member's birthday answer: an honour level at the top and one DataBean with the
 * birthday, a birthday flag, a state, an image and a nickname. The class has plain getters and
 * setters only, so nothing is checked or converted, and any value never set stays null.
 */
package com.sylarix.nanniwan.bean.vip;

/**
 * Birthday gift of a VIP member.
 */
public class BirthDayBean {

    private String honour_level;
    /**
     * A single object, unlike the data of NewFreeBean, SeasonBean and RewardDetailBean, which is a
     * list.
     */
    private DataBean data;

    public String getHonour_level() {
        return honour_level;
    }

    public void setHonour_level(String honour_level) {
        this.honour_level = honour_level;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String birthday;
        /**
         * Kept as text, as is every field of DataBean; no boolean conversion happens here.
         */
        private String is_birthday;
        private String state;
        private String image;
        private String nickname;

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getIs_birthday() {
            return is_birthday;
        }

        public void setIs_birthday(String is_birthday) {
            this.is_birthday = is_birthday;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
