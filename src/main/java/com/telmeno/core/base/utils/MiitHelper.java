/*
 * Asks the MSA SDK for device ids and reduces the outcome to one of two calls on the OaidCallback
 * given at construction: the OAID string, or an error code. getDeviceIds starts the request with
 * this object as the SDK listener. An immediate failure code is reported there, while a pending or
 * successful start leaves the answer to OnSupport.
 */
package com.telmeno.core.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.bun.miitmdid.core.ErrorCode;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.telmeno.core.OaidFetcher;

/**
 * Gets the OAID through the MSA SDK and hands it (or the SDK's error code) to the callback.
 */
public class MiitHelper implements IIdentifierListener {
    private final OaidFetcher.OaidCallback listener;

    public MiitHelper(OaidFetcher.OaidCallback callback) {
        listener = callback;
    }

    public void getDeviceIds(Context context) {
        int code = MdidSdkHelper.InitSdk(context, true, this);
        // 0 and the delay code both leave the answer to OnSupport; any other code is handed to
        // OnError unchanged.
        if (code != 0 && code != ErrorCode.INIT_ERROR_RESULT_DELAY) {
            listener.OnError(code);
        }
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        // A null supplier, a false isSupport or an empty OAID all end in the same no-support error
        // code, so the callback never receives an empty id.
        String oaid = supplier != null ? supplier.getOAID() : null;
        if (isSupport && !TextUtils.isEmpty(oaid)) {
            listener.OnOAIDAvalid(oaid);
        } else {
            listener.OnError(ErrorCode.INIT_ERROR_DEVICE_NOSUPPORT);
        }
    }
}
