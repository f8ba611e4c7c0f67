/*
 * Builds one OkHttpClient and one Retrofit per instance in the constructor; getRetrofit hands out
 * that same Retrofit on every call.
 */
package com.zalriza.houeoa.ui.home.service;

import com.zalriza.common.config.AppConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit stack of the upload screens (the second one next to common's RetrofitClient):
 * plain Calls on AppConfig.baseUrl, replies read with Gson.
 */
public class HttpService {

    private Retrofit mRetrofit;

    public HttpService() {
        // Connecting and reading time out after 30 s, and writing a request body after 60 s.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .build();
        // Retrofit.Builder.baseUrl rejects a URL whose path does not end in "/", so
        // AppConfig.baseUrl must keep that form.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(AppConfig.baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public Retrofit getRetrofit() {
        return mRetrofit;
    }
}
