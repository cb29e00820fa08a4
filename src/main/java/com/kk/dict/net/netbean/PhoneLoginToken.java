package com.kk.dict.net.netbean;

/**
 * Reply of a login: data.token is the session token sent back as the kkauth cookie.
 */
public class PhoneLoginToken extends ConvertBasicBean<PhoneLoginToken.TokenBean> {

    public static class TokenBean {
        public String token;
    }
}
