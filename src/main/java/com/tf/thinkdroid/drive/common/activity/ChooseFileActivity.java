/*
 * Runs a file picker: onCreate resolves the start directory as the directory chooser does, hides
 * the choose button, and filters the browse fragment with a FileTypeFilter built from the
 * "office_type" extra. A tap on a file is then handled by onItemSelected, which looks at the
 * launching intent's action. Depending on that action it returns the path, opens the file, or
 * neither, and then finishes.
 */
package com.tf.thinkdroid.drive.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.drive.FileBrowseFragment;
import com.tf.thinkdroid.drive.FileItemListener;
import com.tf.thinkdroid.drive.data.ListItem;
import com.tf.thinkdroid.drive.util.ActivityTracker;
import com.tf.thinkdroid.drive.util.DriveUtils;
import com.tf.thinkdroid.drive.util.FileOpener;
import com.tf.thinkdroid.manager.file.LocalFile;

import java.io.File;

/**
 * Lets the user pick a local file, filtered by the "office_type" extra.
 */
public class ChooseFileActivity extends Activity implements FileItemListener {
    /**
     * Taken from the layout in onCreate and set up there.
     */
    private FileBrowseFragment browseFragment;

    @Override
    public final void onItemSelected(ListItem item) {
        // Directories are ignored here.
        if (!item.file.isDirectory()) {
            // The action is compared without regard to case, so "com.tf.intent.action.choose_file"
            // also matches.
            Intent intent = getIntent();
            String action = intent.getAction();
            // CHOOSE_FILE returns the path under "selected_dir". CHOOSE_AND_OPEN_FILE opens the
            // file instead. Any other action finishes with no result.
            if ("com.tf.intent.action.CHOOSE_FILE".equalsIgnoreCase(action)) {
                Intent result = new Intent();
                result.putExtra("selected_dir", item.file.getPath());
                // The key is "selected_dir" even though the value is a file path.
                setResult(RESULT_OK, result);
            } else if ("com.tf.intent.action.CHOOSE_AND_OPEN_FILE".equalsIgnoreCase(action)) {
                // The cast requires the entry to be a java.io.File such as LocalFile, or it
                // throws.
                FileOpener.open(this, (File) item.file, null);
            }
            // Finishing without setResult, as in the open and unknown-action cases, leaves the
            // default RESULT_CANCELED.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DriveUtils.setupActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filechooser_main);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        if (title != null) {
            setTitle(title);
        }
        // A nonexistent init_dir falls back to the My Documents path, just as a missing one does.
        String initialDirPath = intent.getStringExtra("init_dir");
        LocalFile initialDir = null;
        if (initialDirPath != null) {
            LocalFile startDir = new LocalFile(initialDirPath);
            initialDir = !startDir.exists() ? new LocalFile(FileUtils.getMyDocumentsPath()) : startDir;
        }
        if (initialDir == null) {
            initialDir = new LocalFile(FileUtils.getMyDocumentsPath());
        }
        // No choose button, since picking a file finishes the activity.
        findViewById(R.id.btn_choose).setVisibility(View.GONE);
        // Defaults to filter type 4 when the extra is absent.
        int filterType = intent.getIntExtra("office_type", 4);
        this.browseFragment = (FileBrowseFragment) getFragmentManager().findFragmentById(R.id.browse_fragment);
        // The filter type decides which files the fragment lists.
        this.browseFragment.setFileProvider(new FileTypeFilter(filterType));
        this.browseFragment.navigateTo(initialDir);
        // No directory listener is registered, so nothing here reacts to moving between
        // directories.
        this.browseFragment.setItemSelectListener(this);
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
