package com.sylarix.nanniwan.bean.feedback;

import java.util.List;

/**
 * The messages of one feedback problem.
 */
public class DetailBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
    }
}
