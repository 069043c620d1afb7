/*
 * Hosts the Cocos2d-x game and serves as the Java side of its bridge, where static methods post
 * their work to the UI thread to drive TopOn reward, interstitial, native and banner ads, and post
 * to the GL thread to run JavaScript callbacks. onCreate stores the single instance in app, and
 * nearly every static method dereferences app, so initSDK and everything else must run after
 * onCreate. initSDK starts the channel's attribution SDK, ThinkingAnalytics, DataEye on the csj
 * channel, TopOn and the device checks, then sets isInit, which gates lifecycle forwarding in
 * onResume and onPause. Ad listeners report impressions and clicks to ThinkingAnalytics and, on
 * csj, to DataEye, and they store the reward eCPM so the next launch can tag the TopOn user group.
 * WeChat login and share, cached web views, clipboard access and device identifiers complete the
 * bridge.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Proxy;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.dataeye.android.DataEyeAnalyticsSDK;
import cn.dataeye.android.DataEyeFirstEvent;
import cn.thinkingdata.android.TDConfig;
import cn.thinkingdata.android.TDFirstEvent;
import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.business.support.reallycheck.EmulatorCheck;
import com.business.support.reallycheck.HookCheck;
import com.business.support.reallycheck.RootCheck;
import com.business.support.reallycheck.WireSharkCheck;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.reyun.tracking.sdk.Tracking;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wzadt.mobi.R;
import com.wzadt.mobi.wxapi.Constants;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity {

    /**
     * The one activity instance that every static method reaches through. onCreate sets it only
     * when this activity is the task root, so a non-root launch leaves it pointing at the earlier
     * instance, or null if none exists.
     */
    public static AppActivity app;
    /**
     * Filled once by initSDK from getIMEI. It is empty when READ_PHONE_STATE was not granted at
     * that moment, and it can be null when the device has no telephony service.
     */
    public static String imei = "";
    /**
     * Holds "1" when isWifiProxy found both a proxy host and a port during initSDK, otherwise "0".
     * getIsproxy hands it back to the game.
     */
    public static String user_proxy = "";
    /**
     * Picks the attribution SDK that initSDK starts and the lifecycle hooks that onResume and
     * onPause forward to. It is compared by reference with the platforamType constants, so it must
     * hold one of those constant instances and not an equal string built elsewhere.
     */
    public static String platforam = platforamType.csj;

    private static final String TAG = "AppActivity";

    // 常量定义
    private static final String TA_APP_ID = "YOUR_DATAEYE_APP_ID";
    /**
     * DataEye report endpoint, passed with TA_APP_ID to DataEyeAnalyticsSDK.sharedInstance in
     * initDataEye.
     */
    private static final String TA_SERVER_URL = "http://analytics.example/v1/sdk/report";
    /**
     * Only initDataEye creates this, and only on the csj channel, so it stays null on every other
     * channel. newAdInfoLog tests it for null, while BILog and BILog2 rely on the channel check
     * instead.
     */
    public static DataEyeAnalyticsSDK dataEyeInstance = null;

    private static boolean splash = false;
    /**
     * Content frame that hosts the native ad wrapper. loadAndShowNative fills it lazily on first
     * use, and until then showNative, hiddenNativeView and closeNativeView do nothing.
     */
    public static ViewGroup rootView = null;
    public static boolean nativeAdIsClose = false;
    /**
     * Set as the last step of initSDK's UI-thread runnable. Until then onResume and onPause return
     * before they touch SDKWrapper or the JS bridge.
     */
    public static boolean isInit = false;
    /**
     * True while a splash ad is on screen, as reported by the splash callbacks and
     * setIsShowSplash. While it is set, showSplashAgain and onPause do not start another splash.
     */
    private static boolean isShow = false;
    /**
     * Scene label from the latest showRewardVideo call. It is sent as the action value of
     * ad_reward_impression and ad_reward_click, so it must be set before the ad plays.
     */
    private static String sceneBiType = "";
    /**
     * When true, the next onResume calls openWx, which clears the flag and then notifies the game
     * through window.userData.openWx().
     */
    public static boolean isOpenWx = false;
    /**
     * User id stored by registerUserToBi and attached as wxOpenId to every ad info event. It stays
     * empty until that call.
     */
    private static String openId = "";
    /**
     * Refreshed from OAIDHandler on each AdInfoLog call instead of being read once at startup.
     */
    public static String OA_ID=null;
    public static String androidId = null;

    /**
     * TopOn native loader, created once by createNativeAd and reused for every later request and
     * every getNativeAd call.
     */
    private static ATNative atNatives=null;
    /**
     * Banner layout that loadBanner inflates and adds to the content view. While it is null the
     * banner has never been built, and showBanner takes that as the cue to build and load it.
     */
    public static View BannerView = null;
    /**
     * Id given to the RelativeLayout wrapper built by generateNativeView, so that showNative,
     * hiddenNativeView and closeNativeView can later find, hide or remove the native ad by id.
     */
    public static final int nativeViewId = R.id.unity_native;


     /**
      * Results of the four device checks at the end of initSDK. All four stay false until those
      * checks finish, and reallyCheck reports them to the game.
      */
     private static boolean isEmulator = false;
     private static boolean isRoot = false;
     private static boolean isHook = false;
     private static boolean isWireShark = false;

    /**
     * Separate main-thread handlers for the next-day check, reward-video retries and interstitial
     * retries.
     */
    private static final Handler nextDayHandler = new Handler(Looper.getMainLooper());
    private static final Handler rewardRetryHandler = new Handler(Looper.getMainLooper());
    private static final Handler interstitialRetryHandler = new Handler(Looper.getMainLooper());

     /**
      * Delays openWxToJS by 100 ms after openWx clears isOpenWx.
      */
     private static final Handler openWxHandler = new Handler(Looper.getMainLooper());


    /**
     * Same IWXAPI object as Constants.wx_api, assigned in initSDK. wxLogin, isWXAppInstalled and
     * wxShare dereference it, so they need initSDK to have run.
     */
    private IWXAPI wxApi;

    //暴露给cocos调用对象
    public jsCallMethod callMethod = new jsCallMethod();
    /**
     * ThinkingAnalytics instance created in initRegBI. Every caller except AdInfoLog dereferences
     * it without a null check, so event helpers must not run before initSDK.
     */
    public ThinkingAnalyticsSDK biInstance = null;

    /**
     * Its only effect is to turn on ThinkingAnalytics track logging in initRegBI.
     */
    private boolean isDebug = false;
    /**
     * Set by onSplashAdClicked. When the countdown reaches zero after a click, onSplashAdTick
     * leaves the dialog open.
     */
    private boolean isClick = false;
    private boolean isLoad = false;
    /**
     * Dialog closed by dialogDismiss, which also reports gameOnShow to the game. dialogDismiss
     * does nothing while this is null.
     */
    private Dialog dialog;

    /**
     * Preloaded web view for the H5 page. openH5ByUrl reuses it, and onDestroy destroys it.
     */
    public CacheWebView cacheWebView = null;
    /**
     * A second cached view, kept apart so the BBS page and the H5 page each keep their own loaded
     * state and parent.
     */
    public CacheWebView BBScacheWebView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // DO OTHER INITIALIZATION BELOW
        if (!isTaskRoot()) {
            // A launch that lands on top of an existing task skips all setup, which leaves app
            // untouched and pointing at the earlier instance.
            return;
        }
        app = this;

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key is consumed on both down and up, so it never reaches the default back
        // handling from here. Only the up event opens the exit dialog, so one press shows the
        // dialog once.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                closeGame();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


    /**
     * Runs the whole startup on the UI thread and dereferences app, so onCreate must have run
     * first. The order matters: androidId is read before initRegBI and initDataEye, which use it
     * as identity and as first-event check id, and initATSDK reads the stored eCPM before
     * createNativeAd sends the first native request.
     */
    public static void initSDK() {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Starts the permission request without waiting for the answer. While the dialog
                // is pending, getIMEI below still sees no grant, so imei stays empty for this
                // session.
                app.checkPermission();

                SDKWrapper.getInstance().init(app);

                // Registers with WeChat and shares the API object through Constants so other
                // classes can use the same registered instance.
                Constants.wx_api = WXAPIFactory.createWXAPI(app, Constants.APP_ID, true);
                Constants.wx_api.registerApp(Constants.APP_ID);
                app.wxApi = Constants.wx_api;
                Constants.app = app;


                jsCallMethod.init(app);
                OAIDHandler.init(app);

                // 获取androidId
                androidId = getAndroidId(app);

                imei = getIMEI(app);
                user_proxy = isWifiProxy(app) ? "1" : "0";

                // Channel switch: gdt starts nothing here, ks starts TurboAgent with its next-day
                // check, csj starts ByteDance AppLog, and any other value starts none of them.
                Log.d("platforam", platforam);
                // 初始化各广告平台
                if (platforam == platforamType.gdt) {

                } else if (platforam == platforamType.ks) {
                    app.initKuaiShou();

                } else if (platforam == platforamType.csj) {
                    app.initChuanShanJia();
                }

                regReYun();

                initDataEye();
                // 初始化其他
                app.initOtherReg();
                app.initRegBI();

                app.initATSDK();
                app.createNativeAd();

                // The checks run last, so reallyCheck reports all false if the game asks before
                // this runnable has finished.
                isEmulator = EmulatorCheck.validCheck(app).isError();
                isRoot = RootCheck.validCheck(app).isError();
                isHook = HookCheck.validCheck(app).isError();
                isWireShark = WireSharkCheck.validCheck(app).isError();

                Log.d("initSDK:", isEmulator+"---"+isRoot+"---"+isHook+"---"+isWireShark);

                isInit = true;
            }
        });
    }

    /**
     * Starts TopOn and passes a custom map that always carries the channel. It adds group "1" when
     * the stored reward eCPM is 300 or more. For example, a stored 450 gives group "1", while a
     * stored 120 leaves group out.
     */
    private void initATSDK() {
        ATSDK.init(this, IdsDefine.AppId, IdsDefine.AppKey);
        ATSDK.setNetworkLogDebug(true);

        Map<String,Object> map=new HashMap<>();
        map.put("channel",platforam);
        // This value comes from the previous session, because setEcpm only writes it when a reward
        // video starts playing.
        int ecpm=getEcpm();
        Log.d("+++++++++++++", "onCreate: ecpm+++"+ecpm);
        int group=getEcpmGroup(ecpm);
        Log.d("+++++++++++++", "onCreate: group+++"+group);
        if (group!=-1){
            map.put("group",group+"");
        }

        if(!map.isEmpty()){
            Log.d(TAG, "-------------->init mp");
            ATSDK.initCustomMap(map);
        }

    }

    /**
     * Last eCPM written by setEcpm, or 0 on a first launch when Ad_ecpm has no num key yet.
     */
    private int getEcpm(){
        SharedPreferences sp=this.getSharedPreferences("Ad_ecpm", MODE_PRIVATE);
        return sp.getInt("num",0);
    }

    private void setEcpm(int value){
        SharedPreferences sp=this.getSharedPreferences("Ad_ecpm", MODE_PRIVATE);
        SharedPreferences.Editor edit=sp.edit();
        edit.putInt("num", value);
        // commit writes synchronously on the calling thread, so the value is stored before any
        // later launch reads it in getEcpm.
        edit.commit();
    }

    /**
     * Maps an eCPM to the TopOn group tag: -1 (no group) below 300 and 1 at 300 or above. The
     * value is truncated to int first, so 299.99 gives -1 and 300.0 gives 1.
     */
    private static int getEcpmGroup(double ecpm){
        int group=-1;
        int ecpm_int=(int)ecpm;
        if (ecpm_int>=300){
            group=1;
        }
        return group;
    }


    private void initOtherReg(){
    }

    /**
     * Identifies the user by androidId and attaches channel and mediation as super properties for
     * every later event. It then sends USER_FIRST, deduplicated by androidId, and turns on
     * automatic install, start, end and crash events.
     */
    private void initRegBI() {
        if (isDebug) {
            ThinkingAnalyticsSDK.enableTrackLog(true);
        }
        biInstance = ThinkingAnalyticsSDK.sharedInstance(TDConfig.getInstance(this,IdsDefine.BiKey,
                " https://bi.example/logbu"));
        biInstance.identify(androidId);
        JSONObject properties = new JSONObject();
        try {
            properties.put("Channel", platforam);
            properties.put("mediation", "topon");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        biInstance.setSuperProperties(properties);

        JSONObject propertiesJson = new JSONObject();
        try {
            propertiesJson.put("INT_PROPERTY", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TDFirstEvent firstEvent = new TDFirstEvent("USER_FIRST", propertiesJson);
        firstEvent.setFirstCheckId(androidId); //首次事件去重 ID
        biInstance.track(firstEvent);

        List<ThinkingAnalyticsSDK.AutoTrackEventType> eventTypeList = new ArrayList<>();
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_INSTALL);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_START);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_END);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CRASH);
        // Auto tracking is enabled on the instance returned by sharedInstance called with only the
        // key, not through biInstance directly.
        ThinkingAnalyticsSDK.sharedInstance(this, IdsDefine.BiKey).enableAutoTrack(eventTypeList);
    }

    /**
     * 初始化ReYun
     */
    private static void regReYun() {
        // Starts ReYun with a fixed channel id and debug mode on. The same ReYun key is handed to
        // DataEye in initDataEye.
        Tracking.initWithKeyAndChannelId(app.getApplication(),IdsDefine.ReYunKey, "9");
        Tracking.setDebugMode(true);
    }

    /**
     * Only the csj channel gets DataEye, and on every other channel dataEyeInstance stays null.
     * The setup mirrors initRegBI but flushes right after USER_FIRST and does not call identify.
     */
    private static void initDataEye(){
         if(platforam==platforamType.csj){
             dataEyeInstance = DataEyeAnalyticsSDK.sharedInstance(app,TA_APP_ID,TA_SERVER_URL);

             dataEyeInstance.reyunAppID(IdsDefine.ReYunKey);
             DataEyeAnalyticsSDK.enableTrackLog(true);

             JSONObject propertiesJson = new JSONObject();
             try {
                 propertiesJson.put("channel", platforam);
                 propertiesJson.put("mediation", "topon");
             } catch (JSONException e) {
                 e.printStackTrace();
             }
             dataEyeInstance.setSuperProperties(propertiesJson);

             JSONObject propertiesJson1 = new JSONObject();
             try {
                 propertiesJson1.put("INT_PROPERTY", 0);
             } catch (JSONException e) {
                 e.printStackTrace();
             }

             DataEyeFirstEvent firstEvent = new DataEyeFirstEvent("USER_FIRST", propertiesJson1);
             firstEvent.setFirstCheckId(androidId); //首次事件去重 ID
             dataEyeInstance.track(firstEvent);
             dataEyeInstance.flush();

             List<DataEyeAnalyticsSDK.AutoTrackEventType> eventTypeList = new ArrayList<>();
             eventTypeList.add(DataEyeAnalyticsSDK.AutoTrackEventType.APP_INSTALL);
             eventTypeList.add(DataEyeAnalyticsSDK.AutoTrackEventType.APP_START);
             eventTypeList.add(DataEyeAnalyticsSDK.AutoTrackEventType.APP_END);
             eventTypeList.add(DataEyeAnalyticsSDK.AutoTrackEventType.APP_CRASH);
             dataEyeInstance.enableAutoTrack(eventTypeList);
         }


    }

    /**
     * Starts ByteDance AppLog with a logger that copies its messages to logcat under two tags. On
     * this channel, onResume and onPause forward to AppLog.
     */
    private void initChuanShanJia() {
        InitConfig config = new InitConfig("YOUR_APPLOG_APP_ID", "rmccc");
        config.setUriConfig(0);
        config.setLogger(new ILogger() {
            @Override
            public void log(String s, Throwable throwable) {
                Log.d("TeaLog", s);
                Log.d("xxxxx", "进来了s=" + s);
            }
        });
        config.setEnablePlay(true);
        AppLog.init(this, config);
    }

    /**
     * Starts TurboAgent with debug on and reports activation immediately.
     */
    private void initKuaiShou() {
        TurboAgent.init(TurboConfig.TurboConfigBuilder.create(this)
                .setAppId("YOUR_KS_APP_ID")  //快手SDK appid
                .setAppName("rmccc_ks") //快手SDK 创建的应用名
                .setAppChannel("kuaishou") //设置渠道信息
                .setEnableDebug(true)
                .build());

        TurboAgent.onAppActive();
        // After 2 s, checkCanKsNextDay runs on the main thread. A ParseException from a stored
        // date that cannot be parsed is only printed.
        nextDayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    checkCanKsNextDay();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, 2000);
    }

    /**
     * With no stored date, it saves today and stops. A gap of exactly one day fires onNextDayStay
     * and keeps the stored date. Any other gap overwrites the stored date with today. For example,
     * stored yesterday gives 1 and a report; stored today gives 0 and a rewrite; a date kept from
     * two days ago gives 2 and a rewrite.
     */
    public void checkCanKsNextDay() throws ParseException {
        String userDate = readUserPlayDate();
        String localDate = getLocalTime();
        Log.d("XYTest对比日期", userDate + " : " + localDate);
        // readUserPlayDate returns "none" when nothing has been saved yet.
        if (userDate.equals("none")) {
            writeUserPlayDate();
            return;
        }

        // Today minus the stored date, so a stored date in the future gives a negative count,
        // which also leads to a rewrite.
        int subDays = getDay(localDate, userDate);
        Log.d("XYTest", "+++9"+"+"+subDays);
        if (subDays == 1) {
            TurboAgent.onNextDayStay();
        } else {
            writeUserPlayDate();
            Log.d("XYTest", "今日是第一次登录");
        }

    }

    /**
     * Parses both strings as yyyy-MM-dd at midnight in the default time zone and returns the whole
     * days from date2 to date1.
     */
    private int getDay(String date1,String date2) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat ( "yyyy-MM-dd");
        Date date_1 = sdf.parse(date1);
        Date date_2 = sdf.parse(date2);
        /*获取两个时间的毫秒时间差异值*/
        long diff = date_1.getTime() - date_2.getTime();
        // The millisecond gap is divided by 86,400,000 and truncated toward zero. For example, a
        // 48-hour gap gives 2.
        return (int) (diff / (1000 * 60 * 60 * 24));
    }

    //获取当前日期
    public String getLocalTime() {
        // Builds the date without zero padding, so the fifth of March comes out as year-3-5. The
        // numeric fields of SimpleDateFormat in getDay still parse that form.
        Calendar calendar = Calendar.getInstance();
        int y = calendar.get(Calendar.YEAR);
        //获取本月
        int m = calendar.get(Calendar.MONTH) + 1;
        //获取当日
        int d = calendar.get(Calendar.DATE);
        String date = y + "-" + m + "-" + d;
        Log.d("sxy-本地日期", date);
        return date;
    }

    //读取玩家玩游戏的日期
    public String readUserPlayDate() {
        SharedPreferences sp = getSharedPreferences("start_Date", MODE_PRIVATE);
        return sp.getString("date", "none");
    }

    /**
     * Overwrites the stored date with today's unpadded date, and commit blocks until the write is
     * done.
     */
    public void writeUserPlayDate() {
        SharedPreferences sp = getSharedPreferences("start_Date", MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("date", getLocalTime());
        edit.commit();

    }

    /**
     * Confirm dialog for the back key. OK calls onBackPressed, which passes to SDKWrapper and then
     * to the default handler, and Cancel only closes the dialog.
     */
    public void closeGame() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确定要退出吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppActivity.this.onBackPressed();
                    }
                })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
        alertDialog.show();
    }

    /**
     * Clears the flag first so a later onResume does not fire this again, then notifies the game
     * after 100 ms.
     */
    public void openWx() {
        isOpenWx = false;
        openWxHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                app.openWxToJS();
            }
        }, 100);

    }

    /**
     * evalString is posted to the GL thread because the Cocos JavaScript engine runs there.
     */
    public static void openWxToJS() {
        app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("window.userData.openWx();");
            }
        });
    }

    /**
     * Only the first call creates the view and loads url. Later calls keep the page already
     * loaded, even when given a different url.
     */
    public static void preloadH5ByUrl(String url) {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (app.cacheWebView == null) {
                    app.cacheWebView = new CacheWebView(app);
                    app.cacheWebView.loadUrl(url);
                }
            }
        });
    }

    /**
     * Tag for the page opened last, "288" for the H5 view or "bbs" for the BBS view. It is set
     * before the view is launched.
     */
    public String openH5Type = "";

    /**
     * With no cached view yet, the first call only creates the view, starts loading and returns
     * without opening anything, so the page opens on a second call. Once a view exists, later urls
     * are ignored.
     */
    public static void openH5ByUrl(String url) {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app.openH5Type = "288";
                if (app.cacheWebView == null) {
                    app.cacheWebView = new CacheWebView(app);
                    app.cacheWebView.loadUrl(url);
                    return;
                }

                // A view can have only one parent, so it is detached from the previous page's
                // layout before InnerWebViewActivity attaches it again.
                if (app.cacheWebView.getParent() != null && app.cacheWebView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) app.cacheWebView.getParent()).removeView(app.cacheWebView);
                }

                InnerWebViewActivity.launch(app, app.cacheWebView);
            }
        });
    }


    /**
     * Same first-call-only preload as preloadH5ByUrl, but into BBScacheWebView.
     */
    public static void preloadBBSByUrl(String url) {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (app.BBScacheWebView == null) {
                    app.BBScacheWebView = new CacheWebView(app);
                    app.BBScacheWebView.loadUrl(url);
                }
            }
        });
    }

    /**
     * Same flow as openH5ByUrl on the BBS view: the first call with no cached view only loads it,
     * and later calls detach the view and launch it.
     */
    public static void openBBSByUrl(String url) {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                app.openH5Type = "bbs";

                if (app.BBScacheWebView == null) {
                    app.BBScacheWebView = new CacheWebView(app);
                    app.BBScacheWebView.loadUrl(url);
                    return;
                }

                if (app.BBScacheWebView.getParent() != null && app.BBScacheWebView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) app.BBScacheWebView.getParent()).removeView(app.BBScacheWebView);
                }

                InnerWebViewActivity.launch(app, app.BBScacheWebView);
            }
        });
    }


    /**
     * Sends a cash event to DataEye and flushes it. It dereferences dataEyeInstance, which
     * initDataEye sets only on the csj channel.
     */
    public static void cashLog(){
        try {
            JSONObject properties = new JSONObject();
            properties.put("channel", platforam);
            dataEyeInstance.track("cash",properties);
            dataEyeInstance.flush();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends eventName with the flag pra_name=1 to ThinkingAnalytics. On csj it sends the same JSON
     * to DataEye. Each sink is flushed immediately.
     */
    public static void BILog(String eventName, String pra_name) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(pra_name, 1);
            app.biInstance.track(eventName, jsonObject);
            app.biInstance.flush();


            if(platforam==platforamType.csj){
                dataEyeInstance.track(eventName, jsonObject);
                dataEyeInstance.flush();
            }
            Log.d(eventName, "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Like BILog but with a string value. For example, BILog2("ad_click","banner","ad_type") sends
     * ad_click with ad_type set to banner. The ad listeners here use it for their impression and
     * click counts.
     */
    public static void BILog2(String eventName, String value, String key) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(key, value);
            app.biInstance.track(eventName, jsonObject);
            app.biInstance.flush();
            Log.d(eventName, "1");

            if(platforam==platforamType.csj){
                dataEyeInstance.track(eventName, jsonObject);
                dataEyeInstance.flush();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Like noRewardVideoPlay, RewardVideoPlayFail, openNativeAd and userWatchVideo, this sends one
     * flag event to ThinkingAnalytics without flushing and without sending anything to DataEye.
     */
    public static void userOpenInterstitial() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("show_interstitialAd", 1);
            app.biInstance.track("show_interstitialAd", jsonObject);
            Log.d("show_interstitialAd", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns readiness and, when no ad is loaded, also logs no_rewardVideo. It dereferences
     * mRewardVideoAd, so initNBMediation must have run. rewardVideoReady performs the same check
     * without logging.
     */
    public static boolean rewardVideoIsReady() {
        boolean flag = mRewardVideoAd.isAdReady();
        if (flag == false) {
            app.noRewardVideoPlay();
        }
        return flag;
    }

    /**
     * Created on the UI thread by initNBMediation. The reward callbacks reload it after a close,
     * and they retry after 10 s when a load or a play fails.
     */
    private static ATRewardVideoAd mRewardVideoAd;

    //开启循环加载视频广告
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Polling reload for the reward ad: the first run comes 8 s after loopLoadStart, then one
     * every 30 s. A run that finds no ad returns without posting again, which ends the loop.
     */
    Runnable loopRun = new Runnable() {
        @Override
        public void run() {
            if (null == mRewardVideoAd) {
                return;
            }
            mRewardVideoAd.load();
            Log.e("toponload", "循环线程内 + load");
            mainHandler.postDelayed(this, 30000);
        }
    };

    /**
     * Each call posts the same runnable again, so calling it twice runs two interleaved loops.
     */
    public void loopLoadStart() {
        mainHandler.postDelayed(loopRun, 8000);
    }

    Handler insert_mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Same polling pattern for the interstitial: after the first run, it reloads every 35 s and
     * stops once mInterstitialAd is null.
     */
    Runnable insert_loopRun = new Runnable() {
        @Override
        public void run() {
            if (mInterstitialAd == null) {
                return;
            }
            mInterstitialAd.load();
            Log.e("toponload_inset", "循环线程内 + load");
            insert_mainHandler.postDelayed(this, 35000);
        }
    };

    /**
     * The first run is posted on mainHandler after 13 s, and later runs post themselves through
     * insert_mainHandler. Both handlers use the main looper.
     */
    public void insert_loopLoadStart() {
        mainHandler.postDelayed(insert_loopRun, 13000);
    }

    public static void noRewardVideoPlay() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("no_rewardVideo", 1);
            app.biInstance.track("no_rewardVideo", jsonObject);
            Log.d("no_rewardVideo", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void RewardVideoPlayFail() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("fail_rewardVideo", 1);
            app.biInstance.track("fail_rewardVideo", jsonObject);
            Log.d("fail_rewardVideo", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only records resultpage_ad_show. The native listener calls it when a native ad's video
     * starts.
     */
    public static void openNativeAd() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("resultpage_ad_show", 1);
            app.biInstance.track("resultpage_ad_show", jsonObject);
            Log.d("resultpage_ad_show", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Native ad currently on screen. loadAndShowNative destroys it and replaces it when it gets a
     * new one.
     */
    private static NativeAd mNativeAd;

    /**
     * Creates the loader once and makes the first request. Later calls do nothing because
     * atNatives is already set.
     */
    private void createNativeAd() {
        if(atNatives==null) {
             atNatives = new ATNative(app,IdsDefine.NativeId, new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    Log.i(TAG, "onNativeAdLoaded");
                }

                @Override
                public void onNativeAdLoadFail(AdError adError) {
                    Log.i(TAG, "onNativeAdLoadFail:" + adError.getFullErrorInfo());
                }
            });

            loadNativeAd();
        }
    }

    /**
     * Requests a native ad sized 272 by 220 dp, converted to pixels at the current screen density.
     * It does nothing before createNativeAd.
     */
    private void loadNativeAd() {
        if(atNatives!=null) {
            Map<String, Object> localExtra = new HashMap<>();
            localExtra.put("key_width", dip2px(272));
            localExtra.put("key_height", dip2px(220));
            atNatives.setLocalExtra(localExtra);
            atNatives.makeAdRequest();
        }
    }

    /**
     * Opens SplashAdShowActivity on every call. showSplashAgain is the variant that skips while a
     * splash is already showing.
     */
    public static void showSplash(){
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent=new Intent(app,SplashAdShowActivity.class);
                app.startActivity(intent);
            }
        });
    }
    /**
     * Lets the splash screen mark whether a splash ad is on screen. showSplashAgain and onPause
     * read this flag.
     */
    public static void setIsShowSplash(boolean isShow){
        AppActivity.isShow=isShow;
    }

    public static void showSplashAgain(){
        if (isShow) return;

        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent=new Intent(app,SplashAdShowActivity.class);
                app.startActivity(intent);
            }
        });
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 272 dp at density
     * 2.75 is 748.0, plus 0.5 gives 748.5, which truncates to 748.
     */
    public static int dip2px(float dpValue) {
        final float scale = app.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Reveals the wrapper if one is attached, and otherwise renders a fresh ad. While rootView is
     * null, which lasts until the first loadAndShowNative call, nothing happens.
     */
    public static void showNative() {
        Log.i(TAG, "native++ showNative");
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rootView != null) {
                    View v = rootView.findViewById(R.id.unity_native);
                    if (v != null) {
                        v.setVisibility(View.VISIBLE);
                    } else {
                        loadAndShowNative("");
                    }
                }
            }
        });
    }

    /**
     * Requests another native ad for the loader's cache. What is on screen stays the same until
     * loadAndShowNative runs.
     */
    public static void updateNative(){
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
               app.loadNativeAd();
            }
        });
    }

    /**
     * If the loader has no ad ready, it only starts a request and returns, so the caller has to
     * try again later. Otherwise it swaps in the new ad, wires its listeners, renders it into a
     * fresh ATNativeAdView and replaces any earlier wrapper in the content frame.
     */
    public static void loadAndShowNative(String id) {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("atNatives==>",""+atNatives);
                // atNatives comes from createNativeAd in initSDK, so this dereference needs
                // initSDK to have finished.
                NativeAd ad = atNatives.getNativeAd();
                if (ad == null) {
                    app.loadNativeAd();
                    return;
                }

                // The old ad is destroyed before the reference is overwritten, so only one native
                // ad is held at a time.
                if (mNativeAd != null) {
                    mNativeAd.destory();
                }
                mNativeAd = ad;
                mNativeAd.setNativeEventListener(new ATNativeEventListener() {
                    @Override
                    public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo entity) {
                        Log.i(TAG, "native ad onAdImpressed:\n" + entity.toString());
                        AdInfoLog(entity);
                    }

                    @Override
                    public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo entity) {
                        BILog2("ad_click","native","ad_type");
                        clickNativeAdVideo();
                        Log.i(TAG, "native ad onAdClicked:\n" + entity.toString());
                    }

                    @Override
                    public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                        Log.i(TAG, "native ad onAdVideoStart");
                        openNativeAd();
                    }

                    @Override
                    public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                        Log.i(TAG, "native ad onAdVideoEnd");
                    }

                    @Override
                    public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {
                        Log.i(TAG, "native ad onAdVideoProgress:" + i);
                    }
                });
                mNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                    @Override
                    public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity) {
                        Log.i(TAG, "native ad onAdCloseButtonClick");

                        // Removes only the ad view from its wrapper. The wrapper with nativeViewId
                        // stays attached under rootView.
                        if (view.getParent() != null) {
                            ((ViewGroup) view.getParent()).removeView(view);
                        }
                    }
                });

                NativeDemoRender render = new NativeDemoRender(app);
                final ATNativeAdView view = new ATNativeAdView(app);
                // Any exception from rendering is ignored, and the prepare, padding and add steps
                // below still run.
                try {
                    mNativeAd.renderAdView(view, render);
                }catch (Exception e){

                }
                view.setVisibility(View.VISIBLE);
                // Binds click tracking to the click view that NativeDemoRender exposes.
                mNativeAd.prepare(view, render.getClickView(), null);

                int padding = dip2px(30);
                view.setPadding(padding, padding, padding, padding);

                // The first use caches the activity's content frame as the host for every later
                // native wrapper.
                if (rootView == null) {
                    rootView = app.getWindow().getDecorView().findViewById(android.R.id.content);
                }

                // Removing an earlier wrapper keeps at most one view with nativeViewId under
                // rootView.
                View ov = rootView.findViewById(nativeViewId);
                if (ov != null) {
                    rootView.removeView(ov);
                }

                rootView.addView(generateNativeView(app, view));

                // Counted as an impression when the view is added, separately from onAdImpressed,
                // which sends the ad info events.
                BILog2("ad_impression","native","ad_type");
            }
        });

    }

    /**
     * Wraps the ad view in a full-height container and pins the view to the bottom centre, 247.5
     * dp tall. It is lifted by half of the screen height left over after a 275 dp block.
     */
    private static RelativeLayout generateNativeView(Context context, View view) {
        // 创建新的 RelativeLayout
         RelativeLayout layout = new RelativeLayout(context);
        layout.setId(nativeViewId); // 设置ID
        RelativeLayout.LayoutParams layoutParams_parent = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutParams_parent); // 设置布局参数

        // 创建子 View 的布局参数
        RelativeLayout.LayoutParams layoutParams_child = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dip2px(247.5f));
        layoutParams_child.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE); // 底部居中
        layoutParams_child.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        int height = UIUtils.getHeightPx(app);

        // For example, if the screen is 2000 px tall and 275 dp comes to 800 px, this gives 1200
        // and a bottom margin of 600 px.
        float heightByBottom = height - UIUtils.dip2px(context,275);

        // A result of 0 or less keeps the default margin of 0, so the ad sits on the bottom edge
        // on very short screens.
        int distance_bottom = (int) (heightByBottom * 0.5f);
        if (distance_bottom > 0) {
            layoutParams_child.bottomMargin = distance_bottom;
        }

        // 将传入的 View 添加到新的 RelativeLayout 中
        layout.addView(view,layoutParams_child);

        return layout;
    }
    /**
     * Hides the wrapper but keeps it and its ad for showNative. With no wrapper attached, it calls
     * closeNativeView, which then finds nothing to remove.
     */
    public static void hiddenNativeView() {
        Log.i(TAG, "native++ hiddenNativeView");
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rootView != null) {
                    View v = rootView.findViewById(nativeViewId);
                    if (v != null) {
                        v.setVisibility(View.GONE);
                    } else {
                        closeNativeView();
                    }
                }
            }
        });
    }

    /**
     * Removes the wrapper and requests a fresh ad so the next loadAndShowNative has one ready.
     * When nothing was attached, only nativeAdIsClose is set and no request is made.
     */
    public static void closeNativeView() {
        Log.i(TAG, "native++ closeNativeView");
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                nativeAdIsClose = true;
                if (rootView != null) {
                    View ov = rootView.findViewById(nativeViewId);
                    if (ov != null) {
                        rootView.removeView(ov);

                        app.loadNativeAd();
                    }
                }
            }
        });
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    /**
     * On API 14 and later it reads the JVM's http.proxyHost and http.proxyPort properties, and a
     * missing port becomes -1. A port string that is not numeric makes parseInt throw.
     */
    public static boolean isWifiProxy(Context context) {
        final boolean IS_ICE_CREAM_SANDWICH = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        String proxyAddress;
        int proxyPort;
        if (IS_ICE_CREAM_SANDWICH) {
            proxyAddress = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            proxyPort = Integer.parseInt(portStr != null ? portStr : "-1");
        } else {
            proxyAddress = Proxy.getHost(context);
            proxyPort = Proxy.getPort(context);
        }

        Log.i("代理信息", "proxyAddress :" + proxyAddress + "prot : " + proxyPort);
        // A proxy counts only when the host is non-empty and the port is not -1.
        return (!TextUtils.isEmpty(proxyAddress)) && (proxyPort != -1);
    }

    /**
     * Keeps uuid for the ad info events and sets it as the SUPER_OPENID super property on
     * ThinkingAnalytics.
     */
    public static void registerUserToBi(String uuid) {

        Log.d("loginUUid", uuid);
        openId = uuid;
        JSONObject properties = new JSONObject();
        try {
            properties.put("SUPER_OPENID", uuid);
        } catch (JSONException e) {
            e.printStackTrace();

        }
        app.biInstance.setSuperProperties(properties);
    }

    public static void userWatchVideo() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("show_ad", 1);
            app.biInstance.track("show_ad", jsonObject);
            Log.d("show_ad", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends item to AppLog as the event name and also as its video_title property.
     */
    public static void onClick(String item) {
        JSONObject otherinfo = new JSONObject();
        try {
            otherinfo.put("video_title",item);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AppLog.onEventV3(item, otherinfo);
    }

    /**
     * This forwarder and the ones below pass the activity to jsCallMethod, which notifies the
     * game. The ad listeners call them.
     */
    public static void closeAdCallBack() {
        jsCallMethod.closeAd(app);
    }

    public static void openAdCallBack() {
        jsCallMethod.openAd(app);
    }


    public static void clickInterstitialAdVideo(){
        jsCallMethod.clickInterstitialAdVideo(app);
    }

    public static void clickNativeAdVideo(){
        jsCallMethod.clickNativeAdVideo(app);
    }

    public static void clickRewardedAdVideo(){
        jsCallMethod.clickRewardedAdVideo(app);
    }

    public static void onRewardAd(String jsonStr) {
        jsCallMethod.onRewardAd(app, jsonStr);
    }

    /**
     * Builds the reward ad, the first interstitial and, through initInterstitialAd, the second
     * interstitial, and loads each one once. It must run before any ready or show call, because
     * those dereference the ads.
     */
    public static void initNBMediation(String app_id) {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {

               mRewardVideoAd = new ATRewardVideoAd(app,IdsDefine.RewardID);
                Log.d("", "1");
                mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
                    @Override
                    public void onRewardedVideoAdLoaded() {
                        Log.d("sxy__test__videoIsLoad", "onRewardedVideoAdLoaded");
                    }

                    @Override
                    public void onRewardedVideoAdFailed(AdError errorCode) {
                        Log.i(TAG, "onRewardedVideoAdFailed error:" + errorCode.printStackTrace());
                        RewardVideoPlayFail();
                        // Failed loads retry after 10 s through rewardRetryHandler.
                        loadDelay();
                    }

                    @Override
                    public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                        Log.i(TAG, "onRewardedVideoAdPlayStart:\n" + entity.toString());
                        userWatchVideo();
                        BILog2("ad_impression","reward","ad_type");
                        BILog2("ad_reward_impression",sceneBiType,"action");
                        openAdCallBack();
                        AdInfoLog(entity);
                        // The play start both counts the impression and stores this ad's eCPM,
                        // truncated to int, for the group tag at the next launch.
                        app.setEcpm((int) entity.getEcpm());
                    }

                    @Override
                    public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                        Log.i(TAG, "onRewardedVideoAdPlayEnd:\n" + entity.toString());
                    }

                    @Override
                    public void onRewardedVideoAdPlayFailed(AdError errorCode, ATAdInfo entity) {
                        Log.i(TAG, "onRewardedVideoAdPlayFailed error:" + errorCode.printStackTrace());
                        loadDelay();
                    }

                    @Override
                    public void onRewardedVideoAdClosed(ATAdInfo entity) {
                        Log.i(TAG, "onRewardedVideoAdClosed:\n" + entity.toString());
                        // Reloads on close so the next show has an ad ready.
                        mRewardVideoAd.load();
                    }

                    @Override
                    public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                        clickRewardedAdVideo();
                        BILog2("ad_click","reward","ad_type");
                        BILog2("ad_reward_click",sceneBiType,"action");
                        Log.i(TAG, "onRewardedVideoAdPlayClicked:\n" + entity.toString());
                    }

                    @Override
                    public void onReward(ATAdInfo entity) {
                        // The reward payload is built here as eCPM, then "-@", then currency.
                        onRewardAd(entity.getEcpm()+"-@"+entity.getCurrency());
                        Log.e(TAG, "onReward:\n" + entity.toString());
                    }

                    // Each failed load or play calls this again, so failures keep retrying every
                    // 10 s for as long as they continue.
                    public void loadDelay(){
                        rewardRetryHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.i(TAG, "onRewardedVideoAd loadDelay");
                                mRewardVideoAd.load();
                            }
                        }, 10000);
                    }
                });
                mRewardVideoAd.load();

                // The first interstitial uses IncVideoId both here and in showInterstitial.
                mInterstitialAd = new ATInterstitial(app, IdsDefine.IncVideoId);
                mInterstitialAd.setAdListener(new ATInterstitialListener() {
                    @Override
                    public void onInterstitialAdLoaded() {
                        Log.i(TAG, "onInterstitialAdLoaded");
                    }

                    @Override
                    public void onInterstitialAdLoadFail(AdError adError) {
                        Log.i(TAG, "onInterstitialAdLoadFail:\n" + adError.printStackTrace());
                        // A failed load retries after 10 s through interstitialRetryHandler, and
                        // each later failure schedules another retry.
                        insert_loadDelay();
                    }

                    @Override
                    public void onInterstitialAdClicked(ATAdInfo entity) {
                        Log.i(TAG, "onInterstitialAdClicked:\n" + entity.toString());
                        clickInterstitialAdVideo();
                        BILog2("ad_click","int","ad_type");
                    }

                    @Override
                    public void onInterstitialAdShow(ATAdInfo entity) {
                        Log.i(TAG, "onInterstitialAdShow:\n" + entity.toString());
                        userOpenInterstitial();
                        BILog2("ad_impression","int","ad_type");
                        AdInfoLog(entity);
                    }

                    @Override
                    public void onInterstitialAdClose(ATAdInfo entity) {
                        Log.i(TAG, "onInterstitialAdClose:\n" + entity.toString());
                        // Close notifies the game and reloads for the next show.
                        closeAdCallBack();
                        mInterstitialAd.load();
                    }

                    @Override
                    public void onInterstitialAdVideoStart(ATAdInfo entity) {
                        Log.i(TAG, "onInterstitialAdVideoStart:\n" + entity.toString());
                    }

                    @Override
                    public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                        Log.i(TAG, "onInterstitialAdVideoEnd:\n" + entity.toString());
                    }

                    @Override
                    public void onInterstitialAdVideoError(AdError errorCode) {
                        Log.i(TAG, "onInterstitialAdVideoError:\n" + errorCode.printStackTrace());
                    }
                    public void insert_loadDelay(){
                        interstitialRetryHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.i(TAG, "onInterstitialVideoAd loadDelay");
                                mInterstitialAd.load();

                            }
                        }, 10000);
                    }
                });
                mInterstitialAd.load();

                initInterstitialAd();
            }

        });
    }


    /**
     * Collects the ad's network, placement, eCPM, scenario and currency fields together with the
     * device ids and sends them as topon_AdInfo. The ThinkingAnalytics send is skipped when
     * biInstance is null, and newAdInfoLog runs in every case.
     */
    public static void AdInfoLog(ATAdInfo adInfo){
        // The OAID is fetched again on each ad event, so a value that arrives late is still picked
        // up.
        OA_ID=OAIDHandler.getOAID();
        int NetworkFirmId=adInfo.getNetworkFirmId();
        String NetworkPlacementId=adInfo.getNetworkPlacementId();
        String AdsourceId=adInfo.getAdsourceId();
        double ecpm=adInfo.getEcpm();
        String TopOnPlacementId=adInfo.getTopOnPlacementId();
        String TopOnAdFormat=adInfo.getTopOnAdFormat();
        String ScenarioId=adInfo.getScenarioId();
        String channel=adInfo.getChannel();
        String Currency=adInfo.getCurrency();
        int SegmentId=adInfo.getSegmentId();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("oaid", OA_ID);
            jsonObject.put("imei", imei);
            jsonObject.put("aid", androidId);
            jsonObject.put("wxOpenId",openId);
            jsonObject.put("NetworkFirmId", NetworkFirmId);
            jsonObject.put("NetworkPlacementId", NetworkPlacementId);
            jsonObject.put("AdsourceId",AdsourceId);
            jsonObject.put("Ecpm", ecpm);
            jsonObject.put("TopOnPlacementId",TopOnPlacementId);
            jsonObject.put("TopOnAdFormat", TopOnAdFormat);
            jsonObject.put("ScenarioId", ScenarioId);
            jsonObject.put("topon_Channel", channel);
            jsonObject.put("Currency", Currency);
            jsonObject.put("SegmentId", SegmentId);

            if(app.biInstance!= null) {
                app.biInstance.track("topon_AdInfo", jsonObject);
                app.biInstance.flush();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        newAdInfoLog(adInfo);
    }


    /**
     * DataEye variant sent as ad_imp. It leaves out the device ids and puts the format under
     * AdType. Nothing is sent before initDataEye or on any channel other than csj.
     */
    public static void newAdInfoLog(ATAdInfo adInfo){
        if(dataEyeInstance==null) return;
        if(platforam==platforamType.csj){

            int NetworkFirmId=adInfo.getNetworkFirmId();
            String NetworkPlacementId=adInfo.getNetworkPlacementId();
            String AdsourceId=adInfo.getAdsourceId();
            double ecpm=adInfo.getEcpm();
            String TopOnPlacementId=adInfo.getTopOnPlacementId();
            String TopOnAdFormat=adInfo.getTopOnAdFormat();
            String ScenarioId=adInfo.getScenarioId();
            String channel=adInfo.getChannel();
            String Currency=adInfo.getCurrency();
            int SegmentId=adInfo.getSegmentId();

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("wxOpenId",openId);
                jsonObject.put("NetworkFirmId", NetworkFirmId);
                jsonObject.put("NetworkPlacementId", NetworkPlacementId);
                jsonObject.put("AdsourceId",AdsourceId);
                jsonObject.put("Ecpm", ecpm);
                jsonObject.put("TopOnPlacementId",TopOnPlacementId);
                jsonObject.put("AdType", TopOnAdFormat);
                jsonObject.put("ScenarioId", ScenarioId);
                jsonObject.put("topon_Channel", channel);
                jsonObject.put("Currency", Currency);
                jsonObject.put("SegmentId", SegmentId);

                dataEyeInstance.track("ad_imp", jsonObject);
                dataEyeInstance.flush();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    public static boolean rewardVideoReady() {
        boolean flag = mRewardVideoAd.isAdReady();
        Log.d("sxy__test__videoIsReady", flag + "");
        return flag;
    }

    /**
     * Sets sceneBiType before show, so the play-start and click callbacks of this play carry
     * scene. It needs initNBMediation to have run.
     */
    public static void showRewardVideo(String path,String scene){
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
               Log.i(TAG, "onRewardedVideoAd show");
               sceneBiType = scene;

               mRewardVideoAd.show(app,path);
            }
        });

    }

    private static ATInterstitial mInterstitialAd;

    /**
     * Reports readiness without logging, and needs initNBMediation to have created the ad.
     */
    public static boolean interstitialReady() {

        Log.d("sxy__InterstitialReady", "");
        return mInterstitialAd.isAdReady();
    }

    public static void showInterstitial() {
        Log.d("sxy_InterstitialShow", "2");
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mInterstitialAd.show(app,IdsDefine.IncVideoId);
            }
        });

    }

    /**
     * Second interstitial, on IncId. It has no retry after a failed load, and it reloads only
     * after a close.
     */
    private static ATInterstitial mInterstitialAd2;

    private static void initInterstitialAd() {
        mInterstitialAd2 = new ATInterstitial(app,IdsDefine.IncId);
        mInterstitialAd2.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                Log.i(TAG, "onInterstitialAdLoaded");
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                Log.i(TAG, "onInterstitialAdLoadFail:\n" + adError.printStackTrace());
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
                Log.i(TAG, "onInterstitialAdClicked:\n" + entity.toString());
                BILog2("ad_click","nativeint","ad_type");
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                Log.i(TAG, "onInterstitialAdShow:\n" + entity.toString());
                BILog2("ad_impression","nativeint","ad_type");
                AdInfoLog(entity);
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                Log.i(TAG, "onInterstitialAdClose:\n" + entity.toString());
                closeAdCallBack();
                mInterstitialAd2.load();
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
                Log.i(TAG, "onInterstitialAdVideoStart:\n" + entity.toString());
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                Log.i(TAG, "onInterstitialAdVideoEnd:\n" + entity.toString());
            }

            @Override
            public void onInterstitialAdVideoError(AdError errorCode) {
                Log.i(TAG, "onInterstitialAdVideoError:\n" + errorCode.printStackTrace());
            }
        });

        mInterstitialAd2.load();
    }

    public static boolean interstitialReady2() {
        return mInterstitialAd2.isAdReady();
    }

    public static void showInterstitial2() {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mInterstitialAd2.show(app, IdsDefine.IncId);
            }
        });
    }

    /**
     * Set once by loadBanner and never cleared afterwards, so the outer check in loadBanner lets
     * the banner be built only once.
     */
    private static ATBannerView mBannerView;

    public static boolean isBannerReady(String pid){
        return false;
    }

    /**
     * The check on mBannerView runs before the hop to the UI thread, so two calls made before the
     * first runnable runs both get through. The BannerView check inside then stops the second one
     * from adding another layout, although it sets the listener and loads again.
     */
    public static void loadBanner(){
        if(mBannerView==null) {
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Inflates activity_banner into the content frame and puts an ATBannerView
                    // inside its adview_container.
                    if (BannerView == null) {
                        // 获取根视图（或上下文）
                        ViewGroup rootView = app.getWindow().getDecorView().findViewById(android.R.id.content);
                        // 动态生成广告位布局
                        BannerView = LayoutInflater.from(app).inflate(R.layout.activity_banner, null);
                        rootView.addView(BannerView);

                        mBannerView = new ATBannerView(app);
                        FrameLayout container = rootView.findViewById(R.id.adview_container);
                        //获得广告位id
                        mBannerView.setPlacementId(IdsDefine.BannerId);
                        // The height is 100 raw pixels, not dp, so the banner's physical size
                        // changes with screen density.
                        container.addView(mBannerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                    }

                    //设置广告事件监听
                    mBannerView.setBannerAdListener(new ATBannerListener() {
                        @Override
                        public void onBannerLoaded() {
                            Log.i("BannerAdActivity", "onBannerLoaded");
                        }

                        @Override
                        public void onBannerFailed(AdError errorCode) {
                            Log.i("BannerAdActivity", "onBannerFailed：" + errorCode.printStackTrace());
                        }

                        @Override
                        public void onBannerClicked(ATAdInfo entity) {
                            BILog2("ad_click","banner","ad_type");
                            Log.i("BannerAdActivity", "onBannerClicked:" + entity.toString());
                        }

                        @Override
                        public void onBannerShow(ATAdInfo entity) {
                            BILog2("ad_impression","banner","ad_type");
                            Log.i("BannerAdActivity", "onBannerShow:" + entity.toString());
                            AdInfoLog(entity);
                        }

                        @Override
                        public void onBannerClose(ATAdInfo entity) {
                            Log.i("BannerAdActivity", "onBannerClose:" + entity.toString());
                        }

                        @Override
                        public void onBannerAutoRefreshed(ATAdInfo entity) {
                            Log.i("BannerAdActivity", "onBannerAutoRefreshed:" + entity.toString());
                        }

                        @Override
                        public void onBannerAutoRefreshFail(AdError errorCode) {
                            Log.i("BannerAdActivity", "onBannerAutoRefreshFail");
                        }
                    });

                    // Loads straight after the listener is set, so load results are reported to
                    // this listener.
                    mBannerView.loadAd();
                }
            });

        }
    }

    /**
     * Needs loadBanner to have created mBannerView, and loads into the same view on the calling
     * thread.
     */
    public static void refreshBanner() {
        mBannerView.loadAd();
    }

    /**
     * The first call only logs ad_inventory and builds the banner. Later calls reveal the existing
     * layout.
     */
    public static void showBanner() {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (BannerView != null) {
                    BannerView.setVisibility(View.VISIBLE);
                } else {
                    BILog2("ad_inventory", "banner", "ad_type");
                    loadBanner();
                }

            }
        });
    }

    /**
     * Does nothing before the banner has been built.
     */
    public static void hideBanner() {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (BannerView != null) {
                    BannerView.setVisibility(View.GONE);
                    // A new ad is fetched while the banner is hidden, so the next showBanner
                    // reveals a freshly loaded one.
                    mBannerView.loadAd();
                }
            }
        });
    }

    /**
     * Returns the cached androidId, which is null before initSDK.
     */
    public static String getIMEI2(String a, String b) {
        return androidId;
    }

    public static String getIsproxy() {
        Log.d("代理模式：：", user_proxy);
        return user_proxy;
    }

    /**
     * Returns "" without READ_PHONE_STATE and null when there is no telephony service. Any
     * exception is logged, and the value reached so far, normally "", is returned.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getIMEI(Context context) {
        if (!isPermissionGranted(context, Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }

        String imei = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(TELEPHONY_SERVICE);
            if (tm == null) {
                return null;
            }
            // From API 26 it uses getImei, and from API 23 to 25 it uses getDeviceId with a slot.
            // A phone reporting two slots reads slot 0, and any other count uses the default call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (tm.getPhoneCount() == 2) {
                        imei = tm.getImei(0);
                    } else {
                        imei = tm.getImei();
                    }
                } else {
                    if (tm.getPhoneCount() == 2) {
                        imei = tm.getDeviceId(0);
                    } else {
                        imei = tm.getDeviceId();
                    }
                }
            } else {
                imei = tm.getDeviceId();
            }
        } catch (Exception e) {
            Log.d(TAG, "imei Error=" + e.getMessage());
        }
        return imei;
    }

    public static String getAndroidId() {
        return androidId;
    }

    /**
     * On an exception it logs the error and returns "". The local variable shadows the static
     * field, which initSDK fills from this result.
     */
    public static String getAndroidId(Context context) {
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            Log.d(TAG, "AndroidId Error=" + e.getMessage());
        }

        return androidId;
    }

    /**
     * Returns false for a null context or an empty permission name. Otherwise it checks the grant
     * for this process's pid and uid.
     */
    public static boolean isPermissionGranted(Context context, String permission) {
        if (context != null && !TextUtils.isEmpty(permission)) {
            int flag = context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
            return flag == PackageManager.PERMISSION_GRANTED;
        }
        return false;
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        // Requests RGB565 colour with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer,
        // then hands the view to SDKWrapper.
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // TestCpp should create stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView, this);

        return glSurfaceView;
    }

    /**
     * Until initSDK has finished, the method returns right after super.onResume, so neither
     * SDKWrapper nor the game is told about the resume.
     */
    @Override
    protected void onResume() {
        Log.i(TAG, "AppActivity onResume");
        super.onResume();

        if (isInit) {
            if(platforam==platforamType.gdt){

            }else if(platforam==platforamType.ks){
                TurboAgent.onPageResume(this);
            }else if(platforam==platforamType.csj){
                AppLog.onResume(this);
            }
        } else {
            return;
        }

        SDKWrapper.getInstance().onResume();
        // A pending WeChat return is handed to the game through openWx before gameOnShow is sent.
        if (isOpenWx) {
            openWx();
        }

        jsCallMethod.gameOnShow(app);
    }

    /**
     * Follows the same isInit gate as onResume. After init, a pause also calls loadSplash unless
     * isLoad is set or a splash is showing.
     */
    @Override
    protected void onPause() {
        Log.i(TAG, "AppActivity onPause");
        super.onPause();

        if (isInit) {
            if(platforam==platforamType.gdt){

            }else if(platforam==platforamType.ks){
                TurboAgent.onPagePause(this);
            }else if(platforam==platforamType.csj){
                AppLog.onPause(this);
            }
        } else {
            return;
        }

        SDKWrapper.getInstance().onPause();
        jsCallMethod.gameOnHide(app);

        if (!isLoad && !isShow) {
            loadSplash();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.getInstance().onRestart();
        Log.i(TAG, "AppActivity onRestart");
    }

    @Override
    protected void onStop() {
        Log.i(TAG, "AppActivity onStop");
        super.onStop();
        SDKWrapper.getInstance().onStop();
    }

    /**
     * SDKWrapper sees the back press first, then the default handler finishes the activity.
     */
    @Override
    public void onBackPressed() {
        SDKWrapper.getInstance().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        SDKWrapper.getInstance().onStart();
        super.onStart();
        Log.i(TAG, "AppActivity onStart");
    }

    /**
     * Asks only once per install. After any answer, onRequestPermissionsResult stores num=1 in
     * Per_Set_State, and later calls return straight away even if the user denied.
     */
    public void checkPermission() {
        SharedPreferences sp = getSharedPreferences("Per_Set_State", MODE_PRIVATE);
        if (sp.getInt("num", 0) == 1) {
            return;
        }

        //判断当前API版本是否大于等于6.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //构建一个权限列表,用来向用户请求权限
            String[] permissionLists = {
                    Manifest.permission.READ_PHONE_STATE
            };
            int permissionState = ContextCompat.checkSelfPermission(app, permissionLists[0]);
            Log.d("permission", "" + permissionState);
            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                //没有权限,向用户发起请求
                ActivityCompat.requestPermissions(app, permissionLists, 200);//最后一个参数为请求码
            }
        }
    }

    /**
     * The flag is saved whatever the result or request code. Request code 200 is the one
     * checkPermission uses.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d("11111111111-", requestCode + "");

        SharedPreferences sp = getSharedPreferences("Per_Set_State", MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt("num", 1);
        edit.commit();

        switch (requestCode) {
            case 200:
                return;
        }

    }

    /**
     * Expects JSON with path and filename, copies the file into the media store and broadcasts a
     * scan so the gallery lists it. A missing key throws JSONException and a missing file throws
     * FileNotFoundException, and in both cases the error is printed and the callback is skipped.
     */
    private static void saveImage(String data, String callbackId) {
        try {
            final JSONObject jsonObj = new JSONObject(data);
            String path = jsonObj.getString("path");
            String fileName = jsonObj.getString("filename");
            MediaStore.Images.Media.insertImage(
                    getContext().getContentResolver(), path, fileName, null);

            // 最后通知图库更新
            getContext().sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));

            // An empty callbackId means the game wants no reply.
            if (!"".equals(callbackId))
                jsCallMethod.saveImageBack(app, callbackId);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Copies text as plain clip data on the UI thread, then tells the game the copy is done.
     */
    public static void copyText(final String text) {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager cmb = (ClipboardManager) Cocos2dxActivity.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData data = ClipData.newPlainText(null, text);
                cmb.setPrimaryClip(data);
                jsCallMethod.copyTextBack(app);
            }
        });

    }


    /**
     * 微信授权登录
     */
    public void wxLogin() {
        // Starts a WeChat OAuth request for the user-info scope. wxApi must already be registered
        // by initSDK.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state value is echoed back in WeChat's response, which lets the reply be matched to
        // this request.
        req.state = "com.wzadt.mobi";
        wxApi.sendReq(req);
    }

    /**
     * Joins the three values with commas into one single-quoted string for
     * JaveCallBack.wxLoginFun, evaluated on the GL thread.
     */
    public void setOpenId(final String open_id, final String union_id, final String access_token) {
        app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("JaveCallBack.wxLoginFun('" + open_id + "," + union_id + "," + access_token + "');");
            }
        });

    }

    /**
     * @return 已安装微信返回"1"，否则返回"0"
     */
    public String isWXAppInstalled() {

        if (wxApi.isWXAppInstalled()) {
            return "1";
        }

        return "0";
    }

    /**
     * 微信分享
     */
    public void wxShare(String share_function_type, String img_path, String share_text) {

        // Type "2" shares text to the timeline. Any other type keeps the chat scene and shares
        // the image at img_path, or nothing when that file can't be decoded.
        int scene = SendMessageToWX.Req.WXSceneSession;
        if (share_function_type.equals("2")) {
            scene = SendMessageToWX.Req.WXSceneTimeline;
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        WXMediaMessage msg = new WXMediaMessage();

        if (scene == SendMessageToWX.Req.WXSceneTimeline) {
            WXTextObject textObj = new WXTextObject();
            textObj.text = share_text;
            msg.mediaObject = textObj;
            msg.description = share_text;

            req.transaction = buildTransaction("text");
        } else {

            Bitmap bmp = BitmapFactory.decodeFile(img_path);
            if (bmp == null) {
                return;
            }

            WXImageObject imgObj = new WXImageObject(bmp);
            msg.mediaObject = imgObj;

            // A 150 by 150 thumbnail is scaled before the full bitmap is recycled. bmpToByteArray
            // then encodes the thumbnail and recycles it as well.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
            bmp.recycle();
            msg.thumbData = bmpToByteArray(thumbBmp, true);

            req.transaction = buildTransaction("img");
        }

        req.message = msg;
        req.scene = scene;

        wxApi.sendReq(req);
    }

    /**
     * When needRecycle is true the bitmap is recycled here, so callers must not draw or read it
     * afterwards.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Tags a request with the current milliseconds. For example, "img" at 12345 ms gives img12345,
     * and a null type gives just 12345.
     */
    public static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * 开屏广告点击回调
     */
    public void onSplashAdClicked() {
        isClick = true;
        Log.e(TAG, "----------- onSplashAdClicked ----------");
    }

    /**
     * 开屏广告曝光回调
     */
    public void onSplashAdShowed() {
        isShow = true;
        Log.e(TAG, "----------- onSplashAdShowed ----------");
    }

    /**
     * 开屏广告展示失败回调
     */
    public void onSplashAdShowFailed(String msg) {
        isShow = false;
        Log.e(TAG, "----------- onSplashAdShowFailed ----------" + msg);
        dialogDismiss();
    }

    /**
     * 开屏广告倒计时回调
     *
     * @param millisUntilFinished 剩余毫秒数
     */
    public void onSplashAdTick(long millisUntilFinished) {
        // A tick with zero or less remaining marks the splash as over. The dialog closes unless
        // the ad was clicked, in which case it stays open.
        Log.e(TAG, "----------- onSplashAdTick ----------" + millisUntilFinished);
        if (millisUntilFinished <= 0) {
            if (!isClick) {
                dialogDismiss();
            }
            isShow = false;
        }
    }

    /**
     * 开屏广告点击跳过回调
     */
    public void onSplashAdDismissed() {
        isShow = false;
        Log.e(TAG, "----------- onSplashAdDismissed ----------");
        dialogDismiss();
    }


    public  void onSplashAdLoad() {
    }

    public void onSplashAdFailed(String msg) {
    }


    /**
     * The null check also means gameOnShow is sent only when a dialog exists.
     */
    private void dialogDismiss() {
        if (dialog != null) {
            dialog.dismiss();
            jsCallMethod.gameOnShow(app);
        }
    }

    public void loadSplash(){

    }
    public void splashShow() {

    }

    public void setHuaWei(Context context) {

    }

    /**
     * Both cached web views are destroyed for every instance, including one that is not the task
     * root.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cacheWebView != null) {
            cacheWebView.destroy();
        }
        if (BBScacheWebView != null) {
            BBScacheWebView.destroy();
        }
        // Matches onCreate: a non-root instance never set up anything, so it skips the SDKWrapper
        // shutdown and closing the dialog.
        if (!isTaskRoot()) {
            return;
        }

        SDKWrapper.getInstance().onDestroy();
        Log.i(TAG, "AppActivity onDestroy");
        dialogDismiss();
    }

    /**
     * Builds a flag string for the game, for example
     * Emulator#false@Hook#true@WireShark#false@Root#false. The fields appear in the order
     * emulator, hook, wireshark, root.
     */
    public static String reallyCheck(){
        return "Emulator#"+isEmulator+"@"+"Hook#"+isHook+"@"+"WireShark#"+isWireShark+"@"+"Root#"+isRoot;
    }

}
