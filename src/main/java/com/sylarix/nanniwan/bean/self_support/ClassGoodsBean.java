package com.sylarix.nanniwan.bean.self_support;

/**
 * 自营二级分类 (one second-level class of the self-run shop).
 */
public class ClassGoodsBean {

    private String class_name;

    public String getClass_name() {
        return class_name;
    }
}
