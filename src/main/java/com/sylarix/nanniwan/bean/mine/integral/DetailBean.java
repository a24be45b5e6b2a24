/*
 * Holds integral_now, paging counts and a list of IntegralDetailBean rows, all public with no
 * accessors; the ints read 0 and the list is null when unset.
 */
package com.sylarix.nanniwan.bean.mine.integral;

import java.util.List;

public class DetailBean {

    public String info;
    public String state;
    public int integral_now;
    public int totalPage;
    public int totalNum;
    public List<IntegralDetailBean> integralDetail;

    public static class IntegralDetailBean {

        public String order_shop_sn;
        public int amount;
        public int detail_type;
        public int detail_time;
    }
}
