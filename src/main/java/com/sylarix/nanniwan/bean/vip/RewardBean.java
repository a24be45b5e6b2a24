/*
 * Carries a reward response: a public int state, an info String, and a DataBean holding settlement
 * and estimate Strings plus two nested breakdowns. YesterdayBean and TodayBean declare the same
 * four award fields, all Strings. Reaching an award takes a chain such as
 * getData().getToday().getNu_award(), and each link can be null.
 */
package com.sylarix.nanniwan.bean.vip;

public class RewardBean {

    public int state;
    public DataBean data;
    public String info;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        public String settlement;
        /**
         * YesterdayBean and TodayBean have identical fields but are separate classes, so one can't
         * be stored in the other's field. Code that handles both must be written for each type or
         * copy the values field by field.
         */
        public YesterdayBean yesterday;
        public TodayBean today;
        public String estimate;

        public String getSettlement() {
            return settlement;
        }

        public void setSettlement(String settlement) {
            this.settlement = settlement;
        }

        public YesterdayBean getYesterday() {
            return yesterday;
        }

        public void setYesterday(YesterdayBean yesterday) {
            this.yesterday = yesterday;
        }

        public TodayBean getToday() {
            return today;
        }

        public void setToday(TodayBean today) {
            this.today = today;
        }

        public String getEstimate() {
            return estimate;
        }

        public void setEstimate(String estimate) {
            this.estimate = estimate;
        }

        /**
         * Each award is a String, so totalling the four means parsing each one and deciding how to
         * treat a null part.
         */
        public static class YesterdayBean {
            public String cultivate_award;
            public String nu_award;
            public String other_award;
            public String manage_award;

            public String getNu_award() {
                return nu_award;
            }

            public void setNu_award(String nu_award) {
                this.nu_award = nu_award;
            }

            public String getOther_award() {
                return other_award;
            }

            public void setOther_award(String other_award) {
                this.other_award = other_award;
            }

            public String getManage_award() {
                return manage_award;
            }

            public void setManage_award(String manage_award) {
                this.manage_award = manage_award;
            }

            public String getCultivate_award() {
                return cultivate_award;
            }

            public void setCultivate_award(String cultivate_award) {
                this.cultivate_award = cultivate_award;
            }
        }

        /**
         * Mirrors YesterdayBean field for field; a change to one class's fields is not carried
         * over to the other.
         */
        public static class TodayBean {
            public String cultivate_award;
            public String nu_award;
            public String other_award;
            public String manage_award;

            public String getNu_award() {
                return nu_award;
            }

            public void setNu_award(String nu_award) {
                this.nu_award = nu_award;
            }

            public String getOther_award() {
                return other_award;
            }

            public void setOther_award(String other_award) {
                this.other_award = other_award;
            }

            public String getManage_award() {
                return manage_award;
            }

            public void setManage_award(String manage_award) {
                this.manage_award = manage_award;
            }

            public String getCultivate_award() {
                return cultivate_award;
            }

            public void setCultivate_award(String cultivate_award) {
                this.cultivate_award = cultivate_award;
            }
        }
    }
}
