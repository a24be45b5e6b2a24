/*
 * Nests one question and its replies under data: a single ConsultInfoBean in consult_info and a
 * list of ReplyInfoBean in reply_info. Both inner types carry avator, name, create_at, content and
 * a list of image strings, and a reply adds a type string. Every field starts as null, so a reader
 * walking getData().getConsult_info() or getReply_info() must check each step.
 */
package com.sylarix.nanniwan.bean.expert.consult;

import java.util.List;

/**
 * One question to an expert with its replies.
 */
public class ConsultDetailActivityBean {

    /**
     * Null until set, and the whole question and reply tree hangs below this one field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private ConsultInfoBean consult_info;
        /**
         * Replies are kept in list order as given; nothing here sorts them by create_at or filters
         * them by type.
         */
        private List<ReplyInfoBean> reply_info;

        public ConsultInfoBean getConsult_info() {
            return consult_info;
        }

        public void setConsult_info(ConsultInfoBean consult_info) {
            this.consult_info = consult_info;
        }

        public List<ReplyInfoBean> getReply_info() {
            return reply_info;
        }

        public void setReply_info(List<ReplyInfoBean> reply_info) {
            this.reply_info = reply_info;
        }

        public static class ConsultInfoBean {

            /**
             * Spelled avator in the field, getter and setter alike, unlike avatar in the communion
             * beans; search for it as written.
             */
            private String avator;
            private String name;
            private String create_at;
            private String content;
            /**
             * A list of strings despite the singular name, and null when never set.
             */
            private List<String> image;

            public String getAvator() {
                return avator;
            }

            public void setAvator(String avator) {
                this.avator = avator;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCreate_at() {
                return create_at;
            }

            public void setCreate_at(String create_at) {
                this.create_at = create_at;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public List<String> getImage() {
                return image;
            }

            public void setImage(List<String> image) {
                this.image = image;
            }
        }

        public static class ReplyInfoBean {

            /**
             * type is the only field that sets a reply apart from the question shape; it is plain
             * text, so any branch on it compares strings.
             */
            private String type;
            private String avator;
            private String name;
            private String create_at;
            private String content;
            private List<String> image;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getAvator() {
                return avator;
            }

            public void setAvator(String avator) {
                this.avator = avator;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCreate_at() {
                return create_at;
            }

            public void setCreate_at(String create_at) {
                this.create_at = create_at;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public List<String> getImage() {
                return image;
            }

            public void setImage(List<String> image) {
                this.image = image;
            }
        }
    }
}
