// Stand-in for the MSA OAID SDK's com.bun.miitmdid.core.MdidSdkHelper (not served):
// a supporting device answers its OAID right away.
package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Build;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.UUID;

public class MdidSdkHelper {
    /**
     * Always reports support and returns 0; the real SDK can fail.
     */
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        String oaid = UUID.nameUUIDFromBytes(Build.FINGERPRINT.getBytes()).toString();
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public String getOAID() {
                return oaid;
            }
        });
        return 0;
    }
}
