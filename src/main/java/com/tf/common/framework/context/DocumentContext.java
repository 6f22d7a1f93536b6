/*
 * Binds one DocumentContext to each document element in a static map, from create until close.
 * create checks for a duplicate, stores the session, starts it and only then registers the
 * context. close undoes this in reverse. Per-document attributes are string-keyed entries, so each
 * setter fires a property change. A getter finds its value only if it uses the same key spelling
 * as its setter, including case.
 */
package com.tf.common.framework.context;

import com.tf.common.api.Element;
import com.tf.common.framework.documentloader.ImportProperties;
import com.seltatec.io.DocumentSession;
import java.util.HashMap;

public final class DocumentContext extends BaseContext {

    /**
     * Elements are matched by their equals and hashCode.
     */
    private static HashMap documents = new HashMap();

    public static DocumentContext create(final Element office, final DocumentSession documentSession) {
        DocumentContext value = (DocumentContext) documents.get(office);

        // The duplicate check comes before the null-session check. A second create for the same
        // element throws even when a valid session is given.
        if (value != null) {
            throw new IllegalStateException("already created a document context. Office type = " + office.getDocumentType());
        } else if (documentSession == null) { 
            throw new IllegalStateException("The session argument can't use a null.");
        } else {
            DocumentContext result = new DocumentContext();
            // The session is stored before start is called, and the context is added to the map
            // only after start returns. If start throws, nothing is registered.
            result.setDocumentSession(documentSession); 
            documentSession.start();
            documents.put(office, result);

            return result;
        }
    }

    public static DocumentContext get(final Element office) {
        // Returns null before create and after close.
        DocumentContext value = (DocumentContext) documents.get(office);

        return value;
    }

    public static void close(final Element office) {
        // A null element does nothing.
        if (office != null) {
            DocumentSession session = DocumentContext.getSession(office);

            if (session != null) {
                // The session is closed first, while the context can still be found.
                session.close();
            }

            DocumentContext docContext = (DocumentContext) DocumentContext.documents.get(office);

            if (docContext != null) {
                // Stores a ContextValue wrapping null, so listeners see the session replaced by
                // null. getDocumentSession then returns null.
                docContext.setDocumentSession(null);
            }

            // Removing the element lets create be called for it again.
            DocumentContext.documents.remove(office);
        }
    }

    @Deprecated
    public static DocumentSession getSession(final Element office) {
        // Returns null when there is no context or no session.
        DocumentSession result = null;

        DocumentContext value = DocumentContext.get(office);

        if (value != null) {
            result = value.getDocumentSession();
        }

        return result;
    }


    public final UsdContext getUsd() {
        ContextValue result = super.getEntry("USD");
        UsdContext usd = null;

        if (result != null) {
            // Returns null when unset. A non-UsdContext value under "USD" throws
            // ClassCastException.
            usd = (UsdContext) result.value;
        }

        return usd;
    }

    public final void setImportFilter(final int extendedFormat) {
        // Stored as an Integer. getImportFilter returns -1 when this was never called.
        super.put("importFilter", new ContextValue(Integer.valueOf(extendedFormat)));
    }

    public final void setUsd(final UsdContext usd) {
        super.put("USD", new ContextValue(usd));
    }

    public final void setImportHint(final ImportProperties hintProperties) {
        super.put("importHint", new ContextValue(hintProperties));
    }

    public final void setDocumentSession(final DocumentSession documentSession) {
        super.put("documentSession", new ContextValue(documentSession));
    }

    public final void setNewFile(final boolean isNewFile) {
        super.put("newFile", new ContextValue(Boolean.valueOf(isNewFile)));
    }

    public final void setModified(final boolean isModified) {
        super.put("modified", new ContextValue(Boolean.valueOf(isModified)));
    }

    public final void setRecovery(final boolean isRecovery) {
        super.put("recovery", new ContextValue(Boolean.valueOf(isRecovery)));
    }

    public final boolean isNewFile() {
        return super.isTrue("newFile");
    }

    public final void setFilePath(final String filePath) {
        super.put("filePath", new ContextValue(filePath));
    }

    public final String getFilePath() {
        return super.getString("filePath");
    }

    /** The path the document was last saved to: its file path. */
    public final String getSavedFilePath() {
        return getFilePath();
    }

    public final void setReadOnly(final boolean isReadOnly) {
        super.put("readOnly", new ContextValue(Boolean.valueOf(isReadOnly)));
    }

    public final String getBinaryFilePath() {
        // The key is all lowercase, unlike most others here, and the setter must use the same
        // spelling.
        return super.getString("binaryfilepath");
    }

    public final void setBinaryFilePath(final String binaryFilePath) {
        super.put("binaryfilepath", new ContextValue(binaryFilePath));
    }

    public final void setTemplateFile(final boolean isTemplate) {
        super.put("TemplateFile", new ContextValue(Boolean.valueOf(isTemplate)));
    }

    public final void setBackupFile(final boolean isBackupFile) {
        super.put("BackupFile", new ContextValue(Boolean.valueOf(isBackupFile)));
    }

    public final String getDocumentName() {
        return super.getString("documentName");
    }

    public final void setDocumentName(final String fileName) {
        super.put("documentName", new ContextValue(fileName));
    }

    public final void setDrmFile(final boolean isDrmFile) {
        super.put("drm_file", new ContextValue(Boolean.valueOf(isDrmFile)));
    }

    public final void setPassword(final String password) {
        super.put("password", new ContextValue(password));
    }

    public final void setDrmEditPermission(final boolean permission) {
        super.put("drm_edit_permission", new ContextValue(Boolean.valueOf(permission)));
    }

    public final void setDrmWritePermission(final boolean write) {
        super.put("drm_write_permission", new ContextValue(Boolean.valueOf(write)));
    }

    public final void setBoardFile(final boolean isBoardFile) {
        super.put("BoardFile", new ContextValue(Boolean.valueOf(isBoardFile)));
    }

    public final boolean isModified() {
        return super.isTrue("modified");
    }

    public final boolean isRecovery() {
        return super.isTrue("recovery");
    }

    public final boolean isReadOnly() {
        return super.isTrue("readOnly");
    }

    public final boolean isBoardFile() {
        // These Boolean getters default to false when unset.
        return super.getBoolean("BoardFile", false);
    }

    public final boolean isTemplateFile() {
        return super.getBoolean("TemplateFile", false);
    }

    public final boolean isBackupFile() {
        return super.getBoolean("BackupFile", false);
    }

    public final int getImportFilter() {
        // The value comes back through getInt, so a String entry is also accepted.
        return super.getInt("importFilter");
    }

    public final boolean isDrmFile() {
        return super.getBoolean("drm_file", false);
    }

    public final void setDrmSendPermission(final boolean permission) {
        super.put("drm_send_permission", new ContextValue(Boolean.valueOf(permission)));
    }

    public final ImportProperties getImportHint() {
        ContextValue value = super.getEntry("importHint");

        if (value != null) {
            return (ImportProperties) value.value;
        } else {
            return null;
        }
    }

    public final boolean isDrmEditPermission() {
        // Unlike the other flags, edit permission defaults to true when unset.
        return super.getBoolean("drm_edit_permission", true);
    }

    public final void setClipboardEnabled(final boolean enable) {
        super.put("clipboardEnabled", new ContextValue(Boolean.valueOf(enable)));
    }

    public final DocumentSession getDocumentSession() {
        ContextValue result = super.getEntry("documentSession");

        // The instanceof test also rejects the null-wrapping entry that close leaves behind.
        if (result != null && (result.value instanceof DocumentSession)) {
            return (DocumentSession) result.value;
        } else {
            return null;
        }
    }

    public final void setOnlineFile(final boolean isOnlineFile) {
        super.put("OnlineFile", new ContextValue(Boolean.valueOf(isOnlineFile)));
    }

    public final boolean isOnlineFile() {
        return super.getBoolean("OnlineFile", false);
    }

    public final String getAutoRecoveryFileName() {
        // No setter in this class writes this key. It is null until some caller stores it under
        // this exact name.
        return super.getString("AutoRecoveryFileName");
    }

    public final String getAutoRecoveryFilePath() {
        return super.getString("AutoRecoveryFilePath");
    }

    public final String getPassword() {
        return super.getString("password");
    }

    public final String toString() {
        return "DocumentContext : \r\n" + super.toString();
    }
}
