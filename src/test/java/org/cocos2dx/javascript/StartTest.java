/*
 * Robolectric tests of AppActivity's start-up: the launcher intent and lifecycle forwarding, what
 * initSDK sets up and logs, the once-per-Android-id permission request and USER_FIRST event, the
 * ecpm group, the back-key exit dialog, the device and proxy checks and the ks channel's next-day
 * stay. Each test drives the inherited activity and controller and reads results back through
 * engine(), messages(tag), bi(event) and sent(...). Lifecycle forwarding is expected only after
 * initSDK has run. The proxy system properties are cleared after every test so that they don't
 * carry over into the next one.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.wzadt.mobi.wxapi.Constants;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Proxy;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch, initSDK, exit, device info and the next-day check. */
public class StartTest extends AppTest {

    /**
     * Runs after every test. deviceInfo sets http.proxyHost and http.proxyPort, and as JVM-wide
     * system properties they would otherwise stay set and make later proxy checks report a proxy.
     */
    @After
    public void clearProxy() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void launcherStartsAppActivityAndLifecycleReachesGameOnlyAfterInitSDK() throws Exception {
        // Resolving the package's launch intent checks that the manifest sends the launcher to
        // AppActivity. AppActivity.app must already hold the activity built for this test.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.wzadt.mobi");
        assertEquals(AppActivity.class.getName(), launch.getComponent().getClassName());
        assertSame(activity, AppActivity.app);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);

        // Before initSDK, a pause and a resume must reach neither the engine nor SDKWrapper, so
        // forwarding is held back until initialisation.
        controller.pause().resume();
        assertTrue(engine().isEmpty());
        assertFalse(messages("SDKWrapper").contains("onPause"));

        // After initSDK, each pause and each resume sends one script call to the engine and one
        // matching entry to SDKWrapper and TeaLog.
        initSDK();
        controller.pause();
        assertEquals("JaveCallBack.gameOnHide();", last(engine()));
        assertEquals("onPause", last(messages("SDKWrapper")));
        assertTrue(last(messages("TeaLog")).startsWith("onPause "));
        controller.resume();
        assertEquals("JaveCallBack.gameOnShow();", last(engine()));
        assertEquals("onResume", last(messages("SDKWrapper")));
        assertTrue(last(messages("TeaLog")).startsWith("onResume "));

        // The dynamic proxy answers every ActivityLifecycleCallbacks method with null, which suits
        // their void returns, and counts only onActivityDestroyed, so exactly one destroy must
        // reach the application. The one-element array lets the lambda change the count.
        int[] destroyed = {0};
        activity.getApplication().registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{Application.ActivityLifecycleCallbacks.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("onActivityDestroyed")) {
                        destroyed[0]++;
                    }
                    return null;
                }));
        controller.pause().stop().destroy();
        assertEquals("onDestroy", last(messages("SDKWrapper")));
        assertEquals(1, destroyed[0]);
    }

    @Test
    public void initSDKSetsUpEveryClientAndTheDeviceChecks() throws Exception {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "aid-1");
        // With nothing on the device flagged, all four checks read false before initSDK. After it,
        // Emulator, WireShark and Root may go either way, but Hook must stay false.
        assertEquals("Emulator#false@Hook#false@WireShark#false@Root#false", AppActivity.reallyCheck());
        initSDK();

        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertSame(activity, Constants.app);
        assertNotNull(Constants.wx_api);
        assertEquals("aid-1", AppActivity.getAndroidId());
        assertTrue(messages("TeaLog").get(0).startsWith("init aid=YOUR_APPLOG_APP_ID"));
        assertTrue(messages("Tracking").get(0).contains("appKey=" + IdsDefine.ReYunKey));
        // USER_FIRST goes out once through DataEyeAnalyticsSDK and once to bi with Channel csj,
        // the same channel that the custom map handed to ATSDK carries.
        assertEquals(1, sent("DataEyeAnalyticsSDK", "USER_FIRST").size());
        assertEquals("csj", bi("USER_FIRST").get(0).getString("Channel"));
        assertEquals("custom map {channel=csj}", last(messages("ATSDK")));
        assertTrue(messages("AppActivity").contains("onNativeAdLoaded"));
        assertTrue(AppActivity.reallyCheck().matches("Emulator#(true|false)@Hook#false@WireShark#(true|false)@Root#(true|false)"));
    }

    @Test
    public void permissionAndUserFirstOncePerAndroidIdAcrossStarts() throws Exception {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "aid-1");
        initSDK();
        // A denied READ_PHONE_STATE answer to request code 200 still leaves exactly one
        // USER_FIRST.
        activity.onRequestPermissionsResult(200, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(1, bi("USER_FIRST").size());

        // A second start under the same Android id asks for no permission and adds no USER_FIRST,
        // so both are remembered per id across starts.
        AppActivity second = Robolectric.buildActivity(AppActivity.class).setup().get();
        initSDK();
        assertNull(shadowOf(second).getLastRequestedPermission());
        assertEquals(1, bi("USER_FIRST").size());

        // A new id, aid-2, brings one new USER_FIRST, for a total of 2.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "aid-2");
        initSDK();
        assertEquals(2, bi("USER_FIRST").size());
    }

    @Test
    public void ecpmGroupFromStoredEcpm() {
        // 300 is the edge: a stored num of 299 leaves the custom map without a group, and 300
        // gives group=1. commit() writes at once, so the value is in place before initSDK runs.
        activity.getSharedPreferences("Ad_ecpm", Context.MODE_PRIVATE).edit().putInt("num", 299).commit();
        initSDK();
        assertFalse(last(messages("ATSDK")).contains("group"));
        activity.getSharedPreferences("Ad_ecpm", Context.MODE_PRIVATE).edit().putInt("num", 300).commit();
        initSDK();
        assertTrue(last(messages("ATSDK")).contains("group=1"));
    }

    @Test
    public void backKeyOpensExitDialog() {
        // ACTION_DOWN alone opens no dialog; the dialog opens on ACTION_UP. The negative button
        // closes it and leaves the activity running, while the positive one passes onBackPressed
        // to SDKWrapper and finishes the activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(messages("SDKWrapper").contains("onBackPressed"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deviceInfo() {
        initSDK();
        // With no proxy set, getIsproxy gives "0". Without READ_PHONE_STATE, getIMEI gives an
        // empty string and getIMEI2 falls back to the Android id, and a null context counts as not
        // granted.
        assertEquals("0", AppActivity.getIsproxy());
        assertEquals("", AppActivity.getIMEI(activity));
        assertEquals(AppActivity.getAndroidId(), AppActivity.getIMEI2("a", "b"));
        assertFalse(AppActivity.isPermissionGranted(null, Manifest.permission.READ_PHONE_STATE));

        // Once the permission is granted and the shadow TelephonyManager holds an IMEI, getIMEI
        // returns that IMEI.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setImei("860000000000001");
        assertEquals("860000000000001", AppActivity.getIMEI(activity));

        // A host alone is not enough for isWifiProxy. Once the port is set as well, a fresh
        // initSDK makes getIsproxy "1" and sets reallyCheck's WireShark flag to true.
        System.setProperty("http.proxyHost", "127.0.0.1");
        assertFalse(AppActivity.isWifiProxy(activity));
        System.setProperty("http.proxyPort", "8888");
        initSDK();
        assertEquals("1", AppActivity.getIsproxy());
        assertTrue(AppActivity.reallyCheck().contains("@WireShark#true@"));
    }

    @Test
    public void ksChannelReportsToTurboAndChecksNextDay() {
        // Choosing ks before initSDK switches the channel: DataEye is never set up, the play date
        // is stored once the clock has moved on 2000 ms, and pause and resume are reported to
        // TurboAgent.
        AppActivity.platforam = platforamType.ks;
        initSDK();
        later(2000);
        assertEquals(activity.getLocalTime(), activity.readUserPlayDate());
        assertNull(AppActivity.dataEyeInstance);
        controller.pause().resume();
        assertTrue(messages("TurboAgent").toString().contains("page pause"));
        assertTrue(last(messages("TurboAgent")).contains("page resume"));
    }

    @Test
    public void nextDayStayOnlyForExactlyOneDay() throws Exception {
        // Each pass stores a date some days back as unpadded year-month-day, adding 1 to
        // Calendar.MONTH because it counts from 0. daysAgo 1 sends one next day stay and keeps the
        // stored date; 0 and 3 send none and reset the date to today.
        String today = activity.getLocalTime();
        for (int daysAgo : new int[]{1, 0, 3}) {
            AppActivity.platforam = platforamType.ks;
            initSDK();
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, -daysAgo);
            String stored = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-"
                    + calendar.get(Calendar.DATE);
            activity.getSharedPreferences("start_Date", 0).edit().putString("date", stored).commit();
            // The count is taken before the call, so only the messages that checkCanKsNextDay adds
            // are compared.
            int stays = count(messages("TurboAgent"), "next day stay");
            activity.checkCanKsNextDay();
            assertEquals(daysAgo == 1 ? 1 : 0, count(messages("TurboAgent"), "next day stay") - stays);
            assertEquals(daysAgo == 1 ? stored : today, activity.readUserPlayDate());
        }
    }

    /**
     * An empty list asks for index -1 and throws IndexOutOfBoundsException, so an assertion built
     * on it fails when nothing was recorded.
     */
    static String last(java.util.List<String> list) {
        return list.get(list.size() - 1);
    }

    /**
     * Matches by substring, not equality, so any longer message that contains part is counted.
     */
    static int count(java.util.List<String> list, String part) {
        int n = 0;
        for (String s : list) {
            if (s.contains(part)) {
                n++;
            }
        }
        return n;
    }
}
