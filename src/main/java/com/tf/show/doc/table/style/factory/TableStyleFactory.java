package com.tf.show.doc.table.style.factory;

import com.tf.show.doc.DocumentContext;
import com.tf.show.doc.Master;
import com.tf.show.doc.table.style.template.DefaultTableStyle;

/** Makes the table style of a built-in style id from its template class, for a master. */
public final class TableStyleFactory {
    private TableStyleFactory() {
    }

    public static boolean hasTemplate(ClassLoader loader, TableStyleIDList id) {
        if (id == null) {
            return false;
        }
        try {
            Class.forName(id.getTemplateClassName(), false, loader);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** The style, drawn with the master's text styles and colours; null when there is no template. */
    public static DefaultTableStyle createTableStyle(ClassLoader loader, TableStyleIDList id, Master master) {
        if (!hasTemplate(loader, id)) {
            return null;
        }
        try {
            Class<?> type = Class.forName(id.getTemplateClassName(), true, loader);
            return (DefaultTableStyle) type.getConstructor(DocumentContext.class).newInstance(master);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("table style template " + id.name(), e);
        }
    }
}
