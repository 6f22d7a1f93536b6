/*
 * Receives document-view intents, works out which viewer activity of this package should open the
 * data, and hands a rewritten intent off before finishing. onCreate maps activity description
 * strings such as CALC2 or PDF to class names in static fields, builds the dialogs, handler and
 * copy task, and on newer runtimes first makes sure the secondary dex is installed, resuming in
 * onActivityResult if it is not. handleIntent then branches on the uri scheme: file paths go to
 * resolveTypeIntent, media-store content uris are mapped back to a real path, and other content
 * uris are either copied through the init task or resolved by their content type. launchIntent
 * adds menu extras and, when required, an activation step, and scheduleLaunch fires the intent
 * through an alarm.
 */
package com.tf.thinkdroid.common.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;

import com.tf.base.DebugLog;
import com.tf.common.util.PlatformInfo;
import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.dex.InitializeSecondaryDexActivity;
import com.tf.thinkdroid.common.dex.SecondaryDexLoader;
import com.tf.thinkdroid.common.provider.RecentFilesProvider;
import com.tf.thinkdroid.common.util.AppInitializer;
import com.tf.thinkdroid.common.util.AppPreferences;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.tf.thinkdroid.common.util.MimeTypes;
import com.tf.thinkdroid.common.util.OfficeFormats;
import com.tf.thinkdroid.common.util.PurchaseCallback;
import com.tf.thinkdroid.common.util.PurchaseDialog;
import com.tf.thinkdroid.common.util.RunningApps;
import com.seltatec.io.RoBinary;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.List;

/**
 * Launcher activity that routes document intents to the matching viewer activity.
 */
public class TFLauncherActivity extends Activity {

    /**
     * Each tag is compared, ignoring case, with an activity's description string in onCreate to
     * find that activity's class name.
     */
    final static String PKG_TEMPLATE_CALC = "CALC";
    final static String PKG_TEMPLATE_CALC2 = "CALC2";
    final static String PKG_TEMPLATE_CALC3 = "CALC3";
    final static String PKG_TEMPLATE_SHOW = "SHOW";
    final static String PKG_TEMPLATE_SHOW2 = "SHOW2";
    final static String PKG_TEMPLATE_SHOW3 = "SHOW3";
    final static String PKG_TEMPLATE_WRITE = "WRITE";
    final static String PKG_TEMPLATE_WRITE2 = "WRITE2";
    final static String PKG_TEMPLATE_WRITE3 = "WRITE3";

    final static String PKG_TEMPLATE_PDF = "PDF";
    final static String PKG_TEMPLATE_HWPVIEWER = "HWPVIEWER";

    /** The intent to launch. */
    private Intent pendingLaunchIntent;

    /** order of the class name is matter. */
    private static final String[] lookupTags = {
            PKG_TEMPLATE_CALC,
            PKG_TEMPLATE_CALC2,
            PKG_TEMPLATE_CALC3,
            PKG_TEMPLATE_SHOW,
            PKG_TEMPLATE_SHOW2,
            PKG_TEMPLATE_SHOW3,
            PKG_TEMPLATE_WRITE,
            PKG_TEMPLATE_WRITE2,
            PKG_TEMPLATE_WRITE3,
            PKG_TEMPLATE_PDF,
            PKG_TEMPLATE_HWPVIEWER };

    /**
     * onCreate replaces this with the app's own package name, and every viewer class name below is
     * used relative to it.
     */
    private static String basePackage = "com.tf.thinkdroid";
    /**
     * These names are static, so they are shared by all instances and stay null until onCreate
     * finds a matching activity. A null second-slot name for calc, show or write makes
     * resolveTypeIntent always use the first activity of that kind.
     */
    private static String calcClassName = null;
    private static String showClassName = null;
    private static String writeClassName = null;
    private static String calc2ClassName = null;
    private static String show2ClassName = null;
    private static String write2ClassName = null;
    private static String calc3ClassName = null;
    private static String show3ClassName = null;
    private static String write3ClassName = null;
    private static String pdfClassName = null;
    private static String hwpViewerClassName = null;

    /** The initializing progress dialog */
    private ProgressDialog progressDialog = null;

    /** The maximum count of Calc app reached alert */
    AlertDialog alertDialog = null;
    /** Some impl need a handler to do work */
    private Handler handler = null;

    /** The copying task */
    private LauncherInitTask copyTask = null;

    /**
     * Resolves the launch intent from the extension of a file uri or the
     * content type of a content uri.
     */
    private Intent resolveUriIntent(Intent src, Uri uri) {
        // Schemes other than file and content return the source intent unchanged, without a new
        // target class.
        Intent intent = src;

        if (uri.getScheme().equals("file")) {
            // The extension is the text after the last dot of the final segment. A segment with no
            // dot yields the whole segment, because lastIndexOf returns -1 and substring then
            // starts at 0.
            String path = uri.getLastPathSegment();
            intent = resolveTypeIntent(src, path.substring(path.lastIndexOf(".") + 1));
        } else if (uri.getScheme().equals("content")) {
            String type = getContentResolver().getType(uri);
            // A provider that reports no type yields null, which callers treat as unresolved.
            if (type == null) {
                return null; // can't handle
            }

            // Only the first extension MimeTypes lists for the type decides the target activity.
            intent = resolveTypeIntent(src, MimeTypes.getExtensions(type)[0]);
        }

        return intent;
    }

    /**
     * Resolves the target activity for the given file extension.
     */
    private Intent resolveTypeIntent(Intent src, String extension) {
        // The method works on a copy, so the caller's intent keeps its own component whether this
        // returns null or picks a class.
        Intent intent = new Intent(src);

        if (OfficeFormats.isSpreadsheet(extension)) {
            // Without a second spreadsheet activity there is no rotation, and the first one is
            // reused.
            if (calc2ClassName == null) {
                intent.setClassName(basePackage, calcClassName);
            }
            else {
                // The first slot whose class is absent from the recent-task list wins. For
                // example, if calc is in the recents and calc2 is not, calc2 is chosen. If all
                // three are there, the running-app check by process tag picks the first free one.
                // If every slot is busy, the maximum-apps alert is posted and the copy is returned
                // with no class name.
                if (isTaskRunning(calcClassName) == false) {
                    intent.setClassName(basePackage, calcClassName);
                }
                else if (isTaskRunning(calc2ClassName) == false) {
                    intent.setClassName(basePackage, calc2ClassName);
                }
                else if (isTaskRunning(calc3ClassName) == false) {
                    intent.setClassName(basePackage, calc3ClassName);
                }
                else if (RunningApps.isAppRunning(this, "calc") == false) {
                    intent.setClassName(basePackage, calcClassName);
                }
                else if (RunningApps.isAppRunning(this, "calc2") == false) {
                    intent.setClassName(basePackage, calc2ClassName);
                }
                else if (RunningApps.isAppRunning(this, "calc3") == false) {
                    intent.setClassName(basePackage, calc3ClassName);
                }
                else{
                    // The dialog is posted through the handler, so it shows after the current call
                    // returns.
                    handler.post (new Runnable(){
                        @Override
                        public void run()
                        {
                            alertDialog.show();
                        }
                    });
                }
            }
        }
        else if (OfficeFormats.isPresentation(extension)) {
            // Presentations use the same three-slot selection as spreadsheets, over the show
            // classes and process tags.
            if (show2ClassName == null) {
                intent.setClassName(basePackage, showClassName);
            }
            else {
                if (isTaskRunning(showClassName) == false) {
                    intent.setClassName(basePackage, showClassName);
                }
                else if (isTaskRunning(show2ClassName) == false) {
                    intent.setClassName(basePackage, show2ClassName);
                }
                else if (isTaskRunning(show3ClassName) == false) {
                    intent.setClassName(basePackage, show3ClassName);
                }
                else if (RunningApps.isAppRunning(this, "show") == false) {
                    intent.setClassName(basePackage, showClassName);
                }
                else if (RunningApps.isAppRunning(this, "show2") == false) {
                    intent.setClassName(basePackage, show2ClassName);
                }
                else if (RunningApps.isAppRunning(this, "show3") == false) {
                    intent.setClassName(basePackage, show3ClassName);
                }
                else{
                    handler.post (new Runnable(){
                        @Override
                        public void run()
                        {
                            alertDialog.show();
                        }
                    });
                }
            }
        }
        else if (OfficeFormats.isWordDocument(extension)) {
            // Word documents use the same three-slot selection over the write classes and process
            // tags.
            if (write2ClassName == null) {
                intent.setClassName(basePackage, writeClassName);
            } 
            else {
                if (isTaskRunning(writeClassName) == false) {
                    intent.setClassName(basePackage, writeClassName);
                } 
                else if (isTaskRunning(write2ClassName) == false) {
                    intent.setClassName(basePackage, write2ClassName);
                } 
                else if (isTaskRunning(write3ClassName) == false) {
                    intent.setClassName(basePackage, write3ClassName);
                } 
                else if (RunningApps.isAppRunning(this, "write") == false) {
                    intent.setClassName(basePackage, writeClassName);
                } 
                else if (RunningApps.isAppRunning(this, "write2") == false) {
                    intent.setClassName(basePackage, write2ClassName);
                } 
                else if (RunningApps.isAppRunning(this, "write3") == false) {
                    intent.setClassName(basePackage, write3ClassName);
                } 
                else{
                    handler.post (new Runnable(){
                        @Override
                        public void run()
                        {
                            alertDialog.show();
                        }
                    });
                }
            }
        } 
        else if (OfficeFormats.isPdf(extension)) {
            // PDF has a single viewer, so no running check is made.
            intent.setClassName( basePackage, pdfClassName);
        }
        else if (OfficeFormats.isHwp(extension)) {
            // HWP data is given a fixed MIME type. When no HWP activity was found, the copy keeps
            // no class name, and handleIntent's file branch still launches it for HWP extensions.
            intent.setDataAndType(intent.getData(), "application/hwp");
            if(hwpViewerClassName != null)
                intent.setClassName( basePackage, hwpViewerClassName);
        }
        else {
            // Unknown extensions return null. Callers show this as the invalid-format alert, or,
            // in importContentUri, fall back to the uri-based lookup.
            intent = null;
        }

        return intent;
    }

    /**
     * Copy the content uri to temp directory, then return the absolute path.
     * 
     * @param uri The content uri
     * @param mimeType The mime type
     * @return The absolute path of temporal file, or null when no copy was made
     */
    private String copyUriToTempFile(Uri uri, String mimeType) {
        // An intent that names no type gets no copy; the launcher then routes the uri itself.
        if (mimeType == null) {
            return null;
        }
        // The suffix stays null for types not listed below, and createTempFile then uses its
        // default .tmp suffix.
        String fileExtention = null;
        // The result of mkdir is not checked. An existing directory is fine, and a directory that
        // cannot be created surfaces as an IOException from createTempFile.
        File cacheDir = new File(FileUtils.getCacheDirectory(), "tmp");
        cacheDir.mkdir();

        String fileName = uri.toString().replace('/', '_');

        // The checks use contains and run in order, so the first fragment found in the type
        // decides the extension.
        if (mimeType.contains("openxmlformats-officedocument.wordprocessingml.document")) {
            fileExtention = ".docx";
        } else if (mimeType.contains("openxmlformats-officedocument.wordprocessingml.template")) {
            fileExtention = ".dotx";
        } else if (mimeType.contains("text/plain")) {
            fileExtention = ".txt";
        } else if (mimeType.contains("rtf")) {
            fileExtention = ".rtf";
        } else if (mimeType.contains("msword")) {
            fileExtention = ".doc";
        } else if (mimeType.contains("vnd.ms-word")) {
            fileExtention = ".dot";
        } else if (mimeType.contains("application/msexcel")) {
            fileExtention = ".xls";
        } else if (mimeType.contains("application/vnd.ms-excel")) {
            fileExtention = ".xls";
        } else if (mimeType.contains("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")) {
            fileExtention = ".xlsx";
        } else if (mimeType.contains("application/vnd.openxmlformats-officedocument.spreadsheetml.template")) {
            fileExtention = ".xltx";
        } else if (mimeType.contains("text/csv")) {
            fileExtention = ".csv";
        } else if (mimeType.contains("text/comma-separated-values")) {
            fileExtention = ".csv";
        } else if (mimeType.contains("application/vnd.ms-excel.sheet.macroenabled.12")) {
            fileExtention = ".xlsm";
        } else if (mimeType.contains("application/vnd.ms-powerpoint")) {
            fileExtention = ".ppt";
        } else if (mimeType.contains("application/mspowerpoint")) {
            fileExtention = ".ppt";
        } else if (mimeType.contains("application/vnd.openxmlformats-officedocument.presentationml.presentation")) {
            fileExtention = ".pptx";
        } 
        else if (mimeType.contains("application/vnd.openxmlformats-officedocument.presentationml.template")) {
            fileExtention = ".potx";
        }
        else if (mimeType.contains("application/vnd.openxmlformats-officedocument.presentationml.slideshow")) {
            fileExtention = ".ppsx";
        }

        try {
            // The temp file is named from the transformed uri and carries the derived extension as
            // its suffix.
            File localFile = File.createTempFile(fileName, fileExtention, cacheDir);
            InputStream bis = getContentResolver().openInputStream(uri);
            OutputStream bos = new FileOutputStream(localFile);

            // The copy runs in 8 KB blocks until read returns 0 or -1.
            final byte[] buf = new byte[8192];
            int read = bis.read(buf);
            while (read > 0) {
                bos.write(buf, 0, read);
                read = bis.read(buf);
            }

            bis.close();
            bos.close();

            return localFile.getAbsolutePath();
        } catch (IOException e) {
            // Any IOException from creating, reading or writing makes the caller receive no path.
            return null;
        }
    }

    /**
     * Handles the launching file intent.
     */
    private void handleIntent(Intent intent) {
        // parse intent, open file
        Uri uri = intent.getData();
        
        // Without data, or without a scheme, there is nothing to open, so the launcher closes.
        if (uri == null) {
        	finish();
        }
        else {
	        String scheme = uri.getScheme();
	        if (scheme == null) {
	            finish();
	        }
	        else {
	            // A read-grant flag on the incoming intent marks content uris that are copied
	            // through the init task rather than resolved in place.
	            boolean startNewTask = (intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0;
	
	            // Clearing the component lets resolveTypeIntent assign a new target. setFlags
	            // replaces all flags, so only FLAG_ACTIVITY_FORWARD_RESULT remains and the grant
	            // bit is no longer present later on.
	            intent.setComponent(null);
	
	            intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
	
	            if (DebugLog.isDebugEnabled()) {
	                Log.w("Thinkdroid", "[TFLauncherActivity] Intent = " +intent);
	            }
	
	            if (scheme.equals("file")) {
	                String path = uri.getPath();
	
	                File targetFile = new File(path);
	                // A missing file shows the shared alert with a file-not-found message. Its OK
	                // and cancel handlers finish the activity.
	                if (targetFile.exists()) {                    	
	                	String extension = FileUtils.getExtension(targetFile);
	                    intent = resolveTypeIntent(intent, extension);
	                    if (intent == null) {
	                        alertDialog.setMessage(getString(R.string.msg_invalid_format));
	                        alertDialog.show();
	                    } else {
	                        ComponentName cn = intent.getComponent();
	                        // The intent is launched only when a viewer class was chosen, or for
	                        // HWP, which may have none. When the maximum-apps alert was posted,
	                        // the copy has no class, and nothing is launched here.
	                        if (cn != null && cn.getClassName() != null) {
	                            launchIntent(intent);
	                        } 
	                        else if( OfficeFormats.isHwp(extension) ) {
	                            launchIntent(intent);
	                        }
	                    }
	                } else {
	                    alertDialog.setMessage(getString(R.string.msg_file_not_found, targetFile.getName()));
	                    alertDialog.show();
	                }
	            } else if (scheme.equals("content")) {
	                if (DebugLog.isDebugEnabled()) {
	                    Log.w("Thinkdroid", "[TFLauncherActivity] Intent : " + intent);
	                }
	
	                // only media content provider check should handle, if needed
	                if (uri.getPath().startsWith(MediaStore.Files.getContentUri("external").getPath())) {
	                    // if it is a media content uri, ex)
	                    // content://media/external/file/456
	                    String[] projection = new String[] {
	                        MediaStore.MediaColumns.DATA
	                    };
	
	                    // call convenience function for accesses through activity,
	                    // cursor will be closed by activity. see docs
	                    int api_level = Build.VERSION.SDK_INT;
	                    
	                    // The first row's DATA value is taken as the file's path on disk.
	                    final Cursor cursor = managedQuery(uri, projection, null, null, null);
	                    // Extract the column index
	
	                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
	
	                    // move to first element
	                    cursor.moveToFirst();
	
	                    String realFilePath = cursor.getString(columnIndex);
	                    
	                    String mimeType = null;
	                    // The extension is the text after the last dot, so /sdcard/a.docx gives
	                    // docx, and it is mapped to a MIME type. An extension with no known type
	                    // ends the launcher without any message.
	                    int idx = realFilePath.lastIndexOf(".");
	                    String fileExt = realFilePath.substring(idx + 1);
	                    mimeType = MimeTypes.getMimeType(fileExt);
	                    
	                    if (mimeType == null) {
		                    if (DebugLog.isDebugEnabled()) {
		                        Log.w("Thinkdroid", "[TFLauncherActivity] Can not handle this intent : " + intent);
		                        Log.w("Thinkdroid", "[TFLauncherActivity] realPath : " + realFilePath);
		                        Log.w("Thinkdroid", "[TFLauncherActivity] idx : " + idx);
		                        Log.w("Thinkdroid", "[TFLauncherActivity] realExtension : " + fileExt);
		                    }
		                    // ignore it
		                    finish();
		                    return;
	                    }
	                    intent = resolveTypeIntent(intent, fileExt);
	
	                    if (intent == null) {
	                        alertDialog.setMessage(getString(R.string.msg_invalid_format));
	                        alertDialog.show();
	                        return;
	                    } else {
	                        ComponentName cn = intent.getComponent();
	                        // When no class was chosen, because the maximum-apps alert was posted,
	                        // nothing is launched and this branch returns before finish.
	                        if (cn == null || cn.getClassName() == null) {
	                            return;
	                        }
	
	                        File file = new File(realFilePath);
	                        // A file uri is used when the DATA path exists on disk; otherwise the
	                        // content uri is kept. Either way the intent carries the type derived
	                        // from the extension.
	                        uri = (file.exists() ? Uri.fromFile(file) : uri); // content or file scheme uri
	                        intent.setDataAndType(uri, mimeType);
	
	                        if (DebugLog.isDebugEnabled()) {
	                            Log.v("Thinkdroid", "[TFLauncherActivity] mimeType : " + mimeType);
	                        }
	                        launchIntent(intent);
	                    }
	                    
	                    finish();
	                } else if (startNewTask) {
                        // The rewritten intent becomes the activity's intent, which
                        // importContentUri reads back through getIntent.
                        setIntent(intent);
	                    copyTask.execute();
	                } else {
	                    // Other content uris are routed by the type their provider reports. A null
	                    // result launches nothing and leaves the activity open.
	                    intent = resolveUriIntent(intent, uri);
	
	                    if (intent != null)
	                        launchIntent(intent);
	                }
	            } 
	            else {
                    // Any other scheme gets a one-off alert whose message has an empty file name.
                    // Dismissing it by OK or by cancel finishes the activity.
                    new AlertDialog.Builder(this).setTitle(R.string.app_name)
                                                 .setIcon(android.R.drawable.ic_dialog_alert)
                                                 .setMessage(String.format(getString(R.string.msg_file_not_found), ""))
                                                 .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                                         public void onCancel(DialogInterface dialog) {
                                                             finish();
                                                         }
                                                     })
                                                     .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                                         public void onClick(DialogInterface dialog, int which) {
                                                             finish();
                                                         }
                                                     })
                                                     .show();
	            }
	        }
        }
    }

    /**
     * Returns true when the secondary dex is already installed. Otherwise it starts the installer
     * activity for a result, passing this class and a file path for the incoming data where one
     * can be found, and returns false so that onCreate stops. onActivityResult then resumes with
     * handleIntent on success, or finishes on cancel.
     */
    private boolean ensureSecondaryDex() {
        if (SecondaryDexLoader.isInstalled(this) == false) {            
            
            Intent intent = new Intent(this, InitializeSecondaryDexActivity.class);

            intent.putExtra("callback_package_name"
                            , TFLauncherActivity.class);

            String filePath = null;

            Intent i = getIntent();
            if (i != null) {
                Uri uri = i.getData();
                if (uri != null) {
                    if (uri.getScheme().contentEquals("content")) {
                        // Media-store uris are resolved to their DATA path. Other content uris are
                        // copied to a temp file, and uris with any other scheme pass their own
                        // path.
                        if (uri.getAuthority().equals("media")) {
                            ContentResolver cr = getContentResolver();
                            Cursor c = cr.query(uri, null, null, null, null);
                            // Only the first row is read, and a null or empty cursor leaves the
                            // path null.
                            if ((c != null) && (c.getCount() > 0)) {
                                c.moveToNext();

                                filePath = c.getString(c.getColumnIndex(MediaStore.MediaColumns.DATA));
                                c.close();
                            }
                        } else {
                            filePath = copyUriToTempFile(uri, getIntent().getType());
                        }
                    } else {
                        filePath = uri.getPath();
                    }
                }
            }

            intent.putExtra("callback_filePath"
                            , filePath);

            // A failure to start the installer is only printed. The method still returns false, so
            // onCreate stops handling.
            try {
                startActivityForResult(intent, REQUEST_ID_DEX_ACTIVITY);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        }

        return true;
    }

    /**
     * These request codes tell the activation result apart from the dex-install result in
     * onActivityResult.
     */
    private final static int REQUEST_ID_ACTIVATE    = 1000;
    private final static int REQUEST_ID_DEX_ACTIVITY= 2000;

    /**
     * Returns whether a recent task was started with the given activity class.
     */
    private boolean isTaskRunning(String className) {
        
        boolean r = false;
        
        ActivityManager am = (ActivityManager)getSystemService(ACTIVITY_SERVICE);

        // Up to 100 recent tasks are scanned. Each task's root component class is compared
        // ignoring case, and the first match returns true.
        List<ActivityManager.RecentTaskInfo> list = am.getRecentTasks(100, 0);
        String iterClassName = null;

        for ( ActivityManager.RecentTaskInfo info : list) {
            iterClassName = info.baseIntent.getComponent().getClassName();

            if (iterClassName.equalsIgnoreCase(className)) {
                r = true;
                break;
            }
        }

        return r;
    }
    
    /**
     * Launches the given intent.
     */
    final void launchIntent(Intent intent) {
        // A null intent closes the launcher without launching anything.
        if (intent == null) {
            finish();
            return;
        }

        // The read-grant bit is cleared and NEW_TASK is added, so the viewer starts in a task of
        // its own. These flags are also what scheduleLaunch hands to the PendingIntent.
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // When isAmLiteApp holds, the viewer gets two extra menu entries. Each carries a prepared
        // intent for this package with the document in EXTRA_STREAM and all of the launch intent's
        // extras.
        if (OfficeFormats.isAmLiteApp(TFLauncherActivity.this)) {
            Intent editIntent = new Intent("com.tf.intent.action.EDIT");

            editIntent.setPackage(getPackageName());
            editIntent.putExtra(Intent.EXTRA_STREAM, intent.getData());
            editIntent.putExtras(intent);

            intent.putExtra("add_edit_menu", true);
            intent.putExtra("edit_menu_intent", editIntent);

            Intent addToCollectionIntent = new Intent("com.tf.intent.action.ADDTO_COLLECTION");
            addToCollectionIntent.setPackage(getPackageName());
            addToCollectionIntent.putExtra(Intent.EXTRA_STREAM, intent.getData());
            addToCollectionIntent.putExtras(intent);

            intent.putExtra("add_collection_menu", true);
            intent.putExtra("collection_menu_intent", addToCollectionIntent);
        }

        // When isAmDriveApp holds, a collection intent for a fixed package is attached, and the
        // launch is gated by the stored activation date. A date not later than now, including the
        // default 0 when none is stored, requires activation first.
        if (OfficeFormats.isAmDriveApp(TFLauncherActivity.this)) {
            Intent addToCollectionIntent = new Intent("com.tf.intent.action.ADDTO_COLLECTION");
            addToCollectionIntent.setPackage("com.tf.thinkdroid.amlite");
            addToCollectionIntent.putExtra(Intent.EXTRA_STREAM, intent.getData());
            addToCollectionIntent.putExtras(intent);

            intent.putExtra("collection_menu_intent", addToCollectionIntent);

            // The stored value is one calendar month after the last successful activation, as
            // written in onActivityResult, so launches within that month skip this step.
            long activateDate = AppPreferences.getInstance(this).preferences.getLong("drive_activate_date", 0L);
            if (activateDate < System.currentTimeMillis()) {
                Intent activateIntent = new Intent("com.tf.intent.action.ACTIVATE");
                activateIntent.addCategory("com.tf.intent.category.1DRIVE");

                PackageManager packageManager = getPackageManager();

                final List<?> apps = packageManager.queryIntentActivities(
                                                       activateIntent,
                                                       PackageManager.MATCH_DEFAULT_ONLY);
                // When no activity can handle the activation intent, a purchase dialog is shown,
                // and either outcome finishes the launcher without launching.
                if (apps.isEmpty()) {
                    PurchaseDialog.showPurchaseDialog(this, 8,
                            new PurchaseCallback() {
                                public void onPurchased() {
                                    finish();
                                }
                                public void onCancelled() {
                                    finish();
                                }
                            });
                } else {
                    // The intent is held so that onActivityResult can schedule it once activation
                    // returns RESULT_OK.
                    pendingLaunchIntent = intent;
                    startActivityForResult(activateIntent, REQUEST_ID_ACTIVATE);
                }

                // Returns without finishing; the dialog or the activation result ends the
                // launcher.
                return;
            }
        }

        // In the normal path the launch is scheduled and the launcher closes.
        pendingLaunchIntent = intent;
        scheduleLaunch();

        finish();
    }

    /**
     * Copies the file of the given content uri to the temporal directory and
     * replaces original intent.
     * 
     * @return If the intent handled, return {@code true}.
     */
    final boolean importContentUri() {
        // Any IOException, including the path check below, returns false. The activity's intent
        // then keeps its content uri, with only the originaluri extra added.
        try {
            Intent pendingIntent = getIntent();
            ContentResolver r = getContentResolver();

            Uri uri = pendingIntent.getData();
            String type = pendingIntent.getType();
            // The source uri is kept as an extra before the data is replaced by the local file.
            pendingIntent.putExtra("originaluri", getIntent().getData());

            // The session serves here only to supply a transient directory for the copy.
            ContentUriSession session = new ContentUriSession(this, uri.toString());

            InputStream is;
            // Same fallback as ContentUriSession.fetchUrl: the asset descriptor first, then a
            // plain stream on FileNotFoundException.
            try {
                is = r.openAssetFileDescriptor(uri, "r").createInputStream();
            } catch (FileNotFoundException e) {
                is = r.openInputStream(uri);
            }
            String transientPath = session.getTransientPath();

            // resolve the file name from the intent
            File targetFile = null;
            String filename = IntentUtils.resolveFileName(r, pendingIntent);
            targetFile = new File(transientPath, filename);

            // The name comes from the provider or the intent, so the canonical target must lie
            // inside the transient directory. With base /cache/s, a name of ../x resolves to
            // /cache/x, fails the prefix test, and the copy is refused. The separator is appended
            // so that /cache/s2 does not count as inside /cache/s.
            String canonicalPath = targetFile.getCanonicalPath();
            String basePath = new File(transientPath).getCanonicalPath();
            if (!canonicalPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator)) {
                is.close();
                throw new IOException("File name resolves outside of the session directory: " + filename);
            }
            // The extension comes from the canonical path, so /cache/s/report.xlsx gives xlsx.
            String extension = canonicalPath.substring(canonicalPath.lastIndexOf(".") + 1);

            try {
                RoBinary.copyToFile(is, targetFile, -1);
            } finally {
                is.close();
            }
            // The intent now points at the local copy with the original type, and its read-grant
            // bit is cleared.
            pendingIntent.setDataAndType(Uri.fromFile(targetFile), type);
            pendingIntent.setFlags(pendingIntent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION));

            // The copied file's extension is tried first, then the original uri's scheme and
            // provider type. The result, which may be null, replaces the activity's intent.
            Intent resultIntent = resolveTypeIntent(pendingIntent, extension);
            if (resultIntent == null && uri != null) {
                resultIntent = resolveUriIntent(pendingIntent, uri);
            }

            setIntent(resultIntent);
        } catch (IOException e) {
            if (DebugLog.isDebugEnabled()) {
                e.printStackTrace();
            }
            return false;
        }

        return true;
    }

    // schedule to launch activity
    private void scheduleLaunch() {

        if (DebugLog.isDebugEnabled()) { // check for debuggable
            Log.d("Thinkdroid", "launch : " + pendingLaunchIntent);

        }

        // The launch is delivered by an RTC_WAKEUP alarm set for the current time, so it fires at
        // once through a PendingIntent rather than by a direct startActivity.
        AlarmManager am = (AlarmManager)getSystemService(Context.ALARM_SERVICE);

        PendingIntent pi = PendingIntent.getActivity(this, 0, pendingLaunchIntent,
                pendingLaunchIntent.getFlags());

        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), pi);


        // Only file-scheme data of the activity's own intent is added to recent files. After
        // importContentUri this is the local copy. Errors from recording it are ignored so that
        // they cannot stop the launch.
        Intent recentIntent = this.getIntent();
        Uri uri = recentIntent.getData();
        if (uri.getScheme().equalsIgnoreCase("file")) {
            String path = uri.getPath();
            try {
                RecentFilesProvider.addRecentFile(this, path);
            }
           catch (Exception e) {

           }
        }
    }

    @Override
    public void finish() {
        if (DebugLog.isDebugEnabled()) {
            Log.d("Thinkdroid", "[TFLauncherActivity] finish");
        }

        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (DebugLog.isDebugEnabled()) {
            Log.d("Thinkdroid", "[TFLaunhcerActivity] onActivityResult");
        }

        // A successful activation stores now plus one calendar month as the next deadline, then
        // launches the intent held in pendingLaunchIntent.
        if ((requestCode == REQUEST_ID_ACTIVATE) && (resultCode == Activity.RESULT_OK)) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.add(Calendar.MONTH, 1);
            AppPreferences.getInstance(this).preferences.edit()
                    .putLong("drive_activate_date", calendar.getTimeInMillis()).commit();

            scheduleLaunch();

            Log.d("Thinkdroid", "[TFLauncherActivity] requestCode == REQUEST_ID_ACTIVATE && resultCode == Activity.RESULT_OK finish");
            finish();
        } 
        else if ((requestCode == REQUEST_ID_DEX_ACTIVITY) && (resultCode == Activity.RESULT_OK)) {

            Log.d("Thinkdroid", "[TFLauncherActivity] requestCode == REQUEST_ID_DEX_ACTIVITY && resultCode == Activity.RESULT_OK finish");

            // After the secondary dex is installed, the original intent is handled as onCreate
            // would have handled it.
            handleIntent(getIntent());
        } 
        else if ((requestCode == REQUEST_ID_DEX_ACTIVITY) && (resultCode == Activity.RESULT_CANCELED)) {
            // A cancelled install closes the launcher. Any other combination, such as a cancelled
            // activation, does nothing here.
            Log.d("Thinkdroid", "[TFLauncherActivity] requestCode == RESULT_CANCELED && resultCode == Activity.RESULT_OK finish");
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        if (intent == null) {
            finish();
            return;
        }
        
        // basePackage is static, so this assignment also affects other instances. It has to happen
        // before the class lookup and before any call to resolveTypeIntent.
        basePackage = this.getPackageName();

        // resolve application activities class name from its descriptions
        PackageManager pm = this.getPackageManager();

        try {
            // Each activity of the package that has a description resource is matched against the
            // tags. A later activity with the same tag overwrites the earlier name.
            PackageInfo pi = pm.getPackageInfo(basePackage, PackageManager.GET_ACTIVITIES);

            ActivityInfo[] actInfos = pi.activities;
            for (ActivityInfo actInfo : actInfos) {
                // Activities without a description resource are skipped, since getString needs a
                // valid resource id.
                if (actInfo.descriptionRes == 0) {
                    continue;
                }

                String desc = getString(actInfo.descriptionRes);

                if (desc.equalsIgnoreCase(lookupTags[0])) { // spread
                    calcClassName = actInfo.name;
                    continue;
                }

                if (desc.equalsIgnoreCase(lookupTags[1])) { // spread
                    calc2ClassName = actInfo.name;
                    continue;
                }
                
                if (desc.equalsIgnoreCase(lookupTags[2])) { // spread
                    calc3ClassName = actInfo.name;
                    continue;
                }

                if (desc.equalsIgnoreCase(lookupTags[3])) { // show
                    showClassName = actInfo.name;
                    continue;
                }

                if (desc.equalsIgnoreCase(lookupTags[4])) { // show
                    show2ClassName = actInfo.name;
                    continue;
                }
                if (desc.equalsIgnoreCase(lookupTags[5])) { // show
                    show3ClassName = actInfo.name;
                    continue;
                }

                if (desc.equalsIgnoreCase(lookupTags[6])) { // write
                    writeClassName = actInfo.name;
                    continue;
                }

                if (desc.equalsIgnoreCase(lookupTags[7])) { // write
                    write2ClassName = actInfo.name;
                    continue;
                }
                if (desc.equalsIgnoreCase(lookupTags[8])) { // write
                    write3ClassName = actInfo.name;
                    continue;
                }

                if (desc.equalsIgnoreCase(lookupTags[9])) { // pdf
                    pdfClassName = actInfo.name;
                    continue;
                }

                if (desc.equalsIgnoreCase(lookupTags[10])) { // hwp
                    hwpViewerClassName = actInfo.name;
                    continue;
                }

            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package cannot be read, the class names keep their previous static values,
            // which may be null.
            if (DebugLog.isDebugEnabled())
                e.printStackTrace();
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.msg_processing));
        progressDialog.setCancelable(true);

        handler = new Handler();
        // The copy task shares the progress dialog and handler created here. handleIntent runs it
        // for content uris that arrived with the read-grant flag.
        copyTask = new LauncherInitTask(this, progressDialog, handler);

        // One alert serves the maximum-apps message and, with its message replaced, the
        // invalid-format and file-not-found messages. Its OK and cancel handlers finish the
        // activity.
        alertDialog =
            new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle(R.string.app_name)
                                                                       .setMessage(R.string.msg_alert_maximum_apps)
                                                                       .setPositiveButton(R.string.ok,
                                                                           new DialogInterface.OnClickListener() {
                                                                               public void onClick(DialogInterface dialog, int which) {
                                                                                   finish();
                                                                               }
                                                                           })
                                                                       .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                                                           public void onCancel(DialogInterface dialog) {
                                                                               finish();
                                                                           }
                                                                       }).create();

        // On newer runtimes the secondary dex must be present first. If it is not, handling
        // resumes in onActivityResult after the installer returns.
        if (PlatformInfo.isDalvikAtLeast2()) {
            System.err.println("ART Runtime");

            final boolean isInstalled = ensureSecondaryDex();
            if (isInstalled == false) {
                System.err.println("secondary dex install");
                return;
            }

            // AppInitializer runs only when the secondary dex was already installed, because the
            // install path returns before this point.
            AppInitializer.initialize(this);
            System.err.println("secondary dex already installed");
            System.err.println("ART Runtime");
        }

        // Handling happens here directly only when no install step was needed.
        handleIntent(intent);
    }
}
