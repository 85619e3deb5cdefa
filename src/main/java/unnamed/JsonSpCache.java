/*
 * Persists one JSONObject as a string in a preferences file and reads it back.
 */
package unnamed;

import android.text.TextUtils;

import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.base.utils.sp.SharePrefenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonSpCache {
    private final SharePrefenceUtils prefs
            = new SharePrefenceUtils(AdCore.getContext(), StringFog.decrypt(""));

    public void save(JSONObject data){
        prefs.putString(StringFog.decrypt(""), data.toString());
    }

    public JSONObject load(){
        String content = prefs.getString(StringFog.decrypt(""));
        JSONObject jsonObject = null;
        // An absent or empty stored string yields a new empty object; content that fails to parse
        // is logged and load returns null, so callers must handle both cases.
        if(TextUtils.isEmpty(content)){
            jsonObject = new JSONObject();
        } else {
            try {
                jsonObject = new JSONObject(content);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }
}
