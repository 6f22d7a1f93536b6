package com.tf.thinkdroid.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;

import java.util.Locale;

/**
 * Utilities for RTL locales.
 */
public final class RtlUtils {
    
    /**
	 * Decode a mirrored bitmap from the resource.
	 */
	public static Bitmap decodeMirrored(Resources res, int id) {
        Bitmap normal = BitmapFactory.decodeResource(res, id);
        Bitmap mirror = mirror(normal);
        return mirror;
	}

    /**
     * Mirror a bitmap.
     */
    public static Bitmap mirror(final Bitmap src) {
        // Scaling x by -1 flips the image horizontally. createBitmap shifts the mapped bounds back
        // to the origin, so width and height are unchanged. The filter flag smooths sampling.
        Matrix m = new Matrix();
        m.setValues(new float[]{
            -1,  0,  0,
            0,  1,  0,
            0,  0,  1
        });
        Bitmap mirror = Bitmap.createBitmap(src, 0, 0,
                src.getWidth(), src.getHeight(), m, true);
        return mirror;
    }

    /**
     * Check whether the current context should be a mirror composition.
     *    If the application has native RTL layout support enabled, the library itself
     *    doesn't need to make mirror bitmaps.
     */
    public static boolean shouldMirror(final Context context) {
        // The platform mirrors layouts itself only on API 17 or later, with targetSdkVersion above
        // 16 and the supportsRtl flag set. Bitmaps are mirrored here only when all three do not
        // hold and the locale is RTL.
        boolean layoutRtlEnabled = Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN &&
            context.getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.JELLY_BEAN &&
            (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SUPPORTS_RTL) == ApplicationInfo.FLAG_SUPPORTS_RTL;

        return !layoutRtlEnabled && isRtlContext(context);
    }
    
	/**
	 * Check whether the context locale is RTL locale.
	 * 
	 * @return true for RTL, and false for otherwise
	 */
	public static boolean isRtlContext(final Context context) {
		Locale locale = context.getResources().getConfiguration().locale;
		return isRtlLocale(locale);
	}
	
	/**
     * Check whether the given locale is RTL locale.
     * 
     * @return true for RTL, and false for otherwise
     */
    public static boolean isRtlLocale(final Locale locale) {
        String lang = locale.getLanguage();
        // Matching is on the language prefix. "iw" and "ji" are the older codes Java reports for
        // Hebrew and Yiddish, so both forms are listed.
        return lang.startsWith("ar") || lang.startsWith("fa") || lang.startsWith("ur")
            || lang.startsWith("he") || lang.startsWith("iw")
            || lang.startsWith("yi") || lang.startsWith("ji");
    }
    
}
