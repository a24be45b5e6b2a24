/*
 * Holds a list of DataBean messages, each with content, create_at, nickname, avatar and a list of
 * image strings. DataBean has only getters and no constructor taking values, so its fields can be
 * set only by reflection, such as a field-based JSON mapper; renaming a field changes what gets
 * filled.
 */
package com.sylarix.nanniwan.bean.feedback;

import java.util.List;

/**
 * The messages of one feedback problem.
 */
public class DetailBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String content;
        /**
         * Seconds since 1970, as text.
         */
        private String create_at;
        private String nickname;
        private String avatar;
        private List<String> image_arr;

        public String getContent() {
            return content;
        }

        public String getCreate_at() {
            return create_at;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public List<String> getImage_arr() {
            return image_arr;
        }
    }
}
