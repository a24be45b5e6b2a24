package com.sylarix.nanniwan.bean.userInfo;

import java.util.List;

/**
 * 注销须知 (notes shown before closing the account) answer.
 */
public class CancelAccountBean {

    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
