package com.tf.cvchart.doc;

import com.tf.cvchart.doc.rec.ChartFlagRec;
import com.tf.cvchart.doc.rec.ChartSeriesFormatRec;
import com.tf.cvchart.doc.rec.ChartStringRec;
import com.tf.cvchart.doc.rec.PosRec;
import com.tf.cvchart.doc.rec.ShapeDataRec;
import com.tf.cvchart.doc.rec.ValueRec;

import java.util.ArrayList;

/**
 * has chart series data
 */
public final class ChartSeries extends ChartRecordCopier {

	public ChartSeriesFormatRec chartOptions;
	public PosRec format;
	public com.tf.spreadsheet.doc.text.TextRun[] textRuns;

	public ShapeDataRec flags;

	private ChartStringRec formula; // null means this series has no formula.

	public LegendModel seriesLabel;

	public ValueRec indexInfo;

	public ChartFlagRec cellRef;

	public PlotGroupModel errorBars;

	/**
	 * Creates a series with default series options.
	 * 
	 * @param doc
	 */
	public ChartSeries(ChartDocument doc) {
		// Default series options come from a fresh ChartSeriesFormatRec; position and shape data
		// are filled in by the next constructor.
		this(doc, new ChartSeriesFormatRec());
	}

	/**
	 * Creates a series with default position and shape data.
	 * 
	 * @param doc
	 * @param cso
	 */
	public ChartSeries(ChartDocument doc, ChartSeriesFormatRec cso) {
		// Every series built through the shorter constructors starts with PosRec(2, 2) and
		// ShapeDataRec(0).
		this(doc, cso, new PosRec((short) 2, (short) 2), new ShapeDataRec((byte) 0));
	}

	/**
	 * Constructor
	 * 
	 * @param doc
	 * @param cso
	 * @param pos
	 *            A POS record.
	 * @param shtFlg
	 *            The shape data record.
	 */
	public ChartSeries(ChartDocument doc, ChartSeriesFormatRec cso, PosRec pos, ShapeDataRec shtFlg) {
		super(doc);

		chartOptions = cso;

		format = pos;
		flags = shtFlg;
	}

	/**
	 * @return the formula record, or null if this series has none
	 */
	public final ChartStringRec getFormula() {
		return formula;
	}

	/**
	 * @see com.tf.cvchart.doc.ChartRecordCopier#createCopy(ChartDocument)
	 */
	@Override
	public final Object createCopy(ChartDocument doc) {
		// Starts from a default series, so fields not set below (seriesLabel, cellRef, errorBars
		// and so on) stay null unless this series has them. Records are cloned and child models
		// are copied into doc rather than passed by reference.
		ChartSeries cs = new ChartSeries(doc);

		// chartOptions, format and flags are cloned without a null check, so they must be set on
		// any series that is copied.
		cs.chartOptions = (ChartSeriesFormatRec) chartOptions.clone();

		cs.format = (PosRec) format.clone();
		if (indexInfo != null)
			cs.indexInfo = (ValueRec) indexInfo.clone();
		if (textRuns != null) {
			cs.textRuns = new com.tf.spreadsheet.doc.text.TextRun[textRuns.length];
			for (int i = 0; i < textRuns.length; i++)
				cs.textRuns[i] = new com.tf.spreadsheet.doc.text.TextRun(textRuns[i].charPos,
						textRuns[i].charPos, textRuns[i].fontIndex);
		}
		cs.flags = (ShapeDataRec) flags.clone();
		if (formula != null) {
			cs.formula = (ChartStringRec) formula.clone();
		}
		if (seriesLabel != null) {
			cs.seriesLabel = (LegendModel) seriesLabel.createCopy(doc);
		}
		if (cellRef != null)
			cs.cellRef = (ChartFlagRec) cellRef.clone();
		if (errorBars != null) {
			cs.errorBars = (PlotGroupModel) errorBars.createCopy(doc);
		}
		return cs;
	}

	/**
	 * @param formula
	 */
	public final void setFormula(ChartStringRec formula) {
		this.formula = formula;
	}

	/**
	 * Tests if the cell reference of this series starts at the given row.
	 */
	public final boolean matchesRow(int rowIndex) {
		// A series without a cell reference never matches.
		return (cellRef != null && cellRef.startIndex == rowIndex);
	}

	/**
	 * Tests if the cell reference of this series matches the given row and column.
	 * 
	 * @param row 	A row value.
	 * @param col 	A column value.
	 * @return True if both values match. False otherwise.
	 */
	public final boolean matchesCell(int row, int col)
	{
		return (cellRef != null && cellRef.startIndex == row && cellRef.endIndex == col);
	}

	public final byte getType() {
		// The type is the low four bits of packed, so it lies in 0 to 15; packed 0x23 gives 3.
		return (byte) (this.chartOptions.packed & 0x0f);
	}

	/**
	 * Unlike matchesRow and matchesCell, getRow and getColumn require cellRef to be set.
	 */
	public final short getRow() {
		return this.cellRef.startIndex;
	}

	public final short getColumn() {
		return this.cellRef.endIndex;
	}
	
	/** returns true if the indexInfo is not null. */
	public static boolean hasIndexInfo(ChartSeries series)
	{
		return series != null && series.indexInfo != null;
	}
	
	/** returns true if the formula is not null. */
	public static boolean hasFormula(ChartSeries series)
	{
		return series != null && series.formula != null;
	}

	/**
	 * @return the index of the given chart series.
	 */
	public static short resolveIndex(ChartSeries series) {
		// Fallback order: the series' own index, then the index of an entry with the same cell
		// reference, then the primary group's legend index, then 0. The result is never -1.
		ChartSeries legend = series.context.primaryGroup.labelFormat;
		short ret = (series != null) ? series.getIndex() : -1;
		if (ret == -1) {
			ChartSeries matched = findMatching(series); // series with the same cell reference
			if (matched != null) {
				ret = matched.getIndex();
				if (ret != -1)
					return ret;
			}
			ret = legend.getIndex();
			if (ret == -1)
				ret = 0;
		}
		return ret;
	}

	/**
	 * @return the size of the series.
	 */
	public static short resolveSize(ChartSeries series) {
		ChartSeries legend = series.context.primaryGroup.labelFormat;
		short ret;
		// Size comes from this series when it has index info, otherwise from a matching entry that
		// has index info, otherwise from the legend's chartOptions.shortB.
		if (hasIndexInfo(series)) {
			ret = series.getSize();
		} else {
			ChartSeries matched = findMatching(series); // series with the same cell reference
			ret = (matched != null && hasIndexInfo(matched) ? matched.getSize() : legend.chartOptions.shortB);
		}
		return ret;
	}

	private short getIndex() {
		// -1 marks a series without index info; a stored value of -1 is treated the same way.
		return indexInfo != null ? indexInfo.value : (short) -1;
	}

	private short getSize() {
		return chartOptions != null && indexInfo != null ? chartOptions.shortB : (short) -1;
	}

	/**
	 * Returns true if the series is visible. i.e, indexInfo is valid.
	 */
	public static boolean isVisible(ChartSeries series) {
		ChartSeries legend = series.context.primaryGroup.labelFormat;
		ValueRec vr = series.indexInfo;
		// A series without index info takes the legend's, and when neither has any the series
		// counts as visible.
		if (vr == null)
			vr = legend.indexInfo;
		return vr == null ? true : vr.valid;
	}

	private static ChartSeries findMatching(ChartSeries series) {
		// Returns the first entry whose cellRef has the same flagValue, startIndex and endIndex.
		// If the series itself is in the list it can be the one returned.
		ArrayList entries = series.context.entries.cellElements;
		if (entries != null) {
			for (int j = 0; j < entries.size(); j++) {
				ChartSeries other = (ChartSeries) entries.get(j);
				if (other != null && other.cellRef != null) {
					if (series.cellRef != null
							&& (other.cellRef.flagValue == series.cellRef.flagValue
									&& other.cellRef.startIndex == series.cellRef.startIndex && other.cellRef.endIndex == series.cellRef.endIndex))
						return other;
				}
			}
		}
		return null;
	}
	
}
