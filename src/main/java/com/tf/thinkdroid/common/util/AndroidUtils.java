/*
 * Static helpers for Android screen measurement, dip-to-pixel conversion, wake locks, date
 * formatting and device description. Most size helpers read DisplayMetrics from the context's
 * resources or, for an Activity, from the window manager's default display. getActivitySize and
 * getDensityBucket return a marker (null or -1) for a context that is not an Activity, but
 * getScreenInsets casts to Activity without checking. The wake lock helpers act on locks built by
 * newDocumentWakeLock or newPartialWakeLock and check isHeld before acting.
 */
package com.tf.thinkdroid.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;

import com.tf.base.DebugLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.util.Date;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class AndroidUtils {

	/**
	 * Distinct markers returned by getDensityBucket and only compared for equality by isLowDensity
	 * and isNotLowDensity; a context that is not an Activity yields -1 instead, which matches none
	 * of them.
	 */
	private static final int LOW_DENSITY_BUCKET = 0x100000;
	private static final int MEDIUM_DENSITY_BUCKET = 0x1000000;
	private static final int HIGH_DENSITY_BUCKET = 0x10000000;

	/**
	 * Both formats are replaced on every formatDateTime call with the context's current user
	 * formats, so they hold the values from the latest call.
	 */
	private static DateFormat dateFormat;
	private static DateFormat timeFormat;

	/**
	 * Scales without rounding, e.g. density 2.0 and 1.5 dip give 3.0 pixels.
	 */
	public static float dipToPixelsF(Context context, float dipValue) {
		return context.getResources().getDisplayMetrics().density * dipValue;
	}

	/**
	 * Reads the system build properties and returns 1 if the device is
	 * characterized as a tablet, 2 otherwise.
	 */
	public static int isTablet() {
		// 2 stays the result when build.prop can't be read or holds no matching line; an
		// IOException from exec or readLine ends the scan early.
		int tablet = 2;
		Process process = null;
		BufferedReader reader = null;
		try {
			process = Runtime.getRuntime().exec("cat /system/build.prop");
			reader = new BufferedReader(
					new InputStreamReader(process.getInputStream(), Charset.defaultCharset()), 1024);
			String line;
			while ((line = reader.readLine()) != null) {
				// The property name must start the line, while "tablet" may appear anywhere in it,
				// including inside a longer value.
				if (line.startsWith("ro.build.characteristics") && line.contains("tablet")) {
					tablet = 1;
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (process != null) {
				// The process is destroyed only after its output reader is closed, whether or not
				// the scan finished.
				process.destroy();
			}
		}
		return tablet;
	}

	public static int dipToPixels(Context context, int dipValue) {
		// Adding 0.5 before truncation rounds positive results to nearest, e.g. density 1.5 and 3
		// dip give 4.5 + 0.5 = 5; negative results truncate toward zero instead.
		return (int) (context.getResources().getDisplayMetrics().density * dipValue + 0.5);
	}

	/**
	 * A dip size as whole pixels, rounded to nearest.
	 */
	public static int dipToPixelSize(Context context, float dipValue) {
		return (int) (dipToPixelsF(context, dipValue) + 0.5f);
	}

	public static Rect measureView(View view) {
		// UNSPECIFIED is mode 0 with size 0, so the view reports its own desired size with no
		// parent limit; the rect is always anchored at the origin.
		view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int measuredWidth = view.getMeasuredWidth();
		int measuredHeight = view.getMeasuredHeight();
		return new Rect(0, 0, measuredWidth, measuredHeight);
	}

	public static String formatDateTime(Context context, Date date) {
		// The formats follow the user's date and time settings for this context; date and time are
		// joined by a single space.
		dateFormat = android.text.format.DateFormat.getDateFormat(context);
		timeFormat = android.text.format.DateFormat.getTimeFormat(context);
		return dateFormat.format(date) + " " + timeFormat.format(date);
	}

	/**
	 * Calculates the screen size. The first element is the longer side,
	 * the second the shorter one.
	 */
	public static float[] getActivitySize(Context context) {
		float[] screenSize = null;
		if (context instanceof Activity) {
			Activity activity = (Activity)context;
			DisplayMetrics metrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().
			getMetrics(metrics);
			screenSize = new float[2];
			// The larger dimension goes first whatever the orientation, e.g. a 720x1280 portrait
			// display gives {1280, 720}.
			screenSize[0] = metrics.heightPixels > metrics.widthPixels?
					metrics.heightPixels: metrics.widthPixels;
			screenSize[1] = metrics.heightPixels > metrics.widthPixels?
					metrics.widthPixels: metrics.heightPixels;
		}
		return screenSize;
	}

	public static PowerManager.WakeLock newDocumentWakeLock(Context context) {
		PowerManager powerManager =
				(PowerManager)context.getSystemService(Context.POWER_SERVICE);
		// A screen-dim lock tagged "Document open" keeps the screen on but allows it to dim.
		return powerManager.newWakeLock(
				PowerManager.SCREEN_DIM_WAKE_LOCK,
						"Document open");
	}

	public static PowerManager.WakeLock newPartialWakeLock(Context context, String wakeLockTag) {
		PowerManager powerManager =
				(PowerManager)context.getSystemService(Context.POWER_SERVICE);
		return powerManager.newWakeLock(
				(PowerManager.PARTIAL_WAKE_LOCK),
				wakeLockTag);
	}


	public static void acquireWakeLock(PowerManager.WakeLock wakeLock) {
		if (DebugLog.isDebugEnabled()) {
			Log.i("com.tf.thinkdroid", "acquire wakelock");
		}
		// Skipping acquire when the lock is already held keeps repeated calls from stacking
		// reference-counted acquisitions.
		if (!wakeLock.isHeld()) {
			wakeLock.acquire();
		}
	}

	public static void releaseWakeLock(PowerManager.WakeLock wakeLock) {
		if (DebugLog.isDebugEnabled()) {
			Log.i("com.tf.thinkdroid", "release wakelock");
		}
		// Releasing only a held lock avoids the platform's error on releasing a lock that is not
		// held.
		if (wakeLock.isHeld()) {
			wakeLock.release();
		}
	}

	/**
	 * Returns the manufacturer, model and OS release joined by underscores.
	 */
	public static String getDeviceId() {

		// Each of the first two parts carries its own trailing underscore, so the result has the
		// form manufacturer_model_release.
		String manufacturer = Build.MANUFACTURER + "_";
		String model = Build.MODEL + "_";
		String release = Build.VERSION.RELEASE;

		return manufacturer + model + release;
	}

	/**
	 * Calculate the density bucket from the physical resolution of the display.
	 *
	 * @param context The context to use for screen details.
	 * @return density bucket
	 */
	private static int getDensityBucket(Context context) {
		int densityBucket = -1;
		if (context instanceof Activity) {
			Activity activity = (Activity) context;

			DisplayMetrics metrics = new DisplayMetrics();
			Display display = activity.getWindowManager().getDefaultDisplay();
			display.getMetrics(metrics);

			Resources resources = activity.getResources();
			DisplayMetrics resourceMetrics = resources.getDisplayMetrics();

			// 160 times the density is the screen's dots per inch, so the diagonal in pixels
			// divided by it is the diagonal in inches; e.g. 1280x800 at density 1.0 gives
			// sqrt(2278400) ≈ 1509.4 / 160 ≈ 9.4 inches, the medium bucket.
			float d = 160 * resourceMetrics.density;
			double effectiveWidth = metrics.heightPixels * metrics.heightPixels +
					metrics.widthPixels * metrics.widthPixels;
			effectiveWidth = Math.sqrt(effectiveWidth) / d;
			// Up to 5 inches inclusive counts as low, below 12 as medium, and 12 or more as high.
			if (effectiveWidth <= 5) {
				densityBucket = LOW_DENSITY_BUCKET;
			} else if (effectiveWidth < 12) {
				densityBucket = MEDIUM_DENSITY_BUCKET;
			} else {
				densityBucket = HIGH_DENSITY_BUCKET;
			}
		}

		return densityBucket; // Default
	}

	public static boolean isNotLowDensity(Context context) {
		return getDensityBucket(context) != LOW_DENSITY_BUCKET;
	}

	public static boolean isLowDensity(Context context) {
		return getDensityBucket(context) == LOW_DENSITY_BUCKET;
	}

	/**
	 * Returns the real screen width and height, the height of the navigation bar
	 * and the top of the visible display frame.
	 */
	public static int[] getScreenInsets(Context context) {
		// The context must be an Activity, or these casts throw ClassCastException.
		Rect r = new Rect();
		 Window window = ((Activity)context).getWindow();
		 window.getDecorView().getWindowVisibleDisplayFrame(r);
		 Display displ = ((Activity)context).getWindowManager().getDefaultDisplay();
		 DisplayMetrics metrics = new DisplayMetrics();
		 displ.getMetrics(metrics);
		 int screenWidth = metrics.widthPixels;
		 int screenHeight = metrics.heightPixels;

		// On API 14 to 16 the raw size comes from getRawWidth and getRawHeight through reflection,
		// and on 17 and later from getRealSize; below 14, or when reflection fails, the metrics
		// size is kept, which can leave out system decoration.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1){
            try {
               screenWidth = (Integer) Display.class.getMethod("getRawWidth").invoke(displ);
               screenHeight = (Integer) Display.class.getMethod("getRawHeight").invoke(displ);
            } catch (Exception e) {
               e.printStackTrace();
            }
        }
        else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            try {
               Point realSize = new Point();
               Display.class.getMethod("getRealSize", Point.class).invoke(displ, realSize);
               screenWidth = realSize.x;
               screenHeight = realSize.y;
            } catch (Exception e) {
               e.printStackTrace();
            }
        }
        int navHeight = 0;
      // The navigation bar height is whatever lies below the visible frame, e.g. real height 1920
      // and frame bottom 1776 give 144.
      if(r.bottom != screenHeight){
        navHeight = screenHeight - r.bottom;
      }

        // The visible frame's top offset is returned as the fourth element, after width, height
        // and navigation height.
        int actionHeight = r.top;

		return new int[] {screenWidth, screenHeight, navHeight, actionHeight};
	}

}
