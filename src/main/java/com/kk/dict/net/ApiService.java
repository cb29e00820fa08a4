/*
 * Declares the server's endpoints as Retrofit methods, each returning an RxJava Observable that
 * sends the request when subscribed and emits the parsed reply once. GETs carry their arguments as
 * query parameters, and form POSTs carry them as fields. Every reply class is CommonResp or
 * extends it, most through ConvertBasicBean, whose data holds the payload. The paths are relative,
 * so they resolve against the base URL that ApiClient sets.
 */
package com.kk.dict.net;

import com.kk.dict.dictsw.wxapi.AppConfigInfo;
import com.kk.dict.member.bean.AppNoticeResp;
import com.kk.dict.net.netbean.BihuaIndexResp;
import com.kk.dict.net.netbean.BuyPrivilegeHistory;
import com.kk.dict.net.netbean.BuyPrivilegeList;
import com.kk.dict.net.netbean.BuyPrivilegeOrder;
import com.kk.dict.net.netbean.BuyPrivilegePackages;
import com.kk.dict.net.netbean.CommonResp;
import com.kk.dict.net.netbean.ConvertBasicBean;
import com.kk.dict.net.netbean.KangxiWordDetail;
import com.kk.dict.net.netbean.PayPrivilegeOrderStatus;
import com.kk.dict.net.netbean.PhoneInfoResp;
import com.kk.dict.net.netbean.PhoneLoginToken;
import com.kk.dict.net.netbean.ResultStatus;
import com.kk.dict.net.netbean.SearchWordWysBean;
import com.kk.dict.net.netbean.ServerTime;
import com.kk.dict.net.netbean.ShuowenWordFantiDetail;
import com.kk.dict.net.netbean.UploadPortraitResp;
import com.kk.dict.net.netbean.UserInfoDetailResp;
import com.kk.dict.net.netbean.WordCalligraphyList;
import com.kk.dict.net.netbean.WordZyzxResp;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The app's server. Every reply carries status (200 = success) and message.
 */
public interface ApiService {

    // account

    @GET("api/getServerTime")
    Observable<ConvertBasicBean<ServerTime>> getServerTime();

    /** thirdType ("weixin", "qq", "sina", "kk"), thirdUserId, accessToken, app; data.token is the session. */
    @FormUrlEncoded
    @POST("api/thirdPartyLogin")
    Observable<PhoneLoginToken> thirdPartyLogin(@FieldMap Map<String, String> params);

    /**
     * Signs in with a phone number and an auth code, with sign and app in the same form; the
     * PhoneInfoResp reply carries a String in data.
     */
    @FormUrlEncoded
    @POST("api/loginWithAuthCode")
    Observable<PhoneInfoResp> loginWithAuthCode(@Field("phone") String phone, @Field("auth") String auth,
                                                @Field("sign") String sign, @Field("app") String app);

    /**
     * Takes no arguments, because the user is identified by the session cookie that the client
     * adds to every request.
     */
    @GET("api/getUserInfo")
    Observable<UserInfoDetailResp> getUserInfo();

    /**
     * Each map entry becomes one form field, so only the keys present are sent, and Retrofit
     * rejects a null key or value.
     */
    @FormUrlEncoded
    @POST("api/updateUserInfo")
    Observable<CommonResp> updateUserInfo(@FieldMap Map<String, String> fields);

    /**
     * Not form-encoded: the caller builds the whole multipart body, parts and boundary included.
     */
    @POST("api/uploadPortrait")
    Observable<UploadPortraitResp> uploadPortrait(@Body MultipartBody body);

    /** The three bind-phone calls send one encoded payload (HashUtils.encodeRequestPayload). */
    @FormUrlEncoded
    @POST("oauth/auth.do")
    Observable<PhoneInfoResp> sendAuthCode(@Field("data") String payload);

    /**
     * Same path as PhoneApi's checkAuthCode, but here the arguments travel as one encoded data
     * field instead of separate fields.
     */
    @FormUrlEncoded
    @POST("oauth/auth_phone.do")
    Observable<PhoneInfoResp> checkAuthCode(@Field("data") String payload);

    /**
     * Unlike the two calls before it, this one sits under api/ and answers with a plain
     * CommonResp.
     */
    @FormUrlEncoded
    @POST("api/auth/phoneBinding")
    Observable<CommonResp> bindPhone(@Field("data") String payload);

    /**
     * The form carries only app, so the user is identified by the session cookie that the client
     * adds.
     */
    @FormUrlEncoded
    @POST("api/eraseUser")
    Observable<CommonResp> eraseUser(@Field("app") String app);

    // reports, notices and settings

    /** type: 1 start, 2 push token, 3 member status, 4 privilege error, 5 apple order, 7 order status. */
    @FormUrlEncoded
    @POST("api/pushAction")
    Observable<CommonResp> pushAction(@Field("type") int type, @Field("token") String token,
                                      @Field("data") String jsonData, @Field("app") String app);

    @GET("api/getNotices")
    Observable<ConvertBasicBean<AppNoticeResp>> getNotices(@Query("app") String app, @Query("versionName") String versionName,
                                                           @Query("uuid") String uuid);

    /**
     * AppConfigInfo types data.key as an int whatever key is asked for, so Gson must read the
     * value as a number.
     */
    @GET("api/getConfig")
    Observable<AppConfigInfo> getConfig(@Query("app") String app, @Query("key") String key,
                                        @Query("softwareVersion") String softwareVersion);

    // membership

    @GET("api/privilege/myPrivilegeList")
    Observable<ConvertBasicBean<BuyPrivilegeList>> getPrivilegeList(@Query("app") String app);

    /**
     * Returns the packages on sale for the given type, and their ids are what createPrivilegeOrder
     * takes as packageId.
     */
    @GET("api/getPrivilegePackages")
    Observable<ConvertBasicBean<BuyPrivilegePackages>> getPrivilegePackages(@Query("type") int type, @Query("app") String app);

    /**
     * packageId comes from getPrivilegePackages, and sourceType and app travel beside it as form
     * fields.
     */
    @FormUrlEncoded
    @POST("api/createPrivilegeOrder")
    Observable<ConvertBasicBean<BuyPrivilegeOrder>> createPrivilegeOrder(@Field("packageId") int packageId,
                                                                         @Field("sourceType") String sourceType,
                                                                         @Field("app") String app);

    /**
     * Looks up one order by its orderNo; each subscription sends a new request, so polling means
     * subscribing again.
     */
    @GET("api/queryPrivilegeOrderStatus")
    Observable<ConvertBasicBean<PayPrivilegeOrderStatus>> queryPrivilegeOrderStatus(@Query("orderNo") String orderNo,
                                                                                    @Query("app") String app);

    /**
     * Paged: the caller keeps track of page and asks again with the next value for more history.
     */
    @GET("api/getBuyPrivilegeHistory")
    Observable<ConvertBasicBean<BuyPrivilegeHistory>> getBuyPrivilegeHistory(@Query("page") int page, @Query("pageSize") int pageSize,
                                                                             @Query("app") String app);

    /**
     * Form POST with app, the package type sent as type, and sign; the plain CommonResp reply
     * gives the caller only a status and message.
     */
    @FormUrlEncoded
    @POST("api/cancelContract")
    Observable<CommonResp> cancelContract(@Field("app") String app, @Field("type") int packageType, @Field("sign") String sign);

    // words

    @GET("api/getBihuaIndex")
    Observable<ConvertBasicBean<BihuaIndexResp>> getBihuaIndex(@Query("strokeCount") int strokeCount);

    /**
     * word and type are both strings here, unlike getWordDetail, whose type is an int.
     */
    @GET("api/getWordZyzx")
    Observable<ConvertBasicBean<WordZyzxResp>> getWordZyzx(@Query("word") String word, @Query("type") String type);

    @GET("api/getWordDetail")
    Observable<ConvertBasicBean<SearchWordWysBean>> getWordDetail(@Query("word") String word, @Query("sn") String sn,
                                                                  @Query("type") int type);

    /**
     * Same arguments and reply class as getWordDetail, and only the path differs, so the method
     * the caller picks chooses the endpoint.
     */
    @GET("api/searchWord")
    Observable<ConvertBasicBean<SearchWordWysBean>> searchWord(@Query("word") String word, @Query("sn") String sn,
                                                               @Query("type") int type);

    /**
     * Like the two calls above but without type.
     */
    @GET("api/getWordInfo")
    Observable<ConvertBasicBean<SearchWordWysBean>> getWordInfo(@Query("word") String word, @Query("sn") String sn);

    /**
     * The Kangxi and Shuowen lookups take a sign query parameter in place of sn.
     */
    @GET("api/getKangxiWordDetail")
    Observable<ConvertBasicBean<KangxiWordDetail>> getKangxiWordDetail(@Query("word") String word, @Query("sign") String sign);

    @GET("api/getShuowenWordFantiDetail")
    Observable<ConvertBasicBean<ShuowenWordFantiDetail>> getShuowenWordFantiDetail(@Query("word") String word,
                                                                                   @Query("sign") String sign);

    /**
     * pageIndex and pageSize page through the samples, and getWordStatus tells beforehand whether
     * the word has any.
     */
    @GET("api/getWordCalligraphyList")
    Observable<ConvertBasicBean<WordCalligraphyList>> getWordCalligraphyList(@Query("word") String word, @Query("type") String type,
                                                                             @Query("pageIndex") int pageIndex,
                                                                             @Query("pageSize") int pageSize);

    @GET("api/getWordStatus")
    Observable<ConvertBasicBean<ResultStatus>> getWordStatus(@Query("word") String word);
}
