/*
 * Trampoline activity that takes the intent it was started with and relaunches it through an alarm
 * before finishing. Office documents and most content types are aimed at this app's package with a
 * custom category and a MIME type derived from the file. File URIs are typed by extension, and
 * content URIs by resolver type with a fallback to the extension in the media data column.
 * Launches from history restart the launcher itself, and unknown schemes show a not-found dialog.
 */
package com.tf.thinkdroid.common.app;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.MimeTypes;
import com.tf.thinkdroid.common.util.OfficeFormats;

import java.io.File;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class OfficeLauncherActivity extends Activity {

    /**
     * Replaced with this app's own package name on every onCreate.
     */
    private static String launchPackage = "com.tf.thinkdroid.pantech";

    private void launchWithAlarm(Intent intent) {
        AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        PendingIntent pending = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // A trigger time 100 ms after the epoch is already past, so the alarm fires at once;
        // FLAG_UPDATE_CURRENT updates a matching pending intent with this intent's extras.
        manager.set(AlarmManager.RTC_WAKEUP, 100, pending);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        launchPackage = getPackageName();

        Intent intent = getIntent();
      
        if (intent == null) {
            finish();
            return;
        }
        
        // Reopening from recents delivers the original intent again; instead a data-less launch of
        // this activity is scheduled, and that launch finishes at the null-data check below.
        if(0 != (Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY & intent.getFlags())) {
        	launchWithAlarm(new Intent(this, OfficeLauncherActivity.class));
        	finish();
        	return;
        }        

        // strip all flags
        intent.setFlags(0);

        Uri data = intent.getData();

        if (data == null || data.getScheme() == null) {
            finish();
            return;
        }

        if (data.getScheme().equals("file")) {
            String oPath = data.getPath();
            File file = new File(oPath);
            if (file.exists()) {
                // The incoming intent names this activity; clearing the component lets the
                // relaunch resolve by package, category and type instead of coming back here.
                intent.setComponent(null);

                String extension;
                extension = FileUtils.getExtension(file);

                String mime;
                // Office extensions go to this package under the custom category, and HWP gets
                // only a type, leaving it open to any handler; other extensions are relaunched
                // with their original type.
                if (OfficeFormats.isOfficeDocument(extension)) {
                    intent.addCategory("com.tf.intent.category.DEFAULT");
                    intent.setPackage(launchPackage);
                    mime = MimeTypes.getMimeType(extension);
                    intent.setDataAndType(data, mime);
                } else if (OfficeFormats.isHwp(extension)) {
                    mime = MimeTypes.getMimeType(extension);
                    intent.setDataAndType(data, mime);
                }
                
                launchWithAlarm(intent);

                finish();
            } else {
                finish();
            }
        } else if (data.getScheme().equals("content")) {
            String mime;

            intent.setComponent(null);

            ContentResolver resolver = getContentResolver();
            // The resolver is asked for the type first; the media DATA column is queried only when
            // it returns none.
            mime = intent.resolveType(resolver);

            if(mime == null) {
                Cursor cursor = managedQuery(data, new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
                int column_index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (column_index >= 0 && cursor.moveToFirst()) {
                    String oPath = cursor.getString(column_index);
                    if (oPath != null) {
                        // The extension is the text after the last dot, so "/sdcard/a.docx" gives
                        // "docx"; with no dot, lastIndexOf returns -1 and the whole path is used.
                        mime = MimeTypes.getMimeType(oPath.substring(oPath.lastIndexOf(".") + 1));
                    }
                }
            } 
            
            if(mime == null) {
                Log.w("OfficeLauncherActivity", "Can not handle this intent.");
                finish();
            } else {
                // Every type except application/hwp is pinned to this package and category.
                if("application/hwp".equals(mime) == false) {
                    intent.addCategory("com.tf.intent.category.DEFAULT");
                    intent.setPackage(launchPackage);
                }
                intent.setDataAndType(data, mime);
                
                Log.v("ReceiveMIME", mime != null ? mime : "null");                
            
                launchWithAlarm(intent);
                
                finish();        
            }
        } else {
            // Any scheme other than file or content shows the file-not-found message with an empty
            // name; OK and cancel both finish the activity.
            String message = String.format(getString(R.string.msg_file_not_found), "");
            new AlertDialog.Builder(this).setTitle(R.string.app_name).setIcon(android.R.drawable.ic_dialog_alert).setMessage(message).setOnCancelListener(
                    new DialogInterface.OnCancelListener() {

                        public void onCancel(DialogInterface dialog) {
                            OfficeLauncherActivity.this.finish();
                        }
                    }).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    OfficeLauncherActivity.this.finish();
                }
            }).show();
        }
    }
}
