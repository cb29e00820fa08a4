/*
 * Holds the packages on sale as Gson fills them from the reply's data. Each Package keeps its id
 * and both prices in cents, so the discount is fee minus discountFee.
 */
package com.kk.dict.net.netbean;

import java.util.List;

/**
 * The membership packages on sale.
 */
public class BuyPrivilegePackages {
    private List<Package> packages;

    public List<Package> getPackages() {
        return packages;
    }

    public static class Package {
        private int id;
        private String name;
        /**
         * Sale price and list price, in cents.
         */
        private int discountFee;
        private int fee;
        private int autoRenewal;
        private int billingCycle;
        private String period;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getDiscountFee() {
            return discountFee;
        }

        /**
         * For a fee of 3000 and a discountFee of 1990, the saving is 1010 cents, or 10.10.
         */
        public int getFee() {
            return fee;
        }

        public int getAutoRenewal() {
            return autoRenewal;
        }

        public int getBillingCycle() {
            return billingCycle;
        }

        public String getPeriod() {
            return period;
        }
    }
}
