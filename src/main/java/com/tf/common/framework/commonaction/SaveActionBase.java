/*
 * Saves a document in place or under a new name, using a per-type ActionDelegator for the actual
 * writing. Both save paths write to a "~"-prefixed temporary file beside the target. They then
 * move the old target aside to a "Backup of" file, move the temporary file into place, and keep or
 * delete the backup according to the user's setting. If the move fails, the backup is moved back.
 * URL targets, names containing "htm" and save type 52 are written directly instead. Subclasses
 * supply file locking, path prompting, the splash, the window title and result notification.
 */
package com.tf.common.framework.commonaction;

import com.tf.base.TFLog;
import com.tf.common.api.DocumentSource;
import com.tf.common.api.Element;
import com.tf.common.drm.DRMException;
import com.tf.common.drm.DRMManager;
import com.tf.common.framework.context.DocumentContext;
import com.tf.common.framework.context.UserContext;
import com.tf.common.util.CommonResources;
import com.tf.common.util.DocFormatUtil;
import com.tf.io.FileUtil;
import com.tf.io.HttpUtils;
import com.tf.io.XFile;
import com.tf.io.custom.CustomIOException;
import com.seltatec.document.SaveResult;
import com.seltatec.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@SuppressWarnings("unused")
public abstract class SaveActionBase {

    /**
     * The prefix applied to names of backup files.
     */
    private static final String BackupFilePreFix = "Backup of "; //$NON-NLS-1$
    /**
     * Cached by getActionDelegator on its first successful load and returned afterwards for any
     * document type passed; updateContext reads it directly.
     */
    private ActionDelegator delegator;
    /**
     * Set by each non-export processSaveDocument call and read afterwards by saveAsDocument, so
     * DRM is applied only to files that doSave wrote.
     */
    private boolean isDocCopy = false;



    /**
     * The constructor is package-private, so concrete helpers are created inside this package, as
     * SaveActionFactory does by reflection.
     */
    SaveActionBase() {
    }



    /**
     * 파일을 새롭게 생성하거나 새 이름을 정해 저장한 경우 이후의 동작 (1) DocumentContext의 저장 관련 조건을 변경한다.
     * 저장시 DocumentContext에서 가지고 있던 정보를 활용하므로 통합적으로 관리하고자 한다.
     * 
     * @param context
     *            문서정보
     */
    private void checkPostSaveProcess(DocumentContext context) {
        // new file 초기화시킨다.
        context.setNewFile(false);
        // modified 초기화시킨다.
        context.setModified(false);
        // template file 임시 파일 저장시에는 임시저장을 하기 때문에 템플릿 저장의 조건을 초기화시켜준다
        context.setTemplateFile(false);
    }



    /**
     * 문서 저장 작업 전에 필요조건을 검사한다.
     * 
     * @param d
     *            DocumentSource 저장할 문서의 context
     * @param targetFile
     *            사용자에게 이름을 물어볼 때 사용할 경로
     * @return delegator가 돌려주는 조건 값
     */
    private int checkPreSaveProcess(DocumentSource d, String[] targetFile, boolean isDialogAway) {
        // Get the Delegate Class for current Document type
        ActionDelegator delegator = getActionDelegator(d.getId());
        // Returns the delegator's document type. Callers treat 4 as a handover to save-as and 6 as
        // an unmet precondition; any other value proceeds with the save.
        int saveType = delegator.getDocumentType();

        return saveType;
    }



    /**
     * Example: "plan.v2.txt" loses only the text after the last dot, giving "Backup of plan.v2"
     * followed by the type's backup extension. A name with no dot is used whole. Applying it again
     * to a result wraps the prefix once more, which the retry loops rely on.
     */
    private String createBackupFileName(String filename, int docType) {
        String file;
        if (filename.contains(".")) {
            file = filename.substring(0, filename.lastIndexOf("."));
        } else {
            file = filename;
        }

        return BackupFilePreFix + file + DocFormatUtil.getBackupExtension(docType);
    }



    /**
     * Example: "plan.txt" becomes "~plan.txt" when isHiddenFile is true and "plan.txt~" otherwise;
     * both callers pass true.
     */
    private String createTempName(String filename, boolean isHiddenFile) {
        return (isHiddenFile == true) ? '~' + filename : filename + '~';
    }



    /**
     * Writes one file and returns its SaveResult. When isAutoRecovery is true, a thrown exception
     * leaves result as it was, so it can be null. showSplash runs on every call, but hideSplash
     * runs only for non-auto-recovery saves.
     */
    private SaveResult processSaveDocument(DocumentSource d, String filepath, String label, int saveType, boolean isSaveAs,
            boolean isAutoRecovery) {
        int docType = d.getId();
        Element docElement = d.getElement();
        DocumentContext docContext = DocumentContext.get(docElement);
        ActionDelegator delegator = getActionDelegator(docType);

        showSplash(d, filepath, label, saveType, isSaveAs, isAutoRecovery);
        SaveResult result = null;

        try {
            // 각 문서타입 별로 구현된 것을 호출
            if (saveType == 51) {
                result = delegator.doExportFirst();
            } else if (saveType == 52) {
                result = delegator.doExportSecond();
            } else {

                // A byte copy is used only for a save-as of a document that is not new, not
                // modified, not online and not a template, and whose import filter equals the
                // requested save type. In that case the file on disk already has the wanted
                // content and format.
                isDocCopy = !docContext.isNewFile() && !docContext.isModified() && !docContext.isOnlineFile() && !docContext.isTemplateFile()
                        && (docContext.getImportFilter()) == saveType && isSaveAs;

                String contextFilePath = docContext.getFilePath();

                if (isDocCopy == true) {
                    XFile orgFile;
                    // filepath is the directory and label the file name, as in every
                    // XFile(directory, name) pair in this class.
                    XFile savedFile = new XFile(new XFile((filepath)), label);

                    if (contextFilePath != null) {
                        orgFile = new XFile(contextFilePath);

                        /* 파일이 없을수 있으므로 binaryfile로 다시 체크한다. */
                        if (orgFile.exists() == false) {
                            String binPath = docContext.getBinaryFilePath();
                            if (binPath != null) {
                                orgFile = new XFile(binPath);
                                if (orgFile.exists() == false) {
                                    // When the binary copy is missing too, the result is a 1006
                                    // failure, and neither the copy nor doSave runs.
                                    result = new SaveResult(false, null, saveType, 1006, filepath, label, isAutoRecovery,
                                            new Throwable("file not found"), null);
                                }
                            }
                        }
                    } else {
                        orgFile = null;
                    }

                    if (result == null) {
                        InputStream in = null;
                        OutputStream out = null;

                        // Copying onto the document's own file is replaced by the timestamp update
                        // in the else branch.
                        if (!orgFile.equals(savedFile)) {
                            /* 다른 파일이라면 File Copy한다. */
                            boolean isPathLocked = FileUtil.isPathLocked(orgFile.getAbsolutePath());
                            if (isPathLocked) {
                                /* 원본 파일 연/작업 때문에 lock 걸린 파일이라면 잠시 푼다. */
                                FileUtil.releaseSync(d, orgFile.getAbsolutePath(), false, true);
                            }

                            try {
                                in = FileUtil.openStream(orgFile);
                                out = FileUtil.getOutputStream(savedFile);

                                FileUtils.copyStream(in, out);

                            } catch (IOException e1) {
                                TFLog.verbose(TFLog.Category.DOCUMENT, e1.getMessage(), e1);
                                // Rethrown so that the outer catch turns it into a 1006 result;
                                // the finally block still closes both streams and relocks the
                                // source.
                                throw e1;
                            } finally {
                                FileUtils.close(in);
                                FileUtils.close(out);

                                /* 원본 파일 연/작업 때문에 lock걸린 파일이라면 다시 lock을 건다. */
                                if (isPathLocked) {
                                    FileUtil.lock(d, orgFile);
                                }

                            }
                        } else {
                            /* 원래 저장 파일에 다시 저장했을 경우 파일의 변경일만 갱신한다. */
                            String filePath = savedFile.getAbsolutePath();
                            // 같은 경로의 로컬 파일인 경우에만 시간 업데이트
                            if (DocFormatUtil.isLocalPath(filePath)) {
                                // Only the modification time changes. For a non-local path nothing
                                // is written, and success is still reported.
                                long currentTime = System.currentTimeMillis();
                                File file = new File(filePath);
                                boolean isSucess = file.setLastModified(currentTime);

                                TFLog.verbose(TFLog.Category.DOCUMENT, "save as to same file when no modified" + ". res=" + isSucess + " time = " + currentTime); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                            }
                        }

                        result = new SaveResult(true, docElement, saveType, 0, filepath, label, false, null);
                    }
                } else {
                    result = null;
                }

                /* Export First, Second를 제외하고는 각 Application의 DocumentType에 맞는 doSave()를 호출한다. */
                if (result == null) {
                    // Reached by every non-export save that did not copy the file or fail the
                    // source check.
                    result = delegator.doSave();
                }
            }
            if (result.success) {
                TFLog.info(TFLog.Category.DOCUMENT, "Finished save a file. (" + (filepath + label) + ")");
            }
        } catch (CustomIOException e) {
            if (!isAutoRecovery) {
                String message = e.getMessage();
                TFLog.error(TFLog.Category.DOCUMENT, message, e); // $NON-NLS-1$
                result = new SaveResult(false, null, saveType, 1006, filepath, label, isAutoRecovery, e, message);
            }
        } catch (Exception e) {
            if (!isAutoRecovery) {
                TFLog.error(TFLog.Category.DOCUMENT, e.getMessage(), e); // $NON-NLS-1$
                result = new SaveResult(false, null, saveType, 1006, filepath, label, isAutoRecovery, e);
            }
        }

        if (!isAutoRecovery) {
            hideSplash(d, filepath, label, saveType, isSaveAs, isAutoRecovery);
        }

        return result;
    }



    /**
     * 1. local path는 저장된 전체 path이다. 2. network path 등은 입력받은 디렉토리 이름이다. 1. DocumentContext에 저장한 Path와 저장된 사용자에 해당하는 Module의 저장경로를변경한다.
     * 2. 불러온 문서가 이미 존재하는 파일인 경우, 문서의 정보를 변경해 준다.
     */
    private void updateContext(DocumentSource d, DocumentContext docContext, String filepath, String path, String label, int saveType,
            boolean isDialogAway) {
        // filepath is a directory joined by plain concatenation, so it must end with a separator:
        // "/docs/" and "plan.x" give "/docs/plan.x".
        docContext.setFilePath(filepath + path);
        // With a null label the document takes the new file name as its name; otherwise it takes
        // label.
        if (label == null) {
            docContext.setDocumentName(path);
        } else {
            docContext.setDocumentName(label);
        }

        docContext.setNewFile(false);
        docContext.setReadOnly(false);
        docContext.setRecovery(false);
        docContext.setBackupFile(false);
        docContext.setTemplateFile(false);
        docContext.setBoardFile(isDialogAway);
        // The save type becomes the new import filter, which a later save-as compares when
        // deciding on a byte copy.
        docContext.setImportFilter(saveType);
        docContext.setPassword(null);

        // An online document saved to a local path stops being online.
        if (docContext.isOnlineFile() && DocFormatUtil.isLocalPath(filepath + path)) {
            docContext.setOnlineFile(false);
        }

        docContext.setModified(false);

        ActionDelegator delegator = this.delegator;
        // 창제목의 문서이름을 갱신한다.
        // 모듈에서 저장되었던 디렉토리도 새로 저장된 위치로 변경한다.
        int id = d.getId();
        // Stores the new full path in the user's module for this document type and saves the
        // module at once.
        UserContext context = UserContext.getDefaultUser();
        context.getModule(id).setFilePath(filepath + path);
        context.saveModule(id);

        String title = docContext.getDocumentName();
        updateWindowTitle(d, title);
    }



    /**
     * 파일에 대한 권한을 lock 설정합니다.
     * 
     * @param d
     *            {@link DocumentSource}
     * @param file
     *            {@link XFile}
     * @return boolean true : lock 성공
     */
    protected abstract boolean lock(DocumentSource d, XFile file);



    /**
     * 파일에 대한 lock을 해제합니다.
     * 
     * @param d
     *            {@link DocumentSource}
     * @param file
     *            {@link XFile}
     */
    protected abstract void releaseLock(DocumentSource d, XFile file);



    /**
     * save operation 수행 결과를 applet에 전달한다.
     * 
     * @param d
     *            {@link DocumentSource}
     */
    protected abstract void notifyToApplet(DocumentSource d, SaveResult result);



    /**
     * 파일 저장시 다른 이름으로 저장을 선택한 경우 다이얼로그처럼 깊게 필요한 로직을 처리하지 않고 직접 파일 선택만 원하거나, 네트워크 저장 등의 이유로 저장하려는 경로를 얻고자 할때는
     * requestPath형태로 다이얼로그를 팝업없이 경로를 얻어 올 수 있다.<br>
     * requestPath를 사용하면 분기처리 과정이 단순하거나 절차가 까다로울 수 있다.
     * 
     * @param file
     *            이름 저장의 default파일이름
     * @return 저장하려는 경로 return: path = String [], path[0] : 경로, path[1] : 파일 이름
     */
    protected abstract String[] requestFilePath(DocumentSource document, DocumentContext docContext, String file);



    protected abstract void showSplash(DocumentSource d, String filepath, String label, int saveType, boolean isSaveAs, boolean isAutoRecovery);



    protected abstract void hideSplash(DocumentSource d, String filepath, String label, int saveType, boolean isSaveAs, boolean isAutoRecovery);



    protected abstract void updateWindowTitle(DocumentSource d, String title);



    /**
     * Loads and caches the delegator for this id as a side effect, and always returns true.
     */
    protected final boolean onBeforeSaveAction(DocumentSource d) {
        int id = d.getId();
        ActionDelegator delegator = getActionDelegator(id);
        return true;
    }



    /**
     * @param d
     * @param targetFile
     * @param label
     * @param saveType
     * @param isDialogAway
     * @return SaveResult
     */
    public final SaveResult saveAsDocument(DocumentSource d, String[] targetFile, String label, int saveType, boolean isDialogAway) {
        // Result codes used here: 1007 when no path is given or chosen; 1006 for an unmet
        // precondition, a backup name that can't be found, or a DRM failure; 1008 when the
        // existing backup can't be written and backups are enabled for id 2.
        DocumentContext docContext = DocumentContext.get(d.getElement());
        ActionDelegator delegator = getActionDelegator(d.getId());

        if (targetFile == null) {
            // With no path given, the subclass asks for one using label as the default name. It
            // returns {directory, file name}, or null when none is chosen.
            targetFile = requestFilePath(d, docContext, label);
        }

        String filepath;
        String targetLabel;

        SaveResult result;

        if (targetFile == null) {
            result = new SaveResult(false, d.getElement(), 0, 1007, null, null, false, new NullPointerException(
                    "filepath is null."));
        } else {
            int type = checkPreSaveProcess(d, targetFile, true);

            // A document type of 6 means an unmet precondition: no lock is taken and nothing is
            // written.
            if (type == 6) {
                result = new SaveResult(false, d.getElement(), 0, 1006, targetFile[0], targetFile[1], false, new Throwable(
                        "invalid pre contidion"));
            } else {
                filepath = targetFile[0];
                targetLabel = targetFile[1];

                XFile file = new XFile(new XFile(filepath), targetLabel);

                boolean exists = file.exists();
                // An existing target is locked before the write.
                if (exists == true) {
                    lock(d, file);
                }

                // -1 means the delegator's own save type is used.
                if (saveType == -1) {
                    if (label != null) {
                        saveType = delegator.getSaveType();
                    } else {
                        saveType = delegator.getSaveType();
                    }
                }

                // Example: "page.html" contains "htm", so it is written directly under its own
                // name, with no temporary file and no backup. "plan.x" on a local path goes
                // through the temporary-file and rename steps.
                boolean excuteSave = HttpUtils.isUrl(filepath + targetLabel) || saveType == 52;
                if (excuteSave == false) {
                    if (targetLabel.lastIndexOf("htm") != -1) {
                        excuteSave = true;
                    }

                    if (excuteSave == false) {
                        if (targetLabel.lastIndexOf("html") != -1) {
                            excuteSave = true;
                        }
                    }
                }

                String orgFilePath = docContext.getFilePath();

                String recoveryFile = null;
                // The user's backup-on-save setting decides whether the backup survives a
                // successful save.
                boolean recoveryFileCreated = ActionDelegator.isBackupOnSaveEnabled(d);

                XFile recoveryFileClass;

                int cnt_for_recovery;
                if (excuteSave == false) {
                    recoveryFile = createBackupFileName(targetLabel, d.getId());
                    recoveryFileClass = new XFile(new XFile(filepath), recoveryFile);

                    // Only an existing backup that can't be written needs another name; for id 2
                    // with backups enabled, the save stops with 1008 instead.
                    if (recoveryFileClass.exists()) {
                        if (recoveryFileClass.canWrite() == false) {
                            if (recoveryFileCreated && d.getId() == 2) {
                                //@formatter:off
                                String msg = CommonResources.getBundle("com.tf.common.resources.CommonUIResource").getString("SAVE_ERROR_BACKUP_FILE"); 
                                //@formatter:on

                                result = new SaveResult(false, d.getElement(), 0, 1008, filepath, targetLabel, false, new Throwable(
                                        "message"), msg);

                                return result;
                            } else {
                                cnt_for_recovery = 0;

                                // Each try wraps the previous name in the prefix again. The loop
                                // gives up with 1006 when the sixth wrapped name is also an
                                // existing file that can't be written.
                                recoveryFile = createBackupFileName(recoveryFile, d.getId());
                                recoveryFileClass = new XFile(new XFile(filepath), recoveryFile);
                                while (recoveryFileClass.exists() == true && recoveryFileClass.canWrite() == false) {
                                    if (cnt_for_recovery++ == 5) {
                                        result = new SaveResult(false, d.getElement(), 0, 1006, filepath, targetLabel, false,
                                                new Throwable("cann't create backup file"));

                                        return result;
                                    }

                                    recoveryFile = createBackupFileName(recoveryFile, d.getId());
                                    recoveryFileClass = new XFile(new XFile(filepath), recoveryFile);
                                }
                            }
                        }
                    }
                }

                String tmpLabel;
                if (excuteSave == false) {
                    // The save writes to "~" plus the target name, for example "~plan.x", so the
                    // real target stays untouched until the rename.
                    tmpLabel = createTempName(targetLabel, true);
                } else {
                    tmpLabel = targetLabel;
                }

                // The property is set only for the length of this write. processSaveDocument
                // catches exceptions into its result, so the clear below is reached.
                System.setProperty("tfo.document.export.saveas", "true");

                result = processSaveDocument(d, targetFile[0], tmpLabel, saveType, true, false);

                System.clearProperty("tfo.document.export.saveas");

                boolean result_success = result.success;
                int resultSaveOption = result.saveType;

                // Asked after the write; false skips all the context and lock updates below.
                boolean useDocumentContext = delegator.shouldUpdateContext();

                boolean result_success_rename = false;
                boolean isLockedPathRemoved = false;

                File temp;
                File org;
                File recovery;

                if (result_success == true && excuteSave == false) {
                    XFile newFile = new XFile(new XFile((filepath)), targetLabel);
                    XFile recoveryFile_temp = new XFile(new XFile((filepath)), recoveryFile);
                    XFile tmpFile = new XFile(new XFile((filepath)), tmpLabel);

                    // The original's lock is released before DRM is applied and taken again
                    // afterwards. A DRMException turns the result into 1006, and the rename step
                    // below then puts the old target back.
                    if (docContext.isDrmFile() && !isDocCopy) {
                        try {
                            XFile originalFile = new XFile(docContext.getFilePath());
                            // 나중에 다시 lock을 걸기 때문에 여기서 unlock을 시켜 준다.
                            releaseLock(d, originalFile);

                            tmpFile = applyDrmFile(d, docContext, tmpFile, originalFile);

                            lock(d, originalFile);
                        } catch (DRMException drme) {
                            TFLog.error(TFLog.Category.DOCUMENT, "apply drm failed.", drme); // $NON-NLS-1$
                            result_success = false;
                            result = new SaveResult(false, d.getElement(), resultSaveOption, 1006, filepath, targetLabel, false, drme);
                        }
                    }

                    // temp points at the target path, org at the temporary file just written, and
                    // recovery at the backup path.
                    temp = new File(newFile.getAbsolutePath());
                    recovery = new File(recoveryFile_temp.getAbsolutePath());
                    org = new File(tmpFile.getAbsolutePath());

                    if (docContext.getFilePath() != null) {
                        String[] urlPathArray = FileUtil.splitPath(orgFilePath);
                        String docPath = new XFile(new XFile(urlPathArray[0]), urlPathArray[1]).getAbsolutePath();
                        String fullPath = FileUtil.canonicalPath(temp.getAbsolutePath());
                        docPath = FileUtil.canonicalPath(docPath);
                        // When the target is the document's current file, its lock is released so
                        // the file can be moved aside. isLockedPathRemoved then keeps the old-path
                        // release below from running.
                        if (docPath.equals(fullPath)) {
                            try {
                                FileUtil.release(null, temp.getAbsolutePath());
                                isLockedPathRemoved = true;
                            } catch (IOException e) {
                                TFLog.verbose(TFLog.Category.DOCUMENT, "exception on saveAsDocument", e); // $NON-NLS-1$
                            }
                        }
                        // The written file is made readable and writable for all users. After the
                        // rename, the backup's permissions are copied onto the new file when a
                        // backup exists.
                        org.setReadable(true, false);
                        org.setWritable(true, false);
                    }

                    // The old target, if any, moves aside first, so a failed move-in can move it
                    // back.
                    FileUtil.moveFile(temp, recovery);

                    if (result_success && FileUtil.moveFile(org, temp)) {
                        result_success_rename = true;
                        // recovery파일의 권한을 회복시킨다.
                        if (recovery.exists()) {
                            temp.setReadable(recovery.canRead(), false);
                            temp.setWritable(recovery.canWrite(), false);
                        }

                        // With backups disabled, the old copy is deleted, or deleted at exit if
                        // the delete fails.
                        if (recoveryFileCreated == false) {
                            if (recovery.delete() == false) {
                                recovery.deleteOnExit();
                            }
                        }

                    } else {
                        // Failure path: the old target returns to its place and the temporary file
                        // is removed.
                        FileUtil.moveFile(recovery, temp);
                        if (org.delete() == false) {
                            org.deleteOnExit();
                        }
                    }

                    // For a document opened in recovery mode, DocFormatUtil.deleteBackup runs on
                    // its context after the save-as.
                    if (docContext.isRecovery() == true) {
                        DocFormatUtil.deleteBackup(docContext);
                    }
                } else {
                    result_success_rename = false;
                    isLockedPathRemoved = false;
                }

                XFile savedPath = new XFile(filepath + targetLabel);

                if (useDocumentContext == true) {
                    // The context changes only when the file reached its final name, either by the
                    // rename or by a direct write.
                    if (result_success == true && (result_success_rename == true || excuteSave == true)) {
                        updateContext(d, docContext, filepath, targetLabel, label, resultSaveOption, isDialogAway);
                    }

                    boolean bFfilePathLock = true;
                    // On success the new path is locked, and if that lock succeeds the old path's
                    // lock is released. On failure the original path is locked again. A failed
                    // lock leaves the document read-only.
                    if (result_success == true && (result_success_rename == true || excuteSave == true)) {
                        if (exists == true) {
                            lock(d, savedPath);
                        } else {
                            bFfilePathLock = lock(d, new XFile(filepath + targetLabel));
                        }

                        if (bFfilePathLock && orgFilePath != null && isLockedPathRemoved == false) {
                            releaseLock(d, new XFile(orgFilePath));
                        }
                    } else if (orgFilePath != null) {
                        bFfilePathLock = lock(d, new XFile(orgFilePath));
                    }

                    if (bFfilePathLock == false) {
                        docContext.setReadOnly(true);
                    }
                }

                // The subclass is notified of every outcome that passes the precondition check,
                // except the early backup-name returns.
                notifyToApplet(d, result);
            }
        }

        return result;
    }



    /**
     * Save operation을 수행한다.<br>
     * autoRecovery가 true라면 auto Recovery Path와 이름으로 저장한다.
     * 
     * @param d
     * @param docContext
     * @param autoRecovery
     * @return SaveResult
     */
    public final SaveResult saveDocument(DocumentSource d, DocumentContext docContext, boolean autoRecovery) {
        ActionDelegator delegator = getActionDelegator(d.getId());
        String filepath;
        String label;
        String targetFile;
        String targetFileName;

        boolean excuteSave = false;
        boolean isFileNotFound = false;

        // Auto-recovery always writes directly to the recovery location, with no temporary file
        // and no backup.
        if (autoRecovery == true) {
            excuteSave = true;
            filepath = docContext.getAutoRecoveryFilePath();
            label = docContext.getAutoRecoveryFileName();
        } else {
            filepath = docContext.getFilePath();
            label = docContext.getDocumentName();
        }

        // The directory is whatever comes before the last occurrence of the name: "/docs/plan.x"
        // with "plan.x" gives index 6 and "/docs/". When the name isn't in the path, the part of
        // the file path after the last '/' becomes the name.
        int filepath_file_index = filepath.lastIndexOf(label);
        if (filepath_file_index == -1) {
            label = docContext.getFilePath();

            if (label.contains("/")) {
                label = label.substring(label.lastIndexOf('/') + 1, label.length());
                filepath_file_index = filepath.lastIndexOf(label);
            }

            isFileNotFound = true;

        }
        filepath = filepath.substring(0, filepath_file_index);

        targetFile = filepath;
        targetFileName = label;

        SaveResult result;
        // Type 4 hands over to saveAsDocument with no path, so the subclass prompts for one; type
        // 6 fails with 1006.
        int type = checkPreSaveProcess(d, new String[] { targetFile, targetFileName }, false);

        if (type == 4) {
            result = saveAsDocument(d, null, null, -1, false);
        } else if (type == 6) {
            result = new SaveResult(false, d.getElement(), 0, 1006, targetFile, label, autoRecovery, new Throwable(
                    "CONDITION_DISSATISFACTION"));
        } else {
            XFile targetFile_File = new XFile(targetFile + targetFileName);

            // The target's lock is released for the write and restored below. The 1008 and 1006
            // returns restore it before leaving.
            releaseLock(d, targetFile_File);

            // URL targets, and below them names containing "htm", are written directly under their
            // own name.
            if (HttpUtils.isUrl(targetFile_File.getAbsolutePath()) == true) {
                excuteSave = true;
            }

            if (excuteSave == false) {
                if (targetFileName.lastIndexOf("htm") != -1) {
                    excuteSave = true;
                }

                if (excuteSave == false) {
                    if (targetFileName.lastIndexOf("html") != -1) {
                        excuteSave = true;
                    }
                }
            }

            String tmpFileName = null;
            if (isFileNotFound) {
                docContext.getDocumentName();
            }
            int saveType = delegator.getSaveType();

            String recoveryFile = null;

            boolean isBackupOnSaveEnabled = ActionDelegator.isBackupOnSaveEnabled(d);

            XFile recoveryFileClass;
            int cnt_for_recovery;

            if (excuteSave == false) {
                // Uses the same naming rules and retry limit as saveAsDocument, with paths built
                // by string joining, so targetFile must end with a separator. Both early returns
                // relock the target first.
                recoveryFile = createBackupFileName(label, d.getId());
                recoveryFileClass = new XFile((targetFile + recoveryFile));

                if (recoveryFileClass.exists()) {
                    if (recoveryFileClass.canWrite() == false) {
                        if (isBackupOnSaveEnabled && d.getId() == 2) {
                            // 돌려 놓자.
                            lock(d, targetFile_File);

                            //@formatter:off
                            String msg = CommonResources.getBundle("com.tf.common.resources.CommonUIResource").getString("SAVE_ERROR_BACKUP_FILE"); 
                            //@formatter:on

                            result = new SaveResult(false, d.getElement(), 0, 1008, targetFile, label, autoRecovery, new Throwable(
                                    "message"), msg);

                            return result;
                        } else {
                            cnt_for_recovery = 0;

                            recoveryFile = createBackupFileName(recoveryFile, d.getId());
                            recoveryFileClass = new XFile((targetFile + recoveryFile));
                            while (recoveryFileClass.exists() == true && recoveryFileClass.canWrite() == false) {
                                if (cnt_for_recovery++ == 5) {
                                    lock(d, targetFile_File);
                                    result = new SaveResult(false, d.getElement(), 0, 1006, targetFile, label, autoRecovery,
                                                   new Throwable("cann't create backup file"));

                                    return result;
                                }

                                recoveryFile = createBackupFileName(recoveryFile, d.getId());
                                recoveryFileClass = new XFile((targetFile + recoveryFile));
                            }
                        }
                    }
                }
            }

            // Always computed, but used only when the save writes through a temporary file.
            tmpFileName = createTempName(label, true);

            if (excuteSave == false) {
                result = processSaveDocument(d, targetFile, tmpFileName, saveType, false, autoRecovery);
            } else {
                result = processSaveDocument(d, targetFile, label, saveType, false, autoRecovery);
            }

            // Clears the new, modified and template flags right after a successful write, before
            // the rename; a failed rename sets modified again below.
            if (autoRecovery == false) {
                if (result.success) {
                    checkPostSaveProcess(docContext);
                }
            }

            if (result != null && result.success == true && excuteSave == false) {
                XFile targetFile_F = new XFile(targetFile);
                XFile newFile = new XFile(targetFile_F, label);
                XFile recoveryFile_temp = new XFile(targetFile_F, recoveryFile);
                XFile tmpFile = new XFile(targetFile_F, tmpFileName);

                // Here DRM is applied against the target path itself, with no change to locks,
                // because the target's lock was released above.
                if (docContext.isDrmFile()) {
                    try {
                        tmpFile = applyDrmFile(d, docContext, tmpFile, newFile);
                    } catch (DRMException drme) {
                        TFLog.error(TFLog.Category.DOCUMENT, "apply drm failed.", drme); // $NON-NLS-1$
                        result = new SaveResult(false, d.getElement(), saveType, 1006, targetFile, label, autoRecovery, drme);
                    }
                }

                File org_file = new File(newFile.getAbsolutePath());
                File recovery_file = new File(recoveryFile_temp.getAbsolutePath());
                File copy_file = new File(tmpFile.getAbsolutePath());

                // The old target moves aside to the backup name before the new file moves in.
                FileUtil.moveFile(org_file, recovery_file);

                if (result.success && FileUtil.moveFile(copy_file, org_file)) {
                    if (isBackupOnSaveEnabled == false) {
                        if (recovery_file.delete() == false) {
                            recovery_file.deleteOnExit();
                        }
                    }
                } else {
                    // The document is marked modified again because the new content never reached
                    // the target.
                    docContext.setModified(true);
                    FileUtil.moveFile(recovery_file, org_file);
                    if (copy_file.delete() == false) {
                        copy_file.deleteOnExit();
                    }
                }
            }

            // The target is relocked on every path that reaches this point, after success or
            // failure.
            lock(d, targetFile_File);

            notifyToApplet(d, result);
        }

        return result;
    }



    /**
     * Example: "~plan.x" is moved to "~plan.x.nonDrmFile", the manager is called with it and the
     * target file, and the new path is returned for the caller to rename into place. With no
     * enabled manager, or if the move fails, the temporary file is returned unchanged.
     */
    protected XFile applyDrmFile(DocumentSource d, DocumentContext docContext, XFile tempFile, XFile file) {
        DRMManager drmManager = DRMManager.getInstance();
        if (drmManager != null && drmManager.isEnabled()) {
            File org_file = new File(file.getAbsolutePath());
            File temp_file = new File(tempFile.getAbsolutePath());
            File tempDirectory = new File(tempFile.getParent());
            File nonDrmFile = new File(tempDirectory, tempFile.getName() + ".nonDrmFile");

            if (FileUtil.moveFile(temp_file, nonDrmFile)) {
                drmManager.applyDrm(nonDrmFile, org_file);
                tempFile = new XFile(nonDrmFile.getAbsolutePath());
            }

        }

        return tempFile;
    }



    /**
     * Document Type에 알맞는 ActionDelegator 객체를 얻는다.
     * 
     * @param docType
     *            data type으로 각각의 Application에 상응한다.
     * @return ActionDelegator객체
     */
    protected final ActionDelegator getActionDelegator(int docType) {
        // Loaded once by reflection from the class name that the type's CommonActionType entry
        // gives. If loading fails or the object isn't an ActionDelegator, the field stays null,
        // null is returned, and the next call tries again.
        if (delegator == null) {
            String saveActionName = CommonActionType.forType(docType).getSaveAction();
            try {
                Object saveActionObj = Class.forName(saveActionName).newInstance();

                if (saveActionObj instanceof ActionDelegator) {
                    delegator = (ActionDelegator) saveActionObj;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return delegator;
    }
}
