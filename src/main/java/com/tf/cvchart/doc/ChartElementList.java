/*
 * Keeps chart elements in separate lists and resolves the element at a row and column by scanning
 * cellElements first, then falling back to the chartGroupRef of the first matching PlotGroupModel
 * in chartElements. putCell and putChart use these lookups to overwrite a matching entry in place
 * or append a new one. Every lookup is a linear scan returning the first match.
 */
package com.tf.cvchart.doc;

import java.util.ArrayList;

final public class ChartElementList {
    
    public ArrayList primaryElements;
    public ArrayList secondaryElements;
    public ArrayList tertiaryElements;
    public ArrayList cellElements;
    public ArrayList chartElements;
    ArrayList pendingElements;

    protected ChartElementList() {
        super();
        this.primaryElements = new ArrayList();
        this.secondaryElements = new ArrayList();
        this.tertiaryElements = new ArrayList();
        this.cellElements = new ArrayList();
        this.chartElements = new ArrayList();
        this.pendingElements = new ArrayList();
    }

    /**
     * Counts only the primary, secondary and tertiary lists; cell, chart and pending entries are
     * not included.
     */
    protected final int size() {
        return primaryElements.size() + secondaryElements.size() + tertiaryElements.size();
    }

    /**
     * Column -1 asks for the entry whose matchesCell accepts this row with column -1, the value
     * findCellAt clamps smaller columns to.
     */
    protected final ChartSeries getPointAt(int row) {
        return findCellAt(row, -1);
    }

    protected final PlotGroupModel findChart(int row, int column) {
        PlotGroupModel result = null;
        int numCharts = chartElements.size();
        for (int i = 0; i < numCharts; i++) {
            PlotGroupModel chart = getChartAt(i);
            if (chart.matchesCell(row, column)) {
                result = chart;
                break;
            }
        }
        return result;
    }

    /**
     * Type picks how each element is read: 1 as ChartData tested by matchesIndex, so range 0
     * matches axisRecord.parentIndex 1; 2 as PlotGroupModel tested by its chartGroupRef's row,
     * skipping groups without one; 3 as ChartSeries tested by row. Any other type yields an empty
     * list.
     */
    ArrayList filterByType(ArrayList list, int range, byte type) {
        ArrayList result = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            switch (type) {
                case 1:
                    ChartData chartData = (ChartData) list.get(i);
                    if (chartData.matchesIndex(range)) {
                        result.add(chartData);
                    }
                    break;
                case 2:
                    PlotGroupModel chartGroupModel = (PlotGroupModel) list.get(i);
                    ChartSeries chartGroup = chartGroupModel.chartGroupRef;
                    if (chartGroup != null) {
                        if (chartGroup.matchesRow(range)) {
                            result.add(chartGroupModel);
                        }
                    }
                    break;
                case 3:
                    ChartSeries object = (ChartSeries) list.get(i);
                    if (object.matchesRow(range)) {
                        result.add(object);
                    }
                    break;
            }
        }
        return result;
    }

    /**
     * If the entry at this position is the matching chart's chartGroupRef, the chart is removed
     * and the cell appended, so the cell takes over that position; otherwise an existing cell is
     * overwritten at its index, or the cell is appended.
     */
    protected final void putCell(ChartSeries cell) {
        PlotGroupModel chart = findChart(cell.getRow(), cell.getColumn());
        ChartSeries existing = findCellAt(cell.getRow(), cell.getColumn());
        if (existing != null) {
            if ((chart != null) && (chart.chartGroupRef == existing)) {
                // replace the chart element with this cell element
                chartElements.remove(chart);
                cellElements.add(cell);
            } else {
                int cellIndex = cellElements.indexOf(existing);
                cellElements.set(cellIndex, cell);
            }
        } else {
            cellElements.add(cell);
        }
    }

    protected final void putChart(PlotGroupModel chart) {
        // The chart's default style and sub-style act as the row and column for the lookup.
        PlotGroupModel existing = findChart(chart.getDefaultStyle(), chart.getSubStyle());
        if (existing != null) {
            int chartIndex = chartElements.indexOf(existing);
            chartElements.set(chartIndex, chart);
        } else {
            chartElements.add(chart);
        }
    }

    protected final ChartSeries findCellAt(int row, int column) {
        ChartSeries cell = null;
        // Columns below -1 are raised to -1, e.g. -5 is matched as -1.
        if (column < -1) {
            column = -1;
        }
        int cellCount = cellElements.size();
        for (int i = 0; i < cellCount; i++) {
            ChartSeries c = getCellByIndex(i);
            if (c.matchesCell(row, column)) {
                cell = c;
                break;
            }
        }
        if (cell == null) {
            PlotGroupModel chart = findChart(row, column);
            if (chart != null) {
                cell = chart.chartGroupRef;
            }
        }
        return cell;
    }

    protected final PlotGroupModel getChartAt(int index) {
        return (PlotGroupModel) chartElements.get(index);
    }

    protected final ChartSeries getCellByIndex(int index) {
        return (ChartSeries) cellElements.get(index);
    }

}
