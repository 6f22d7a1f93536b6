/*
 * Runs a directory picker: onCreate reads the optional "title" and "init_dir" extras, disables the
 * choose button, and sets up the layout's FileBrowseFragment with a DirectoryFilter, starting it
 * at the resolved directory. The activity is registered as the fragment's item-select and
 * directory listener, so onFileSelected turns the button on or off as browsing moves. A button
 * click reads the fragment's current file and finishes with its path. onFileSelected uses
 * chooseButton, so the button must be looked up before the fragment's listeners are set.
 */
package com.tf.thinkdroid.drive.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.drive.FileBrowseFragment;
import com.tf.thinkdroid.drive.FileCallback;
import com.tf.thinkdroid.drive.FileItemListener;
import com.tf.thinkdroid.drive.data.ListItem;
import com.tf.thinkdroid.drive.util.ActivityTracker;
import com.tf.thinkdroid.drive.util.DirectoryFilter;
import com.tf.thinkdroid.drive.util.DriveUtils;
import com.tf.thinkdroid.manager.file.FileEntry;
import com.tf.thinkdroid.manager.file.LocalFile;

/**
 * Lets the user browse local directories and returns the chosen one under "selected_dir".
 */
public class ChooseDirectoryActivity extends Activity implements View.OnClickListener, FileItemListener, FileCallback {
    /**
     * Source of the directory returned on click.
     */
    private FileBrowseFragment browseFragment;
    /**
     * Enabled only while onFileSelected accepts the current entry.
     */
    private Button chooseButton;

    /**
     * Item taps do nothing here; only onFileSelected changes the button.
     */
    @Override
    public final void onItemSelected(ListItem item) {
    }

    @Override
    public final void onFileSelected(FileEntry file) {
        // Choosing is disabled for no selection, for the parent of external storage, and for
        // unwritable directories. Entries are assumed to be LocalFile.
        if (file == null || file.getPath().equals(Environment.getExternalStorageDirectory().getParentFile().getAbsolutePath()) || !((LocalFile) file).canWrite()) {
            this.chooseButton.setEnabled(false);
        } else {
            this.chooseButton.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Returns the directory currently browsed, with RESULT_OK (-1).
        FileEntry file = this.browseFragment.getCurrentFile();
        Intent intent = new Intent();
        // Callers read the path from "selected_dir", the same key ChooseFileActivity uses.
        intent.putExtra("selected_dir", file.getPath());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DriveUtils.setupActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filechooser_main);
        Intent intent = getIntent();
        // Without a title extra, the activity keeps its default title.
        String title = intent.getStringExtra("title");
        if (title != null) {
            setTitle(title);
        }
        String initialDirPath = intent.getStringExtra("init_dir");
        LocalFile initialDir = null;
        if (initialDirPath != null) {
            LocalFile startDir = new LocalFile(initialDirPath);
            // A missing or nonexistent init_dir falls back to the My Documents path.
            initialDir = !startDir.exists() ? new LocalFile(FileUtils.getMyDocumentsPath()) : startDir;
        }
        // Covers a missing init_dir extra.
        if (initialDir == null) {
            initialDir = new LocalFile(FileUtils.getMyDocumentsPath());
        }
        this.chooseButton = (Button) findViewById(R.id.btn_choose);
        this.chooseButton.setOnClickListener(this);
        // Starts disabled until onFileSelected accepts a directory.
        this.chooseButton.setEnabled(false);
        // The layout must declare browse_fragment; otherwise this lookup gives null and the next
        // line throws.
        this.browseFragment = (FileBrowseFragment) getFragmentManager().findFragmentById(R.id.browse_fragment);
        this.browseFragment.setFileProvider(new DirectoryFilter());
        this.browseFragment.navigateTo(initialDir);
        this.browseFragment.setItemSelectListener(this);
        // Listeners are set after navigateTo, so the first navigation may happen before this
        // activity is told of it.
        this.browseFragment.setDirectoryListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with activityStopped in onStop.
        ActivityTracker.activityStarted(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ActivityTracker.activityStopped(this);
    }
}
