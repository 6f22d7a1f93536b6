/*
 * Android hooks for opening a document. Before loading, a thumbnail is saved for plain local
 * files. When a load succeeds, onOpenBegin runs the DRM handler's info lookup on the resolved file
 * path. Failures are mapped from response error codes to string resources and handed to the
 * activity. Every UI change, whether the open error or the title after a successful open, is
 * posted to the activity's handler.
 */
package com.tf.common.framework.commonaction;

import com.tf.thinkdroid.amlite.R;
import android.net.Uri;

import com.tf.common.api.DocumentSource;
import com.tf.common.drm.DRMException;
import com.tf.common.drm.DrmRights;
import com.tf.common.framework.context.DocumentContext;
import com.tf.common.framework.context.UserContext;
import com.tf.common.framework.documentloader.DocumentLoadResult;
import com.tf.io.XFile;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.drm.ThinkdroidDRMHandler;
import com.tf.thinkdroid.common.util.ThumbnailUtils;
import com.tf.thinkdroid.common.widget.ActionMenu;
import com.seltatec.document.ResponseData;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.FileRoBinary;

import java.io.IOException;

/**
 * Do open action.
 */
public final class OpenActionHelper extends DocumentOpenAction {
    
    /**
     * Constructor.
     * @param source The Document source
     */
    public OpenActionHelper(DocumentSource source) {
        super(source);
    }
    
    /**
     * Returns the target FilePath
     * @param session the DocumentSession
     * @return String the FilePath
     */
    private static String getFilePath(DocumentSession session) {
        // Resolves the session's binary to a File in memory mode and takes its path through a file
        // Uri. The result is then made canonical.
        String fileName = Uri.fromFile(((FileRoBinary)session.getBinary()).resolveMemoryMode()).getPath();
        XFile f = new XFile(fileName);
        String filePath = null;
        try {
            filePath = f.getCanonicalPath();
        } catch (IOException e) {
            // On an IOException the stack trace is printed and null is returned.
            e.printStackTrace();
        }
        
        return filePath;
    }
    
    @Override
    protected final String getErrorMessage(DocumentSource source, DocumentLoadResult result, String errorMessage) {
        TFActivity activity = (TFActivity)source;
        
        // The result is cast to ResponseData, so any other DocumentLoadResult type would fail
        // here.
        int errorCode = ((ResponseData) result).errorCode;
        String msg = "";
        // Several codes share one message. For example, 1001 and 1002 both give the invalid-format
        // message, and codes such as 1005 or 3001 give the same generic open failure as the
        // default branch.
        switch(errorCode){
            case 1001 :
            case 1002 :
                msg = activity.getString(R.string.msg_invalid_format);
                break;
            case 1003 :
                msg = activity.getString(R.string.msg_invalid_version);
                break;
            case 1004 :
                msg = activity.getString(R.string.msg_encryped_file);
                break;
            case 1005 :
            case 1006 :
            case 1009 :
            case 1010 :
            case 3001 :
            case 3002 :
            case 3003 :
            case 5000 :
            case 10000 :
                msg = activity.getString(R.string.msg_failed_to_open);
                break;
            case 1007 :
                // The not-found message is filled with the document name from the context of the
                // result's own document source.
                DocumentContext context = DocumentContext.get(((ResponseData) result).documentSource);
                String file = context.getDocumentName();
                
                msg = String.format(activity.getString(R.string.msg_file_not_found), file);
                break;
            case 1008 :
                msg = activity.getString(2131493575);
                break;
            case 1012 :
                msg = activity.getString(R.string.password_Incorrect);
                break;
            default :
                msg = activity.getString(R.string.msg_failed_to_open);
                break;
        }
        return msg;
    }
    
    @Override
    protected final void onPrepare(DocumentSource source) {
        DocumentContext context = DocumentContext.get(source.getElement());
        
        // A thumbnail is saved only for a plain local file: not online, not DRM, not new, not a
        // template and with no password.
        if (!context.isOnlineFile() && !context.isDrmFile()
                && !context.isNewFile() && !context.isTemplateFile()
                && context.getPassword() == null) {
            ThumbnailUtils.saveThumbnail((TFActivity) source);
        }
    }
    
    @Override
    protected final void onOpenComplete(DocumentSource source, final DocumentLoadResult result, final String path, final String errmsg) {
        final TFActivity activity = (TFActivity) source;
    
        activity.getHandler().post(new Runnable() {
            public void run() {
                String file = path;
                // If no path is given, the activity's name is used in the error report.
                if (file == null) {
                    file = activity.getName();
                }
                
                activity.finishWithOpenError(result, file, errmsg);
            }
        });
    }
    
    
  @Override
  protected final void onOpenBegin(DocumentLoadResult result) {
    // Only successful results go on to the DRM check. Failed results return at once.
    if (((ResponseData) result).success) {
      DocumentSession session = DocumentContext.get(((ResponseData) result).documentSource).getDocumentSession();
      ThinkdroidDRMHandler handler = ThinkdroidDRMHandler.getInstance();
      
      String path = getFilePath(session);
      // The DRM info is looked up only when a handler exists, is available for this activity and
      // reports the path as a DRM file.
      if (handler != null && handler.isAvailable((TFActivity) context) && handler.isDrmFile(path)) {
          try {
              DrmRights rights = handler.getDrmInfo(path).rights;
          } catch (DRMException e) {
              // A DRMException from the lookup propagates out of onOpenBegin.
              throw e;
          }
      }
    }
  }


  @Override
  protected final void onFileOpened(String path) {
    // Uses the action's context as the activity, so that context must be a TFActivity.
    final TFActivity activity = (TFActivity)context;
    final String fileName = path;
    activity.getHandler().post(new Runnable() {
        public void run() {
            ActionMenu aHolder = activity.getWidgetHolder();
            if (aHolder != null) {
                if (fileName != null) {
                    aHolder.setTitle(fileName);
                } else {
                    // A null path clears the title.
                    aHolder.setTitle("");
                }
                int de = activity.getOrientation();
                aHolder.selectItem(de);
                // The menu is shown only when the activity's module is enabled for the default
                // user.
                if (UserContext.getDefaultUser().getModule(activity.getId()).isEnabled()) {
                    aHolder.setVisible(true);
                }
                aHolder.recycle();
            }
        }
    });
  }
}
