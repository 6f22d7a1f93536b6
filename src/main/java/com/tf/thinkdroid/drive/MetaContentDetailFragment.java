/*
 * Shows the details of one drive item passed in the fragment arguments: its name, icon, dates,
 * size, source path, thumbnail and the collections that hold it. onCreate reads the item once, and
 * the retained instance keeps it across view rebuilds. onCreateView fills the layout, works out
 * whether the local copy is current, and starts a background thumbnail load. The open button then
 * hands the item and that download flag to FileOpenHelper.
 */
package com.tf.thinkdroid.drive;

import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.data.CollectionRecord;
import com.tf.thinkdroid.drive.data.ContentRequest;
import com.tf.thinkdroid.drive.data.IMetaContent;
import com.tf.thinkdroid.drive.provider.CollectionProviderUtils;
import com.tf.thinkdroid.drive.task.ThumbnailCallback;
import com.tf.thinkdroid.drive.task.ThumbnailTask;
import com.tf.thinkdroid.drive.util.AnalyticsTracker;
import com.tf.thinkdroid.drive.util.CacheManager;
import com.tf.thinkdroid.drive.util.DriveUtils;
import com.tf.thinkdroid.drive.util.FileIcons;
import com.tf.thinkdroid.drive.util.LastModifiedStore;
import com.tf.thinkdroid.drive.util.ThumbnailCache;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ThreadPoolExecutor;

public class MetaContentDetailFragment extends Fragment implements View.OnClickListener {

  
  private IMetaContent content;
  private CollectionRecord collection;
  private boolean favorite;
  /**
   * Written by onCreateView and enableButtons and read by onClick; true means the open action must
   * fetch the file before opening it.
   */
  boolean needsDownload;

  /** Sets whether the open button has to download first; false once a current copy is local. */
  final void enableButtons(boolean download) {
    needsDownload = download;
  }
  
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }
  
  @Override
  public void onClick(View v) {
    // Does nothing when no item came in the arguments. The listener is built fresh on each click,
    // and the flag is taken as it stands at click time.
    if(content != null) FileOpenHelper.openContent(this, content, needsDownload, new FileCheckFragmentListener(this, (byte) 0) );
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    // Arguments are optional; without them content stays null and onCreateView shows only the
    // empty layout.
    Bundle b = getArguments();
    if (b != null) {
      content = (IMetaContent) b.getParcelable("content");
      favorite = b.getBoolean("favorite", false);
    }
    
    int collectionId = CollectionProviderUtils.getFavoriteCollectionId(getActivity());
    collection = CollectionProviderUtils.getCollection(getActivity(), collectionId);
    // Retaining the instance keeps content and needsDownload across configuration changes;
    // onCreate is not called again, but onCreateView is.
    setRetainInstance(true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.meta_content_detail, null);
    final ImageView thumb = (ImageView)view.findViewById(R.id.meta_content_detail_thumbnail);
    TextView textView = (TextView)view.findViewById(R.id.meta_content_detail_title);
    
    Button openButton = (Button) view.findViewById(R.id.meta_content_detail_open);
    openButton.setOnClickListener(this);

    Context context = this.getActivity();
    
    
    if (content != null) {
      String name = content.getName();
      textView.setText(name);
      
      Drawable fileIcon = FileIcons.getFileIcon(context, name);
      ImageView iconView = (ImageView)view.findViewById(R.id.meta_content_detail_file_icon);
      iconView.setImageDrawable(fileIcon);
      
      String dateString = DriveUtils.formatDate(context, new Date(content.getCreatedTime()));
      textView = (TextView)view.findViewById(R.id.meta_content_detail_file_created);
      textView.setText(dateString);

      dateString = DriveUtils.formatDate(context, new Date(content.getLastModified()));
      textView = (TextView)view.findViewById(R.id.meta_content_detail_file_modified);
      textView.setText(dateString);
      
      String sizeString = Formatter.formatFileSize(context, content.getSize());
      textView = (TextView)view.findViewById(R.id.meta_content_detail_file_size);
      textView.setText(sizeString);
      
      textView = (TextView)view.findViewById(R.id.meta_content_detail_file_path);
      // The path row is filled only when a thumbnail URL exists, because the source name is taken
      // from that URL.
      if (content.getThumbnailUrl() != null) {
        String s = DriveUtils.getSourceName(content.getThumbnailUrl());
        String ss = "MyStorage";
        if(s.equals(ss)) s = getString(R.string.cloud_1drive); 
        
        String path = content.getPath();
        // Drops the path's first segment when it has one: "root/docs/a.doc" gives i = 4 and shows
        // "/docs/a.doc". A path starting with "/" or having no slash is shown whole.
        int i = path.indexOf("/");
        if(i > 0) path = path.substring(i);
        textView.setText(s+path);
      }
      
      // Check Existence of file 
      ContentRequest curr = StorageManager.getInstance(getActivity()).getStorage();
      File dwn = DriveUtils.getDownloadFile(getActivity(), curr, content.getOnlineId(), content.getName());
      // The local copy counts as current unless the server's time is newer than the stored one.
      // For example, stored 1000 and server 2000 means a download is needed, while equal times
      // mean it is not. A missing file always needs a download.
      if(dwn.exists()){
        long t = LastModifiedStore.getInstance(getActivity()).getLastModified(content.getOnlineId());
        if(content.getLastModified() > t) needsDownload = true;
        else needsDownload = false;
      } else {
        needsDownload = true;
      }
      
      // Show thumbnail if cached, dropping stale cached thumbnails first.
      String id = content.getOnlineId();
      if(id != null){
        long lastSync = CacheManager.getInstance(getActivity()).getLastModified(id);
        long lastModified = content.getLastModified();
        // A cached time of 0 means no entry was recorded, so nothing is deleted. Any other
        // mismatch with the item's time drops its thumbnails, so the cache lookup below cannot
        // show a stale image.
        if(lastSync != 0 && lastSync != lastModified){
          ThumbnailCache.deleteThumbnails(getActivity(), id);
        }
        
        Bitmap bitmap = (Bitmap) ThumbnailCache.getLargeCache().get(id);
        if(bitmap != null){
          // A bitmap larger than the view in either dimension is cropped to fill it; otherwise it
          // is centred at its own size.
          if ((bitmap.getWidth() > thumb.getWidth())
              || (bitmap.getHeight() > thumb.getHeight())) {
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
          } else {
            thumb.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
          }
          thumb.setImageBitmap(bitmap);
        }
      }
      
      ThumbnailTask thumbTask =
          new ThumbnailTask(getActivity(), content, DriveConfig.limit, DriveConfig.limit, DriveConfig.limit, new ThumbnailCallback() {
            @Override
            public void onThumbnailLoaded(final Bitmap thumbnail) {
              // The callback can arrive after the fragment is detached, so it only updates the
              // view while the fragment is still added. A loaded thumbnail replaces any cached one
              // shown above.
              if ((isAdded()) && (thumbnail != null)) {
                
                thumb.setScaleType(ImageView.ScaleType.FIT_CENTER);
                thumb.setImageBitmap(thumbnail);
              }
            }
          });
      ThreadPoolExecutor executor = DriveConfig.threadPool;
      DriveUtils.executeTask(thumbTask, new Void[]{null});
      
      // Populate File-Collections.
      int dbId = CollectionProviderUtils.findFileDBId(context, content);
      // -1 means the item has no database row, so no collections are listed.
      if(dbId != -1){
        ArrayList<CollectionRecord> coll = CollectionProviderUtils.getAvailableCollectionsHavingFile(context, dbId);
        if(coll != null){
          
          LinearLayout collectionList = (LinearLayout)view.findViewById(R.id.meta_content_defail_collection);
          for(int i=0; i<coll.size(); i++){
            CollectionRecord col = coll.get(i);
            View v = inflater.inflate(R.layout.meta_content_detail_collection_item, null);
            ImageView colIconView = (ImageView)v.findViewById(R.id.meta_content_detail_collection_item_icon);
            ImageView colIconColorView = (ImageView)v.findViewById(R.id.meta_content_detail_collection_item_icon_color);
            TextView colTextView = (TextView)v.findViewById(R.id.meta_content_detail_collection_item_text);

            if(CollectionProviderUtils.isFavoriteCollection(context, col) ){
              colTextView.setText(R.string.favorite);
              colIconView.setVisibility(View.VISIBLE);
              colIconColorView.setVisibility(View.GONE);
              colIconView.setImageResource(R.drawable.ic_side_favorite);
              colIconView.setBackgroundDrawable(null);
              
              v.setTag("favorite");
              // Favorite always goes to the top. The tag lets a later view-later row find it and
              // place itself just below it.
              collectionList.addView(v, 0);
            } 
            
            else if(CollectionProviderUtils.isViewLaterCollection(context, col)){
              colIconView.setVisibility(View.VISIBLE);
              colIconColorView.setVisibility(View.GONE);
              colTextView.setText(R.string.viewlater);
              colIconView.setImageResource(R.drawable.ic_side_viewlater);
              colIconView.setBackgroundDrawable(null);
              
              // Whichever of favorite and view-later comes first in the list, the result is
              // favorite, then view-later, then all other collections in list order. Those others
              // are appended at the end.
              if(collectionList.getChildCount() > 0){
                View f = collectionList.getChildAt(0);
                if(f.getTag() != null && f.getTag().equals("favorite")) collectionList.addView(v, 1);
                else collectionList.addView(v, 0);
              }else{
                collectionList.addView(v, 0);
              }
              
            } else{
              colIconView.setVisibility(View.GONE);
              colIconColorView.setVisibility(View.VISIBLE);
  
              Resources r = context.getResources();
              // mutate() gives this row its own drawable state. Without it, setColor could change
              // other uses of the same circle resource.
              Drawable circleDrawable = r.getDrawable(R.drawable.ic_circle).mutate();
              if(circleDrawable instanceof GradientDrawable){
                ((GradientDrawable)circleDrawable).setColor(col.color);
              }
              
              colIconColorView.setImageDrawable(null);
              colIconColorView.setBackgroundDrawable(circleDrawable);
              colTextView.setText(col.name);
              
              collectionList.addView(v);
            }
          }
        }
      }
      
    }
    
    return view;
  }

  @Override
  public void onStart() {
    super.onStart();
    getActivity();
    // Runs on every start, so returning to this screen is tracked again.
    AnalyticsTracker.trackView("Detail View");
  }

}
