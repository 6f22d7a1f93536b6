package com.tf.thinkdroid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app in Robolectric as Android would: the manifest's Application, then TFLauncherActivity with
 * an ACTION_VIEW intent on a file. It fires the alarm that the launcher sets, starts the activity that the
 * app names, prints where it got and what it shows, and saves the screen to a PNG.
 * Run by ./start; the file comes in the system property start.file, the PNG goes to start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(StartApp.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        File file = new File(System.getProperty("start.file")).getAbsoluteFile();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file));
        Activity current = Robolectric.buildActivity(activityClass("com.tf.thinkdroid.common.app.TFLauncherActivity"), view).setup().get();
        for (int hops = 0; hops < 5; hops++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = nextIntent(app, current);
            if (next == null || next.getComponent() == null) {
                break;
            }
            System.out.println("routed to: " + next.getComponent().getClassName());
            Class<? extends Activity> cls;
            try {
                cls = activityClass(next.getComponent().getClassName());
            } catch (ClassNotFoundException e) {
                System.out.println("not in the build yet: " + next.getComponent().getClassName());
                break;
            }
            current = Robolectric.buildActivity(cls, next).setup().get();
        }
        // Lets the viewer load: its work runs on other threads and posts back to the main looper.
        Dialog dialog = null;
        for (int waited = 0; waited < 20000; waited += 100) {
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowDialog.getLatestDialog();
            if (dialog == null || !dialog.isShowing()) {
                break;
            }
            Thread.sleep(100);
        }
        System.out.println("reached: " + current.getClass().getName());
        View screen = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : current.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(screen, texts);
        System.out.println("shows: " + texts);
        String out = System.getProperty("start.png", "start.png");
        saveScreen(screen, new File(out));
        System.out.println("screen: " + out);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(String name) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(name);
    }

    /** The activity the app asked for, by an alarm (fired here) or by a plain start. */
    private static Intent nextIntent(Application app, Activity current) {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        if (alarm != null) {
            alarms.getScheduledAlarms().clear();
            if (alarm.operation != null) {
                return shadowOf(alarm.operation).getSavedIntent();
            }
        }
        Intent started = shadowOf(current).getNextStartedActivity();
        return started != null ? started : shadowOf(app).getNextStartedActivity();
    }

    private static void collectTexts(View v, List<String> texts) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectTexts(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }

    private static void saveScreen(View v, File png) throws Exception {
        int w = 480, h = 800;
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0xFFFFFFFF);
        v.draw(canvas);
        try (FileOutputStream o = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }
}
