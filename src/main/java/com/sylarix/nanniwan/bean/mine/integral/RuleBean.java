/*
 * Four public Strings (title, state, info and content) with no accessors or checks.
 */
package com.sylarix.nanniwan.bean.mine.integral;

public class RuleBean {

    public String title;
    public String state;
    public String info;
    public String content;
}
