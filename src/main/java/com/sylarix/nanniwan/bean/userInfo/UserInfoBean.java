/*
 * Holds one profile as a nested UserBean under data, with a getter and a setter for every field.
 * All values, including flags and the level, are strings. The setters store whatever they are
 * given without checks, so a caller can change a profile in place after it is filled.
 */
package com.sylarix.nanniwan.bean.userInfo;

/**
 * The logged-in user's profile.
 */
public class UserInfoBean {

    private UserBean data;

    public UserBean getData() {
        return data;
    }

    /**
     * Replaces the nested object as a whole; after a null is passed, getData returns null, so
     * later reads must guard against it.
     */
    public void setData(UserBean data) {
        this.data = data;
    }

    public static class UserBean {

        private String mobile;
        private String mail;
        private String image;
        private String nickname;
        /**
         * The bind states are strings kept apart from mobile and mail, and nothing here ties
         * either flag to whether its value is set.
         */
        private String mobile_bind;
        private String mail_bind;
        /**
         * The birthday is a free string, and no format is enforced here.
         */
        private String birthday;
        private String honour_level;
        /**
         * has_shop, is_bd and is_distributor are flags held as strings, so they need string
         * comparisons, and any one never set reads as null.
         */
        private String has_shop;
        private String is_bd;
        private String is_distributor;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getMail() {
            return mail;
        }

        public void setMail(String mail) {
            this.mail = mail;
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

        public String getMobile_bind() {
            return mobile_bind;
        }

        public void setMobile_bind(String mobile_bind) {
            this.mobile_bind = mobile_bind;
        }

        public String getMail_bind() {
            return mail_bind;
        }

        public void setMail_bind(String mail_bind) {
            this.mail_bind = mail_bind;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getHonour_level() {
            return honour_level;
        }

        public void setHonour_level(String honour_level) {
            this.honour_level = honour_level;
        }

        public String getHas_shop() {
            return has_shop;
        }

        public void setHas_shop(String has_shop) {
            this.has_shop = has_shop;
        }

        public String getIs_bd() {
            return is_bd;
        }

        public void setIs_bd(String is_bd) {
            this.is_bd = is_bd;
        }

        public String getIs_distributor() {
            return is_distributor;
        }

        public void setIs_distributor(String is_distributor) {
            this.is_distributor = is_distributor;
        }
    }
}
