package com.zalriza.houeoa.content;

/**
 * 有错的时候调用
 */

public interface OnResponseDataWithFailLinstener {
    /**
     * 请求的数据
     */
    void onBackData(String data);


    /**
     * 请求失败的返回错误
     */
    void onFail(String data);

}
