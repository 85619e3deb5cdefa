/*
 * Eager singleton that records two inputs of device activation from whichever thread reports them.
 * Each setter logs both current values, and nothing here acts on them.
 */
package com.telmeno.core.deviceActivate;

import com.telmeno.core.base.utils.log.LogUtils;

/**
 * Keeps what the device activation waits on: the OAID result (3 ok, 4 failed) and whether the device account logged in.
 */
public class DeviceActivation {
    private static final DeviceActivation instance = new DeviceActivation();
    /**
     * Volatile so a value written on a callback thread is seen by other threads; it is 0 until
     * onOaidResult runs.
     */
    private volatile int oaidResult;
    private volatile boolean withDevice;

    public static DeviceActivation getInstance() {
        return instance;
    }

    public void onOaidResult(int result) {
        oaidResult = result;
        LogUtils.logi("DeviceActivation", "oaid result " + result + ", device login " + withDevice);
    }

    public void setWithDevice(boolean withDevice) {
        this.withDevice = withDevice;
        LogUtils.logi("DeviceActivation", "oaid result " + oaidResult + ", device login " + withDevice);
    }
}
