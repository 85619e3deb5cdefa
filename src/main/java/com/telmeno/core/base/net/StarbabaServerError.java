/*
 * VolleyError that carries the server's error code and message. getMessage is overridden to return
 * only the message set here, which is null until setMessage is called.
 */
package com.telmeno.core.base.net;

import com.android.volley.VolleyError;

/**
 * The server answered, with a code other than success.
 */
public class StarbabaServerError extends VolleyError {
    private int errorCode;
    private String message;

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
