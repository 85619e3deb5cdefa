// Stand-in for the MSA OAID SDK's com.bun.miitmdid.core.ErrorCode (not served): its init result codes.
package com.bun.miitmdid.core;

public class ErrorCode {
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;
    public static final int INIT_ERROR_RESULT_DELAY = 1008614;
}
