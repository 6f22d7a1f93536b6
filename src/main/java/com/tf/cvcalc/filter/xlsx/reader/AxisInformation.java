/*
 * Holds the mutable state that a chart importer shares while it parses one chart's plot area:
 * group and format indexes, series order, axis ID tables, 3D view values, line and marker flags,
 * and manual layout values. initialize resets the chart-type, series and 3D state, and
 * initializeLayout resets the layout fields. Both run in the constructor, and their own comments
 * require them again before each series or layout is read. registerAxId records the group and
 * format that the current axis belongs to. setChartGroupFormatIndex chooses those indexes for a
 * newly met chart type by checking it against the types already in the importer's chart document.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;
import com.tf.cvchart.doc.ChartGroup;
import com.tf.cvchart.doc.ChartGroupModel;
import com.tf.cvchart.doc.rec.charttype.ThreeFieldFlagRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Holder of current axis parsing informations which has high relationships each other.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
class AxisInformation {

    // chart type information
    /** current chart group index */
    short currentChartGroupIndex;
    /** current chart format index */
    short currentChartFormatIndex;
    /** current axis id */
    int currentAxisId;
    /** current axis doc */
    ChartGroup currentAxisDoc;
    /** current chart type */
    byte currentChartType;
    short currentIdx;
    short currentDataIdx;
    boolean isBarDirectionX;
    boolean isErrBarDirectionX;
    String separator;

    // series information
    /** series drawing order */
    short seriesOrder;
    /** axid - ChartGroup index hash */
    HashMap axIdChartGroupTable;
    /** axid - format index hash */
    HashMap axIdChartFormatTable;

    // trendline information
    ArrayList trendlineEquation;

    // datalabel information
    HashSet labelFlagSet;

    // axis information
    boolean[] isAxisCrossBetween;
    /** whether value axis is set to arbitrarily value */
    boolean[][] isAxisAtMaximum;
    /** axid - axid hash */
    HashMap axisCrossAxIdMap;
    /** axid - axis value hash */
    HashMap axisCrossValueMap;
    /**
     * Two-by-two table of axis position characters; initialize sets every cell to a space.
     */
    char[][] axPosition;
    
    // 3D Chart Information
    boolean is3d;
    /**
     * initialize resets these to 30, 100, 94, 15, 20 and 150. The is-prefixed flags beside them
     * all reset to false.
     */
    short perspective;
    short depthPercent;
    short hPercent;
    short rotX;
    short rotY;
    short gap3d;
    boolean rAngAx;
    boolean isRAngAx;
    boolean isGap3d;
    boolean isDepthPercent;
    boolean isHPercent;
    boolean isRotY;
    boolean isRotX;
    boolean isPerspective;

    /**
     * Importer whose chart document setChartGroupFormatIndex inspects, and to which it adds new
     * chart groups.
     */
    private final DrawingMLChartImporter drawingMLChartImporter;

    /**
     * initialize resets this to 150, the same value as gap3d.
     */
    short upDownBarGap;
    short chartOrder;
    boolean chartLineVisible;
    boolean chartMarkerVisible;
    boolean chartLineSmooth;
    boolean isDLblsShowLegendKey;
    int errorbarCount;

    // for layout
    boolean isXEdge;
    boolean isYEdge;
    boolean isWEdge;
    boolean isHEdge;
    /**
     * Manual layout target and the x, y, w, h values; initializeLayout clears them to null and
     * zero, along with the four edge flags.
     */
    String layoutTarget;
    double h;
    double w;
    double y;
    double x;

    // flag or id
    boolean isDLblShowLegendKey;
    short formatIndex;
    boolean isPivot;

    /**
	 * 생성자
	 */
	public AxisInformation(
			DrawingMLChartImporter drawingMLChartImporter1) {
		drawingMLChartImporter = drawingMLChartImporter1;
        axIdChartGroupTable = new HashMap();
        axIdChartFormatTable = new HashMap();
        isAxisCrossBetween = new boolean[2];
        isAxisAtMaximum = new boolean[2][2];
        trendlineEquation = new ArrayList();
        labelFlagSet = new HashSet();
        axisCrossAxIdMap = new HashMap();
        axisCrossValueMap = new HashMap();
        // The collections and arrays are created only here; initialize clears or refills them, so
        // they are reused across resets.
        axPosition = new char[2][2];

        initialize();
        initializeLayout();
    }

    /**
     * 해당 차트타입들이 호환이 가능한지 묻는다.
     */
    private boolean isChartTypeCompatible(byte toA, boolean toB, byte toC, boolean toD) {
		// Equal type codes with equal 3D flags are compatible. Otherwise, a side with code 10 or
		// 11, or code 0 with the 3D flag set, makes the pair incompatible. The remaining pairs are
		// compatible only when both codes fall in the same set, {0, 2, 5, 6} or {4, 8, 15}. For
		// example, (0, false) with (5, false) gives true, while (0, false) with (4, false) gives
		// false.
		boolean compatible = true;
		if (toA != toC || toB != toD) {
			if (toA != 11 && toC != 11 && toA != 10 && toC != 10 && (toA != 0 || !toB) && (toC != 0 || !toD)) {
				if (toA != 0 && toA != 6 && toA != 2 && toA != 5) {
					if (toA != 4 && toA != 15 && toA != 8) {
						compatible = false;
					} else if (toC != 4 && toC != 15 && toC != 8) {
						compatible = false;
					}
				} else if (toC != 0 && toC != 6 && toC != 2 && toC != 5) {
					compatible = false;
				}
			} else {
				compatible = false;
			}
		}
		return compatible;
	}

	/**
	 * 시리즈 파일이 읽어들일 때  파일이 읽어 들이기 이전에는 이 메소드를 반드시 호출해줘야만 한다.
	 */
	public void initialize() {
		// axis information
		currentChartGroupIndex = 0;
		currentChartFormatIndex = 0;
		currentAxisId = 0;
		seriesOrder = 0;
		currentIdx = 0;
		currentDataIdx = 0;
		isBarDirectionX = false;
		isErrBarDirectionX = false;
		separator = null;
		// 18 lies in neither set checked by isChartTypeCompatible. It holds until
		// setChartGroupFormatIndex stores the real type.
		currentChartType = 18;

		// trendline and dataLabel information
		axIdChartFormatTable.clear();
		axIdChartGroupTable.clear();
		trendlineEquation.clear();
		labelFlagSet.clear();

		// 3D Chart Informaton
		is3d = false;
		perspective = 30;
		depthPercent = 100;
		hPercent = 94;
		rotX = 15;
		rotY = 20;
		gap3d = 150;
		rAngAx = false;
		isRAngAx = false;
		isGap3d = false;
		isDepthPercent = false;
		isHPercent = false;
		isRotY = false;
		isRotX = false;
		isPerspective = false;


		upDownBarGap = 150;
		chartOrder = 0;
		chartLineVisible = false;
		// Markers start visible, while lines start hidden and unsmoothed.
		chartMarkerVisible = true;
		chartLineSmooth = false;
		for(int i=0 ;i<2;i++){
			isAxisCrossBetween[i] = false;
			for(int j=0;j<2;j++){
				isAxisAtMaximum[i][j] = false;
			}
		}
		isDLblsShowLegendKey = false;
		isDLblShowLegendKey = false;

		isPivot = false;

		formatIndex = 0;

		// Uses the array's own sizes, so every cell of the position table becomes a space.
		for (int i=0; i<axPosition.length; i++) {
	        for (int j=0; j<axPosition[i].length; j++) {
	        	axPosition[i][j] = ' ';
	        }
		}
	}

	/**
	 * 레이아웃 파일이 읽어들일 때  파일이 읽어 들이기 이전에는 이 메소드를 반드시 호출해줘야만 한다.
	 */
	public void initializeLayout() {
		isXEdge  = false;
		isYEdge  = false;
		isWEdge  = false;
		isHEdge  = false;

		layoutTarget = null;
		h = 0;
		w = 0;
		y = 0;
		x = 0;
	}

	/**
	 * 해당 axid를 기억한다.
	 */
	public void registerAxId(int axid) {
		// Stores the indexes current at the call, so setChartGroupFormatIndex must already have
		// run for the chart type owning this axis. A repeated ID is overwritten with the latest
		// indexes.
		axIdChartGroupTable.put(axid, currentChartGroupIndex);
		axIdChartFormatTable.put(axid, currentChartFormatIndex);
	}

	public void setChartGroupFormatIndex(byte currentChartType, String currentSubType) {
		this.currentChartType = currentChartType;

        // While the first group has no series yet, the new type starts group 0 at format 0.
        if (drawingMLChartImporter.chartDoc.getSeries(0).seriesList.size() == 0) {
			currentChartGroupIndex = 0;
			currentChartFormatIndex = 0;

		} else {

			// The subtype counts as 3D when it is non-null, non-empty and not "col"; "col" or an
			// empty string gives false.
			boolean b3d = currentSubType != null && currentSubType.length() != 0 && !currentSubType.equals("col");

			// With one group, a new group is added at index 1 unless that group's first series has
			// code 4, 8 or 15 and is compatible with the new type. In that case the current group
			// index is kept.
			if(this.drawingMLChartImporter.chartDoc.series.size() == 1){

				byte chartType = this.drawingMLChartImporter.chartDoc.getSeries(0).getSeries(0).chartTypeCode;
				boolean is3d = false;
				if(chartType == 0){
					// Only a code-0 series reads its 3D flag from its ThreeFieldFlagRecord; every
					// other code counts as 2D here.
					is3d = ((ThreeFieldFlagRecord)this.drawingMLChartImporter.chartDoc.getSeries(0).getSeries(0).getChartType()).isFlagOne();
				}
				if((chartType != 4 && chartType != 15 && 
						chartType != 8) || !isChartTypeCompatible(currentChartType, b3d, chartType, is3d)){
					
					currentChartGroupIndex = 1;
					currentChartFormatIndex = 0;

					ChartGroupModel group = drawingMLChartImporter.addNewChartGroup();
					drawingMLChartImporter.initPlotAreaFrame(group);
				} 
				else {
				
					// The format index is the group's series count; a group holding 3 series gives
					// index 3.
					currentChartFormatIndex = (short) this.drawingMLChartImporter.chartDoc.getSeries(currentChartGroupIndex).seriesList.size();
				}				
			}
			else{				
				// With several groups, the first group whose first series is compatible is chosen.
				// If none is, only a debug message is logged, and the indexes keep their previous
				// values.
				for (short i = 0; i < this.drawingMLChartImporter.chartDoc.series.size(); i++) {

					byte chartType = this.drawingMLChartImporter.chartDoc.getSeries(i).getSeries(0).chartTypeCode;
					
					boolean is3d = false;
					if(chartType == 0){
						is3d = ((ThreeFieldFlagRecord)this.drawingMLChartImporter.chartDoc.getSeries(i).getSeries(0).getChartType()).isFlagOne();
					}
					if (isChartTypeCompatible(currentChartType, b3d, chartType, is3d)) {

						// 현재 비교 대상 차트 그룹 인덱스
						currentChartGroupIndex = i;
						currentChartFormatIndex = (short) this.drawingMLChartImporter.chartDoc.getSeries(currentChartGroupIndex).seriesList.size();
						return;
					}
				}

				TFLog.debug(TFLog.Category.CALC, "Chart type match problem occurred.");
			}
		}
	}
}
