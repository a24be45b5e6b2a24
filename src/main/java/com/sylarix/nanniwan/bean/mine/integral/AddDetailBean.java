/*
 * Six public fields and no accessors; the four ints read 0 when unset.
 */
package com.sylarix.nanniwan.bean.mine.integral;

public class AddDetailBean {

    public String info;
    public String state;
    public int num;
    public int extAmount;
    public int nowDaynum;
    public int isSignin;
}
