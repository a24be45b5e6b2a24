package com.sylarix.nanniwan.bean.navigate;

/**
 * One second-level goods category of the sort page; type 0 is a heading row, others are grid items.
 */
public class GoodsChildClassifyBean {

    private String gc_id;
    private String gc_name;
    private String gc_parent_id;
    private String gc_logo;
    private int type;

    public GoodsChildClassifyBean(String gc_id, String gc_name, String gc_parent_id, String gc_logo, int type) {
        this.gc_id = gc_id;
        this.gc_name = gc_name;
        this.gc_parent_id = gc_parent_id;
        this.gc_logo = gc_logo;
        this.type = type;
    }

    public String getGc_id() {
        return gc_id;
    }

    public String getGc_name() {
        return gc_name;
    }

    public String getGc_logo() {
        return gc_logo;
    }

    public int getType() {
        return type;
    }
}
