/*
 * Shows the collection list with a three-state choice per row, keeping every choice in the hosting
 * RemarkCollectionActivity's selections map, keyed by collection database id, rather than in the
 * fragment. A row click advances that entry, redraws the adapter and sets the activity's OK button
 * from hasChanges, or from noneSelected in save-as mode. A collection created by name enters the
 * map at once with a CollectionChoice built from 1 and false, the same values a first click on an
 * untracked row uses.
 */
package com.tf.thinkdroid.drive;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.tf.thinkdroid.drive.data.CollectionRecord;
import com.tf.thinkdroid.drive.provider.CollectionProviderUtils;

public class RemarkCollectionActivity$CollectionChoiceListFragment extends CollectionListFragment {

   RemarkCollectionActivity activity;

   public RemarkCollectionActivity$CollectionChoiceListFragment() {
   }

   public RemarkCollectionActivity$CollectionChoiceListFragment(RemarkCollectionActivity activity) {
      this.activity = activity;
   }

   @Override
   protected final CollectionListAdapter createAdapter() {
      return new CollectionChoiceAdapter(this, this.getActivity());
   }

   /**
    * CollectionRecord를 검색하여 반환합니다.
    * @param id 검색할 ID
    * @return 검색된 CollectionRecord, ID에 맞는 Record가 없는 경우 {@code null} 반환.
    */
   public final CollectionRecord findItemById(int id) {
      // Linear scan over the adapter's items; returns null for an unknown id and assumes every
      // item is a CollectionRecord.
      for (int i = 0; i < adapter.getCount(); ++i) {
         CollectionRecord item = (CollectionRecord) adapter.getItem(i);
         if (id == item.databaseId) {
            return item;
         }
      }
      return null;
   }

   @Override
   public final void onNameEntered(String name) {
      // A null or empty name creates nothing; otherwise the id returned by createCollection
      // becomes the map key.
      if (!TextUtils.isEmpty(name)) {
         int newId = CollectionProviderUtils.createCollection(getActivity(), name);
         activity.selections.put(Integer.valueOf(newId), new CollectionChoice(activity, 1, false));
      }
   }

   public final void refreshList() {
      adapter.notifyDataSetChanged();
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // Set here, before super.onCreate, so the field is filled even when the no-argument
      // constructor created the fragment.
      this.activity = (RemarkCollectionActivity) getActivity();
      super.onCreate(savedInstanceState);
      this.loading = true;
      this.refreshing = true;
   }

   @Override
   public void onItemClick(AdapterView parent, View view, int position, long id) {
      super.onItemClick(parent, view, position, id);
      CollectionRecord collection = (CollectionRecord)this.adapter.getItem(position);
      CollectionChoice choice = (CollectionChoice)this.activity.selections.get(collection.databaseId);
      // A row with no entry yet gets one below; an existing entry has its state advanced in place.
      if (choice != null) {
         int i;
         // Cycle when checked: 0 to -1, 1 to 0, -1 to 1, anything else to 0. When unchecked, 0
         // goes to 1 and any other state to 0, so two clicks on an unchecked 0 give 1 and then 0.
         if (choice.checked) {
            if (choice.state == 0) {
               i = -1;
            } else if (choice.state == 1) {
               i = 0;
            } else if (choice.state == -1) {
               i = 1;
            } else {
               i = 0;
            }
         } else if (choice.state == 0) {
            i = 1;
         } else {
            i = choice.state;
            i = 0;
         }

         choice.state = i;
      } else {
         this.activity.selections.put(collection.databaseId, new CollectionChoice(this.activity, 1, false));
      }

      this.adapter.notifyDataSetChanged();
      Button okButton = this.activity.okButton;
      boolean enableOk;
      // Normal mode needs a difference from the starting memberships; save-as mode only needs at
      // least one collection whose state is not 0.
      if (!activity.saveAs) {
         enableOk = this.activity.hasChanges();
      } else {
         enableOk = !this.activity.noneSelected();
      }

      okButton.setEnabled(enableOk);
   }
}
