/*
 * Checks the order in which the game engine answers the game at startup: only when the sdk,
 * channel and account flags are all set does it build the clientreadyback script and hand it to
 * the JavaScript bridge. setUp builds a fresh activity, drains its startup work and clears the
 * log, so each test sees only its own output. startedEngine sets two of the three flags. Config
 * read during the readback comes from JsonSpCache, and a debug setting routes the script to
 * PassCheckActivity, which sends it when the user enters.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.xmile.hongbao.AppActivity;
import com.xmile.hongbao.data.AppGlobalData;
import com.xmile.hongbao.def.AppConfigDef;
import com.xmile.hongbao.view.PassCheckActivity;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class StartUpSequenceTest {
    private AppActivity activity;

    @Before
    public void setUp() {
        // the engine's handler is static: bind it to this test's main looper
        GameEngineMgr.mainHandler = new Handler(Looper.getMainLooper());
        // The activity is built only after the handler is rebound, so work it posts lands on this
        // looper.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing after the startup work leaves only the logs the test itself causes.
        ShadowLog.clear();
        // These globals are expected to appear in the readback JSON.
        AppGlobalData.OAID = "oaid-1";
        AppGlobalData.channelCode = "2001";
    }

    @After
    public void tearDown() {
        // These statics outlive the test, so without this reset later tests would inherit a
        // changed channel mode.
        AppConfigDef.naturedebug = 0;
        AppGlobalData.isNatureChannel = false;
    }

    private static String log() {
        return ShadowLog.getLogsForTag("AdLogger").stream().map(item -> item.msg).collect(Collectors.joining("\n"));
    }

    private static String lastScript() {
        List<String> scripts = Cocos2dxJavascriptJavaBridge.received();
        // Throws if the bridge has not received any script yet.
        return scripts.get(scripts.size() - 1);
    }

    /** The engine as AppActivity starts it, with sdk and channel ready and the account not yet. */
    private GameEngineMgr startedEngine() {
        GameEngineMgr engine = new GameEngineMgr();
        engine.init(activity);
        engine.setSdkReady();
        engine.setChannelReady();
        shadowOf(Looper.getMainLooper()).idle();
        // Two of the three flags must not be enough to send the readback.
        assertFalse(engine.isReadbackDone());
        return engine;
    }

    @Test
    public void readbackReachesTheGameOnlyWhenEveryFlagIsSet() {
        GameEngineMgr engine = startedEngine();
        assertTrue(log().contains("isXmAccountReady:false"));

        engine.setAccountReady();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(engine.isReadbackDone());
        String log = log();
        assertTrue(log.contains("run back:xm_jsbridge_clientreadyback('{"));
        String readback = lastScript();
        assertTrue(readback.startsWith("xm_jsbridge_clientreadyback('{"));
        assertTrue(readback.contains("\"oaid\":\"oaid-1\""));
        // The version and channel appear in the logged JSON alongside the oaid.
        assertTrue(log.contains("\"versionCode\":\"1.0.0\""));
        assertTrue(log.contains("\"channelCode\":\"2001\""));
        assertTrue(log.contains("\"oaid\":\"oaid-1\""));
    }

    @Test
    public void malformedOrIncompleteRealNameConfigLeavesTheReadbackToTheGame() throws Exception {
        // Each entry lacks at least one of version, channel and onoff, and the second case is not
        // JSON at all. Both cases are expected to let the readback be sent as usual.
        String incomplete = "[{\"onoff\":1},{\"version\":\"1.0.0\",\"onoff\":1},{\"version\":\"1.0.0\",\"channel\":\"2001\"}]";
        for (String realName : new String[]{incomplete, "{not json"}) {
            new JsonSpCache().save(new JSONObject().put("Real_Name", realName));
            GameEngineMgr engine = startedEngine();
            // Cleared again so the check sees only what follows setAccountReady.
            ShadowLog.clear();
            engine.setAccountReady();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ShadowLog.getLogsForTag("GameEngine").stream()
                    .anyMatch(item -> item.msg.startsWith("xm_jsbridge_clientreadyback('{")));
        }
    }

    @Test
    public void naturalChannelOpensPassCheckWithTheReadback() {
        // With this debug value the readback is expected to go to the pass-check screen instead of
        // the game.
        AppConfigDef.naturedebug = 2;
        GameEngineMgr engine = startedEngine();
        engine.setAccountReady();
        shadowOf(Looper.getMainLooper()).idle();
        // The readback is not marked done while it waits in the pass-check screen.
        assertFalse(engine.isReadbackDone());

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PassCheckActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("backString").startsWith("xm_jsbridge_clientreadyback('{"));

        PassCheckActivity pass = Robolectric.buildActivity(PassCheckActivity.class, intent).setup().get();
        assertNotNull(PassCheckActivity.instance);
        // Entering is expected to close the screen and send the held script to the bridge
        // unchanged.
        pass.findViewById(com.xmile.hongbao.R.id.pass_check_enter).performClick();
        assertTrue(pass.isFinishing());
        assertEquals(intent.getStringExtra("backString"), lastScript());
    }
}
