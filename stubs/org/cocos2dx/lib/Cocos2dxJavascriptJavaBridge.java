// Stand-in for the game engine (Cocos2d-x's JavaScript bridge); the game is a host here. It logs
// each script the app hands the game and keeps the last ones for a test to read.
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {
    private static final int KEPT = 100;
    private static final List<String> scripts = new ArrayList<>();

    public static synchronized int evalString(String script) {
        Log.i("GameEngine", script);
        scripts.add(script);
        if (scripts.size() > KEPT) {
            scripts.remove(0);
        }
        return 1;
    }

    public static synchronized List<String> received() {
        return new ArrayList<>(scripts);
    }
}
