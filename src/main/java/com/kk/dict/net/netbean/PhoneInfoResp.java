package com.kk.dict.net.netbean;

/**
 * Phone-account replies: data is "true" or a kk access token.
 */
public class PhoneInfoResp extends ConvertBasicBean<String> {
}
