/*
 * Keeps one NetWatchBean per request key in a static ConcurrentHashMap, so OkHttp event callbacks
 * on any thread can find it. createWatch must run first for a key. It also pulls a numeric id out
 * of the key. Every save method looks up the bean for its key and forwards one call phase to it:
 * DNS, connect, secure connect, request and response headers and bodies, call start, end or
 * failure. An event for a key with no bean is silently ignored.
 */
package com.telmeno.core.base.net.okhttp;

import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.StringResolver;

public class NetWatchUtil {

    /**
     * Shared by all threads. Entries are added or replaced only by createWatch, and nothing shown
     * removes them.
     */
    private static Map<String, NetWatchBean> beans = new ConcurrentHashMap<>();

    public static void createWatch(String key) {
        NetWatchBean bean = new NetWatchBean();
        // StringTokenizer treats the resolved string as a set of single delimiter characters, not
        // as one multi-character separator.
        StringTokenizer st = new StringTokenizer(key, StringResolver.lookup("Ehc="));
        long requestRd = 0;
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            // Only the first token that starts with the prefix is used; later matching tokens are
            // ignored.
            if (token != null && token.startsWith(StringResolver.lookup("X1UI"))) {
                try {
                    // replace strips every occurrence of the prefix, not only the leading one. A
                    // non-numeric remainder leaves requestRd at 0.
                    requestRd = Long.parseLong(token.replace(StringResolver.lookup("X1UI"), ""));
                } catch (Exception e) {

                }
                // The loop stops at the first prefixed token even when its number failed to parse.
                break;
            }
        }
        // Stays 0 when no token carries the prefix, for example a key with no delimiters and no
        // prefix.
        bean.saveRequestRd(requestRd);

        // A second createWatch with the same key replaces the earlier bean and discards what it
        // recorded.
        beans.put(key, bean);
    }

    public static NetWatchBean getWatchBean(String key) {
        // Returns null for a key that createWatch never registered.
        return beans.get(key);
    }

    /**
     * All save methods follow this pattern: they look up the bean and do nothing when it is
     * missing, so events arriving before createWatch are lost.
     */
    public static void saveCallEnd(String key) {
        NetWatchBean netWatchBean = beans.get(key);
        if (netWatchBean != null) {
            netWatchBean.saveCallEnd();
        }
    }

    /**
     * The failure event is recorded on the same bean as the success events; nothing here decides
     * between them.
     */
    public static void saveCallFail(String key) {
        NetWatchBean netWatchBean = beans.get(key);
        if (netWatchBean != null) {
            netWatchBean.saveCallFail();
        }
    }

    public static void saveCallStart(String key) {
        NetWatchBean netWatchBean = beans.get(key);
        if (netWatchBean != null) {
            netWatchBean.saveCallStart();
        }
    }

    public static void saveConnectEnd(String key) {
        NetWatchBean netWatchBean = beans.get(key);
        if (netWatchBean != null) {
            netWatchBean.saveConnectEnd();
        }
    }

    public static void saveConnectStart(String key) {
        NetWatchBean netWatchBean = beans.get(key);
        if (netWatchBean != null) {
            netWatchBean.saveConnectStart();
        }
    }

    public static void saveDnsEnd(String key) {
        NetWatchBean netWatchBean = beans.get(key);
        if (netWatchBean != null) {
            netWatchBean.saveDnsEnd();
        }
    }

    public static void saveDnsStart(String key) {
        NetWatchBean netWatchBean = beans.get(key);
        if (netWatchBean != null) {
            netWatchBean.saveDnsStart();
        }
    }

    public static void saveRequestBodyEnd(String key) {
        NetWatchBean netWatchBean = beans.get(key);
        if (netWatchBean != null) {
            netWatchBean.saveRequestBodyEnd();
        }
    }

    public static void saveRequestBodyStart(String key) {
        NetWatchBean netWatchBean = beans.get(key);
        if (netWatchBean != null) {
            netWatchBean.saveRequestBodyStart();
        }
    }

    public static void saveRequestHeadersEnd(String key) {
        NetWatchBean netWatchBean = beans.get(key);
        if (netWatchBean != null) {
            netWatchBean.saveRequestHeadersEnd();
        }
    }

    public static void saveRequestHeadersStart(String key) {
        NetWatchBean netWatchBean = beans.get(key);
        if (netWatchBean != null) {
            netWatchBean.saveRequestHeadersStart();
        }
    }

    public static void saveResponseBodyEnd(String key) {
        NetWatchBean netWatchBean = beans.get(key);
        if (netWatchBean != null) {
            netWatchBean.saveResponseBodyEnd();
        }
    }

    public static void saveResponseBodyStart(String key) {
        NetWatchBean netWatchBean = beans.get(key);
        if (netWatchBean != null) {
            netWatchBean.saveResponseBodyStart();
        }
    }

    public static void saveResponseHeadersEnd(String key) {
        NetWatchBean netWatchBean = beans.get(key);
        if (netWatchBean != null) {
            netWatchBean.saveResponseHeadersEnd();
        }
    }

    public static void saveResponseHeadersStart(String key) {
        NetWatchBean netWatchBean = beans.get(key);
        if (netWatchBean != null) {
            netWatchBean.saveResponseHeadersStart();
        }
    }

    public static void saveSecureConnectEnd(String key) {
        NetWatchBean netWatchBean = beans.get(key);
        if (netWatchBean != null) {
            netWatchBean.saveSecureConnectEnd();
        }
    }

    /**
     * The last of the phase recorders. It works exactly like the others and needs a prior
     * createWatch for this key.
     */
    public static void saveSecureConnectStart(String key) {
        NetWatchBean netWatchBean = beans.get(key);
        if (netWatchBean != null) {
            netWatchBean.saveSecureConnectStart();
        }
    }

}
