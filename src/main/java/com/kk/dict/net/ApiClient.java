/*
 * Builds one Retrofit client whose OkHttp interceptor stamps each request with the User-Agent and,
 * when there is one, the current cookie. The client parses JSON with Gson and turns calls into
 * RxJava 2 Observables. getInstance keeps a single shared client and rebuilds it whenever the base
 * URL read from the system property changes. Services made from an older instance keep the old
 * address.
 */
package com.kk.dict.net;

import android.content.Context;
import android.text.TextUtils;

import com.kk.dict.user.CookieManager;
import com.kk.dict.utils.AppGlobals;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the app's server. Every request carries the session cookie and the app's
 * User-Agent. The base URL is {@link #BASE_URL} unless the system property {@link #BASE_URL_PROPERTY}
 * names another one (runs and tests point it at the stub server).
 */
public class ApiClient {
    public static final String BASE_URL = "https://api.dictionary.example/";
    public static final String BASE_URL_PROPERTY = "dictsw.api.base";

    private static ApiClient instance;

    private final String baseUrl;
    private final Retrofit retrofit;

    private ApiClient(String baseUrl) {
        this.baseUrl = baseUrl;
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // header replaces any User-Agent the call set itself, and the cookie is
                        // read for each request, so a login or logout takes effect on the next
                        // call without rebuilding the client.
                        Request.Builder builder = chain.request().newBuilder()
                                .header("User-Agent", AppGlobals.getUserAgent());
                        String cookie = CookieManager.getCurrentCookie();
                        // With no cookie, whether null or empty, the header is left off rather
                        // than sent empty.
                        if (!TextUtils.isEmpty(cookie)) {
                            builder.header("Cookie", cookie);
                        }
                        return chain.proceed(builder.build());
                    }
                })
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * synchronized so that concurrent callers share the one instance built for the current base
     * URL.
     */
    public static synchronized ApiClient getInstance(Context context) {
        String baseUrl = System.getProperty(BASE_URL_PROPERTY, BASE_URL);
        if (instance == null || !instance.baseUrl.equals(baseUrl)) {
            instance = new ApiClient(baseUrl);
        }
        return instance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
