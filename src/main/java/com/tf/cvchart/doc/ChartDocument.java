package com.tf.cvchart.doc;

import com.tf.base.TFLog;
import com.tf.cvchart.doc.exception.ReferenceFunctionException;
import com.tf.cvchart.doc.rec.AxesUsedRec;
import com.tf.cvchart.doc.rec.ChartBarFlagsRec;
import com.tf.cvchart.doc.rec.ChartFlagRec;
import com.tf.cvchart.doc.rec.ShapeDataRec;
import com.tf.cvchart.doc.rec.ValueRec;
import com.tf.cvchart.doc.util.ChartItemNames;
import com.tf.cvchart.doc.util.ChartSeriesUtil;
import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.CellRegion;
import com.tf.spreadsheet.doc.Sheet;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.format.FormatEntry;

import java.util.ArrayList;

/**
 * Represents all the models of the chart.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class ChartDocument extends ChartModelBase {

    /** The chart group list */
    public ArrayList series = new ArrayList(2);

    /** The group of <code>ChartData</code>s. */
    ChartElementList entries = new ChartElementList();

    /** The data series set. */
    public BackgroundFillStyleListHandler dataSeriesSet = new BackgroundFillStyleListHandler(this);

    /** The chart style record. */
    public ChartBarFlagsRec chartStyle = new ChartBarFlagsRec();

    /** The chart information record. */
    public AxesUsedRec chartInfo = new AxesUsedRec();

    /** The model of the primary group. */
    public DataLabelModel primaryGroup = new DataLabelModel(this);

    /** The model of the secondary group. */
    public DataLabelModel secondaryGroup;

    /** The trend line */
    public ChartSeries trendLine;

    /** The plot area options. */
    public ChartOptions plotArea;

    /** The chart data grid */
    public DataGrid dataGrid;

    /** Resolves the cell references of the chart. */
    public FormulaValueResolver cellSource;

    public ChartContainer chartBook;

    /**
     * Constructs a <code>ChartDocument</code> object.
     */
    public ChartDocument() {
        // A new document gets a ValueRec so that isShowLegend can read its visible flag without a
        // null check.
        primaryGroup.labelFormat.indexInfo = new ValueRec();
        primaryGroup.labelRecord.textType = 2;
    }

    private static boolean hasReference(ShapeDataRec titleRecord) {
        // This check accepts null. A record counts as a reference only when it carries formula
        // bytes.
        return titleRecord != null && titleRecord.dataBytes != null;
    }

    /**
     * Returns <code>true</code> if this <code>ChartDocument</code> contains the data
     * grid reference; otherwise <code>false</code>. 
     * @param titleRecord - <code>ShapeDataRec</code> to be evaluated.
     * @return <code>true</code> if this <code>ChartDocument</code> contains the data
     * grid reference; otherwise <code>false</code>. 
     */
    private boolean isDataGridRef(ShapeDataRec titleRecord) {
        // The record must not be null. autoFormat 1 selects the data grid, and only when a grid
        // exists.
        return titleRecord.autoFormat == 1 && dataGrid != null;
    }

    /**
     * Returns <code>true</code> if the record is a range reference with data;
     * otherwise <code>false</code>. 
     * @param titleRecord - <code>ShapeDataRec</code> to be evaluated.
     * @return <code>true</code> if the record is a range reference with data;
     * otherwise <code>false</code>. 
     */
    private static boolean isRangeRef(ShapeDataRec titleRecord) {
        // The record must not be null. autoFormat 2 together with formula bytes marks a range.
        return titleRecord.autoFormat == 2 && titleRecord.dataBytes != null;
    }

    /**
     * Returns double array represented by parameters.
     * @param  titleRecord - <code>ShapeDataRec</code> record.
     * @return double array represented by parameters.
     */
    private Double[] evaluateNumbers(ShapeDataRec titleRecord) {

        byte bytes[] = titleRecord.dataBytes;

        // The second argument is always false here, unlike getValues, which passes on its caller's
        // flag.
        return cellSource.evaluateNumbers(bytes, false);

    }

    /**
     * Returns array of labels represented by parameters.
     * @param index        - data label index.
     * @param makeDefault  - <code>true</code> to number the labels when none are found.
     * @param titleRecord  - <code>ShapeDataRec</code> to be evaluated.
     * @param doc          - the spreadsheet document.
     * @return the array of labels, or <code>null</code>.
     */
    private String[] resolveLabels(int index, boolean makeDefault, ShapeDataRec titleRecord,
            SpreadsheetDocument doc) {
        String texts[] = null;

        boolean isSeriesAligned = ChartSeriesUtil.isSeriesAligned(doc, this);

        // Get categories from the grid data table
        if (isDataGridRef(titleRecord)) {
            // Grid labels always come from holder 2 at the given index.
            texts = dataGrid.getTexts(index);
        } else if (hasReference(titleRecord)) {
            try {
                texts = cellSource.evaluateStrings(titleRecord.dataBytes, isSeriesAligned);
            } catch (ReferenceFunctionException ex) {
                // Error type 4 falls back to the grid texts. Any other error leaves texts null,
                // which the default numbering below may replace.
                int error = ex.getErrorType();
                if (error == 4) {
                    texts = dataGrid.getTexts(index);
                }
            }
        }

        // Numbering starts at 1 and runs to the largest header count among the entries, so a
        // maximum of 3 gives "1", "2", "3". An empty array is not null and is returned as is.
        if (makeDefault && texts == null) {
            int sz = getMaxRank();
            texts = new String[sz];

            for (int i = 0; i < sz; ++i) {
                texts[i] = String.valueOf(i + 1);
            }
        }

        return texts;
    }

    /**
     * Returns the byte value of the series flag for the series with the given Id.
     * @param index - the Id of the series for which the 'chartTypeCode'
     * value is required.
     * @return the byte value of the series flag.
     */
    public final byte getSeriesFlag(short index) {
        // 0 is returned when no group holds a series with this id.
        byte flag = 0;
        SeriesModel group = findSeries(index);
        if (group != null) {
            flag = group.chartTypeCode;
        }
        return flag;
    }

    /**
     * Create an instance.
     */
    protected ChartDocument createInstance() {
        return new ChartDocument();
    }

    /**
     * Returns the <code>ChartGroupModel</code> at the specified index from this <code>ChartDocument</code>.
     * @param index The index of <code>ChartGroupModel</code> element to be fetched
     * from the current <code>ArrayList</code> series.
     * @return the <code>ChartGroupModel</code> at the specified index from this <code>ChartDocument</code>.
     */
    public final ChartGroupModel getSeries(int index) {
        return (ChartGroupModel) series.get(index);
    }

    /**
     * Gets the <code>PlotGroupModel</code> at the specified row and column.
     * @param row    - the row offset
     * @param index  - the column offset specified by row.
     * @return the <code>PlotGroupModel</code> at the specified row and column.
     */
    public final PlotGroupModel getEntry(int row, int index) {
        return entries.findChart(row, index);
    }

    /**
     * Gets the label of a series.
     * @param doc         - the spreadsheet document.
     * @param index       - index of the series.
     * @param makeDefault - <code>true</code> to build a default label when none is found.
     * @return label of the series
     */
    public final String getLabel(SpreadsheetDocument doc, int index, boolean makeDefault) {
        String texts[] = null;
        ChartData entry = getEntryAt(index);
        ShapeDataRec titleRecord = entry == null ? null : entry.sourceRecord;
        String label;

        // A formula reference takes priority over the record text, even when its evaluation yields
        // nothing.
        if (hasReference(titleRecord)) {

            boolean isSeriesAligned = ChartSeriesUtil.isSeriesAligned(doc, this);
            try {
                texts = cellSource.evaluateStrings(titleRecord.dataBytes, isSeriesAligned);
            } catch (ReferenceFunctionException ex) {
                // Evaluation errors are only logged, and the label then becomes empty.
                TFLog.debug(TFLog.Category.CHART, ex.getMessage(), ex);
            }

            label = "";
            if (texts != null) {
                // A single null or empty text gives an empty label. Otherwise every text is
                // followed by a space, so "A" and "B" give "A B ", and a null element is appended
                // as "null".
                if (texts.length == 1 && (texts[0] == null || texts[0].equals(""))) {
                    label = "";
                } else {
                    label = "";
                    for (int i = 0; i < texts.length; i++) {
                        label = label + texts[i] + " ";
                    }
                }
            } else {
                label = "";
            }

        } else if (entry != null && entry.chartRecord != null) {
            label = entry.chartRecord.text;
        } else if (makeDefault) {
            // At this point entry is null or has no chartRecord.
            entry = getEntryAt(index);

            if (entry == null) {
                // Without an entry the raw index is appended. With an entry, the group type plus
                // one is appended.
                label = ChartItemNames.commonItemNames[2]
                        + index;
            } else {
                label = ChartItemNames.commonItemNames[2]
                        + (entry.getGroupType() + 1);
            }
        } else {
            // null means no label was found and no default was requested.
            label = null;
        }

        return label;
    }

    /**
     * Returns a cell's format index
     * @param bytes  the formula's bytes to evaluate.
     * @param index  the offset of the cell in the referenced range
     * @return a cell's format index.
     */
    public final short readCellValue(byte bytes[], int index) {
        FormulaValueResolver resolver = cellSource;
        short formatIndex;
        // 0 is returned whenever no cell can be located: there are no bytes, the decoded reference
        // is not a region, or no sheet matches.
        if (bytes == null) {
            formatIndex = 0;
        } else {
            Object reference = resolver.workbook.getFormulas().getDecoder().decode(bytes);
            if (!(reference instanceof CellRegion)) {
                formatIndex = 0;
            } else {
                CellRegion region = (CellRegion) reference;
                Sheet sheet = resolver.workbook.getSheetOrNull(region.getSheetIndex(resolver.workbook));
                // Only the first range of the region is read.
                CellRange range = region.getRange(0);
                if (sheet == null) {
                    formatIndex = 0;
                } else if (range.getDirection() == 1) {
                    // the range runs along the first coordinate
                    formatIndex = sheet.getCellAt(range.firstRow + index, range.firstCol).getXfIndex();
                } else {
                    // Otherwise index moves along the columns. For a range starting at row 3,
                    // column 2 with index 4, direction 1 reads row 7, column 2, and this branch
                    // reads row 3, column 6.
                    formatIndex = sheet.getCellAt(range.firstRow, range.firstCol + index).getXfIndex();
                }
            }
        }
        return formatIndex;
    }

    /**
     * Adds the <code>ChartData</code> to this <code>ChartDocument</code>.
     * @param d the <code>ChartData</code> object.
     */
    public final void addEntry(ChartData d) {
        ChartElementList list = entries;
        // secondaryRef is tested first, so an entry with both refs goes to secondaryElements.
        // getSecondaryEntry and getSecondaryEntries read tertiaryElements, while getTertiaryEntry
        // and getTertiaryEntries read secondaryElements.
        if (d.legendRecord != null) {
            list.secondaryElements.add(d);
        } else if (d.labelRecord != null) {
            list.tertiaryElements.add(d);
        } else {
            list.primaryElements.add(d);
        }
    }

    /**
     * Adds <code>ChartSeries</code> to this <code>ChartDocument</code>.
     * @param trend - the <code>ChartSeries</code> to add.
     */
    public final void addDataLabel(ChartSeries trend) {
        entries.putCell(trend);
    }

    /**
     * Adds <code>ChartGroupModel</code> to this <code>ChartDocument</code>.
     * @param group - the <code>ChartGroupModel</code> to add.
     */
    public final void addSeries(ChartGroupModel group) {
        series.add(group);
    }

    /**
     * Adds the <code>PlotGroupModel</code> to this <code>ChartDocument</code>.
     * @param d the <code>PlotGroupModel</code> object.
     */
    public final void addPoint(PlotGroupModel d) {
        entries.putChart(d);
    }

    /**
     * Sets the list of the <code>ChartData</code>.
     * @param entries - the list of the <code>ChartData</code>.
     */
    public final void setEntries(ArrayList entries) {
        // The given list itself becomes the primary list, so later addEntry calls add to it.
        this.entries.primaryElements = entries;
    }

    /**
     * Returns <code>true</code> if the given name is valid; otherwise <code>false</code>.
     * @param text the text of the label
     * @return <code>true</code> if the given name is valid; 
     * otherwise <code>false</code>.
     */
    public final boolean isValidName(String text) {
        // && binds tighter than ||. The result is true when trendLine has a formula and its flag
        // is set, regardless of text. It is also true when trendLine exists, its flag is set, its
        // options are present and not hidden, and text is non-empty.
        return ChartSeries.hasFormula(trendLine) && ChartFlagRec.isFlagSet(trendLine.cellRef) || trendLine != null
                && ChartFlagRec.isFlagSet(trendLine.cellRef) && trendLine.chartOptions != null
                && !trendLine.chartOptions.autoColor && text != null && !text.equals("");
    }

    /**
     * Returns an array of <code>Double</code> that represents the 
     * specified series.
     * @param index                  the index of the specified series
     * @param intExtrapolateByRankOf passed on to the evaluation of the reference
     * @return an array of <code>Double</code>. 
     */
    public final Double[] getValues(int index, boolean intExtrapolateByRankOf) {

        Double values[] = null;

        // index must address an existing primary entry.
        ChartData entry = getEntryAt(index);
        ShapeDataRec validationRecord = entry.titleRecord;

        // A later series without formula bytes borrows the record of series 0.
        if (validationRecord.dataBytes == null && index > 0) {
            entry = getEntryAt(0);
            validationRecord = entry.titleRecord;
        }

        if (isDataGridRef(validationRecord)) {
            // Grid values come from holder 2 at this series index.
            values = dataGrid.getNumbers(2, index);
        } else if (validationRecord.dataBytes != null) {
            try {
                values = cellSource.evaluateNumbers(validationRecord.dataBytes,
                        intExtrapolateByRankOf);
            } catch (ReferenceFunctionException ex) {
                int intType = ex.getErrorType();
                // Only error type 4 falls back to the grid. Other errors leave the result null.
                if (intType == 4) {
                    values = dataGrid.getNumbers(2, index);
                }

            }
        } else {
            // Uses the values of an earlier series with the same legend index.
            ShapeDataRec titleRecord = validationRecord;
            // This branch is reached only when this record has no bytes and, for index > 0, series
            // 0 has none either. The legend index is taken from the requested series itself.
            int legend1 = getEntryAt(index).legend.index;
            // Earlier series are tried in order. The first with the same legend index whose
            // evaluation succeeds supplies the values; failures are logged and skipped.
            for (int i = 0; i < index; i++) {
                // If the data series has the same index, use only the first one.
                ChartData entry2 = getEntryAt(i);
                int legend2 = entry2.legend.index;
                if (legend1 == legend2) {
                    titleRecord = entry2.titleRecord;
                    if (titleRecord != null) {
                        try {
                            values = cellSource.evaluateNumbers(titleRecord.dataBytes,
                                    intExtrapolateByRankOf);
                            break;
                        } catch (ReferenceFunctionException ex) {
                            TFLog.debug(TFLog.Category.CHART, ex.getMessage(), ex);
                        }
                    }
                }
            }
        }

        return values;
    }

    /**
     * Returns label array of data labels for the specified series.
     * @param index               the index of the specified series
     * @param isDefault           if true, number the labels when none are found
     * @param doc                 the document containing the spreadsheet
     * @return label array of data labels for the specified series.
     */
    public final String[] getLabels(int index, boolean isDefault, SpreadsheetDocument doc) {
        ChartData entry = getEntryAt(index);
        // The entry must exist, because getEntryAt returns null for an empty list.
        ShapeDataRec titleRecord = entry.titleRecord;
        return resolveLabels(index, isDefault, titleRecord, doc);
    }

    /**
     * Returns the category text.
     * @param ref      the <code>IndexedRef</code> that contains data
     * @param catIndex the index of category
     * @param xlStyleNames other parameter
     * @param doc      the document containing the spreadsheet  
     * @return the category text.
     */
    public final String[] getCategoryText(IndexedRef ref, short catIndex,
            boolean xlStyleNames, SpreadsheetDocument doc) {
        String texts[] = null;
        ShapeDataRec categoryRef = ref.reference.titleRecord;
        // Grid and formula categories are read at ref.index, with no default numbering.
        if (isDataGridRef(categoryRef) || hasReference(categoryRef)) {
            return resolveLabels(ref.index, false, categoryRef, doc);
        } else {
            int labels = ref.reference.header.rowOffset;
            texts = new String[labels];

            for (int i = 0; i < labels; ++i) {
                // Each label is the number i + 1 formatted with cell format catIndex, or with
                // format 0 when catIndex is past the last format. With 5 formats, catIndex 7 uses
                // format 0.
                char numbers[] = doc.defaultFormat.formatValueChecked(((FormatEntry) doc.cellXfs.get((int) ((doc.cellXfs.getSize() - 1 < catIndex)
                        ? 0
                        : catIndex))).bytes, i + 1, doc.getState().getDateMode(), xlStyleNames);
                // A null formatting result gives an empty label.
                texts[i] = numbers == null ? "" : new String(numbers);
            }
        }

        return texts;
    }

    /**
     * Returns the index of <code>ChartData</code> in the tertiaryElements list,
     * shifted by the number of primary entries.
     * @param entry the <code>ChartData</code> object.
     * @return the index of <code>ChartData</code>, counted after the primary entries.
     */
    public final int indexOf(ChartData entry) {
        ChartElementList list = entries;
        int size = list.tertiaryElements.size();
        int index = -1;
        for (int i = 0; i < size; i++) {
            // Matching uses equals, and the first equal entry wins.
            if (entry.equals((ChartData) list.tertiaryElements.get(i))) {
                index = i;
                break;
            }
        }
        // When the entry is not found, index stays -1 and the result is the primary count minus
        // one: 3 primary entries give 2.
        return index + entries.primaryElements.size();
    }

    /**
     * Gets the <code>ChartData</code> at the specified row.
     * @param index - the offset to points array.
     * @return the <code>ChartData</code> at the specified row.
     */
    public final ChartData getEntryAt(int index) {
        ChartElementList list = entries;
        // null is returned only for an empty list. Otherwise an index out of range throws
        // IndexOutOfBoundsException.
        return list.primaryElements.size() == 0 ? null : (ChartData) list.primaryElements.get(index);
    }

    /**
     * Gets the first line of series.
     * @return the <code>ChartSeries</code> value
     */
    public final ChartSeries getPrimaryLine() {
        return primaryGroup.labelFormat;
    }

    /**
     * Gets the <code>ChartSeries</code> at the specified row and column.
     * @param row    - the row offset.
     * @param column - the column offset.
     * @return the <code>ChartSeries</code> at the specified row and column.
     */
    public final ChartSeries getTrendAt(int row, int column) {
        return entries.findCellAt(row, column);
    }

    /**
     * Gets the <code>SeriesModel</code> with the specified series Id value.
     * @param id - the series Id value.
     * @return the <code>SeriesModel</code> with the specified series Id value.
     */
    public final SeriesModel findSeries(short id) {
        // Groups are searched in list order, and the first match wins.
        for (int i = 0; i < series.size(); i++) {
            SeriesModel s = getSeries(i).findSeriesById(id);
            if (s != null) {
                return s;
            }
        }
        return null;
    }

    /**
     * Removes the <code>ChartSeries</code> from cell table.
     * @param trend - the <code>ChartSeries</code> value.
     */
    public final void removeTrend(ChartSeries trend) {
        entries.cellElements.remove(trend);
    }

    /**
     * Removes the <code>PlotGroupModel</code> from chart table.
     * @param d - the <code>PlotGroupModel</code> object.
     */
    public final void removePoint(PlotGroupModel d) {
        entries.chartElements.remove(d);
    }

    /**
     * Returns the <code>ChartData</code> at the specified index of the tertiaryElements list.
     * @param index - the index of <code>ChartData</code>.
     * @return the <code>ChartData</code> at the specified index.
     */
    public final ChartData getSecondaryEntry(int index) {
        return (ChartData) entries.tertiaryElements.get(index);
    }

    /**
     * Returns the primary list of <code>ChartData</code>.
     * @return the primary the <code>ChartData</code>.
     */
    public final ArrayList getEntries() {
        return entries.primaryElements;
    }

    /**
     * Adds the <code>ChartSeries</code> to this <code>ChartDocument</code>.
     * @param trend - the <code>ChartSeries</code> value.
     */
    public final void addTrendLine(ChartSeries trend) {
        entries.pendingElements.add(trend);
    }

    @Override
    public Object clone() {
        // createInstance lets a subclass produce a copy of its own type.
        ChartDocument doc = createInstance();

        // The resolver and the container are shared with the copy, not copied.
        doc.cellSource = cellSource;
        doc.chartBook = chartBook;

        doc.dataSeriesSet = (BackgroundFillStyleListHandler) dataSeriesSet.createCopy(doc);

        // addEntry routes each copy again by its refs. Order within each list is kept.
        for (int i = 0; i < entries.primaryElements.size(); ++i) {
            doc.addEntry((ChartData) ((ChartData) entries.primaryElements.get(i)).createCopy(doc));
        }

        for (int i = 0; i < entries.tertiaryElements.size(); ++i) {
            doc.addEntry((ChartData) ((ChartData) entries.tertiaryElements.get(i)).createCopy(doc));
        }

        for (int i = 0; i < entries.secondaryElements.size(); ++i) {
            doc.addEntry((ChartData) ((ChartData) entries.secondaryElements.get(i)).createCopy(doc));
        }

        doc.chartStyle = (ChartBarFlagsRec) chartStyle.clone();

        // When primaryGroup is null, the copy keeps the group its constructor made.
        if (primaryGroup != null) {
            doc.primaryGroup = (DataLabelModel) primaryGroup.createCopy(doc);
        }

        if (secondaryGroup != null) {
            doc.secondaryGroup = (DataLabelModel) secondaryGroup.createCopy(doc);
        }

        doc.chartInfo = (AxesUsedRec) chartInfo.clone();

        for (int i = 0; i < series.size(); ++i) {
            doc.addSeries((ChartGroupModel) ((ChartGroupModel) series.get(i)).createCopy(doc));
        }

        if (trendLine != null) {
            doc.trendLine = (ChartSeries) trendLine.createCopy(doc);
        }

        if (plotArea != null) {
            doc.plotArea = (ChartOptions) plotArea.createCopy(doc);
        }

        // Cell and chart elements are added back through putCell and putChart.
        for (int i = 0; i < entries.cellElements.size(); ++i) {
            doc.addDataLabel((ChartSeries) ((ChartSeries) entries.cellElements.get(i)).createCopy(doc));
        }

        for (int i = 0; i < entries.chartElements.size(); ++i) {
            doc.addPoint((PlotGroupModel) ((PlotGroupModel) entries.chartElements.get(i)).createCopy(doc));
        }

        for (int i = 0; i < entries.pendingElements.size(); ++i) {
            doc.addTrendLine((ChartSeries) ((ChartSeries) entries.pendingElements.get(i)).createCopy(doc));
        }

        if (dataGrid != null) {
            // The grid is copied cell by cell.
            doc.dataGrid = (DataGrid) dataGrid.clone();
        }

        return doc;
    }

    /**
     * Returns the array list of the <code>ChartData</code>.
     * @return the array list of the <code>ChartData</code>.
     */
    public final ArrayList getSecondaryEntries() {
        return entries.tertiaryElements;
    }

    /**
     * Returns array indexes of the <code>ChartData</code> for the specified
     * chart type.
     * @param groupType  - the type/group.
     * @return array indexes of the <code>ChartData</code>.
     */
    public final ArrayList getFilteredEntries(int groupType) {
        return entries.filterByType(entries.tertiaryElements, groupType, (byte) 1);
    }

    /**
     * Returns the <code>ChartData</code> at the specified index of the secondaryElements list.
     * @param i - the index of <code>ChartData</code>.
     * @return the <code>ChartData</code>.
     */
    public final ChartData getTertiaryEntry(int i) {
        return (ChartData) entries.secondaryElements.get(i);
    }

    /**
     * Returns the array list of the <code>ChartData</code>.
     * @return the array list of the <code>ChartData</code>.
     */
    public final ArrayList getTertiaryEntries() {
        return entries.secondaryElements;
    }

    /**
     * Gets the array list of <code>PlotGroupModel</code> points.
     * @return the array list of <code>PlotGroupModel</code> points.
     */
    public final ArrayList getPoints() {
        return entries.chartElements;
    }

    /**
     * Returns chart types for the specified type of secondary series.
     * @param type - the type of the series group.
     * @return chart types for the specified type of secondary series.
     */
    public final ArrayList getFilteredSeriesEntries(int type) {
        return entries.filterByType(entries.secondaryElements, type,
                (byte) 1);
    }

    /**
     * Gets the <code>PlotGroupModel</code> at the specified index from this <code>ChartDocument</code>.
     * @param index - The index of the element to be fetched
     * @return the <code>PlotGroupModel</code>.
     */
    public final PlotGroupModel getPointAt(int index) {
        return entries.getChartAt(index);
    }

    /**
     * Gets the list of <code>ChartSeries</code>.
     * @return list of <code>ChartSeries</code> objects.
     */
    public final ArrayList getTrendLines() {
        return entries.cellElements;
    }

    /**
     * Gets the available count of <code>ChartData</code>.
     * @return the available count of <code>ChartData</code>.
     */
    public final int getEntryCount() {
        return entries.primaryElements.size();
    }

    /**
     * Gets the <code>ChartSeries</code> at the specified index.
     * @param index - index
     * @return the <code>ChartSeries</code> at the specified index.
     */
    public final ChartSeries getTertiaryTrend(int index) {
        return entries.getCellByIndex(index);
    }

    /**
     * Gets the count of <code>ChartSeries</code> objects.
     * @return the count of <code>ChartSeries</code> objects.
     */
    public final int getTrendCount() {
        return entries.size();
    }

    /**
     * Gets the <code>ChartSeries</code> at the specified index.
     * @param index - the offset to POINT array.
     * @return the <code>ChartSeries</code>.
     */
    public final ChartSeries getTrendLineAt(int index) {
        return entries.getPointAt(index);
    }

    public final SeriesModel findFirstSeriesStyle() {
        SeriesModel series = null;
        // This returns the first series, across groups in list order, that has an axis format, or
        // null if none has one.
        for (int k = 0, kend = this.series.size(); k < kend; ++k) {
            for (int i = 0; i < getSeries(k).seriesList.size(); ++i) {
                series = getSeries(k).getSeries(i);

                if (series != null && series.axisFormat != null)
                    return series;
            }
        }
        return null;
    }

    /**
     * Gets the label <code>ChartSeries</code> list matching the specified index.
     * @param index - other parameter.
     * @return the label <code>ChartSeries</code> list matching the specified index.
     */
    public final ArrayList getLabelEntries(int index) {
        return entries.filterByType(entries.cellElements, index, (byte) 3);
    }

    /**
     * Gets the <code>ChartSeries</code> with the specified index.
     * @param index - other parameter
     * @return the <code>ChartSeries</code> with the specified index.
     */
    public final ChartSeries findTrendById(int index) {
        for (int i = 0; i < entries.pendingElements.size(); ++i) {
            ChartSeries trend = (ChartSeries) entries.pendingElements.get(i);
            // Only trend lines added by addTrendLine are searched. The first with a matching
            // cellRef id wins.
            if (trend.cellRef.startIndex == index) {
                return trend;
            }
        }
        return null;
    }

    public final AxisFormatModel getFirstSeriesFormat() {
        SeriesModel series = findFirstSeriesStyle();
        return series != null
                ? series.axisFormat
                : null;
    }

    public final short getFirstIndex() {
        return primaryGroup.getLabelType();
    }

    /**
     * Returns an array of <code>Double</code> for marker values.
     * @param index - the index of the series.
     * @return a array of <code>Double</code> for marker values.
     */
    public final Double[] getMarkerValues(int index) {

        Double values[] = null;

        // Marker values use the entry's valueRecord and grid holder 1.
        ShapeDataRec titleRecord = getEntryAt(index).valueRecord;

        if (isDataGridRef(titleRecord)) {
            values = dataGrid.getNumbers(1, index);
        } else if (isRangeRef(titleRecord)) {
            try {
                // The range path requires autoFormat 2, unlike getValues, which only needs formula
                // bytes.
                values = evaluateNumbers(titleRecord);
            } catch (ReferenceFunctionException ex) {
                int intType = ex.getErrorType();
                // Only error type 4 falls back to the grid.
                if (intType == 4) {
                    values = dataGrid.getNumbers(1, index);
                }
            }
        }

        return values;
    }

    public final boolean isShowLegend() {
        return primaryGroup.labelFormat.indexInfo.valid;
    }

    /**
     * Returns an array of <code>Double</code> representing a selected row or column
     * of the data series.
     * @param index               the index of the series
     * @return array of <code>Double</code> representing a selected row or column
     */
    public final Double[] getErrorValues(int index) {

        Double values[] = null;

        // Error values use the entry's flagRecord and grid holder 3.
        ShapeDataRec titleRecord = getEntryAt(index).flagRecord;

        if (isDataGridRef(titleRecord)) {
            values = dataGrid.getNumbers(3, index);
        } else if (isRangeRef(titleRecord)) {
            try {
                values = evaluateNumbers(titleRecord);
            } catch (ReferenceFunctionException ex) {
                int intType = ex.getErrorType();
                if (intType == 4) {
                    values = dataGrid.getNumbers(3, index);
                }
            }
        }

        return values;
    }

    /**
     * Gets the max <code>ChartData</code> with rank.
     * @return the max <code>ChartData</code> with rank.
     */
    public final int getMaxRank() {
        int entryCount = getEntryCount();
        int maxRank = 0;
        for (int i = 0; i < entryCount; ++i) {
            // The result is 0 when there are no entries.
            maxRank = Math.max(maxRank, getEntryAt(i).header.rowOffset);
        }

        return maxRank;
    }


    /**
     * Returns the axis group at the given index; the same group as {@link #getSeries(int)}.
     */
    public final ChartGroupModel getChartGroup(int index) {
        return getSeries(index);
    }

    /** Returns the number of data series. */
    public final int getSeriesCount() {
        return getEntryCount();
    }

    /** Returns the data series at the given index. */
    public final ChartData getSeriesData(int index) {
        return getEntryAt(index);
    }

    /** Returns the list of data series. */
    public final ArrayList getSeriesList() {
        return getEntries();
    }

    /** Returns the series that carry a trend line record. */
    public final ArrayList getTrendlines() {
        return getTertiaryEntries();
    }

    public final ChartData getTrendlineSeries(int index) {
        return getTertiaryEntry(index);
    }

    /** Returns the trend line series, as getTrendlines. */
    public final ArrayList getChartDataList() {
        return getTertiaryEntries();
    }

    public final ChartData getChartData(int index) {
        return getTertiaryEntry(index);
    }

    /** Returns the series that carry an error bar record. */
    public final ArrayList getErrorBars() {
        return getSecondaryEntries();
    }

    public final ChartData getErrorBarSeries(int index) {
        return getSecondaryEntry(index);
    }

    /** Returns the error bar series of the series with the given index. */
    public final ArrayList getErrorBars(int seriesIndex) {
        return getFilteredEntries(seriesIndex);
    }

    /**
     * Returns the chart format with the given drawing order, or null.
     */
    public final SeriesModel getSeriesModel(short order) {
        return findSeries(order);
    }

    /** Returns the chart format with the given drawing order, as getSeriesModel. */
    public final SeriesModel getChartFormat(short order) {
        return findSeries(order);
    }

    /** Returns the number of chart formats in all axis groups. */
    public final int getSeriesModelCount() {
        int count = 0;
        for (int i = 0; i < series.size(); i++) {
            count += getSeries(i).seriesList.size();
        }
        return count;
    }

    /** Returns the legend, which the first chart format that has one holds, or null. */
    public final AxisFormatModel getLegend() {
        return getFirstSeriesFormat();
    }

    /** Returns the legend, as getLegend. */
    public final AxisFormatModel getAxisFormat() {
        return getFirstSeriesFormat();
    }

    /** Returns the data label text of all points of the given series, or null. */
    public final ChartSeries getDataLabelText(int seriesIndex) {
        return getTrendLineAt(seriesIndex);
    }

    /** Returns the data label text of the given point (-1 for all points) of a series, or null. */
    public final ChartSeries getDataLabel(int seriesIndex, short pointIndex) {
        return getTrendAt(seriesIndex, pointIndex);
    }

    /** Returns the data label texts of the given series. */
    public final ArrayList getDataLabelTexts(int seriesIndex) {
        return getLabelEntries(seriesIndex);
    }

    /**
     * Returns the drawing of this chart (the shapes drawn over it), or null when it has none.
     */
    public final com.tf.drawing.DrawingLayer getDrawingLayer() {
        return chartBook;
    }

    /** Number of categories of the first series. */
    public final int getRange() {
        return getEntryCount() == 0 ? 0 : getEntryAt(0).header.rowOffset;
    }
}
