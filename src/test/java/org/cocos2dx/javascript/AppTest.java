/*
 * Abstract base for the Robolectric tests. Before each test it resets AppActivity's mutable
 * statics by reflection, selects the csj channel and builds the activity through setup (create,
 * start, resume). Helpers drain the loopers, move time forward, and read results back from
 * ShadowLog: engine scripts come from the bridge's log tag, and analytics events are parsed from
 * JSON in INFO log lines.
 */
package org.cocos2dx.javascript;

import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts AppActivity as the app does, with the static state of an earlier test cleared, and reads
 * what reached the engine and what the analytics sent.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    @Before
    public void launch() throws Exception {
        // Every static non-final field is reset: booleans to false, Strings to empty, everything
        // else to null; AppActivity may have no other primitive static of that kind, since setting
        // null on one throws IllegalArgumentException.
        for (Field field : AppActivity.class.getDeclaredFields()) {
            int mods = field.getModifiers();
            if (Modifier.isStatic(mods) && !Modifier.isFinal(mods)) {
                field.setAccessible(true);
                Class<?> type = field.getType();
                field.set(null, type == boolean.class ? false : type == String.class ? "" : null);
            }
        }
        // Set after the reset, which cleared it, and before setup, so onCreate already sees the
        // channel.
        AppActivity.platforam = platforamType.csj;
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    protected static void initSDK() {
        AppActivity.initSDK();
        idle();
    }

    /** Runs what waits on the main thread and on the engine's thread. */
    protected static void idle() {
        ShadowLooper.idleMainLooper();
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
    }

    protected static void later(long millis) {
        // Moves the main looper's clock forward so posts delayed by up to millis run, then drains
        // everything else.
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
        idle();
    }

    /** The scripts the engine received, in order. */
    protected static List<String> engine() {
        // Drains first so scripts still queued for the GL thread are logged before the log is
        // read.
        idle();
        return messages("Cocos2dxJavascriptJavaBridge");
    }

    protected static List<String> messages(String tag) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            out.add(item.msg);
        }
        return out;
    }

    /** The properties of each event of this name that the analytics client (its log tag) sent. */
    protected List<JSONObject> sent(String client, String event) throws Exception {
        // Flushes the analytics instance, when there is one, so buffered events are logged before
        // they are read.
        if (activity.biInstance != null) {
            activity.biInstance.flush();
        }
        List<JSONObject> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(client)) {
            // Only INFO lines containing a JSON object count; the JSON starts at the first brace,
            // events are matched on #event_name, and their properties object is returned.
            if (item.type == Log.INFO && item.msg.contains("{")) {
                JSONObject json = new JSONObject(item.msg.substring(item.msg.indexOf('{')));
                if (event.equals(json.getString("#event_name"))) {
                    out.add(json.getJSONObject("properties"));
                }
            }
        }
        return out;
    }

    protected List<JSONObject> bi(String event) throws Exception {
        return sent("ThinkingAnalyticsSDK", event);
    }
}
