/*
 * Defines the per-document-type save strategy that SaveActionBase loads by reflection: it reports
 * document and save types, decides whether the context is updated after save-as, and performs the
 * save or one of two exports.
 */
package com.tf.common.framework.commonaction;

import com.tf.common.api.DocumentSource;
import com.tf.common.framework.context.DocumentContext;
import com.tf.common.framework.context.UserContext;
import com.seltatec.document.SaveResult;

public abstract class ActionDelegator {
    public abstract int getDocumentType();



    public abstract int getSaveType();



    public abstract String getFileName();



    public static String getBaseName(DocumentContext dContext) {
        String fileName = dContext.getDocumentName();

        // Only recovery names are trimmed, and the name must be at least four characters long; for
        // example "plan.bak" gives "plan".
        if (dContext.isRecovery()) {
            // 마지막 '.'과 세 글자 확장자를 뗀다.
            fileName = fileName.substring(0, fileName.length() - 1 - 3);
        }

        return fileName;
    }



    public abstract boolean shouldUpdateContext();



    public abstract SaveResult doSave();



    public abstract SaveResult doExportFirst();



    public abstract SaveResult doExportSecond();



    public static boolean isBackupOnSaveEnabled(DocumentSource d) {
        int docType = d.getId();
        UserContext context = UserContext.getDefaultUser();
        // Reads the flag from the user's module for the source's id and defaults to false when it
        // is unset.
        return context.getModule(docType).getBoolean("CreateBackupOnSaveEnabled", false);
    }
}
