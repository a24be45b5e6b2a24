/*
 * Mutable model of an expert's page, nested three deep. data holds expert_info, which holds the
 * profile fields and a latest_reply with its own avatar, consult_author, question and content.
 * Every level has getters and setters, and any level can be null. Reading the reply's content
 * therefore means checking data, expert_info and latest_reply in turn.
 */
package com.sylarix.nanniwan.bean.expert;

import java.util.List;

/**
 * An expert's home page.
 */
public class ExpertIndexBean {

    /**
     * data is null until setData is called or the field is filled, and nothing below it is created
     * eagerly.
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
         * expert_info is the only field of DataBean, so a null expert_info leaves nothing to show.
         */
        private ExpertInfoBean expert_info;

        public ExpertInfoBean getExpert_info() {
            return expert_info;
        }

        public void setExpert_info(ExpertInfoBean expert_info) {
            this.expert_info = expert_info;
        }

        public static class ExpertInfoBean {

            private String expert_name;
            private String avatar;
            /**
             * sex, year and education are kept as Strings, so any numeric or coded reading of them
             * is up to the caller.
             */
            private String sex;
            private String year;
            private String education;
            /**
             * reply_percentage is text, so percent formatting and numeric comparison are left to
             * the caller.
             */
            private String reply_percentage;
            /**
             * ec_names is a list of names, unlike the single ec_name and ec_ids Strings in
             * ExpertSettledBean.InfoBean; setEc_names stores the given list reference without
             * copying.
             */
            private List<String> ec_names;
            /**
             * service_area, introduce and service_to are free Strings with no checks on length or
             * content here.
             */
            private String service_area;
            private String introduce;
            private String service_to;
            /**
             * latest_reply stays null when the expert has no reply to show, so callers check it
             * before reading its fields.
             */
            private LatestReplyBean latest_reply;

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

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getYear() {
                return year;
            }

            public void setYear(String year) {
                this.year = year;
            }

            public String getEducation() {
                return education;
            }

            public void setEducation(String education) {
                this.education = education;
            }

            public String getReply_percentage() {
                return reply_percentage;
            }

            public void setReply_percentage(String reply_percentage) {
                this.reply_percentage = reply_percentage;
            }

            public List<String> getEc_names() {
                return ec_names;
            }

            public void setEc_names(List<String> ec_names) {
                this.ec_names = ec_names;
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

            public LatestReplyBean getLatest_reply() {
                return latest_reply;
            }

            public void setLatest_reply(LatestReplyBean latest_reply) {
                this.latest_reply = latest_reply;
            }

            /**
             * LatestReplyBean has its own avatar, distinct from the expert's avatar in
             * ExpertInfoBean, so the two must not be swapped when filling or reading.
             */
            public static class LatestReplyBean {

                private String avatar;
                /**
                 * consult_author names who asked, question holds what was asked and content holds
                 * the reply; each is set on its own, so a reply may carry some and not others.
                 */
                private String consult_author;
                private String question;
                private String content;

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public String getConsult_author() {
                    return consult_author;
                }

                public void setConsult_author(String consult_author) {
                    this.consult_author = consult_author;
                }

                public String getQuestion() {
                    return question;
                }

                public void setQuestion(String question) {
                    this.question = question;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }
            }
        }
    }
}
