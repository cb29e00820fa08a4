/*
 * Plain public fields for a subscribe message; data holds the nested WxData wrapper.
 */
package com.kk.dict.dictsw.wxapi;

/**
 * touser:用户的openid
 * template_id:模板id
 */
public class WxSubscribeMsg {

    public String touser;
    public String title;
    public String url;
    public String scene;
    public String template_id;
    public WxData data;


}
