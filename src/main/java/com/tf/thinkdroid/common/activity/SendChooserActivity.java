/*
 * Works as a share chooser. It wraps the incoming EXTRA_STREAM in a new SEND or SEND_MULTIPLE
 * intent, lists matching targets through SendChooserAdapter, and starts the chosen one with
 * IntentUtils.startActivitySafely before finishing. When the adapter has exactly one entry, that
 * target starts at once and no list is shown.
 */
package com.tf.thinkdroid.common.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.tf.thinkdroid.common.util.MimeTypes;

import java.util.ArrayList;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class SendChooserActivity extends Activity implements AdapterView.OnItemClickListener {

    private AbsListView listView;
    private SendChooserAdapter resolverAdapter;
    /**
     * packageManager and iconSize are package-private and are assigned before SendChooserAdapter
     * is built with this activity.
     */
    PackageManager packageManager;
    int iconSize;

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get intent extra
        Bundle extras = getIntent().getExtras();
        Object stream = extras.get(Intent.EXTRA_STREAM);
        // Without a stream there is nothing to send, so the activity closes before any view is
        // set.
        if (stream == null) {
            finish();
            return;
        }
        
        // Create base intent
        Intent baseIntent;
        
        // Attach uris as extras
        if (stream instanceof ArrayList<?>) {
            ArrayList<Uri> uris = (ArrayList<Uri>) stream;
            baseIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            baseIntent.putExtra(Intent.EXTRA_STREAM, uris);
            // Set content type
            String type = getIntent().getType();
            if (TextUtils.isEmpty(type)) {
                type = "*/*";
            }
            baseIntent.setType(type);
            
        } else {
            // A single Uri takes its type from its file extension through MimeTypes, not from the
            // incoming intent, so the offered targets depend on the file name.
            Uri uri = (Uri) stream;
            baseIntent = new Intent(Intent.ACTION_SEND);
            baseIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // determine intent filter using extension, not mime type
            String extension = FileUtils.getExtension(uri);
            String mimeType = MimeTypes.getMimeType(extension);
            baseIntent.setType(mimeType);
        }

        // KitKat and later use a ListView. Jelly Bean up to KitKat uses a GridView whose column
        // count comes from the max_sendchooser_columns resource. Both read the launcher's large
        // icon size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            listView = new ListView(this);
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            iconSize = am.getLauncherLargeIconSize();
        
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            GridView gridView = new GridView(this);
            gridView.setNumColumns(getResources().getInteger(R.integer.max_sendchooser_columns));
            
            listView = gridView;
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            iconSize = am.getLauncherLargeIconSize();
            
        } else {
            // Releases below Jelly Bean get a plain ListView, and iconSize keeps its default of 0.
            listView = new ListView(this);
        }
        
        setContentView(listView);

        packageManager = getPackageManager();

        resolverAdapter = new SendChooserAdapter(this, this, baseIntent);
        // With exactly one target the activity launches it and finishes. With zero targets the
        // list is set up and shown empty.
        if (resolverAdapter.getCount() == 1) {
            // only 1 item, bypass chooser
            IntentUtils.startActivitySafely(this, resolverAdapter.getIntent(0));
            finish();
        
        } else {
            listView.setAdapter(resolverAdapter);
            listView.setOnItemClickListener(this);
        }
    }


    @Override
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {
        // Finishing after the launch removes the chooser from the back stack.
        IntentUtils.startActivitySafely(this, resolverAdapter.getIntent(position));
        finish();
    }
}
