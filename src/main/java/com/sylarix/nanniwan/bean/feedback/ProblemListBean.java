/*
 * Response holder with an info string, a state string and a list of ProblemeBean items, each read
 * and written through plain accessors.
 */
package com.sylarix.nanniwan.bean.feedback;

import java.util.List;

public class ProblemListBean {

    private String info;
    private String state;
    private List<ProblemeBean> data;

    public String getInfo() {
        return info;
    }

    public String getState() {
        return state;
    }

    /**
     * Returns the stored list reference itself, so changes made through it affect this bean; null
     * until setData is called.
     */
    public List<ProblemeBean> getData() {
        return data;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setData(List<ProblemeBean> data) {
        this.data = data;
    }
   
}
