/*
 * Response holder whose DataBean has public string fields for one record: ids, names, a
 * three-level area id with area text and an address, contact and descriptive text, and a list of
 * image strings. It has no accessors, so the fields are read and written directly.
 */
package com.sylarix.nanniwan.bean.index.huinong;

import java.util.List;

public class HuiNongFormBean {

    public int state;
    public String info;
    public DataBean data;

    public static class DataBean {

        public String agro_id;
        public String registr_id;
        public String uid;
        public String agro_name;
        public String gc_id1;
        public String gc_name1;
        public String gc_id2;
        public String gc_name2;
        public String area_id1;
        public String area_id2;
        public String area_id3;
        public String area_str;
        public String area_address;
        public String agro_memo;
        public String member_num;
        public String logo;
        public String unit;
        public String agro_class;
        public String agro_tel;
        public String agro_number;
        public String capital;
        public String banner;
        public String need_time;
        public String add_time;
        public String share_uid;
        public String agro_artel;
        public String agro_num;
        public String introduce;
        /**
         * The only list field; it stays null unless set, so check it before iterating.
         */
        public List<String> images;

    }
}
