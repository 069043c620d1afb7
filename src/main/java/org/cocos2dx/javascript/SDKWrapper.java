/*
 * A process-wide singleton that init fills with one instance per class path listed in
 * assets/project.json, each created through its no-argument constructor. Every lifecycle method
 * forwards to call, which looks up a public method with the same name and exact parameter types on
 * each service by reflection and invokes it, in list order. init must run before the other calls,
 * since until then the list is empty and they do nothing.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Hands the activity's lifecycle on to the SDK services that the game's assets/project.json lists
 * under "serviceClassPath". Each service gets the calls it has a public method for.
 */
public class SDKWrapper {

    private static final String TAG = "SDKWrapper";
    private static final SDKWrapper instance = new SDKWrapper();

    private final List<Object> services = new ArrayList<>();

    public static SDKWrapper getInstance() {
        return instance;
    }

    /**
     * Loads the services named in project.json. A game without the file or the key has none.
     */
    public void init(Context context) {
        // Clearing first means a second init replaces the services instead of adding duplicates.
        services.clear();
        try (InputStream in = context.getAssets().open("project.json")) {
            byte[] bytes = new byte[in.available()];
            in.read(bytes);
            JSONArray paths = new JSONObject(new String(bytes, StandardCharsets.UTF_8)).optJSONArray("serviceClassPath");
            // A missing key gives paths == null and the loop does not run; one class that fails to
            // load or construct ends the loop, so with ["a.A", "bad.B", "c.C"] only A is kept.
            for (int i = 0; paths != null && i < paths.length(); i++) {
                services.add(Class.forName(paths.getString(i)).getDeclaredConstructor().newInstance());
            }
        } catch (IOException | JSONException | ReflectiveOperationException e) {
            Log.w(TAG, "no SDK services: " + e);
        }
        // Runs even after a load failure, so the services created before it still get
        // init(Context).
        call("init", new Class<?>[]{Context.class}, context);
    }

    public void setGLSurfaceView(GLSurfaceView view, Context context) {
        call("setGLSurfaceView", new Class<?>[]{GLSurfaceView.class, Context.class}, view, context);
    }

    public void onResume() {
        call("onResume", new Class<?>[0]);
    }

    public void onPause() {
        call("onPause", new Class<?>[0]);
    }

    public void onDestroy() {
        call("onDestroy", new Class<?>[0]);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        call("onActivityResult", new Class<?>[]{int.class, int.class, Intent.class}, requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent) {
        call("onNewIntent", new Class<?>[]{Intent.class}, intent);
    }

    public void onRestart() {
        call("onRestart", new Class<?>[0]);
    }

    public void onStop() {
        call("onStop", new Class<?>[0]);
    }

    public void onBackPressed() {
        call("onBackPressed", new Class<?>[0]);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        call("onConfigurationChanged", new Class<?>[]{Configuration.class}, newConfig);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        call("onRestoreInstanceState", new Class<?>[]{Bundle.class}, savedInstanceState);
    }

    public void onSaveInstanceState(Bundle outState) {
        call("onSaveInstanceState", new Class<?>[]{Bundle.class}, outState);
    }

    public void onStart() {
        call("onStart", new Class<?>[0]);
    }

    /**
     * getMethod finds only public methods, inherited ones included, with exactly these parameter
     * types; a service that declares onPause(Context) instead of onPause() is skipped without a
     * message.
     */
    private void call(String name, Class<?>[] types, Object... args) {
        Log.d(TAG, name);
        for (Object service : services) {
            try {
                Method method = service.getClass().getMethod(name, types);
                method.invoke(service, args);
            } catch (NoSuchMethodException e) {
                // the service does not take this call
            } catch (ReflectiveOperationException e) {
                // An exception thrown inside a service method arrives wrapped in
                // InvocationTargetException and is logged here; the loop then goes on to the next
                // service.
                Log.e(TAG, name + " failed in " + service.getClass().getName(), e);
            }
        }
    }
}
