/*
 * Subclasses implement only onSuccess and onFail; onResponse and onFailure sort every outcome of a
 * call into one of the two.
 */
package com.zalriza.houeoa.ui.home.service;

import android.content.Context;
import android.text.TextUtils;

import com.zalriza.houeoa.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback of the upload screens: a reply with an HTTP success status goes to onSuccess,
 * anything else (an error status, no connection) to onFail with a message.
 */
public abstract class CallBackUtils<T> implements Callback<T> {

    private Context mContext;

    public CallBackUtils(Context context) {
        this.mContext = context;
    }

    public abstract void onSuccess(Response<T> response);

    public abstract void onFail(String errorMsg);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccess(response);
        } else {
            // The message is the HTTP reason phrase: a 500 reply with "Internal Server Error"
            // passes that text on, while an empty phrase falls back to the net_error string.
            onFail(TextUtils.isEmpty(response.message()) ? netError() : response.message());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Every failure, whether no connection, a timeout or an unreadable body, gets the same
        // net_error text; the Throwable is dropped.
        onFail(netError());
    }

    private String netError() {
        return mContext.getString(R.string.net_error);
    }
}
