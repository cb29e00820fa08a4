/*
 * Holds a PrivilegeStatusBean together with a top-level noneStr string. The bean has a separate
 * noneStr field of its own, so setting one leaves the other unchanged. All fields start null or 0
 * until set, and no setter checks its input.
 */
package com.kk.dict.net.netbean;

public class MyPrivilegeStatus {
    private String noneStr;
    private PrivilegeStatusBean privilege;

    public String getNoneStr() {
        return noneStr;
    }

    public PrivilegeStatusBean getPrivilege() {
        return privilege;
    }

    public void setNoneStr(String noneStr) {
        this.noneStr = noneStr;
    }

    public void setPrivilege(PrivilegeStatusBean privilege) {
        this.privilege = privilege;
    }

    public static class PrivilegeStatusBean {

        /**
         * discountFee and fee are separate ints with no link enforced between them, so a
         * discountFee larger than fee is stored as given.
         */
        private int discountFee;
        /**
         * expire is a long, unlike the int fields; assigning it to an int needs a cast, which
         * drops the high bits of any value above 2147483647.
         */
        private long expire;
        private int fee;
        private String name;
        private String noneStr;
        private String packageId;
        private int status;
        private int type;

        public int getDiscountFee() {
            return discountFee;
        }

        public long getExpire() {
            return expire;
        }

        public int getFee() {
            return fee;
        }

        public String getName() {
            return name;
        }

        public String getNoneStr() {
            return noneStr;
        }

        public String getPackageId() {
            return packageId;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public void setDiscountFee(int discountFee) {
            this.discountFee = discountFee;
        }

        public void setExpire(long expire) {
            this.expire = expire;
        }

        public void setFee(int fee) {
            this.fee = fee;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNoneStr(String noneStr) {
            this.noneStr = noneStr;
        }

        public void setPackageId(String packageId) {
            this.packageId = packageId;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
