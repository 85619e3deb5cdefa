/*
 * Treats the intercepted string as a JSON request and opens an in-app web page when its api name
 * matches a fixed value and it carries an extras object. Options from extras are copied into an
 * Intent, each with its own default. The web URL is also stored with an ad path built from the
 * scene code and ad id. The extras type picks one of two web view activities. Returns true only
 * after the activity has started; anything else returns false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telmeno.core.adcore.web.CommonWebViewActivity;
import com.telmeno.core.adcore.web.CommonWebViewStyle1Activity;
import com.telmeno.core.base.common.ad.SceneAdPath;
import com.telmeno.core.statistics.StatisticsUtil;

import org.json.JSONObject;

/*
解析json格式的请求，并用内置网页打开
 */
public class JsonWebViewOpener extends ChainedUrlInterceptor {
    @Override
    public boolean canIntercept(Context context, String url) {
        try {
            // A string that is not a JSON object throws here and ends in the catch, giving false.
            JSONObject inputParams = new JSONObject(url);
            String apiName = inputParams.optString(StringResolver.lookup(""));
            JSONObject extras = inputParams.optJSONObject(StringResolver.lookup(""));
            // Both conditions must hold; otherwise nothing is started and false is returned.
            if (!TextUtils.isEmpty(apiName) && apiName.equals(StringResolver.lookup(""))
                    && extras != null) {
                // A missing type reads as 0, which selects CommonWebViewActivity below.
                int type = extras.optInt(StringResolver.lookup(""));
                Intent openIntent = new Intent();
                openIntent.putExtra(StringResolver.lookup(""), type);
                openIntent.putExtra(StringResolver.lookup(""), extras.optString(StringResolver.lookup("")));
                String webUrl = extras.optString(StringResolver.lookup(""));
                openIntent.putExtra(StringResolver.lookup(""), webUrl);
                // Each boolean option has its own default for when it is absent, true or false as
                // written.
                openIntent.putExtra(StringResolver.lookup(""), extras.optBoolean(StringResolver.lookup(""), true));
                openIntent.putExtra(StringResolver.lookup(""), extras.optBoolean(StringResolver.lookup(""), false));
                openIntent.putExtra(StringResolver.lookup(""), extras.optBoolean(StringResolver.lookup(""), false));
                openIntent.putExtra(StringResolver.lookup(""), extras.optString(StringResolver.lookup("")));
                openIntent.putExtra(StringResolver.lookup(""), extras.optBoolean(StringResolver.lookup(""), false));
                openIntent.putExtra(StringResolver.lookup(""), extras.optBoolean(StringResolver.lookup(""), false));
                openIntent.putExtra(StringResolver.lookup(""), extras.optBoolean(StringResolver.lookup(""), false));
                openIntent.putExtra(StringResolver.lookup(""), extras.optBoolean(StringResolver.lookup(""), true));
                openIntent.putExtra(StringResolver.lookup(""), extras.optString(StringResolver.lookup("")));
                openIntent.putExtra(StringResolver.lookup(""), extras.optBoolean(StringResolver.lookup(""), false));
                openIntent.putExtra(StringResolver.lookup(""), extras.optString(StringResolver.lookup("")));
                openIntent.putExtra(StringResolver.lookup(""), extras.optString(StringResolver.lookup("")));
                openIntent.putExtra(StringResolver.lookup(""), extras.optString(StringResolver.lookup("")));
                openIntent.putExtra(StringResolver.lookup(""), extras.optString(StringResolver.lookup("")));
                openIntent.putExtra(StringResolver.lookup(""), extras.optString(StringResolver.lookup("")));
                openIntent.putExtra(StringResolver.lookup(""), extras.optString(StringResolver.lookup("")));
                openIntent.putExtra(StringResolver.lookup(""), extras.optBoolean(StringResolver.lookup(""), true));
                openIntent.putExtra(StringResolver.lookup(""), extras.optBoolean(StringResolver.lookup(""), true));
                String sceneCode = extras.optString(StringResolver.lookup(""));
                String scene_adID = extras.optString(StringResolver.lookup(""));
                openIntent.putExtra(StringResolver.lookup(""), sceneCode);
                openIntent.putExtra(StringResolver.lookup(""), scene_adID);
                // The plain webUrl stays under its own key; this copy carries the scene path.
                String urlWithSceneAdId = StatisticsUtil.insertAdPathToUrl(webUrl, new SceneAdPath(sceneCode, scene_adID));
                openIntent.putExtra(StringResolver.lookup(""), urlWithSceneAdId);
                // Needed because the context may not be an Activity, and starting an activity from
                // a non-Activity context requires a new task.
                openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // No default is given, so a missing key reads as false.
                openIntent.putExtra(StringResolver.lookup(""), extras.optBoolean(StringResolver.lookup("")));
                IntentExtrasHelper.putJsonExtras(openIntent,extras);
                IntentExtrasHelper.putExtra(openIntent,StringResolver.lookup(""),webUrl);
                // Type 1 chooses the style-1 activity and sets two more flags to false; any other
                // type uses the common activity.
                if( type == 1){
                    openIntent.setClass(context, CommonWebViewStyle1Activity.class);
                    openIntent.putExtra(StringResolver.lookup(""), false);
                    openIntent.putExtra(StringResolver.lookup(""), false);
                } else {
                    String mainTitle = extras.optString(StringResolver.lookup(""));
                    openIntent.setClass(context, CommonWebViewActivity.class);
                }
                // If startActivity throws, the catch prints it and returns false, even though the
                // request matched.
                context.startActivity(openIntent);
                return true;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
