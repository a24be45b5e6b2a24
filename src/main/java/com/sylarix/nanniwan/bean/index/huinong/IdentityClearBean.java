/*
 * Response holder whose data carries a single string field, clean.
 */
package com.sylarix.nanniwan.bean.index.huinong;

public class IdentityClearBean {

    public int state;
    public String info;
    public DataBean data;


    public static class DataBean {

        public String clean;
    }
}
