/*
 * Handles the end of a document load as an ImportResultListener. openDocument reads the outcome
 * from an OpenResult, updates the document's context and the user's last-used path, and calls
 * subclass hooks in a fixed order. onOpenBegin runs first. On success onFileOpened gets the label;
 * when an existing file fails to open, onOpenComplete gets the title and a message built by
 * getErrorMessage. onPrepare runs last, and only on success. The source given to the constructor
 * is the document that every step reads and updates.
 */
package com.tf.common.framework.commonaction;

import com.tf.base.TFLog;
import com.tf.common.api.DocumentSource;
import com.tf.common.api.Element;
import com.tf.common.api.Resource;
import com.tf.common.framework.context.BaseContext;
import com.tf.common.framework.context.ContextKey;
import com.tf.common.framework.context.DocumentContext;
import com.tf.common.framework.context.UserContext;
import com.tf.common.framework.context.UsdContext;
import com.tf.common.framework.documentloader.ImportResultListener;
import com.tf.common.framework.documentloader.DocumentLoadResult;
import com.tf.common.framework.documentloader.UntitledNameGenerator;
import com.tf.common.manager.MacroManager;
import com.tf.common.util.CommonResources;
import com.tf.common.util.DocFormatUtil;
import com.tf.io.XFile;
import com.seltatec.document.OpenResult;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * CommonAction OpenAction 공통 부분을 따로 만들어 놓은 class
 * 
 */
public abstract class DocumentOpenAction implements ImportResultListener {
    /**
     * The document whose id, element, title and resources every step reads; it is fixed at
     * construction.
     */
    final DocumentSource context;
    private Element docContext; // 이게 왜 필요할까..?



    public DocumentOpenAction(DocumentSource context) {
        this.context = context;
        // Captures the source's element at construction; later code only tests it for null.
        this.docContext = context.getElement();
    }



    /**
     * errorcode -> errormsg 변환
     * 
     * @param d
     *            DocumentSource
     * @param result
     * @param label
     *            error가 난 file의 label
     * @return 변환한 error메세지
     */
    protected String getErrorMessage(DocumentSource d, DocumentLoadResult result, String label) {
        String errorMessage = null;

        // The result must be an OpenResult. The exception text is the first candidate message, and
        // it survives only for code 50000.
        if (((OpenResult) result).exception != null) {
            errorMessage = ((OpenResult) result).exception.getMessage();
        }

        int errorcode = ((OpenResult) result).errorCode;
        boolean isUnknownVersion = false;

        // Show 문서의 1002 에러는 알 수 없는 포맷으로 처리한다.
        if (d.getId() == 3 && errorcode == 1002) {
            isUnknownVersion = true;
        }

        String applicationName = null;
        // Ids 1, 2 and 3 choose an application name for the "appname" macro; any other id leaves
        // it null.
        switch (d.getId()) {
            case 1:
                applicationName = "TFCALC";
                break;
            case 2:
                applicationName = "TFWRITE";
                break;
            case 3:
                applicationName = "TFSHOW";
                break;
        }

        // Example: id 3 with code 1002 skips this branch and gets the unknown-format message with
        // the label. Code 50000 with no exception text falls back to the generic open-failed
        // message, which every unlisted code also gets.
        if (errorcode == 1003) {
            errorMessage = MacroManager.replaceMacroEscaped(CommonResources.getString("IDS_INVALID_VERSION"), "appname",
                    applicationName);
        } else if (errorcode == 1001 || isUnknownVersion) {
            errorMessage = MacroManager.replaceMacroEscaped(CommonResources.getFormatted("IDS_UNKNOWN_FORMAT", label),
                    "appname", applicationName);
        } else if (errorcode == 50000) {
            if (errorMessage == null) {
                errorMessage = CommonResources.getFormatted("OPEN_ERROR_FAILED", label);
            }
        } else {
            errorMessage = CommonResources.getFormatted("OPEN_ERROR_FAILED", label);
        }

        return errorMessage;
    }



    /**
     * open하기 전에 필요한 작업을 한다. - 아무것도 하지 않음.
     * 
     * @param d
     */
    protected void onPrepare(DocumentSource d) {

    }



    /**
     * open이 끝난 후(성공/에러) 작업을 한다.
     * 
     * @param context
     * @param result
     * @param message
     * @param label
     */
    protected abstract void onOpenComplete(DocumentSource context, DocumentLoadResult result, String label, String message);



    /**
     * open 시작시 작업을 한다.
     * 
     * @param result
     */
    protected void onOpenBegin(DocumentLoadResult result) {

    }



    /**
     * For an existing file this runs before the context flags are updated; for a new file it runs
     * after the existing-file steps are skipped.
     */
    protected abstract void onFileOpened(String label);



    @Override
    @SuppressWarnings("null")
    public final void openDocument(DocumentLoadResult result) {
        // The path and name are read from the context of the result's element, while the success
        // branch updates the context of the source's element.
        DocumentContext docContext = DocumentContext.get(((OpenResult) result).element);
        String filepath = docContext.getFilePath();
        String label = docContext.getDocumentName();

        onOpenBegin(result);

        boolean isNewFile = docContext.isNewFile();
        // New files skip the extension checks, the context updates and the failure handling; only
        // onFileOpened and the later steps run for them.
        if (!isNewFile) {
            if (((OpenResult) result).success) {
                TFLog.info(TFLog.Category.DOCUMENT, "Finished open a file. (" + filepath + ")");
            }

            DocumentSource d = context;
            int docType = d.getId();
            String documentExtension = DocFormatUtil.getDocExtension(docType);
            String recoveryExtension = DocFormatUtil.getBackupExtension(docType);

            boolean isRecovery = false;
            boolean isBackup = false;

            if (filepath != null) {
                int index = filepath.indexOf(label);
                if (index != -1) {
                    String directory = filepath.substring(0, index);
                }

                // Matching ignores case, so "PLAN.X" matches the extension ".x". With a null path
                // both flags stay false.
                String lowerPath = filepath.toLowerCase();
                isRecovery = lowerPath.endsWith(documentExtension.toLowerCase());
                isBackup = lowerPath.endsWith(recoveryExtension.toLowerCase());
            }

            if (((OpenResult) result).success) {
                // For a recovery open, label must contain documentExtension, ignoring case, or
                // indexOf gives -1 and substring throws. For example, "plan.xyz" with ".xyz" gives
                // "plan". A successful open of an existing file calls onFileOpened only here.
                onFileOpened(isRecovery ? label.substring(0, label.toLowerCase().indexOf(documentExtension.toLowerCase())) : label);

                // DocumentContext 값을 변경한다.
                DocumentContext newContext = DocumentContext.get(d.getElement());
                if (!newContext.isTemplateFile()) {
                    // The non-short-circuit OR keeps an existing read-only flag, and a file that
                    // can't be written also becomes read-only.
                    newContext.setReadOnly((new XFile(filepath).canWrite() == false) | newContext.isReadOnly());
                    newContext.setNewFile(false);
                    newContext.setModified(false);
                }

                // These flags are set for template files too, even though those skip the updates
                // above.
                newContext.setRecovery(isRecovery);
                newContext.setBackupFile(isBackup);

                // Only a plain open of a non-template file is remembered: the path is stored in
                // the user's module for this document type and the module is saved at once.
                if (!newContext.isRecovery() && !newContext.isTemplateFile()) {
                    UserContext userContext = UserContext.getDefaultUser();
                    userContext.getModule(docType).setFilePath(filepath);
                    userContext.saveModule(docType);
                }
            } else {
                int errorCode = ((OpenResult) result).errorCode;

                // Open method에 영향을 받은 Untitled Document Name을 초기화 시켜준다.
                UntitledNameGenerator.getInstance().releaseName(docType);

                // 문서의 listener를 정지시킨다. changed 알림이 되면 안되므로..
                Element e = d.getElement();
                if (e != null) {
                    // The cast assumes the context for the element is a BaseContext.
                    BaseContext dc = (BaseContext) DocumentContext.get(e);
                    dc.removeListener((PropertyChangeListener) null);
                }

                // Codes 1008, 1009 and 1010 leave the message null, so onOpenComplete receives no
                // text; every other code goes through getErrorMessage.
                String message = null;
                switch (errorCode) {
                    case 1008:
                    case 1009:
                    case 1010:
                        // 에러 메세지를 만들지 않는다.
                        break;
                    default:
                        // 에러 메세지 얻기
                        message = getErrorMessage(d, result, label);

                        if (message != null) {
                            d.getTitle();
                        }
                        break;
                }

                // String.valueOf turns a null title into the text "null".
                onOpenComplete(d, result, String.valueOf(d.getTitle()), message);
            }

            if (this.docContext != null) {
                DocumentSource dc = context;
            }
        }

        // This runs only for new files.
        if (((OpenResult) result).success && isNewFile) {
            onFileOpened(label);
        }

        if (((OpenResult) result).success) {
            DocumentContext currentContext = DocumentContext.get(context.getElement());
            UsdContext usdContext = currentContext.getUsd();

            // Walks the context's USD keys. Each key whose level has its lowest bit set, such as 1
            // or 3 but not 2, has its resource looked up in the source's resources.
            if (usdContext.hasKeys()) {
                Resource localResources = context.getResources2();
                Iterator<ContextKey> iter = usdContext.keys();

                List<Object> imagesList = new ArrayList<Object>();

                while (iter.hasNext()) {
                    ContextKey key = iter.next();
                    if ((key.getLevel() & 1) == 1) {
                        imagesList.add(localResources.get(key));
                    }
                }

                if (imagesList.size() > 0) {
                    imagesList.toArray(new String[0]);
                }
            }
        }

        if (((OpenResult) result).success) {
            // Runs after all other steps, so the subclass sees the context as updated above.
            onPrepare(context);
        }
    }
}
