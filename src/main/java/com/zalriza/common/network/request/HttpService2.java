/*
 * Retrofit endpoint definitions that take a full or relative URL per call: a form-encoded POST, a
 * GET with query parameters, and a streamed GET for downloads, each returning the raw body.
 */
package com.zalriza.common.network.request;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface HttpService2 {

    /**
     * post请求
     */
    @FormUrlEncoded
    @POST
    Observable<ResponseBody> post(@Url String url, @FieldMap Map<String, String> params);

    /**
     * get请求
     */
    @GET
    Observable<ResponseBody> get(@Url String url, @QueryMap Map<String, String> params);

    /**
     * 下载文件
     */
    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String fileUrl);
}
