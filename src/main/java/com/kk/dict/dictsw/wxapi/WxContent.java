/*
 * Holds a value string and a color string nested inside WxData.
 */
package com.kk.dict.dictsw.wxapi;

public class WxContent {

    public String value;
    public String color;
}
