/*
 * Nests the helper list two levels deep, reached through getData and then getHelpers, and either
 * may be null, so callers check both before looping. Each helper is an image, a nickname and an
 * add_time String, filled only by reflection.
 */
package com.sylarix.nanniwan.bean.spelldeals;

import java.util.List;

/**
 * 助力好友 (friends who helped a free-buy group) answer.
 */
public class AssistantFriendListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<HelpersBean> helpers;

        public List<HelpersBean> getHelpers() {
            return helpers;
        }

        public static class HelpersBean {

            private String image;
            private String nickname;
            private String add_time;

            public String getImage() {
                return image;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAdd_time() {
                return add_time;
            }
        }
    }
}
