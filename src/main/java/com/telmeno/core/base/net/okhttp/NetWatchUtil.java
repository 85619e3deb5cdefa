package com.telmeno.core.base.net.okhttp;

import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.StringResolver;

public class NetWatchUtil {

    private static Map<String, NetWatchBean> beans = new ConcurrentHashMap<>();

    public static void createWatch(String isInitConfig) {
        NetWatchBean bean = new NetWatchBean();
        StringTokenizer st = new StringTokenizer(isInitConfig, StringResolver.lookup("Ehc="));
        long localeId = 0;
        while (st.hasMoreTokens()) {
            String str = st.nextToken();
            if (str != null && str.startsWith(StringResolver.lookup("X1UI"))) {
                try {
                    localeId = Long.parseLong(str.replace(StringResolver.lookup("X1UI"), ""));
                } catch (Exception e) {

                }
                break;
            }
        }
        bean.saveRequestRd(localeId);

        beans.put(isInitConfig, bean);
    }

    public static NetWatchBean getWatchBean(String isInitConfig) {
        return beans.get(isInitConfig);
    }

    public static void saveCallEnd(String isInitConfig) {
        NetWatchBean netWatchBean = beans.get(isInitConfig);
        if (netWatchBean != null) {
            netWatchBean.saveCallEnd();
        }
    }

    public static void saveCallFail(String isInitConfig) {
        NetWatchBean netWatchBean = beans.get(isInitConfig);
        if (netWatchBean != null) {
            netWatchBean.saveCallFail();
        }
    }

    public static void saveCallStart(String isInitConfig) {
        NetWatchBean netWatchBean = beans.get(isInitConfig);
        if (netWatchBean != null) {
            netWatchBean.saveCallStart();
        }
    }

    public static void saveConnectEnd(String isInitConfig) {
        NetWatchBean netWatchBean = beans.get(isInitConfig);
        if (netWatchBean != null) {
            netWatchBean.saveConnectEnd();
        }
    }

    public static void saveConnectStart(String isInitConfig) {
        NetWatchBean netWatchBean = beans.get(isInitConfig);
        if (netWatchBean != null) {
            netWatchBean.saveConnectStart();
        }
    }

    public static void saveDnsEnd(String isInitConfig) {
        NetWatchBean netWatchBean = beans.get(isInitConfig);
        if (netWatchBean != null) {
            netWatchBean.saveDnsEnd();
        }
    }

    public static void saveDnsStart(String isInitConfig) {
        NetWatchBean netWatchBean = beans.get(isInitConfig);
        if (netWatchBean != null) {
            netWatchBean.saveDnsStart();
        }
    }

    public static void saveRequestBodyEnd(String isInitConfig) {
        NetWatchBean netWatchBean = beans.get(isInitConfig);
        if (netWatchBean != null) {
            netWatchBean.saveRequestBodyEnd();
        }
    }

    public static void saveRequestBodyStart(String isInitConfig) {
        NetWatchBean netWatchBean = beans.get(isInitConfig);
        if (netWatchBean != null) {
            netWatchBean.saveRequestBodyStart();
        }
    }

    public static void saveRequestHeadersEnd(String isInitConfig) {
        NetWatchBean netWatchBean = beans.get(isInitConfig);
        if (netWatchBean != null) {
            netWatchBean.saveRequestHeadersEnd();
        }
    }

    public static void saveRequestHeadersStart(String isInitConfig) {
        NetWatchBean netWatchBean = beans.get(isInitConfig);
        if (netWatchBean != null) {
            netWatchBean.saveRequestHeadersStart();
        }
    }

    public static void saveResponseBodyEnd(String isInitConfig) {
        NetWatchBean netWatchBean = beans.get(isInitConfig);
        if (netWatchBean != null) {
            netWatchBean.saveResponseBodyEnd();
        }
    }

    public static void saveResponseBodyStart(String isInitConfig) {
        NetWatchBean netWatchBean = beans.get(isInitConfig);
        if (netWatchBean != null) {
            netWatchBean.saveResponseBodyStart();
        }
    }

    public static void saveResponseHeadersEnd(String isInitConfig) {
        NetWatchBean netWatchBean = beans.get(isInitConfig);
        if (netWatchBean != null) {
            netWatchBean.saveResponseHeadersEnd();
        }
    }

    public static void saveResponseHeadersStart(String isInitConfig) {
        NetWatchBean netWatchBean = beans.get(isInitConfig);
        if (netWatchBean != null) {
            netWatchBean.saveResponseHeadersStart();
        }
    }

    public static void saveSecureConnectEnd(String isInitConfig) {
        NetWatchBean netWatchBean = beans.get(isInitConfig);
        if (netWatchBean != null) {
            netWatchBean.saveSecureConnectEnd();
        }
    }

    public static void saveSecureConnectStart(String isInitConfig) {
        NetWatchBean netWatchBean = beans.get(isInitConfig);
        if (netWatchBean != null) {
            netWatchBean.saveSecureConnectStart();
        }
    }

}
