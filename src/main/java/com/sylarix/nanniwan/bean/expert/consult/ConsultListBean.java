/*
 * Holds one page of questions under data: simple_paginate carries an int total, and list holds the
 * ListBean rows, each with id, nickname, image, content and is_del as strings. All object fields
 * start as null until set.
 */
package com.sylarix.nanniwan.bean.expert.consult;

import java.util.List;

/**
 * A page of questions to experts.
 */
public class ConsultListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private SimplePaginateBean simple_paginate;
        /**
         * May be null as well as empty, so check before iterating.
         */
        private List<ListBean> list;

        public SimplePaginateBean getSimple_paginate() {
            return simple_paginate;
        }

        public void setSimple_paginate(SimplePaginateBean simple_paginate) {
            this.simple_paginate = simple_paginate;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class SimplePaginateBean {

            /**
             * An int, so when never set it reads 0 rather than null, and code cannot tell a
             * missing total from a real 0.
             */
            private int total;

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }
        }

        public static class ListBean {

            private String id;
            private String nickname;
            private String image;
            private String content;
            /**
             * is_del is text, so a deleted-row test compares strings, and a null is_del matches no
             * value.
             */
            private String is_del;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getIs_del() {
                return is_del;
            }

            public void setIs_del(String is_del) {
                this.is_del = is_del;
            }
        }
    }
}
