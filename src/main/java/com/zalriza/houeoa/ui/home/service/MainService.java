/*
 * Wraps a MainServiceInter and fills in the endpoint URL, so callers pass only the request parts.
 */
package com.zalriza.houeoa.ui.home.service;

import com.zalriza.houeoa.bean.BaseBean;
import com.zalriza.houeoa.constants.ServerConstant;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * Calls of the upload service, each on its endpoint from ServerConstant.
 */
public class MainService {

    private MainServiceInter mServiceInter;

    public MainService(MainServiceInter serviceInter) {
        this.mServiceInter = serviceInter;
    }

    /**
     * Uploads files to the OSS endpoint (ServerConstant.OSSAPPUPLOADFILE).
     */
    public Call<BaseBean> uploadFile(RequestBody json, Map<String, RequestBody> files) {
        // Only builds the Call; nothing is sent until the caller runs execute or enqueue on it.
        return mServiceInter.uploadFile(ServerConstant.OSSAPPUPLOADFILE, json, files);
    }
}
