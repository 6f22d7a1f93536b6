/*
 * Saves a ShowDoc in the background. It takes the document, target path and backup flag, refreshes
 * the stored properties, and can copy the existing target to a ".bak" file. It then writes to a
 * temp file from the I/O session, encrypts that file when the session is in DRM mode, and moves it
 * onto the target. onFinished is posted to the UI thread on every exit. Failures are published as
 * ShowFilterEvent progress and make the task return null; success returns 0.
 */
package com.tf.thinkdroid.show.doc;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.tf.common.framework.context.DocumentContext;
import com.tf.common.manager.ProfileManager;
import com.tf.io.XFile;
import com.tf.show.doc.DocumentProperties;
import com.tf.show.doc.ShowDoc;
import com.tf.show.filter.ShowFormat;
import com.tf.show.filter.ShowWriterFactory;
import com.tf.show.filter.event.ShowFilterEvent;
import com.tf.show.util.DocStatistics;
import com.tf.thinkdroid.common.concurrent.CallbackAsyncTask;
import com.tf.thinkdroid.common.drm.ThinkdroidDRMHandler;
import com.tf.thinkdroid.common.util.FileUtils;
import com.seltatec.io.FileRoBinary;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.Date;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class DocumentFileTask extends CallbackAsyncTask {

  /**
   * I/O session that supplies the temp file and writer input and stores the "session.filepath"
   * entry after a successful move.
   */
  private com.seltatec.io.DocumentSession source;
  private Runnable onFinished;
  /**
   * Cast to Activity for runOnUiThread, so it must be an Activity whenever onFinished is set.
   */
  private Context context;
  /**
   * May be null, in which case DRM mode is treated as off.
   */
  private DocumentSession session = null;

  public DocumentFileTask(com.seltatec.io.DocumentSession source,
      Runnable onFinished, Context context, DocumentSession session) {
    super();
    this.source = source;
    this.onFinished = onFinished;
    this.context = context;
    this.session = session;
  }

  /**
   * Expects params as {ShowDoc, String path, Boolean backup}.
   */
  private Integer saveDocument(Object... params) {
    Object result;

    boolean backup = true;
    ShowDoc document = null;
    String path = null;

    // Fewer than three params, or a non-ShowDoc first param, leave document null; a non-Boolean
    // third param keeps backup true.
    if ((params.length > 2) && (params[0] instanceof ShowDoc)) {
      document = (ShowDoc) params[0];
      path = (params[1] instanceof String) ? (String) params[1] : null;
      backup = (params[2] instanceof Boolean) ? (Boolean) params[2] : true;
    }
    // A missing document or path ends the save: onFinished runs, the error is published, and null
    // is returned.
    if ((document == null) || (path == null)) {
      if (onFinished != null) {
        ((Activity) context).runOnUiThread(onFinished);
      }
      publishProgress(new ShowFilterEvent[] { new ShowFilterEvent(
          new IllegalArgumentException(
              "Document and file path should be specified.")) });
      return null;
    }

    boolean isDRMMode = false;
    if (session != null)
      isDRMMode = session.getFlag("drm_file", false);

    // update document property
    if (!isDRMMode) {
      DocumentProperties props = document.getStorage();
      Object[] statistics = DocStatistics.getStatistics(document);
      if (props != null) {
        {
          final long stamp = System.currentTimeMillis();
          // update last modified
          props.setModified(new Date(stamp));
          // update last modified user
          props.setLastModifiedBy(ProfileManager.getInstance().getUserName());
          // update revision #
          Integer revision = props.getRevision();
          // A missing revision counts as 0, so the first save records 1; a stored 4 becomes 5.
          if (revision == null) {
            revision = 0;
          }
          props.setRevision(revision + 1);

          // update total time
          BigInteger total = props.getTotalTime();
          if (total == null) {
            total = BigInteger.ZERO;
          }
          // Editing time is in milliseconds and added as whole minutes: 150000 ms adds 2, and the
          // leftover is lost when the editing time is reset below.
          total = total.add(BigInteger.valueOf(document.getEditingTime() / 60000));
          // workaround ! more than maximum integer value.
          if (total.compareTo(BigInteger.valueOf(Integer.MAX_VALUE)) >= 0) {
            total = BigInteger.ZERO;
          }
          props.setTotalTime(total);
          document.resetEditingTime();
        }
        {
          // Statistics positions are read as 0 slides, 1 paragraphs, 2 words, 3 notes, 4 hidden
          // slides, 5 media clips, 6 presentation format.
          props.setWords((Integer) statistics[2]);
          props.setSlides((Integer) statistics[0]);
          props.setParagraphs((Integer) statistics[1]);
          props.setNotes((Integer) statistics[3]);
          props.setHiddenSlides((Integer) statistics[4]);
          props.setMMClips((Integer) statistics[5]);
          props.setPresentationFormat((String) statistics[6]);
        }
      }
    }

    // set creator at first save only if available
    if (DocumentContext.get(document).isNewFile()) {
      ProfileManager profileManager = ProfileManager.getInstance();
      if (profileManager != null) {
        String creator = profileManager.getUserName();
        document.getStorage().setCreator(creator);
      }
    }

    // prepare backup file
    File targetFile = new File(path);

    File backupFile = null;
    // The backup copy is made only when requested and the target already exists; a copy failure
    // aborts before anything is written.
    if (backup && targetFile.exists()) {
      try {
        // copy the original existing file to the backup path
        int sep = path.lastIndexOf(".");
        // ".bak" is inserted before the last dot, e.g. "/sd/a.pptx" becomes "/sd/a.bak.pptx"; a
        // path with no dot just gets ".bak" appended.
        String backupPath = (sep >= 0) ? path.substring(0, sep) + ".bak"
            + path.substring(sep) : path + ".bak";
        backupFile = new File(backupPath);
        FileUtils.copyFile(new File(path), backupFile);
        backupFile.setLastModified(System.currentTimeMillis());
      } catch (IOException ioe) {
        ioe.printStackTrace();
        if (onFinished != null) {
          ((Activity) context).runOnUiThread(onFinished);
        }
        publishProgress(new ShowFilterEvent[] { new ShowFilterEvent(ioe) });
        return null;
      }
    }

    // actual save. this can be write into the same file or the given file. (cf.
    // - save as operation)
    File destFile = source.newTempFile();
    FileOutputStream fos = null;

    try {
      fos = new FileOutputStream(destFile);
      {
        String shortName = path;
        // The file format is chosen from the target path's file name, so "save as" with another
        // extension picks another writer.
        int format = ShowFormat.codeForFileName(shortName);

        // With no writer for the format nothing can be written: the save fails and the target
        // stays as it was.
        if (ShowWriterFactory.createWriter(document, source, format) == null) {
          throw new IOException("No writer for " + path);
        }
        result = 0; // success
      }
    } catch (Exception e) {
      result = e;
    } finally {
      if (fos != null) {
        try {
          fos.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }

    // In DRM mode the temp file is encrypted using a source file: the backup if one was made, else
    // the session's recorded path, else the canonical path of the source binary.
    if (isDRMMode) {
      // temp file encryption - DRM
      File drmSourceFile;

      if (backupFile == null) {
        Object sessionPath = source.get("session.filepath");
        if (sessionPath != null) {
          drmSourceFile = new File((String) sessionPath);
          System.out.println(">> get DRM source path : " + sessionPath);
        } else {
          drmSourceFile = new File(getSourceName(source));
        }
      } else {
        drmSourceFile = backupFile;
      }

      com.tf.thinkdroid.common.drm.ThinkdroidDRMHandler.getInstance().encryptFile(
          destFile, drmSourceFile);

    }

    try {
      // The move and the path update happen only when no exception was recorded; the canonical
      // target path then becomes the session's file path.
      if (!(result instanceof Throwable)) {
        // move from temp file to dest file
        FileUtils.moveFile(destFile, targetFile);
        source.put("session.filepath", targetFile.getCanonicalPath());
      }
    } catch (IOException e) {
      // A failed move is reported with the same message as missing arguments.
      result = new IllegalArgumentException(
          "Document and file path should be specified.");
    }
    if (onFinished != null) {
      ((Activity) context).runOnUiThread(onFinished);
    }
    // Only an Integer result (0) is returned; any Throwable is published as a filter event and
    // yields null.
    if (result instanceof Integer) {
      return (Integer) result;
    } else if (result instanceof Throwable) {
      publishProgress(new ShowFilterEvent[] { new ShowFilterEvent(
          (Throwable) result) });
      return null;
    }
    return null;
  }

  /**
   * Decodes the source binary's file URI to a path and canonicalises it; this returns null when
   * canonicalisation throws. The binary must be a FileRoBinary.
   */
  private static String getSourceName(com.seltatec.io.DocumentSession source) {
    // resolves the canonical path of the source binary file
    String path = Uri
        .decode(Uri.fromFile(
            ((FileRoBinary) source.getBinary()).getFile()).toString());
    XFile absoluteSourceFile = new XFile(path);
    String sourceName = null;
    try {
      sourceName = absoluteSourceFile.getCanonicalPath();
    } catch (IOException e) {
      e.printStackTrace();
    }

    return sourceName;
  }

  protected final Object doInBackground(Object[] params) {
    return saveDocument(params);
  }
}
