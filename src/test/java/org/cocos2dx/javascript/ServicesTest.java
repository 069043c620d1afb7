/*
 * Robolectric tests of the non-ad services the game calls. Before each test an HTTP server on a
 * free loopback port answers the token path with a fixed JSON body and records each query string,
 * and Constants.TOKEN_URL is pointed at it; the server stops after the test. WeChat login is
 * driven by calling WXEntryActivity.onResp directly, and because the token request runs on its own
 * thread, engineAfterLogin polls the engine log for the result.
 */
package org.cocos2dx.javascript;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.wzadt.mobi.wxapi.Constants;
import com.wzadt.mobi.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.cocos2dx.javascript.StartTest.count;
import static org.cocos2dx.javascript.StartTest.last;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat, H5 pages, analytics, clipboard and gallery, as the game calls them. */
public class ServicesTest extends AppTest {

    private HttpServer server;
    /**
     * A thread-safe list, because the server's handler thread adds to it while the test thread
     * reads it.
     */
    private final List<String> queries = new CopyOnWriteArrayList<>();

    /** WeChat's OAuth token endpoint, on this machine. */
    @Before
    public void tokenServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when TOKEN_URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/sns/oauth2/access_token", exchange -> {
            queries.add(exchange.getRequestURI().getQuery());
            byte[] body = "{\"access_token\":\"tok\",\"openid\":\"oid\",\"unionid\":\"uid\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        Constants.TOKEN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/sns/oauth2/access_token";
        initSDK();
        // Drops any activity started during initSDK, so later getNextStartedActivity checks see
        // only the activities they started.
        shadowOf(activity).getNextStartedActivity();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private List<String> engineAfterLogin(int errCode) throws Exception {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = "code-1";
        // Calls onResp directly instead of going through handleIntent; the entry activity must
        // finish whatever the outcome.
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        // Waits up to 100 × 50 ms = 5 s for wxLoginFun, and only for a granted login; for a
        // refusal the loop does not run.
        for (int i = 0; i < 100 && count(engine(), "wxLoginFun") == 0 && errCode == BaseResp.ErrCode.ERR_OK; i++) {
            Thread.sleep(50);
        }
        return engine();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void weChatLoginAnswerReachesTheGame() throws Exception {
        activity.wxLogin();
        assertEquals("0", activity.isWXAppInstalled());
        // The fixed reply's openid, unionid and access_token must reach the game comma-joined in
        // that order, in a single wxLoginFun call.
        assertEquals("JaveCallBack.wxLoginFun('oid,uid,tok');", last(engineAfterLogin(BaseResp.ErrCode.ERR_OK)));
        // The request must carry the code from the answer and the authorization_code grant type.
        assertTrue(queries.get(0).contains("code=code-1"));
        assertTrue(queries.get(0).contains("grant_type=authorization_code"));

        File image = new File(activity.getCacheDir(), "share.png");
        try (OutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Three shares: an image that exists, a path to a file that does not exist, and plain
        // text; the test requires only that none of them throws.
        activity.wxShare("1", image.getPath(), "");
        activity.wxShare("1", new File(activity.getCacheDir(), "missing.png").getPath(), "");
        activity.wxShare("2", "", "hello");

        // A pending isOpenWx flag is consumed on resume: after a pause, a resume and 100 ms, the
        // game gets openWx and the flag is cleared.
        AppActivity.isOpenWx = true;
        controller.pause().resume();
        later(100);
        assertEquals("window.userData.openWx();", last(engine()));
        assertFalse(AppActivity.isOpenWx);
    }

    @Test
    public void refusedOrCancelledWeChatLoginEndsThere() throws Exception {
        engineAfterLogin(BaseResp.ErrCode.ERR_AUTH_DENIED);
        engineAfterLogin(BaseResp.ErrCode.ERR_USER_CANCEL);
        // Gives any token thread time to run before asserting that no request was made.
        Thread.sleep(200);
        assertTrue(queries.isEmpty());
        assertEquals(0, count(engine(), "wxLoginFun"));
    }

    @Test
    public void h5PagesLoadFirstThenOpen() {
        // The first open of a URL only loads it into cacheWebView and starts no activity, and a
        // preload of another URL does not replace it.
        AppActivity.openH5ByUrl("https://h5.example/a");
        assertEquals("https://h5.example/a", shadowOf(activity.cacheWebView).getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());
        AppActivity.preloadH5ByUrl("https://h5.example/b");
        assertEquals("https://h5.example/a", shadowOf(activity.cacheWebView).getLastLoadedUrl());

        // Opening the same URL again starts InnerWebViewActivity showing that very WebView
        // instance; back with no history then finishes the page.
        AppActivity.openH5ByUrl("https://h5.example/a");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        InnerWebViewActivity page = Robolectric.buildActivity(InnerWebViewActivity.class, intent).setup().get();
        assertSame(activity.cacheWebView, ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0));
        page.onBackPressed();
        assertTrue(page.isFinishing());

        // BBS pages use their own BBScacheWebView and set openH5Type to bbs.
        AppActivity.preloadBBSByUrl("https://bbs.example/");
        AppActivity.openBBSByUrl("https://bbs.example/");
        assertEquals("bbs", activity.openH5Type);
        assertEquals("https://bbs.example/", shadowOf(activity.BBScacheWebView).getLastLoadedUrl());
        assertEquals(InnerWebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void analyticsEvents() throws Exception {
        // BILog sends the event to both analytics tags, with the value as a property set to 1.
        AppActivity.BILog("level_up", "level_3");
        assertEquals(1, bi("level_up").get(0).getInt("level_3"));
        assertEquals(1, sent("DataEyeAnalyticsSDK", "level_up").get(0).getInt("level_3"));
        // BILog2 takes the event, the value and the property name, in that order.
        AppActivity.BILog2("ad_click", "native", "ad_type");
        assertEquals("native", bi("ad_click").get(0).getString("ad_type"));
        AppActivity.cashLog();
        assertEquals("csj", sent("DataEyeAnalyticsSDK", "cash").get(0).getString("channel"));

        // Each shortcut logs an event whose name is also its single property, set to 1.
        AppActivity.userOpenInterstitial();
        AppActivity.noRewardVideoPlay();
        AppActivity.RewardVideoPlayFail();
        AppActivity.openNativeAd();
        AppActivity.userWatchVideo();
        for (String event : new String[]{"show_interstitialAd", "no_rewardVideo", "fail_rewardVideo", "resultpage_ad_show", "show_ad"}) {
            assertEquals(1, bi(event).get(0).getInt(event));
        }

        // After registerUserToBi, later events carry the open id as SUPER_OPENID and the channel
        // taken from platforam.
        AppActivity.registerUserToBi("open-1");
        AppActivity.BILog("login", "wx");
        assertEquals("open-1", bi("login").get(0).getString("SUPER_OPENID"));
        assertEquals("csj", bi("login").get(0).getString("Channel"));

        AppActivity.onClick("video_1");
        // onClick logs under the TeaLog tag, with the id as video_title.
        assertEquals("event video_1 {\"video_title\":\"video_1\"}", last(messages("TeaLog")));
    }

    @Test
    public void copyTextSetsClipboard() {
        AppActivity.copyText("invite-42");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("JaveCallBack.copyTextBack();", last(engine()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveImageCallsBackOnlyForGoodJsonAndAnId() throws Exception {
        File image = new File(activity.getCacheDir(), "shot.png");
        try (OutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String data = "{\"path\":\"" + image.getPath() + "\",\"filename\":\"shot\"}";
        // saveImage is private, so it is reached by reflection as a static method taking the JSON
        // data and a callback id.
        Method saveImage = AppActivity.class.getDeclaredMethod("saveImage", String.class, String.class);
        saveImage.setAccessible(true);

        saveImage.invoke(null, data, "cb-1");
        assertEquals("JaveCallBack.saveImageBack('cb-1');", last(engine()));
        // Bad JSON, an empty callback id and a missing file must each send nothing, which leaves
        // exactly one saveImageBack in the engine log.
        saveImage.invoke(null, "not json", "cb-2");
        saveImage.invoke(null, data, "");
        saveImage.invoke(null, "{\"path\":\"/no/such.png\",\"filename\":\"x\"}", "cb-3");
        assertEquals(1, count(engine(), "saveImageBack"));
    }
}
