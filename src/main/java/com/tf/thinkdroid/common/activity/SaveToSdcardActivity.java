/*
 * Lets the user pick a folder in one of two modes set by the launching intent's action. With no
 * action or the SAVE_AS action it returns the folder path as "selected_dir". With SEND or
 * SEND_MULTIPLE it copies the shared Uris there through a CopyFilesTask. Navigation goes through
 * setCurrentDirectory, which updates the path label and choose button and starts a
 * ListFoldersTask. overwriteDialogShowing and the current path survive recreation through saved
 * state, and a running copyTask survives through onRetainNonConfigurationInstance. The
 * CopyCallback methods show progress while copying and finish the activity when the task ends.
 */
package com.tf.thinkdroid.common.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.manager.LauncherPrefs;
import com.tf.thinkdroid.manager.StorageUtils;
import com.tf.thinkdroid.manager.file.FileEntry;
import com.tf.thinkdroid.manager.file.LocalFile;
import com.tf.thinkdroid.manager.file.LocalMultiRoot;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * Displays a list of folders for selecting a destination for saving/copying files.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class SaveToSdcardActivity extends Activity implements View.OnClickListener, 
                           AdapterView.OnItemClickListener, CopyCallback {
    
    // Member variables
    private ListView folderList;

    FolderListAdapter folderAdapter;

    private TextView pathLabel;

    private Button chooseButton;

    
    /**
     * Comes from StorageUtils.getRoot and may be a LocalMultiRoot spanning several storage roots.
     * setCurrentDirectory falls back to it.
     */
    FileEntry rootDirectory;
    /**
     * Cast to File for copying and for the canWrite check, so every entry assigned here must also
     * be a File.
     */
    FileEntry currentDirectory;
    
    /**
     * True while the overwrite prompt is open. It is saved as "IsShowingOverwriteConfirmDlg" so
     * onCreate can show the prompt again after recreation.
     */
    boolean overwriteDialogShowing;
    
    /** Shown while the copy task is running. */ 
    private ProgressDialog progressDialog;
    
    /** The asynchronous task for saving files. */
    CopyFilesTask copyTask;
    
    /** Indicates that this activity is launched from share intent. */
    private boolean fromShareIntent;
    
    public static final Comparator sortComparator = new SortComparator();


    /**
     * Each call builds a new dialog and replaces the field, so onTaskFinished dismisses only the
     * latest one.
     */
    private void showProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.msg_processing));
        progressDialog.show();
    }
        
    @Override
    public final void onTaskStarted() {
        showProgressDialog();
    }
    
    @Override
    public final void onTaskFinished() {
        // The null and isShowing checks cover a dialog that was never created or is already
        // closed. The activity finishes in every case.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        
        finish();
    }
    
    
    private void showOverwriteDialog(final Uri uri) {
        // The flag is set before show() so that a state save right afterwards still records the
        // prompt. Outside touches cannot dismiss it, which leaves the two buttons and cancel, and
        // each of these clears the flag.
        overwriteDialogShowing = true;
        
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage(R.string.saveas_msg_existing_file);
        dialog.setPositiveButton(R.string.ok, new ConfirmOverwriteListener(this, uri));
        dialog.setNegativeButton(R.string.cancel, new CancelOverwriteListener(this));
        dialog.setOnCancelListener(new DismissOverwriteListener(this));
        
        final AlertDialog confirmDialog = dialog.create();
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.show();
    }

    
    @Override
    public void onClick(View v) {
        Intent intent = getIntent();
        String action = intent.getAction();
        // The SAVE_AS intent asks for the folder picker, which is this screen with no action.
        if ("com.tf.intent.action.SAVE_AS".equals(action)) action = null;
        // Save-as mode writes the chosen path into the launching intent itself and returns that
        // intent with RESULT_OK.
        if (action == null) {
            // Save As
            intent.putExtra("selected_dir", currentDirectory.getPath());
            setResult(RESULT_OK, intent);
            finish();
            
        } else if (action.equals(Intent.ACTION_SEND)) {
            // Share via... -> Save to "xxx"
            Uri uri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
            
            // Check if the source and destination directories are the same
            File source = new File(uri.getPath());
            // The destination keeps the source file name inside the current folder. The comparison
            // ignores case: /sdcard/Docs/a.doc shared into /SDCARD/docs counts as the same place,
            // and only a toast is shown.
            File destination = new File((File) currentDirectory, source.getName());
            
            if (source.getPath().equalsIgnoreCase(destination.getPath())) {
                Toast.makeText(SaveToSdcardActivity.this,
                        getString(R.string.msg_same_directory), Toast.LENGTH_SHORT).show();
                
            } else {
                // The task is created before the existence check so that ConfirmOverwriteListener
                // can run this same task after confirmation.
                copyTask = new CopyFilesTask(this, (File) currentDirectory);
                copyTask.setListener(this);

                if (destination.exists()) {
                    showOverwriteDialog(uri);
                    
                } else {
                    // executeOnExecutor exists only from Honeycomb on, so older releases fall back
                    // to execute().
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        copyTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, uri);
                    } else {
                        copyTask.execute(uri);
                    }
                }
            }
            
        } else if (action.equals(Intent.ACTION_SEND_MULTIPLE)) {
            // Share via... -> Save to "xxx"
            ArrayList<Uri> uriList = intent
                    .getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            // Multiple files are copied without the same-folder and overwrite checks made for a
            // single file.
            Uri uris[] = new Uri[uriList.size()];
            uris = uriList.toArray(uris);
            
            copyTask = new CopyFilesTask(this, (File) currentDirectory);
            copyTask.setListener(this);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                copyTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, uris);
            } else {
                copyTask.execute(uris);
            }
        }
    }
    
    
    /**
     * Sets the current directory.
     */
    private void setCurrentDirectory(FileEntry newDirectory) {
        // Only the rootDirectory object itself, compared by reference, skips the scan below.
        boolean autoForward = false;
        
        // Falls back to the root if the new folder contains another storage root
        if (newDirectory != rootDirectory) {
            if (rootDirectory instanceof LocalMultiRoot) {
                LocalMultiRoot multiRoot = (LocalMultiRoot) rootDirectory;
                File[] roots = multiRoot.listFiles();
                // The test is a plain string prefix. Example: with roots /storage/sdcard0 and
                // /storage/sdcard1, choosing /storage matches, so the picker shows rootDirectory
                // instead.
                for (File rootFile : roots) {
                    // If a root folder is not same to current folder and
                    // the root folder's path starts with the current folder path
                    // then enables "force automatic forward"
                    if (!newDirectory.getPath().equals(rootFile.getPath())
                            && rootFile.getPath().startsWith(newDirectory.getPath())) {
                        autoForward = true;
                        break;
                    }
                }
            }
        }
        
        if (autoForward) {
            // Just set the current directory as multi root
            currentDirectory = rootDirectory;
            
        } else {
            currentDirectory = newDirectory;
        }
        
        if (currentDirectory != null) {
            pathLabel.setText(currentDirectory.getPath());
        }
        
        if ((fromShareIntent && autoForward) || !((File) currentDirectory).canWrite()) {
            // Disables the choose button if 
            // a) in share intent mode, 
            // b) cannot write (save) to this path
            chooseButton.setEnabled(false);
        } else {
            chooseButton.setEnabled(true);
        }
        
        // A new ListFoldersTask runs on every directory change. This method uses pathLabel and
        // chooseButton, so it may only be called after onCreate has found those views.
        new ListFoldersTask(this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                currentDirectory);
    }

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The root and the LauncherPrefs startup folder are resolved first. A save-as "init_dir"
        // extra replaces the startup folder; share modes keep the LauncherPrefs folder.
        rootDirectory = StorageUtils.getRoot(SaveToSdcardActivity.this);
        
        LocalFile startupDirectory = new LocalFile(LauncherPrefs.getInstance(
                SaveToSdcardActivity.this).getSdcardInitDir());
        
        // Checks where the launcher initiated from
        Intent intent = getIntent();
        String action = intent.getAction();
        // The SAVE_AS intent asks for the folder picker, which is this screen with no action.
        if ("com.tf.intent.action.SAVE_AS".equals(action)) action = null;
        if (action != null) {
            if (action.equals(Intent.ACTION_SEND)) {
                // Initiated from "share via save..."
                // Finish if the intent carries no file
                fromShareIntent = true;
                Uri uri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
                // Share modes without a stream finish before setContentView, so no views exist on
                // that path.
                if (uri == null) {
                    finish();
                    return;
                }
                
            } else if (action.equals(Intent.ACTION_SEND_MULTIPLE)) {
                fromShareIntent = true;
                ArrayList<Uri> uris = intent
                        .getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                if (uris == null || uris.size() == 0) {
                    finish();
                    return;
                }
            }
        } else {
            // Initiated from "save as..."
            // Set the title
            setTitle(getString(R.string.choose));
            
            // Set initial directory
            String initDir = intent.getStringExtra("init_dir");
            if (!TextUtils.isEmpty(initDir)) {
                startupDirectory = new LocalFile(initDir);
            }
        }
        
        setContentView(R.layout.choose_folder);
        
        folderAdapter = new FolderListAdapter(this);
        pathLabel = (TextView) findViewById(R.id.choose_folder_desc);
        chooseButton = (Button) findViewById(R.id.choose_folder_btn);
        chooseButton.setOnClickListener(this);
        
        folderList = (ListView) findViewById(R.id.choose_folder_list);
        folderList.setAdapter(folderAdapter);
        folderList.setEmptyView(findViewById(R.id.choose_folder_list_empty));
        folderList.setOnItemClickListener(this);
                
        // On recreation, the saved path takes the place of the startup folder.
        if (savedInstanceState != null) {
            String currentDirPath = savedInstanceState.getString("current_directory");
            setCurrentDirectory(new LocalFile(currentDirPath));
            
            boolean isShowingOverwriteDlg = savedInstanceState.getBoolean(
                    "IsShowingOverwriteConfirmDlg");
            if (isShowingOverwriteDlg) {
                // The prompt is rebuilt with the intent's EXTRA_STREAM Uri, the same Uri a
                // single-file share uses.
                Uri uri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
                showOverwriteDialog(uri);
            }
            
            // Get the last Copy Task if it was copying files when this activity is destroyed.
            copyTask = (CopyFilesTask) getLastNonConfigurationInstance();
            // Only a task that is still RUNNING gets the listener and progress dialog back; a
            // null, pending or finished task is left alone.
            if (copyTask != null && copyTask.getStatus() == AsyncTask.Status.RUNNING) {
                copyTask.setListener(this);
                showProgressDialog();
            }
        } else {
            setCurrentDirectory(startupDirectory);
        }
    }
    
    
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        FolderItem item = (FolderItem) folderAdapter.getItem(position);
        
        // A ParentFolderItem moves to the parent of currentDirectory; any other row opens the
        // entry it carries.
        if (item instanceof ParentFolderItem) {
            setCurrentDirectory(currentDirectory.getParentEntry());
        } else {
            setCurrentDirectory(item.entry);
        }
    }
    
    
    @Override
    public Object onRetainNonConfigurationInstance() {
        // Hands copyTask to the next instance across a configuration change, where onCreate reads
        // it back through getLastNonConfigurationInstance.
        return copyTask;
    }
    
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones onCreate reads from savedInstanceState.
        outState.putString("current_directory", currentDirectory.getPath());
        outState.putBoolean("IsShowingOverwriteConfirmDlg", overwriteDialogShowing); 
    }
    
}
