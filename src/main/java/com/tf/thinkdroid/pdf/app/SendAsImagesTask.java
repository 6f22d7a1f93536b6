/*
 * Exports every page of a PDF file as PNG images, either as separate files or packed into one zip,
 * then opens a share chooser for the result. onPreExecute shows a progress bar whose cancellation
 * cancels the task. doInBackground runs exportPages, which opens the document into the renderer
 * field and renders pages through saveToImage, either directly or via MySource as
 * FileUtils.createZip pulls entries. Progress is published as {page count, pages done}, and
 * onPostExecute shares the collected file URIs unless the result is null or the activity is
 * finishing.
 */
package com.tf.thinkdroid.pdf.app;

import com.tf.thinkdroid.amlite.R;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.tf.base.DebugLog;
import com.tf.thinkdroid.common.util.EntrySource;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.tf.thinkdroid.pdf.pdf.BadPageNumException;
import com.tf.thinkdroid.pdf.pdf.PdfDocumentRenderer;
import com.tf.thinkdroid.pdf.render.PageSize;
import com.tf.thinkdroid.pdf.render.RenderSettings;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Iterator;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class SendAsImagesTask extends AsyncTask {
   /**
    * Destination of page images and the zip; MySource writes its files here too.
    */
   File outputDir;
   private ProgressDialog progressDialog;
   /**
    * Created anew by each exportPages run and used by saveToImage; closed when the export ends or
    * the task is cancelled.
    */
   private PageRenderer renderer;
   private String filePath;
   private int resolution;
   private boolean zipped;
   Activity activity;

   public SendAsImagesTask(Activity activity, String filePath, boolean zipped, int resolution) {
      this.activity = activity;
      this.filePath = filePath;
      this.zipped = zipped;
      this.resolution = resolution;
      Activity context = this.activity;
      String sendDirectory = FileUtils.getSendDirectory();
      this.outputDir = new File(sendDirectory);
   }

   /**
    * Converts a page dimension to output pixels: a size of 61200 at resolution 72 gives
    * 72/7200*61200 = 612.
    */
   private static float scale(float size, float resolution) {
      return resolution / 7200.0F * size;
   }

   /**
    * Returns the URIs of the written files, or null when cancelled; an exception mid-export keeps
    * the URIs gathered so far.
    */
   private ArrayList exportPages() {
      // the cache directory above it may not exist yet either
      if(!this.outputDir.exists()) {
         this.outputDir.mkdirs();
      }

      if(!this.outputDir.isDirectory()) {
         this.outputDir.mkdir();
      }

      this.renderer = new PageRenderer();
      ArrayList uris = new ArrayList();
      // last page image written; it is deleted again when an error occurs
      File lastFile = null;

      try {
         try {
            RandomAccessFile input = new RandomAccessFile(this.filePath, "r");
            PageRenderer pageRenderer = this.renderer;
            pageRenderer.document = new PdfDocumentRenderer(0, 0, 0, 0, false, new RenderSettings());
            pageRenderer.document.openDocument(input, null, null);
            int pageCount;
            if(this.renderer.document != null) {
               pageCount = this.renderer.document.getPageCount();
            } else {
               pageCount = 0;
            }

            this.publishProgress(new Integer[]{pageCount, 0});
            if(this.zipped) {
               File zipFile = null;

               try {
                  String name = new File(this.filePath).getName();
                  // A file name without a dot makes substring throw; the catch below then leaves
                  // no zip URI.
                  String baseName = name.substring(0, name.lastIndexOf("."));
                  zipFile = new File(this.outputDir, baseName + ".zip");
                  // createZip asks MySource for each entry, which renders that page on demand, so
                  // rendering and zipping happen in one pass.
                  FileUtils.createZip(zipFile.getPath(), new SendAsImagesTask.MySource(pageCount));
               } catch (Exception ex) {
                  ex.printStackTrace();
                  if(zipFile != null && zipFile.exists()) {
                     zipFile.delete();
                  }
                  zipFile = null;
               }

               this.publishProgress(new Integer[]{pageCount, pageCount});
               if(this.isCancelled()) {
                  return null;
               }

               if(zipFile != null && zipFile.exists()) {
                  uris.add(Uri.fromFile(zipFile));
               }
            } else {
               for(int page = 1; page <= pageCount; ++page) {
                  if(this.isCancelled()) {
                     return null;
                  }

                  // Page 1 becomes pdf00001.png, matching MySource.getName; zero padding keeps
                  // name order equal to page order.
                  String fileName = "pdf" + String.format("%05d", Integer.valueOf(page)) + ".png";
                  File file = new File(this.outputDir, fileName);
                  // Recorded before writing so the outer catch can remove a half-written image.
                  lastFile = file;
                  // saveToImage closes the stream; a page that fails to render loses its file and
                  // the loop goes on.
                  if(this.saveToImage(page, new BufferedOutputStream(new FileOutputStream(file)))) {
                     uris.add(Uri.fromFile(file));
                  } else if(file.exists()) {
                     file.delete();
                  }

                  this.publishProgress(new Integer[]{pageCount, page});
               }
            }

            this.renderer.close();
         } catch (Exception ex) {
            ex.printStackTrace();
            if(this.renderer != null) {
               this.renderer.close();
            }

            if(lastFile != null && lastFile.exists()) {
               lastFile.delete();
            }
         }
      } finally {
         if(this.renderer != null) {
            this.renderer.close();
         }
      }

      return this.isCancelled() ? null : uris;
   }

   /**
    * Renders one 1-based page at the task's resolution and writes it as PNG, returning true only
    * if compression succeeds. Once page sizes are read, the bitmap is recycled and the stream
    * closed on every path. An OutOfMemoryError yields false after a collection hint, so one
    * oversized page does not stop the export.
    */
   private boolean saveToImage(int page, OutputStream output) {
      boolean saved = false;
      if(DebugLog.isDebugEnabled()) {
         Log.d("SendAsImagesTask", "saveToImage page : " + page);
      }

      int pageWidth;
      int pageHeight;
      try {
         pageWidth = this.renderer.getPageWidth(page);
         pageHeight = this.renderer.getPageHeight(page);
      } catch (BadPageNumException ex) {
         ex.printStackTrace();
         return saved;
      }

      int width = (int)scale((float)pageWidth, (float)this.resolution);
      int height = (int)scale((float)pageHeight, (float)this.resolution);
      Bitmap bitmap = null;

      try {
         PageRenderer pageRenderer = this.renderer;
         // The source rectangle spans the whole page at 7200 per axis, the same base scale()
         // divides by, so the full page is fitted into width by height.
         PageSize size = pageRenderer.document.getPageSize(page, 7200, 7200);
         bitmap = pageRenderer.renderRegion(page, width, height, new Rect(0, 0, size.width, size.height));
         return bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
      } catch (OutOfMemoryError ex) {
         ex.printStackTrace();
         System.gc();
         return saved;
      } finally {
         if(bitmap != null) {
            bitmap.recycle();
         }

         if(output != null) {
            try {
               output.close();
            } catch (Exception ex) {
               ex.printStackTrace();
            }
         }

         System.gc();
      }
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // T is inferred as RuntimeException at the call site, so the unchecked cast lets any
      // Throwable, such as MySource's IOException, leave a method declaring none; callers write
      // throw rethrow(...) only for the compiler, since this never returns.
      throw (T) thrown;
   }

   protected final Object doInBackground(Object[] params) {
      return this.exportPages();
   }

   /**
    * Runs in place of onPostExecute once the task is cancelled.
    */
   protected final void onCancelled() {
      if(DebugLog.isDebugEnabled()) {
         Log.d("SendAsImagesTask", "oncCancelled");
      }

      if(this.renderer != null) {
         this.renderer.close();
      }
   }

   protected final void onPostExecute(Object result) {
      ArrayList uris = (ArrayList)result;
      // A null result or a finishing activity skips both the dialog dismissal and sharing.
      if(uris != null && !this.activity.isFinishing()) {
         if(this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
         }

         if(DebugLog.isDebugEnabled()) {
            Log.d("SendAsImagesTask", "result");
            Iterator iterator = uris.iterator();

            while(iterator.hasNext()) {
               Log.d("SendAsImagesTask", "uri : " + (Uri)iterator.next());
            }
         }

         if(this.zipped) {
            if(uris.size() == 1) {
               Intent intent = IntentUtils.createShareFileIntent(this.activity, (Uri)uris.get(0), null);
               IntentUtils.startActivitySafely(this.activity, intent);
            }
         } else {
            Intent intent = IntentUtils.createShareMultipleIntent(this.activity, uris, null, "image/*");
            IntentUtils.startActivitySafely(this.activity, intent);
         }
      }
   }

   protected final void onPreExecute() {
      this.progressDialog = new ProgressDialog(this.activity);
      this.progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
         public final void onCancel(DialogInterface dialog) {
            // Cancels with interruption; exportPages and MySource poll isCancelled between pages.
            SendAsImagesTask.this.cancel(true);
         }
      });
      this.progressDialog.setMessage(this.activity.getText(R.string.msg_saving_general));
      this.progressDialog.setIndeterminate(false);
      this.progressDialog.setCanceledOnTouchOutside(false);
      // Style 1 is the horizontal bar, which shows the setMax and setProgress counts from
      // onProgressUpdate.
      this.progressDialog.setProgressStyle(1);
      this.progressDialog.show();
   }

   protected final void onProgressUpdate(Object[] values) {
      // Every publishProgress call passes an Integer[] of {max, current}, which arrives here as
      // that array.
      Integer[] progress = (Integer[])values;
      int max = progress[0].intValue();
      int current = progress[1].intValue();
      this.progressDialog.setMax(max);
      this.progressDialog.setProgress(current);
   }

   /**
    * Supplies createZip with one PNG entry per page, rendering each only when its stream is
    * requested; entry index 0 is page 1.
    */
   class MySource implements EntrySource {
      private int pageCount;

      MySource(int pageCount) {
         this.pageCount = pageCount;
      }

      public final int getCount() {
         return this.pageCount;
      }

      public final InputStream getInputStream(int index) {
         try {
            // Throwing aborts createZip, so exportPages deletes the partial zip.
            if(SendAsImagesTask.this.isCancelled()) {
               throw new IOException();
            }

            String name = this.getName(index);
            File file = new File(SendAsImagesTask.this.outputDir, name);
            BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(file));
            InputStream input = null;
            // Returns a stream over the PNG just written, or null when the page failed to render.
            if(SendAsImagesTask.this.saveToImage(index + 1, output)) {
               Uri uri = Uri.fromFile(file);
               input = SendAsImagesTask.this.activity.getContentResolver().openInputStream(uri);
            } else if(file.exists()) {
               file.delete();
            }

            // Publishes the zero-based index, so the bar reaches pageCount-1 here and is filled by
            // exportPages after createZip returns.
            SendAsImagesTask.this.publishProgress(new Integer[]{this.pageCount, index});
            return input;
         } catch (Throwable thrown) {
            throw rethrow(thrown);
         }
      }

      public final String getName(int index) {
         return "pdf" + String.format("%05d", Integer.valueOf(index + 1)) + ".png";
      }
   }
}
