/*
 * Hands objects between pages through one shared map; each value is read once and removed, so a
 * later read of the same key returns null.
 */
package com.sylarix.nanniwan.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面之间传递对象
 */
public class Bridge {

    private static Bridge it = new Bridge();

    private Map<String, Object> map = new HashMap<>();

    public static Bridge getIt() {
        return it;
    }

    /**
     * Overwrites any earlier value under the same key.
     */
    public void put(String key, Object value) {
        map.put(key, value);
    }

    /**
     * 取出后即删除,只能取一次
     */
    public Object getByOneOff(String key) {
        return map.remove(key);
    }
}
