/*
 * Holds one WordWysBean, which Gson reads from the JSON key zi through SerializedName. That bean
 * carries String and int fields plus a list of PinyinBean entries, each a pinyin string with a
 * voice string. wordWys is public while every other field here is private, so code can assign it
 * directly without setWordWys. The bean's own zi field is a separate string and is not tied to the
 * outer key.
 */
package com.kk.dict.net.netbean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchWordWysBean {
    // Mapped from the JSON key "zi"
    @SerializedName("zi")
    public WordWysBean wordWys;

    public WordWysBean getWordWys() {
        return wordWys;
    }

    public void setWordWys(WordWysBean wordWys) {
        this.wordWys = wordWys;
    }

    public static class WordWysBean {

        private String bushou;
        private int buwaibihua;
        private String guhanyu;
        private String gycd;
        /**
         * jiegou, buwaibihua and zongbihua are ints that Gson leaves at 0 when their keys are
         * missing, while the String fields stay null.
         */
        private int jiegou;
        /**
         * pinyins is null when its key is missing and an empty list when the JSON array is empty,
         * so callers should handle both cases before iterating.
         */
        private List<PinyinBean> pinyins;
        private String swjz;
        private String swjzPage;
        private String wys;
        private String xiangjie;
        private String zhujie;
        private String zi;
        private int zongbihua;

        public String getBushou() {
            return bushou;
        }

        public int getBuwaibihua() {
            return buwaibihua;
        }

        public String getGuhanyu() {
            return guhanyu;
        }

        public String getGycd() {
            return gycd;
        }

        public int getJiegou() {
            return jiegou;
        }

        public List<PinyinBean> getPinyins() {
            return pinyins;
        }

        public String getSwjz() {
            return swjz;
        }

        public String getSwjzPage() {
            return swjzPage;
        }

        public String getWys() {
            return wys;
        }

        public String getXiangjie() {
            return xiangjie;
        }

        public String getZhujie() {
            return zhujie;
        }

        public String getZi() {
            return zi;
        }

        public int getZongbihua() {
            return zongbihua;
        }

        public void setBushou(String bushou) {
            this.bushou = bushou;
        }

        public void setBuwaibihua(int buwaibihua) {
            this.buwaibihua = buwaibihua;
        }

        public void setGuhanyu(String guhanyu) {
            this.guhanyu = guhanyu;
        }

        public void setGycd(String gycd) {
            this.gycd = gycd;
        }

        public void setJiegou(int jiegou) {
            this.jiegou = jiegou;
        }

        public void setPinyins(List<PinyinBean> pinyins) {
            this.pinyins = pinyins;
        }

        public void setSwjz(String swjz) {
            this.swjz = swjz;
        }

        public void setSwjzPage(String swjzPage) {
            this.swjzPage = swjzPage;
        }

        public void setWys(String wys) {
            this.wys = wys;
        }

        public void setXiangjie(String xiangjie) {
            this.xiangjie = xiangjie;
        }

        public void setZhujie(String zhujie) {
            this.zhujie = zhujie;
        }

        public void setZi(String zi) {
            this.zi = zi;
        }

        public void setZongbihua(int zongbihua) {
            this.zongbihua = zongbihua;
        }
    }

    /**
     * PinyinBean is static, so Gson creates each list element on its own, with no WordWysBean
     * instance needed.
     */
    public static class PinyinBean {

        private String pinyin;
        private String voice;

        public String getPinyin() {
            return pinyin;
        }

        public String getVoice() {
            return voice;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }

        public void setVoice(String voice) {
            this.voice = voice;
        }
    }
}
