/*
 * Posts a one-time activation record to a reporting endpoint, choosing the test or production host
 * from the debug flag. reportActivation is the entry point. postActivation requires the game id,
 * signature and channel code to be non-empty, builds a JSON body from them and queues an
 * asynchronous POST whose result is only logged. The static sReported flag is shared by all calls,
 * and it blocks a repeat only when the caller passes fromClick.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.xmile.hongbao.data.AppGlobalData;
import com.xmile.hongbao.def.AppConfigDef;
import com.xmile.hongbao.utils.AdLogger;

import okhttp3.Call;
import okhttp3.MediaType;

public class AdbActivationReporter {
    /**
     * Set after every attempt, even one that postActivation skipped because data was missing, so a
     * later click-triggered call will not retry.
     */
    static private boolean sReported = false;

    /**
     * A call with fromClick false always posts, even after an earlier report.
     */
    public static void reportActivation(boolean fromClick) {
        if (fromClick && sReported) {
            return;
        }
        if (AppConfigDef.debug) {
            postActivation("https://testapi.report-service.example/callshow-account/openapi/adb/active");
        } else {
            postActivation("https://api.report-service.example/callshow-account/openapi/adb/active");
        }
        sReported = true;
    }

    private static void postActivation(String url) {
        if (TextUtils.isEmpty(AppConfigDef.gameId)) {
            return;
        }
        if (TextUtils.isEmpty(AppGlobalData.signatureD)) {//签名为空，不上报激活
            return;
        }
        if (TextUtils.isEmpty(AppGlobalData.channelCode)) {//渠道号为空，不上报激活
            return;
        }
        try {
            ReportParams params = new ReportParams();
            // Integer.valueOf throws NumberFormatException for a non-numeric id; the catch below
            // swallows it and nothing is sent.
            params.gameId = Integer.valueOf(AppConfigDef.gameId);
            params.signature = AppGlobalData.signatureD;
            params.channelCode = Integer.valueOf(AppGlobalData.channelCode);
            String jsonString = new Gson().toJson(params);
            AdLogger.debug("ReportMiyoo: 开始上报" + " url: " + url + " param: " + jsonString);
            // The endpoint URL is passed through setPosId. enqueue returns at once and the
            // callbacks run later.
            HttpClient.post().setPosId(url).setContent(jsonString)
                    .setMediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build().enqueue(new HttpCallback() {
                @Override
                public void onFailure(Call call, Exception e, int id) {
                    AdLogger.debug("ReportMiyoo: 上报失败" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    AdLogger.info("ReportMiyoo::上报成功：" + response);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
