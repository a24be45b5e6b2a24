/*
 * Wraps a list of DataEntity rows, each a message with its id, text, creation time, sender
 * nickname and avatar, and a list of image strings. Rows stay in the order given. The setters
 * store the lists by reference, so later edits to a passed list show up here too.
 */
package com.sylarix.nanniwan.bean.expert.communion;

import java.util.List;

/**
 * The messages of one exchange with an expert, built by CommunionDetailParser.
 */
public class CommunionDetailListBean {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public static class DataEntity {

        private String id;
        private String content;
        /**
         * create_at is kept as text, and converting it to a date is left to whoever reads the row.
         */
        private String create_at;
        private String nickname;
        private String avatar;
        /**
         * Null when never set, so a row without pictures may hold null rather than an empty list;
         * check before iterating.
         */
        private List<String> image_arr;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreate_at() {
            return create_at;
        }

        public void setCreate_at(String create_at) {
            this.create_at = create_at;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public List<String> getImage_arr() {
            return image_arr;
        }

        public void setImage_arr(List<String> image_arr) {
            this.image_arr = image_arr;
        }
    }
}
