package com.sylarix.nanniwan.bean.spelldeals;

/**
 * 拼团播报 (who just opened a group, shown as a floating message) answer.
 */
public class GroupRobot {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String image;
        private String nickname;

        public String getImage() {
            return image;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
