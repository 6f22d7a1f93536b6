/*
 * Handles the start of a chart XML element whose boolean val attribute turns on display of values
 * in data labels, except on pivot charts. For a true val it calls
 * ChartSeriesUtil.setSeriesHighlight on a point or series, or setHighlight on the whole chart
 * document. Parent and ancestor element names from the shared DrawingMLChartImporter pick one data
 * point, the last entry or every entry not in labelFlagSet. Changed series then receive the
 * default style font color.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.ChartSeries;
import com.tf.cvchart.doc.util.ChartSeriesUtil;

import org.xml.sax.Attributes;

class TagShowValAction extends TagAction {
    private final DrawingMLChartImporter drawingMLChartImporter;

    TagShowValAction(final DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }
    
    @Override
    public void start(String rawName, Attributes att) {
        // Pivot charts leave this handler before val is even read.
        if (drawingMLChartImporter.axisInformation.isPivot) return;
        
        // Only true has an effect; other values never reset an existing flag.
        boolean showVal = XlsxReadUtil.isTrue(att.getValue("val"));
        if (showVal == true) {
            // A dLbl element addresses one point, axisInformation.currentDataIdx, of the last
            // entry.
            if (drawingMLChartImporter.getParent().equals("dLbl")) {
                boolean changed = ChartSeriesUtil.setSeriesHighlight(drawingMLChartImporter.chartDoc, drawingMLChartImporter.chartDoc.getEntryCount() - 1, drawingMLChartImporter.axisInformation.currentDataIdx, showVal);
                ChartSeries series = drawingMLChartImporter.chartDoc.getTrendAt(drawingMLChartImporter.chartDoc.getEntryCount() - 1, drawingMLChartImporter.axisInformation.currentDataIdx);
                // Skipped when nothing changed or when getTrendAt finds no series at that
                // position.
                if (changed && series != null) {
                    drawingMLChartImporter.applyDefaultStyleFontColorToTextDoc(series); 
                }
            } else if (drawingMLChartImporter.getParent().equals("dLbls")) {
                // dLbls within ser sets the flag for the last entry with point index -1, meaning
                // no single point.
                if (drawingMLChartImporter.getAncestor().equals("ser")) {
                    boolean changed = ChartSeriesUtil.setSeriesHighlight(drawingMLChartImporter.chartDoc, drawingMLChartImporter.chartDoc.getEntryCount() - 1, -1, showVal);
                    ChartSeries series = drawingMLChartImporter.chartDoc.getTrendAt(drawingMLChartImporter.chartDoc.getEntryCount() - 1, -1);
                    if (changed && series != null) {
                        drawingMLChartImporter.applyDefaultStyleFontColorToTextDoc(series); 
                    }
                } else if (drawingMLChartImporter.getAncestor().length() > 5  && drawingMLChartImporter.getAncestor().substring(drawingMLChartImporter.getAncestor().length() - 5).equals("Chart")) {
                    // The ancestor must be longer than five characters and end in "Chart" for this
                    // branch. With no entries in labelFlagSet, setHighlight is applied
                    // document-wide and the first series of group 0 gets the default font color.
                    if (drawingMLChartImporter.axisInformation.labelFlagSet.isEmpty()) {
                        ChartSeriesUtil.setHighlight(drawingMLChartImporter.chartDoc, showVal);
                        drawingMLChartImporter.applyDefaultStyleFontColorToChartFormatDoc(drawingMLChartImporter.chartDoc.getSeries(0).getSeries(0));
                    } else {
                        // Each entry in labelFlagSet is left alone and all others receive
                        // setSeriesHighlight at point -1; for 2 entries with {1} in the set, only
                        // entry 0 changes.
                        for (int seriesCount = 0; seriesCount < drawingMLChartImporter.chartDoc.getEntryCount(); ++seriesCount) {
                            if (drawingMLChartImporter.axisInformation.labelFlagSet.contains(seriesCount)) {
                                continue;
                            }
                            boolean changed = ChartSeriesUtil.setSeriesHighlight(drawingMLChartImporter.chartDoc, seriesCount, -1, showVal);
                            ChartSeries series = drawingMLChartImporter.chartDoc.getTrendAt(seriesCount, -1);
                            if (changed && series != null) {
                                drawingMLChartImporter.applyDefaultStyleFontColorToTextDoc(series); 
                            }
                        }
                    }
                }
            }
        }
    }
}
