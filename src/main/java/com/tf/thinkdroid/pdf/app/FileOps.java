package com.tf.thinkdroid.pdf.app;

import android.content.Context;
import android.net.Uri;

import com.tf.thinkdroid.common.util.IntentUtils;

import java.io.File;
import java.io.IOException;

/**
 * Files of the PDF viewer: copies of opened content and annotated copies live in their own
 * directory under the cache root (the process temp directory, which Android points at the app's
 * cache), so that RenderView.closeDoc can prune directories older than three days.
 */
final class FileOps {
   private FileOps() {
   }

   /**
    * The cache root, or the named directory below it.
    */
   static String getCacheRoot(String sub) {
      File root = new File(System.getProperty("java.io.tmpdir"), "tfp");
      return (sub != null ? new File(root, sub) : root).getPath();
   }

   /**
    * A new, not yet existing file of the given name in a fresh directory of the cache root.
    */
   static File createFile(Context context, String name) throws IOException {
      return createFile(context, name, true, false);
   }

   /**
    * @param local the directory goes under the app's own cache directory instead of the cache root
    * @param fileExtOnly only the extension of name is kept
    */
   static File createFile(Context context, String name, boolean local, boolean fileExtOnly) throws IOException {
      if (fileExtOnly) {
         int dot = name.lastIndexOf('.');
         name = "file" + (dot >= 0 ? name.substring(dot) : "");
      }
      File root = local ? new File(context.getCacheDir(), "tfp") : new File(getCacheRoot(null));
      File dir = new File(root, Long.toString(System.currentTimeMillis(), 36));
      for (int i = 1; dir.exists(); i++) {
         dir = new File(root, Long.toString(System.currentTimeMillis(), 36) + "_" + i);
      }
      if (!dir.mkdirs()) {
         throw new IOException("cannot create " + dir);
      }
      return new File(dir, name);
   }

   /**
    * Offers the file behind uri to the apps that can receive it.
    */
   static void exportFile(Context context, String name, Uri uri) {
      IntentUtils.startActivitySafely(context, IntentUtils.createShareFileIntent(context, uri, name));
   }

   static boolean delete(File file) {
      return file != null && file.delete();
   }

   /**
    * Deletes the directory with everything in it.
    */
   static boolean deleteTree(File file) {
      File[] children = file.listFiles();
      if (children != null) {
         for (File child : children) {
            deleteTree(child);
         }
      }
      return file.delete();
   }

   /**
    * Puts source in the place of target: renamed when both are on the same volume, else copied
    * and deleted.
    */
   static void replaceFile(File target, File source) throws IOException {
      if (target.exists() && !target.delete()) {
         throw new IOException("cannot replace " + target);
      }
      if (!source.renameTo(target)) {
         java.io.InputStream in = new java.io.FileInputStream(source);
         try {
            java.io.OutputStream out = new java.io.FileOutputStream(target);
            try {
               byte[] buf = new byte[16384];
               int n;
               while ((n = in.read(buf)) > 0) {
                  out.write(buf, 0, n);
               }
            } finally {
               out.close();
            }
         } finally {
            in.close();
         }
         source.delete();
      }
   }
}
