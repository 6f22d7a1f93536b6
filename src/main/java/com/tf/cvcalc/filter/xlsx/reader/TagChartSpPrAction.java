/*
 * Applies the shape properties gathered inside a DrawingML chart spPr element to the chart
 * document element that owns it. start creates a fresh AutoShape with a FillFormat on the shared
 * importer. end checks the importer's format flags in a fixed order (line, solid fill, gradient or
 * pattern fill, picture fill, shadow, no fill), sends each set flag to its handler and clears it
 * afterwards. Each handler picks its target from the importer's current parent tag, and for
 * titles, gridlines and markers from the ancestor tag, then creates the record it needs on
 * chartDoc when absent and writes into it. getAreaFormat and getFillEffectFormat return the paired
 * area and fill effect records of the same owner, so choosing a plain fill can discard an earlier
 * effect fill; when axisInformation.isPivot is set, start and end do nothing.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.common.imageutil.TFPicture;
import com.tf.cvchart.doc.AxisFormatModel;
import com.tf.cvchart.doc.BarsDoc;
import com.tf.cvchart.doc.ChartData;
import com.tf.cvchart.doc.ChartGroup;
import com.tf.cvchart.doc.ChartLineDoc;
import com.tf.cvchart.doc.ChartSeries;
import com.tf.cvchart.doc.DisplayState;
import com.tf.cvchart.doc.LegendModel;
import com.tf.cvchart.doc.PlotAreaModel;
import com.tf.cvchart.doc.rec.AnchorRec;
import com.tf.cvchart.doc.rec.ChartOptionsRec;
import com.tf.cvchart.doc.rec.ChartScaleRec;
import com.tf.cvchart.doc.rec.FillEffectRec;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.doc.rec.MarkerFormatRec;
import com.tf.drawing.AutoShape;
import com.tf.drawing.DefaultShape;
import com.tf.drawing.FillFormat;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.PictureTable;
import com.tf.spreadsheet.doc.BookPictureTable;

import java.awt.Color;

import org.xml.sax.Attributes;

/**
 *  "spPr"에 해당하는 <code>TagAction</code> 구현체이다.<br>
 *  DrawingMLChartImporter의 TagAction 구현체에서 사용
 */
/*package*/ @edu.umd.cs.findbugs.annotations.SuppressWarnings
class TagChartSpPrAction extends TagAction {
    
    /**
     * Shared parse state: the current parent and ancestor tag names, chartDoc, axisInformation,
     * book, sheet, the working shape, and the has...Information flags with their color contexts.
     * Every method here reads or updates it, and this action keeps no other state.
     */
    private final DrawingMLChartImporter drawingMLChartImporter;
    
    /*package*/ TagChartSpPrAction(DrawingMLChartImporter drawingMLChartImporter) {
        // The importer is only stored; all work happens in start and end.
        this.drawingMLChartImporter = drawingMLChartImporter;
    }
    
    /**
     * Returns the area format record of the element owning this spPr, creating it if needed.
     * If flag is set, the fill effect record of that element is cleared.
     */
    private AnchorRec getAreaFormat(boolean flag){
        
        // The parent tag name selects the owner. Each branch pairs an AnchorRec with the field
        // that getFillEffectFormat uses as the same owner's effect record: plotFormat with
        // legendFormat, legendFill with titleFormat, fillStyle with lineStyle, areaFormat with
        // fillRec. With flag true, that partner is set to null. The result stays null for any
        // parent not listed, and for a title under an ancestor other than chart, catAx, dateAx,
        // valAx or serAx; every caller skips its work on null.
        AnchorRec area = null;
        
        // The series taken is the last one added, getSeriesCount()-1; with three series read so
        // far that is index 2.
        if(drawingMLChartImporter.getParent().equals("ser")){
            // spPr -> ser -> plotFormat
            int index = drawingMLChartImporter.chartDoc.getSeriesCount()-1;
            ChartData data = drawingMLChartImporter.chartDoc.getSeriesData(index);
            // seriesGroup is built on first use; getFillEffectFormat, the line handler, the marker
            // handler and the shadow handler build it the same way, whichever runs first.
            if(data.seriesGroup == null){
                data.seriesGroup = new PlotAreaModel(drawingMLChartImporter.chartDoc);
            }
            if(data.seriesGroup.plotFormat == null){
                data.seriesGroup.plotFormat = new AnchorRec();
            }
            area = data.seriesGroup.plotFormat;
            // legendFormat is this series' effect record in getFillEffectFormat, so dropping it
            // removes an earlier picture, gradient or off-palette color fill and leaves only what
            // is written to plotFormat.
            if(flag) data.seriesGroup.legendFormat = null;
        }else if(drawingMLChartImporter.getParent().equals("dPt") || drawingMLChartImporter.getParent().equals("bandFmt")){
            // spPr -> (dPt, bandFmt) -> plotFormat
            int index = 0;
            
            // A bandFmt always resolves against series 0 and a dPt against the last series; in
            // both cases the point or band number comes from axisInformation.currentDataIdx.
            if(drawingMLChartImporter.getParent().equals("bandFmt") == false) index = drawingMLChartImporter.chartDoc.getSeriesCount()-1;
            ChartData data = drawingMLChartImporter.chartDoc.getSeriesData(index);
            // findSeries returns the format already recorded for that point index; when there is
            // none, the importer's makeDataPointFormat supplies one for the series.
            PlotAreaModel plotParent = data.findSeries(drawingMLChartImporter.axisInformation.currentDataIdx);
            if(plotParent == null){
                plotParent = drawingMLChartImporter.makeDataPointFormat(data);
            }
            if(plotParent.plotFormat == null){
                plotParent.plotFormat = new AnchorRec();
            }
            area = plotParent.plotFormat;
            if(flag) plotParent.legendFormat = null;
            
        }else if(drawingMLChartImporter.getParent().equals("chartSpace")){
            // spPr -> chartSpace -> legendFill
            area = drawingMLChartImporter.chartDoc.dataSeriesSet.legendFrame.legendFill;
            // The chart space fill lives on dataSeriesSet.legendFrame and is created here when
            // absent.
            if(area == null){
                area = new AnchorRec();
                drawingMLChartImporter.chartDoc.dataSeriesSet.legendFrame.legendFill = area;
            }
            if(flag) drawingMLChartImporter.chartDoc.dataSeriesSet.legendFrame.titleFormat = null;
        }else if(drawingMLChartImporter.getParent().equals("plotArea")){
            // spPr -> plotArea -> legendFill
            area = drawingMLChartImporter.chartDoc.getChartGroup(0).plotArea.legendFill;
            // The plot area is always taken from chart group 0, not from
            // axisInformation.currentChartGroupIndex.
            if(area == null){
                area = new AnchorRec();
                drawingMLChartImporter.chartDoc.getChartGroup(0).plotArea.legendFill = area;
            }
            if(flag) drawingMLChartImporter.chartDoc.getChartGroup(0).plotArea.titleFormat = null;
        }else if(drawingMLChartImporter.getParent().equals("legend")){
            // spPr -> legend -> legendFill
            AxisFormatModel pt = drawingMLChartImporter.chartDoc.getAxisFormat();
            // The legend's formats sit on the dataFormat of chartDoc.getAxisFormat().
            if(pt.dataFormat.legendFill == null){
                pt.dataFormat.legendFill = new AnchorRec();
            }
            area = pt.dataFormat.legendFill;
            if(flag) pt.dataFormat.titleFormat = null;
        }else if(drawingMLChartImporter.getParent().equals("floor")){
            // spPr -> floor -> areaFormat
            area = drawingMLChartImporter.chartDoc.getChartGroup(0).getValueAxis().fillStyle;
            // Floor fill goes to the value axis of chart group 0, and the walls below go to its
            // category axis; a back wall and a side wall therefore write the same fillStyle, and
            // the later spPr wins.
            if(area == null){
                area = new AnchorRec();
                drawingMLChartImporter.chartDoc.getChartGroup(0).getValueAxis().fillStyle = area;
            }
            if(flag) drawingMLChartImporter.chartDoc.getChartGroup(0).getValueAxis().lineStyle = null;
        }else if(drawingMLChartImporter.getParent().equals("backWall") || drawingMLChartImporter.getParent().equals("sideWall")){
            // spPr -> (sideWall, backWall) -> areaFormat
            area = drawingMLChartImporter.chartDoc.getChartGroup(0).getCategoryAxis().fillStyle;
            if(area == null){
                area = new AnchorRec();
                drawingMLChartImporter.chartDoc.getChartGroup(0).getCategoryAxis().fillStyle = area;
            }
            if(flag) drawingMLChartImporter.chartDoc.getChartGroup(0).getCategoryAxis().lineStyle = null;
        }else if(drawingMLChartImporter.getParent().equals("title")){
            // spPr -> title -> legendFill
            LegendModel lModle = null;
            // The ancestor decides which title: chart selects trendLine.seriesLabel, catAx and
            // dateAx the axis A format, valAx axis B, serAx axis C, each in the chart group at
            // axisInformation.currentChartGroupIndex.
            if(drawingMLChartImporter.getAncestor().equals("chart")){
                // spPr -> title -> chart title
                lModle = drawingMLChartImporter.chartDoc.trendLine.seriesLabel;
                area = lModle.legendFill;
                if(area == null){
                    area = new AnchorRec();
                    lModle.legendFill = area;
                }
                if(flag) drawingMLChartImporter.chartDoc.trendLine.seriesLabel.titleFormat = null;
            }else if(drawingMLChartImporter.getAncestor().equals("catAx") || drawingMLChartImporter.getAncestor().equals("dateAx") ){
                // spPr -> title -> catAx
                lModle = drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisAFormat().seriesLabel;
                // This branch does not build the axis title document or its seriesLabel. end()
                // runs the line handler before any fill handler, so a border in the same spPr puts
                // both in place first.
                area = lModle.legendFill;
                if(area == null){
                    area = new AnchorRec();
                    lModle.legendFill = area;
                }
                if(flag) lModle.titleFormat = null;
            }else if(drawingMLChartImporter.getAncestor().equals("valAx") ){
                // spPr -> title -> valAx
                lModle = drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisBFormat().seriesLabel;
                area = lModle.legendFill;
                if(area == null){
                    area = new AnchorRec();
                    lModle.legendFill = area;
                }
                if(flag) lModle.titleFormat = null;
                
            }else if(drawingMLChartImporter.getAncestor().equals("serAx")){
                // spPr -> title -> serAx
                lModle = drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisCFormat().seriesLabel;
                area = lModle.legendFill;
                if(area == null){
                    area = new AnchorRec();
                    lModle.legendFill = area;
                }
                if(flag) lModle.titleFormat = null;
            }
            
        }else if(drawingMLChartImporter.getParent().equals("dLbls") || drawingMLChartImporter.getParent().equals("dLbl")){
            // spPr -> (dLbls, dLbl) -> ChartSeries.seriesLabel
            short lbl = -1; // label for all data points of the series
            // lbl -1 addresses the series-wide dLbls entry, while a single dLbl uses the point
            // index in axisInformation.currentDataIdx; both look in the last series.
            if(drawingMLChartImporter.getParent().equals("dLbls") == false) lbl = drawingMLChartImporter.axisInformation.currentDataIdx;
            ChartSeries text = drawingMLChartImporter.chartDoc.getDataLabel(drawingMLChartImporter.chartDoc.getSeriesCount()-1, lbl);
            if(text == null){
                // the format of the data label comes first, so a new ChartSeries instance is made
                text = drawingMLChartImporter.makeDataLabelTextDoc((short)4
                        , (short)(drawingMLChartImporter.chartDoc.getSeriesCount()-1)
                        , lbl);
            }
            // The label's fill is seriesLabel.legendFill, paired with seriesLabel.titleFormat as
            // its effect record.
            area = text.seriesLabel.legendFill;
            if(area == null){
                area = new AnchorRec();
                text.seriesLabel.legendFill = area;
            }
            if(flag)  text.seriesLabel.titleFormat = null;
        }else if(drawingMLChartImporter.getParent().equals("upBars") || drawingMLChartImporter.getParent().equals("downBars")){
            // spPr -> (upBars, downBars) -> BarsDoc
            BarsDoc pt = null;
            // upBars map to errorBarPlus and downBars to errorBarMinus of the chart format at
            // axisInformation.chartOrder.
            if(drawingMLChartImporter.getParent().equals("upBars"))  pt = drawingMLChartImporter.chartDoc.getChartFormat(drawingMLChartImporter.axisInformation.chartOrder).errorBarPlus;
            else pt = drawingMLChartImporter.chartDoc.getChartFormat(drawingMLChartImporter.axisInformation.chartOrder).errorBarMinus;
            area = pt.areaFormat;
            if(area == null){
                area = new AnchorRec();
                pt.areaFormat = area;
            }
            if(flag)  pt.fillRec = null;
        }
        // Null tells the caller that this parent has no area record.
        return area;
    }
    
    /**
     * Returns the fill effect record of the element owning this spPr, creating it if needed,
     * and stores the given scale record on that element.
     */
    private FillEffectRec getFillEffectFormat(ChartScaleRec scale){
        // Mirrors getAreaFormat for the same owners but returns the effect record, creating it
        // when absent. It also stores scale on the owner (floorFormat, titleExtra or textFormat),
        // so a call with null clears a scale left by an earlier picture fill. It also makes sure
        // the paired area record exists: a new one from makeDefaultAreaFormatRec, or the existing
        // one handed to setAreaFormatDefaultParameter.
        FillEffectRec filleffect = null;
        if(drawingMLChartImporter.getParent().equals("ser")){
            // spPr -> ser -> floorFormat, legendFormat, plotFormat
            int index = drawingMLChartImporter.chartDoc.getSeriesCount()-1;
            ChartData data = drawingMLChartImporter.chartDoc.getSeriesData(index);
            
            if(data.seriesGroup == null){
                data.seriesGroup = new PlotAreaModel(drawingMLChartImporter.chartDoc);
            }
            // Assigned unconditionally, so each call replaces the stored scale, null included.
            data.seriesGroup.floorFormat = scale;
            
            filleffect = data.seriesGroup.legendFormat;
            // legend format create and set
            if(filleffect == null){
                filleffect = new FillEffectRec();
                data.seriesGroup.legendFormat = filleffect;
            }
            // The area record kept here is the same plotFormat field that getAreaFormat returns
            // for a series.
            if(data.seriesGroup.plotFormat == null){
                data.seriesGroup.plotFormat = makeDefaultAreaFormatRec();
            }else{
                drawingMLChartImporter.setAreaFormatDefaultParameter(data.seriesGroup.plotFormat);
            }
        }else if(drawingMLChartImporter.getParent().equals("dPt") || drawingMLChartImporter.getParent().equals("bandFmt")){    // spPr -> (dPt, bandFmt) -> floorFormat, legendFormat, plotFormat
            int index = 0;
            
            // Same series choice as getAreaFormat: series 0 for bandFmt, the last series for dPt.
            if(drawingMLChartImporter.getParent().equals("bandFmt") == false) index = drawingMLChartImporter.chartDoc.getSeriesCount()-1;
            ChartData data = drawingMLChartImporter.chartDoc.getSeriesData(index);
            PlotAreaModel plotParent = data.findSeries(drawingMLChartImporter.axisInformation.currentDataIdx);
            if (plotParent == null) {
                plotParent = drawingMLChartImporter.makeDataPointFormat(data);
            }
            plotParent.floorFormat = scale;
            
            filleffect = plotParent.legendFormat;
            // plot's legend format create and set
            if(filleffect == null){
                filleffect = new FillEffectRec();
                plotParent.legendFormat = filleffect;
            }
            if(plotParent.plotFormat == null){
                plotParent.plotFormat = makeDefaultAreaFormatRec();
            }else{
                drawingMLChartImporter.setAreaFormatDefaultParameter(plotParent.plotFormat);
            }
            
        }else if(drawingMLChartImporter.getParent().equals("chartSpace")){
            // For the chart space, the scale goes to titleExtra and the effect to titleFormat of
            // legendFrame.
            drawingMLChartImporter.chartDoc.dataSeriesSet.legendFrame.titleExtra = scale;
            filleffect = drawingMLChartImporter.chartDoc.dataSeriesSet.legendFrame.titleFormat;
            // title format create and set
            if(filleffect == null){
                filleffect = new FillEffectRec();
                drawingMLChartImporter.chartDoc.dataSeriesSet.legendFrame.titleFormat = filleffect;
            }
            if(drawingMLChartImporter.chartDoc.dataSeriesSet.legendFrame.legendFill == null){
                drawingMLChartImporter.chartDoc.dataSeriesSet.legendFrame.legendFill = makeDefaultAreaFormatRec();
            }else{
                drawingMLChartImporter.setAreaFormatDefaultParameter(drawingMLChartImporter.chartDoc.dataSeriesSet.legendFrame.legendFill);
            }
        }else if(drawingMLChartImporter.getParent().equals("plotArea")){
            // Chart group 0 again, as in getAreaFormat.
            drawingMLChartImporter.chartDoc.getChartGroup(0).plotArea.titleExtra = scale;
            filleffect = drawingMLChartImporter.chartDoc.getChartGroup(0).plotArea.titleFormat;
            // title format create and set
            if(filleffect == null){
                filleffect = new FillEffectRec();
                drawingMLChartImporter.chartDoc.getChartGroup(0).plotArea.titleFormat = filleffect;
            }
            if(drawingMLChartImporter.chartDoc.getChartGroup(0).plotArea.legendFill == null){
                drawingMLChartImporter.chartDoc.getChartGroup(0).plotArea.legendFill = makeDefaultAreaFormatRec();
            }else{
                drawingMLChartImporter.setAreaFormatDefaultParameter(drawingMLChartImporter.chartDoc.getChartGroup(0).plotArea.legendFill);
            }
        }else if(drawingMLChartImporter.getParent().equals("legend")){
            // The legend's effect record is dataFormat.titleFormat; titleExtra takes the scale
            // after that record is found or made.
            AxisFormatModel pt = drawingMLChartImporter.chartDoc.getAxisFormat();
            filleffect  = pt.dataFormat.titleFormat;
            if(filleffect == null){
                filleffect = new FillEffectRec();
                pt.dataFormat.titleFormat = filleffect;
            }
            pt.dataFormat.titleExtra = scale;
            if(pt.dataFormat.legendFill == null){
                pt.dataFormat.legendFill = makeDefaultAreaFormatRec();
            }else{
                drawingMLChartImporter.setAreaFormatDefaultParameter(pt.dataFormat.legendFill);
            }
        }else if(drawingMLChartImporter.getParent().equals("floor")){
            // For the floor and the walls, the effect record is the axis lineStyle and the scale
            // goes to textFormat: on the value axis for the floor, on the category axis for both
            // walls.
            filleffect = drawingMLChartImporter.chartDoc.getChartGroup(0).getValueAxis().lineStyle;
            if(filleffect == null){
                filleffect = new FillEffectRec();
                drawingMLChartImporter.chartDoc.getChartGroup(0).getValueAxis().lineStyle = filleffect;
            }
            drawingMLChartImporter.chartDoc.getChartGroup(0).getValueAxis().textFormat = scale;
            if(drawingMLChartImporter.chartDoc.getChartGroup(0).getValueAxis().fillStyle == null){
                drawingMLChartImporter.chartDoc.getChartGroup(0).getValueAxis().fillStyle = makeDefaultAreaFormatRec();
            }else{
                drawingMLChartImporter.setAreaFormatDefaultParameter(drawingMLChartImporter.chartDoc.getChartGroup(0).getValueAxis().fillStyle);
            }
        }else if(drawingMLChartImporter.getParent().equals("backWall") || drawingMLChartImporter.getParent().equals("sideWall")){
            filleffect = drawingMLChartImporter.chartDoc.getChartGroup(0).getCategoryAxis().lineStyle;
            if(filleffect == null){
                filleffect = new FillEffectRec();
                drawingMLChartImporter.chartDoc.getChartGroup(0).getCategoryAxis().lineStyle = filleffect;
            }
            drawingMLChartImporter.chartDoc.getChartGroup(0).getCategoryAxis().textFormat = scale;
            if(drawingMLChartImporter.chartDoc.getChartGroup(0).getCategoryAxis().fillStyle == null){
                drawingMLChartImporter.chartDoc.getChartGroup(0).getCategoryAxis().fillStyle = makeDefaultAreaFormatRec();
            }else{
                drawingMLChartImporter.setAreaFormatDefaultParameter(drawingMLChartImporter.chartDoc.getChartGroup(0).getCategoryAxis().fillStyle);
            }
        }else if(drawingMLChartImporter.getParent().equals("title")){
            // Resolves the same title owner as getAreaFormat; the ancestor checks come first, so
            // one block of creation code below serves all four cases.
            LegendModel lModle = null;
            if(drawingMLChartImporter.getAncestor().equals("chart")){
                lModle = drawingMLChartImporter.chartDoc.trendLine.seriesLabel;
            }else if(drawingMLChartImporter.getAncestor().equals("catAx") || drawingMLChartImporter.getAncestor().equals("dateAx") ){
                lModle = drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisAFormat().seriesLabel;
            }else if(drawingMLChartImporter.getAncestor().equals("valAx")){
                lModle = drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisBFormat().seriesLabel;
            }else if(drawingMLChartImporter.getAncestor().equals("serAx")){
                lModle = drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisCFormat().seriesLabel;
            } else{
                // Any other ancestor returns null before anything is created or stored.
                return filleffect;
            }
            
            filleffect = lModle.titleFormat;
            // title format create and set
            if(filleffect == null){
                filleffect = new FillEffectRec();
                lModle.titleFormat = filleffect;
            }
            lModle.titleExtra = scale;
            if(lModle.legendFill == null){
                lModle.legendFill = makeDefaultAreaFormatRec();
            }else{
                drawingMLChartImporter.setAreaFormatDefaultParameter(lModle.legendFill);
            }
        }else if(drawingMLChartImporter.getParent().equals("dLbls") || drawingMLChartImporter.getParent().equals("dLbl")){
            // Same label lookup as getAreaFormat: -1 for dLbls, currentDataIdx for dLbl, on the
            // last series.
            short lbl = -1; // label for all data points of the series
            if(drawingMLChartImporter.getParent().equals("dLbls") == false) lbl = drawingMLChartImporter.axisInformation.currentDataIdx;
            ChartSeries text = drawingMLChartImporter.chartDoc.getDataLabel(drawingMLChartImporter.chartDoc.getSeriesCount()-1, lbl);
            if(text == null){
                // the format of the data label comes first, so a new ChartSeries instance is made
                text = drawingMLChartImporter.makeDataLabelTextDoc((short)4
                        , (short)(drawingMLChartImporter.chartDoc.getSeriesCount()-1)
                        , lbl);
            }
            filleffect = text.seriesLabel.titleFormat;
            if(filleffect == null){
                filleffect = new FillEffectRec();
                text.seriesLabel.titleFormat = filleffect;
            }
            text.seriesLabel.titleExtra = scale;
            if(text.seriesLabel.legendFill == null){
                text.seriesLabel.legendFill = makeDefaultAreaFormatRec();
            }else{
                drawingMLChartImporter.setAreaFormatDefaultParameter(text.seriesLabel.legendFill);
            }
            
        }else if(drawingMLChartImporter.getParent().equals("upBars") || drawingMLChartImporter.getParent().equals("downBars")){
            // Up and down bars only get their fillRec; no scale is stored and no area record is
            // made in this branch.
            BarsDoc pt = null;
            if(drawingMLChartImporter.getParent().equals("upBars"))  pt = drawingMLChartImporter.chartDoc.getChartFormat(drawingMLChartImporter.axisInformation.chartOrder).errorBarPlus;
            else pt = drawingMLChartImporter.chartDoc.getChartFormat(drawingMLChartImporter.axisInformation.chartOrder).errorBarMinus;
            filleffect = pt.fillRec;
            // FillEffectRec create and set
            if(filleffect == null){
                filleffect = new FillEffectRec();
                pt.fillRec = filleffect;
            }
        }
        // Null for a parent not listed above.
        return filleffect;
    }
    
    /**
     * Creates an area format record with default values.
     */
    private AnchorRec makeDefaultAreaFormatRec() {
        // Each call builds a new record, so no two owners share one default AnchorRec.
        return new AnchorRec(-1, -1, (short)1, (short)39, (short)39, false, false);
    }
    
    /**
     * Applies a picture fill. It builds a ChartScaleRec with autoMin, autoMax, autoMajor and
     * autoMinor off, rangeValue NaN and unitType 1, and passes it to getFillEffectFormat so the
     * owner stores it. The effect shape then gets a FillFormat carrying the picture. The area
     * record is not touched, and nothing happens when the parent has no effect record.
     */
    private void processBlipFormatInformation() {
        ChartScaleRec scale = new ChartScaleRec();
        scale.autoMin = false;
        scale.rangeValue = Double.NaN;
        scale.autoMajor = false;
        scale.autoMinor = false;
        scale.autoMax = false;
        scale.unitType = 1;
        
        FillEffectRec filleffect = getFillEffectFormat(scale);
        if(filleffect != null){
            // A DefaultShape is created once per effect record and placed in the importer's sheet;
            // later fills on the same record reuse it.
            if(filleffect.shape == null){
                filleffect.shape = new DefaultShape();
                filleffect.shape.setContainer(drawingMLChartImporter.sheet);
            }
            FillFormat fill = new FillFormat();
            // The blip index is set to 0xffffffff and the picture travels as the BLIP_PICTURE
            // property instead; the getBlipIndex() > 0 test in the gradient handler is false for
            // this value.
            fill.setBlipIndex(0xffffffff);
            
            // The picture is looked up by the picture index of the working shape's blip format,
            // and its entry stays in the book's picture table. When no picture is found, the fill
            // is still installed, only without the property.
            TFPicture picture = ((PictureTable) drawingMLChartImporter.book.pictureTable).getPicture(drawingMLChartImporter.shape.getBlipFormat().getPictureIndex());
            
            if(picture != null){
                fill.putAdditionalProperty(FillFormat.BLIP_PICTURE, picture);
            }
            // Fill type 3, enabled and fully opaque; the new FillFormat replaces whatever fill the
            // effect shape had.
            fill.setFillType(3);
            fill.setFillEnabled(true);
            fill.setOpacity(1.0);
            filleffect.shape.setFillFormat(fill);
        }
    }
    
    /**
     * Applies a gradient or pattern fill built by gradPatternFillFormatContext. The area record
     * and the effect record are both fetched without clearing either, and work happens only when
     * both exist; the area is then marked not visible and the effect shape receives the fill.
     */
    private void processGradPatternFormatInformation() {
        AnchorRec area = getAreaFormat(false);
        // Passing null clears any picture scale stored on the owner.
        FillEffectRec filleffect = getFillEffectFormat(null);
        if(area != null && filleffect != null){
            area.visible = false;
            if(filleffect.shape == null){
                filleffect.shape = new DefaultShape();
                filleffect.shape.setContainer(drawingMLChartImporter.sheet);
            }
            FillFormat fill = drawingMLChartImporter.gradPatternFillFormatContext.toFillFormat();
            
            // a picture referenced by the fill is taken out of the book's picture table
            // and attached to the fill format itself
            if(fill.getBlipIndex() > 0) {
                // The picture is read before its table entries are removed and is then held by the
                // fill itself; the blip index is reset to 0xffffffff so the fill no longer points
                // into the table.
                int key = fill.getBlipIndex();
                TFPicture pfPicture = drawingMLChartImporter.book.pictureTable.getPicture(key);
                com.tf.spreadsheet.doc.PictureTable pictureTable = drawingMLChartImporter.book.pictureTable;
                // The pictures and pictureRefCounts entries for the key are both dropped, keyed by
                // the boxed index.
                pictureTable.pictures.remove(Integer.valueOf(key));
                pictureTable.pictureRefCounts.remove(Integer.valueOf(key));
                fill.setBlipIndex(0xffffffff);
                if(pfPicture != null){
                    fill.putAdditionalProperty(FillFormat.BLIP_PICTURE, pfPicture);
                }
            }
            
            filleffect.shape.setFillFormat(fill);
            
            // a path gradient filled to the center rectangle
            if (drawingMLChartImporter.gradPatternFillFormatContext.fillType.intValue() == 5 &&
                    drawingMLChartImporter.gradPatternFillFormatContext.gradientFillToRect != null &&
                    drawingMLChartImporter.gradPatternFillFormatContext.gradientFillToRect.bottom == 0.5 &&
                    drawingMLChartImporter.gradPatternFillFormatContext.gradientFillToRect.top    == 0.5 &&
                    drawingMLChartImporter.gradPatternFillFormatContext.gradientFillToRect.left   == 0.5 &&
                    drawingMLChartImporter.gradPatternFillFormatContext.gradientFillToRect.right  == 0.5) {
                
                // Example: gradientFillToRect with left, top, right and bottom all 0.5 and
                // fillType 5 switches the installed fill to type 6; a rect of 0.5, 0.5, 0.5, 0.4,
                // or no rect at all, keeps type 5.
                filleffect.shape.getFillFormat().setFillType(6);
            }
            
            // Runs after the fill type change, so it works on the fill that stays on the shape.
            XlsxReadUtil.convertSchemeColorToRGB(filleffect.shape);
        }
    }
    
    /**
     * Finds or creates the LineFormatRec for the current parent (and, for axis titles and
     * gridlines, the ancestor), then fills it from the working shape's line through
     * setupLineFormatValue. For a parent or ancestor it does not handle, it clears
     * hasLineFormatInformation and returns without writing anything.
     */
    private void processLineFormatInformation() {
        LineFormatRec lineformat = null;
        if(drawingMLChartImporter.getParent().equals("ser")){   // spPr -> ser -> seriesGroup
            // The last series again, getSeriesCount()-1, with seriesGroup.chartFormat holding its
            // line.
            int index = drawingMLChartImporter.chartDoc.getSeriesCount()-1;
            ChartData data = drawingMLChartImporter.chartDoc.getSeriesData(index);
            if(data.seriesGroup == null){
                data.seriesGroup = new PlotAreaModel(drawingMLChartImporter.chartDoc);
            }
            if(data.seriesGroup.chartFormat == null){
                data.seriesGroup.chartFormat = new LineFormatRec();
            }
            lineformat = data.seriesGroup.chartFormat;
        }else if(drawingMLChartImporter.getParent().equals("trendline")) {   // spPr -> trendline
            // A trendline spPr formats the last entry of getTrendlines(), through the ChartData
            // returned by getTrendlineSeries.
            int index = drawingMLChartImporter.chartDoc.getTrendlines().size()-1;
            ChartData data = drawingMLChartImporter.chartDoc.getTrendlineSeries(index);
            if(data.seriesGroup == null){
                data.seriesGroup = new PlotAreaModel(drawingMLChartImporter.chartDoc);
            }
            if(data.seriesGroup.chartFormat == null){
                data.seriesGroup.chartFormat = new LineFormatRec();
            }
            lineformat = data.seriesGroup.chartFormat;
        }else if(drawingMLChartImporter.getParent().equals("errBars")) {   // spPr -> errBars
            // Error bars work the same way, using the last entry of getErrorBars().
            int index = drawingMLChartImporter.chartDoc.getErrorBars().size()-1;
            ChartData data = drawingMLChartImporter.chartDoc.getErrorBarSeries(index);
            if(data.seriesGroup == null){
                data.seriesGroup = new PlotAreaModel(drawingMLChartImporter.chartDoc);
            }
            if(data.seriesGroup.chartFormat == null){
                data.seriesGroup.chartFormat = new LineFormatRec();
            }
            lineformat = data.seriesGroup.chartFormat;
            
            // the previous error bars of the same type get the same line format
            if(drawingMLChartImporter.chartDoc.getErrorBars().size() > 1) {
                // Example: with two error bars whose getType() values match, index 0 gets this
                // line before index 1 gets it at the end; with one error bar, or differing types,
                // only the last is set. setupLineFormatValue rewrites the shape color in place on
                // its first call, so the second call reads the same resolved color.
                if(drawingMLChartImporter.chartDoc.getErrorBarSeries(drawingMLChartImporter.chartDoc.getErrorBars().size() - 2).getType() == data.getType()) {
                    ChartData previousData = drawingMLChartImporter.chartDoc.getErrorBarSeries(drawingMLChartImporter.chartDoc.getErrorBars().size() - 2);
                    
                    if(previousData.seriesGroup == null){
                        previousData.seriesGroup = new PlotAreaModel(drawingMLChartImporter.chartDoc);
                    }
                    if(previousData.seriesGroup.chartFormat == null){
                        previousData.seriesGroup.chartFormat = new LineFormatRec();
                    }
                    setupLineFormatValue(previousData.seriesGroup.chartFormat);
                }
            }
        }else if(drawingMLChartImporter.getParent().equals("dPt") || drawingMLChartImporter.getParent().equals("bandFmt")){    // spPr -> (dPt, bandFmt) -> chartFormat
            int index = 0;
            
            // bandFmt on series 0 and dPt on the last series, as in getAreaFormat, with the border
            // in the point format's chartFormat.
            if(drawingMLChartImporter.getParent().equals("bandFmt") == false) index = drawingMLChartImporter.chartDoc.getSeriesCount()-1;
            ChartData data = drawingMLChartImporter.chartDoc.getSeriesData(index);
            PlotAreaModel plotParent = data.findSeries(drawingMLChartImporter.axisInformation.currentDataIdx);
            if(plotParent == null){
                plotParent = drawingMLChartImporter.makeDataPointFormat(data);
            }
            if(plotParent.chartFormat == null){
                plotParent.chartFormat = new LineFormatRec();
            }
            
            lineformat = plotParent.chartFormat;
        }else if(drawingMLChartImporter.getParent().equals("chartSpace")){
            // Chart space, plot area and legend borders use the legendText record of the same
            // owners whose fills getAreaFormat returns.
            lineformat = drawingMLChartImporter.chartDoc.dataSeriesSet.legendFrame.legendText;
            if(lineformat == null){
                lineformat = new LineFormatRec();
                drawingMLChartImporter.chartDoc.dataSeriesSet.legendFrame.legendText = lineformat;
            }
        }else if(drawingMLChartImporter.getParent().equals("plotArea")){
            lineformat = drawingMLChartImporter.chartDoc.getChartGroup(0).plotArea.legendText;
            if(lineformat == null){
                lineformat = new LineFormatRec();
                drawingMLChartImporter.chartDoc.getChartGroup(0).plotArea.legendText = lineformat;
            }
        }else if(drawingMLChartImporter.getParent().equals("legend")){
            AxisFormatModel pt = drawingMLChartImporter.chartDoc.getAxisFormat();
            if(pt.dataFormat.legendText == null){
                pt.dataFormat.legendText = new LineFormatRec();
            }
            lineformat = pt.dataFormat.legendText;
        }else if(drawingMLChartImporter.getParent().equals("floor")){
            if(drawingMLChartImporter.chartDoc.getChartGroup(0).getValueAxis().labelAxis == null){
                // Floor and wall borders live in a DisplayState, built with 3, set as labelAxis of
                // the value or category axis of chart group 0; its properties field holds the
                // line.
                drawingMLChartImporter.chartDoc.getChartGroup(0).getValueAxis().labelAxis = new DisplayState((short)3);
            }
            lineformat = drawingMLChartImporter.chartDoc.getChartGroup(0).getValueAxis().labelAxis.properties;
            if(lineformat == null){
                lineformat = new LineFormatRec();
                drawingMLChartImporter.chartDoc.getChartGroup(0).getValueAxis().labelAxis.properties = lineformat;
            }
        }else if(drawingMLChartImporter.getParent().equals("backWall") || drawingMLChartImporter.getParent().equals("sideWall")){
            if(drawingMLChartImporter.chartDoc.getChartGroup(0).getCategoryAxis().labelAxis == null){
                drawingMLChartImporter.chartDoc.getChartGroup(0).getCategoryAxis().labelAxis = new DisplayState((short)3);
            }
            lineformat = drawingMLChartImporter.chartDoc.getChartGroup(0).getCategoryAxis().labelAxis.properties;
            if(lineformat == null){
                lineformat = new LineFormatRec();
                drawingMLChartImporter.chartDoc.getChartGroup(0).getCategoryAxis().labelAxis.properties = lineformat;
            }
        }else if(drawingMLChartImporter.getParent().equals("title")){
            if(drawingMLChartImporter.getAncestor().equals("chart")){
                lineformat = drawingMLChartImporter.chartDoc.trendLine.seriesLabel.legendText;
                if(lineformat == null){
                    lineformat = new LineFormatRec();
                    drawingMLChartImporter.chartDoc.trendLine.seriesLabel.legendText = lineformat;
                }
            }else if(drawingMLChartImporter.getAncestor().equals("catAx") || drawingMLChartImporter.getAncestor().equals("dateAx") ){
                // Here a missing axis title document is created, given the importer's default
                // style font color and registered with setAxisAFormat, and a missing seriesLabel
                // is created too. This lets the fill and shadow handlers, which end() runs
                // afterwards, find them.
                ChartSeries titleDoc = drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisAFormat();
                if(titleDoc == null){
                    titleDoc = new ChartSeries(drawingMLChartImporter.chartDoc);
                    drawingMLChartImporter.applyDefaultStyleFontColorToTextDoc(titleDoc);
                    drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex).setAxisAFormat(titleDoc);
                }
                if(titleDoc.seriesLabel == null){
                    titleDoc.seriesLabel = new LegendModel(drawingMLChartImporter.chartDoc);
                }
                lineformat = titleDoc.seriesLabel.legendText;
                if(lineformat == null){
                    lineformat = new LineFormatRec();
                    titleDoc.seriesLabel.legendText = lineformat;
                }
            }else if(drawingMLChartImporter.getAncestor().equals("valAx")){
                ChartSeries titleDoc = drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisBFormat();
                if(titleDoc == null){
                    titleDoc = new ChartSeries(drawingMLChartImporter.chartDoc);
                    drawingMLChartImporter.applyDefaultStyleFontColorToTextDoc(titleDoc);
                    drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex).setAxisBFormat(titleDoc);
                }
                if(titleDoc.seriesLabel == null){
                    titleDoc.seriesLabel = new LegendModel(drawingMLChartImporter.chartDoc);
                }
                lineformat = titleDoc.seriesLabel.legendText;
                if(lineformat == null){
                    lineformat = new LineFormatRec();
                    titleDoc.seriesLabel.legendText = lineformat;
                }
            }else if(drawingMLChartImporter.getAncestor().equals("serAx")){
                ChartSeries titleDoc = drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisCFormat();
                if(titleDoc == null){
                    titleDoc = new ChartSeries(drawingMLChartImporter.chartDoc);
                    drawingMLChartImporter.applyDefaultStyleFontColorToTextDoc(titleDoc);
                    drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex).setAxisCFormat(titleDoc);
                }
                if(titleDoc.seriesLabel == null){
                    titleDoc.seriesLabel = new LegendModel(drawingMLChartImporter.chartDoc);
                }
                lineformat = titleDoc.seriesLabel.legendText;
                if(lineformat == null){
                    lineformat = new LineFormatRec();
                    titleDoc.seriesLabel.legendText = lineformat;
                }
            }else{
                // A title under any other ancestor is dropped with its flag cleared.
                drawingMLChartImporter.hasLineFormatInformation = false;
                return;
            }
        }else if(drawingMLChartImporter.getParent().equals("catAx") || drawingMLChartImporter.getParent().equals("valAx") || drawingMLChartImporter.getParent().equals("serAx") || drawingMLChartImporter.getParent().equals("dateAx")){
            // An axis spPr formats the axis line of the current chart group: catAx and dateAx the
            // category axis, valAx the value axis, serAx the series axis. The outer test already
            // limits the parent to these four.
            ChartGroup chartGroup = null;
            if(drawingMLChartImporter.getParent().equals("catAx") || drawingMLChartImporter.getParent().equals("dateAx")){
                chartGroup = drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex).getCategoryAxis();
            }else if(drawingMLChartImporter.getParent().equals("valAx") ){
                chartGroup = drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex).getValueAxis();
            }else if(drawingMLChartImporter.getParent().equals("serAx")){
                chartGroup = drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex).getSeriesAxis();
            }else{
                drawingMLChartImporter.hasLineFormatInformation = false;
                return;
            }
            
            if(chartGroup.getAxisLine() == null){
                // The axis line DisplayState, built with 0, and its LineFormatRec are each created
                // on first use.
                chartGroup.setAxisLine(new DisplayState((short)0));
            }
            if(chartGroup.getAxisLine().properties == null){
                chartGroup.getAxisLine().properties = new LineFormatRec();
            }
            lineformat = chartGroup.getAxisLine().properties;
        }else if(drawingMLChartImporter.getParent().equals("majorGridlines") || drawingMLChartImporter.getParent().equals("minorGridlines")){
            ChartGroup chartGroup = null;
            // Gridlines pick the axis by ancestor, and only catAx, valAx and serAx are matched;
            // any other ancestor clears the flag and returns.
            if(drawingMLChartImporter.getAncestor().equals("catAx")){
                chartGroup = drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex).getCategoryAxis();
            }else if(drawingMLChartImporter.getAncestor().equals("valAx") ){
                chartGroup = drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex).getValueAxis();
            }else if(drawingMLChartImporter.getAncestor().equals("serAx")){
                chartGroup = drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex).getSeriesAxis();
            }else{
                drawingMLChartImporter.hasLineFormatInformation = false;
                return;
            }
            
            if(drawingMLChartImporter.getParent().equals("majorGridlines")){
                if(chartGroup.getMajorGridlines() == null){
                    // Major gridlines get a DisplayState built with 1 and minor ones one built
                    // with 2; each is created once and reused.
                    chartGroup.setMajorGridlines(new DisplayState((short)1));
                }
                if(chartGroup.getMajorGridlines().properties == null){
                    lineformat = new LineFormatRec();
                    chartGroup.getMajorGridlines().properties = lineformat;
                }else{
                    lineformat = chartGroup.getMajorGridlines().properties;
                }
            }else if(drawingMLChartImporter.getParent().equals("minorGridlines")){
                if(chartGroup.getMinorGridlines() == null){
                    chartGroup.setMinorGridlines(new DisplayState((short)2));
                }
                if(chartGroup.getMinorGridlines().properties == null){
                    lineformat = new LineFormatRec();
                    chartGroup.getMinorGridlines().properties = lineformat;
                }else{
                    lineformat = chartGroup.getMinorGridlines().properties;
                }
            }
        }else if(drawingMLChartImporter.getParent().equals("dLbls") || drawingMLChartImporter.getParent().equals("dLbl")){
            // Data labels use the same lookup as getAreaFormat, with the border in
            // seriesLabel.legendText.
            short lbl = -1; // label for all data points of the series
            if(drawingMLChartImporter.getParent().equals("dLbls") == false) lbl = drawingMLChartImporter.axisInformation.currentDataIdx;
            ChartSeries text = drawingMLChartImporter.chartDoc.getDataLabel(drawingMLChartImporter.chartDoc.getSeriesCount()-1, lbl);
            if(text == null){
                // the format of the data label comes first, so a new ChartSeries instance is made
                text = drawingMLChartImporter.makeDataLabelTextDoc((short)4
                        , (short)(drawingMLChartImporter.chartDoc.getSeriesCount()-1)
                        , lbl);
            }
            lineformat = text.seriesLabel.legendText;
            if(lineformat == null){
                lineformat = new LineFormatRec();
                text.seriesLabel.legendText = lineformat;
            }
        }else if(drawingMLChartImporter.getParent().equals("hiLowLines")){
            // Hi-low, series, leader and drop lines each use a ChartLineDoc on the chart format at
            // axisInformation.chartOrder; only its lineFormat is created here, so the ChartLineDoc
            // itself must already exist.
            ChartLineDoc pt = drawingMLChartImporter.chartDoc.getChartFormat(drawingMLChartImporter.axisInformation.chartOrder).hiLowLines;
            lineformat = pt.lineFormat;
            if(lineformat == null){
                lineformat = new LineFormatRec();
                pt.lineFormat = lineformat;
            }
        }else if(drawingMLChartImporter.getParent().equals("serLines")){
            ChartLineDoc pt = drawingMLChartImporter.chartDoc.getChartFormat(drawingMLChartImporter.axisInformation.chartOrder).seriesLines;
            lineformat = pt.lineFormat;
            if(lineformat == null){
                lineformat = new LineFormatRec();
                pt.lineFormat = lineformat;
            }
        }else if(drawingMLChartImporter.getParent().equals("leaderLines")){
            ChartLineDoc pt = drawingMLChartImporter.chartDoc.getChartFormat(drawingMLChartImporter.axisInformation.chartOrder).leaderLines;
            lineformat = pt.lineFormat;
            if(lineformat == null){
                lineformat = new LineFormatRec();
                pt.lineFormat = lineformat;
            }
        }else if(drawingMLChartImporter.getParent().equals("dropLines")){
            ChartLineDoc pt = drawingMLChartImporter.chartDoc.getChartFormat(drawingMLChartImporter.axisInformation.chartOrder).dropLines;
            lineformat = pt.lineFormat;
            if(lineformat == null){
                lineformat = new LineFormatRec();
                pt.lineFormat = lineformat;
            }
        }else if(drawingMLChartImporter.getParent().equals("upBars") || drawingMLChartImporter.getParent().equals("downBars")){
            BarsDoc pt = null;
            // Bar borders go to lineFormat of errorBarPlus for upBars or of errorBarMinus for
            // downBars.
            if(drawingMLChartImporter.getParent().equals("upBars"))  pt = drawingMLChartImporter.chartDoc.getChartFormat(drawingMLChartImporter.axisInformation.chartOrder).errorBarPlus;
            else pt = drawingMLChartImporter.chartDoc.getChartFormat(drawingMLChartImporter.axisInformation.chartOrder).errorBarMinus;
            lineformat = pt.lineFormat;
            if(lineformat == null){
                lineformat = new LineFormatRec();
                pt.lineFormat = lineformat;
            }
        }else if(drawingMLChartImporter.getParent().equals("dTable")){
            // The data table border record is read from
            // chartDoc.plotArea.extraFormat.dataFormat.legendText.
            lineformat = drawingMLChartImporter.chartDoc.plotArea.extraFormat.dataFormat.legendText;
        }else{
            // Unknown parents end here with the flag cleared and nothing written.
            drawingMLChartImporter.hasLineFormatInformation = false;
            return;
        }
        // Writes color, pattern and weight from the working shape into the record chosen above.
        setupLineFormatValue(lineformat);
    }

    /**
     * Formats a marker. end() calls it for a marker parent and returns right after, so for ser and
     * dPt ancestors this method consumes the flags itself. Line color and solid fill go to the
     * MarkerFormatRec, no fill hides the back color, and gradient, picture and shadow information
     * is discarded. The target is the last series' seriesGroup for a ser ancestor, or that series'
     * point format for a dPt ancestor.
     */
    private void processMarkerFormat() {
        int index = drawingMLChartImporter.chartDoc.getSeriesCount()-1;
        ChartData data = drawingMLChartImporter.chartDoc.getSeriesData(index);
        
        PlotAreaModel plotParent = null;
        if (drawingMLChartImporter.getAncestor().equals("ser")) {
            plotParent = data.seriesGroup;
            if (plotParent == null) {
                plotParent = new PlotAreaModel(drawingMLChartImporter.chartDoc);
                data.seriesGroup = plotParent;
            }
        } else if (drawingMLChartImporter.getAncestor().equals("dPt")) {
            plotParent = data.findSeries(drawingMLChartImporter.axisInformation.currentDataIdx);
            if (plotParent == null) {
                plotParent = drawingMLChartImporter.makeDataPointFormat(data);
            }
        } else {
            return;
        }
        // wallFormat is the record that holds the marker format; getDefaultMarkerFormatRec
        // supplies it on first use.
        if(plotParent.wallFormat == null) {
            plotParent.wallFormat = drawingMLChartImporter.getDefaultMarkerFormatRec();
        }
        MarkerFormatRec marker = plotParent.wallFormat;
        if(drawingMLChartImporter.hasLineFormatInformation){
            marker.noForeColor = false;
            LineFormat line = drawingMLChartImporter.shape.getLineFormat();
            
            // The line color becomes a palette index. A color of type 8 is first resolved against
            // the sheet with getMSORGBColor and made fully opaque; other types convert directly
            // with toColor(null). Unlike setupLineFormatValue, the shape's color is not rewritten.
            if (line.getColor().type == 8) {
                Color color = XlsxReadUtil.getMSORGBColor(line.getColor(), drawingMLChartImporter.sheet)
                        .toColorWithAlpha(drawingMLChartImporter.sheet, 255);
                marker.foreColorIndex = (short)drawingMLChartImporter.book.getCellFormat().getPaletteIndex(color.getRGB());
            } else {
                marker.foreColorIndex = (short)drawingMLChartImporter.book.getCellFormat().getPaletteIndex(line.getColor().toColor(null).getRGB());
            }
            
            // Cleared here because end() skips its own line handler for markers.
            drawingMLChartImporter.hasLineFormatInformation = false;
        }
        if(drawingMLChartImporter.hasSolidFillFormatInformation){
            marker.auto = false;
            marker.noBackColor = false;
            // The fill color becomes backColorIndex through the same palette lookup, and the color
            // context is released.
            marker.backColorIndex = (short)drawingMLChartImporter.book.getCellFormat().getPaletteIndex(XlsxReadUtil.generateColorObject(drawingMLChartImporter.solidFillColorContext, drawingMLChartImporter.sheet).getRGB());
            drawingMLChartImporter.hasSolidFillFormatInformation = false;
            drawingMLChartImporter.solidFillColorContext = null;
        }
        if(drawingMLChartImporter.hasNoFillInformation){
            // no fill
            marker.auto = false;
            // Checked after the solid fill, so when both flags are set, noBackColor ends true.
            marker.noBackColor = true;
            drawingMLChartImporter.hasNoFillInformation = false;
        }
        // gradient, picture and shadow information is not applied to markers
        if(drawingMLChartImporter.hasGradPatternFormatInformation){
            drawingMLChartImporter.hasGradPatternFormatInformation = false;
            drawingMLChartImporter.gradPatternFillFormatContext = null;
        }
        if(drawingMLChartImporter.hasBlipFillFormatInformation){
            drawingMLChartImporter.hasBlipFillFormatInformation = false;
        }
        if(drawingMLChartImporter.hasShadowFormatInformation){
            drawingMLChartImporter.hasShadowFormatInformation = false;
        }
    }

    /**
     * Applies no fill: the owner's area record is fetched with its paired effect record cleared,
     * then set not visible with width 0. A parent with no area record is ignored.
     */
    private void processNoFillInformation() {
        // no fill
        AnchorRec area = getAreaFormat(true);
        if(area != null){
            area.visible = false;
            area.width   = 0;
        }
    }

    /**
     * Marks a shadow. Series and data points call setFlagThree(true) on a ChartOptionsRec in
     * gridFormat, created when absent. Legends, titles, data labels, chart space and plot area set
     * legendRecord.frameType to 4. Other parents, bandFmt included, and a title under another
     * ancestor change nothing.
     */
    private void processShadowFormatInformation() {
        if(drawingMLChartImporter.getParent().equals("ser")){   // spPr -> ser -> seriesGroup
            int index = drawingMLChartImporter.chartDoc.getSeriesCount()-1;
            ChartData data = drawingMLChartImporter.chartDoc.getSeriesData(index);
            if(data.seriesGroup == null){
                data.seriesGroup = new PlotAreaModel(drawingMLChartImporter.chartDoc);
            }
            if(data.seriesGroup.gridFormat == null){
                data.seriesGroup.gridFormat = new ChartOptionsRec();
            }
            data.seriesGroup.gridFormat.setFlagThree(true);
        }else if(drawingMLChartImporter.getParent().equals("dPt")){  // spPr -> dPt -> gridFormat
            // As elsewhere, a dPt refers to the last series.
            int index = drawingMLChartImporter.chartDoc.getSeriesCount()-1;
            ChartData data = drawingMLChartImporter.chartDoc.getSeriesData(index);
            PlotAreaModel plotParent = data.findSeries(drawingMLChartImporter.axisInformation.currentDataIdx);
            if (plotParent == null) {
                plotParent = drawingMLChartImporter.makeDataPointFormat(data);
            }
            
            if(plotParent.gridFormat == null){
                plotParent.gridFormat = new ChartOptionsRec();
            }
            plotParent.gridFormat.setFlagThree(true);
        }else if(drawingMLChartImporter.getParent().equals("legend")){
            AxisFormatModel pt = drawingMLChartImporter.chartDoc.getAxisFormat();
            pt.dataFormat.legendRecord.frameType = 4;
        }else if(drawingMLChartImporter.getParent().equals("title")){
            LegendModel lModle = null;
            if(drawingMLChartImporter.getAncestor().equals("chart")){
                lModle = drawingMLChartImporter.chartDoc.trendLine.seriesLabel;
            }else if(drawingMLChartImporter.getAncestor().equals("catAx") || drawingMLChartImporter.getAncestor().equals("dateAx") ){
                lModle = drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisAFormat().seriesLabel;
            }else if(drawingMLChartImporter.getAncestor().equals("valAx") ){
                lModle = drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisBFormat().seriesLabel;
            }else if(drawingMLChartImporter.getAncestor().equals("serAx")){
                lModle = drawingMLChartImporter.chartDoc.getChartGroup((int) drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisCFormat().seriesLabel;
            } else{
                return;
            }
            
            lModle.legendRecord.frameType = 4;
        }else if(drawingMLChartImporter.getParent().equals("dLbls") || drawingMLChartImporter.getParent().equals("dLbl")){
            short lbl = -1; // label for all data points of the series
            if(drawingMLChartImporter.getParent().equals("dLbls") == false) lbl = drawingMLChartImporter.axisInformation.currentDataIdx;
            ChartSeries text = drawingMLChartImporter.chartDoc.getDataLabel(drawingMLChartImporter.chartDoc.getSeriesCount()-1, lbl);
            if(text == null){
                // the format of the data label comes first, so a new ChartSeries instance is made
                text = drawingMLChartImporter.makeDataLabelTextDoc((short)4
                        , (short)(drawingMLChartImporter.chartDoc.getSeriesCount()-1)
                        , lbl);
            }
            text.seriesLabel.legendRecord.frameType = 4;
        }else if(drawingMLChartImporter.getParent().equals("chartSpace")){
            drawingMLChartImporter.chartDoc.dataSeriesSet.legendFrame.legendRecord.frameType = 4;
        }else if(drawingMLChartImporter.getParent().equals("plotArea")){
            drawingMLChartImporter.chartDoc.getChartGroup(0).plotArea.legendRecord.frameType = 4;
        }
    }

    /**
     * Applies a solid fill color. When the color matches a palette entry exactly, it goes into the
     * area record as a palette index and the paired effect record is dropped. Otherwise the area
     * is hidden and the exact color is set on the effect shape's fill. Nothing happens when the
     * context or its color is null.
     */
    private void processSolidFillFormatInformation() {
        
        if(drawingMLChartImporter.solidFillColorContext != null && drawingMLChartImporter.solidFillColorContext.color != null) {
            Color color = XlsxReadUtil.generateColorObject(drawingMLChartImporter.solidFillColorContext, drawingMLChartImporter.sheet);
            // The palette index is narrowed to a byte, so an index above 127 wraps negative (130
            // becomes -126) and then counts as missing below.
            byte index = (byte) drawingMLChartImporter.book.getCellFormat().getPaletteIndex(color.getRGB());
            // a color missing from the palette is kept as a fill effect
            boolean isGradBg = false;
            // Exact match test: the palette value read back through getHeight(index) must equal
            // the color's RGB masked with 0xFFFFFF, which drops the alpha byte; for a color
            // 0xFF336699, the entry must read 0x336699.
            if(index < 0 || drawingMLChartImporter.book.getCellFormat().getHeight(index) != (color.getRGB() & 0xFFFFFF)) {
                isGradBg = true;
            }
            
            if(isGradBg == false) {
                // In palette: area.height holds the index and width is 1, while
                // getAreaFormat(true) discards any earlier effect fill of the owner.
                AnchorRec area = getAreaFormat(true);
                if(area != null){
                    area.visible = false;
                    area.width   = 1;
                    area.height = index;
                }
            }  else {
                // Off palette: the area record is kept but hidden, and getFillEffectFormat(null)
                // supplies the effect record and clears any stored picture scale.
                AnchorRec area = getAreaFormat(false);
                if(area != null){
                    area.visible = false;
                }
                FillEffectRec filleffect = getFillEffectFormat(null);
                if(filleffect != null){
                    if(filleffect.shape == null){
                        filleffect.shape = new DefaultShape();
                        filleffect.shape.setContainer(drawingMLChartImporter.sheet);
                    }
                    // A missing fill, or one reporting isConstant(), is replaced by new
                    // FillFormat(false) before its color is set; otherwise the existing fill keeps
                    // its settings and only its color changes.
                    if (filleffect.shape.getFillFormat() == null || filleffect.shape.getFillFormat().isConstant()) {
                        filleffect.shape.setFillFormat(new FillFormat(false));
                    }
                    MSOColor msoColor = new MSOColor(color);
                   filleffect.shape.getFillFormat().setColor(msoColor);
                }
            }
        }
    }

    /**
     * Copies the working shape's line into a LineFormatRec: color as a palette index plus the
     * palette value, dash style as linePattern, and width as lineWeight. The record is marked not
     * automatic, and an invisible line also triggers setDefault(false).
     */
    private void setupLineFormatValue(LineFormatRec lineformat)
    {
        LineFormat line = drawingMLChartImporter.shape.getLineFormat();
        
        lineformat.auto = false;
        
        // A type 8 color is resolved to an opaque Color and written back into the shape's own
        // color as type 0, with red in the low byte, then green, then blue; red 0x11, green 0x22,
        // blue 0x33 gives 0x332211. Later readers of the same shape see this converted color.
        if (line.getColor().type == 8) {
            Color color = XlsxReadUtil.getMSORGBColor(line.getColor(), drawingMLChartImporter.sheet)
                    .toColorWithAlpha(drawingMLChartImporter.sheet, 255);
            int val = color.getRed() | (color.getGreen() << 8) | (color.getBlue() << 16);
            line.getColor().value = val;
            line.getColor().type = 0;
        }
        
        // The palette index is narrowed to a byte and stored; color receives the palette's value
        // for that index through getHeight, not the shape's exact color.
        byte index = (byte) drawingMLChartImporter.book.getCellFormat().getPaletteIndex(line.getColor().toColor(null).getRGB());
        lineformat.lineColorIndex = index;
        lineformat.color = drawingMLChartImporter.book.getCellFormat().getHeight(index);
        
        // line style
        
        switch(line.getDashStyle())  {
        // Dash styles map to five patterns: 0 to 0; 1, 6, 7 to 1; 2, 5 to 2; 3, 8, 9 to 3; 4, 10
        // to 4. Any other value leaves linePattern as it was.
        case 0 :
            lineformat.linePattern = 0;
            break;
        case 1 :
        case 6 :
        case 7 :
            lineformat.linePattern = 1;
            break;
        case 2 :
        case 5 :
            lineformat.linePattern = 2;
            break;
        case 3 :
        case 9 :
        case 8 :
            lineformat.linePattern = 3;
            break;
        case 4 :
        case 10 :
            lineformat.linePattern = 4;
            break;
        }
        
        // a pattern picture overrides the dash style
        if(line.getPatternIndex() > 0)  lineformat.linePattern = XlsxReadUtil.getFillEffectPatternIndex(drawingMLChartImporter.book.pictureTable.getPicture(line.getPatternIndex()));
        
        switch(line.getCompoundType()) {
        case 0 :
            lineformat.lineWeight = 0;
            break;
        case 1 :
        case 2 :
            lineformat.lineWeight = 1;
            break;
        case 3 :
            lineformat.lineWeight = 1;
            break;
        case 4 :
            lineformat.lineWeight = 2;
            break;
        }
        
        // Width thresholds: 3 or more gives weight 2, 2 up to 3 gives 1, 1 up to 2 gives 0, below
        // 1 gives -1; a width of 2.5 yields 1, and 0.75 yields -1.
        if(line.getWidth() >= 3.0d) {
            lineformat.lineWeight = 2;
        }  else if(line.getWidth() >= 2.0d) {
            lineformat.lineWeight = 1;
        }  else if(line.getWidth() >= 1.0d) {
            lineformat.lineWeight = 0;
        }  else {
            lineformat.lineWeight = -1;
        }
        
        // setDefault(false) is applied only for an invisible line; a visible line leaves that
        // setting unchanged.
        if(line.getVisible() == false) {
            lineformat.setDefault(false);
        }
    }
    
    @Override
    public void end(String name) {
        // Handlers run in a fixed order, each flag cleared after its handler. The line handler
        // creates axis title documents that the fill handlers read. The picture handler runs after
        // solid and gradient, so its scale is the one left stored. No fill runs last, so
        // getAreaFormat(true) drops any effect record the earlier handlers made.
        if(drawingMLChartImporter.axisInformation.isPivot == false) {
            // A marker's spPr goes to processMarkerFormat alone, which clears the flags itself;
            // the shape is released and the general handlers are skipped.
            if(drawingMLChartImporter.getParent().equals("marker")) {
                processMarkerFormat();
                drawingMLChartImporter.shape = null;
                return;
            }
            if(drawingMLChartImporter.hasLineFormatInformation){
                processLineFormatInformation();
                // Cleared even when the handler already cleared it for an unhandled parent.
                drawingMLChartImporter.hasLineFormatInformation = false;
            }
            if(drawingMLChartImporter.hasSolidFillFormatInformation){
                processSolidFillFormatInformation();
                drawingMLChartImporter.hasSolidFillFormatInformation = false;
                // The color context is released together with its flag, so a later spPr cannot
                // pick it up.
                drawingMLChartImporter.solidFillColorContext = null;
            }
            if(drawingMLChartImporter.hasGradPatternFormatInformation){
                processGradPatternFormatInformation();
                drawingMLChartImporter.hasGradPatternFormatInformation = false;
                drawingMLChartImporter.gradPatternFillFormatContext = null;
            }
            if(drawingMLChartImporter.hasBlipFillFormatInformation){
                processBlipFormatInformation();
                drawingMLChartImporter.hasBlipFillFormatInformation = false;
            }
            if(drawingMLChartImporter.hasShadowFormatInformation){
                processShadowFormatInformation();
                drawingMLChartImporter.hasShadowFormatInformation = false;
            }
            if(drawingMLChartImporter.hasNoFillInformation){
                processNoFillInformation();
                drawingMLChartImporter.hasNoFillInformation = false;
            }
            // Releasing the shape ends this spPr; start() creates a new one for the next.
            drawingMLChartImporter.shape = null;
        }
    }
    
    @Override
    public void start(String name, Attributes attrs) {
        // Each spPr starts with a new AutoShape holding a new FillFormat; the handlers read its
        // line format and blip format in end(). In pivot mode no shape is created and end() does
        // nothing.
        if(drawingMLChartImporter.axisInformation.isPivot == false) {
            drawingMLChartImporter.shape = new AutoShape();
            drawingMLChartImporter.shape.setFillFormat(new FillFormat());
        }
    }
    
}
