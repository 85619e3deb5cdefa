/*
 * Posts named events to the commerce server as JSON. getInstance returns one shared instance,
 * created lazily through the holder class, which the class loader initializes only once. postEvent
 * builds the body, gets the URL from getUrl and getFunName, and sends the request asynchronously,
 * only logging the outcome.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.Request;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.net.NetServerUtils;
import com.telmeno.core.base.utils.log.LogUtils;

import org.json.JSONObject;

public class EventReportController extends BaseNetController {

    protected EventReportController() {
        super(com.telmeno.core.adcore.core.AdCore.getContext());
    }

    private static class InstanceHolder {
        private static final EventReportController instance = new EventReportController();
    }

    public static EventReportController getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The tag field is left out when tag is null or empty, while name and channelName are put as
     * given. Errors while building the JSON are caught and printed, so callers never see a
     * failure.
     */
    public void postEvent(String name , String tag , String channelName){
        String url =  getUrl(StringResolver.lookup(""));
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringResolver.lookup(""),name);
            if(!TextUtils.isEmpty(tag)){
                jsonObject.put(StringResolver.lookup(""), tag);
            }
            jsonObject.put(StringResolver.lookup(""),channelName);
            requestBuilder().Url(url).Json(jsonObject)
                    .Success(response -> {
                        //上报成功
                        LogUtils.logd(StringResolver.lookup(""),StringResolver.lookup(""));
                    }).Fail((error)->{
                String tips = StringResolver.lookup("")+error.getMessage();
                LogUtils.logd(StringResolver.lookup(""),tips);
            }).Method(Request.Method.POST)
                    .build().request();
        } catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Joins the commerce host, this controller's function name and the given path into a URL.
     */
    @Override
    protected String getUrl(String path) {
        return NetServerUtils.getUrl(NetServerUtils.getHostCommerceNew(),getFunName(), path);
    }

    @Override
    protected String getFunName() {
        return StringResolver.lookup("");
    }

}
