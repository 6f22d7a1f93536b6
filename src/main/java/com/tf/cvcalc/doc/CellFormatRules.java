/*
 * Holds the conditional format rules of a sheet and applies them to cells. Each rule names a slot
 * in references, the list of cell regions, through its type field, and insertRecord keeps records
 * sorted while widening ranges, the union of all rule regions, which serves as a quick test for
 * cells outside every rule. For a cell, applyFormat and getRecords gather the rules of every
 * region containing it, order them with the comparator and check each rule's condition;
 * applyFormat then layers the matching value formats onto a copy of the cell's style and stores
 * the result in the document's tables. normalizeLevels and updateMaxLevel keep maxLevel in step
 * with the rules' id levels.
 */
package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.FormulaList;


import com.tf.spreadsheet.doc.CellRegion;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.format.ByteReader;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.format.FontFormat;
import com.tf.spreadsheet.doc.format.ValueFormatter;
import com.tf.spreadsheet.doc.util.CellRangeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
@SuppressWarnings("rawtypes")
public final class CellFormatRules {

    /**
     * Returns the visibility given by the first type-3 or type-5 rule in the list; later rules are
     * not looked at, and a null list or one with neither type counts as visible.
     */
    public static final boolean isVisible(List rules) {
        if (rules == null) {
            return true;
        }

        for (int i = 0; i < rules.size(); ++i) {
            SheetRule r = (SheetRule) rules.get(i);
            if (r.getType() == 3) {
                return ((ControlRecord) r).visible2;
            }
            if (r.getType() == 5) {
                return ((ListRecord) r).flagK ? false : true;
            }
        }
        return true;
    }

    private boolean includeAll = true;

    private CellRange ranges;

    public int maxLevel;

    private List references;

    private SortOrderComparator comparator = new SortOrderComparator();

    public ByteReader outputFormat = new ByteReader();

    public List records = new ArrayList();

    /**
     * Binary search on a probe record for the slot finds one rule of that slot; the two scans then
     * walk outwards while type still equals ref, which relies on rules of one slot lying next to
     * each other in the sorted list. Rules already in toAdd are skipped, so a rule reached twice
     * is added once.
     */
    private void collectRecords(int ref, List toAdd, boolean inclNonBaseRecords) {
        PlainRecord record = new PlainRecord(ref);

        int pos = Collections.binarySearch(records, record);
        if (pos >= 0) {
            for (int i = pos - 1; i >= 0; --i) {
                SheetRule rule = (SheetRule) records.get(i);
                if (rule.type != ref) {
                    break;
                }
                if (!toAdd.contains(rule)) {
                    addIfMatch(rule, toAdd, inclNonBaseRecords);
                }
            }

            SheetRule rule = (SheetRule) records.get(pos);
            if (!toAdd.contains(rule)) {
                addIfMatch(rule, toAdd, inclNonBaseRecords);
            }

            for (int i = pos + 1; i < records.size(); ++i) {
                rule = (SheetRule) records.get(i);
                if (rule.type != ref) {
                    break;
                }
                if (!toAdd.contains(rule)) {
                    addIfMatch(rule, toAdd, inclNonBaseRecords);
                }
            }
        }
    }

    /**
     * Returns the recordType-th rule, counted from zero, whose index equals ref, or null; for
     * example, with indexes 4, 2, 4 in the list, findRecord(4, 1) returns the third rule.
     */
    public final SheetRule findRecord(int ref, int recordType) {
        int count = -1;
        for (int i = 0; i < records.size(); ++i) {
            if (((SheetRule) records.get(i)).index == ref) {
                ++count;
                if (count == recordType) {
                    return (SheetRule) records.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Regions are compared with indexOf, so an equal region already present returns its existing
     * slot instead of a new one; the slot is what rules store in their type field.
     */
    public final int addReference(CellRegion regions) {
        int index;
        if (references == null) {
            references = new ArrayList();
            references.add(regions);
            index = 0;
        } else {
            index = references.indexOf(regions);
            if (index == -1) {
                references.add(regions);
                index = references.size() - 1;
            }
        }
        return index;
    }

    @SuppressWarnings("unchecked")
    public final int applyFormat(SpreadsheetDocument doc, int width, int top, int left, int styleIndex) {
        // A cell outside every rule region, or a sheet with no regions, keeps the given style
        // index unchanged.
        if (ranges != null
                && ranges.containsCell(top, left) && references != null) {
            ArrayList applicable = null;

            for (int i = 0; i < references.size(); ++i) {
                CellRegion region = (CellRegion) references.get(i);
                if (region.containsCell(top, left)) {
                    if (applicable == null) {
                        applicable = new ArrayList();
                    }
                    collectRecords(i, applicable, includeAll);
                }
            }

            CellFormat style2 = null;
            FontFormat font = null;
            if (applicable != null) {
                applicable.trimToSize();
                if (applicable.size() > 1) {
                    Collections.sort(applicable, comparator);
                }
                // The shared output buffer is cleared once per cell before the matching formats
                // write into it.
                outputFormat.reset();

                for (int i = 0; i < applicable.size(); ++i) {
                    SheetRule rule = (SheetRule) applicable.get(i);
                    if (rule.isLogical()) {
                        if (rule.matches(doc, width, top, left)) {
                            SecondaryRule recordType = (SecondaryRule) rule;
                            if (recordType.secondaryIndex >= 0) {
                                ValueFormatter format = (ValueFormatter) doc.valueFormat
                                        .getItem(recordType.secondaryIndex);

                                // The style and its font are cloned only once, on the first
                                // matching rule with a format, so later rules layer onto the same
                                // copies and the document's existing entries stay unchanged.
                                if (style2 == null) {
                                    style2 = (CellFormat) doc.styles.getItem(styleIndex).clone();
                                    font = (FontFormat) doc.formats.getItem(style2.height).clone();
                                }

                                format.apply(style2, font, outputFormat);
                            }
                            SheetRule.supportsCopy();

                            // An active matching rule ends the loop, so rules sorted after it are
                            // not applied.
                            if (rule.isActive()) {
                                break;
                            }
                        }
                    }
                }
            }

            if (style2 != null) {
                // A solid fill (pattern 1) whose pattern colour is 57 takes the background colour,
                // and the background becomes 57.
                if (style2.extraB == 1 && style2.extraA == 57) {
                    style2.extraA = style2.extraC;
                    style2.extraC = 57;
                }

                // The font is added first because the style records the font's table index in
                // height before the style itself is added; the returned style index replaces the
                // one passed in.
                style2.height = (short) doc.formats.addItem(font);
                styleIndex = doc.styles.addItem(style2);
            }
        }
        return styleIndex;
    }

    /**
     * With checkAll false only type-0 and type-1 rules are kept; otherwise every rule is.
     */
    private static void addIfMatch(SheetRule rule, List list, boolean checkAll) {
        if (!checkAll) {
            if (rule.getType() == 0 || rule.getType() == 1) {
                list.add(rule);
            }
        } else {
            list.add(rule);
        }
    }

    @SuppressWarnings("unchecked")
    public final ArrayList getRecords(SpreadsheetDocument doc, int width, int top, int bottom) {
        ArrayList validList = null;

        if (ranges != null && ranges.containsCell(top, bottom) && references != null) {
            ArrayList records = null;

            for (int i = 0; i < references.size(); ++i) {
                CellRegion region = (CellRegion) references.get(i);
                if (region.containsCell(top, bottom)) {
                    if (records == null) {
                        records = new ArrayList();
                    }

                    collectRecords(i, records, includeAll);
                }
            }

            if (records != null) {
                records.trimToSize();
                validList = new ArrayList(records.size());

                for (Iterator iterator = records.iterator(); iterator.hasNext();) {
                    SheetRule rule = (SheetRule) iterator.next();
                    // Only SecondaryRule entries are tested against the cell; all other rules are
                    // kept without testing. The method returns null when the cell lies outside
                    // every region.
                    if (rule instanceof SecondaryRule) {
                        if (rule.matches(doc, width, top, bottom)) {
                            validList.add(rule);
                        }
                    } else {
                        validList.add(rule);
                    }
                }

                if (validList.size() > 1) {
                    Collections.sort(validList, comparator);
                }
            }
        }
        return validList;
    }

    /**
     * Returns null for a negative slot, a slot past the end, or when no region has been added yet.
     */
    public final CellRegion getReference(int slot) {
        if (slot >= 0 && references != null && slot < references.size()) {
            return (CellRegion) references.get(slot);
        }
        return null;
    }

    public final int getReferenceCount() {
        return references != null ? references.size() : 0;
    }

    /**
     * Collects every rule whose index equals ref, in list order; returns null rather than an empty
     * list when none match.
     */
    public final List getRecordsAt(int ref) {
        List recordList = null;

        for (int i = 0; i < records.size(); ++i) {
            if (((SheetRule) records.get(i)).index == ref) {
                if (recordList == null) {
                    recordList = new ArrayList();
                }
                recordList.add(records.get(i));
            }
        }
        return recordList;
    }

    /**
     * The region slot named by record.type must already exist through addReference, since it is
     * read before the record is stored. The full sort after each add keeps the order that the
     * binary search in collectRecords needs.
     */
    public final void insertRecord(SheetRule record, boolean checkDuplicate) {
        if (checkDuplicate && records.contains(record)) {
            return;
        }
        CellRegion k = (CellRegion) references.get(record.type);
        CellRange ranges = CellRangeUtil.mergeRanges(k.getBoundedRanges());
        if (this.ranges == null) {
            this.ranges = ranges;
        } else {
            this.ranges.unionWith(ranges);
        }

        records.add(record);
        Collections.sort(records);
    }

    /**
     * maxLevel becomes the largest id, or 0 when there are no rules or no id is above 0.
     */
    public final void updateMaxLevel() {
        maxLevel = 0;

        for (int i = 0; i < records.size(); ++i) {
            int ref = ((SheetRule) records.get(i)).id;
            if (ref > maxLevel) {
                maxLevel = ref;
            }
        }
    }

    private CellRange extraRanges = new CellRange();

    // Gives records without a level (-1) new levels, then reverses the order of all levels.
    public final void normalizeLevels() {
        int maxValue = -1;
        boolean needFix = false;

        for (int i = 0; i < records.size(); ++i) {
            int id = ((SheetRule) records.get(i)).id;
            if (id == -1) {
                needFix = true;
            }
            maxValue = Math.max(maxValue, id);
        }

        // With no rules, or when the largest id is -1, maxLevel starts from 0, so unleveled rules
        // are numbered from 1.
        if (maxValue == -1) {
            maxLevel = 0;
        } else {
            maxLevel = maxValue;
        }

        if (needFix) {
            for (int i = 0; i < records.size(); ++i) {
                if (((SheetRule) records.get(i)).id == -1) {
                    ((SheetRule) records.get(i)).id = ++maxLevel;
                }
            }
        }

        // The distinct ids are mapped onto the same set in reverse order; for ids 3, -1, 5 the -1
        // first becomes 6, then 3 becomes 6, 5 stays 5 and 6 becomes 3. A single rule is left as
        // is.
        if (records.size() > 1) {
            List<Integer> allIds = new ArrayList(records.size());

            for (int i = 0; i < records.size(); ++i) {
                if (allIds.indexOf(((SheetRule) records.get(i)).id) == -1) {
                    allIds.add(((SheetRule) records.get(i)).id);
                }
            }

            Collections.sort(allIds);
            List<Integer> reversed = new ArrayList(allIds.size());
            reversed.addAll(allIds);
            Collections.sort(reversed, Collections.reverseOrder());

            for (int i = 0; i < records.size(); ++i) {
                int pos = allIds.indexOf(((SheetRule) records.get(i)).id);
                ((SheetRule) records.get(i)).id = reversed.get(pos).intValue();
            }

        }
    }
}
