/*
 * Finds a PDF file name to show for a content or file Uri by trying up to three sources in turn,
 * then falling back to a localized placeholder string. Each stage runs only while no name has been
 * found. A candidate is accepted only if it ends in ".pdf", compared case-insensitively. The
 * stages are, in order: the provider's display-name column; for mail-provider Uris a query of all
 * columns, or otherwise the last path segment of a Uri ending in ".pdf"; and the media provider's
 * file-path column, cut after its last slash.
 */
package com.tf.thinkdroid.pdf.app;

import com.tf.thinkdroid.amlite.R;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class DisplayNameResolver {
   public static String getDisplayName(Context context, Uri uri) {
      ContentResolver cr = context.getContentResolver();
      String uriStr = uri.toString();
      String fileName = null;
      Cursor c = null;

      try {
         // A provider name without a .pdf suffix is treated as no name, so the later stages still
         // get a chance.
         c = cr.query(uri, new String[]{"_display_name"}, null, null, null);
         if(c != null && c.moveToFirst()) {
            fileName = c.getString(c.getColumnIndex("_display_name"));
            if(!fileName.toLowerCase().endsWith(".pdf")) {
               fileName = null;
            }
         }
      } catch (Exception e) {
         // Any exception from the query or the suffix check is only logged and leaves fileName
         // null for the next stage.
         e.printStackTrace();
      } finally {
         if(c != null) {
            c.close();
         }

      }

      if(fileName == null) {
         c = null;
         try {
            if(uriStr.startsWith("content://mail/")) {
               // The projection is null and the column index is checked against -1, so a mail
               // provider without the display-name column is skipped rather than failing.
               c = cr.query(uri, null, null, null, null);
               if(c != null) {
                  int columnIndex = c.getColumnIndex("_display_name");
                  if(columnIndex != -1 && c.moveToFirst()) {
                     String mailName = c.getString(columnIndex);
                     if(mailName.toLowerCase().endsWith(".pdf")) {
                        fileName = mailName;
                     }
                  }
               }
            } else if(uriStr.toLowerCase().endsWith(".pdf")) {
               // Example: a Uri ending in /docs/report.PDF gives report.PDF.
               fileName = uri.getLastPathSegment();
            }
         } catch (Exception e) {
            e.printStackTrace();
         } finally {
            if(c != null) {
               c.close();
            }

         }
      }

      if(fileName == null) {
         try {
            if(uriStr.startsWith("content://media/")) {
               c = cr.query(uri, new String[]{"_data"}, null, null, null);
               if(c != null && c.moveToFirst()) {
                  String dataPath = c.getString(c.getColumnIndex("_data"));
                  if(dataPath.toLowerCase().endsWith(".pdf")) {
                     // 47 is the char code of '/'. For /sdcard/a/b.pdf this yields b.pdf. A path
                     // with no slash gives lastIndexOf -1, so the whole path is kept.
                     fileName = dataPath.substring(dataPath.lastIndexOf(47) + 1);
                  }
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         } finally {
            if(c != null) {
               c.close();
            }

         }
      }

      if(fileName == null) {
         // Reached only when all three stages failed, so callers always receive a non-null string.
         fileName = context.getResources().getString(R.string.tfp_unknown_name);
      }

      return fileName;
   }
}
