package com.zalriza.houeoa.content;

/**
 * 自定义的监听类
 */

public interface OnResponseDataLinstenr {
    /**
     * 请求的数据
     */
    void onBackData(String data);
}
