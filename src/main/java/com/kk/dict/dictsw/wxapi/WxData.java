/*
 * Wraps one WxContent as the data part of WxSubscribeMsg.
 */
package com.kk.dict.dictsw.wxapi;

public class WxData {

    public WxContent content ;

}
