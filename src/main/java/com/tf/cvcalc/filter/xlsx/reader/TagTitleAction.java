/*
 * Prepares the title holder for the chart or one of its axes when a title element starts. The
 * parent element picks the target: chart uses the document's trendLine slot, catAx and dateAx the
 * group's axis A format, valAx axis B, and serAx axis C. A holder that does not exist yet is
 * created and given the default font color. Then, in each of these cases, the label, position
 * record and flag record are replaced with fresh ones, and the label frame gets the no-line,
 * no-fill default style.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.ChartSeries;
import com.tf.cvchart.doc.LegendModel;
import com.tf.cvchart.doc.rec.ChartFlagRec;
import com.tf.cvchart.doc.rec.PosRec;

import org.xml.sax.Attributes;

class TagTitleAction extends TagAction {
    private final DrawingMLChartImporter drawingMLChartImporter;

    TagTitleAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public void start(String uri, Attributes atts) {
        ChartSeries axis = null;

        if (drawingMLChartImporter.getParent().equals("chart")) {
            axis = drawingMLChartImporter.chartDoc.trendLine;
            if (axis == null) {
                axis = new ChartSeries(drawingMLChartImporter.chartDoc);
                drawingMLChartImporter.applyDefaultStyleFontColorToTextDoc(axis);
                drawingMLChartImporter.chartDoc.trendLine = axis;
            }

            // The label model is rebuilt even when the holder already existed, so a second title
            // element drops whatever the first set on seriesLabel.
            axis.seriesLabel = new LegendModel(drawingMLChartImporter.chartDoc);
            axis.format = new PosRec( (short)2, (short)2 );
            // The first ChartFlagRec argument differs by target: 1 for the chart title, 3 for
            // catAx/dateAx, 2 for valAx, 7 for serAx; the other two are 0 in every branch.
            axis.cellRef = new ChartFlagRec( (short)1, (short)0, (short)0 );
        } else if (drawingMLChartImporter.getParent().equals("catAx") || drawingMLChartImporter.getParent().equals("dateAx")) {
            axis = drawingMLChartImporter.chartDoc.getSeries(drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisAFormat();
            if (axis == null) {
                axis = new ChartSeries(drawingMLChartImporter.chartDoc);
                drawingMLChartImporter.applyDefaultStyleFontColorToTextDoc(axis);
                drawingMLChartImporter.chartDoc.getSeries(drawingMLChartImporter.axisInformation.currentChartGroupIndex).setAxisAFormat(axis);
            }

            axis.seriesLabel = new LegendModel(drawingMLChartImporter.chartDoc);
            axis.format = new PosRec( (short)2, (short)2 );
            axis.cellRef = new ChartFlagRec( (short)3, (short)0, (short)0 );
        } else if (drawingMLChartImporter.getParent().equals("valAx")) {
            axis = drawingMLChartImporter.chartDoc.getSeries(drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisBFormat();
            if (axis == null) {
                axis = new ChartSeries(drawingMLChartImporter.chartDoc);
                drawingMLChartImporter.applyDefaultStyleFontColorToTextDoc(axis);
                drawingMLChartImporter.chartDoc.getSeries(drawingMLChartImporter.axisInformation.currentChartGroupIndex).setAxisBFormat(axis);
            }

            axis.seriesLabel = new LegendModel(drawingMLChartImporter.chartDoc);
            axis.format = new PosRec( (short)2, (short)2 );
            axis.cellRef = new ChartFlagRec( (short)2, (short)0, (short)0 );
        } else if (drawingMLChartImporter.getParent().equals("serAx")) {
            axis = drawingMLChartImporter.chartDoc.getSeries(drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisCFormat();
            if (axis == null) {
                axis = new ChartSeries(drawingMLChartImporter.chartDoc);
                drawingMLChartImporter.applyDefaultStyleFontColorToTextDoc(axis);
                drawingMLChartImporter.chartDoc.getSeries(drawingMLChartImporter.axisInformation.currentChartGroupIndex).setAxisCFormat(axis);
            }

            axis.seriesLabel = new LegendModel(drawingMLChartImporter.chartDoc);
            axis.format = new PosRec( (short)2, (short)2 );
            axis.cellRef = new ChartFlagRec( (short)7, (short)0, (short)0 );
        } else {
            // Titles under any other parent are ignored, so the styling call below runs only after
            // a branch has assigned a holder.
            return;
        }

        drawingMLChartImporter.applyDefaultStyleNoLineNoFillNoEffectToFrame(axis.seriesLabel);
    }
}
