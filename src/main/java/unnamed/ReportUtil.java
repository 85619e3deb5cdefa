/*
 * Sends analytics events to AdCore.trackEvent after filtering them against a "DaDian_Point" list
 * in the current config. For each config entry whose event name matches, the listed properties are
 * stripped from the payload. The event is dropped when such an entry lists no properties, or when
 * stripping leaves the payload empty.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telmeno.core.adcore.core.AdCore;
import com.xmile.hongbao.data.DadianPointBean;
import com.xmile.hongbao.utils.AdLogger;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportUtil {

    /**
     * Any exception while building the one-key object is printed, and the event is not sent.
     */
    public static void reportEvent(String event,String key,String value) {
        try {
            JSONObject object = new JSONObject();
            object.put(key,value);
            reportEventWithJson(event,object);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Removes properties from the caller's JSONObject in place, so the caller sees the stripped
     * object afterwards.
     */
    public static void reportEventWithJson(String event,JSONObject jsonObject) {
        JSONObject config = ConfigManager.getInstance().getConfig();
        boolean blocked = false;
        try {
            if(config != null && config.has("DaDian_Point")){
                Type type = new TypeToken<List<DadianPointBean>>() {

                }.getType();
                List<DadianPointBean> dadianPointBeans = (List<DadianPointBean>) new Gson().fromJson(config.getString("DaDian_Point"), type);
                if(dadianPointBeans!= null && dadianPointBeans.size()>0){
                    for(int i=0;i<dadianPointBeans.size();i++){
                        // Every matching entry is applied and blocked is never reset, so one
                        // blocking entry drops the event. Example: an entry with props ["a"] and
                        // payload {"a":1} leaves {} and blocks, while payload {"a":1,"b":2} is
                        // sent as {"b":2}.
                        if(dadianPointBeans.get(i).getEventName().equals(event) && dadianPointBeans.get(i).getEventProp() != null && dadianPointBeans.get(i).getEventProp().size()>0){
                            for(String prop:dadianPointBeans.get(i).getEventProp()){
                                if(jsonObject != null && jsonObject.has(prop)){
                                    jsonObject.remove(prop);
                                }
                            }
                            if(jsonObject == null || jsonObject.toString().equals("{}")){
                                blocked = true;
                            }
                        }else if(dadianPointBeans.get(i).getEventName().equals(event) && (dadianPointBeans.get(i).getEventProp() == null || dadianPointBeans.get(i).getEventProp().size() == 0)){
                            blocked = true;
                        }
                    }
                }
            }
            if(!blocked){
                AdLogger.log("ReportUtil2::reportByShenCe->"+event+": jsonObject："+(jsonObject == null?"null":jsonObject.toString()));
                AdCore.trackEvent(event, jsonObject);
            }else{
                AdLogger.log("ReportUtil2屏蔽打点::reportByShenCe->"+event+": jsonObject："+(jsonObject == null?"null":jsonObject.toString()));
            }

        }catch (JSONException e){
            // Only JSONException is handled here; other runtime exceptions, such as those from
            // Gson parsing, reach the caller.
            e.printStackTrace();
            AdLogger.log("ReportUtil2"+e.getMessage());
        }


    }

}
