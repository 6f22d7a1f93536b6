package com.tf.thinkdroid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Assert;
import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The host's part of a start: presents Android's runtime as a device does, and starts the app from its launcher
 * as Android would. ART names itself "Dalvik" 2.x, so the app takes its device paths (the one-time install of its
 * secondary code, AppInitializer); a device has a mounted card with room. Surefire runs it as a listener before
 * any test; ./start calls {@link #present()} itself.
 */
public class DeviceHost extends RunListener {

    @Override
    public void testRunStarted(Description description) {
        present();
    }

    /** The runtime's name and version as ART reports them; to be set before any app class loads. */
    public static void present() {
        System.setProperty("java.vm.name", "Dalvik");
        System.setProperty("java.vm.version", "2.1.0");
    }

    /**
     * Starts TFLauncherActivity on the intent and follows what the app starts, by an alarm (fired here) or
     * directly, handing each result back to the activity that asked for it, until it reaches an activity of the
     * given class (null: until the app starts nothing more). Returns the last activity reached.
     */
    public static Activity start(Intent intent, Class<? extends Activity> target) throws Exception {
        return (Activity) follow(LAUNCHER, intent, target, false);
    }

    /**
     * Runs the main looper as a device would while the app works on its threads, until done, failing after the
     * given time: one task at a time, the clock moving on a millisecond a task, so that animations that repost
     * themselves (a scroller) see time pass.
     */
    public static void waitFor(String what, long millis, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                Assert.fail("timed out waiting for " + what);
            }
            for (int i = 0; i < 50 && !looper.isIdle(); i++) {
                looper.runOneTask();
                ShadowSystemClock.advanceBy(Duration.ofMillis(1));
            }
            Thread.sleep(5);
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
        }
    }

    /** As {@link #start(Intent, Class)}, from another launcher activity (the drive's StartActivity). */
    public static Activity start(String launcher, Intent intent, Class<? extends Activity> target) throws Exception {
        return (Activity) follow(launcher, intent, target, false);
    }

    /** Starts TFLauncherActivity on the intent; returns the intent it hands on to a viewer, which is not started. */
    public static Intent route(Intent intent) throws Exception {
        Object to = follow(LAUNCHER, intent, null, true);
        return to instanceof Intent ? (Intent) to : null;
    }

    private static Object follow(String launcher, Intent intent, Class<? extends Activity> target, boolean route)
            throws Exception {
        newProcess();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 4 KB blocks: about 4 GB free
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2000000, 1000000, 1000000);
        Activity current = build(launcher, intent);
        Map<Activity, Activity> callers = new HashMap<>();
        Map<Activity, Intent> requests = new HashMap<>();
        for (int hops = 0; hops < 8 && !(target != null && target.isInstance(current)); hops++) {
            Activity caller = callers.get(current);
            ShadowActivity.IntentForResult next = await(current, caller != null);
            if (caller != null && current.isFinishing()) {
                // the screen that was started for a result hands it back
                shadowOf(caller).receiveResult(requests.get(current), shadowOf(current).getResultCode(),
                        shadowOf(current).getResultIntent());
                if (next == null) {
                    next = await(caller, false);
                }
            }
            if (next == null || next.intent.getComponent() == null) {
                break;
            }
            String name = next.intent.getComponent().getClassName();
            if (route && !name.equals(LAUNCHER) && !name.equals(INSTALLER)) {
                return next.intent;
            }
            Activity from = current;
            current = build(name, next.intent);
            if (next.requestCode >= 0) {
                callers.put(current, from);
                requests.put(current, next.intent);
            }
        }
        return current;
    }

    private static final String LAUNCHER = "com.tf.thinkdroid.common.app.TFLauncherActivity";
    private static final String INSTALLER = "com.tf.thinkdroid.common.dex.InitializeSecondaryDexActivity";

    /**
     * Each test's app data is a fresh install, which runs in a new process: the first run's set-up (the secondary
     * code's path, the app's one-time initialization) is not done in it yet.
     */
    private static void newProcess() throws ReflectiveOperationException {
        System.clearProperty("tfm.dex.path");
        Field initialized = Class.forName("com.tf.thinkdroid.common.util.AppInitializer").getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(null, false);
        Field loader = Class.forName("com.tf.thinkdroid.common.dex.SecondaryDexLoader").getDeclaredField("classLoader");
        loader.setAccessible(true);
        loader.set(null, null);
    }

    /**
     * The next activity the app asks for, with its request code (-1 for a plain start or an alarm's): runs the main
     * looper until an alarm is set or an activity started; for an activity that returns a result, until it
     * finishes (it may work in the background first).
     */
    private static ShadowActivity.IntentForResult await(Activity activity, boolean returns) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            looper.idle();
            ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
            if (alarm != null && alarm.operation != null) {
                // the alarms fire at once: a launcher that handled the document twice (on its result and as the
                // installer's callback) set the same launch twice; the viewer is started once here
                while (alarms.getNextScheduledAlarm() != null) {
                }
                return new ShadowActivity.IntentForResult(shadowOf(alarm.operation).getSavedIntent(), -1);
            }
            // Robolectric records each start in two lists; this one keeps the request code
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            if (started != null) {
                shadowOf(app).getNextStartedActivity();
                return started;
            }
            if (!returns || activity.isFinishing() || System.currentTimeMillis() > end) {
                return null;
            }
            Thread.sleep(10);
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity build(String className, Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(className), intent).setup().get();
    }
}
