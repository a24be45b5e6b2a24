package com.sylarix.nanniwan.bean.navigate;

/**
 * 商品参数 (one key/value line of the goods parameters).
 */
public class ParameterBean {

    private String key;
    private String value;

    public ParameterBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
