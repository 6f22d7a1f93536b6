/*
 * Static helpers that build intents for the app's save-as, share, properties, error, about and
 * license screens, start intents only when something resolves them, and read file names and paths
 * out of file and content URIs. The save-as and properties intents copy the calling activity's
 * extras and then add their own keys, so an explicitly set key replaces a same-named copied one.
 * Name lookup is chained: resolveFileName tries an extra, then getDataPath, then getFileName,
 * which itself falls back to getDataPath. Both lookups query the shared PROJECTION columns.
 * openRoBinary turns a URI into document data, copying non-file content through the given session.
 */
package com.tf.thinkdroid.common.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.tf.base.DebugLog;
import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.activity.SaveToSdcardActivity;
import com.tf.thinkdroid.common.activity.SendChooserActivity;
import com.tf.thinkdroid.common.activity.ViewerAboutActivity;
import com.tf.thinkdroid.common.dialog.SaveAsRadioItem;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.FileRoBinary;
import com.seltatec.io.IoUtils;
import com.seltatec.io.RoBinary;
import com.seltatec.showlicense.License;
import com.seltatec.showlicense.LicensedProject;
import com.seltatec.showlicense.android.LicenseListActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class IntentUtils {

    /**
     * Splits currentFileName at its last separator into init_dir and init_name;
     * "/sdcard/docs/a.doc" gives "/sdcard/docs" and "a.doc". A separator at index 0, or none at
     * all, leaves the whole string as init_name. initName replaces the name only when
     * currentFileName is non-empty, and office_type carries the demo argument.
     */
    public static Intent createSaveAsFormatIntent(Activity activity,
            String currentFileName,
            int selectedItemId,
            SaveAsRadioItem[] radioItemList,
            int demo,
            String initName) {

        Intent intent = new Intent("com.tf.intent.action.SAVE_AS");
        // Caller extras go in first, so every key set below overrides a same-named one from the
        // caller.
        if (activity.getIntent().getExtras() != null) {
            intent.putExtras(activity.getIntent().getExtras());
        }
        if (currentFileName != null && currentFileName.length() > 0) {
            int index = currentFileName.lastIndexOf(File.separatorChar);
            if (index > 0) {
                intent.putExtra("init_dir",
                        currentFileName.substring(0, index));
                intent.putExtra("init_name",
                        currentFileName.substring(index + 1));
            } else {
                intent.putExtra("init_name", currentFileName);
            }
            if (initName != null) {
                intent.putExtra("init_name", initName);
            }

        }
        // isBoardFile can only come from the copied caller extras; when it is true, the directory
        // becomes the my-documents path whatever the file name said.
        if (intent.getBooleanExtra("isBoardFile", false)) {
            intent.putExtra("init_dir", FileUtils.getMyDocumentsPath());
        }
        intent.putExtra("title", activity.getResources()
                .getString(R.string.save_as));
        intent.putExtra("is_select_format", true);
        intent.putExtra("selected_radio_item_id", selectedItemId);
        intent.putExtra("radio_item_list", radioItemList);
        intent.putExtra("dir_tag",
                "local");
        intent.putExtra("office_type", demo);
        // Carries the calling activity's data URI, which may be null.
        intent.putExtra(Intent.EXTRA_STREAM, activity.getIntent().getData());

        return intent;
    }

    public static Intent getAboutIntent(Context context) {
        return IntentUtils.createAboutIntent(context);
    }

    /**
     * Create intent to share file
     */
    public static Intent createShareFileIntent(Context context, Uri uri, String subject) {

        Intent intent = null;

        // The in-app share chooser is used only if SaveToSdcardActivity resolves as a default
        // activity; otherwise a system chooser over ACTION_SEND is built.
        List<ResolveInfo> services = context.getPackageManager().queryIntentActivities(
                new Intent(context, SaveToSdcardActivity.class),
                PackageManager.MATCH_DEFAULT_ONLY);

        if (services != null && services.size() > 0) {
            // if uri is EXTERNAL_CONTENT, it is converted to a FILE uri
            if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)
                    && uri.getPath().startsWith(
                            MediaStore.Files.getContentUri("external").getPath())) {
                // Only content URIs under the external files collection are rewritten. The DATA
                // column of the first row gives a filesystem path, and if there is no row or no
                // value, the content URI is kept.
                String data = null;
                ContentResolver resolver = context.getContentResolver();
                Cursor cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                if (cursor != null) {
                    int index = cursor
                            .getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                    if (cursor.moveToFirst()) {
                        data = cursor.getString(index);
                    }
                    cursor.close();
                }

                if (data != null) {
                    // e.g., file:///sdcard/Tablet/111.doc
                    uri = Uri.fromFile(new File(data));
                }
            }
            intent = new Intent(context, SendChooserActivity.class);
            // The MIME type comes from the file extension; unknown extensions fall back to
            // application/octet-stream, here and in the chooser branch below.
            String extension = FileUtils.getExtension(uri);
            String mimeType = MimeTypes.getMimeType(extension);
            if (mimeType == null) {
                mimeType = "application/octet-stream";
            }
            intent.setType(mimeType);
            // A null or empty subject adds no EXTRA_SUBJECT.
            if (!TextUtils.isEmpty(subject)) {
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            }
            intent.putExtra(Intent.EXTRA_STREAM, uri);
        } else {
            // In this branch the URI is shared as given, without the external-content rewrite
            // above.
            Intent messageIntent = new Intent(Intent.ACTION_SEND);
            String extension = FileUtils.getExtension(uri);
            String mimeType = MimeTypes.getMimeType(extension);
            if (mimeType == null) {
                mimeType = "application/octet-stream";
            }
            messageIntent.setType(mimeType);
            if (!TextUtils.isEmpty(subject)) {
                messageIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            }
            messageIntent.putExtra(Intent.EXTRA_STREAM, uri);
            intent = Intent.createChooser(messageIntent,
                    context.getString(R.string.share));

        }

        return intent;
    }

    /**
     * Wraps an ACTION_SEND intent of the given MIME type in a titled chooser. The subject argument
     * becomes the EXTRA_TEXT body, and a non-null extra URI is attached as EXTRA_STREAM.
     */
    public static Intent createShareTextIntent(Context context, String mimeType, String subject,
            Uri extra) {

        String title = context.getString(R.string.share);

        Intent intent = new Intent(Intent.ACTION_SEND);

        intent.setType(mimeType);
        if (!TextUtils.isEmpty(subject)) {
            intent.putExtra(Intent.EXTRA_TEXT, subject);
        }
        if (extra != null) {
            intent.putExtra(Intent.EXTRA_STREAM, extra);
        }

        return Intent.createChooser(intent, title);
    }

    public static Intent createShareMultipleIntent(Context context, ArrayList uris,
            String subject, String mimeType) {
        String filterType = mimeType;
        if (TextUtils.isEmpty(filterType)) {
            filterType = "*/*";
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType(filterType);
        if (!TextUtils.isEmpty(subject)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        intent.putExtra(Intent.EXTRA_STREAM, uris);
        return Intent.createChooser(intent, context.getString(R.string.share));
    }

    /**
     * Hands the project array to LicenseListActivity under the "project" key; both public license
     * methods build their lists and come through here.
     */
    private static Intent createLicenseListIntent(Context context, LicensedProject[] ostProjects) {
        final Intent intent = new Intent(context, LicenseListActivity.class);
        intent.putExtra("project", ostProjects);
        return intent;
    }

    /**
     * Create intent for viewing file's properties
     */
    public static Intent createViewPropertiesIntent(Uri uri, String path, Activity activity) {
        // Outside debug builds, the action is pinned to this app's own package, so only its own
        // properties screen can answer.
        Intent viewIntent = new Intent("com.tf.intent.action.VIEW_PROPERTIES");
        if (!DebugLog.isDebugEnabled()) {
            viewIntent.setPackage(activity.getPackageName());
        }
        viewIntent.putExtra("filename", path);
        viewIntent.setData(uri);
        // Caller extras are added after filename, so a "filename" extra already present in the
        // caller's intent replaces the path argument.
        if (activity.getIntent().getExtras() != null) {

            viewIntent.putExtras(activity.getIntent().getExtras());
        }
        return viewIntent;
    }

    /**
     * Same shape as createSaveAsFormatIntent, but for a fixed format. is_select_format is false,
     * the extension is passed instead of a radio list, office_type is 0, and there is no separate
     * name override.
     */
    public static Intent createSaveAsIntent(String title, String extension, Activity activity,
            int initOfficeType) {
        Intent intent = new Intent("com.tf.intent.action.SAVE_AS");
        if (activity.getIntent().getExtras() != null) {
            intent.putExtras(activity.getIntent().getExtras());
        }

        if (title != null && title.length() > 0) {
            int index = title.lastIndexOf(File.separatorChar);
            if (index > 0) {
                intent.putExtra("init_dir", title.substring(0, index));
                intent.putExtra("init_name", title.substring(index + 1));
            } else {
                intent.putExtra("init_name", title);
            }
        }
        if (intent.getBooleanExtra("isBoardFile", false)) {
            intent.putExtra("init_dir", FileUtils.getMyDocumentsPath());
        }
        intent.putExtra("title", activity.getResources()
                .getString(R.string.save_as));
        intent.putExtra("is_select_format", false);
        intent.putExtra("extension", extension);
        intent.putExtra("dir_tag",
                "local");
        intent.putExtra("office_type", 0);
        intent.putExtra(Intent.EXTRA_STREAM, activity.getIntent().getData());

        return intent;
    }

    /**
     * Whether the intent resolves to an activity that is exported, the only kind that an intent
     * handed in by another app may start.
     */
    public static boolean isExportedActivity(Context context, Intent intent) {
        // Flags 0 applies no MATCH_DEFAULT_ONLY filter; when nothing resolves, or the match
        // carries no activity info, the answer is false.
        ResolveInfo ri = context.getPackageManager().resolveActivity(intent, 0);
        return ri != null && ri.activityInfo != null && ri.activityInfo.exported;
    }

    /**
     * Clears the URI grant flags (read, write, persistable and prefix) of an intent that another
     * app handed in, so that starting it passes on no access to this app's files.
     */
    public static void clearUriGrantFlags(Intent intent) {
        // ANDing with the complement clears only these four bits and keeps every other flag the
        // intent had.
        intent.setFlags(intent.getFlags()
                & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
    }

    /**
     * Create intent for reporting an error.
     */
    public static Intent createErrorIntent(String title, String msg, Throwable ex) {
        // The trace is printed to the log only in debug builds, but it is always copied into the
        // errorLog extra when an exception is given.
        if (DebugLog.isDebugEnabled() && ex != null) {
            ex.printStackTrace();
        }
        Intent errorIntent = new Intent("com.tf.intent.action.ERROR");
        errorIntent.putExtra("title", title);
        errorIntent.putExtra("message", msg);
        if (ex != null) {
            StringWriter sw = new StringWriter();
            ex.printStackTrace(new PrintWriter(sw));
            errorIntent.putExtra("errorLog", sw.toString());
        }

        return errorIntent;
    }

    /**
     * Open RO binary from uri
     */
    public static FileRoBinary openRoBinary(ContentResolver resolver, Uri uri,
            DocumentSession session) {
        FileRoBinary roBin;
        if (uri.getScheme().equals("file")) {
            String path = uri.getPath();
            roBin = RoBinary.fromFile(new File(path));
        } else {
            InputStream ins = null;
            try {
                try {
                    // The asset file descriptor is tried first; a provider that throws
                    // FileNotFoundException for it gets a second attempt through openInputStream.
                    ins = resolver.openAssetFileDescriptor(uri, "r")
                            .createInputStream();
                } catch (FileNotFoundException e) {
                    Log.d("IntentUtils",
                            "could not create a asset file descriptor from "
                                    + resolver.toString() + " at " + uri);
                    Log.d("IntentUtils",
                            "try to ContentResolver.openInputStream.");
                    ins = resolver.openInputStream(uri);
                }
                // The result is cast to FileRoBinary, so any other returned type would throw
                // ClassCastException here.
                roBin = (FileRoBinary) RoBinary.copyFromSession(ins, session, null);
                ins.close();
            } catch (IOException e) {
                throw new RuntimeException(e);
            } finally {
                // closeQuietly in finally covers the exception paths, where the explicit close
                // above is skipped.
                IoUtils.closeQuietly(ins);
            }
        }
        return roBin;
    }
    
    /**
     * Reads the intent's data URI, which must not be null. For content URIs, the DATA column is
     * preferred, with DISPLAY_NAME used when DATA is null. A missing row, or any exception (a null
     * cursor included), yields null. File URIs return their path and other schemes return null.
     */
    public static String getDataPath(ContentResolver resolver, Intent intent) {
        String path;
        Uri uri = intent.getData();
        String scheme = uri.getScheme();
        if (scheme.equals("content")) {
            Cursor cursor = null;
            try {
                cursor = resolver.query(uri, PROJECTION, null, null, null);
                int dataIdx = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                int displayNameIdx = cursor
                        .getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME);
                if (cursor != null && cursor.moveToFirst()) {
                    path = cursor.getString(dataIdx);
                    if (path == null) {
                        path = cursor.getString(displayNameIdx);
                    }
                } else {
                    path = null;
                }
            } catch (Exception e) {
                path = null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if (scheme.equals("file")) {
            path = uri.getPath();
        } else {
            path = null;
        }
        return path;
    }

    /**
     * Content URIs give the DISPLAY_NAME of the first row reduced to its last path segment, so
     * "dir/a.doc" becomes "a.doc", and an empty result gives null. If the query throws, the name
     * is cut from getDataPath instead. File URIs give their last segment; other schemes give null.
     */
    public static String getFileName(ContentResolver resolver, Uri uri) {
        Cursor cursor = null;
        String name;
        String scheme = uri.getScheme();
        if (scheme.equals("content")) {
            try {
                cursor = resolver.query(uri, PROJECTION, null, null, null);
                int idx = cursor
                        .getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME);
                if (cursor != null && cursor.moveToFirst()) {
                    name = cursor.getString(idx);
                    Uri u = Uri.fromFile(new File(name));
                    name = u.getLastPathSegment();
                } else {
                    name = null;
                }
            } catch (Exception e) {
                // fall back to the last segment of the data path
                Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED, uri);
                // getDataPath reads only the intent's data, so the action on this wrapper intent
                // does not affect the result.
                name = getDataPath(resolver, intent);
                if(name != null && name.lastIndexOf(File.separator) >= 0){
                    // Adding the separator's length skips past it; "/sdcard/a.doc" yields "a.doc".
                    name = name.substring(name.lastIndexOf(File.separator) + File.separator.length());
                }                
                
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if (scheme.equals("file")) {
            name = uri.getLastPathSegment();
        } else {
            name = null;
        }

        return name;
    }
    
    /**
     * Starts the activity only if something resolves the intent; otherwise it shows the msg_failed
     * toast and returns false instead of letting the start fail.
     */
    public static boolean startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
        boolean launched = true;
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            Toast.makeText(activity, R.string.msg_failed, Toast.LENGTH_SHORT).show();
            launched = false;
        }
        
        return launched;
    }
    
    /**
     * Same resolve-then-start check for a plain Context with no request code; the purchase
     * listeners open store pages through it.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        boolean launched = true;
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, R.string.msg_failed, Toast.LENGTH_SHORT).show();
            launched = false;
        }
        
        return launched;
    }
    
    public static Intent createAboutIntent(Context context) {
        Intent intent = new Intent(context, ViewerAboutActivity.class);
        return intent;
    }
    
    /**
     * Sources in order: the EXCHANGE_FILENAME extra, then the last segment of getDataPath, then
     * getFileName when that is null or has no dot, and finally "Temp" plus the current time in
     * milliseconds. A null data URI without the extra returns null. For a data path
     * "/sdcard/notes", the segment "notes" lacks a dot, so getFileName is asked; its answer is
     * kept even if it also has no dot.
     */
    public static String resolveFileName(ContentResolver resolver, Intent intent) {
        String fileName;
        Bundle extras = intent.getExtras();
        if (extras != null && extras.getString("EXCHANGE_FILENAME") != null) {
            fileName = extras.getString("EXCHANGE_FILENAME");
        } else {
            Uri uri = intent.getData();
            if (uri == null) {
                return null;
            }
            
            fileName = IntentUtils.getDataPath(resolver, intent);
            if(fileName != null && fileName.lastIndexOf(File.separator) >= 0){
                fileName = fileName.substring(fileName.lastIndexOf(File.separator) + File.separator.length());
            }
    
            if (fileName == null || !fileName.contains(".")) {
                fileName = IntentUtils.getFileName(resolver, uri);
            }
    
            if (fileName == null) {
                fileName = "Temp" + System.currentTimeMillis();
            }
        }
        
        return fileName;
    }
    
    /**
     * Gets the application version name.
     * 
     * @return the application version name
     */
    public static String getAppVersionName(Context context) 
    {
        try 
        {
            final PackageInfo packageInfo 
                = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } 
        catch (Exception e) 
        {
            // Failures, such as the package not being found, are rethrown unchecked rather than
            // mapped to a default.
            throw new RuntimeException(e);
        }
    }

    /**
     * Short license list of four projects; createFullLicenseIntent lists seven, adding three
     * further library entries ahead of these four.
     */
    public static Intent createLicenseIntent(Context context) {
        LicensedProject ostProjects[] = {
            new LicensedProject("Apache Harmony", null, "http://harmony.apache.org/subcomponents/classlibrary/awt.html", License.APACHE2),
            new LicensedProject("Apache POI", null, "http://poi.apache.org", License.APACHE2),
            new LicensedProject("showlicense", "com.seltatec.android:showlicense:0.1", "http://github.com/exampledev/showlicense", License.APACHE2),
			new LicensedProject("excanvas", null, "http://github.com/exampledev/excanvas", License.APACHE2),
        };
        
        return createLicenseListIntent(context, ostProjects);
    }

    public static Intent createFullLicenseIntent(Context context) {
        LicensedProject apacheHarmony = new LicensedProject("Apache Harmony", null, "http://harmony.apache.org/subcomponents/classlibrary/awt.html", License.APACHE2);
        LicensedProject apachePoi = new LicensedProject("Apache POI", null, "http://poi.apache.org", License.APACHE2);
        LicensedProject actionBarSherlock = new LicensedProject("ActionBarSherlock", "com.actionbarsherlock:actionbarsherlock:4.3.1","http://actionbarsherlock.com", License.APACHE2);
        LicensedProject gson = new LicensedProject("google-gson", "com.google.code.gson:gson:2.2.2","http://code.google.com/p/google-gson/", License.APACHE2);
        LicensedProject dexdex = new LicensedProject("dexdex", "com.seltatec.android:dexdex:0.1.4", "http://github.com/exampledev/dexdex", License.APACHE2);
        LicensedProject showLicense = new LicensedProject("showlicense", "com.seltatec.android:showlicense:0.1", "http://github.com/exampledev/showlicense", License.APACHE2);
		LicensedProject excanvas = new LicensedProject("excanvas", null, "http://github.com/exampledev/excanvas", License.APACHE2);
        
        // The array order differs from the declaration order above, and this array order is what
        // is handed to the list screen.
        LicensedProject ostProjects[] = {
            actionBarSherlock, gson, dexdex, showLicense, apacheHarmony, apachePoi, excanvas
        };
        
        return createLicenseListIntent(context, ostProjects);
    }
    
    /**
     * getDataPath and getFileName look columns up by name, so the order here does not matter to
     * them.
     */
    public static final String[] PROJECTION = new String[] { // name, id and data path
        MediaStore.MediaColumns.DISPLAY_NAME, BaseColumns._ID, MediaStore.MediaColumns.DATA
    };    
}
