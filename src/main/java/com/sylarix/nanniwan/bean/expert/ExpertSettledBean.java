/*
 * Mutable model of the user's expert application: data holds a state String and an info record
 * with the submitted profile. Every field has a getter and setter, and every field is a String
 * except email, which is an Object. state and info are independent, so a state can arrive with
 * info null, and the reverse.
 */
package com.sylarix.nanniwan.bean.expert;

/**
 * The user's application as an expert and its review state.
 */
public class ExpertSettledBean {

    /**
     * data is null until set, so reading state or any profile field first needs getData() checked.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * state is a String kept beside info; nothing here ties a given state to which info fields
         * are present.
         */
        private String state;
        private InfoBean info;

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public static class InfoBean {

            /**
             * image is the applicant's picture field; ExpertIndexBean uses the name avatar for its
             * expert picture.
             */
            private String image;
            private String sex;
            private String nickname;
            private String mobile;
            /**
             * email is the only Object field, so whatever value type arrives is kept unchanged;
             * using it as a String needs an instanceof check, or the cast can throw
             * ClassCastException.
             */
            private Object email;
            /**
             * address and area_id are stored separately, and nothing keeps them consistent when
             * one is set.
             */
            private String address;
            private String area_id;
            /**
             * birthday is a String, so any date parsing and its failure handling belong to the
             * caller.
             */
            private String birthday;
            private String education;
            private String service_area;
            private String introduce;
            private String service_to;
            /**
             * ec_ids and ec_name are each single Strings, unlike ExpertIndexBean's ec_names list,
             * and nothing here pairs an id with its name.
             */
            private String ec_ids;
            private String ec_name;
            /**
             * reject_reason is independent of state, and setState does not clear it, so an old
             * reason can remain after the state changes.
             */
            private String reject_reason;
            /**
             * profession_type, profession_image and profession_name are three separate Strings,
             * and setting one leaves the other two unchanged.
             */
            private String profession_type;
            private String profession_image;
            private String profession_name;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public Object getEmail() {
                return email;
            }

            public void setEmail(Object email) {
                this.email = email;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getArea_id() {
                return area_id;
            }

            public void setArea_id(String area_id) {
                this.area_id = area_id;
            }

            public String getBirthday() {
                return birthday;
            }

            public void setBirthday(String birthday) {
                this.birthday = birthday;
            }

            public String getEducation() {
                return education;
            }

            public void setEducation(String education) {
                this.education = education;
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

            public String getEc_name() {
                return ec_name;
            }

            public void setEc_name(String ec_name) {
                this.ec_name = ec_name;
            }

            public String getReject_reason() {
                return reject_reason;
            }

            public void setReject_reason(String reject_reason) {
                this.reject_reason = reject_reason;
            }

            public String getProfession_type() {
                return profession_type;
            }

            public void setProfession_type(String profession_type) {
                this.profession_type = profession_type;
            }

            public String getProfession_image() {
                return profession_image;
            }

            public void setProfession_image(String profession_image) {
                this.profession_image = profession_image;
            }

            public String getProfession_name() {
                return profession_name;
            }

            public void setProfession_name(String profession_name) {
                this.profession_name = profession_name;
            }
        }
    }
}
