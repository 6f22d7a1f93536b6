/*
 * Applies the format code of a numFmt element to an axis or to a series' data labels, unless the
 * chart is a pivot or the format is source-linked. The code is registered in the workbook's cell
 * format table through findOrAddFormat, and the returned index is what gets stored. For an axis
 * parent the index goes into the axis group's IfmtRec, unless the current chart type has certain
 * flags set. For dLbls under ser it goes into the last series' data label text, which is created
 * if needed. It is then copied to that series' other label texts that lack both a formula and a
 * format index.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;
import com.tf.cvchart.doc.ChartGroup;
import com.tf.cvchart.doc.ChartData;
import com.tf.cvchart.doc.ChartSeries;
import com.tf.cvchart.doc.rec.ChartFlagRec;
import com.tf.cvchart.doc.rec.IfmtRec;
import com.tf.cvchart.doc.rec.ShapeDataRec;
import com.tf.cvchart.doc.rec.charttype.ChartRecordBase;
import com.tf.cvchart.doc.rec.charttype.ThreeFieldFlagRecord;
import com.tf.cvchart.doc.rec.charttype.TwoBitFlagRecord;
import com.tf.cvchart.doc.rec.charttype.TwoFlagRecord;
import com.tf.spreadsheet.doc.format.FormatException;
import com.tf.spreadsheet.doc.format.FormatEntry;

import java.util.Iterator;

import org.xml.sax.Attributes;

class TagNumFmtAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;
    
    TagNumFmtAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public void start(String nsURI, Attributes attributes) {
        // A sourceLinked value that XlsxReadUtil.isTrue accepts leaves every record unchanged, as
        // does a pivot chart.
        if (!drawingMLChartImporter.axisInformation.isPivot &&
                !XlsxReadUtil.isTrue(attributes.getValue("sourceLinked"))) {
            String formatCode = attributes.getValue("formatCode");
            // A missing formatCode does nothing at all, not even registering a format in the
            // workbook table.
            if (formatCode != null) {
                // Every later record stores this table index (-1 when the code does not compile).
                short index = drawingMLChartImporter.sheet.getBook().cellXfs.findOrAddFormat(formatCode);
                if (drawingMLChartImporter.getParent().equals("catAx") || drawingMLChartImporter.getParent().equals("dateAx") ||
                        drawingMLChartImporter.getParent().equals("valAx") || drawingMLChartImporter.getParent().equals("serAx")) {
                    ChartRecordBase crb = drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex)
                            .getSeries((int) drawingMLChartImporter.axisInformation.currentChartFormatIndex).getChartType();
                    // If the current series' chart type is one of these three record kinds with
                    // the tested flag set, the axis keeps its existing format.
                    if ((crb instanceof ThreeFieldFlagRecord && ((ThreeFieldFlagRecord)crb).isFlagThree()) ||
                            (crb instanceof TwoFlagRecord && ((TwoFlagRecord)crb).isFlagTwo()) ||
                            (crb instanceof TwoBitFlagRecord && ((TwoBitFlagRecord)crb).isFlagTwo())) {
                        return;
                    }
                    
                    ChartGroup grp = null;
                    if (drawingMLChartImporter.getParent().equals("valAx"))
                        grp = drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex).getValueAxis();
                    else if (drawingMLChartImporter.getParent().equals("serAx"))
                        grp = drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex).getSeriesAxis();
                    else if (drawingMLChartImporter.getParent().equals("catAx") || drawingMLChartImporter.getParent().equals("dateAx"))
                        grp = drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex).getCategoryAxis();
                    else
                        return;
                    // An existing IfmtRec keeps its other fields and has only its format replaced.
                    if (grp.dataSource == null)
                        grp.dataSource = new IfmtRec(index);
                    else
                        grp.dataSource.format = index;
                } else if (drawingMLChartImporter.getParent().equals("dLbls") &&
                        drawingMLChartImporter.getAncestor().equals("ser")) {
                    // The last series added is taken to be the one whose dLbls element is being
                    // read.
                    int idx = drawingMLChartImporter.chartDoc.getSeriesCount() - 1;
                    ChartSeries ts = drawingMLChartImporter.chartDoc.getDataLabelText(idx);
                    ChartData curData = drawingMLChartImporter.chartDoc.getSeriesData(idx);
                    // A missing label text is built with 4, the series' group type and -1, the
                    // same values the block below puts into a fresh ChartFlagRec.
                    if (ts == null)
                        ts = drawingMLChartImporter.makeDataLabelTextDoc((short) 4, (short) curData.getGroupType(), (short) -1);
                    if (ts.cellRef == null) {
                        ts.cellRef = new ChartFlagRec();
                        ts.cellRef.flagValue = 4;
                        ts.cellRef.startIndex = (short) curData.getGroupType();
                        ts.cellRef.endIndex = -1;
                    }
                    // formatType 0, autoFormat 1 and markModified are set before the index goes
                    // into widthValue, the field this code uses to carry the format index.
                    ts.flags.formatType = 0;
                    ts.flags.autoFormat = 1;
                    ts.flags.markModified(true);
                    ts.flags.widthValue = index;
                    Iterator<ChartSeries> iter = drawingMLChartImporter.chartDoc.getDataLabelTexts(curData.getGroupType()).iterator();
                    // apply the format to the other data label texts of the series that have none yet
                    while (iter.hasNext()) {
                        ChartSeries ts2 = iter.next();
                        ShapeDataRec flags2 = ts2.flags;
                        // A label text inherits the index only if it has no formula and its
                        // widthValue is still 0, so a text already holding index 7 keeps 7.
                        if (!ts.equals(ts2)) {
                            if (ts2.getFormula() == null && flags2.widthValue == 0) {
                                flags2.markModified(true);
                                flags2.widthValue = index;
                            }
                        }
                    }
                }
            }
        }        
        
    }

}
