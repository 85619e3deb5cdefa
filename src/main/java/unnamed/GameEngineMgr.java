/*
 * Gates the start of the Cocos2d-x JavaScript game on native readiness. Separate states track the
 * SDK, game engine, channel, account and config; once SDK, game, account and channel are all
 * finished, runClientReadyback builds a JSON init payload for the JS side. Each setter marks its
 * state finished only once, reports an event and, except for config, posts runClientReadyback to
 * the main thread, so whichever required state finishes last triggers the payload. init must run
 * before the account, channel, config and SDK setters, because they dereference the states it
 * creates. startReadyPolling runs a 200 ms timer for up to 60 s that keeps re-requesting the
 * account and config until both are ready. Nature-channel users get the payload through
 * PassCheckActivity; others have it evaluated in JS directly, after a real-name check.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.telmeno.core.api.AntiAddictionAPI;
import com.telmeno.core.api.ProtocolClickListener;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.support.functions.ProtocolPages;
import com.xmile.hongbao.AppActivity;
import com.xmile.hongbao.data.AppGlobalData;
import com.xmile.hongbao.data.RealNameConfigBean;
import com.xmile.hongbao.def.AppConfigDef;
import com.xmile.hongbao.utils.AdLogger;
import com.xmile.hongbao.view.PassCheckActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class GameEngineMgr {
    /**
     * onResume forwards a resume to JS only when both started and visible are true; onPause checks
     * neither.
     */
    public boolean visible;
    public boolean started;

    /**
     * The tick length of every timer here, and the amount each failed readiness check adds to a
     * state's count.
     */
    private final int tickIntervalMillis = 200;
    /**
     * 6 * 10 * 1000 = 60000 ms, the total polling window of startReadyPolling.
     */
    private final int timeoutMillis = 6 * 10 * 1000;
    /**
     * Set true only when the readback is evaluated directly on the non-nature path. It is set back
     * to false when the payload is routed to PassCheckActivity instead.
     */
    private boolean readbackDone = false;//是否已经回调客户端

    /**
     * Lazily creates the shared instance on the first call.
     */
    public static GameEngineMgr getInstance() {
        if (instance == null) {
            instance = new GameEngineMgr();
        }
        return instance;
    }

    private static GameEngineMgr instance;


    /**
     * scheduleReadyBack posts through this handler, so runClientReadyback runs on the main looper.
     * That thread starts activities and CountDownTimers.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    private Object host;
    private ScanCursor sdkReadyState; //sdk
    private ScanCursor gameReadyState; //游戏资源
    private ScanCursor channelReadyState; // 渠道信息
    private ScanCursor accountReadyState;  //账号
    private ScanCursor configReadyState;  //配置

    public GameEngineMgr() {
        visible = false;
        started = false;
    }


    /**
     * 检测账号
     *
     * @return
     */
    private boolean checkUserReady() {
        if (isAccountReady()) {
            return true;
        } else {
            // Each failed call adds one tick (200 ms) to count. When count reaches position, count
            // resets to 0 and the account is fetched again; with a position of 3000, that is every
            // 15th failing tick.
            accountReadyState.count += tickIntervalMillis;
            if (accountReadyState.count >= accountReadyState.position) {
                accountReadyState.count = 0;
                //重新获取账号
                AdLogger.info("GameEngineMgr::checkXMUserIdReady->重新获取示例账号");
                ConfigManager.getInstance().fetchAccount();
            }
        }
        return false;
    }

    /**
     * 检测配置是否获取到
     *
     * @return
     */
    private boolean checkConfigReady() {
        if (isConfigReady()) {
            return true;
        } else {
            // Counts the same way as the account check. fetchConfig(null) is called only to
            // trigger a refetch, and its return value is ignored here.
            configReadyState.count += tickIntervalMillis;
            if (configReadyState.count >= configReadyState.position) {
                configReadyState.count = 0;
                //重新获取配置
                AdLogger.info("GameEngineMgr::checkXMUserIdReady->重新获取示例配置");
                ConfigManager.getInstance().fetchConfig(null);
            }
        }
        return false;
    }

    public void init(Object host) {

        // Rebuilds every state except gameReadyState, which keeps its value if setUserReady
        // already created it, so a game-ready signal that arrives before init is kept. Calling
        // init again resets account, channel, SDK and config progress.
        this.host = host;

        if (gameReadyState == null) {
            gameReadyState = new ScanCursor();
        }

        // Account and config are the only states built with an argument of 3000. They are also the
        // only ones whose count the polling checks compare against position.
        accountReadyState = new ScanCursor(3000);

        channelReadyState = new ScanCursor();

        sdkReadyState = new ScanCursor();

        //配置
        configReadyState = new ScanCursor(3000);

    }

    public void invokeJs(String js) {
        // The readiness check only logs. The script is evaluated through the Cocos2d-x bridge in
        // every case.
        if (!isGameReady()) {
            AdLogger.error("GameEngineMgr::invoke->游戏引擎还未启动");
        }
        Cocos2dxJavascriptJavaBridge.evalString(js);
    }

    public boolean isReadbackDone() {
        return readbackDone;
    }

    public boolean isGameReady() {
        // Returns true unconditionally, so every game-readiness guard in this class passes.
        return true;
    }

    public boolean isAccountReady() {
        // Null-safe readiness getter: false until init creates the state, then the state's
        // finished flag. The three getters below follow the same rule.
        if (accountReadyState == null) {
            return false;
        }
        return accountReadyState.finished;
    }


    public boolean isChannelReady() {
        if (channelReadyState == null) {
            return false;
        }
        return channelReadyState.finished;
    }

    public boolean isConfigReady() {
        if (configReadyState == null) {
            return false;
        }
        return configReadyState.finished;
    }

    public boolean isSdkReady() {
        if (sdkReadyState == null) {
            return false;
        }
        return sdkReadyState.finished;
    }

    public void onPause() {
        // The pause is forwarded whenever isGameReady holds, without the started and visible
        // checks that onResume applies.
        if (isGameReady()) {
            invokeJs("xm_jsbridge_onpause()");

        }
    }

    public void onResume() {
        if (isGameReady() && started) {
            if (visible) {
                invokeJs("xm_jsbridge_onresume()");
            }
        }
    }


    public void scheduleReadyBack() {
        // Posting instead of calling directly runs the readback on the main thread and lets the
        // calling setter return before the payload is built.
        mainHandler.post(() -> runClientReadyback());
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * 引擎启动回调
     */
    public void setUserReady() {
        // Created lazily so this setter can run before init; init then keeps the same object.
        if (gameReadyState == null) {
            gameReadyState = new ScanCursor();
        }
        if (!gameReadyState.finished) {
            AdLogger.info("");
            gameReadyState.finished = true;
            ReportUtil.reportEvent(AnalyticsKeys.joinPrepare, AnalyticsKeys.position, "900");
            scheduleReadyBack();
        }
    }

    /*账号准备信息*/
    public void setAccountReady() {
        // Unlike setUserReady, this setter and the three below need init to have created their
        // state. Each fires at most once until init replaces the state.
        if (!accountReadyState.finished) {
            AdLogger.info("GameEngineMgr::setXmAccountReady->示例账号准备完毕");
            accountReadyState.finished = true;
            ReportUtil.reportEvent(AnalyticsKeys.joinPrepare, AnalyticsKeys.position, "902");
            scheduleReadyBack();
        }
    }

    /*渠道准备信息*/
    public void setChannelReady() {
        if (!channelReadyState.finished) {
            AdLogger.info("GameEngineMgr::setXmChannelReady->示例渠道准备完毕");
            channelReadyState.finished = true;
            ReportUtil.reportEvent(AnalyticsKeys.joinPrepare, AnalyticsKeys.position, "903");
            scheduleReadyBack();
        }
    }

    /*配置准备完毕*/
    public void setConfigReady() {
        // Does not schedule a readback, because runClientReadyback does not wait on config. Config
        // readiness only ends the polling through isReady.
        if (!configReadyState.finished) {
            AdLogger.info("GameEngineMgr::setXmConfigReady->示例配置准备完毕");
            configReadyState.finished = true;
            ReportUtil.reportEvent(AnalyticsKeys.joinPrepare, AnalyticsKeys.position, "901");
        }
    }

    /*sdk准备*/
    public void setSdkReady() {
        if (!sdkReadyState.finished) {
            AdLogger.info("GameEngineMgr::setXmSDKReady->示例sdk初始化完毕");
            sdkReadyState.finished = true;
            ReportUtil.reportEvent(AnalyticsKeys.joinPrepare, AnalyticsKeys.position, "904");
            scheduleReadyBack();
        }
    }

    /**
     * 启动 轮询状态计时器
     */
    public void startReadyPolling() {
        // Every 200 ms the timer checks account and config, and cancels itself once both are
        // ready. Otherwise it stops when the 60000 ms window ends.
        new CountDownTimer(timeoutMillis, tickIntervalMillis) {
            @Override
            public void onTick(long l) {
                if (isReady()) {
                    this.cancel();
                }

            }

            @Override
            public void onFinish() {
                this.cancel();
            }
        }.start();
    }

    /**
     * 检测账号与配置是否准备完毕
     *
     * @return
     */
    private boolean isReady() {
        // The && short-circuits, so config is counted and refetched only after the account is
        // ready.
        if (checkUserReady() && checkConfigReady()) {
            return true;
        }
        return false;
    }


    /**
     * 通知Js渠道号、用户id等初始化信息
     */
    private void runClientReadyback() {
        // Config is not part of this gate; only SDK, game, account and channel are required.
        if (isSdkReady() && isGameReady() && isAccountReady() && isChannelReady()) {
            AdLogger.info("GameEngineMgr::runClientReadyback->all ready! ");
            //未获取到userId时自动生成
            if (TextUtils.isEmpty(AppGlobalData.xmUserId)) {
                // With no user id yet, the current epoch millisecond count, written as a decimal
                // string, becomes the id.
                AppGlobalData.xmUserId = "" + System.currentTimeMillis();
                AdLogger.info("GameEngineMgr::runClientReadyback->xmUserId 未获取到,自动生成: " + AppGlobalData.xmUserId);
            }
            JSONObject jsonObject = new JSONObject();
            String initJs = "";
            try {
                // Debug values in AppConfigDef override fetched ones. A non-empty channeldebug
                // replaces the channel code; naturedebug 1 forces non-nature, while 2 forces
                // nature and clears the channel code. Any other value leaves both as fetched.
                if (!TextUtils.isEmpty(AppConfigDef.channeldebug)) {
                    AppGlobalData.channelCode = AppConfigDef.channeldebug;
                }
                if (AppConfigDef.naturedebug == 1) {
                    AppGlobalData.isNatureChannel = false;
                } else if (AppConfigDef.naturedebug == 2) {
                    AppGlobalData.isNatureChannel = true;
                    AppGlobalData.channelCode = "";
                }


                jsonObject.put("debug", AppConfigDef.debug);
                jsonObject.put("gameid", AppConfigDef.gameId);
                jsonObject.put("gameName", AppConfigDef.gameName);
                jsonObject.put("hotupdateurl", AppConfigDef.hotUpdateUrl);
                jsonObject.put("gameserverurl", AppConfigDef.gameServerUrl);
                jsonObject.put("versionCode", AppGlobalData.versionName);
                jsonObject.put("userId", AppGlobalData.xmUserId);
                jsonObject.put("deviceId", AppGlobalData.xmDeviceId);
                jsonObject.put("signatureD", AppGlobalData.signatureD);
                jsonObject.put("channelCode", AppGlobalData.channelCode);
                jsonObject.put("isNatureChannel", AppGlobalData.isNatureChannel);
                jsonObject.put("marketingPlatform", AppGlobalData.marketingPlatform);
                WxUserLoginResult xmWXUserLoginResult = AppGlobalData.xmWXUserLoginResult;
                jsonObject.put("", xmWXUserLoginResult != null ? xmWXUserLoginResult.isBindWeixinFlag() : false);
                jsonObject.put("packageName", AppGlobalData.packageName);
                //初始化获取的oaid
                jsonObject.put("oaid", AppGlobalData.OAID);

                // If any put throws, initJs stays empty, and the JS call below is still built with
                // an empty payload.
                initJs = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                AdLogger.error("JSONException:" + e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                AdLogger.error("Exception:" + e.getMessage());
            }
            // The payload is passed as a single-quoted string argument to
            // xm_jsbridge_clientreadyback.
            String jsBackStr = "xm_jsbridge_clientreadyback('" + initJs + "')";
            // For nature-channel users, the JS call string is handed to PassCheckActivity as an
            // extra instead of being evaluated here, and readbackDone is false.
            if (AppGlobalData.isNatureChannel) {
                //自然量 打开PassCheckActivity
                readbackDone = false;
                startPassCheckActivity(jsBackStr);
                //PassCheckActivity打开前反复尝试, 最长60秒
                new CountDownTimer(60000, 200) {
                    @Override
                    public void onTick(long l) {
                        if (PassCheckActivity.instance != null) {
                            this.cancel();
                            return;
                        }
                        startPassCheckActivity(jsBackStr);
                    }

                    @Override
                    public void onFinish() {
                        this.cancel();
                    }
                }.start();
            } else {
                AdLogger.info("GameEngineMgr::runClientReadyback->run back:" + jsBackStr);
                //非自然量进行js回调
                readbackDone = true;
                // 实名检测
                checkRealNameConfig();
                invokeJs(jsBackStr);
                SessionManager.getInstance().onClientReady();
                ReportUtil.reportEvent(AnalyticsKeys.joinPrepare, AnalyticsKeys.position, "1004");
            }

            // Runs on both paths: it reports version, nature flag and channel code, then the
            // activation report with false.
            try {
                //Unity启动信息
                JSONObject unityLogin = new JSONObject();
                unityLogin.put("game_version", AppGlobalData.versionName);
                unityLogin.put("native", AppGlobalData.isNatureChannel);
                unityLogin.put("channel_code", AppGlobalData.channelCode);
                ReportUtil.reportEventWithJson(AnalyticsKeys.unityLoginProcess, unityLogin);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AdbActivationReporter.reportActivation(false);
        } else {
            AdLogger.info("GameEngineMgr::runClientReadyback->some data not ready!  isXmSDKReady:" + isSdkReady() + " isGameReady:" + isGameReady() + " isXmAccountReady:" + isAccountReady() + " isXmChannelReady:" + isChannelReady());
        }
    }

    /**
     * 根据实名配置打开实名检测界面
     */
    private void checkRealNameConfig() {
        try {
            String mPackageName = AppActivity.instance.getPackageName();
            PackageManager mPackageManager = AppActivity.instance.getPackageManager();
            PackageInfo mPackageInfo = mPackageManager.getPackageInfo(mPackageName, 0);
            // Here the returned config JSON is used. If there is no config or no Real_Name key,
            // nothing is shown.
            JSONObject config = ConfigManager.getInstance().fetchConfig(null);
            if (config == null) {
                return;
            }
            if (!config.has("Real_Name")) {
                return;
            }
            AdLogger.debug("Real_Name: " + config.getString("Real_Name"));
            //获取实名配置json
            Type type = new TypeToken<ArrayList<RealNameConfigBean>>() {
            }.getType();
            // Real_Name holds a JSON string that Gson parses into a list of entries. Malformed
            // JSON raises JsonSyntaxException, which is caught below.
            List<RealNameConfigBean> list = new Gson().fromJson(config.getString("Real_Name"), type);
            if (list == null || list.size() <= 0) {
                return;
            }
            boolean isShowRealName = false;
            //是否当前版本与渠道有实名配置
            for (RealNameConfigBean realNameConfigBean : list) {
                // An entry matches only when its version equals the installed versionName, its
                // onoff is 1 and its channel equals the current channel code. The first match ends
                // the loop.
                if (mPackageInfo.versionName.equals(realNameConfigBean.getVersion())) {
                    if (Integer.valueOf(1).equals(realNameConfigBean.getOnoff()) &&
                            AppGlobalData.channelCode.equals(realNameConfigBean.getChannel())) {
                        isShowRealName = true;
                        break;
                    }
                }
            }
            AdLogger.debug(isShowRealName + "");
            if (isShowRealName) {
                JSONObject openRealNameNum = new JSONObject();
                openRealNameNum.put("openTimes", 1);
                openRealNameNum.put("real_name_qudao", AppGlobalData.channelCode);
                openRealNameNum.put("real_name_ver", mPackageInfo.versionName);
                ReportUtil.reportEventWithJson(AnalyticsKeys.realName, openRealNameNum);

                // Minor restrictions are switched on before the check starts. The listener only
                // routes the two protocol links to their pages on AppActivity.instance.
                AntiAddictionAPI.getInstance().setMinorRestricted(true);//强制开启
                AntiAddictionAPI.getInstance().checkAndStart(new ProtocolClickListener() {
                    @Override
                    public void onPrivacyPolicyClicked() {
                        ProtocolPages.openPrivacyPolicy(AppActivity.instance);
                    }

                    @Override
                    public void onUserProtocolClicked() {
                        ProtocolPages.openUserProtocol(AppActivity.instance);
                    }

                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts PassCheckActivity from AppActivity.instance with NEW_TASK and no transition
     * animation. The JS call string goes in the backString extra.
     */
    private void startPassCheckActivity(String backString) {
        AdLogger.info("GameEngineMgr::startPassCheckActivity->");
        //打开PassCheckActivity 页面
        Intent intent = new Intent(AppActivity.instance, PassCheckActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("backString", backString);
        AppActivity.instance.startActivity(intent);
        AppActivity.instance.overridePendingTransition(0, 0);
    }


}
