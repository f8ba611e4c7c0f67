/*
 * Builds Retrofit service proxies through one shared instance. Each createService call assembles a
 * new OkHttp client that logs full requests and responses through LogUtil, sends merged headers
 * via HeaderInterceptor, and uses 10-second connect, write and read timeouts; responses go through
 * Gson, and service methods may return RxJava types.
 */
package com.zalriza.common.network.client;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zalriza.common.config.AppConfig;
import com.zalriza.common.utils.LogUtil;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    /**
     * The holder class is initialised only on the first getInstance call, so the instance is
     * created lazily and exactly once by JVM class loading.
     */
    private static class SingletonHolder {
        /**
         * 单例对象实例
         */
        private final static RetrofitClient INSTANCE = new RetrofitClient();
    }

    public static RetrofitClient getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * 普通请求的类
     */
    public <T> T createService(@NonNull Context context, @NonNull Class<T> service, @NonNull String baseUrl, Map<String, String> headers) {
        Retrofit retrofit;
        // the caller's headers go with the app's, and win over a header of the same name
        Map<String, String> allHeaders = AppConfig.getAuthHeaders(context.getApplicationContext());
        if (headers != null) {
            allHeaders.putAll(headers);
        }
        // Nothing is cached here: every call builds its own Retrofit and OkHttpClient with the
        // headers fixed at this moment.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(new OkHttpClient.Builder().addInterceptor(new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        LogUtil.i(message);
                    }
                }).setLevel(HttpLoggingInterceptor.Level.BODY)).addInterceptor(new HeaderInterceptor(allHeaders))
                        .connectTimeout(10L, TimeUnit.SECONDS)
                        .writeTimeout(10L, TimeUnit.SECONDS)
                        .readTimeout(10L, TimeUnit.SECONDS).build()).addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // The returned proxy is bound to this baseUrl and header set.
        return retrofit.create(service);
    }
}
