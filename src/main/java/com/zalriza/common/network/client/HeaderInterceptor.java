/*
 * OkHttp interceptor that copies a fixed header map onto every outgoing request before passing it
 * down the chain.
 */
package com.zalriza.common.network.client;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    private Map<String, String> headers = null;

    public HeaderInterceptor(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder request = chain.request().newBuilder();
        // A null or empty map leaves the request unchanged.
        if (headers != null && headers.size() > 0) {
            Iterator headerKeyIterator = headers.keySet().iterator();
            while (headerKeyIterator.hasNext()) {
                String headKey = (String) headerKeyIterator.next();
                String headKeyValue = headers.get(headKey);
                // addHeader appends rather than replaces, so a name already on the request ends up
                // with two values.
                request.addHeader(headKey, headKeyValue).build();
            }
        }

        Response originalResponse = chain.proceed(request.build());
        return originalResponse;
    }
}
