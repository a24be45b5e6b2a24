/*
 * Response holder with an integer state, an info text and a DataBean of twelve private string
 * profile fields, each with a getter and a setter. Its fields and accessors match AnchorInfoBean
 * in the livereplay package name for name, but the two are distinct classes, so a value cannot be
 * assigned from one to the other without copying each field.
 */
package com.sylarix.nanniwan.bean.live.livewatch;

public class LiveAnchorInfoBean {

    /**
     * State is the only integer value here; a new instance has state 0 and null for every other
     * field.
     */
    private int state;
    private String info;
    /**
     * Null until setData is called, so check it before calling any getter on the profile.
     */
    private DataBean data;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * Profile fields are all Strings. Numeric ones such as fans_num need parsing, e.g. "1200"
     * becomes 1200 through Integer.parseInt, and flags such as is_attention or is_expert need
     * string comparison.
     */
    public static class DataBean {

        private String real_name;
        private String image;
        private String lvb_uid;
        private String fans_num;
        private String is_attention;
        private String is_expert;
        private String ec_name;
        private String profession_type;
        private String education;
        private String service_to;
        private String service_area;
        private String introduce;

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getLvb_uid() {
            return lvb_uid;
        }

        public void setLvb_uid(String lvb_uid) {
            this.lvb_uid = lvb_uid;
        }

        /**
         * Raw text of the count; it stays null if never set, so guard it before parsing.
         */
        public String getFans_num() {
            return fans_num;
        }

        public void setFans_num(String fans_num) {
            this.fans_num = fans_num;
        }

        /**
         * Returns the stored string unchanged; the codes it may hold are not defined in this
         * class.
         */
        public String getIs_attention() {
            return is_attention;
        }

        public void setIs_attention(String is_attention) {
            this.is_attention = is_attention;
        }

        /**
         * Uses the same string form as is_attention, so compare it with equals rather than test it
         * as a boolean.
         */
        public String getIs_expert() {
            return is_expert;
        }

        public void setIs_expert(String is_expert) {
            this.is_expert = is_expert;
        }

        public String getEc_name() {
            return ec_name;
        }

        public void setEc_name(String ec_name) {
            this.ec_name = ec_name;
        }

        public String getProfession_type() {
            return profession_type;
        }

        public void setProfession_type(String profession_type) {
            this.profession_type = profession_type;
        }

        public String getEducation() {
            return education;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public String getService_to() {
            return service_to;
        }

        public void setService_to(String service_to) {
            this.service_to = service_to;
        }

        public String getService_area() {
            return service_area;
        }

        public void setService_area(String service_area) {
            this.service_area = service_area;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }
    }
}
