/*
 * Copies a JSON object's entries into Intent extras, keeping booleans and ints typed and turning
 * everything else into strings.
 */
package unnamed;

import android.content.Intent;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Copies launch parameters into an Intent's extras.
 */
public class IntentExtrasHelper {
    public static void putJsonExtras(Intent intent, JSONObject json) {
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.opt(key);
            if (value instanceof Boolean) {
                intent.putExtra(key, (Boolean) value);
            } else if (value instanceof Integer) {
                intent.putExtra(key, (Integer) value);
            } else {
                // Longs, doubles, nested objects and JSONObject.NULL arrive as text: 2.5 becomes
                // "2.5", and an explicit null becomes "null".
                intent.putExtra(key, String.valueOf(value));
            }
        }
    }

    public static void putExtra(Intent intent, String key, String value) {
        intent.putExtra(key, value);
    }
}
