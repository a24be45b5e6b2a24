/*
 * Wraps a list of SelfSupportGoodsBean rows. getData returns that list itself, or null when unset.
 */
package com.sylarix.nanniwan.bean.self_support;

import java.util.List;

/**
 * 自营商品列表 (self-run goods list) answer.
 */
public class RespSelfGoodsListInfoBean {

    private List<SelfSupportGoodsBean> data;

    public List<SelfSupportGoodsBean> getData() {
        return data;
    }
}
