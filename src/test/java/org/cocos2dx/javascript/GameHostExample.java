/*
 * A runnable example with no assertions: it resolves the package's launcher activity from the
 * manifest and starts it with Robolectric. It then makes the game's first calls, which are SDK and
 * mediation init, two readiness checks and a reward video, while streaming the whole log to
 * standard output.
 */
package org.cocos2dx.javascript;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a start: Android launches the manifest's launcher activity, then the game's
 * script makes its first calls. The log shows what the game receives through evalString and what
 * the analytics send. Run: mvn -q test -Dtest=GameHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameHostExample {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.wzadt.mobi");
        // The launcher class must be AppActivity or a subclass of it, or asSubclass throws
        // ClassCastException.
        Class<? extends AppActivity> activity = Class.forName(launch.getComponent().getClassName())
                .asSubclass(AppActivity.class);
        Robolectric.buildActivity(activity, launch).setup();

        AppActivity.initSDK();
        AppActivity.initNBMediation(IdsDefine.AppId);
        // Lets queued loads and GL-thread scripts run before readiness is queried, so the printed
        // values reflect finished loads.
        idle();
        System.out.println("reallyCheck: " + AppActivity.reallyCheck());
        System.out.println("rewardVideoReady: " + AppActivity.rewardVideoReady());
        AppActivity.showRewardVideo(IdsDefine.RewardID, "start");
        // A final drain so the reward video's callbacks to the game show up in the printed log.
        idle();
    }

    /** Runs what is waiting on the main thread and on the engine's GL thread. */
    private static void idle() {
        ShadowLooper.idleMainLooper();
        for (android.os.Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
    }
}
