package com.sylarix.nanniwan.bean.index;

import java.util.List;

/**
 * 首页优质商品轮播 (home-page cover flow of superior goods) answer.
 */
public class IndexSuperiorProductsBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
    }
}
