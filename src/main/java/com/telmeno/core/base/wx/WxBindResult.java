/*
 * Plain bean with success, code, msg and data. WxBindManager sets code 0 with parsed response data
 * on success, and -1 with a message and null data on failure.
 */
package com.telmeno.core.base.wx;

/**
 * The result of binding WeChat to the account, as the web page receives it (JSON).
 */
public class WxBindResult {
    private boolean success;
    private int code;
    private String msg;
    private Object data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
