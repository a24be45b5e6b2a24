/*
 * Carries a profile response: public state and info fields and a DataBean with the user's nickname
 * and image, money figures, a fan count, recommend_user, and two nested sections, DirectorBean and
 * TeamBean. The types are mixed: money values are Strings that need parsing, while fans and the
 * team counts are ints ready for arithmetic. Because of that split, a missing count reads as 0
 * while a missing money value reads as null, and callers have to handle the two cases differently.
 */
package com.sylarix.nanniwan.bean.vip;

public class ShoperBean {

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
        public String nickname;
        public String amount;
        public DirectorBean director;
        public TeamBean team;
        public String earnings;
        /**
         * An int, so an absent value reads 0 and can't be told apart from a real zero. It also
         * can't exceed Integer.MAX_VALUE, which is 2147483647.
         */
        public int fans;
        public String recommend_user;
        public String image;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public DirectorBean getDirector() {
            return director;
        }

        public void setDirector(DirectorBean director) {
            this.director = director;
        }

        public TeamBean getTeam() {
            return team;
        }

        public void setTeam(TeamBean team) {
            this.team = team;
        }

        public String getEarnings() {
            return earnings;
        }

        public void setEarnings(String earnings) {
            this.earnings = earnings;
        }

        public int getFans() {
            return fans;
        }

        public void setFans(int fans) {
            this.fans = fans;
        }

        public String getRecommend_user() {
            return recommend_user;
        }

        public void setRecommend_user(String recommend_user) {
            this.recommend_user = recommend_user;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        /**
         * Three reward Strings for today, the month and the total; nothing here checks that they
         * are consistent with one another, such as today not exceeding the month.
         */
        public static class DirectorBean {
            public String today_reward;
            public String total_reward;
            public String month_reward;

            public String getToday_reward() {
                return today_reward;
            }

            public void setToday_reward(String today_reward) {
                this.today_reward = today_reward;
            }

            public String getTotal_reward() {
                return total_reward;
            }

            public void setTotal_reward(String total_reward) {
                this.total_reward = total_reward;
            }

            public String getMonth_reward() {
                return month_reward;
            }

            public void setMonth_reward(String month_reward) {
                this.month_reward = month_reward;
            }
        }

        /**
         * Mixes String cash amounts with int counts: today_cash and month_cash need parsing, while
         * the four int fields can be used directly and read 0 when never set.
         */
        public static class TeamBean {
            public String today_cash;
            public String month_cash;
            public int today_micro;
            public int team_total;
            public int month_director;
            public int month_micro;

            public String getToday_cash() {
                return today_cash;
            }

            public void setToday_cash(String today_cash) {
                this.today_cash = today_cash;
            }

            public String getMonth_cash() {
                return month_cash;
            }

            public void setMonth_cash(String month_cash) {
                this.month_cash = month_cash;
            }

            public int getToday_micro() {
                return today_micro;
            }

            public void setToday_micro(int today_micro) {
                this.today_micro = today_micro;
            }

            public int getTeam_total() {
                return team_total;
            }

            public void setTeam_total(int team_total) {
                this.team_total = team_total;
            }

            public int getMonth_director() {
                return month_director;
            }

            public void setMonth_director(int month_director) {
                this.month_director = month_director;
            }

            public int getMonth_micro() {
                return month_micro;
            }

            public void setMonth_micro(int month_micro) {
                this.month_micro = month_micro;
            }
        }
    }
}
