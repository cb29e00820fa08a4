/*
 * Holds an orderNo string with two int codes, status and contractStatus, each starting at 0, so a
 * zero read back may mean the value was never set.
 */
package com.kk.dict.net.netbean;

public class PayPrivilegeOrderStatus {

    private int contractStatus;
    private String orderNo;
    private int status;

    public int getContractStatus() {
        return contractStatus;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getStatus() {
        return status;
    }

    public void setContractStatus(int contractStatus) {
        this.contractStatus = contractStatus;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
