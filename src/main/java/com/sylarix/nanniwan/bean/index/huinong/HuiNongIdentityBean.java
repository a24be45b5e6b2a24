/*
 * Reads one DataBean with five strings: status, member_id, agro_id, identity and has_enter. There
 * are no setters, so values arrive only by reflection, and callers test each flag by comparing
 * strings.
 */
package com.sylarix.nanniwan.bean.index.huinong;

/**
 * 惠农联盟身份 (the user's identity in the farmers' alliance) answer.
 */
public class HuiNongIdentityBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String status;
        private String member_id;
        private String agro_id;
        private String identity;
        private String has_enter;

        public String getStatus() {
            return status;
        }

        public String getMember_id() {
            return member_id;
        }

        public String getAgro_id() {
            return agro_id;
        }

        public String getIdentity() {
            return identity;
        }

        public String getHas_enter() {
            return has_enter;
        }
    }
}
