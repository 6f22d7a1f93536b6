/*
 * Serves a chart document to the drawing code by answering the ChartRenderContext queries, almost
 * all by delegation. The constructor builds a ChartViewController around the chart document,
 * drawing container and sheet, and the rest reads from it. Model queries cast its data to
 * ChartDocument, and the book-level style tables come from the sheet's SpreadsheetDocument.
 * Subclasses supply the painter, the text layouts and copies of the view through the abstract
 * factory methods. Several public methods are aliases of one another and return the same result.
 */
package com.tf.cvchart.view.abs;

import com.tf.base.DebugLog;
import com.tf.cvchart.doc.ChartDocument;
import com.tf.cvchart.doc.ChartSeries;
import com.tf.cvchart.doc.ChartData;
import com.tf.cvchart.doc.exception.ChartException;
import com.tf.cvchart.doc.util.ChartItemNames;
import com.tf.cvchart.view.ChartRenderContext;
import com.tf.cvchart.view.ctrl.ChartViewController;
import com.tf.cvchart.view.ctrl.layout.DefaultLayoutManager;
import com.tf.cvchart.view.ctrl.layout.LayoutHelper;
import com.tf.cvchart.view.ctrl.layout.LayoutManager;
import com.tf.cvchart.view.util.ChartUtil;
import com.tf.drawing.ShapeContainer;
import com.tf.spreadsheet.doc.Sheet;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.format.CellFormatState;
import com.tf.spreadsheet.doc.format.NumberFormatTable;
import com.tf.spreadsheet.doc.format.FontTable;
import com.tf.spreadsheet.doc.format.LocaleFormatter;
import com.tf.spreadsheet.doc.format.FormatEntry;
import com.tf.cvchart.view.ctrl.PlotView;

public abstract class AbstractChartView implements ChartRenderContext {
	
	/**
	 * Painter returned by createRootNode in the constructor; getPainter returns it and getScale
	 * reads its scale.
	 */
	public AbstractChartPainter rootNode;
    public boolean dirty = false;
    public int plotWidth, plotHeight, startIndex, index;
    
    public ChartViewController context;
    /** Text scaling of the chart and whether it is drawn at half size. */
    public com.tf.cvchart.view.ctrl.layout.ChartFont font = new com.tf.cvchart.view.ctrl.layout.ChartFont();
    public boolean compact;
    public LayoutManager layoutManager;
    public LayoutHelper layoutHelper;

    /**
     * Order matters: the controller must exist before the layout manager, which takes it, and
     * before ChartItemNames.loadNames, which receives this view. createRootNode also runs inside
     * this constructor, so a subclass implementation runs before the subclass's own field
     * initializers have run, and rootNode stays null until it returns.
     */
    public AbstractChartView(ChartDocument objData, ShapeContainer objDrawing, Sheet objSheet) {
        this.context = new ChartViewController(objData, objDrawing, objSheet, this);
        this.layoutManager = new DefaultLayoutManager(context);
        this.layoutHelper = new LayoutHelper(this);
        ChartItemNames.loadNames(this);
        
        SpreadsheetDocument objBook = objSheet.getBook();
        rootNode = this.createRootNode(objBook);
    }
    
	/**
	 * renderer 객체를 반환한다.
	 * 이 메소드는 하위 클래스에서 구현한다.
	 * 
	 * @param objBook
	 * rendering 할 document
	 * 
	 * @return AbstractChartPainter
	 * 차트 document를 rendering 하는 객체
	 */
	protected abstract AbstractChartPainter createRootNode(SpreadsheetDocument objBook);
	
	/**
	 * Creates the text layout for the given font table and axis info.
	 */
	public abstract ChartTextLayout createLabel(FontTable fontTable, CellFormatState axisInfo);
    
    protected abstract AbstractChartView createView(ChartDocument data);

    /**
     * Asks the model for the label text at the given index, passing the owning book;
     * CategoryAxisLayer calls it with bLabels true to get series label text.
     */
    public final String formatValue(int index, boolean bLabels) {
        ChartViewController context = this.context;
        SpreadsheetDocument book;
        book = this.getDocument();
        return ((ChartDocument) context.data).getLabel(book, index, bLabels);
    }

    public final short readShortAt(byte[] lattice, int pos) {
        return ((ChartDocument) context.data).readCellValue(lattice, pos);
    }

    public final Double[] getValues(int valueType) {
        return context.getValues(valueType);
    }

    public final ChartDocument getModel() {
        return (ChartDocument) context.data;
    }

    public final String[] getLabels(int numLevel, boolean errorCheck) {
        ChartViewController context = this.context;
        return ((ChartDocument) context.data).getLabels(numLevel, errorCheck, context.sheet.getBook());
    }

    /**
     * Returns the label format of the model's primary group, not a list of series values.
     */
    public final ChartSeries getCategoryData() {
        ChartDocument chartType = (ChartDocument) context.data;
        
        return chartType.primaryGroup.labelFormat;
    }

    public final Double[] getValuesAt(int valueType, boolean errorCheck) {
        // Asks the model with the errorCheck the caller gave.
        return ((ChartDocument) context.data).getValues(valueType, errorCheck);
    }

    
    /**
     * Copies by cloning the model and handing the clone to the subclass's createView.
     */
    public Object clone() {
        return this.createView((ChartDocument) getModel().clone());
    }
    
    public final ChartViewController getContext() {
        return context;
    }

    //============================
    //interface ChartRenderContext 메서드 구현 시작
    public final FontTable getChartStyle() {
        // Each style getter reads straight from the current book on every call; this view caches
        // none of them.
        return this.getDocument().formats;
    }
    
    public final NumberFormatTable getAxisStyle() {
        return this.getDocument().cellXfs;
    }
    
    public final LocaleFormatter getFormatStyle( ) {
        return this.getDocument().defaultFormat;
    }
    
    /**
     * Builds a new layout on every call from the book's font table and cell format;
     * createTextLayout and getTextLayout both route here, so neither returns a shared instance.
     */
    public final ChartTextLayout createLabelLayout( ) {
        return this.createLabel(context.sheet.getBook().formats, context.sheet.getBook().getCellFormat());
    }
    
    /**
	 * chart가 화면에 보여지는 상태인지 항상 보여야하는 상태인지
	 * 판단한다. 
	 * @return true - chart가 화면에 보여지는 상태. chart를 그린다.
	 */
	public final boolean isVisible() {
		// False both when the model is null and when it has no entries.
		return this.getModel() != null && this.getModel().getEntryCount() > 0;
	}
	

    public final Sheet getWorkbook() {
        return context.sheet;
    }
    //interface ChartRenderContext 메서드 구현 끝
    //============================
    public final void refresh() {
        // Any exception thrown while the controller rebuilds is swallowed, and its stack trace is
        // printed only when debug logging is on, so the caller gets no sign of a failed build.
        try {
            context.build();
        } catch (Exception ex) {
            if (DebugLog.isDebugEnabled()) {
                ex.printStackTrace();
            }
        }
    }
    
    public final SpreadsheetDocument getDocument() {
        return context.sheet.getBook();
    }

    public final float getScale() {
        return this.rootNode.getScale();
    }
    
    /**
     * @return false if the chart model passed validation, true if it failed
     * or the controller is suspended.
     */
    public boolean validate() {    
        if (context.isSuspended() == false) {
            try {
                // 유효하지 않다면 ChartException이 발생한다. 
                ChartUtil.validate(this.getModel());
                
                return false;
            } catch (ChartException ce) {
                // invalid chart
                return true;
            }
        } else {
            return true;
        }
    }
    

    //================ ChartRenderContext 함수 =================
    public final AbstractChartPainter getPainter() {
    	return this.rootNode;
    }

    /**
     * getRootNode and getChartNode both return the controller, not rootNode, which holds the
     * painter.
     */
    public final ChartViewController getRootNode() {
        return context;
    }

    public final ChartViewController getChartNode() {
        return context;
    }

    public final ChartDocument getChart() {
        return getModel();
    }

    /**
     * The plot view comes from the controller's getData.
     */
    public final PlotView getPlotArea() {
        return context.getData();
    }

    public final ChartTextLayout createTextLayout() {
        return createLabelLayout();
    }

    public final ChartTextLayout getTextLayout() {
        return createLabelLayout();
    }

    public final String[] getCategoryNames(int index, boolean errorCheck) {
        return getLabels(index, errorCheck);
    }

    public final Double[] getCategoryValues(int index, boolean errorCheck) {
        return getValuesAt(index, errorCheck);
    }

    public final String getSeriesName(int index, boolean bLabels) {
        return formatValue(index, bLabels);
    }

    public final FontTable getFontTable() {
        return getChartStyle();
    }

    public final NumberFormatTable getNumberFormats() {
        return getAxisStyle();
    }

    public final LocaleFormatter getFormatter() {
        return getFormatStyle();
    }

    /** Number format index of the pointIndex-th cell that the reference formula names. */
    public final short getFormatIndex(byte[] formula, int pointIndex) {
        return getModel().cellSource.getNumberFormat(formula, pointIndex);
    }

    /**
     * Alias of getFormatIndex; the bytes are passed through unchanged.
     */
    public final short getStyleIndex(byte[] formatBytes, int pointIndex) {
        return getFormatIndex(formatBytes, pointIndex);
    }

    public final boolean isDate1904() {
        return getDocument().getState().isDate1904();
    }

    /** Whether the category values of the first series are shown with a date format. */
    public final boolean isDateFormat() {
        // Looks at the first entry only: false when there are no entries or that entry has no
        // titleRecord; otherwise the number format of its point 0 decides.
        ChartData first = getModel().getEntryCount() > 0 ? getModel().getEntryAt(0) : null;
        return first != null && first.titleRecord != null && isDateFormat(getFormatIndex(first.titleRecord.getDataBytes(), 0));
    }

    /**
     * Looks the index up in the book's number format table; an entry that is not a FormatEntry
     * counts as not a date.
     */
    private boolean isDateFormat(int formatIndex) {
        Object entry = getAxisStyle().get(formatIndex);
        return entry instanceof FormatEntry && isDateFormat(((FormatEntry) entry).bytes);
    }

    public final boolean isDateFormat(byte[] formatBytes) {
        // Null bytes give false; otherwise the locale formatter picks the section of the format
        // that applies, and LocaleFormatter.isDateType judges that section.
        return formatBytes != null && LocaleFormatter.isDateType(getFormatStyle().resolveSection(formatBytes));
    }

    /** A font size in points scaled to the view, times the given count of lines. */
    public final int measureSize(float fontSize, int size) {
        // Rounds to the nearest int: fontSize 10 at scale 1.5 with size 2 gives round(30.0) = 30,
        // and fontSize 9 at scale 1.25 with size 1 gives round(11.25) = 11.
        return Math.round(fontSize * getScale() * size);
    }
    
}
