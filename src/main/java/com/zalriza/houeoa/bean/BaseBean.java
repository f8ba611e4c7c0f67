/*
 * Status fields shared by the reply beans. success, code and message are protected so subclasses
 * can reach them, while codes and filePath are private and reachable only through their accessors.
 * Every value is a string, including success, which is text rather than a boolean.
 */
package com.zalriza.houeoa.bean;

import java.io.Serializable;

/**
 * Common reply of the OA (".do") endpoints: {success, code, message}. A code equal to
 * Constant.CODE_REQUEST_SUCCESSFUL ("0000") means success. Two replies that callers read through
 * this class carry one more value: codes (the code fetched by CostControlConn.getCode) and
 * filePath (the path of a file just uploaded).
 */
public class BaseBean implements Serializable {

    protected String success;
    /**
     * Compare the code with equals, not ==. A code read from a reply is a different String object
     * from the constant, so == would be false even when the text matches.
     */
    protected String code;
    protected String message;
    private String codes;
    private String filePath;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCodes() {
        return codes;
    }

    public void setCodes(String codes) {
        this.codes = codes;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
