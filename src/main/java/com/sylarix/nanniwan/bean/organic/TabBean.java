package com.sylarix.nanniwan.bean.organic;

/**
 * 有机频道的一个标签 (one tab of the organic channel).
 */
public class TabBean {

    private int index;
    private String name;

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
