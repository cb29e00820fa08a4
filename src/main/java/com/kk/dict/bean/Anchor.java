/*
 * Plain holder of one clickable rectangle (left, right, top, bottom) with id, index and text; the
 * constructor stores each value as given, unchecked.
 */
package com.kk.dict.bean;

/**
 * A clickable area of an AnchorImageView, in image pixels.
 */
public class Anchor {
    public int id;
    public int left;
    public int right;
    public int top;
    public int bottom;
    public int index;
    public String text;

    public Anchor(int id, int left, int right, int top, int bottom, int index, String text) {
        this.id = id;
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
        this.index = index;
        this.text = text;
    }
}
