/*
 * A named workbook context holding sheets, a property map and a display name, with a static
 * registry of contexts and one process-wide active context. getDefault returns the context with a
 * fixed name, finding or creating it in the registry. setActive registers a context if absent and
 * makes it active. addSheet appends a sheet and makes it the current one.
 */
package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.format.FontFormat;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class WorkbookContext implements PropertyListener {

    /**
     * This is the key used by findOrCreate and getDefault. setName changes only localName, never
     * this.
     */
    protected String name;
    protected ArrayList sheets;
    public SheetEntry currentSheet;
    protected Runnable callback;
    private Map properties;
    private String localName;

    /**
     * The registry is read and changed only inside methods holding the class lock.
     */
    protected static volatile ArrayList instances = new ArrayList();
    private static com.tf.spreadsheet.doc.util.SortOrderComparator utilInfo = null;

    /**
     * Volatile, so the unlocked first check in getDefault sees a fully published context.
     */
    protected static volatile WorkbookContext instance = null;

    public WorkbookContext(String name) {
        this.sheets = new ArrayList();
        this.properties = new Hashtable();
        this.callback = null;
        this.localName = null;
        this.name = name;
    }

    /**
     * Re-tests under the class lock so concurrent callers do not both replace instance. If a
     * differently named context is active, this call replaces it with the fixed-name one.
     */
    public static WorkbookContext getDefault() {
        if (instance == null || !instance.name.equals("CMCalc")) {
            synchronized (WorkbookContext.class) {
                if (instance == null || !instance.name.equals("CMCalc")) {
                    instance = WorkbookContext.findOrCreate("CMCalc");
                }
            }
        }

        return instance;
    }

    /**
     * Returns early when newCB is already active, skipping the registry walk.
     */
    public static synchronized void setActive(WorkbookContext newCB) {
        if (newCB == instance) {
            return;
        }

        int n = instances.size();

        boolean found = false;
        for (int i = 0; i < n; i++) {
            if (((WorkbookContext) instances.get(i)).equals(newCB)) {
                found = true;
                break;
            }
        }

        if (!found) {
            instances.add(newCB);
        }

        instance = newCB;
    }

    /**
     * Returns the first registered context with that name, or creates, registers and returns a new
     * one. It does not change the active context.
     */
    private static synchronized WorkbookContext findOrCreate(String nm) {
        int n = instances.size();
        for (int i = 0; i < n; i++) {
            WorkbookContext e = (WorkbookContext) instances.get(i);

            if (e.name.equals(nm)) {
                return e;
            }
        }

        WorkbookContext result = new WorkbookContext(nm);
        instances.add(result);
        return result;
    }

    public static com.tf.spreadsheet.doc.util.SortOrderComparator getUtilInfo() {
        if (utilInfo == null) {
            // Created once, on the first call, with the collation locale current at that time;
            // later locale changes do not reach it.
            utilInfo = com.tf.spreadsheet.doc.util.SortOrderComparator.getInstance(com.tf.common.i18n.LocaleUtils.getCollationLocale());
        }

        return utilInfo;
    }

    public static WorkbookContext getActive() {
        return instance;
    }

    public static Dimension getDefaultDimension() {
        // A new 800 by 600 Dimension on each call.
        return new Dimension(800, 600);
    }

    public double getDefaultHeight(FontFormat format) {
        // Returns 9 whatever the format.
        return 9;
    }

    public final SheetEntry getSheet(int index) {
        return (SheetEntry) sheets.get(index);
    }

    public final Object getProperty(Object name) {
        return properties.get(name);
    }

    public final void addSheet(SheetEntry newSheet) {
        sheets.add(newSheet);
        // The added sheet becomes currentSheet.
        this.currentSheet = newSheet;
    }

    public final void setName(String newName) {
        this.localName = newName;
    }

    public double getDefaultWidth(FontFormat format) {
        return 9;
    }

    public final int getSheetCount() {
        return sheets.size();
    }

    public final String getLocalName() {
        // Until setName supplies a value, the name is looked up from the display locale on first
        // call and cached. setName(null) makes the next call look it up again.
        if (localName == null) {
            com.tf.common.i18n.LocaleNameInfo nameInfo = com.tf.common.i18n.LocaleNameInfo.forLocale(com.tf.common.i18n.LocaleUtils.getDisplayLocale());
            localName = nameInfo.getName();
        }

        return localName;
    }

    public String getTitle() {
        return null;
    }

    /**
     * Ignores every event.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
    }
}
