/*
 * Runs a document save requested through the action framework. execute reads the save options from
 * the PropertyMap and its action intent, lets the save helper cancel the save, and then exports on
 * a background thread, after a yes/no dialog when the document has a password. The thread picks
 * one route (save-as to a chosen path, save-as under the display name, a sesame copy under a
 * generated name, or a plain save in place) and calls saveDocument or saveAsDocument, which
 * delegate to the helper from SaveActionFactory and report to the activity's monitor. Messages,
 * monitor callbacks, sending and finishing are posted to the activity's handler instead of running
 * on the save thread. The params field is shared between execute and saveAsDocument, and the
 * SAVE_EXIT and SAVE_SEND context flags decide what follows a successful save.
 */
package com.tf.common.framework.commonaction;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.tf.base.DebugLog;
import com.tf.base.TFLog;
import com.tf.common.api.DocumentSource;
import com.tf.common.api.Element;
import com.tf.common.api.Identifiable;
import com.tf.common.framework.context.ApplicationContext;
import com.tf.common.framework.context.ContextValue;
import com.tf.common.framework.context.DocumentContext;
import com.tf.io.XFile;
import com.tf.thinkdroid.R;
import com.tf.thinkdroid.common.app.Action;
import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.util.OfficeFormats;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.tf.thinkdroid.common.util.RecentFileRegistrar;
import com.tf.thinkdroid.common.util.ThumbnailUtils;
import com.tf.thinkdroid.common.util.UploadRunnable;
import com.seltatec.document.ExportResult;

import java.io.File;

public final class SaveAction extends Action {
    /**
     * Holds the PropertyMap of the latest execute call, so a second execute before a save thread
     * reaches saveAsDocument replaces the map that thread reads.
     */
    PropertyMap params;

    protected SaveAction() {
        super(null, 0);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.tf.thinkdroid.common.app.Action#execute(com.tf.thinkdroid.common.app.PropertyMap)
     */
    @Override
    protected final void execute(final PropertyMap params) {
        // Stored before the thread starts, because saveAsDocument reads this field rather than
        // the argument.
        this.params = params;
        final ActionFrameWorkActivity atf = getActivity();
        ApplicationContext context = ApplicationContext.get((Identifiable) atf);

        // 취소 눌렀을 값이 넘어온다.
        Integer resultCode = getResultCode(params);
        // A cancelled result clears both follow-up flags and ends here, so neither send nor exit
        // happens and no save runs.
        if (resultCode != null && resultCode == Activity.RESULT_CANCELED) {
            context.put(SaveAction.SAVE_EXIT, new ContextValue(Boolean.valueOf(false)));
            context.put(SaveAction.SAVE_SEND, new ContextValue(Boolean.valueOf(false)));
        } else {

            // All four extras come from getActionIntent(params). A null intent gives false or null
            // defaults.
            Intent overwriteIntent = params == null ? null : getActionIntent(params);
            final boolean overwriteAttention = overwriteIntent == null ? false
                    : overwriteIntent.getBooleanExtra("overwrited_file", false);
            Intent dirIntent = params == null ? null : getActionIntent(params);
            final String selectedPath = dirIntent == null ? null
                    : dirIntent.getStringExtra("selected_dir");
            Intent nameIntent = params == null ? null : getActionIntent(params);
            final String newName = nameIntent == null ? null
                    : nameIntent.getStringExtra("saveas_new_name");
            Intent boardIntent = params == null ? null : getActionIntent(params);
            final boolean isSaveToBoard = boardIntent == null ? false
                    : boardIntent.getBooleanExtra("is_save_to_board", false);
            // A missing key or a null map gives false, and the stored value must be a Boolean or
            // the cast throws a ClassCastException.
            final boolean save_as = params == null
                    || !params.containsKey("action.save.saveas") ? false : ((Boolean) params
                    .get("action.save.saveas")).booleanValue();
            final boolean sesameSave = params == null
                    || !params.containsKey("action.save.sesamesave") ? false
                    : ((Boolean) params.get("action.save.sesamesave")).booleanValue();

            // The activity must implement DocumentSource; the same object is later cast to
            // TFActivity, so it has to be both.
            final DocumentSource source = (DocumentSource) atf;

            Element element = source.getElement();
            if (element == null) return;

            final DocumentContext docCtx = DocumentContext.get(element);
            if (docCtx == null) return;

            // 저장하기전에 자식엑티비티에 맞는기능을 수행
            final SaveActionBase actionHelper = SaveActionFactory.createSaveActionHelper();
            // The helper may stop the save before any thread is created; returning here leaves the
            // exit and send flags as they are.
            boolean beforeSave = actionHelper.onBeforeSaveAction(source);
            if (!beforeSave) {
                return;
            }

            // Both flags are read once on the calling thread and captured as finals, so changes
            // made to the context after this point do not affect this save.
            final boolean save_exit = context.isTrue(SAVE_EXIT);
            final boolean save_send = context.isTrue(SAVE_SEND);

            // 저장하기 쓰레드
            final Thread ackThread = new Thread(new Runnable() {

                @Override
                public void run() {
                    ApplicationContext context = ApplicationContext.get(source);
                    // onSave is set true for the duration of the save and cleared again only at
                    // the final line of run.
                    context.setOnSave(true);

                    Element element = source.getElement();
                    if (element == null) return;
                    ExportResult r = null;
                    DocumentContext docCtx = DocumentContext.get(element);

                    if (docCtx == null) return;

                    // beforeSave holds 11 for a save in place and 12 for a save under a new name;
                    // later steps use it to choose the monitor event, the display-name update, the
                    // upload and the recent-file entry.
                    int beforeSave = 11;
                    
                    // A save-as with no selected directory lets the helper place the file under
                    // the display name taken from the activity intent.
                    if (save_as && selectedPath == null && !sesameSave) {
                        beforeSave = 12;
                    	r = saveWithDisplayName(source);
                    }

                    // 다른이름으로 저장 합니다.
                    else if (save_as && selectedPath != null && !sesameSave) {
                        beforeSave = 12;
                        // The selected path is split at its last slash, for example
                        // "/sdcard/docs/a.docx" gives "/sdcard/docs/" and "a.docx"; a path with no
                        // slash gives an empty directory and the whole string as the file name.
                        String saveTo =
                                selectedPath.substring(0, selectedPath.lastIndexOf('/') + 1);
                        String fileName =
                                selectedPath.substring(selectedPath.lastIndexOf('/') + 1,
                                        selectedPath.length());
                        String[] tmpPath = new String[2];
                        tmpPath[0] = saveTo;
                        tmpPath[1] = fileName;
                        r =
                                saveAsDocument(source, tmpPath, newName, -1,
                                        overwriteAttention, isSaveToBoard);
                    } else {

                        // The delegator is used only in the sesame branch, where its file name
                        // supplies the target directory.
                        final ActionDelegator ad =
                                SaveActionFactory.createSaveActionHelper().getActionDelegator(source.getId());

                        // 현재 모드
                        final boolean modified = docCtx.isModified();
                        final boolean readOnly = docCtx.isReadOnly();
                        final boolean templateFile = docCtx.isTemplateFile();
                        final boolean fromContentFile = ((TFActivity) getActivity()).originalUri.toString()
                                .startsWith("content://");
                        boolean isCacheFile = false;

                        final String currrentDocumentFilePath = docCtx.getFilePath();

                        // The working copy counts as a cache file when its path contains the
                        // FileUtils cache directory, the activity's cache directory or its files
                        // directory; a null path is treated as a cache file too.
                        if (currrentDocumentFilePath != null) {
                            if (currrentDocumentFilePath.indexOf(FileUtils.getCacheDirectory()) != -1) {
                                isCacheFile = true;
                            } else if (currrentDocumentFilePath.indexOf(atf.getCacheDir()
                                    .getAbsolutePath()) != -1) {
                                isCacheFile = true;
                            } else if (currrentDocumentFilePath.indexOf(atf.getFilesDir()
                                    .getAbsolutePath()) != -1) {
                                isCacheFile = true;
                            } else {
                                isCacheFile = false;
                            }
                        } else {
                            isCacheFile = true;
                        }

                        boolean nonExportableFilter = false;
                        int importFilter = docCtx.getImportFilter();
                        // Documents imported through any of these filter codes are marked
                        // non-exportable, which sends them down a save-as route instead of an
                        // in-place save.
                        if (importFilter == 302 || importFilter == 305
                                || importFilter == 303
                                || importFilter == 306 || importFilter == 202
                                || importFilter == 204 || importFilter == 205
                                || importFilter == 206 || importFilter == 207
                                || importFilter == 208 || importFilter == 211
                                || importFilter == 212 || importFilter == 262
                                || importFilter == 263 || importFilter == 213
                                || importFilter == 214) {
                            nonExportableFilter = true;
                        }

                        // 템플릿 확장자 파일도 내보낼 수 없는 파일로 처리한다.
                        if (currrentDocumentFilePath != null
                                && (nonExportableFilter 
                                        || currrentDocumentFilePath.toLowerCase().endsWith("xlt") 
                                        || currrentDocumentFilePath.toLowerCase().endsWith("xltx")
                                        || currrentDocumentFilePath.toLowerCase().endsWith("pot")
                                        || currrentDocumentFilePath.toLowerCase().endsWith("potx"))) {
                            nonExportableFilter = true;
                        }

                        if (DebugLog.isDebugEnabled()) {
                            Log.d("TF-AndroidSaveAction", "modified=" + modified);
                            Log.d("TF-AndroidSaveAction", "readOnly=" + readOnly);
                            Log.d("TF-AndroidSaveAction", "templateFile=" + templateFile);
                            Log.d("TF-AndroidSaveAction", "fromContentFile=" + fromContentFile);
                            Log.d("TF-AndroidSaveAction", "isCacheFile=" + isCacheFile);
                            Log.d("TF-AndroidSaveAction", "nonExportableFilter=" + nonExportableFilter);
                            Log.d("TF-AndroidSaveAction", "currrentDocumentFilePath=" + currrentDocumentFilePath);
                            Log.d("TF-AndroidSaveAction", "FileUtils.getCacheRootDir()="
                                    + FileUtils.getCacheDirectory());
                            Log.d(
                                    "TF-AndroidSaveAction",
                                    "activity.getCacheDir().getAbsolutePath()="
                                            + atf.getCacheDir().getAbsolutePath());
                            Log.d("TF-AndroidSaveAction", "(activity.getFilesDir().getAbsolutePath()="
                                    + atf.getFilesDir().getAbsolutePath());
                            Log.d("TF-AndroidSaveAction", docCtx.toString());
                        }

                        // sesameMode 저장
                        if (sesameSave && modified) {
                            // An unsaved, read-only, template or non-exportable document cannot be
                            // written back, so a copy is made under a generated name in the
                            // delegator's directory; any other document is saved in place.
                            if (isUnsavedFile(docCtx) || readOnly
                                    || templateFile || nonExportableFilter) {

                                String dirPath = ad.getFileName();
                                String fileName = ActionDelegator.getBaseName(docCtx);
                                int exportFilter = -1;
                                // The source id selects the export filter, and the second switch
                                // turns that filter into a suffix: id 1 gives 254 and ".xlsx", id
                                // 2 gives 161 and ".docx", id 3 gives 304 and ".pptx"; any other
                                // id leaves the suffix empty.
                                switch (source.getId()) {
                                    case 1:
                                        exportFilter = 254;
                                        break;
                                    case 2:
                                        exportFilter = 161;
                                        break;
                                    case 3:
                                        exportFilter = 304;
                                        break;
                                    default:
                                        break;
                                }

                                // 새 파일이나 내보낼 수 없는 파일은 기존 확장자를 뗀다.
                                if (isUnsavedFile(docCtx) || nonExportableFilter) {
                                    String lowerName = fileName.toLowerCase();
                                    // Only these listed extensions are stripped before the new
                                    // suffix is added, for example "memo.docx" becomes "memo" and
                                    // then "memo.docx" again; a name with any other ending is kept
                                    // whole.
                                    if (lowerName.endsWith(".docx") || lowerName.endsWith(".csv")
                                            || lowerName.endsWith(".txt") || lowerName.endsWith(".xlt")
                                            || lowerName.endsWith(".xlsx") || lowerName.endsWith(".xltx")
                                            || lowerName.endsWith(".xlsm") || lowerName.endsWith(".pot")
                                            || lowerName.endsWith(".potx") || lowerName.endsWith(".pps")
                                            || lowerName.endsWith(".ppsx") || lowerName.endsWith(".pptx")) {
                                        fileName = fileName.substring(0, fileName.lastIndexOf("."));
                                    }
                                }

                                String suffix = "";
                                switch (exportFilter) {
                                    case 161:
                                        suffix = ".docx";
                                        break;
                                    case 254:
                                        suffix = ".xlsx";
                                        break;
                                    case 304:
                                        suffix = ".pptx";
                                        break;
                                }

                                // A trailing separator is required because the two path parts are
                                // later joined by plain string concatenation.
                                if (!(dirPath.endsWith("/") || dirPath.endsWith("\\"))) {
                                    dirPath += "/";
                                }

                                // 같은 이름의 파일이 있으면 번호를 붙인다.
                                int i = 0;
                                String temp = fileName;
                                XFile dir = new XFile(dirPath);
                                XFile f = new XFile(dir, fileName + suffix);
                                // If "report.xlsx" and "report1.xlsx" both exist, the loop stops
                                // at i = 2 and the copy is saved as "report2.xlsx"; when i stays 0
                                // the name gets no number.
                                while (f.exists()) {
                                    i++;
                                    temp = fileName + i;
                                    f = new XFile(dir, temp + suffix);
                                }

                                String[] path = new String[2];
                                path[0] = dirPath;
                                path[1] = i == 0 ? fileName + suffix : fileName + i + suffix;
                                beforeSave = 12;
                                r =
                                        saveAsDocument(source, path, null, -1,
                                                false, isSaveToBoard);
                            } else {
                                beforeSave = 11;
                                r = saveDocument(source, docCtx, false);
                            }

                        } else if (readOnly) {
                            // 다른 이름으로 저장
                            beforeSave = 12;
                            r = saveWithDisplayName(source);
                        } else if (docCtx.isBackupFile()) {
                            beforeSave = 12;
                            r = saveWithDisplayName(source);
                        } else if (docCtx.isRecovery()) {
                            beforeSave = 12;
                            r = saveWithDisplayName(source);
                        } else if (isUnsavedFile(docCtx)) {
                        	beforeSave = 12;
                        	r = saveWithDisplayName(source);
                        } else if (templateFile) {
                            beforeSave = 12;
                            r = saveWithDisplayName(source);
                        } else if (nonExportableFilter) {
                            beforeSave = 12;
                            r = saveWithDisplayName(source);
                        } else if (fromContentFile && isCacheFile) {
                            beforeSave = 12;

                            // 다른 이름으로 저장
                            r = saveWithDisplayName(source);
                        } else if (modified) {
                            // 저장
                            beforeSave = 11;
                            r = saveDocument(source, docCtx, false);
                        }

                        // A missing result is replaced by a failed ExportResult with error code
                        // 10000, so the steps below see a failure and skip send and exit.
                        if (r == null) {
                            r =
                                new ExportResult(false, element, -1,
                                      10000, null, null, false,
                                          new IllegalStateException("save fail"));
                        }
                    }

                    // The saved context is taken from the result's element, so checks after a
                    // save-as use the state recorded for the saved document.
                    DocumentContext savedCtx = DocumentContext.get(r.element);
                    TFActivity activity = (TFActivity) atf;
                    if (r.success) {
                        if (beforeSave == 12) {
                            // After a save under a new name, the display name becomes newName
                            // when one was given. The consumed name extra is removed so a later
                            // save-as does not reuse it.
                            if (newName != null) {
                                activity.getIntent().putExtra("file_display_name", newName);
                            }
                            if (params != null) {
                                Intent resultIntent = getActionIntent(params);
                                if (resultIntent != null) {
                                    resultIntent.removeExtra("saveas_new_name");
                                }
                            }
                        }

                        boolean savedToBoard = false;
                        // The board flag is read again from the action intent, and when it is set
                        // an ADDTO_BOARD service intent is started; the activity intent's extras
                        // are added last, so on a key clash they replace the caller's values.
                        Intent callerIntent = params == null ? null : getActionIntent(params);
                        if (callerIntent != null) {
                            savedToBoard = callerIntent.getBooleanExtra("is_save_to_board", false);
                            if (savedToBoard) {
                                Intent addToBoard = new Intent();
                                // The service intent is limited to this app's package only when
                                // debug logging is off.
                                if (!DebugLog.isDebugEnabled()) {
                                    addToBoard.setPackage(atf.getPackageName());
                                }
                                addToBoard.setAction("com.tf.intent.action.ADDTO_BOARD");
                                addToBoard.putExtras(callerIntent);
                                addToBoard.putExtras(activity.getIntent());
                                atf.startService(addToBoard);
                            }
                            if (savedToBoard && OfficeFormats.isAmLiteApp(atf)) {
                                Intent savedCollection = new Intent("com.tf.intent.action.SAVED_COLLECTION_FILE");
                                savedCollection.putExtras(callerIntent);
                                atf.sendBroadcast(savedCollection, "com.tf.thinkdroid.permission.THINKDROID_BROADCAST");
                            }
                        }

                        // 온라인 파일을 저장하면 업로드를 시작한다.
                        if (savedCtx.isOnlineFile() && beforeSave == 11) {
                            Activity uploadActivity = getActivity();
                            Intent uploadIntent = uploadActivity.getIntent();
                            uploadIntent.putExtra("savedFilePath", savedCtx.getSavedFilePath());
                            uploadIntent.putExtra("destFileDirForUpload", uploadIntent.getStringExtra("selected_dir"));
                            Log.i(uploadActivity.getPackageName(), "Uploader.start");
                            uploadActivity.runOnUiThread(new UploadRunnable(uploadIntent, uploadActivity));
                        }

                        if (beforeSave == 12) {
                            activity.onSaveAsCompleted();
                        }

                        // Only a save-as that went neither to the board nor to an online file adds
                        // the new path to the recent-file list.
                        if (beforeSave == 12 && !savedToBoard && !savedCtx.isOnlineFile()) {
                            String savedPath = savedCtx.getFilePath();
                            RecentFileRegistrar.addToRecent(atf, savedPath);
                            Log.d("AndroidSaveAction", "processDocumentExportResult ADDTO_RECENT");
                        }
                        Log.d("AndroidSaveAction", "processDocumentExportResult isNewFile : " + savedCtx.isNewFile());

                        if (!sesameSave) {
                            dismissSaveProgress(source);
                        }
                        createThumbnail(source);
                    }

                    SaveActionFactory.createSaveActionHelper().getActionDelegator(source.getId());

                    // The caller's callback is posted whether the save succeeded or failed.
                    Runnable callback = params == null ? null : applyColorResult(params);
                    if (callback != null) {
                        activity.getHandler().post(callback);
                    }

                    // Sending takes priority over exiting: when both flags are set, the document
                    // is sent and save_exit is passed on as the send request's exit choice, and
                    // nothing happens after a failed save.
                    if (save_send && r.success) {
                        ((TFActivity) source).getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                sendDocument(source, save_exit);
                            }
                        });
                    } else if (save_exit && r.success) {
                        ((TFActivity) source).getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                ((TFActivity) source).finish();
                            }
                        });
                    }

                    // Cleared only after every follow-up step above has been posted.
                    context.setOnSave(false);
                }
            }, "Android Save Action Thread");

            // 암호 걸린 문서
            if (docCtx.getPassword() != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(R.string.encrypted_file_save_msg);
                builder.setCancelable(true);

                // Only Yes starts the save thread; No or a cancelled dialog drops the thread
                // without saving.
                builder.setPositiveButton(R.string.atf_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        ackThread.start();
                    }
                });

                builder.setNegativeButton(R.string.atf_no, null);

                builder.show();
            } else {
                ackThread.start();
            }
        }
    }

    /**
     * Returns the callback to run after saving, if one was set.
     * 
     * @param params
     *            The params.
     * @return callback
     */
    public static final Runnable applyColorResult(PropertyMap params) {
        Object obj = params.get("thinkdroid.action.savecallback");
        if (obj == null || !(obj instanceof Runnable)) {
            return null;
        }
        return (Runnable) obj;
    }


    /**
     * Posts onBeforeExport to the UI handler without waiting for it, saves through the helper on
     * the calling thread, and then either shows a failure message and calls onExportError or posts
     * onExported with event code 11.
     */
    public final ExportResult saveDocument(final DocumentSource source, DocumentContext docCtx, boolean autoRecovery) {
        final SaveActionBase actionHelper = SaveActionFactory.createSaveActionHelper();

        final TFActivity activity = (TFActivity) source;

        activity.getHandler().post(new Runnable() {
            public void run() {
                Element element = source.getElement();
                DocumentContext docContext = DocumentContext.get(element);
                String filePath = docContext.getFilePath();
                String docName = docContext.getDocumentName();
                boolean boardFile = docContext.isBoardFile();
                activity.monitor.onBeforeExport(element, filePath, docName, boardFile);
            }
        });

        // The helper's result is returned unchanged, so the failure or success checks made by the
        // caller see the same ExportResult.
        ExportResult r = actionHelper.saveDocument(source, docCtx, autoRecovery);
        if (!r.success) {
            notifySaveFailure(source, r);
            DocumentContext docContext = DocumentContext.get(activity.getElement());
            String filePath = docContext.getFilePath();
            String name = docContext.getDocumentName();
            activity.monitor.onExportError();
        } else {
            activity.getHandler().post(new Runnable() {
                public void run() {
                    DocumentContext docContext = DocumentContext.get(activity.getElement());
                    String filePath = docContext.getFilePath();
                    String name = docContext.getDocumentName();
                    boolean boardFile = docContext.isBoardFile();
                    activity.monitor.onExported(docContext, filePath, name,
                            11, false, boardFile);
                }
            });
        }
        return r;
    }

    /**
     * Reads the params field rather than taking a map argument, so it depends on execute having
     * stored the map for this save; path may be null, in which case no before-export event is sent
     * and the helper chooses the target.
     */
    public final ExportResult saveAsDocument(final DocumentSource source, final String[] path,
            final String newName, int fileType, final boolean overwrime, final boolean isSaveToBoard) {
        final SaveActionBase actionHelper = SaveActionFactory.createSaveActionHelper();
        final TFActivity activity = (TFActivity) source;
        final PropertyMap requestParams = params;

        if (path != null) {
            activity.getHandler().post(new Runnable() {
                public void run() {
                    Element element = activity.getElement();
                    activity.monitor.onBeforeExport(element, path[0] + path[1], newName, isSaveToBoard);
                }
            });
        }

        // The fileType argument is not forwarded; the helper always receives -1 here.
        ExportResult r =
                actionHelper.saveAsDocument(source, path, newName, -1,
                        isSaveToBoard);

        if (!r.success) {
            Element element = source.getElement();
            String name = path == null ? null : path[0] + path[1];
            // A failure with error code 1007 produces neither a message nor an onExportError call.
            if (r.errorCode != 1007) {
                notifySaveFailure(source, r);
                activity.monitor.onExportError();
            }
        } else {
            activity.getHandler().post(new Runnable() {
                public void run() {
                    DocumentContext docContext = DocumentContext.get(activity.getElement());
                    String filePath = docContext.getFilePath();
                    String name = docContext.getDocumentName();
                    // The board flag is read from the params intent of this save, not taken from
                    // the isSaveToBoard argument.
                    Intent intent = getActionIntent(requestParams);
                    boolean isSaveToBoard =
                            (intent == null ? false : intent.getBooleanExtra("is_save_to_board",
                                    false));
                    // Reports event code 12, which marks a save under a new name, together with
                    // the caller's overwrite flag.
                    activity.monitor.onExported(docContext, filePath, name,
                            12, overwrime, isSaveToBoard);
                }
            });
        }
        return r;
    }
    
    /**
     * A 1008 failure from source id 2 always shows the result's own message, falling back to the
     * cause's message when that is null or empty; any other failure shows a message only if none
     * was reported yet, using the read-only text for codes 1005 and 1006 and the generic text
     * otherwise.
     */
    private void notifySaveFailure(DocumentSource source, ExportResult ir) {
        int sourceId = source.getId();
        final boolean isWordProcessor = sourceId == 2;
        int errorCode = ir.errorCode;
        if (!((errorCode == 1008) && isWordProcessor)) {
            if (!ir.errorReported) {
                if (errorCode == 1006
                        || errorCode == 1005) {
                    final TFActivity activity = (TFActivity) source;
                    activity.getHandler().post(new Runnable() {
                        public void run() {
                            activity.showMessage("error - readonly");
                        }
                    });
                } else {
                    final TFActivity activity = (TFActivity) source;
                    activity.getHandler().post(new Runnable() {
                        public void run() {
                            activity.showMessage("error - save failed");
                        }
                    });
                }
            }
        } else {
            String message = ir.message;
            if (message == null || message.equals("")) {
                message = ir.cause.getMessage();
            }
            final TFActivity activity = (TFActivity) source;
            final String errorMessage = message;
            activity.getHandler().post(new Runnable() {
                public void run() {
                    activity.showMessage(errorMessage);
                }
            });
        }
    }

    /**
     * Shares the saved file through a chooser intent, asking for a result with request code 4128
     * only when the activity should exit after sending, and then clears the SAVE_SEND flag.
     */
    private void sendDocument(DocumentSource source, boolean exitAfterSend) {
        Activity activity = (Activity) source;
        String filePath = DocumentContext.get(source.getElement()).getFilePath();
        File file = new File(filePath);
        Uri uri = Uri.fromFile(file);
        String title = activity.getString(R.string.app_name) + " - " + file.getName();
        IntentUtils.startActivityForResultSafely(activity, IntentUtils.createShareFileIntent(getActivity(), uri, title),
                exitAfterSend ? 4128 : -1);
        ApplicationContext.get((Identifiable) activity).put(SAVE_SEND, new ContextValue(Boolean.valueOf(false)));
    }

    /**
     * 새 파일이거나 경로가 없거나 파일이 존재하지 않으면 true.
     */
    private boolean isUnsavedFile(DocumentContext docCtx) {
        boolean unsaved = true;
        if (!docCtx.isNewFile()) {
            String filePath = docCtx.getFilePath();
            if (filePath != null && new XFile(filePath).exists()) {
                unsaved = false;
            }
        }
        return unsaved;
    }
    
    protected static void dismissSaveProgress(DocumentSource source) {
        ((TFActivity) source).getUndoManager();
    }
    
    /**
     * thumbnail 생성 : 온라인, DRM, 새 파일, 템플릿, 암호 걸린 문서는 thumbnail을 생성하지 않습니다.
     * @param activity
     */
    protected static void createThumbnail(DocumentSource activity) {
        DocumentContext dCtx = DocumentContext.get(activity.getElement());
        
        if (dCtx.isOnlineFile() || dCtx.isDrmFile() || dCtx.isNewFile()
                || dCtx.isTemplateFile() || dCtx.getPassword() != null) {
            return;
        }
        
        TFActivity tfActivity = (TFActivity) activity;
        // A thumbnail failure never fails the save in release builds; in debug builds the
        // exception is rethrown to the save thread.
        try {
            ThumbnailUtils.saveThumbnail( tfActivity);
        } catch (RuntimeException e) {
            // sorry, impossible to make thumbnail from the document.
            TFLog.verbose(TFLog.Category.COMMON, "could not create thumbnail image.");
            TFLog.verbose(TFLog.Category.COMMON, e.getMessage(), e);
            
            if (DebugLog.isDebugEnabled()) {
                throw e;
            }
        }
    }
    
    /**
     * 표시 이름으로 다른 이름으로 저장한다.
     *
     * @param source
     * @return
     */
    public final ExportResult saveWithDisplayName(DocumentSource source) {
        // Uses the display name stored in the activity intent, which a successful save-as with a
        // new name updates, and passes a null path so the helper chooses where to write.
        String displayName = getActivity().getIntent().getStringExtra("file_display_name");
        return saveAsDocument(source, null, displayName, -1, false, false);
    }
    
    /**
     * Sesame save.
     * 
     * @param params
     * @param isSaveSesame
     */
    public static final void setSesameSave(PropertyMap params, boolean isSaveSesame) {
        // execute reads this flag from the map itself, so it must be set before the action runs.
        params.put("action.save.sesamesave", Boolean.valueOf(isSaveSesame));
    }
    
    /**
     * Save as.
     * 
     * @param params
     * @param isSaveAs
     */
    public static final void setSaveAs(PropertyMap params, boolean isSaveAs) {
        // With this flag set, execute takes a save-as route: the selected path when the intent
        // carries one, otherwise the display name.
        params.put("action.save.saveas", Boolean.valueOf(isSaveAs));
    }
    
    /**
     * Save to board.
     * 
     * @param params
     * @param isSaveToBoard
     */
    public static final void setSaveToBoard(PropertyMap params, boolean isSaveToBoard) {
        // Stores the flag in the map under the same key name that execute reads from the action
        // intent's extras.
        params.put("is_save_to_board", Boolean
                .valueOf(isSaveToBoard));
    }


    /**
     * Keys into the ApplicationContext; execute reads both before starting the save, a cancelled
     * result clears both, and sending clears SAVE_SEND.
     */
    static final String SAVE_EXIT = "action.save.exit";
    static final String SAVE_SEND = "action.save.send";
}
