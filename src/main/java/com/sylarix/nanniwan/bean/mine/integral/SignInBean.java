/*
 * Sign-in counters as public ints that read 0 when unset, plus info and state Strings.
 */
package com.sylarix.nanniwan.bean.mine.integral;

public class SignInBean {

    public String info;
    public String state;
    public int num;
    public int extDay;
    public int daynum;
    public int integral_now;
    public int isSignin;
}
