/*
 * Pairs a top-level is_ec string with ContentsBean, a nested type of nine string fields for one
 * expert entry. Both are plain holders: setters store values as given, and nothing validates or
 * converts them.
 */
package com.sylarix.nanniwan.bean.expert;

/**
 * Recommended (hottest) experts, filled from the answer by ExpertServiceActivity.
 */
public class RecommendExpertBean {

    /**
     * is_ec is text, not a boolean, so any flag test compares strings, and an unset field reads as
     * null.
     */
    private String is_ec;

    public String getIs_ec() {
        return is_ec;
    }

    public void setIs_ec(String is_ec) {
        this.is_ec = is_ec;
    }

    /**
     * Static nested, so it can be created and filled without any outer RecommendExpertBean
     * instance.
     */
    public static class ContentsBean {

        private String expert_id;
        private String image;
        private String nickname;
        private String ec_id;
        private String area_id;
        /**
         * area_id and address are kept apart; changing one does not update the other.
         */
        private String address;
        private String service_to;
        /**
         * ec_ids is its own string beside the single ec_id; nothing here splits it or keeps it
         * consistent with ec_id.
         */
        private String ec_ids;
        private String expertise;

        public String getExpert_id() {
            return expert_id;
        }

        public void setExpert_id(String expert_id) {
            this.expert_id = expert_id;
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

        public String getEc_id() {
            return ec_id;
        }

        public void setEc_id(String ec_id) {
            this.ec_id = ec_id;
        }

        public String getArea_id() {
            return area_id;
        }

        public void setArea_id(String area_id) {
            this.area_id = area_id;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getService_to() {
            return service_to;
        }

        public void setService_to(String service_to) {
            this.service_to = service_to;
        }

        public String getEc_ids() {
            return ec_ids;
        }

        public void setEc_ids(String ec_ids) {
            this.ec_ids = ec_ids;
        }

        public String getExpertise() {
            return expertise;
        }

        public void setExpertise(String expertise) {
            this.expertise = expertise;
        }
    }
}
