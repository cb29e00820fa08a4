/*
 * Wraps a list of WordSVGInfo entries, each holding three strings. The list is kept and returned
 * by reference, so edits made through getHandwritings change this object's contents.
 */
package com.kk.dict.net.netbean;

import java.util.List;

public class WordCalligraphyList {

    private List<WordSVGInfo> handwritings;

    public List<WordSVGInfo> getHandwritings() {
        return handwritings;
    }

    public void setHandwritings(List<WordSVGInfo> handwritings) {
        this.handwritings = handwritings;
    }

    /**
     * None of the three strings is checked on set, so any of them may be null in an entry.
     */
    public static class WordSVGInfo {

        private String author;
        private String img;
        private String svg;

        public String getAuthor() {
            return author;
        }

        public String getImg() {
            return img;
        }

        public String getSvg() {
            return svg;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setSvg(String svg) {
            this.svg = svg;
        }
    }
}
