/*
 * Adds an ad path's activity entrance and source to launch data, either inside a nested object of
 * a JSON string or as query parameters on a URL.
 */
package com.telmeno.core.statistics;

import android.net.Uri;
import android.text.TextUtils;

import com.telmeno.core.base.common.ad.SceneAdPath;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringResolver;

public class StatisticsUtil {
    public static String insertAdPathToLaunchJson(String jsonParam, SceneAdPath adPath){
        try {
            JSONObject jsonObject = new JSONObject(jsonParam);

            // A missing nested object is replaced with a new one.
            JSONObject innerJsonObject = jsonObject.optJSONObject(StringResolver.lookup(""));
            if(innerJsonObject==null) {
                innerJsonObject = new JSONObject();
            }
            innerJsonObject.put(StringResolver.lookup(""), adPath.getActivityEntrance());
            innerJsonObject.put(StringResolver.lookup(""), adPath.getActivitySource());
            // The inner object is put back after it is filled, which is needed when it was newly
            // created. On a JSONException the original string is returned unchanged.
            jsonObject.put(StringResolver.lookup(""), innerJsonObject);
            jsonParam = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonParam;
    }
    public static String insertAdPathToUrl(String urlParam, SceneAdPath adPath){
        // A null or empty URL is returned as it is, with nothing appended.
        if(TextUtils.isEmpty(urlParam)){
            return urlParam;
        }
        Uri.Builder builder = Uri.parse(urlParam).buildUpon();
        String activityEntrance = adPath.getActivityEntrance();
        builder.appendQueryParameter(StringResolver.lookup(""), activityEntrance);

        String activitySource = adPath.getActivitySource();
        builder.appendQueryParameter(StringResolver.lookup(""), activitySource);

        return builder.toString();
    }

}
