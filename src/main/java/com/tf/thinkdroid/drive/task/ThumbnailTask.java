/*
 * Produces a thumbnail bitmap for one drive item, trying an in-memory cache first, then a cached
 * file, then a network fetch that is written to that file. A thumbnailSize of 128 selects the
 * large memory cache and any other value the small one. Folders and supported office files use the
 * size -1 file and server-side thumbnails. A recorded modification time that differs from the
 * item's current one first clears the item's stored thumbnails, and a network load records the
 * current time again. The result, possibly null, reaches the callback on the main thread.
 */
package com.tf.thinkdroid.drive.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.tf.base.DebugLog;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.drive.StorageManager;
import com.tf.thinkdroid.drive.data.ContentRequest;
import com.tf.thinkdroid.drive.data.IMetaContent;
import com.tf.thinkdroid.drive.util.BitmapSampler;
import com.tf.thinkdroid.drive.util.CacheManager;
import com.tf.thinkdroid.drive.util.DriveUtils;
import com.tf.thinkdroid.drive.util.ErrorHandler;
import com.tf.thinkdroid.drive.util.SeltaTecDriveApi;
import com.tf.thinkdroid.drive.util.SeltaTecException;
import com.tf.thinkdroid.drive.util.ThumbnailCache;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ThumbnailTask extends AsyncTask
{
    private static final String TAG = ThumbnailTask.class.getSimpleName();
    private Context context;

    private IMetaContent content;
    private ThumbnailCallback callback;
    private int thumbnailSize = 0;
    private int reqWidth = 100;
    private int reqHeight = 100;
    /**
     * Computed once in the constructor from the extension of the content name.
     */
    private boolean supported ;

    public ThumbnailTask(Context context , IMetaContent content, int thumbnailSize , int reqWidth , int reqHeight ,ThumbnailCallback callback)
    {
        this.context = context;
        this.content = content;
        this.thumbnailSize = thumbnailSize;
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;          
        this.callback = callback;
        supported = DriveUtils.isOfficeFile( FileUtils.getExtension(content.getName()) );
    }

    private Bitmap loadThumbnail()
    {
        Bitmap bitmap = null;
        if ( DebugLog.isDebugEnabled() ) {
            DriveUtils.log(TAG, "getThumbnail) onlineId : " + content.getOnlineId()
                + ", name : " + content.getName()
                + ", databaseId : " + content.getDatabaseId());

            DriveUtils.log(TAG, "getThumbnail) thumbnailSize : " + thumbnailSize
                + ", reqWidth : " + reqWidth
                + ", reqHeigth : " + reqHeight);
            DriveUtils.log(TAG, "getThumbnail) isSupportedDocumentFile : " + supported);
            DriveUtils.log(TAG, "isCancelled : " + isCancelled());
        }
        // A task cancelled before it starts returns null without any lookup.
        if ( isCancelled() )
            return bitmap;
        
        final String onlineId = content.getOnlineId();
        final boolean isDirectory = content.isDirectory();
        // Every cache and file is keyed by online id, so an item without one gets null.
        if ( onlineId == null )
            return bitmap;
        //  remove cached old thumbnails
        long fileModifiedDate = CacheManager.getInstance(context).getLastModified( onlineId );
        long currentModifiedDate = content.getLastModified();
        // A recorded time of 0 means nothing is recorded yet, so a first load deletes nothing. A
        // recorded 1000 against a current 2000 deletes the item's thumbnails.
        if ( ( fileModifiedDate != 0 ) && (fileModifiedDate != currentModifiedDate) ) {
            ThumbnailCache.deleteThumbnails(context , onlineId);
        }
        ContentRequest request = StorageManager.getInstance(context).getStorage();

        // 128 selects the large cache; every other size, including 0, uses the small one.
        if ( thumbnailSize == 128 ) {
            // try large size thumbnail cache
            bitmap = (Bitmap) ThumbnailCache.getLargeCache().get( onlineId );
            if ( bitmap != null )
                return bitmap;
        } else {
            // try small size thumbnail cache
            bitmap = (Bitmap) ThumbnailCache.getSmallCache().get( onlineId );
            if ( bitmap != null )
                return bitmap;
        }

        File f = null;
        
        try {
            // Plain files get one file per requested size, while folders and supported documents
            // share the -1 file whatever size is asked for.
            if (!isDirectory && !supported ) {
                f = ThumbnailCache.getThumbnailFile(context, onlineId,thumbnailSize);
            } else {
                f = ThumbnailCache.getThumbnailFile(context, onlineId, -1);
            }
            if ( f != null && f.exists() ) {
                // The cached file is sampled to reqWidth here.
                bitmap = BitmapSampler.decodeSampledBitmap( f.getPath() , reqWidth );
            }
            if ( bitmap != null ) {
                if ( thumbnailSize == 128 )
                    ThumbnailCache.getLargeCache().put(onlineId, bitmap );
                else 
                    ThumbnailCache.getSmallCache().put(onlineId, bitmap);
                return bitmap;
            }
        } catch ( Exception oe ) {;}
       
        if ( bitmap == null ) {
            // thumb was not existed, get thumbnail from network
            InputStream is = null;
    
            try {
                // Folders use the folder thumbnail and supported documents a converted thumbnail.
                // Other files with size 0 fetch the whole file content, and any other size asks
                // the server for a square thumbnail of that size.
                if ( isDirectory ) {
                    is = SeltaTecDriveApi.getFolderThumbnail(request, onlineId);
                } else if ( supported ) {
                    is = SeltaTecDriveApi.getTfConversionThumbnail(request, onlineId, 1);
                } else {
                    if ( thumbnailSize == 0 )
                        is = SeltaTecDriveApi.getFileContent(request, onlineId);
                    else 
                        is = SeltaTecDriveApi.getThumbnail(request, onlineId, thumbnailSize, thumbnailSize);
                }
            } catch (SeltaTecException e) {
                e.printStackTrace();
                ErrorHandler.handleError(e, context);
            }
           
            // The stream is saved only when there is a file location to save it to.
            if ( is != null &&  f != null ) {
                FileOutputStream fos = null;
                BufferedOutputStream bos = null;
                try {
                    fos = new FileOutputStream(f);
                    // Writes through a 16 KB buffer.
                    bos = new BufferedOutputStream(fos, 16384);
                    com.seltatec.io.FileUtils.copy(is, bos);
                } catch (IOException e) {
                    e.printStackTrace();
                    // A partial file from a failed copy is removed so that a later load does not
                    // decode it.
                    f.delete();
                }finally {
                    try {
                        // Closing the buffered stream flushes the rest, so a failure here can
                        // leave a short file, which is deleted.
                        if ( bos != null )
                            bos.close();
                    } catch(Exception e) {
                        e.printStackTrace();
                        f.delete();
                    }
                    try {
                        if ( fos != null )
                            fos.close();
                    } catch(Exception e) {}
                    try {
                        if ( is != null )
                            is.close();
                    } catch(Exception e) {}
                }
               
            }
            if ( f != null && f.exists() ) {
                // This decode samples to reqHeight.
                bitmap = BitmapSampler.decodeSampledBitmap(f.getPath(),reqHeight); 
                // A file that will not decode is deleted, so the next load fetches it again.
                if ( bitmap == null ) {
                    f.delete();
                }
            }
            if ( bitmap != null ) {
                if ( thumbnailSize == 128 )
                    ThumbnailCache.getLargeCache().put(onlineId, bitmap);
                else 
                    ThumbnailCache.getSmallCache().put(onlineId, bitmap);

                // store the last modified time of the cached thumbnail
                CacheManager cacheManager = CacheManager.getInstance(context);
                if ( cacheManager.preferences.contains( onlineId ) )
                    cacheManager.preferences.edit().remove( onlineId ).commit();
                // Stores the item's current server modification time under its online id.
                CacheManager updatedCacheManager = CacheManager.getInstance(context);
                long lastModified = content.getLastModified();
                updatedCacheManager.preferences.edit().putLong( onlineId, lastModified ).commit();

            }
        }
        return bitmap;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadThumbnail();
    }

    @Override
    protected void onPostExecute(Object result) {
        // A null bitmap is passed on as well, so the callback must handle it.
        Bitmap bitmap = (Bitmap)result;

        if ( callback != null )
            callback.onThumbnailLoaded(bitmap);

    }

    @Override
    protected void onPreExecute() {
    }


}
