/*
 * Wraps a list of HistoryBean records, each with plain getters and setters and no checks. The list
 * reference is stored and returned as given, so changes made through getHistorys show in this
 * object.
 */
package com.kk.dict.net.netbean;

import java.util.List;

public class BuyPrivilegeHistory {
    private List<HistoryBean> historys;

    public List<HistoryBean> getHistorys() {
        return historys;
    }

    public void setHistorys(List<HistoryBean> historys) {
        this.historys = historys;
    }

    public static class HistoryBean {

        /**
         * createTime starts at 0 and so do the two int fields, so a record never set cannot be
         * told apart from one set to zero.
         */
        private long createTime;
        private int fee;
        private String name;
        private int type;

        public long getCreateTime() {
            return createTime;
        }

        public int getFee() {
            return fee;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setFee(int fee) {
            this.fee = fee;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
