/*
 * Holds a single simplified string, which is null until it is set.
 */
package com.kk.dict.net.netbean;

public class ShuowenWordFantiDetail {

    private String simplified;

    public String getSimplified() {
        return simplified;
    }

    public void setSimplified(String simplified) {
        this.simplified = simplified;
    }
}
