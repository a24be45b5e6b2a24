/*
 * Holds an order-add response: an int state plus string fields pay_sn, total_amount, is_cash_pay,
 * group_id and info, each private and reached only through its getter and setter. total_amount and
 * is_cash_pay are kept as text, so any arithmetic or flag test must parse or compare them as
 * strings first.
 */
package com.sylarix.nanniwan.bean.presell;

public class OrderAddBean {
    private int state;
    private String pay_sn;
    private String total_amount;
    private String is_cash_pay;
    private String group_id;
    private String info;


    /**
     * state defaults to 0 when never set, so a zero here can mean either a zero value or no value
     * at all.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getPay_sn() {
        return pay_sn;
    }

    public void setPay_sn(String pay_sn) {
        this.pay_sn = pay_sn;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getIs_cash_pay() {
        return is_cash_pay;
    }

    public void setIs_cash_pay(String is_cash_pay) {
        this.is_cash_pay = is_cash_pay;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
