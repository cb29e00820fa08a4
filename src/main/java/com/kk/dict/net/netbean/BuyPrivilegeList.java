/*
 * Gson fills these fields from the reply's data by name, so the private fields need no setters,
 * and a list missing from the reply arrives as null rather than empty.
 */
package com.kk.dict.net.netbean;

import java.util.List;

/**
 * The user's privileges (type 11 = VIP).
 */
public class BuyPrivilegeList {
    private List<PrivilegeBean> privileges;

    public List<PrivilegeBean> getPrivileges() {
        return privileges;
    }

    public static class PrivilegeBean {
        private int type;
        /**
         * 1 active, -1 ended.
         */
        private int status;
        /**
         * Expiry in epoch milliseconds.
         */
        private long expire;
        private String name;
        /**
         * Price paid, in cents.
         */
        private int discountFee;
        /**
         * 1 when the privilege renews itself.
         */
        private int autoRenewal;
        private int billingCycle;

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Epoch milliseconds such as 1,700,000,000,000 exceed an int's 2,147,483,647, so the field
         * and its getter are long.
         */
        public long getExpire() {
            return expire;
        }

        public String getName() {
            return name;
        }

        /**
         * In cents, so 1990 means 19.90 was paid.
         */
        public int getDiscountFee() {
            return discountFee;
        }

        public int getAutoRenewal() {
            return autoRenewal;
        }

        public int getBillingCycle() {
            return billingCycle;
        }
    }
}
