/*
 * Holds one KangxiWordBean, which Gson reads from the JSON key zi through the SerializedName
 * annotation. The bean's fields take the JSON keys of their own names under Gson's default naming
 * policy. Gson fills fields by reflection, so the setters are not on the decode path; they serve
 * code that builds or edits the object by hand. No method here validates, copies or transforms a
 * value.
 */
package com.kk.dict.net.netbean;

import com.google.gson.annotations.SerializedName;

public class KangxiWordDetail {

    // Mapped from the JSON key "zi"
    @SerializedName("zi")
    private KangxiWordBean kangxiWord;

    /**
     * Returns null when the JSON had no zi key or it was null, so callers must check before
     * reading the bean's fields.
     */
    public KangxiWordBean getKangxiWord() {
        return kangxiWord;
    }

    public void setKangxiWord(KangxiWordBean kangxiWord) {
        this.kangxiWord = kangxiWord;
    }

    /**
     * Two fields here are ints and the other fourteen are Strings. When a key is missing, Gson
     * leaves an int field at 0 and a String field at null, so a 0 for bushouBihua or zhongBihua
     * may mean the key was absent.
     */
    public static class KangxiWordBean {

        private String bushou;
        /**
         * kangxiBihua is kept as a String while bushouBihua and zhongBihua are ints, so code
         * comparing these values must first convert kangxiBihua and handle null or non-numeric
         * text.
         */
        private int bushouBihua;
        private String changYong;
        private String fanti;
        private String hanziWuxing;
        private String jixiong;
        private String kangxiBihua;
        private String kangxiIndex;
        private String pageIndex;
        private String pageUrl;
        private String pinyin;
        private String sijiao;
        private String xingmingXue;
        private String yiti;
        private int zhongBihua;
        private String zhujie;

        public String getBushou() {
            return bushou;
        }

        public int getBushouBihua() {
            return bushouBihua;
        }

        public String getChangYong() {
            return changYong;
        }

        public String getFanti() {
            return fanti;
        }

        public String getHanziWuxing() {
            return hanziWuxing;
        }

        public String getJixiong() {
            return jixiong;
        }

        public String getKangxiBihua() {
            return kangxiBihua;
        }

        public String getKangxiIndex() {
            return kangxiIndex;
        }

        public String getPageIndex() {
            return pageIndex;
        }

        public String getPageUrl() {
            return pageUrl;
        }

        public String getPinyin() {
            return pinyin;
        }

        public String getSijiao() {
            return sijiao;
        }

        public String getXingmingXue() {
            return xingmingXue;
        }

        public String getYiti() {
            return yiti;
        }

        public int getZhongBihua() {
            return zhongBihua;
        }

        public String getZhujie() {
            return zhujie;
        }

        /**
         * Each setter stores the given value unchanged; none trims it or rejects null.
         */
        public void setBushou(String bushou) {
            this.bushou = bushou;
        }

        public void setBushouBihua(int bushouBihua) {
            this.bushouBihua = bushouBihua;
        }

        public void setChangYong(String changYong) {
            this.changYong = changYong;
        }

        public void setFanti(String fanti) {
            this.fanti = fanti;
        }

        public void setHanziWuxing(String hanziWuxing) {
            this.hanziWuxing = hanziWuxing;
        }

        public void setJixiong(String jixiong) {
            this.jixiong = jixiong;
        }

        public void setKangxiBihua(String kangxiBihua) {
            this.kangxiBihua = kangxiBihua;
        }

        public void setKangxiIndex(String kangxiIndex) {
            this.kangxiIndex = kangxiIndex;
        }

        public void setPageIndex(String pageIndex) {
            this.pageIndex = pageIndex;
        }

        public void setPageUrl(String pageUrl) {
            this.pageUrl = pageUrl;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }

        public void setSijiao(String sijiao) {
            this.sijiao = sijiao;
        }

        public void setXingmingXue(String xingmingXue) {
            this.xingmingXue = xingmingXue;
        }

        public void setYiti(String yiti) {
            this.yiti = yiti;
        }

        public void setZhongBihua(int zhongBihua) {
            this.zhongBihua = zhongBihua;
        }

        public void setZhujie(String zhujie) {
            this.zhujie = zhujie;
        }
    }
}
