/*
 * Keeps a chart's data label flags in step across chart-wide holders and per-series and per-point
 * records: five text flags (bold, italic, underline, strikethrough, outline), a line-hidden bit
 * and a separator string. Chart-wide state lives on the root series model from getChartRoot, in
 * one of its yErrorBars, xErrorBars or dataPoints holders, plus the OptionFlags of its plot area.
 * Per-target state lives in a ChartSeries from getSeriesRef, a PlotGroupModel from getSeriesPart
 * and a plot group from findPlotGroup, where a negative point index stands for the whole series.
 * Getters try the most specific record first and then fall back to series-level and chart-wide
 * values. Setters first capture the current state, then create missing records, write the new
 * value into each existing copy, drop records left with no flag on, and repeat the change for the
 * matching point records.
 */
package com.tf.cvchart.doc.util;

import com.tf.cvchart.doc.AxisItem;
import com.tf.cvchart.doc.ChartData;
import com.tf.cvchart.doc.ChartDocument;
import com.tf.cvchart.doc.ChartSeries;
import com.tf.cvchart.doc.DataLabelModel;
import com.tf.cvchart.doc.LegendModel;
import com.tf.cvchart.doc.PlotAreaModel;
import com.tf.cvchart.doc.PlotGroupModel;
import com.tf.cvchart.doc.SeriesModel;
import com.tf.cvchart.doc.rec.AnchorRec;
import com.tf.cvchart.doc.rec.ChartFlagRec;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.doc.rec.ChartSeriesFormatRec;
import com.tf.cvchart.doc.rec.ChartValueRangeRec;
import com.tf.cvchart.doc.rec.DataLabelRecord;
import com.tf.cvchart.doc.rec.DataPointRecord;
import com.tf.cvchart.doc.rec.FillEffectRec;
import com.tf.cvchart.doc.rec.LegendRecord;
import com.tf.cvchart.doc.rec.MarkerFormatRec;
import com.tf.cvchart.doc.rec.OptionFlags;
import com.tf.cvchart.doc.rec.SeriesLinkRecord;
import com.tf.cvchart.doc.rec.TextRec;
import com.tf.cvchart.doc.rec.TextRecord;
import com.tf.cvchart.doc.rec.ValueRec;
import com.tf.drawing.DefaultShape;
import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.CellRegion;
import com.tf.spreadsheet.doc.SpreadsheetDocument;

/**
 * Reads and updates the data label flags of a chart, either for the whole chart or for a single series
 * or point.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ChartSeriesUtil
{
	/**
	 * Builds a label record for series idx and point sub. Its cell reference has flag value 0x04,
	 * and its startIndex and endIndex are what the setters' loops later match to find the record
	 * again. With a negative idx no reference is attached, so those loops can never reach the
	 * record.
	 */
	private static ChartSeries newSeries(ChartDocument doc, String ref, short gid, short idx, short sub)
	{
		ChartSeries res = new ChartSeries(doc);
		ChartSeriesFormatRec opt = res.chartOptions;

		if (idx >= 0)
		{
			ChartFlagRec flags = new ChartFlagRec();
			flags.flagValue = 0x04;
			flags.startIndex = idx;
			flags.endIndex = sub;
			res.cellRef = flags;
		}

		return res;
	}

	/**
	 * Creates a plot group for series db and point mode through newGroup and gives it a fresh
	 * position. Its five format records are clones of part's records, or fresh defaults when part
	 * is null or lacks one.
	 */
	public static PlotAreaModel copyGroup(ChartDocument doc, PlotAreaModel part, short db, short mode)
	{
		PlotAreaModel res = newGroup(doc, db, mode);
		res.setPosition(new OptionFlags());

		LineFormatRec format;
		AnchorRec anchor;
		LegendRecord legend;
		MarkerFormatRec marker;
		FillEffectRec fill;

		// With a template, a missing legend format stays null in the copy; only the no-template
		// branch builds a fill effect with a new default shape.
		if (part != null)
		{
			format = (part.chartFormat == null) ? new LineFormatRec((short) 0)
					: (LineFormatRec) part.chartFormat.clone();
			anchor = (part.plotFormat == null) ? new AnchorRec() : (AnchorRec) part.plotFormat.clone();
			legend = (part.plotAxes == null) ? new LegendRecord() : (LegendRecord) part.plotAxes.clone();
			marker = (part.wallFormat == null) ? new MarkerFormatRec() : (MarkerFormatRec) part.wallFormat
					.clone();
			if (part.legendFormat == null)
			{
				fill = null;
			}
			else
			{
				fill = (FillEffectRec) part.legendFormat.clone();
			}
		}
		else
		{
			format = new LineFormatRec((short) 0);
			anchor = new AnchorRec();
			legend = new LegendRecord();
			marker = new MarkerFormatRec();
			fill = new FillEffectRec();
			fill.shape = new DefaultShape();
		}

		res.chartFormat = format;
		res.plotFormat = anchor;
		res.plotAxes = legend;
		res.wallFormat = marker;
		res.legendFormat = fill;
		return res;
	}

	/**
	 * Stores mda as the bounds flags and bga both as the layout mode and as the bounds width. The
	 * chart-wide setters pass -1 and 0 when they create the root plot area.
	 */
	public static PlotAreaModel newGroup(ChartDocument doc, short bga, short mda)
	{
		PlotAreaModel res = new PlotAreaModel(doc);
		res.getBounds().setFlags(mda);
		res.setLayoutMode(bga);
		res.getBounds().width = bga;
		return res;
	}

	/**
	 * Builds a point entry on a newDataRow of kind mda and adds a series link, a text record and a
	 * title record, the last two typed 0x12.
	 */
	private static PlotGroupModel newDataPart(ChartDocument doc, short bga, boolean db, int mda)
	{
		PlotGroupModel res = newDataRow(doc, mda);
		res.seriesGroupInfo = new SeriesLinkRecord();

		TextRecord txt = new TextRecord();
		txt.textType = 0x12;
		res.wrapperInfo = txt;

		DataLabelRecord tit = new DataLabelRecord();
		tit.labelFlags = 0x12;
		res.titleInfo = tit;

		// With db true the entry carries a label model, as the chart-wide dataPoints holder needs.
		// Otherwise it carries a bare ChartSeries as chartGroupRef, which setSeriesSelected then
		// tags with the series and point indices.
		if (db)
		{
			res.labelInfo = new DataLabelModel(doc);
		}
		else
		{
			res.chartGroupRef = new ChartSeries(doc);
		}

		return res;
	}

	/**
	 * Creates a chart-wide label holder whose label record gets bga as its text type. Callers pass
	 * 0 for the yErrorBars holder and 1 for the xErrorBars holder.
	 */
	private static DataLabelModel newSeriesPart(ChartDocument doc, short bga, ChartSeries mda)
	{
		DataLabelModel res = new DataLabelModel(doc);
		ChartSeries base2 = res.labelFormat;
		ChartSeriesFormatRec opt = base2.chartOptions;
		res.labelRecord.textType = bga;

		// A template series hands over its alignment, background mode and colors and a clone of
		// its index record, so the new holder takes on the primary group's label look.
		if (mda != null)
		{
			opt.horizontalAlignment = mda.chartOptions.horizontalAlignment;
			opt.verticalAlignment = mda.chartOptions.verticalAlignment;
			opt.setBackgroundMode(mda.chartOptions.getBackgroundMode());
			opt.color = mda.chartOptions.color;
			opt.colorIndex = mda.chartOptions.colorIndex;

			if (mda.indexInfo != null)
			{
				base2.indexInfo = (ValueRec) mda.indexInfo.clone();
			}
			else
			{
				base2.indexInfo = new ValueRec();
			}
		}

		base2.format.formatType = 2;

		// Only an x holder (type 1) gets a cell reference, and no series or point indices are set
		// on it.
		if (bga == 1)
		{
			ChartFlagRec flags = new ChartFlagRec();
			flags.flagValue = 0x04;
			base2.cellRef = flags;
		}

		return res;
	}

	/**
	 * Returns an axis item whose header flags are set to -1.
	 */
	public static AxisItem newAxisView(ChartDocument doc, int mda)
	{
		AxisItem res = new AxisItem(doc);
		res.header.flags = -1;
		return res;
	}

	/**
	 * Copies the current effective state of series bga, point mda into a text record and its
	 * options record, using the getters that fall back to series and chart values. Setters call it
	 * on a freshly made row before they overwrite the one flag they change, so the row starts from
	 * what the getters reported and not from blank defaults.
	 */
	private static void applyOptions(ChartDocument doc, int bga, int mda, TextRec base2, ChartSeriesFormatRec opt)
	{
		base2.setBold(isSeriesSelected(doc, bga, mda));
		base2.setItalic(isSeriesEmphasis(doc, bga, mda));
		base2.setUnderline(isSeriesHighlight(doc, bga, mda));
		base2.setStrikethrough(isSeriesLinked(doc, bga, mda));
		base2.setOutline(isSeriesDimmed(doc, bga, mda));
		base2.setText(getSeparator(doc, bga, mda));

		// Option bits pair with text flags: bit 14 with italic, bit 4 with underline, bit 12 with
		// strikethrough and bit 13 with outline.
		opt.bit14Flag = base2.isItalic();
		opt.bit4Flag = base2.isUnderline();
		// enabled is on only when both strikethrough (linked) and italic (emphasis) are on. For
		// example, linked true with emphasis false leaves it false.
		opt.enabled = base2.isStrikethrough() && base2.isItalic();

		opt.bit12Flag = base2.isStrikethrough();
		opt.bit13Flag = base2.isOutline();

		// The line-hidden bit has no text record counterpart, so it is read through its own
		// getter.
		opt.bit2Flag = isSeriesLineHidden(doc, bga, mda);
	}

	/**
	 * Writes the separator for series bga, point mda, or for the whole series when mda is
	 * negative. Nothing happens unless at least one of the five flags is on for that target.
	 */
	public static void setSeparator(ChartDocument doc, int bga, int mda, String base2)
	{
		if (!isAnyFlagSet(doc, bga, mda))
		{
			return;
		}

		// Non-inherited lookups, so the text goes only into records that belong to this exact
		// target and never into the series-level records its points share.
		ChartSeries doc2 = getSeriesRef(doc, bga, mda, false);
		PlotGroupModel res = getSeriesPart(doc, bga, mda, false);

		// The series record's row is written in preference to the point entry's text record when
		// both exist.
		if (doc2 != null && doc2.errorBars != null && doc2.errorBars.axisInfo != null)
		{
			doc2.errorBars.axisInfo.setText(base2);
		}
		else if (res != null && res.axisInfo != null)
		{
			res.axisInfo.setText(base2);
		}
		// no label record exists yet, so write every flag back to create one
		else
		{
			// All five values are read into locals before any setter runs, because each setter
			// rebuilds records that the later getters would otherwise read in a changed state.
			boolean dimmed = isSeriesDimmed(doc, bga, mda);
			boolean emphasis = isSeriesEmphasis(doc, bga, mda);
			boolean linked = isSeriesLinked(doc, bga, mda);
			boolean selected = isSeriesSelected(doc, bga, mda);
			boolean highlight = isSeriesHighlight(doc, bga, mda);

			// Rewriting each flag with its own current value makes the setters create the series
			// record and its row without changing what the getters report.
			setSeriesDimmed(doc, bga, mda, dimmed);
			setSeriesEmphasisAt(doc, bga, mda, emphasis);
			setSeriesLinked(doc, bga, mda, linked);
			setSeriesSelected(doc, bga, mda, selected);
			setSeriesHighlight(doc, bga, mda, highlight);

			// Looked up again, because the setters above may have created, replaced or removed
			// these records.
			doc2 = getSeriesRef(doc, bga, mda, false);
			res = getSeriesPart(doc, bga, mda, false);

			if (doc2 != null && doc2.errorBars != null && doc2.errorBars.axisInfo != null)
			{
				doc2.errorBars.axisInfo.setText(base2);
			}
			else if (res != null && res.axisInfo != null)
			{
				res.axisInfo.setText(base2);
			}

			// A point's new record copies the series-level legend label.
			if (mda >= 0)
			{
				syncLinkedRefs(doc, bga, doc2, res);
			}
		}

		// a whole series also passes the value on to the labels of its points
		if (mda < 0)
		{
			// Only records tagged with this series and a non-negative point index match; each
			// match is handled by a recursive call for that point.
			int dd = doc.getTrendLines().size();
			for (int de = 0; de < dd; de++)
			{
				ChartFlagRec flags = doc.getTertiaryTrend(de).cellRef;
				if (flags != null && flags.startIndex == bga && flags.endIndex >= 0)
				{
					setSeparator(doc, bga, flags.endIndex, base2);
				}
			}

			dd = doc.getPoints().size();
			for (int de = 0; de < dd; de++)
			{
				ChartSeries dde = doc.getPointAt(de).chartGroupRef;
				ChartFlagRec flags = (dde == null) ? null : dde.cellRef;
				if (flags != null && flags.startIndex == bga && flags.endIndex >= 0)
				{
					setSeparator(doc, bga, flags.endIndex, base2);
				}
			}
		}
	}

	/**
	 * Copies the legend settings of the whole series onto the given point label records.
	 */
	private static void syncLinkedRefs(ChartDocument doc, int bga, ChartSeries mda, PlotGroupModel base2)
	{
		// mda is the point's series record and base2 its point entry; either may be null. The two
		// sources are the series-level record and the series-level point entry, both looked up
		// without inheritance.
		ChartSeries ref1 = getSeriesRef(doc, bga, -1, false);
		PlotGroupModel ref2 = getSeriesPart(doc, bga, -1, false);

		if (ref1 != null && ref1.seriesLabel != null)
		{
			if (mda != null)
			{
				// Cloned, so each point gets its own legend model object rather than sharing the
				// series one.
				mda.seriesLabel = (LegendModel) ref1.seriesLabel.clone();
			}
			if (base2 != null && base2.chartGroupRef != null)
			{
				base2.chartGroupRef.seriesLabel = (LegendModel) ref1.seriesLabel.clone();
			}
		}

		// Checked after the series record, so when both series-level sources hold a legend label
		// the point entry's copy is the one left in place.
		if (ref2 != null && ref2.chartGroupRef != null && ref2.chartGroupRef.seriesLabel != null)
		{
			if (mda != null)
			{
				mda.seriesLabel = (LegendModel) ref2.chartGroupRef.seriesLabel.clone();
			}
			if (base2 != null && base2.chartGroupRef != null)
			{
				base2.chartGroupRef.seriesLabel = (LegendModel) ref2.chartGroupRef.seriesLabel.clone();
			}
		}
	}

	/**
	 * Chart-wide counterpart of applyOptions: fills a holder's text record and options from the
	 * chart-wide getters, so a holder created by a setter starts with the chart's current flags.
	 */
	private static void applyDefaults(ChartDocument doc, TextRec base2, ChartSeriesFormatRec opt)
	{
		// Bold comes from isCustomOnly, italic from isDimShown, underline from isHighlightShown,
		// strikethrough from isValueLabelShown and outline from isOutlineShown. The per-target
		// getters use these same five as their fallbacks.
		base2.setBold(isCustomOnly(doc));
		base2.setItalic(isDimShown(doc));
		base2.setUnderline(isHighlightShown(doc));
		base2.setStrikethrough(isValueLabelShown(doc));
		base2.setOutline(isOutlineShown(doc));
		base2.setText(getDefaultSeparator(doc));

		opt.bit14Flag = base2.isItalic();
		opt.bit4Flag = base2.isUnderline();
		opt.enabled = base2.isStrikethrough() && base2.isItalic();

		opt.bit12Flag = base2.isStrikethrough();
		opt.bit13Flag = base2.isOutline();

		opt.bit2Flag = isLineHidden(doc);
	}

	/**
	 * Sets the chart-wide bold flag. The value goes into each existing holder row, and then one
	 * holder is picked to carry the full state. The x holder is picked when outline, linked or
	 * highlight is shown; otherwise the y holder when emphasis is shown; otherwise a new
	 * dataPoints entry.
	 */
	public static void setShowMarkers(ChartDocument doc, boolean bga)
	{
		SeriesModel root = getChartRoot(doc);
		DataLabelModel mda = root.yErrorBars;
		DataLabelModel base2 = root.xErrorBars;

		if (mda != null && mda.labelFormat.errorBars != null && mda.labelFormat.errorBars.axisInfo != null)
		{
			mda.labelFormat.errorBars.axisInfo.setBold(bga);
		}

		if (base2 != null && base2.labelFormat.errorBars != null && base2.labelFormat.errorBars.axisInfo != null)
		{
			base2.labelFormat.errorBars.axisInfo.setBold(bga);
		}

		// These three checks read italic, underline, strikethrough and the position marks, so the
		// bold writes above do not change which branch runs.
		if (isOutlineShown(doc) || isValueLabelShown(doc) || isHighlightShown(doc))
		{
			if (base2 == null)
			{
				ChartSeries doc2 = doc.primaryGroup == null ? null : doc.primaryGroup.labelFormat;
				base2 = newSeriesPart(doc, (short) 1, doc2);
			}

			PlotGroupModel ref1 = base2.labelFormat.errorBars;
			if (ref1 == null)
			{
				// A kind 4 row holds data point records of types 13, 0, 5 and 2.
				ref1 = newDataRow(doc, 0x4);
			}

			// Filling from the chart-wide getters before writing bold keeps the other four flags
			// and the separator as they were.
			applyDefaults(doc, ref1.axisInfo, base2.labelFormat.chartOptions);

			ref1.axisInfo.setBold(bga);

			// A holder created above is attached to the root only now, after it has been filled.
			if (root.xErrorBars == null)
			{
				root.xErrorBars = base2;
			}

			if (root.xErrorBars.labelFormat.errorBars == null)
			{
				root.xErrorBars.labelFormat.errorBars = ref1;
			}

			// The x holder now carries every flag, so the y holder and the data points entry are
			// dropped.
			root.yErrorBars = null;
			root.dataPoints = null;
		}
		else if (isDimShown(doc))
		{
			// In this branch only the data points entry is dropped further down; an existing x
			// holder stays attached.
			if (mda == null)
			{
				ChartSeries doc2 = doc.primaryGroup == null ? null : doc.primaryGroup.labelFormat;
				mda = newSeriesPart(doc, (short) 0, doc2);
			}

			PlotGroupModel ref1 = mda.labelFormat.errorBars;
			if (ref1 == null)
			{
				ref1 = newDataRow(doc, 0x4);
			}

			applyDefaults(doc, ref1.axisInfo, mda.labelFormat.chartOptions);

			ref1.axisInfo.setBold(bga);

			if (root.yErrorBars == null)
			{
				root.yErrorBars = mda;
			}

			if (root.yErrorBars.labelFormat.errorBars == null)
			{
				root.yErrorBars.labelFormat.errorBars = ref1;
			}

			// The y holder carries the state here, so the data points entry is dropped.
			root.dataPoints = null;
		}
		else
		{
			// When none of the other four chart-wide flags is shown, bold lives on its own on a
			// fresh data points entry with a kind 3 row and a label model. isCustomOnly checks
			// that entry first.
			PlotGroupModel doc2 = newDataPart(doc, (short) 0x12, true, 3);

			doc2.axisInfo.setBold(bga);

			root.dataPoints = doc2;
		}

		// If no chart-wide flag is shown any more, for example bold turned off with nothing else
		// on, every holder and the plot area position are removed.
		if (!hasChartData(doc))
		{
			clearChartState(doc);
		}

		// Once the chart-wide state is settled, the bold value is pushed down to every tagged
		// trend record and point entry.
		clearChartFlags(doc);

		// Each record is updated with its own indices, so whole-series records (negative point
		// index) also reach their points. The size is re-read on each pass because those calls can
		// add or remove records.
		for (int de = 0; de < doc.getTrendLines().size(); de++)
		{
			ChartFlagRec flags = doc.getTertiaryTrend(de).cellRef;
			if (flags != null)
			{
				setSeriesSelected(doc, flags.startIndex, flags.endIndex, bga);
			}
		}

		for (int de = 0; de < doc.getPoints().size(); de++)
		{
			ChartSeries de2 = doc.getPointAt(de).chartGroupRef;
			if (de2 != null && de2.cellRef != null)
			{
				ChartFlagRec flags = de2.cellRef;
				setSeriesSelected(doc, flags.startIndex, flags.endIndex, bga);
			}
		}
	}

	/**
	 * Fills in the format records that res lacks, copied from point when it is given.
	 */
	public static void copyMissingParts(PlotAreaModel res, PlotAreaModel point)
	{
		// Gives res a fresh position, then fills only the four format records that are null, using
		// clones from point or new defaults. Records already present in res are kept, and the
		// legend format is never touched, unlike in copyGroup.
		res.setPosition(new OptionFlags());

		LineFormatRec mda2 = new LineFormatRec((short) 0);
		AnchorRec mda3 = new AnchorRec();
		LegendRecord mda4 = new LegendRecord();
		MarkerFormatRec mdd = new MarkerFormatRec();

		if (point != null)
		{
			mda2 = (point.chartFormat == null) ? new LineFormatRec((short) 0)
					: (LineFormatRec) point.chartFormat.clone();
			mda3 = (point.plotFormat == null) ? new AnchorRec() : (AnchorRec) point.plotFormat.clone();
			mda4 = (point.plotAxes == null) ? new LegendRecord() : (LegendRecord) point.plotAxes.clone();
			mdd = (point.wallFormat == null) ? new MarkerFormatRec() : (MarkerFormatRec) point.wallFormat
					.clone();
		}
		else
		{
			mda2 = new LineFormatRec((short) 0);
			mda3 = new AnchorRec();
			mda4 = new LegendRecord();
			mdd = new MarkerFormatRec();
		}

		// Each slot is filled on its own, so res can end up with some of point's clones and some
		// of its own records.
		if (res.chartFormat == null)
		{
			res.chartFormat = mda2;
		}

		if (res.plotFormat == null)
		{
			res.plotFormat = mda3;
		}

		if (res.plotAxes == null)
		{
			res.plotAxes = mda4;
		}

		if (res.wallFormat == null)
		{
			res.wallFormat = mdd;
		}
	}

	/**
	 * Maps an alignment code to a mode and type pair: 0 gives (0,1), 1 gives (2,2), 2 gives (0,3),
	 * 3 gives (3,1), 4 gives (1,1) and 5 gives (4,2). Any other code leaves the range record
	 * unchanged.
	 */
	public static void applyAlignmentType(ChartValueRangeRec mda, byte base2)
	{
		switch (base2)
		{
			case 0:
				mda.mode = 0;
				mda.type = 1;
				break;
			case 1:
				mda.mode = 2;
				mda.type = 2;
				break;
			case 2:
				mda.mode = 0;
				mda.type = 3;
				break;
			case 3:
				mda.mode = 3;
				mda.type = 1;
				break;
			case 4:
				mda.mode = 1;
				mda.type = 1;
				break;
			case 5:
				mda.mode = 4;
				mda.type = 2;
				break;
			default:
				break;
		}
	}

	/**
	 * Reports the chart-wide linked (strikethrough) flag, which setLinked also mirrors into the
	 * plot area position's deleted mark.
	 */
	public static boolean isValueLabelShown(ChartDocument doc)
	{
		SeriesModel root = getChartRoot(doc);
		PlotAreaModel model = root.plotArea;
		OptionFlags base1 = (model == null) ? null : model.getPosition();
		DataLabelModel doc2 = root.yErrorBars;
		DataLabelModel res = root.xErrorBars;

		// While the deleted mark is set, the first holder with a text record decides, y before x.
		// If neither holder has one, the mark alone makes the answer true.
		if (base1 != null && base1.isDeleted())
		{
			if (doc2 != null && doc2.labelFormat.errorBars != null
					&& doc2.labelFormat.errorBars.axisInfo != null)
			{
				return doc2.labelFormat.errorBars.axisInfo.isStrikethrough();
			}

			if (res != null && res.labelFormat.errorBars != null && res.labelFormat.errorBars.axisInfo != null)
			{
				return res.labelFormat.errorBars.axisInfo.isStrikethrough();
			}

			return true;
		}
		else if (doc2 != null && doc2.labelFormat.errorBars != null
				&& doc2.labelFormat.errorBars.axisInfo != null
				&& doc2.labelFormat.errorBars.axisInfo.isStrikethrough())
		{
			return true;
		}

		if (res != null && res.labelFormat.errorBars != null && res.labelFormat.errorBars.axisInfo != null
				&& res.labelFormat.errorBars.axisInfo.isStrikethrough())
		{
			return true;
		}

		return false;
	}

	/**
	 * This is the 'selected' property. But don't confuse with the selection
	 */
	public static boolean isSeriesSelected(ChartDocument doc, int bga, int mda)
	{
		// Reads the bold flag, inheriting the series-level records when the point has none of its
		// own.
		ChartSeries doc2 = getSeriesRef(doc, bga, mda, true);
		PlotGroupModel res = getSeriesPart(doc, bga, mda, true);
		boolean mdd = false;

		// A record with autoColor set makes the answer false whatever its text record holds.
		// clearSeriesRef sets autoColor once all flags of a target are off.
		if ((doc2 == null || !doc2.chartOptions.autoColor)
				&& (res == null || res.chartGroupRef == null || !res.chartGroupRef.chartOptions.autoColor))
		{
			// The point entry's text record is read before the series record's row. When records
			// exist but neither has a text record, the answer is false rather than the chart-wide
			// value.
			if (res != null && res.axisInfo != null)
			{
				mdd = res.axisInfo.isBold();
			}
			else if (doc2 != null && doc2.errorBars != null && doc2.errorBars.axisInfo != null)
			{
				mdd = doc2.errorBars.axisInfo.isBold();
			}
			// nothing recorded for this series, fall back to the chart-wide value
			else if (res == null && doc2 == null)
			{
				mdd = isCustomOnly(doc);
			}
		}

		return mdd;
	}

	/**
	 * This is the 'selected' property. But don't confuse with the selection
	 */
	public static boolean setSeriesSelected(ChartDocument doc, int bga, int mda, boolean cmp)
	{
		// The result stays true only on the path that adds a new series record; every other path
		// sets it to false.
		boolean mdd = true;
		// Read before any change. It decides whether the target gets a full series record with a
		// row, or only a point entry.
		boolean mdd2 = isAnyFlagSet(doc, bga, mda);

		ChartSeries base2 = getSeriesRef(doc, bga, mda, false);
		boolean mdd3 = base2 == null;

		PlotAreaModel enabled = findPlotGroup(doc, bga, mda, false);
		// The series-level plot group, found with inheritance, is the template for a point group
		// created below.
		PlotAreaModel res = findPlotGroup(doc, bga, -1, true);

		if (base2 != null && base2.errorBars != null && base2.errorBars.axisInfo != null)
		{
			base2.errorBars.axisInfo.setBold(cmp);
		}

		// Turning the flag on clears autoColor, so the getters read this record again.
		if (cmp && base2 != null)
		{
			base2.chartOptions.autoColor = false;
		}

		// Some flag was already on, so the series record and its kind 2 row (types 13 and 2) carry
		// the state.
		if (mdd2)
		{
			if (base2 == null)
			{
				base2 = newSeries(doc, null, (short) 0x04, (short) bga, (short) mda);
				if (mda >= 0)
				{
					syncLinkedRefs(doc, bga, base2, null);
				}
			}

			PlotGroupModel doc2 = base2.errorBars;
			if (doc2 == null)
			{
				doc2 = newDataRow(doc, 0x2);
			}

			// Filled from the current effective state before bold is overwritten with the
			// requested value.
			applyOptions(doc, bga, mda, doc2.axisInfo, base2.chartOptions);

			doc2.axisInfo.setBold(cmp);

			// Once the series record has a row, the point entry with the same indices is removed,
			// leaving the row as the holder of the text flags.
			if (base2.errorBars == null)
			{
				base2.errorBars = doc2;
				PlotGroupModel point = doc.getEntry(bga, mda);
				if (point != null)
				{
					doc.removePoint(point);
				}
			}

			if (mdd3)
			{
				doc.addDataLabel(base2);
			}
			else
			{
				mdd = false;
			}
		}
		else
		{
			// No flag was on before, so a point entry with a kind 1 row and a bare chart series is
			// added instead. It is tagged with the indices so the loops below can find it.
			PlotGroupModel doc2 = newDataPart(doc, (short) 18, false, 1);

			doc2.axisInfo.setBold(cmp);

			ChartFlagRec flags = new ChartFlagRec();
			flags.flagValue = 0x4;
			flags.startIndex = (short) bga;
			flags.endIndex = (short) mda;
			doc2.chartGroupRef.cellRef = flags;

			if (mda >= 0)
			{
				syncLinkedRefs(doc, bga, null, doc2);
			}

			doc.addPoint(doc2);

			if (enabled == null)
			{
				enabled = copyGroup(doc, res, (short) bga, (short) mda);
				doc.getEntryAt(bga).addSeries(enabled);
			}

			// copyMissingParts installs a new position, which is cleared again at once. The group
			// gets its format records but keeps no position marks.
			if (enabled.getPosition() == null)
			{
				copyMissingParts(enabled, res);
				enabled.setPosition(null);
			}
			mdd = false;
		}

		// If no flag is on after the change, clearSeriesRef switches the records to autoColor or
		// removes them.
		if (!isAnyFlagSet(doc, bga, mda))
		{
			clearSeriesRef(doc, bga, mda);
		}

		// Clears option bits that overlap with the emphasis, highlight and linked flags now read
		// for this target.
		clearSeriesFlags(doc, bga, mda);

		// A whole-series call repeats the value on every point record tagged with this series.
		if (mda < 0)
		{
			for (int de = 0; de < doc.getTrendLines().size(); de++)
			{
				ChartFlagRec flags = doc.getTertiaryTrend(de).cellRef;
				if (flags != null && flags.startIndex == bga && flags.endIndex >= 0)
				{
					setSeriesSelected(doc, bga, flags.endIndex, cmp);
				}
			}

			for (int de = 0; de < doc.getPoints().size(); de++)
			{
				ChartSeries dd = doc.getPointAt(de).chartGroupRef;
				ChartFlagRec flags = (dd == null) ? null : dd.cellRef;
				if (flags != null && flags.startIndex == bga && flags.endIndex >= 0)
				{
					setSeriesSelected(doc, bga, flags.endIndex, cmp);
				}
			}
		}
		return mdd;
	}

	/**
	 * Checks whether the values of the first series are laid out next to their source or title cells.
	 */
	public static boolean isSeriesAligned(SpreadsheetDocument reference, ChartDocument doc)
	{
		// Only the first chart data entry is examined. With no entries the answer is false.
		if (doc.getEntryCount() == 0)
		{
			return false;
		}

		byte[] valueData = doc.getEntryAt(0).valueRecord.dataBytes;

		if (valueData == null)
		{
			return false;
		}

		// The value formula bytes go through the spreadsheet's formula parser; any result other
		// than a cell region counts as not aligned.
		Object value = reference.getFormulas().getParser().parse(valueData);
		if (value == null || !(value instanceof CellRegion))
		{
			return false;
		}

		CellRange valueRange = ((CellRegion) value).getRange(0);
		// For a value range of more than one cell, the answer is whether that range lies in a
		// single row.
		if (!valueRange.isSingleCell())
		{
			return valueRange.isSingleRow();
		}

		// Source and title ranges are used only when their bytes parse to a cell region; otherwise
		// they are treated as absent.
		byte[] sourceData = doc.getEntryAt(0).sourceRecord.dataBytes;
		Object source;
		CellRange sourceRange;
		if (sourceData != null && (source = reference.getFormulas().getParser().parse(sourceData)) != null
				&& source instanceof CellRegion)
		{
			sourceRange = ((CellRegion) source).getRange(0);
		}
		else
		{
			sourceRange = null;
		}

		CellRange titleRange = null;
		byte[] titleData = doc.getEntryAt(0).titleRecord.dataBytes;
		if (titleData != null)
		{
			Object title = reference.getFormulas().getParser().parse(titleData);
			if (title != null && title instanceof CellRegion)
			{
				titleRange = ((CellRegion) title).getRange(0);
			}
		}

		// A single value cell with neither a source nor a title range counts as aligned.
		if (sourceRange == null && titleRange == null)
		{
			return true;
		}
		if (sourceRange != null)
		{
			// The source decides when present: a value in column 3 with its source in column 2
			// gives true, and a source in column 1 gives false.
			return valueRange.getFirstCol() - 1 == sourceRange.getFirstCol();
		}
		// Without a source, a title exactly one column left of the value gives false. For example,
		// a value in column 3 with its title in column 5 gives true.
		return valueRange.getFirstCol() - 1 != titleRange.getFirstCol();
	}

	/**
	 * Builds a point entry with an empty text record and a row of data point records chosen by
	 * idx: 1 gives type 13; 2 gives 13 and 2; 3 gives 13, 0 and 5; 4 gives 13, 0, 5 and 2.
	 */
	private static PlotGroupModel newDataRow(ChartDocument doc, int idx)
	{
		PlotGroupModel res = new PlotGroupModel(doc);
		res.axisInfo = new TextRec();
		DataPointRecord mda = new DataPointRecord();
		mda.pointType = 13;
		DataPointRecord base2 = new DataPointRecord();
		base2.pointType = 0;
		DataPointRecord doc2 = new DataPointRecord();
		doc2.pointType = 0x05;
		DataPointRecord res2 = new DataPointRecord();
		res2.pointType = 0x02;
		// Any other idx leaves the row empty; all four records are built in every case, but only
		// the ones listed are added.
		if (idx == 1)
		{
			res.itemList.add(mda);
		}
		else if (idx == 2)
		{
			res.itemList.add(mda);
			res.itemList.add(res2);
		}
		else if (idx == 3)
		{
			res.itemList.add(mda);
			res.itemList.add(base2);
			res.itemList.add(doc2);
		}
		else if (idx == 0x4)
		{
			res.itemList.add(mda);
			res.itemList.add(base2);
			res.itemList.add(doc2);
			res.itemList.add(res2);
		}
		return res;
	}

	/**
	 * Sets the chart-wide emphasis (italic) flag, which isDimShown reads back, together with
	 * option bit 14 and the plot area's hidden mark.
	 */
	public static void setSeriesEmphasis(ChartDocument doc, boolean bga)
	{
		SeriesModel root = getChartRoot(doc);
		DataLabelModel base2 = root.yErrorBars;
		DataLabelModel doc2 = root.xErrorBars;
		// Bold is captured before anything changes, so refreshSeriesState can rebuild it
		// afterwards with the same value.
		boolean mdd = isCustomOnly(doc);

		if (base2 != null)
		{
			// enabled pairs linked with emphasis, so it follows the new value only while linked is
			// shown.
			if (isValueLabelShown(doc))
			{
				base2.labelFormat.chartOptions.enabled = bga;
			}

			base2.labelFormat.chartOptions.bit14Flag = bga;

			if (base2.labelFormat.errorBars != null && base2.labelFormat.errorBars.axisInfo != null)
			{
				base2.labelFormat.errorBars.axisInfo.setItalic(bga);
			}
		}

		if (doc2 != null)
		{
			doc2.labelFormat.chartOptions.bit14Flag = bga;

			if (doc2.labelFormat.errorBars != null && doc2.labelFormat.errorBars.axisInfo != null)
			{
				doc2.labelFormat.errorBars.axisInfo.setItalic(bga);
			}
		}

		if (root.plotArea != null && root.plotArea.getPosition() != null)
		{
			root.plotArea.getPosition().setHidden(bga);
		}

		// With neither outline nor highlight shown, the y holder carries the state, but only when
		// linked or bold is shown; otherwise no holder is built here. When outline or highlight is
		// shown, the x holder carries the state instead and its bit 14 is kept off.
		if (!isOutlineShown(doc) && !isHighlightShown(doc))
		{
			if (isValueLabelShown(doc) || isCustomOnly(doc))
			{
				if (base2 == null)
				{
					ChartSeries doc3 = doc.primaryGroup == null ? null : doc.primaryGroup.labelFormat;
					base2 = newSeriesPart(doc, (short) 0, doc3);
				}

				PlotGroupModel res = base2.labelFormat.errorBars;
				if (res == null)
				{
					res = newDataRow(doc, 0x4);
				}

				applyDefaults(doc, res.axisInfo, base2.labelFormat.chartOptions);

				base2.labelFormat.chartOptions.bit14Flag = bga;

				res.axisInfo.setItalic(bga);

				if (isValueLabelShown(doc))
				{
					base2.labelFormat.chartOptions.enabled = true;
				}

				if (root.yErrorBars == null)
				{
					root.yErrorBars = base2;
				}

				if (root.yErrorBars.labelFormat.errorBars == null)
				{
					root.yErrorBars.labelFormat.errorBars = res;
				}

				root.xErrorBars = null;
				root.dataPoints = null;
			}
		}
		else
		{
			// The x holder branch drops both the y holder and the data points entry.
			if (doc2 == null)
			{
				ChartSeries doc3 = doc.primaryGroup == null ? null : doc.primaryGroup.labelFormat;
				doc2 = newSeriesPart(doc, (short) 1, doc3);
			}

			PlotGroupModel res = doc2.labelFormat.errorBars;
			if (res == null)
			{
				res = newDataRow(doc, 0x4);
			}

			applyDefaults(doc, res.axisInfo, doc2.labelFormat.chartOptions);

			res.axisInfo.setItalic(bga);

			doc2.labelFormat.chartOptions.bit14Flag = false;

			if (root.xErrorBars == null)
			{
				root.xErrorBars = doc2;
			}

			if (root.xErrorBars.labelFormat.errorBars == null)
			{
				root.xErrorBars.labelFormat.errorBars = res;
			}

			root.yErrorBars = null;
			root.dataPoints = null;
		}

		// The root plot area is created if missing, so the hidden mark is stored even when no
		// holder was built.
		PlotAreaModel mdc = root.plotArea;
		if (mdc == null)
		{
			mdc = copyGroup(doc, null, (short) -1, (short) 0);
			root.plotArea = mdc;
		}

		OptionFlags position = mdc.getPosition();
		if (position == null)
		{
			copyMissingParts(mdc, null);
			position = mdc.getPosition();
		}
		position.setHidden(bga);

		// If every chart-wide flag is now off, all holders and the position are removed.
		if (!hasChartData(doc))
		{
			clearChartState(doc);
		}

		// Re-applies the bold value captured at the start, which picks the holder again for the
		// new state and pushes bold down to each series and point.
		refreshSeriesState(doc, mdd);

		// Each tagged trend record and point entry then gets the same emphasis through the
		// per-target setter.
		for (int de = 0; de < doc.getTrendLines().size(); de++)
		{
			ChartFlagRec flags = doc.getTertiaryTrend(de).cellRef;
			if (flags != null)
			{
				setSeriesEmphasisAt(doc, flags.startIndex, flags.endIndex, bga);
			}
		}

		for (int de = 0; de < doc.getPoints().size(); de++)
		{
			ChartSeries de2 = doc.getPointAt(de).chartGroupRef;
			if (de2 != null && de2.cellRef != null)
			{
				ChartFlagRec flags = de2.cellRef;
				setSeriesEmphasisAt(doc, flags.startIndex, flags.endIndex, bga);
			}
		}
	}

	/**
	 * Reads the chart-wide line-hidden bit.
	 */
	public static boolean isLineHidden(ChartDocument doc)
	{
		boolean hidden = true;
		SeriesModel root = getChartRoot(doc);
		DataLabelModel yLabels = root.yErrorBars;
		DataLabelModel xLabels = root.xErrorBars;

		// With no chart-wide flag shown the bit reads false. Otherwise either holder's bit 2 makes
		// it true; failing that, the data points entry's label model decides, or the answer is
		// false when it has none.
		if (hasChartData(doc))
		{
			if ((yLabels == null || !yLabels.labelFormat.chartOptions.bit2Flag)
					&& (xLabels == null || !xLabels.labelFormat.chartOptions.bit2Flag))
			{
				hidden = root.dataPoints != null && root.dataPoints.labelInfo != null
						? root.dataPoints.labelInfo.labelFormat.chartOptions.bit2Flag : false;
			}
		}
		else
		{
			hidden = false;
		}
		return hidden;
	}

	/**
	 * Reads emphasis for series bga, point mda (negative for the whole series), inheriting
	 * series-level records. Sources are tried in order: the point entry's text record, the plot
	 * group's hidden mark, the series record's row, and the series record's bit 14. The chart-wide
	 * isDimShown is used only when neither record exists.
	 */
	public static boolean isSeriesEmphasis(ChartDocument doc, int bga, int mda)
	{
		boolean result = false;
		OptionFlags position = findPlotGroup(doc, bga, mda, true).getPosition();
		ChartSeries series = getSeriesRef(doc, bga, mda, true);
		PlotGroupModel part = getSeriesPart(doc, bga, mda, true);

		// A series record with autoColor set reads false. When records exist but none of the
		// sources says yes, the answer is also false.
		if (series == null || !series.chartOptions.autoColor)
		{
			if (part != null && part.axisInfo != null)
			{
				result = part.axisInfo.isItalic();
			}
			else if (position != null && position.isHidden())
			{
				result = true;
			}
			else if (series != null && series.errorBars != null && series.errorBars.axisInfo != null)
			{
				result = series.errorBars.axisInfo.isItalic();
			}
			else if (series != null && series.chartOptions.bit14Flag)
			{
				result = true;
			}
			else if (series == null && part == null)
			{
				result = isDimShown(doc);
			}
		}
		return result;
	}

	/**
	 * Sets emphasis for one series or point and returns true when a new series record had to be
	 * added. Italic is kept in the series options' bit 14, the series row's text record and the
	 * plot group's hidden mark, and every existing copy is updated.
	 */
	public static boolean setSeriesEmphasisAt(ChartDocument doc, int bga, int mda, boolean value)
	{
		// Captured before the change: anySet decides whether a row is built, and selected is
		// restored by updateSeriesFlags at the end.
		boolean anySet = isAnyFlagSet(doc, bga, mda);
		ChartSeries series = getSeriesRef(doc, bga, mda, false);
		PlotAreaModel group = findPlotGroup(doc, bga, mda, false);
		PlotAreaModel seriesGroup = findPlotGroup(doc, bga, -1, true);
		boolean isNew = series == null;
		boolean selected = isSeriesSelected(doc, bga, mda);

		if (series != null)
		{
			series.chartOptions.bit14Flag = value;
			if (value)
			{
				series.chartOptions.autoColor = false;
			}
			if (series.errorBars != null && series.errorBars.axisInfo != null)
			{
				series.errorBars.axisInfo.setItalic(value);
			}
		}

		if (group != null && group.getPosition() != null)
		{
			group.getPosition().setHidden(value);
		}

		// A new series record gets the value and, for a point, the series-level legend label; it
		// is added to the document further down.
		if (series == null)
		{
			series = newSeries(doc, null, (short) 4, (short) bga, (short) mda);
			series.chartOptions.bit14Flag = value;
			if (mda >= 0)
			{
				syncLinkedRefs(doc, bga, series, null);
			}
		}

		// Only when some flag was already on does the series record get a kind 2 row filled from
		// the current state. The point entry with the same indices is then removed, since the row
		// now holds the text flags.
		if (anySet && series.errorBars == null)
		{
			PlotGroupModel part = newDataRow(doc, 2);
			applyOptions(doc, bga, mda, part.axisInfo, series.chartOptions);
			series.chartOptions.bit14Flag = value;
			part.axisInfo.setItalic(value);
			series.errorBars = part;
			PlotGroupModel point = doc.getEntry(bga, mda);
			if (point != null)
			{
				doc.removePoint(point);
			}
		}

		boolean added;
		if (isNew)
		{
			doc.addDataLabel(series);
			added = true;
		}
		else
		{
			added = false;
		}

		// A missing plot group is copied from the series-level group and registered on the series
		// entry.
		if (group == null)
		{
			group = copyGroup(doc, seriesGroup, (short) bga, (short) mda);
			doc.getEntryAt(bga).addSeries(group);
		}

		// When the position is absent, copyMissingParts creates one, so the hidden mark can always
		// be set.
		OptionFlags position = group.getPosition();
		if (position == null)
		{
			copyMissingParts(group, seriesGroup);
			position = group.getPosition();
		}
		position.setHidden(value);

		// If all five flags are off after the change, clearSeriesRef switches the records to
		// autoColor or removes them.
		if (!isAnyFlagSet(doc, bga, mda))
		{
			clearSeriesRef(doc, bga, mda);
		}

		// Clears overlapping option bits and then writes back the bold value captured before the
		// change.
		updateSeriesFlags(doc, bga, mda, selected);

		if (mda < 0)
		{
			// The count is read once, so records added past it during the recursive calls are not
			// visited.
			int count = doc.getTrendLines().size();
			for (int de = 0; de < count; de++)
			{
				ChartFlagRec flags = doc.getTertiaryTrend(de).cellRef;
				if (flags != null && flags.startIndex == bga && flags.endIndex >= 0)
				{
					setSeriesEmphasisAt(doc, bga, flags.endIndex, value);
				}
			}

			count = doc.getPoints().size();
			for (int de = 0; de < count; de++)
			{
				ChartSeries pointSeries = doc.getPointAt(de).chartGroupRef;
				ChartFlagRec flags = (pointSeries == null) ? null : pointSeries.cellRef;
				if (flags != null && flags.startIndex == bga && flags.endIndex >= 0)
				{
					setSeriesEmphasisAt(doc, bga, flags.endIndex, value);
				}
			}
		}
		return added;
	}

	/**
	 * The chart-wide label state sits on the first series of the first chart group, and every
	 * chart-wide getter and setter reaches it through here.
	 */
	public static SeriesModel getChartRoot(ChartDocument doc)
	{
		return doc.getChartGroup(0).getSeries(0);
	}

	/**
	 * Sets the chart-wide highlight (underline) flag, mirrored in bit 4 and the plot area's
	 * visible mark; isHighlightShown reads it back.
	 */
	public static void setHighlight(ChartDocument doc, boolean value)
	{
		SeriesModel root = getChartRoot(doc);
		DataLabelModel yLabels = root.yErrorBars;
		DataLabelModel xLabels = root.xErrorBars;
		boolean custom = isCustomOnly(doc);

		if (yLabels != null)
		{
			yLabels.labelFormat.chartOptions.bit4Flag = value;
			if (yLabels.labelFormat.errorBars != null && yLabels.labelFormat.errorBars.axisInfo != null)
			{
				yLabels.labelFormat.errorBars.axisInfo.setUnderline(value);
			}
		}

		if (xLabels != null)
		{
			xLabels.labelFormat.chartOptions.bit4Flag = value;
			if (xLabels.labelFormat.errorBars != null && xLabels.labelFormat.errorBars.axisInfo != null)
			{
				xLabels.labelFormat.errorBars.axisInfo.setUnderline(value);
			}
		}

		if (root.plotArea != null && root.plotArea.getPosition() != null)
		{
			root.plotArea.getPosition().setVisible(value);
		}

		// When any other chart-wide flag is shown, the x holder is made to carry the full state
		// with bit 14 off. Otherwise only the existing holders and the position change.
		if (isOutlineShown(doc) || isDimShown(doc) || isValueLabelShown(doc) || isCustomOnly(doc))
		{
			if (xLabels == null)
			{
				ChartSeries template = doc.primaryGroup == null ? null : doc.primaryGroup.labelFormat;
				xLabels = newSeriesPart(doc, (short) 1, template);
			}

			PlotGroupModel part = xLabels.labelFormat.errorBars;
			if (part == null)
			{
				part = newDataRow(doc, 4);
			}

			applyDefaults(doc, part.axisInfo, xLabels.labelFormat.chartOptions);
			part.axisInfo.setUnderline(value);
			xLabels.labelFormat.chartOptions.bit4Flag = value;
			xLabels.labelFormat.chartOptions.bit14Flag = false;

			if (root.xErrorBars == null)
			{
				root.xErrorBars = xLabels;
			}

			if (xLabels.labelFormat.errorBars == null)
			{
				xLabels.labelFormat.errorBars = part;
			}

			// Only the data points entry is dropped here; an existing y holder stays attached.
			root.dataPoints = null;
		}

		PlotAreaModel plotArea = root.plotArea;
		if (plotArea == null)
		{
			plotArea = copyGroup(doc, null, (short) -1, (short) 0);
			root.plotArea = plotArea;
		}

		OptionFlags position = plotArea.getPosition();
		if (position == null)
		{
			copyMissingParts(plotArea, null);
			position = plotArea.getPosition();
		}
		position.setVisible(value);

		if (!hasChartData(doc))
		{
			clearChartState(doc);
		}

		// Re-applies the bold value captured before the change, as in setSeriesEmphasis.
		refreshSeriesState(doc, custom);

		for (int de = 0; de < doc.getTrendLines().size(); de++)
		{
			ChartFlagRec flags = doc.getTertiaryTrend(de).cellRef;
			if (flags != null)
			{
				setSeriesHighlight(doc, flags.startIndex, flags.endIndex, value);
			}
		}

		for (int de = 0; de < doc.getPoints().size(); de++)
		{
			ChartSeries pointSeries = doc.getPointAt(de).chartGroupRef;
			if (pointSeries != null && pointSeries.cellRef != null)
			{
				ChartFlagRec flags = pointSeries.cellRef;
				setSeriesHighlight(doc, flags.startIndex, flags.endIndex, value);
			}
		}
	}

	/**
	 * Same source order as isSeriesEmphasis, but it reads underline, the plot group's visible mark
	 * and bit 4, with isHighlightShown as the chart-wide fallback.
	 */
	public static boolean isSeriesHighlight(ChartDocument doc, int bga, int mda)
	{
		boolean result = false;
		OptionFlags position = findPlotGroup(doc, bga, mda, true).getPosition();
		ChartSeries series = getSeriesRef(doc, bga, mda, true);
		PlotGroupModel part = getSeriesPart(doc, bga, mda, true);

		if (series == null || !series.chartOptions.autoColor)
		{
			if (part != null && part.axisInfo != null)
			{
				result = part.axisInfo.isUnderline();
			}
			else if (position != null && position.isVisible())
			{
				result = true;
			}
			else if (series != null && series.errorBars != null && series.errorBars.axisInfo != null)
			{
				result = series.errorBars.axisInfo.isUnderline();
			}
			else if (series != null && series.chartOptions.bit4Flag)
			{
				result = true;
			}
			else if (series == null && part == null)
			{
				result = isHighlightShown(doc);
			}
		}
		return result;
	}

	/**
	 * Per-target highlight setter built like setSeriesEmphasisAt, writing bit 4, underline and the
	 * visible mark. Returns true when a new series record was added.
	 */
	public static boolean setSeriesHighlight(ChartDocument doc, int bga, int mda, boolean value)
	{
		boolean anySet = isAnyFlagSet(doc, bga, mda);
		ChartSeries series = getSeriesRef(doc, bga, mda, false);
		boolean isNew = series == null;
		PlotAreaModel group = findPlotGroup(doc, bga, mda, false);
		PlotAreaModel seriesGroup = findPlotGroup(doc, bga, -1, true);
		boolean selected = isSeriesSelected(doc, bga, mda);

		if (series != null)
		{
			series.chartOptions.bit4Flag = value;
			if (value)
			{
				series.chartOptions.autoColor = false;
			}
			if (series.errorBars != null && series.errorBars.axisInfo != null)
			{
				series.errorBars.axisInfo.setUnderline(value);
			}
		}

		if (group != null && group.getPosition() != null)
		{
			group.getPosition().setVisible(value);
		}

		if (series == null)
		{
			series = newSeries(doc, null, (short) 4, (short) bga, (short) mda);
			series.chartOptions.bit4Flag = value;
			if (mda >= 0)
			{
				syncLinkedRefs(doc, bga, series, null);
			}
		}

		// A row is built only when some flag was on before the call; applyOptions fills it, and
		// then bit 4 and underline take the requested value.
		if (anySet && series.errorBars == null)
		{
			PlotGroupModel part = newDataRow(doc, 2);
			applyOptions(doc, bga, mda, part.axisInfo, series.chartOptions);
			series.chartOptions.bit4Flag = value;
			part.axisInfo.setUnderline(value);
			series.errorBars = part;
			PlotGroupModel point = doc.getEntry(bga, mda);
			if (point != null)
			{
				doc.removePoint(point);
			}
		}

		boolean added;
		if (isNew)
		{
			doc.addDataLabel(series);
			added = true;
		}
		else
		{
			added = false;
		}

		if (group == null)
		{
			group = copyGroup(doc, seriesGroup, (short) bga, (short) mda);
			doc.getEntryAt(bga).addSeries(group);
		}

		OptionFlags position = group.getPosition();
		if (position == null)
		{
			copyMissingParts(group, seriesGroup);
			position = group.getPosition();
		}
		position.setVisible(value);

		if (!isAnyFlagSet(doc, bga, mda))
		{
			clearSeriesRef(doc, bga, mda);
		}

		updateSeriesFlags(doc, bga, mda, selected);

		if (mda < 0)
		{
			int count = doc.getTrendLines().size();
			for (int de = 0; de < count; de++)
			{
				ChartFlagRec flags = doc.getTertiaryTrend(de).cellRef;
				if (flags != null && flags.startIndex == bga && flags.endIndex >= 0)
				{
					setSeriesHighlight(doc, bga, flags.endIndex, value);
				}
			}

			count = doc.getPoints().size();
			for (int de = 0; de < count; de++)
			{
				ChartSeries pointSeries = doc.getPointAt(de).chartGroupRef;
				ChartFlagRec flags = (pointSeries == null) ? null : pointSeries.cellRef;
				if (flags != null && flags.startIndex == bga && flags.endIndex >= 0)
				{
					setSeriesHighlight(doc, bga, flags.endIndex, value);
				}
			}
		}
		return added;
	}

	/**
	 * Sets the chart-wide linked (strikethrough) flag, mirrored in bit 12 and the plot area's
	 * deleted mark; isValueLabelShown reads it back.
	 */
	public static void setLinked(ChartDocument doc, boolean value)
	{
		SeriesModel root = getChartRoot(doc);
		DataLabelModel yLabels = root.yErrorBars;
		DataLabelModel xLabels = root.xErrorBars;
		boolean custom = isCustomOnly(doc);

		if (yLabels != null)
		{
			yLabels.labelFormat.chartOptions.bit12Flag = value;
			// enabled needs both linked and emphasis, so the y holder follows the new value only
			// while emphasis is shown.
			if (isDimShown(doc))
			{
				yLabels.labelFormat.chartOptions.enabled = value;
			}
			if (yLabels.labelFormat.errorBars != null && yLabels.labelFormat.errorBars.axisInfo != null)
			{
				yLabels.labelFormat.errorBars.axisInfo.setStrikethrough(value);
			}
		}

		if (xLabels != null)
		{
			xLabels.labelFormat.chartOptions.bit12Flag = value;
			if (xLabels.labelFormat.errorBars != null && xLabels.labelFormat.errorBars.axisInfo != null)
			{
				xLabels.labelFormat.errorBars.axisInfo.setStrikethrough(value);
			}
		}

		if (root.plotArea != null && root.plotArea.getPosition() != null)
		{
			root.plotArea.getPosition().setDeleted(value);
		}

		// With bold and highlight both off and emphasis shown, the y holder carries the full state
		// and gets bits 14 and 12 and enabled set to the value. In every other case the x holder
		// is used.
		if (!isCustomOnly(doc) && !isHighlightShown(doc))
		{
			if (isDimShown(doc))
			{
				if (yLabels == null)
				{
					ChartSeries template = doc.primaryGroup == null ? null : doc.primaryGroup.labelFormat;
					yLabels = newSeriesPart(doc, (short) 0, template);
				}

				PlotGroupModel part = yLabels.labelFormat.errorBars;
				if (part == null)
				{
					part = newDataRow(doc, 4);
				}

				applyDefaults(doc, part.axisInfo, yLabels.labelFormat.chartOptions);
				part.axisInfo.setStrikethrough(value);
				yLabels.labelFormat.chartOptions.bit14Flag = value;
				yLabels.labelFormat.chartOptions.enabled = value;
				yLabels.labelFormat.chartOptions.bit12Flag = value;

				if (root.yErrorBars == null)
				{
					root.yErrorBars = yLabels;
				}

				if (root.yErrorBars.labelFormat.errorBars == null)
				{
					root.yErrorBars.labelFormat.errorBars = part;
				}

				root.dataPoints = null;
			}
			else
			{
				if (xLabels == null)
				{
					ChartSeries template = doc.primaryGroup == null ? null : doc.primaryGroup.labelFormat;
					xLabels = newSeriesPart(doc, (short) 1, template);
				}

				// With bold, highlight and emphasis all off, an x holder is only ensured here,
				// with no row built and bit 12 set to true.
				xLabels.labelFormat.chartOptions.bit12Flag = true;

				if (root.xErrorBars == null)
				{
					root.xErrorBars = xLabels;
				}
			}
		}
		else
		{
			// With bold or highlight shown, the x holder carries the full state with bit 14 off,
			// and the y holder is dropped.
			if (xLabels == null)
			{
				ChartSeries template = doc.primaryGroup == null ? null : doc.primaryGroup.labelFormat;
				xLabels = newSeriesPart(doc, (short) 1, template);
			}

			PlotGroupModel part = xLabels.labelFormat.errorBars;
			if (part == null)
			{
				part = newDataRow(doc, 4);
			}

			applyDefaults(doc, part.axisInfo, xLabels.labelFormat.chartOptions);
			part.axisInfo.setStrikethrough(value);
			xLabels.labelFormat.chartOptions.bit14Flag = false;
			xLabels.labelFormat.chartOptions.bit12Flag = value;

			if (root.xErrorBars == null)
			{
				root.xErrorBars = xLabels;
			}

			if (root.xErrorBars.labelFormat.errorBars == null)
			{
				root.xErrorBars.labelFormat.errorBars = part;
			}

			root.yErrorBars = null;
			root.dataPoints = null;
		}

		PlotAreaModel plotArea = root.plotArea;
		if (plotArea == null)
		{
			plotArea = copyGroup(doc, null, (short) -1, (short) 0);
			root.plotArea = plotArea;
		}

		OptionFlags position = plotArea.getPosition();
		if (position == null)
		{
			copyMissingParts(plotArea, null);
			position = plotArea.getPosition();
		}
		position.setDeleted(value);

		if (!hasChartData(doc))
		{
			clearChartState(doc);
		}

		refreshSeriesState(doc, custom);

		for (int de = 0; de < doc.getTrendLines().size(); de++)
		{
			ChartFlagRec flags = doc.getTertiaryTrend(de).cellRef;
			if (flags != null)
			{
				setSeriesLinked(doc, flags.startIndex, flags.endIndex, value);
			}
		}

		for (int de = 0; de < doc.getPoints().size(); de++)
		{
			ChartSeries pointSeries = doc.getPointAt(de).chartGroupRef;
			if (pointSeries != null && pointSeries.cellRef != null)
			{
				ChartFlagRec flags = pointSeries.cellRef;
				setSeriesLinked(doc, flags.startIndex, flags.endIndex, value);
			}
		}
	}

	/**
	 * Reports the chart-wide bold flag. A data points entry with a label model and a bold text
	 * record makes it true.
	 */
	private static boolean isCustomOnly(ChartDocument doc)
	{
		boolean result = true;
		SeriesModel root = getChartRoot(doc);
		DataLabelModel yLabels = root.yErrorBars;
		DataLabelModel xLabels = root.xErrorBars;

		// Failing that, a bold y holder row, checked before the x holder, counts only while one of
		// the other four chart-wide flags is shown. For example, a bold x row with highlight shown
		// gives true, and the same row with nothing else shown gives false.
		if (root.dataPoints == null || root.dataPoints.labelInfo == null || root.dataPoints.axisInfo == null
				|| !root.dataPoints.axisInfo.isBold())
		{
			if (yLabels != null && yLabels.labelFormat.errorBars != null
					&& yLabels.labelFormat.errorBars.axisInfo != null
					&& yLabels.labelFormat.errorBars.axisInfo.isBold())
			{
				if (!isOutlineShown(doc) && !isDimShown(doc) && !isValueLabelShown(doc) && !isHighlightShown(doc))
				{
					result = false;
				}
			}
			else if (xLabels != null && root.xErrorBars.labelFormat.errorBars != null
					&& xLabels.labelFormat.errorBars.axisInfo != null
					&& xLabels.labelFormat.errorBars.axisInfo.isBold())
			{
				if (!isOutlineShown(doc) && !isDimShown(doc) && !isValueLabelShown(doc) && !isHighlightShown(doc))
				{
					result = false;
				}
			}
			else
			{
				result = false;
			}
		}
		return result;
	}

	/**
	 * Same source order as isSeriesEmphasis, but it reads strikethrough, the deleted mark and bit
	 * 12, with isValueLabelShown as the chart-wide fallback.
	 */
	public static boolean isSeriesLinked(ChartDocument doc, int bga, int mda)
	{
		boolean result = false;
		OptionFlags position = findPlotGroup(doc, bga, mda, true).getPosition();
		ChartSeries series = getSeriesRef(doc, bga, mda, true);
		PlotGroupModel part = getSeriesPart(doc, bga, mda, true);

		if (series == null || !series.chartOptions.autoColor)
		{
			if (part != null && part.axisInfo != null)
			{
				result = part.axisInfo.isStrikethrough();
			}
			else if (position != null && position.isDeleted())
			{
				result = true;
			}
			else if (series != null && series.errorBars != null && series.errorBars.axisInfo != null)
			{
				result = series.errorBars.axisInfo.isStrikethrough();
			}
			else if (series != null && series.chartOptions.bit12Flag)
			{
				result = true;
			}
			else if (series == null && part == null)
			{
				result = isValueLabelShown(doc);
			}
		}
		return result;
	}

	/**
	 * Per-target linked setter built like setSeriesEmphasisAt, writing bit 12, strikethrough and
	 * the deleted mark. Returns true when a new series record was added.
	 */
	public static boolean setSeriesLinked(ChartDocument doc, int bga, int mda, boolean value)
	{
		boolean anySet = isAnyFlagSet(doc, bga, mda);
		ChartSeries series = getSeriesRef(doc, bga, mda, false);
		boolean isNew = series == null;
		PlotAreaModel group = findPlotGroup(doc, bga, mda, false);
		PlotAreaModel seriesGroup = findPlotGroup(doc, bga, -1, true);
		boolean selected = isSeriesSelected(doc, bga, mda);

		if (series != null)
		{
			series.chartOptions.bit12Flag = value;
			if (value)
			{
				series.chartOptions.autoColor = false;
			}
			if (series.errorBars != null && series.errorBars.axisInfo != null)
			{
				series.errorBars.axisInfo.setStrikethrough(value);
			}
		}

		if (group != null && group.getPosition() != null)
		{
			group.getPosition().setDeleted(value);
		}

		if (series == null)
		{
			series = newSeries(doc, null, (short) 4, (short) bga, (short) mda);
			series.chartOptions.bit12Flag = value;
			if (mda >= 0)
			{
				syncLinkedRefs(doc, bga, series, null);
			}
		}

		if (anySet && series.errorBars == null)
		{
			PlotGroupModel part = newDataRow(doc, 2);
			applyOptions(doc, bga, mda, part.axisInfo, series.chartOptions);
			series.chartOptions.bit12Flag = value;
			part.axisInfo.setStrikethrough(value);
			series.errorBars = part;
			PlotGroupModel point = doc.getEntry(bga, mda);
			if (point != null)
			{
				doc.removePoint(point);
			}
		}

		boolean added;
		if (isNew)
		{
			doc.addDataLabel(series);
			added = true;
		}
		else
		{
			added = false;
		}

		if (group == null)
		{
			group = copyGroup(doc, seriesGroup, (short) bga, (short) mda);
			doc.getEntryAt(bga).addSeries(group);
		}

		OptionFlags position = group.getPosition();
		if (position == null)
		{
			copyMissingParts(group, seriesGroup);
			position = group.getPosition();
		}
		position.setDeleted(value);

		if (!isAnyFlagSet(doc, bga, mda))
		{
			clearSeriesRef(doc, bga, mda);
		}

		updateSeriesFlags(doc, bga, mda, selected);

		if (mda < 0)
		{
			int count = doc.getTrendLines().size();
			for (int de = 0; de < count; de++)
			{
				ChartFlagRec flags = doc.getTertiaryTrend(de).cellRef;
				if (flags != null && flags.startIndex == bga && flags.endIndex >= 0)
				{
					setSeriesLinked(doc, bga, flags.endIndex, value);
				}
			}

			count = doc.getPoints().size();
			for (int de = 0; de < count; de++)
			{
				ChartSeries pointSeries = doc.getPointAt(de).chartGroupRef;
				ChartFlagRec flags = (pointSeries == null) ? null : pointSeries.cellRef;
				if (flags != null && flags.startIndex == bga && flags.endIndex >= 0)
				{
					setSeriesLinked(doc, bga, flags.endIndex, value);
				}
			}
		}
		return added;
	}

	/**
	 * Sets the chart-wide dimmed (outline) flag, mirrored in bit 13 and the plot area's locked
	 * mark; isOutlineShown reads it back. The holder choice follows setLinked.
	 */
	public static void setDimmed(ChartDocument doc, boolean value)
	{
		SeriesModel root = getChartRoot(doc);
		DataLabelModel yLabels = root.yErrorBars;
		DataLabelModel xLabels = root.xErrorBars;
		boolean custom = isCustomOnly(doc);

		if (yLabels != null)
		{
			yLabels.labelFormat.chartOptions.bit13Flag = value;
			if (yLabels.labelFormat.errorBars != null && yLabels.labelFormat.errorBars.axisInfo != null)
			{
				yLabels.labelFormat.errorBars.axisInfo.setOutline(value);
			}
		}

		if (xLabels != null)
		{
			xLabels.labelFormat.chartOptions.bit13Flag = value;
			if (xLabels.labelFormat.errorBars != null && xLabels.labelFormat.errorBars.axisInfo != null)
			{
				xLabels.labelFormat.errorBars.axisInfo.setOutline(value);
			}
		}

		if (root.plotArea != null && root.plotArea.getPosition() != null)
		{
			root.plotArea.getPosition().setLocked(value);
		}

		if (!isCustomOnly(doc) && !isHighlightShown(doc))
		{
			if (isDimShown(doc))
			{
				if (yLabels == null)
				{
					ChartSeries template = doc.primaryGroup == null ? null : doc.primaryGroup.labelFormat;
					yLabels = newSeriesPart(doc, (short) 0, template);
				}

				PlotGroupModel part = yLabels.labelFormat.errorBars;
				if (part == null)
				{
					part = newDataRow(doc, 4);
				}

				applyDefaults(doc, part.axisInfo, yLabels.labelFormat.chartOptions);
				part.axisInfo.setOutline(value);
				// In the y holder branch, bit 14 is also set to the value, while bit 13 keeps what
				// applyDefaults copied.
				yLabels.labelFormat.chartOptions.bit14Flag = value;

				if (root.yErrorBars == null)
				{
					root.yErrorBars = yLabels;
				}

				if (root.yErrorBars.labelFormat.errorBars == null)
				{
					root.yErrorBars.labelFormat.errorBars = part;
				}

				root.dataPoints = null;
			}
			else
			{
				if (xLabels == null)
				{
					ChartSeries template = doc.primaryGroup == null ? null : doc.primaryGroup.labelFormat;
					xLabels = newSeriesPart(doc, (short) 1, template);
				}

				// With bold, highlight and emphasis all off, only an x holder is ensured, with bit
				// 13 on and no row.
				xLabels.labelFormat.chartOptions.bit13Flag = true;

				if (root.xErrorBars == null)
				{
					root.xErrorBars = xLabels;
				}
			}
		}
		else
		{
			if (xLabels == null)
			{
				ChartSeries template = doc.primaryGroup == null ? null : doc.primaryGroup.labelFormat;
				xLabels = newSeriesPart(doc, (short) 1, template);
			}

			PlotGroupModel part = xLabels.labelFormat.errorBars;
			if (part == null)
			{
				part = newDataRow(doc, 4);
			}

			applyDefaults(doc, part.axisInfo, xLabels.labelFormat.chartOptions);
			part.axisInfo.setOutline(value);
			xLabels.labelFormat.chartOptions.bit13Flag = value;

			if (root.xErrorBars == null)
			{
				root.xErrorBars = xLabels;
			}

			if (root.xErrorBars.labelFormat.errorBars == null)
			{
				root.xErrorBars.labelFormat.errorBars = part;
			}

			root.yErrorBars = null;
			root.dataPoints = null;
		}

		PlotAreaModel plotArea = root.plotArea;
		if (plotArea == null)
		{
			plotArea = copyGroup(doc, null, (short) -1, (short) 0);
			root.plotArea = plotArea;
		}

		OptionFlags position = plotArea.getPosition();
		if (position == null)
		{
			copyMissingParts(plotArea, null);
			position = plotArea.getPosition();
		}
		position.setLocked(value);

		if (!hasChartData(doc))
		{
			clearChartState(doc);
		}

		refreshSeriesState(doc, custom);

		for (int de = 0; de < doc.getTrendLines().size(); de++)
		{
			ChartFlagRec flags = doc.getTertiaryTrend(de).cellRef;
			if (flags != null)
			{
				setSeriesDimmed(doc, flags.startIndex, flags.endIndex, value);
			}
		}

		for (int de = 0; de < doc.getPoints().size(); de++)
		{
			ChartSeries pointSeries = doc.getPointAt(de).chartGroupRef;
			if (pointSeries != null && pointSeries.cellRef != null)
			{
				ChartFlagRec flags = pointSeries.cellRef;
				setSeriesDimmed(doc, flags.startIndex, flags.endIndex, value);
			}
		}
	}

	/**
	 * Chart-wide emphasis check: built like isValueLabelShown, but reading the hidden mark and
	 * italic in place of the deleted mark and strikethrough.
	 */
	private static boolean isDimShown(ChartDocument doc)
	{
		SeriesModel root = getChartRoot(doc);
		PlotAreaModel model = root.plotArea;
		OptionFlags position = (model == null) ? null : model.getPosition();
		DataLabelModel yLabels = root.yErrorBars;
		DataLabelModel xLabels = root.xErrorBars;

		if (position != null && position.isHidden())
		{
			if (yLabels != null && yLabels.labelFormat.errorBars != null
					&& yLabels.labelFormat.errorBars.axisInfo != null)
			{
				return yLabels.labelFormat.errorBars.axisInfo.isItalic();
			}

			if (xLabels != null && xLabels.labelFormat.errorBars != null
					&& xLabels.labelFormat.errorBars.axisInfo != null)
			{
				return xLabels.labelFormat.errorBars.axisInfo.isItalic();
			}

			return true;
		}
		else if (yLabels != null && yLabels.labelFormat.errorBars != null
				&& yLabels.labelFormat.errorBars.axisInfo != null
				&& yLabels.labelFormat.errorBars.axisInfo.isItalic())
		{
			return true;
		}

		return xLabels != null && xLabels.labelFormat.errorBars != null
				&& xLabels.labelFormat.errorBars.axisInfo != null
				&& xLabels.labelFormat.errorBars.axisInfo.isItalic();
	}

	/**
	 * Same source order as isSeriesEmphasis, but it reads outline, the locked mark and bit 13,
	 * with isOutlineShown as the chart-wide fallback.
	 */
	public static boolean isSeriesDimmed(ChartDocument doc, int bga, int mda)
	{
		boolean result = false;
		OptionFlags position = findPlotGroup(doc, bga, mda, true).getPosition();
		ChartSeries series = getSeriesRef(doc, bga, mda, true);
		PlotGroupModel part = getSeriesPart(doc, bga, mda, true);

		if (series == null || !series.chartOptions.autoColor)
		{
			if (part != null && part.axisInfo != null)
			{
				result = part.axisInfo.isOutline();
			}
			else if (position != null && position.isLocked())
			{
				result = true;
			}
			else if (series != null && series.errorBars != null && series.errorBars.axisInfo != null)
			{
				result = series.errorBars.axisInfo.isOutline();
			}
			else if (series != null && series.chartOptions.bit13Flag)
			{
				result = true;
			}
			else if (series == null && part == null)
			{
				result = isOutlineShown(doc);
			}
		}
		return result;
	}

	/**
	 * Per-target dimmed setter built like setSeriesEmphasisAt, writing bit 13, outline and the
	 * locked mark. Returns true when a new series record was added.
	 */
	public static boolean setSeriesDimmed(ChartDocument doc, int bga, int mda, boolean value)
	{
		boolean anySet = isAnyFlagSet(doc, bga, mda);
		ChartSeries series = getSeriesRef(doc, bga, mda, false);
		boolean isNew = series == null;
		PlotAreaModel group = findPlotGroup(doc, bga, mda, false);
		PlotAreaModel seriesGroup = findPlotGroup(doc, bga, -1, true);
		boolean selected = isSeriesSelected(doc, bga, mda);

		if (series != null)
		{
			series.chartOptions.bit13Flag = value;
			if (value)
			{
				series.chartOptions.autoColor = false;
			}
			if (series.errorBars != null && series.errorBars.axisInfo != null)
			{
				series.errorBars.axisInfo.setOutline(value);
			}
		}

		if (group != null && group.getPosition() != null)
		{
			group.getPosition().setLocked(value);
		}

		if (series == null)
		{
			series = newSeries(doc, null, (short) 4, (short) bga, (short) mda);
			series.chartOptions.bit13Flag = value;
			if (mda >= 0)
			{
				syncLinkedRefs(doc, bga, series, null);
			}
		}

		if (anySet && series.errorBars == null)
		{
			PlotGroupModel part = newDataRow(doc, 2);
			applyOptions(doc, bga, mda, part.axisInfo, series.chartOptions);
			series.chartOptions.bit13Flag = value;
			part.axisInfo.setOutline(value);
			series.errorBars = part;
			PlotGroupModel point = doc.getEntry(bga, mda);
			if (point != null)
			{
				doc.removePoint(point);
			}
		}

		boolean added;
		if (isNew)
		{
			doc.addDataLabel(series);
			added = true;
		}
		else
		{
			added = false;
		}

		if (group == null)
		{
			group = copyGroup(doc, seriesGroup, (short) bga, (short) mda);
			doc.getEntryAt(bga).addSeries(group);
		}

		// Unlike the other setters, this one creates a missing position directly.
		OptionFlags position = group.getPosition();
		if (position == null)
		{
			// copyMissingParts runs only when the group also lacks its plot format, and the new
			// position it installs replaces the one set here.
			position = new OptionFlags();
			group.setPosition(position);
			if (group.plotFormat == null)
			{
				copyMissingParts(group, seriesGroup);
				position = group.getPosition();
			}
		}
		position.setLocked(value);

		if (!isAnyFlagSet(doc, bga, mda))
		{
			clearSeriesRef(doc, bga, mda);
		}

		updateSeriesFlags(doc, bga, mda, selected);

		if (mda < 0)
		{
			int count = doc.getTrendLines().size();
			for (int de = 0; de < count; de++)
			{
				ChartFlagRec flags = doc.getTertiaryTrend(de).cellRef;
				if (flags != null && flags.startIndex == bga && flags.endIndex >= 0)
				{
					setSeriesDimmed(doc, bga, flags.endIndex, value);
				}
			}

			count = doc.getPoints().size();
			for (int de = 0; de < count; de++)
			{
				ChartSeries pointSeries = doc.getPointAt(de).chartGroupRef;
				ChartFlagRec flags = (pointSeries == null) ? null : pointSeries.cellRef;
				if (flags != null && flags.startIndex == bga && flags.endIndex >= 0)
				{
					setSeriesDimmed(doc, bga, flags.endIndex, value);
				}
			}
		}
		return added;
	}

	/**
	 * Sets the line-hidden bit for one target or, with a negative mda, for a series and its
	 * points.
	 */
	public static void setSeriesLineHidden(ChartDocument doc, int bga, int mda, boolean value)
	{
		// Targets with no flag on keep no label record of their own, so they are left alone.
		if (!isAnyFlagSet(doc, bga, mda))
		{
			return;
		}

		// The bit goes to the target's own series record first, then to its point entry's chart
		// series. If neither exists, records are created by rewriting each flag with its current
		// value, and the bit is written to whichever record then exists.
		ChartSeries series = getSeriesRef(doc, bga, mda, false);
		PlotGroupModel part = getSeriesPart(doc, bga, mda, false);

		if (series != null)
		{
			series.chartOptions.bit2Flag = value;
		}
		else if (part != null && part.chartGroupRef != null)
		{
			part.chartGroupRef.chartOptions.bit2Flag = value;
		}
		// no label record exists yet, so write every flag back to create one
		else
		{
			// Read into locals before any setter runs, for the same reason as in setSeparator.
			boolean dimmed = isSeriesDimmed(doc, bga, mda);
			boolean emphasis = isSeriesEmphasis(doc, bga, mda);
			boolean linked = isSeriesLinked(doc, bga, mda);
			boolean selected = isSeriesSelected(doc, bga, mda);
			boolean highlight = isSeriesHighlight(doc, bga, mda);

			setSeriesDimmed(doc, bga, mda, dimmed);
			setSeriesEmphasisAt(doc, bga, mda, emphasis);
			setSeriesLinked(doc, bga, mda, linked);
			setSeriesSelected(doc, bga, mda, selected);
			setSeriesHighlight(doc, bga, mda, highlight);

			ChartSeries newSeries = getSeriesRef(doc, bga, mda, false);
			PlotGroupModel newPart = getSeriesPart(doc, bga, mda, false);

			if (newSeries != null)
			{
				newSeries.chartOptions.bit2Flag = value;
			}
			else if (newPart != null)
			{
				newPart.chartGroupRef.chartOptions.bit2Flag = value;
			}

			// A point's newly made record copies the series-level legend label.
			if (mda >= 0)
			{
				syncLinkedRefs(doc, bga, newSeries, newPart);
			}
		}

		if (mda < 0)
		{
			int count = doc.getTrendLines().size();
			for (int de = 0; de < count; de++)
			{
				ChartFlagRec flags = doc.getTertiaryTrend(de).cellRef;
				if (flags != null && flags.startIndex == bga && flags.endIndex >= 0)
				{
					setSeriesLineHidden(doc, bga, flags.endIndex, value);
				}
			}

			count = doc.getPoints().size();
			for (int de = 0; de < count; de++)
			{
				ChartSeries pointSeries = doc.getPointAt(de).chartGroupRef;
				ChartFlagRec flags = (pointSeries == null) ? null : pointSeries.cellRef;
				if (flags != null && flags.startIndex == bga && flags.endIndex >= 0)
				{
					setSeriesLineHidden(doc, bga, flags.endIndex, value);
				}
			}
		}
	}

	/**
	 * Turns the flag on for every label of the chart; the value argument is not read.
	 */
	public static void setLineHidden(ChartDocument doc, boolean value)
	{
		SeriesModel root = getChartRoot(doc);
		DataLabelModel yLabels = root.yErrorBars;
		DataLabelModel xLabels = root.xErrorBars;

		// With no chart-wide flag shown nothing changes, not even the existing bits.
		if (!hasChartData(doc))
		{
			return;
		}

		// Bit 2 is switched on in each of the three holders that exists.
		if (root.dataPoints != null && root.dataPoints.labelInfo != null)
		{
			root.dataPoints.labelInfo.labelFormat.chartOptions.bit2Flag = true;
		}

		if (yLabels != null)
		{
			yLabels.labelFormat.chartOptions.bit2Flag = true;
		}

		if (xLabels != null)
		{
			xLabels.labelFormat.chartOptions.bit2Flag = true;
		}

		// onlyDim and onlyHighlight each require that one flag to be the only chart-wide flag
		// shown.
		boolean onlyDim = isDimShown(doc) && !isOutlineShown(doc) && !isValueLabelShown(doc) && !isCustomOnly(doc)
				&& !isHighlightShown(doc);
		boolean onlyHighlight = isHighlightShown(doc) && !isOutlineShown(doc) && !isValueLabelShown(doc)
				&& !isCustomOnly(doc) && !isDimShown(doc);

		// A new y holder gets bits 14 and 2 on and no row.
		if (yLabels == null && (onlyDim || onlyHighlight))
		{
			DataLabelModel labels = newSeriesPart(doc, (short) 0,
					doc.primaryGroup == null ? null : doc.primaryGroup.labelFormat);
			labels.labelFormat.chartOptions.bit14Flag = true;
			labels.labelFormat.chartOptions.bit2Flag = true;
			root.yErrorBars = labels;
		}

		// A missing x holder is always built, with bits 4 and 2 on and bits 13 and 12 copied from
		// the outline and linked flags.
		if (xLabels == null)
		{
			DataLabelModel labels = newSeriesPart(doc, (short) 1,
					doc.primaryGroup == null ? null : doc.primaryGroup.labelFormat);
			labels.labelFormat.chartOptions.bit4Flag = true;
			labels.labelFormat.chartOptions.bit2Flag = true;
			labels.labelFormat.chartOptions.bit13Flag = isOutlineShown(doc);
			labels.labelFormat.chartOptions.bit12Flag = isValueLabelShown(doc);
			root.xErrorBars = labels;
		}

		// Each tagged record gets the bit through setSeriesLineHidden, which skips targets with no
		// flag on.
		for (int de = 0; de < doc.getTrendLines().size(); de++)
		{
			ChartFlagRec flags = doc.getTertiaryTrend(de).cellRef;
			if (flags != null)
			{
				setSeriesLineHidden(doc, flags.startIndex, flags.endIndex, true);
			}
		}

		for (int de = 0; de < doc.getPoints().size(); de++)
		{
			ChartSeries pointSeries = doc.getPointAt(de).chartGroupRef;
			if (pointSeries != null && pointSeries.cellRef != null)
			{
				ChartFlagRec flags = pointSeries.cellRef;
				setSeriesLineHidden(doc, flags.startIndex, flags.endIndex, true);
			}
		}
	}

	/**
	 * Chart-wide highlight check: built like isValueLabelShown, but reading the visible mark and
	 * underline.
	 */
	private static boolean isHighlightShown(ChartDocument doc)
	{
		SeriesModel root = getChartRoot(doc);
		PlotAreaModel model = root.plotArea;
		OptionFlags position = (model == null) ? null : model.getPosition();
		DataLabelModel yLabels = root.yErrorBars;
		DataLabelModel xLabels = root.xErrorBars;

		if (position != null && position.isVisible())
		{
			if (yLabels != null && yLabels.labelFormat.errorBars != null
					&& yLabels.labelFormat.errorBars.axisInfo != null)
			{
				return yLabels.labelFormat.errorBars.axisInfo.isUnderline();
			}

			if (xLabels != null && xLabels.labelFormat.errorBars != null
					&& xLabels.labelFormat.errorBars.axisInfo != null)
			{
				return xLabels.labelFormat.errorBars.axisInfo.isUnderline();
			}

			return true;
		}
		else if (yLabels != null && yLabels.labelFormat.errorBars != null
				&& yLabels.labelFormat.errorBars.axisInfo != null
				&& yLabels.labelFormat.errorBars.axisInfo.isUnderline())
		{
			return true;
		}

		return xLabels != null && xLabels.labelFormat.errorBars != null
				&& xLabels.labelFormat.errorBars.axisInfo != null
				&& xLabels.labelFormat.errorBars.axisInfo.isUnderline();
	}

	/**
	 * A series record with autoColor reads false. When some flag is on, the point entry's chart
	 * series bit 2 is used first, then the series record's bit. Otherwise, or when neither record
	 * exists, the chart-wide isLineHidden decides.
	 */
	public static boolean isSeriesLineHidden(ChartDocument doc, int bga, int mda)
	{
		PlotGroupModel part = getSeriesPart(doc, bga, mda, true);
		ChartSeries series = getSeriesRef(doc, bga, mda, true);
		return series != null && series.chartOptions.autoColor ? false
				: isAnyFlagSet(doc, bga, mda) ? part != null && part.chartGroupRef != null
						? part.chartGroupRef.chartOptions.bit2Flag
						: series != null ? series.chartOptions.bit2Flag : isLineHidden(doc)
						: isLineHidden(doc);
	}

	/**
	 * Finds the label record for series bga, point mda.
	 */
	private static ChartSeries getSeriesRef(ChartDocument doc, int bga, int mda, boolean inherit)
	{
		ChartSeries series = doc.getTrendAt(bga, mda);
		PlotGroupModel point = doc.getEntry(bga, mda);
		// With inherit, a target with no record of its own falls back to the series-level trend
		// line record.
		if (inherit && series == null)
		{
			series = doc.getTrendLineAt(bga);
		}
		// Without inherit, a record that is the same object as the point entry's own chart series
		// is reported as null, so setters treat the target as having no separate series record.
		return !inherit && point != null && point.chartGroupRef == series ? null : series;
	}

	/**
	 * Returns the separator for one target. The series record's row text is read after the point
	 * entry's, so it wins when both are set.
	 */
	public static String getSeparator(ChartDocument doc, int bga, int mda)
	{
		PlotGroupModel part = getSeriesPart(doc, bga, mda, true);
		ChartSeries series = getSeriesRef(doc, bga, mda, true);
		String separator = null;

		if (part != null && part.axisInfo != null)
		{
			separator = part.axisInfo.getText();
		}

		if (series != null && series.errorBars != null && series.errorBars.axisInfo != null)
		{
			separator = series.errorBars.axisInfo.getText();
		}

		// With neither record, the chart-wide default applies.
		if (part == null && series == null)
		{
			separator = getDefaultSeparator(doc);
		}
		else
		{
			// A target with no text that has emphasis and linked on but selected and highlight off
			// gets a newline; any other target with no text gets a comma.
			if (separator == null && !isSeriesSelected(doc, bga, mda) && isSeriesEmphasis(doc, bga, mda)
					&& !isSeriesHighlight(doc, bga, mda) && isSeriesLinked(doc, bga, mda))
			{
				separator = "\n";
			}
			if (separator == null)
			{
				separator = ",";
			}
		}
		return separator;
	}

	/**
	 * Clears redundant chart-wide option bits, then rewrites the chart-wide bold flag with the
	 * value the caller captured before its change. That call picks the holder again and pushes
	 * bold down to every tagged record.
	 */
	private static void refreshSeriesState(ChartDocument doc, boolean value)
	{
		clearChartFlags(doc);
		setShowMarkers(doc, value);
	}

	/**
	 * Chart-wide dimmed check: built like isValueLabelShown, but reading the locked mark and
	 * outline.
	 */
	private static boolean isOutlineShown(ChartDocument doc)
	{
		SeriesModel root = getChartRoot(doc);
		PlotAreaModel model = root.plotArea;
		OptionFlags position = (model == null) ? null : model.getPosition();
		DataLabelModel yLabels = root.yErrorBars;
		DataLabelModel xLabels = root.xErrorBars;

		if (position != null && position.isLocked())
		{
			if (yLabels != null && yLabels.labelFormat.errorBars != null
					&& yLabels.labelFormat.errorBars.axisInfo != null)
			{
				return yLabels.labelFormat.errorBars.axisInfo.isOutline();
			}

			if (xLabels != null && xLabels.labelFormat.errorBars != null
					&& xLabels.labelFormat.errorBars.axisInfo != null)
			{
				return xLabels.labelFormat.errorBars.axisInfo.isOutline();
			}

			return true;
		}
		else if (yLabels != null && yLabels.labelFormat.errorBars != null
				&& yLabels.labelFormat.errorBars.axisInfo != null
				&& yLabels.labelFormat.errorBars.axisInfo.isOutline())
		{
			return true;
		}

		return xLabels != null && xLabels.labelFormat.errorBars != null
				&& xLabels.labelFormat.errorBars.axisInfo != null
				&& xLabels.labelFormat.errorBars.axisInfo.isOutline();
	}

	/**
	 * Returns the point entry for the exact indices. With inherit, a missing point entry falls
	 * back to the whole-series entry (point index -1).
	 */
	private static PlotGroupModel getSeriesPart(ChartDocument doc, int bga, int mda, boolean inherit)
	{
		PlotGroupModel point = doc.getEntry(bga, mda);
		return inherit && point == null ? doc.getEntry(bga, -1) : point;
	}

	/**
	 * Chart-wide separator. Text comes from the data points entry (its own text record, else its
	 * label model's row), then the y holder's row, then the x holder's row.
	 */
	private static String getDefaultSeparator(ChartDocument doc)
	{
		SeriesModel root = getChartRoot(doc);
		DataLabelModel yLabels = root.yErrorBars;
		DataLabelModel xLabels = root.xErrorBars;
		String separator = ",";
		TextRec text = null;

		if (root.dataPoints != null)
		{
			if (root.dataPoints.axisInfo != null)
			{
				text = root.dataPoints.axisInfo;
			}
			else if (root.dataPoints.labelInfo != null)
			{
				text = root.dataPoints.labelInfo.labelFormat.errorBars.axisInfo;
			}
		}

		if (text == null)
		{
			if (yLabels != null && yLabels.labelFormat.errorBars != null
					&& yLabels.labelFormat.errorBars.axisInfo != null)
			{
				text = yLabels.labelFormat.errorBars.axisInfo;
			}
			else if (xLabels != null && xLabels.labelFormat.errorBars != null
					&& xLabels.labelFormat.errorBars.axisInfo != null)
			{
				text = xLabels.labelFormat.errorBars.axisInfo;
			}
		}

		// Null or empty text leaves the default comma.
		if (text != null && text.getText() != null && !text.getText().equals(""))
		{
			separator = text.getText();
		}

		return separator == null ? "," : separator;
	}

	/**
	 * True when any of the five per-target flags reads on after inheritance. Setters call it
	 * before a change, to decide whether to build a full series row, and after it, to drop records
	 * through clearSeriesRef.
	 */
	public static boolean isAnyFlagSet(ChartDocument doc, int bga, int mda)
	{
		return isSeriesDimmed(doc, bga, mda) || isSeriesEmphasis(doc, bga, mda) || isSeriesLinked(doc, bga, mda)
				|| isSeriesSelected(doc, bga, mda) || isSeriesHighlight(doc, bga, mda);
	}

	/**
	 * Finds the plot group that holds a target's position marks.
	 */
	private static PlotAreaModel findPlotGroup(ChartDocument doc, int bga, int mda, boolean inherit)
	{
		ChartData entry = doc.getEntryAt(bga);
		PlotAreaModel group;
		// For a whole series it returns the entry's own series group, except that with inherit it
		// uses the series group of the entry at axisRecord.parentIndex when that group has a chart
		// format and the entry's own group has none.
		if (mda < 0)
		{
			group = doc.getEntryAt(entry.axisRecord.parentIndex).seriesGroup;
			if (!inherit || group == null || entry.seriesGroup.chartFormat != null || group.chartFormat == null)
			{
				group = entry.seriesGroup;
			}
		}
		else
		{
			// For a point the group is looked up by point index; with inherit, a missing group
			// falls back to the series group.
			group = entry.findSeries(mda);
			if (inherit && group == null)
			{
				group = entry.seriesGroup;
			}
		}
		return group;
	}

	/**
	 * Called when a target has no flag left.
	 */
	private static void clearSeriesRef(ChartDocument doc, int bga, int mda)
	{
		PlotGroupModel part = getSeriesPart(doc, bga, mda, false);
		ChartSeries series = getSeriesRef(doc, bga, mda, false);
		PlotAreaModel group = findPlotGroup(doc, bga, mda, false);

		// While the chart still shows some chart-wide flag, the records stay but are marked
		// autoColor, which makes the per-target getters read false. With no chart-wide flag they
		// are removed from the document.
		if (hasChartData(doc))
		{
			if (part != null && part.chartGroupRef != null)
			{
				part.chartGroupRef.chartOptions.autoColor = true;
			}
			if (series != null)
			{
				series.chartOptions.autoColor = true;
			}
		}
		else
		{
			if (part != null)
			{
				doc.removePoint(part);
			}
			if (series != null)
			{
				doc.removeTrend(series);
			}
		}

		// The plot group's position is cleared in both cases, so its marks no longer feed the
		// getters.
		if (group != null)
		{
			group.setPosition(null);
		}
	}

	/**
	 * True when any of the five chart-wide flags is shown.
	 */
	private static boolean hasChartData(ChartDocument doc)
	{
		return isOutlineShown(doc) || isDimShown(doc) || isValueLabelShown(doc) || isCustomOnly(doc)
				|| isHighlightShown(doc);
	}

	/**
	 * Drops all three holders and the plot area position, leaving the chart with no chart-wide
	 * label state.
	 */
	private static void clearChartState(ChartDocument doc)
	{
		SeriesModel root = getChartRoot(doc);
		root.dataPoints = null;
		root.yErrorBars = null;
		root.xErrorBars = null;
		if (root.plotArea != null)
		{
			root.plotArea.setPosition(null);
		}
	}

	/**
	 * Clears option bits of the target's own series record only, based on its current flags.
	 * Emphasis clears bit 13; highlight clears bits 14 and 13 and, when linked is also on, bit 4
	 * and enabled.
	 */
	private static void clearSeriesFlags(ChartDocument doc, int bga, int mda)
	{
		ChartSeries series = getSeriesRef(doc, bga, mda, false);
		boolean emphasis = isSeriesEmphasis(doc, bga, mda);
		boolean highlight = isSeriesHighlight(doc, bga, mda);
		boolean linked = isSeriesLinked(doc, bga, mda);

		if (series != null)
		{
			if (emphasis)
			{
				series.chartOptions.bit13Flag = false;
			}
			if (highlight)
			{
				series.chartOptions.bit14Flag = false;
				series.chartOptions.bit13Flag = false;
				if (linked)
				{
					series.chartOptions.bit4Flag = false;
					series.chartOptions.enabled = false;
				}
			}
		}
	}

	/**
	 * Runs clearSeriesFlags, then setSeriesSelected with the bold value captured before the
	 * caller's change; for a whole series that call also reaches every point.
	 */
	private static void updateSeriesFlags(ChartDocument doc, int bga, int mda, boolean selected)
	{
		clearSeriesFlags(doc, bga, mda);
		setSeriesSelected(doc, bga, mda, selected);
	}

	/**
	 * Chart-wide version of clearSeriesFlags. With emphasis shown, the y holder's bit 13 is
	 * cleared. With highlight shown, the x holder's bits 14 and 13 are cleared, plus bit 4 and
	 * enabled when linked is shown too. All three flags are read before any bit changes.
	 */
	private static void clearChartFlags(ChartDocument doc)
	{
		SeriesModel root = getChartRoot(doc);
		DataLabelModel yLabels = root.yErrorBars;
		DataLabelModel xLabels = root.xErrorBars;
		boolean dim = isDimShown(doc);
		boolean highlight = isHighlightShown(doc);
		boolean valueLabel = isValueLabelShown(doc);

		if (yLabels != null && dim)
		{
			yLabels.labelFormat.chartOptions.bit13Flag = false;
		}

		if (xLabels != null && highlight)
		{
			xLabels.labelFormat.chartOptions.bit14Flag = false;
			xLabels.labelFormat.chartOptions.bit13Flag = false;
			if (valueLabel)
			{
				xLabels.labelFormat.chartOptions.bit4Flag = false;
				xLabels.labelFormat.chartOptions.enabled = false;
			}
		}
	}
}
