/*
 * Handles a click on a recent-document row's favorite checkbox by building a FileSelection for
 * that row's file and running an AddOnlineFileToCollectionTask. The fragment's positionCache maps
 * each row position to a two-slot task array. Slot 0 holds the task last started and slot 1 holds
 * at most one task waiting behind it. A click while slot 0 is running only fills slot 1. The
 * running task's result callback then starts that waiting task and moves it into slot 0, so tasks
 * for one position run one after another.
 */
package com.tf.thinkdroid.drive;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.CheckBox;

import com.tf.thinkdroid.drive.data.TFOnlineFile;
import com.tf.thinkdroid.drive.util.DriveUtils;

import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;

final class FavoriteClickListener implements View.OnClickListener {
    private Context context;
    final RecentDocListFragment fragment;
    int position;

    FavoriteClickListener(RecentDocListFragment fragment, Context context, int position) {
        this.fragment = fragment;
        this.context = context;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The position is fixed when the listener is created, so the item is read from the adapter
        // for that position at click time.
        com.tf.thinkdroid.drive.data.CheckableListItem item = this.fragment.adapter.getItemAt(this.position);
        com.tf.thinkdroid.drive.data.FileSelection fileSelection = new com.tf.thinkdroid.drive.data.FileSelection();
        fileSelection.file = (TFOnlineFile) item.file;
        // The checkbox has already toggled when onClick runs, so isChecked gives the new state:
        // checked puts the fragment's dataStore in items, unchecked puts it in children.
        if (((CheckBox) view).isChecked()) {
            fileSelection.items.add(this.fragment.dataStore);
        } else {
            fileSelection.children.add(this.fragment.dataStore);
        }
        com.tf.thinkdroid.drive.task.AddOnlineFileToCollectionTask addOnlineFileToCollectionTask = new com.tf.thinkdroid.drive.task.AddOnlineFileToCollectionTask(this.context, fileSelection);
        addOnlineFileToCollectionTask.setListener(new DocListCallback() {
            @Override // com.tf.thinkdroid.drive.DocListCallback
            public final void onRefreshRequested() {
            }

            @Override // com.tf.thinkdroid.drive.DocListCallback
            public final void onResult(String str, ArrayList arrayList, boolean z) {
                // The array is present here because onClick stores it in positionCache before any
                // task for this position is executed.
                com.tf.thinkdroid.drive.task.AddOnlineFileToCollectionTask[] addOnlineFileToCollectionTaskArr = (com.tf.thinkdroid.drive.task.AddOnlineFileToCollectionTask[]) FavoriteClickListener.this.fragment.positionCache.get(FavoriteClickListener.this.position);
                // Start the task that was queued while the previous one was running
                if (addOnlineFileToCollectionTaskArr[1] != null) {
                    com.tf.thinkdroid.drive.task.AddOnlineFileToCollectionTask pendingTask = addOnlineFileToCollectionTaskArr[1];
                    ThreadPoolExecutor executor = DriveConfig.threadPool;
                    DriveUtils.executeTask(pendingTask, new Void[]{null});
                    // The waiting task becomes the current one, and slot 1 is cleared so its own
                    // result does not start it a second time.
                    addOnlineFileToCollectionTaskArr[0] = addOnlineFileToCollectionTaskArr[1];
                    addOnlineFileToCollectionTaskArr[1] = null;
                }
            }
        });
        // The array is created and stored on the first click at this position and reused on later
        // clicks.
        com.tf.thinkdroid.drive.task.AddOnlineFileToCollectionTask[] addOnlineFileToCollectionTaskArr = (com.tf.thinkdroid.drive.task.AddOnlineFileToCollectionTask[]) this.fragment.positionCache.get(this.position);
        if (addOnlineFileToCollectionTaskArr == null) {
            addOnlineFileToCollectionTaskArr = new com.tf.thinkdroid.drive.task.AddOnlineFileToCollectionTask[2];
            this.fragment.positionCache.put(this.position, addOnlineFileToCollectionTaskArr);
        }
        // A new task starts at once when nothing was started yet or the last task is not RUNNING.
        // Example: for three quick clicks (check, uncheck, check), the first runs, the second
        // waits in slot 1, the third replaces it there, and only the first and third run.
        if (addOnlineFileToCollectionTaskArr[0] == null || addOnlineFileToCollectionTaskArr[0].getStatus() != AsyncTask.Status.RUNNING) {
            addOnlineFileToCollectionTaskArr[0] = addOnlineFileToCollectionTask;
            addOnlineFileToCollectionTaskArr[1] = null;
            ThreadPoolExecutor executor = DriveConfig.threadPool;
            DriveUtils.executeTask(addOnlineFileToCollectionTask, new Void[]{null});
            return;
        }
        // A task is still running; queue this one to run when it finishes
        addOnlineFileToCollectionTaskArr[1] = addOnlineFileToCollectionTask;
    }
}
