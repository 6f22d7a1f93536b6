/*
 * Uses the application object the runner creates, takes its first registered listener as the
 * IdleIntentSource, and registers a receiver for that source's idle action. It sets an alarm with
 * the source's pending intent, fires the scheduled alarm's operation by hand, and drains the main
 * looper so the broadcast is delivered before the count is checked.
 */
package com.tf.thinkdroid.common.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

/**
 * The auto-save timer: the idle source that IdleTimerTFApplication registers gives the alarm
 * that viewers set on each interaction, and its broadcast reaches a receiver of its idle action.
 */
@RunWith(RobolectricTestRunner.class)
public class IdleTimerTest {

    @Test
    public void idleAlarmBroadcastReachesReceiver() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The runner builds the application class named in the manifest; this fails if the
        // manifest names a different class.
        assertTrue(app instanceof IdleTimerTFApplication);

        final List<String> received = new ArrayList<String>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getAction());
            }
        };
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Iterator it = ((TFApplication) app).getListenerIterator();
        // The idle source must be the first listener; if another listener comes first, the cast
        // throws ClassCastException.
        IdleIntentSource source = (IdleIntentSource) it.next();
        // The filter uses whatever action the source reports, and the final assertion then pins
        // that action to a fixed string.
        app.registerReceiver(receiver, new IntentFilter(source.getIdleAction()), Context.RECEIVER_NOT_EXPORTED);
        alarms.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 10000L, source.getIdlePendingIntent());

        ShadowAlarmManager shadow = shadowOf(alarms);
        PendingIntent fired = shadow.getNextScheduledAlarm().operation;
        // Robolectric records alarms without firing them, so the test sends the operation itself,
        // and idleMainLooper then runs onReceive on the main thread.
        fired.send();
        ShadowLooper.idleMainLooper();

        assertEquals(1, received.size());
        assertEquals("com.tf.thinkdroid.idle", received.get(0));
    }
}
