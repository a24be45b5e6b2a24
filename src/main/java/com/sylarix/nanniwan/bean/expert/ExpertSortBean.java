/*
 * Holds a list of entries, each with three strings: position, image and title. The setter stores
 * the list as given, and nothing here orders or checks it.
 */
package com.sylarix.nanniwan.bean.expert;

import java.util.List;

/**
 * Entries of the expert service page, placed by position.
 */
public class ExpertSortBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * position is a String, not a number, so any sort or slot lookup must parse it and handle null
     * or non-numeric text first.
     */
    public static class DataBean {

        private String position;
        private String image;
        private String title;

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
