package com.sylarix.nanniwan.bean.search;

import java.util.List;

/**
 * 搜索提示 (search tips for the typed text) answer.
 */
public class SearchingByInputBean {

    private List<ListEntity> list;

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity {

        private String name;

        public String getName() {
            return name;
        }
    }
}
