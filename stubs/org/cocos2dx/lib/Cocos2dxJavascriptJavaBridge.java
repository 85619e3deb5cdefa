// Stand-in for the game engine (Cocos2d-x's JavaScript bridge); the game is a host here. It logs
// each script the app hands the game and keeps the last ones for a test to read; startGame tells the
// app the game has started, as the game does once its scripts are loaded.
package org.cocos2dx.lib;

import android.util.Log;

import com.xmile.hongbao.AppActivity;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {
    private static final int KEPT = 100;
    private static final List<String> scripts = new ArrayList<>();

    /** The game's scripts are loaded: the game tells the app it has started, as its first script does. */
    public static void startGame() {
        Log.i("GameEngine", "started");
        AppActivity.onGameStarted();
    }

    /**
     * The script is only logged and kept (oldest dropped past 100), and the result is always 1;
     * the engine's native evalString runs it.
     */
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
