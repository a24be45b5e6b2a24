/*
 * Alliance sign-up reply: data holds the agro_id linked to the user.
 */
package com.sylarix.nanniwan.bean.agro;

/**
 * The user's alliance sign-up as stored by the server.
 */
public class ProprieterMsgBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null when absent, so callers check it before treating the user as signed up.
         */
        private String agro_id;

        public String getAgro_id() {
            return agro_id;
        }

        public void setAgro_id(String agro_id) {
            this.agro_id = agro_id;
        }
    }
}
