package com.zalriza.houeoa.ui.home.service;

import com.zalriza.houeoa.bean.BaseBean;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

/**
 * Retrofit interface of the upload service.
 */
public interface MainServiceInter {

    /**
     * Multipart upload: part "json" carries {"token", "plateName"} as JSON, the map the file parts
     * (key "pictures\";filename=\"NAME" names the part and its file). The reply carries the stored
     * file's path (BaseBean.filePath).
     */
    @Multipart
    @POST
    Call<BaseBean> uploadFile(@Url String url, @Part("json") RequestBody json, @PartMap Map<String, RequestBody> files);
}
