/*
 * Wraps the list of first-level goods categories. Each DataEntity holds id, parent id, name and
 * logo as Strings.
 */
package com.sylarix.nanniwan.bean.navigate;

import java.util.List;

/**
 * 商品一级分类 (first-level goods categories) answer.
 */
public class GoodsFirstClassifyBean {

    /**
     * No setter or constructor assigns this list, so it is non-null only if filled through
     * reflection.
     */
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {

        private String gc_name;
        private String gc_logo;
        private String gc_parent_id;
        private String gc_id;

        public String getGc_name() {
            return gc_name;
        }

        public String getGc_logo() {
            return gc_logo;
        }

        public String getGc_parent_id() {
            return gc_parent_id;
        }

        public String getGc_id() {
            return gc_id;
        }
    }
}
