/*
 * Lets the user choose which collections a received file belongs to, then applies that choice.
 * onCreate reads the file URI and save-as mode from the intent. onPostCreate keeps only usable
 * URIs, preloads a choice for each collection already holding a registered file, and snapshots all
 * choices so hasChanges has a baseline. On OK, a file that already has a database id gets its
 * inventory rows edited directly. Otherwise AddFileTask receives this activity as its
 * DocListCallback, and onRefreshRequested and onResult show and dismiss progress and finish the
 * activity. Save-as results go back to the caller as intent extras.
 */
package com.tf.thinkdroid.drive;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.data.CollectionRecord;
import com.tf.thinkdroid.drive.dialog.ProgressDialogFragment;
import com.tf.thinkdroid.drive.provider.CollectionProviderUtils;
import com.tf.thinkdroid.drive.service.DriveSyncService;
import com.tf.thinkdroid.drive.task.AddFileTask;
import com.tf.thinkdroid.drive.util.ActivityTracker;
import com.tf.thinkdroid.drive.util.DriveUtils;
import com.tf.thinkdroid.drive.util.ProgressDialogs;
import com.tf.thinkdroid.manager.file.LocalFile;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 리마크에서 사용하는 활동내역본으로 가져가기 UI.
 */
public class RemarkCollectionActivity extends Activity implements View.OnClickListener, DocListCallback {

   /**
    * -1 means the file has no row in the files table yet; onClick then hands the work to
    * AddFileTask instead of editing inventory rows.
    */
   private int collectionFileId = -1;

   /**
    * content URI로 파일을 받은 경우 True가 됨.
    */
   private boolean fromContentUri = false;

   /**
    * 사용자의 선택을 기억하는 변수
    */
   protected HashMap selections = new HashMap();
   /**
    * Collection id to the choice state captured by saveInitialSelections, the baseline that
    * hasChanges compares against.
    */
   protected HashMap initialSelections = new HashMap();
   protected HashMap pendingSelections = new HashMap();

   protected RemarkCollectionActivity$CollectionChoiceListFragment collectionFragment;
   protected ProgressDialogFragment progressDialog;
   protected Button okButton;
   protected Button cancelButton;

   private Uri contentUri;

   private File selectedFile;

   /* "Save As" mode */
   boolean saveAs;
   private String saveAsFileName;

   /**
    * Packs the save-as result under the same extra keys that SavedCollectionFileRecevier reads,
    * then closes the activity with RESULT_OK.
    */
   private void returnResult(String selectedDir, ArrayList<Integer> collectionIds, boolean overwriteDuplicate) {
      Intent result = new Intent();
      result.putExtra("selected_dir", selectedDir);
      result.putExtra("isBoardFile", true);
      result.putExtra("collections", collectionIds);
      result.putExtra("overwrite_collection_file", overwriteDuplicate);
      setResult(RESULT_OK, result);
      finish();
   }

   @Override
   public final void onRefreshRequested() {
      // Keeps at most one progress dialog: a new one is made only when none exists or the previous
      // one is no longer added.
      if (this.progressDialog == null || !this.progressDialog.isAdded()) {
         this.progressDialog = ProgressDialogs.createProgressDialogFragment();
         FragmentManager manager = this.getFragmentManager();
         this.progressDialog.show(manager, ProgressDialogFragment.TAG);
      }

   }

   @Override
   public final void onResult(String resultPath, ArrayList collectionIds, boolean overwriteDuplicate) {
      // In save-as mode a non-empty path is passed on to the caller; otherwise the activity
      // finishes with no result data and sync starts if it is enabled.
      if (this.progressDialog != null && this.progressDialog.isAdded()) {
         this.progressDialog.dismiss();
      }

      if (saveAs && !TextUtils.isEmpty(resultPath)) {
         returnResult(resultPath, collectionIds, overwriteDuplicate);
      } else {
         this.setResult(RESULT_OK, null);
         this.finish();
         DriveSyncService.startIfEnabled(this);
      }

   }

   /**
    * Records the current state of every entry; runs once at the end of onPostCreate, so preloaded
    * memberships count as unchanged.
    */
   protected final void saveInitialSelections() {
      Iterator iterator = this.selections.keySet().iterator();

      while(iterator.hasNext()) {
         Integer collectionId = (Integer)iterator.next();
         CollectionChoice choice = (CollectionChoice)this.selections.get(collectionId);
         this.initialSelections.put(collectionId, choice.state);
      }

   }

   /**
    * Returns true at the first entry whose state differs from its snapshot or, for an entry with
    * no snapshot, whose state is not 0. Example: initial {5: 1} with selections {5: 0} gives true;
    * an added entry {7: 0} alone gives false.
    */
   protected final boolean hasChanges() {
      Iterator iterator = this.selections.keySet().iterator();

      Integer collectionId;
      CollectionChoice choice;
      do {
         if (!iterator.hasNext()) {
            return false;
         }

         collectionId = (Integer)iterator.next();
         choice = (CollectionChoice)this.selections.get(collectionId);
      } while(this.initialSelections.containsKey(collectionId)
            ? ((Integer)this.initialSelections.get(collectionId)).intValue() == choice.state
            : choice.state == 0);

      return true;
   }

   /**
    * True when the map is empty or every state is 0; a state of -1 counts as selected here.
    */
   protected final boolean noneSelected(){
      boolean hasSelected = false;
      Iterator iterator = this.selections.keySet().iterator();

      while(iterator.hasNext()) {
         Integer collectionId = (Integer)iterator.next();
         CollectionChoice choice = (CollectionChoice)this.selections.get(collectionId);
         if (choice.state != 0) {
            hasSelected = true;
            break;
         }
      }

      return !hasSelected;
   }

   public void onClick(View v) {
      if (v == this.cancelButton) {
         this.setResult(RESULT_CANCELED);
         this.finish();
      } else {
         ArrayList collectionIdsToInsert = new ArrayList();
         ArrayList collectionIdsToRemove = new ArrayList();
         Iterator iterator = this.selections.keySet().iterator();

         while(iterator.hasNext()) {
            Integer collectionId = (Integer)iterator.next();
            CollectionChoice choice = (CollectionChoice)this.selections.get(collectionId);
            // State 1 goes to the insert list and 0 to the remove list; -1 is left out of both, so
            // that collection is not touched.
            if (choice.state != -1) {
               if (choice.state == 1) {
                  collectionIdsToInsert.add(collectionId);
               } else if (choice.state == 0) {
                  collectionIdsToRemove.add(collectionId);
               }
            }
         }

         // An already registered file has its inventory rows changed here, without AddFileTask.
         if (collectionFileId != -1) {
            //already file added

            // add to collection
            Iterator fileId = collectionIdsToInsert.iterator();

            while(fileId.hasNext()) {
               int collectionId = ((Integer)fileId.next()).intValue();
               CollectionProviderUtils.updateInventory(this, this.collectionFileId, collectionId, null);
            }


            // remove from collection
            fileId = collectionIdsToRemove.iterator();

            // The outer loop runs only once, because its body always ends in return.
            while(true) {
               while(fileId.hasNext()) {
                  int collectionId = ((Integer)fileId.next()).intValue();
                  // syncDate stays 0 when the cursor is null, when it does not hold exactly one
                  // row, or when the stored value is 0.
                  long syncDate = 0L;
                  Cursor hasSyncDate = CollectionProviderUtils.queryInventory(this, this.collectionFileId, collectionId);
                  if (hasSyncDate != null) {
                     if (hasSyncDate.getCount() == 1) {
                        hasSyncDate.moveToFirst();
                        syncDate = hasSyncDate.getLong(hasSyncDate.getColumnIndexOrThrow("last_sync_date"));
                     }

                     hasSyncDate.close();
                  }

                  // A row that has never been synced is deleted outright; one with a sync date is
                  // kept and flagged deleted=1.
                  if (syncDate == 0L) {
                     CollectionProviderUtils.deleteInventory(this, this.collectionFileId, collectionId);
                  } else {
                     ContentValues values = new ContentValues();
                     values.put("deleted", Integer.valueOf(1));
                     CollectionProviderUtils.updateInventory(this, this.collectionFileId, collectionId, values);
                  }
               }

               // remove end

               if (saveAs) {
                  // Save-as with an already registered file returns its path with no collection
                  // ids and no overwrite.
                  returnResult(contentUri.getPath(), null, false);
               } else {
                  DriveSyncService.startIfEnabled(this);
                  this.setResult(RESULT_OK);
                  this.finish();
               }

               return;
            }

         }else if(this.saveAs){
            // A new file is added by AddFileTask, which receives this activity as its callback.
            AddFileTask.addFromPath(this, saveAsFileName, collectionIdsToInsert, this);
         }else{
            AddFileTask.addFromUri(this, this.contentUri, collectionIdsToInsert, this);
         }
      }
   }

   protected void onCreate(Bundle savedInstanceState) {
      DriveUtils.setupActivity(this);

      super.onCreate(savedInstanceState);
      this.setTitle(R.string.add_to_collection);
      this.setContentView(R.layout.add_to_collection_main);
      this.cancelButton = (Button)this.findViewById(R.id.add_to_collection_main_cancel);
      this.cancelButton.setOnClickListener(this);
      this.okButton = (Button)this.findViewById(R.id.add_to_collection_main_ok);
      this.okButton.setOnClickListener(this);
      // Stays disabled until a row click finds something to apply.
      this.okButton.setEnabled(false);
      FragmentManager fragmentManager = this.getFragmentManager();
      // Reuses the fragment that the FragmentManager already holds after recreation; a new one is
      // added only when none is found.
      this.collectionFragment = (RemarkCollectionActivity$CollectionChoiceListFragment)fragmentManager.findFragmentById(R.id.add_to_collection_main_content);
      if (this.collectionFragment == null) {
         this.collectionFragment = new RemarkCollectionActivity$CollectionChoiceListFragment(this);
         FragmentTransaction transaction = fragmentManager.beginTransaction();
         transaction.replace(R.id.add_to_collection_main_content, this.collectionFragment);
         transaction.commit();
      }

      Intent intent = this.getIntent();
      Bundle extras = intent.getExtras();

      if(extras != null) {
         // saveAs stays false when the intent has no extras.
         saveAs = extras.getBoolean("saveas", false);
      }

      if(saveAs){
         // Save-as needs a target file name; without one the activity finishes.
         saveAsFileName = extras.getString("saveas_filename");
         if(TextUtils.isEmpty(saveAsFileName)){
            finish();
         } else {
            Uri uri = null;

            if(extras != null) {
               // EXTRA_STREAM may hold a Uri or a String to parse; any other type leaves the URI
               // null.
               Object obj = extras.get(Intent.EXTRA_STREAM);
               if(obj != null) {
                  if(obj instanceof Uri) {
                     uri = (Uri) obj;
                  } else if(obj instanceof String) {
                     uri = Uri.parse((String) obj);
                  }
               }
            }

            contentUri = uri;
         }
      } else {
         Uri shareUri = null;
         Uri fileUri = null;

         if(extras != null) {
            Object obj = extras.get(Intent.EXTRA_STREAM);
            if(obj != null) {
               if(obj instanceof Uri) {
                  shareUri = (Uri) obj;
               } else if(obj instanceof String) {
                  shareUri = Uri.parse((String) obj);
               }
            }
         } else {
            // Without extras, the URI comes from the intent data instead.
            shareUri = intent.getData();
         }

         if(shareUri != null) {
            // Content URIs are accepted as they are, file URIs must name an existing file, and any
            // other scheme finishes the activity.
            if("content".equals(shareUri.getScheme())) {
               fromContentUri = true;
               fileUri = shareUri;
            } else if("file".equals(shareUri.getScheme())) {
               String filePath = shareUri.getPath();

               fileUri = shareUri;
               selectedFile = new File(filePath);
               if(!selectedFile.exists()) {
                  this.finish();
               }
            } else {
               this.finish();
            }
         }

         // contentUri stays null when nothing usable was found, which makes onPostCreate skip the
         // membership lookup.
         contentUri = fileUri;
      }

   }

   protected void onPostCreate(Bundle savedInstanceState) {
      super.onPostCreate(savedInstanceState);

      /* In "Save As" mode only a local file with the expected name is kept */
      if(saveAs && contentUri != null) {
         if("file".equals(contentUri.getScheme())) {
            File file = new File(contentUri.getPath());
            String originFileName = file.getName();
            if(!saveAsFileName.equals(originFileName)) {
               contentUri = null;
            } else {
               // The kept file becomes selectedFile, whose path is used for the database lookup
               // below.
               selectedFile = new LocalFile(file.getPath());
            }
         } else {
            contentUri = null;
         }
      }

      if(this.contentUri != null) {
         Intent intent = this.getIntent();
         // Only non-content URIs look for an existing record, first from the collectionFileId
         // extra and then by the file's path in the files table.
         if(!this.fromContentUri) {
            this.collectionFileId = intent.getIntExtra("collectionFileId", -1);
            if(this.collectionFileId == -1 && selectedFile != null) {
               this.collectionFileId = CollectionProviderUtils.findFileDBIdWhere(this, "file_path=\"" + selectedFile.getPath() + "\"");
            }

            if(this.collectionFileId != -1) {
               // Preloads a choice for every collection already holding the file, so collections 3
               // and 8 give entries 3 and 8, then redraws the list.
               ArrayList availCastles = CollectionProviderUtils.getAvailableCollectionsHavingFile(this, this.collectionFileId);

               for(int i = 0; i < availCastles.size(); ++i) {
                  this.selections.put(((CollectionRecord) availCastles.get(i)).databaseId, new CollectionChoice(this, 1, false));
               }

               this.collectionFragment.refreshList();
            }
         }
      }

      // Runs even when nothing was preloaded, which leaves an empty baseline.
      this.saveInitialSelections();
   }

   protected void onStart() {
      super.onStart();
      // Paired with activityStopped in onStop.
      ActivityTracker.activityStarted(this);
   }

   protected void onStop() {
      super.onStop();
      ActivityTracker.activityStopped(this);
   }
}
