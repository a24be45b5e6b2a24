/*
 * Holds a list of DataEntity rows, one per exchange, each with id, content, state and update_at as
 * strings behind plain getters and setters.
 */
package com.sylarix.nanniwan.bean.expert.communion;

import java.util.List;

/**
 * The user's exchanges with experts.
 */
public class CommunionListBean {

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
         * state is free text, so any status test compares strings and must allow null when the
         * value was never set.
         */
        private String state;
        private String update_at;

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

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getUpdate_at() {
            return update_at;
        }

        public void setUpdate_at(String update_at) {
            this.update_at = update_at;
        }
    }
}
