package com.kk.dict.net;

import com.kk.dict.net.netbean.PhoneInfoResp;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Phone accounts. Each call sends its params as a form; data is a String ("true", or a kk access
 * token for the three calls that sign in).
 */
public interface PhoneApi {

    /** phone, type (0 register, 1 reset password, 2 login, 3 bind), token. */
    @FormUrlEncoded
    @POST("oauth/auth.do")
    Observable<PhoneInfoResp> sendAuthCode(@FieldMap Map<String, String> params);

    /** phone, auth, token. */
    @FormUrlEncoded
    @POST("oauth/auth_phone.do")
    Observable<PhoneInfoResp> checkAuthCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("phone/loginWithPassword")
    Observable<PhoneInfoResp> loginWithPassword(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("phone/register")
    Observable<PhoneInfoResp> register(@FieldMap Map<String, String> params);

    /** Sets a new password for a registered phone (reset). */
    @FormUrlEncoded
    @POST("phone/login")
    Observable<PhoneInfoResp> login(@FieldMap Map<String, String> params);
}
