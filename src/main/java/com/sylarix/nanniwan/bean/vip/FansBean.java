/*
 * Holds one page of a member's fans: a total count and a list of entries, each with a user id,
 * image, nickname and earnings text. Getters and setters only; nothing is validated, and unset
 * object fields stay null.
 */
package com.sylarix.nanniwan.bean.vip;

import java.util.List;

/**
 * A page of the member's fans and their number.
 */
public class FansBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * An int, so an unset count reads 0 rather than null, unlike the String fields.
         */
        private int fans;
        /**
         * The entries of this page; the code does not tie fans to the size of this list.
         */
        private List<ListBean> list;

        public int getFans() {
            return fans;
        }

        public void setFans(int fans) {
            this.fans = fans;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String uid;
            private String image;
            private String nickname;
            /**
             * Text, not a number, so any arithmetic on it needs parsing first.
             */
            private String earnings;

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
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

            public String getEarnings() {
                return earnings;
            }

            public void setEarnings(String earnings) {
                this.earnings = earnings;
            }
        }
    }
}
