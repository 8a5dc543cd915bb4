/*
 * Wraps a code, a message and an ArrayList of rate options. Each option holds five read-only
 * strings and one settable boolean.
 */
package com.syroto.shengyihui.modles;

import java.util.ArrayList;

public class CoinChoosseBean {

    private String code;
    private DataBean data;
    private String msg;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        /**
         * Typed as ArrayList, so getRate exposes ArrayList methods. It returns the stored list
         * itself.
         */
        private ArrayList<RateBean> rate;

        public ArrayList<RateBean> getRate() {
            return rate;
        }

        public static class RateBean {

            private String badge;
            /**
             * Starts false for every option, since a primitive boolean defaults to false. This is
             * the only value in an option that can change after filling.
             */
            private boolean choose;
            /**
             * These amount fields are strings, so any total, such as coinnum plus sendCoin, needs
             * parsing first.
             */
            private String coinnum;
            private String id;
            private String money;
            private String sendCoin;

            public String getBadge() {
                return badge;
            }

            public boolean isChoose() {
                return choose;
            }

            /**
             * Sets only this option. Setting true here does not clear choose on other options, so
             * the caller must reset them to keep a single selection.
             */
            public void setChoose(boolean choose) {
                this.choose = choose;
            }

            public String getCoinnum() {
                return coinnum;
            }

            public String getId() {
                return id;
            }

            public String getMoney() {
                return money;
            }

            public String getSendCoin() {
                return sendCoin;
            }
        }
    }
}
