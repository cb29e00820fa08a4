/*
 * Holds an imgBase string, a list of marks strings and a list of ZyzxBean entries whose fields are
 * all strings. Nothing in these classes links an entry's mark to the marks list or joins an
 * entry's img with imgBase. Both lists are stored and returned by reference, and both are null
 * until set.
 */
package com.kk.dict.net.netbean;

import java.util.List;

public class WordZyzxResp {

    private String imgBase;
    private List<String> marks;
    private List<ZyzxBean> zyzxs;

    public String getImgBase() {
        return imgBase;
    }

    public List<String> getMarks() {
        return marks;
    }

    public List<ZyzxBean> getZyzxs() {
        return zyzxs;
    }

    public void setImgBase(String imgBase) {
        this.imgBase = imgBase;
    }

    public void setMarks(List<String> marks) {
        this.marks = marks;
    }

    public void setZyzxs(List<ZyzxBean> zyzxs) {
        this.zyzxs = zyzxs;
    }

    /**
     * Every field in ZyzxBean is a String, type included, so comparisons on type must use equals
     * rather than == and must allow for null.
     */
    public static class ZyzxBean {

        private String img;
        private String label;
        private String mark;
        private String type;

        public String getImg() {
            return img;
        }

        public String getLabel() {
            return label;
        }

        public String getMark() {
            return mark;
        }

        public String getType() {
            return type;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
