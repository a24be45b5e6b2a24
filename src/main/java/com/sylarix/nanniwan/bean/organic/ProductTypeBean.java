/*
 * Holds the organic goods categories as a list of entries, each pairing a gc_name with an int
 * gc_id that reads 0 when unfilled.
 */
package com.sylarix.nanniwan.bean.organic;

import java.util.List;

/**
 * 有机商品分类 (organic goods categories, the channel tabs) answer.
 */
public class ProductTypeBean {

    private List<TypeListBean> typeList;

    public List<TypeListBean> getTypeList() {
        return typeList;
    }

    public static class TypeListBean {

        private String gc_name;
        private int gc_id;

        public String getGc_name() {
            return gc_name;
        }

        public int getGc_id() {
            return gc_id;
        }
    }
}
