/*
 * Android save hooks for a document activity: the splash, applet-notify and lock-release hooks do
 * nothing, and the rest work on the activity behind the DocumentSource. requestFilePath picks a
 * default target path and opens a Save As screen instead of returning a path. lock locks only
 * files that already exist. applyDrmFile turns a saved file into a DRM file in place.
 * updateWindowTitle refreshes the activity's action menu through the activity's handler.
 */
package com.tf.common.framework.commonaction;

import android.content.Intent;

import com.tf.base.TFLog;
import com.tf.common.api.DocumentSource;
import com.tf.common.framework.context.DocumentContext;
import com.tf.common.framework.context.UserContext;
import com.tf.io.FileUtil;
import com.tf.io.XFile;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.drm.ThinkdroidDRMHandler;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.tf.thinkdroid.common.widget.ActionMenu;
import com.seltatec.document.SaveResult;

import java.io.File;
import java.io.IOException;

public class AndroidSaveActionHelper extends SaveActionBase {
    private static final String TAG = "action.save";

    @Override
    protected void hideSplash(DocumentSource source, String name, String type,
            int progress, boolean useCache, boolean showProgress) {
        
    }

    @Override
    protected void notifyToApplet(DocumentSource source, SaveResult reqData) {
    }

    @Override
    protected void showSplash(DocumentSource source, String name, String type, int progress,
            boolean useCache, boolean showLogo) {
        
    }

    @Override
    protected boolean lock(DocumentSource source, XFile targetFile) {
        // Starts as true, so if FileUtil.lock throws an IOException the failure is only logged and
        // the method still returns true.
        boolean lock = true;
        try {
            // Only an existing file needs to be locked.
            if (targetFile.exists()) {
                lock = FileUtil.lock(source, targetFile);
            } else {
                // A file that does not exist yet is reported as locked without calling
                // FileUtil.lock.
                lock = true;
            }
        } catch (IOException e) {
            TFLog.info(TFLog.Category.IO, "FileLock" + e.getMessage());
        }
        return lock;
    }
    
    @Override
    protected void releaseLock(DocumentSource source, XFile targetFile) {
    }

    @Override
    protected String[] requestFilePath(DocumentSource source, DocumentContext documentContext,
            String convertPlugin) {
        TFActivity activity = (TFActivity) source;
        getActionDelegator(source.getId());
        boolean isNewFile = documentContext.isNewFile();
        boolean isTemplate = documentContext.isTemplateFile();
        boolean isOnline = documentContext.isOnlineFile();
        String path  = documentContext.getFilePath();
        // New files start from the trimmed base name, so "  Report " becomes "Report". A null or
        // empty result falls back to the document name on the next line.
        String filePath = isNewFile ? ActionDelegator.getBaseName(documentContext).trim() : null;
        filePath = filePath == null || filePath.equals("") ? documentContext.getDocumentName() : filePath;

        // New, online and template documents have no usable local path, so they are aimed at the
        // documents folder under the root directory. For example, "Report" becomes root +
        // documents folder + "/Report".
        if (isNewFile || isOnline || isTemplate) {
            // Default file path
            filePath = FileUtils.getRootDirectory() + FileUtils.getDocumentsFolderName() + "/" + filePath;

        } else {
            // If source is stored in a cache area, set path to default documents.
            if (null != path && (path.startsWith(FileUtils.getCacheDirectory()) ||
                    path.startsWith(activity.getCacheDir().getAbsolutePath()))) {
                filePath = FileUtils.getRootDirectory() + FileUtils.getDocumentsFolderName() + "/" + filePath;
            } else {
                filePath = path;
            }
        }
        TFActivity.getSaveAsRadioItems();
        TFActivity.getSaveAsDefaultIndex();

        XFile xfile = new XFile(filePath);
        // Normalizes the chosen path to an absolute path before it is passed to the Save As
        // intent.
        filePath = xfile.getAbsolutePath();

        Intent intent = IntentUtils.createSaveAsFormatIntent(activity, filePath, -1,
                null, activity.getId(), convertPlugin);

        // The chosen path is reported back to the activity under the default request code, which
        // is why this method returns null.
        IntentUtils.startActivityForResultSafely(activity, intent, TFActivity.getDefaultRequestCode());

        return null;
    }
    
    protected XFile applyDrmFile(DocumentSource source, DocumentContext documentContext, XFile xfile) {
        ThinkdroidDRMHandler drmHandler = ThinkdroidDRMHandler.getInstance();
        
        if (drmHandler != null && drmHandler.isSupported()) {
            File targetFile = new File(xfile.getAbsolutePath());
            File parentFolder = new File(xfile.getParent());
            // The saved file is first renamed next to itself, for example "a.docx" to
            // "a.docx.nonDrmFile", and then converted back into "a.docx" as a DRM file. If the
            // rename fails, the file is returned unchanged.
            File saveFile = new File(parentFolder, xfile.getName() + ".nonDrmFile");
            if (targetFile.renameTo(saveFile)) {
                drmHandler.convertToDrmFile(saveFile, targetFile);
                xfile = new XFile(targetFile.getAbsolutePath());
            }
        }
        return xfile;
    }
    
    @Override
    protected void updateWindowTitle(final DocumentSource source, final String title) {
        final TFActivity activity = (TFActivity) source;
        // Posting to the activity's handler runs the menu update on that handler's thread, not on
        // the caller's thread.
        activity.getHandler().post(new Runnable() {

            @Override
            public void run() {
                ActionMenu aHolder = activity.getWidgetHolder();
                if (aHolder != null) {
                    if (title != null) {
                        aHolder.setTitle(title);
                    } else {
                        aHolder.setTitle("");
                    }
                    int de = activity.getOrientation();
                    aHolder.selectItem(de);
                    // The menu is made visible only when this activity's module is enabled for the
                    // default user. Otherwise its visibility is left as it was.
                    if (UserContext.getDefaultUser().getModule(activity.getId()).isEnabled()) {
                        aHolder.setVisible(true);
                    }
                    aHolder.recycle();
                }
            }
        });
    }
}
