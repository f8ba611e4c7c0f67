/*
 * Entry point for requests. getInstance keeps one HttpManager around a service from
 * RetrofitClient. get, post and downloadFile each build an observable that turns the response body
 * into a String, or a file on disk, and subscribe the caller's HttpCallback to it. Each callback
 * gets its context before the call so it can resolve messages and open the login screen. Only GET
 * requests are retried, through RetryFunction.
 */
package com.zalriza.common.network.request;

import android.content.Context;
import android.support.annotation.NonNull;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Map;

import okhttp3.ResponseBody;

import com.zalriza.common.config.AppConfig;
import com.zalriza.common.network.client.RetrofitClient;
import com.zalriza.common.network.callback.HttpCallback;
import com.zalriza.common.network.retry.RetryFunction;
import com.zalriza.common.rx.transform.SchedulerTransformer;

/**
 * @description: 网络请求类
 */

public class HttpManager {

    private HttpService2 service;

    /**
     * lastBaseUrl and lastToken record what the current instance was built with.
     */
    private static String lastBaseUrl = "";

    private static String lastToken = "";

    private static HttpManager instance;

    private HttpManager(Context context, String baseUrl, Map<String, String> headers) {
        service = RetrofitClient.getInstance().createService(context, HttpService2.class, baseUrl, headers);
    }

    public static HttpManager getInstance(@NonNull Context context, @NonNull String baseUrl, Map<String, String> headers) {
        // the token header is read when the client is built: a new session needs a new client
        String token = String.valueOf(AppConfig.getAuthHeaders(context).get("token"));
        // Rebuilt on the first call, on a base URL change, whenever a header map is passed, or
        // when the stored token differs. Example: after saveAccessToken stores a new token, the
        // next call sees token differ from lastToken and builds a client that sends it.
        if (!lastBaseUrl.equals(baseUrl) || instance == null || headers != null || !token.equals(lastToken)) {
            lastBaseUrl = baseUrl;
            lastToken = token;
            instance = new HttpManager(context, baseUrl, headers);
        }

        return instance;
    }


    /**
     * Get请求
     */
    public <T> Subscription get(Context context, HttpCallback hk, Class<T> cls, String url, Map<String, String> params) {
        return getObservable(context, hk, cls, url, params).subscribe(hk);
    }

    /**
     * retryWhen sits after the composed transformer, so a retry resubscribes the whole chain and
     * sends the request again.
     */
    public <T> Observable<T> getObservable(Context context, final HttpCallback callback, Class<T> cls, String url, Map<String, String> params) {
        callback.setContext(context);

        // The body is decoded into a String with the platform default charset and cast to T, so
        // callers get raw text whatever cls is. An unreadable body becomes a RuntimeException and
        // reaches onError.
        return service.get(url, params).map(new Func1<ResponseBody, T>() {
            @Override
            public T call(ResponseBody response) {
                if (response != null) {
                    if (callback != null) {
                        callback.setContext(context);
                    }
                    try {
                        return (T) new String(response.bytes());
                    } catch (Throwable e) {
                        throw new RuntimeException(e);
                    }
                }
                return null;
            }
        }).compose(SchedulerTransformer.<T>ioToMain())
                .retryWhen(new RetryFunction());
    }

    /**
     * POST请求
     */
    public <T> Subscription post(Context context, final HttpCallback callback, Class<T> cls, String url, Map<String, String> params) {
        return postObservable(context, callback, cls, url, params).subscribe(callback);
    }

    /**
     * request and sendRequest are plain aliases for post.
     */
    public <T> Subscription request(Context context, HttpCallback callback, Class<T> cls, String url, Map<String, String> params) {
        return post(context, callback, cls, url, params);
    }

    public <T> Subscription sendRequest(Context context, HttpCallback callback, Class<T> cls, String url, Map<String, String> params) {
        return post(context, callback, cls, url, params);
    }

    public <T> Observable<T> postObservable(Context context, final HttpCallback callback, Class<T> cls, String url, Map<String, String> params) {
        callback.setContext(context);
        // There is no retryWhen here, so a failed POST goes to onError at once.
        return service.post(url, params).subscribeOn(Schedulers.io()).map(new Func1<ResponseBody, T>() {
            @Override
            public T call(ResponseBody response) {
                if (response != null) {
                    if (callback != null) {
                        callback.setContext(context);
                    }
                    try {
                        return (T) new String(response.bytes());
                    } catch (Throwable e) {
                        throw new RuntimeException(e);
                    }
                }
                return null;
            }
        }).compose(SchedulerTransformer.<T>ioToMain());
    }


    /**
     * 文件下载
     */
    public <T> Subscription downloadFile(Context context, HttpCallback callback, Class<T> cls, String url, final String filePath) {
        return downloadFileObservable(context, callback, url, filePath).subscribe(callback);
    }

    public <T> Observable<T> downloadFileObservable(Context context, final HttpCallback callback, String url, final String filePath) {
        callback.setContext(context);
        return service.downloadFile(url).subscribeOn(Schedulers.io()).map(new Func1<ResponseBody, T>() {
            @Override
            public T call(ResponseBody response) {
                try {
                    //保存文件到本地
                    if (callback != null) callback.setResultType(AppConfig.fileResultType);
                    // Copies the streamed body to filePath in 1 KB chunks after creating the
                    // parent folders. It then emits null, which reaches onSuccess(null) because
                    // null is not a String.
                    InputStream is = response.byteStream();

                    // A path without '/' gives lastIndexOf -1, so substring throws and the
                    // download fails through onError.
                    String path = filePath.substring(0, filePath.lastIndexOf("/"));
                    new File(path).mkdirs();

                    File file = new File(filePath);
                    // createNewFile does nothing if the file exists, and FileOutputStream then
                    // truncates it, so an old file is overwritten.
                    file.createNewFile();

                    FileOutputStream fos = new FileOutputStream(file);

                    byte[] buffer = new byte[1024];

                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }

                    fos.flush();
                    fos.close();
                    return null;

                } catch (Exception e) {
                    e.printStackTrace();
                    throw new RuntimeException(e);
                }
            }
        }).compose(SchedulerTransformer.<T>ioToMain());
    }

}
