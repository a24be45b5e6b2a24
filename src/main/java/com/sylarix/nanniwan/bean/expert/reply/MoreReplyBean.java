/*
 * Wraps a list of ListBean rows under data, each pairing a consult_id with a content string.
 * Because each row carries its own consult_id, a reader can group or filter rows by that id.
 */
package com.sylarix.nanniwan.bean.expert.reply;

import java.util.List;

/**
 * More replies of a question.
 */
public class MoreReplyBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * Kept as text, so comparing it with a numeric id needs parsing or conversion first.
             */
            private String consult_id;
            private String content;

            public String getConsult_id() {
                return consult_id;
            }

            public void setConsult_id(String consult_id) {
                this.consult_id = consult_id;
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
