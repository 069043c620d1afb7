/*
 * Small working replacement for the ThinkingData analytics SDK (cn.thinkingdata.android), which
 * no registry serves. It builds and queues the events as the SDK does; with no server here,
 * flush hands them to the log.
 */
package cn.thinkingdata.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ThinkingAnalyticsSDK {

    public enum AutoTrackEventType { APP_INSTALL, APP_START, APP_END, APP_CRASH }

    /** One instance per app and app id. */
    private static final Map<Context, Map<String, ThinkingAnalyticsSDK>> instances = new HashMap<>();
    private static boolean trackLog = false;

    private final TDConfig config;
    private final SharedPreferences firstEvents;
    private final JSONObject superProperties = new JSONObject();
    private final List<JSONObject> queue = new ArrayList<>();
    /**
     * Starts empty in this stub, so events sent before identify carry a blank id. The ThinkingData
     * SDK generates a distinct id instead.
     */
    private String distinctId = "";

    protected ThinkingAnalyticsSDK(TDConfig config) {
        this.config = config;
        this.firstEvents = config.context.getSharedPreferences("first_events_" + config.appId, Context.MODE_PRIVATE);
    }

    public static void enableTrackLog(boolean enable) {
        trackLog = enable;
    }

    public static ThinkingAnalyticsSDK sharedInstance(TDConfig config) {
        return sharedInstance(config, ThinkingAnalyticsSDK::new);
    }

    /** The instance made before for this app id, or null when there is none. */
    public static ThinkingAnalyticsSDK sharedInstance(Context context, String appId) {
        Map<String, ThinkingAnalyticsSDK> apps = instances.get(context.getApplicationContext());
        return apps == null ? null : apps.get(appId);
    }

    protected static synchronized <T extends ThinkingAnalyticsSDK> T sharedInstance(
            TDConfig config, java.util.function.Function<TDConfig, T> maker) {
        Map<String, ThinkingAnalyticsSDK> apps = instances.computeIfAbsent(config.context, c -> new HashMap<>());
        @SuppressWarnings("unchecked")
        T instance = (T) apps.computeIfAbsent(config.appId, id -> maker.apply(config));
        return instance;
    }

    public void identify(String distinctId) {
        this.distinctId = distinctId;
    }

    /** Adds the properties to those sent with every event; a key given again is replaced. */
    public synchronized void setSuperProperties(JSONObject properties) {
        try {
            putAll(superProperties, properties);
        } catch (JSONException e) {
            Log.e(tag(), "super properties", e);
        }
    }

    public synchronized void track(String eventName, JSONObject properties) {
        try {
            JSONObject all = new JSONObject(superProperties.toString());
            if (properties != null) {
                putAll(all, properties);
            }
            JSONObject event = new JSONObject();
            event.put("#type", "track");
            event.put("#event_name", eventName);
            event.put("#time", System.currentTimeMillis());
            event.put("#distinct_id", distinctId);
            event.put("properties", all);
            queue.add(event);
            if (trackLog) {
                Log.d(tag(), "queued " + event);
            }
        } catch (JSONException e) {
            Log.e(tag(), "track " + eventName, e);
        }
    }

    /** Sent once per event name and check id, also across starts; the distinct id stands in for a missing check id. */
    public synchronized void track(TDFirstEvent event) {
        // This stub falls back to the distinct id and does the once-only check locally in
        // SharedPreferences. The ThinkingData SDK uses the device id by default and leaves the
        // check to its server.
        String checkId = event.firstCheckId != null ? event.firstCheckId : distinctId;
        String key = event.eventName + "#" + checkId;
        if (firstEvents.getBoolean(key, false)) {
            return;
        }
        firstEvents.edit().putBoolean(key, true).commit();
        track(event.eventName, event.properties);
    }

    /**
     * APP_END and APP_CRASH are ignored in this stub, while the ThinkingData SDK records
     * ta_app_end and ta_app_crash for them.
     */
    public void enableAutoTrack(List<AutoTrackEventType> eventTypes) {
        if (eventTypes.contains(AutoTrackEventType.APP_INSTALL)) {
            track(new TDFirstEvent("ta_app_install", null));
        }
        if (eventTypes.contains(AutoTrackEventType.APP_START)) {
            track("ta_app_start", null);
        }
    }

    /** Hands the queued events on: with no server here, to the log. */
    public synchronized void flush() {
        for (JSONObject event : queue) {
            Log.i(tag(), config.serverUrl + " " + config.appId + " " + event);
        }
        queue.clear();
    }

    private static void putAll(JSONObject into, JSONObject from) throws JSONException {
        for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
            String key = keys.next();
            into.put(key, from.get(key));
        }
    }

    private String tag() {
        return getClass().getSimpleName();
    }
}
