/*
 * Volley string request for the scan-to-sign-in call. Its parser decodes the raw bytes with the
 * charset from the reply headers.
 */
package com.dordevio.managerapp.utils;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;

/**
 * The Volley request of the scan-to-sign-in: the answer is read as text (UTF-8 unless the server names
 * another charset), and each sign-in goes to the server, never to Volley's cache.
 */
public class SignInRequest extends StringRequest {

    public SignInRequest(int method, String url, Response.Listener<String> listener,
                         Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        setShouldCache(false);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String body;
        try {
            // parseCharset reads the charset from Content-Type. A reply with "text/plain;
            // charset=GBK" decodes as GBK, and one with no charset decodes as UTF-8.
            body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // If the named charset is not supported by the runtime, the bytes are decoded with the
            // platform default charset instead of failing the request.
            body = new String(response.data);
        }
        // parseCacheHeaders still builds a cache entry from the headers. Because caching was
        // turned off in the constructor, Volley never stores it.
        return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
    }
}
