/*
 * Holds a reply whose data object carries the chat account's uid, avatar URL, nickname and sig.
 * Nothing here sets these fields, so getData stays null until some parser fills data.
 */
package com.sylarix.nanniwan.im.imbeans;

/**
 * IM 用户信息 (chat account of the user: id, signature, nickname, avatar).
 */
public class ImUserInfoBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String uid;
        private String face_url;
        private String nickname;
        private String sig;

        public String getUid() {
            return uid;
        }

        public String getFace_url() {
            return face_url;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSig() {
            return sig;
        }
    }
}
