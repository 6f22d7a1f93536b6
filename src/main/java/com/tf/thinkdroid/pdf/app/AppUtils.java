/*
 * Static helpers for the PDF screens: pixel and screen-size arithmetic from display metrics,
 * locale language checks, string cleanup, and alert and toast display. No state is kept.
 * isSmallScreen builds on getScreenSizeCategory, and showAlertResId on showAlertMessage. dpToPx,
 * and showAlertMessage with finishOnCancel, cast the Context to Activity, so those calls need an
 * Activity.
 */
package com.tf.thinkdroid.pdf.app;

import com.tf.thinkdroid.amlite.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Toast;

import java.util.Locale;

public final class AppUtils {
   public static int dpToPx(Context context, int value) {
      DisplayMetrics metrics = new DisplayMetrics();
      ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
      // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the result follows both display density and the
      // user's font scale; rounding gives the nearest whole pixel.
      return Math.round(TypedValue.applyDimension(2, (float)value, metrics));
   }

   public static String getAppVersion(Context context) {
      // Kept as the result when the package lookup throws NameNotFoundException.
      String version = "?";
      try {
         version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
      } catch (PackageManager.NameNotFoundException e) {
         // the version stays unknown
      }

      return version;
   }

   public static String sanitizeFileName(String name) {
      // Each of : \ / * ? | < > becomes an underscore, e.g. "a/b:c" gives "a_b_c".
      return name.replaceAll("[:\\\\/*?|<>]", "_");
   }

   /**
    * Copies the text before each match and then the replacement, resuming the search just past the
    * match, so matches never overlap: "aaa" with target "aa" and replacement "x" gives "xa". A
    * null text yields an empty string.
    */
   public static String replaceText(String text, String target, String replacement) {
      if(text != null) {
         int targetLength = target.length();
         StringBuffer buffer = new StringBuffer();
         int start = 0;

         while(true) {
            int index = text.indexOf(target, start);
            if(index == -1) {
               return buffer.append(text.substring(start)).toString();
            }

            buffer.append(text.substring(start, index));
            buffer.append(replacement);
            start = index + targetLength;
         }
      }

      return "";
   }

   public static void showAlertResId(final Context context, final int messageId, final boolean finishOnCancel) {
      showAlertMessage(context, context.getResources().getString(messageId), finishOnCancel);
   }

   public static void showAlertMessage(final Context context, final String message, final boolean finishOnCancel) {
      AlertDialog.Builder builder = new AlertDialog.Builder(context);
      builder.setTitle(R.string.tfp_app_name);
      builder.setMessage(message);
      // The OK button cancels rather than dismisses, so with finishOnCancel both OK and the back
      // key reach the cancel listener below and finish the activity.
      builder.setPositiveButton(R.string.tfp_misc_ok, new DialogInterface.OnClickListener() {
         public final void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
         }
      });
      if(finishOnCancel) {
         builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public final void onCancel(DialogInterface dialog) {
               ((Activity)context).finish();
            }
         });
      }

      builder.show();
   }

   public static boolean isRtlLanguage() {
      String language = Locale.getDefault().getLanguage();
      return language.equals("ar") || language.equals("fa") || language.equals("iw") || language.equals("ur");
   }

   public static int getScreenSizeCategory(Context context) {
      DisplayMetrics metrics = context.getResources().getDisplayMetrics();
      // Density 1.0 counts as 160 pixels per inch, so the diagonal is in inches: 1024x600 at
      // density 1.0 gives 1186.8/160 = 7.42, category 3; 1280x800 gives 9.43, category 4.
      float pixelsPerInch = 160.0F * metrics.density;
      double diagonal = Math.sqrt((double)(metrics.heightPixels * metrics.heightPixels)
            + metrics.widthPixels * metrics.widthPixels) / pixelsPerInch;
      // At or below 6.5 inches the result is 2 only for density exactly 2.0, else 1; e.g. 800x480
      // at density 1.5 is 932.9/240 = 3.89 inches, category 1.
      return diagonal > 6.5D ? (diagonal < 7.5D ? 3 : 4) : (metrics.density == 2.0F ? 2 : 1);
   }

   public static boolean isIndicLanguage() {
      String language = Locale.getDefault().getLanguage();
      return language.equals("bn") || language.equals("gu") || language.equals("kn") || language.equals("ml")
            || language.equals("mr") || language.equals("pa") || language.equals("ta") || language.equals("te")
            || language.equals("ne") || language.equals("si");
   }

   public static boolean isSmallScreen(Context context) {
      int category = getScreenSizeCategory(context);
      // True exactly when the diagonal is at most 6.5 inches, whatever the density.
      return category == 1 || category == 2;
   }

   public static void showToast(Context context, int messageId, boolean longDuration) {
      Toast.makeText(context, messageId, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
   }

   public static void showCenteredToast(Context context) {
      Toast toast = Toast.makeText(context, R.string.tfp_wait_page_load, Toast.LENGTH_SHORT);
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.show();
   }
}
