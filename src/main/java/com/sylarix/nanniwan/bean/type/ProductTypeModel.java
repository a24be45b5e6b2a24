/*
 * Holds goods categories as a tree: a top-level list of TypeBean, where each TypeBean holds its
 * own childs list of TypeBean. The type sets no depth limit, and the shape comes from whoever
 * fills the lists. Each node stores its own level string.
 */
package com.sylarix.nanniwan.bean.type;

import java.util.List;

/**
 * Goods categories in three levels, built by ProductTypeParser.
 */
public class ProductTypeModel {

    /**
     * Null until set, so callers must check it before walking the tree.
     */
    private List<TypeBean> firstTypeBean;

    public List<TypeBean> getFirstTypeBean() {
        return firstTypeBean;
    }

    public void setFirstTypeBean(List<TypeBean> firstTypeBean) {
        this.firstTypeBean = firstTypeBean;
    }

    public static class TypeBean {

        private String gc_id;
        private String gc_name;
        /**
         * gc_parent_id, gc_logo and level have setters but no getters here, so code outside this
         * class cannot read them back.
         */
        private String gc_parent_id;
        private String gc_logo;
        private String level;
        /**
         * Null for a node whose children were never set, so a walk over the tree must check it
         * before recursing.
         */
        private List<TypeBean> childs;

        public String getGc_id() {
            return gc_id;
        }

        public void setGc_id(String gc_id) {
            this.gc_id = gc_id;
        }

        public String getGc_name() {
            return gc_name;
        }

        public void setGc_name(String gc_name) {
            this.gc_name = gc_name;
        }

        public void setGc_parent_id(String gc_parent_id) {
            this.gc_parent_id = gc_parent_id;
        }

        public void setGc_logo(String gc_logo) {
            this.gc_logo = gc_logo;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public List<TypeBean> getChilds() {
            return childs;
        }

        public void setChilds(List<TypeBean> childs) {
            this.childs = childs;
        }
    }
}
