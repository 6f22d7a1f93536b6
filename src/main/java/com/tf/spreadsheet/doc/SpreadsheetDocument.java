/*
 * Workbook model that owns the sheet array and the shared tables every sheet relies on: strings,
 * styles, fonts, number formats, defined names, external links, extern-sheet ranges, pictures and
 * drawing ids. The constructor derives locale codes, then init builds the tables, and the event
 * dispatcher is made last. Sheets come from createSheet, each stamped with the next sheetIdCounter
 * value, and named blobs are resolved through the extern-sheet and external-link tables. clear
 * drops every reference and closes picture files, after which the document cannot be used.
 */
package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.extend.ExtendInfo;

import com.tf.common.api.Element;
import com.tf.common.i18n.LocaleUtils;
import com.tf.common.util.PlatformInfo;
import com.tf.drawing.DefaultShape;
import com.tf.drawing.DrawingIDMap;
import com.tf.drawing.DrawingModel;
import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.PictureStore;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.ShapeListener;
import com.tf.drawing.TextFormat;
import com.tf.drawing.openxml.drawingml.defaultImpl.image.ThemeCore;
import com.tf.spreadsheet.doc.extend.ExtendedSettings;
import com.tf.spreadsheet.doc.format.CellFormatState;
import com.tf.spreadsheet.doc.format.CellFormatTable;
import com.tf.spreadsheet.doc.format.CountryLocales;
import com.tf.spreadsheet.doc.format.FontTable;
import com.tf.spreadsheet.doc.format.FormatCache;
import com.tf.spreadsheet.doc.format.LocaleFormatter;
import com.tf.spreadsheet.doc.format.NumberFormatTable;
import com.tf.spreadsheet.doc.format.ValueFormat;
import com.tf.spreadsheet.doc.formula.FormulaManager;
import com.tf.spreadsheet.doc.func.FunctionTable;
import com.tf.spreadsheet.doc.text.TextRun;
import com.tf.spreadsheet.doc.util.NumberParser;

import java.awt.Color;
import java.util.Locale;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class SpreadsheetDocument implements Element, DrawingModel, SheetLimits {

	
	/**
	 * Created by initCache; getCache returns it and getCellData falls back to its defined names.
	 */
	protected SheetContext contextCache;

	
	protected FunctionTable functions;

	
	protected CellFormatState cellFormat;

	
	/**
	 * Pre-incremented for every created sheet, so the first sheet gets 1 and ids keep rising
	 * across insertSheet and resetSheets.
	 */
	public int sheetIdCounter;

	
	public ThemeCore theme;

	
	public PictureTable pictureTable;
	
	
	DrawingIDMap drawingIds;
	
	public DocumentProperties printSettings;
	
	
	public int activeIndex;
	
	
	public ValueFormat valueFormat;
	
	
	public ExtendedSettings extendedData;
	
	
	private IShape shapeCache;
	
	
	public CellFormatTable styles;
	
	
	public FontTable formats;
	
	
	public NumberFormatTable cellXfs;
	
	
	protected int activeSheetIndex;
	
	
	public LazyStringTable strings;
	
	
	protected FormulaManager formulas;
	
	
	public ExternalLinkTable sheetTable;
	
	
	public ExternSheetTable sheetSet;
	
	
	protected FlaggedObject state;
	
	
	public BookContext settings;
	
	
	public NameIndex sheetNameIndex;
	
	
	public NameIndex bookNameIndex;
	
	
	/**
	 * Starts empty; clear sets it to null, which getSheetCount maps to zero, while the other loops
	 * here need it non-null.
	 */
	public Sheet[] sheets = new Sheet[0];
	
	
	/**
	 * Switches the sheet limits between 16384 columns by 1048576 rows and 256 columns by 65536
	 * rows.
	 */
	public boolean extendedRange = false;
	
	
	public LocaleFormatter defaultFormat = new LocaleFormatter();
	
	
	/**
	 * Field initializers run in order, so defaultFormat already exists when this cache is built.
	 */
	public FormatCache formatCache = new FormatCache(defaultFormat);
	
	
	public NumberParser utilities = new NumberParser();
	
	public boolean modified = true;
		
	
	public String version = "3.0";
	
	
	public int codePage;
	
	
	public short defaultLanguage;

	
	public short defaultCountry;
	
	
	public boolean dirty = false;
	
	
	public EventDispatcher eventDispatcher;
	
	public SpreadsheetDocument() {
		// international dialling code of the current locale, -1 if unknown
		int phoneCode = -1;
		Locale locale = LocaleUtils.getLocale();
		if (locale != null) {
			String localeStr = locale.toString();
			// The first matching branch wins, and a locale missing from the chain keeps -1; ja_JP,
			// for example, gives 81.
			if (localeStr.equals("de_DE")) {
				phoneCode = 49;

			} else if (localeStr.equals("es_MX")) {
				phoneCode = 52;
			} else if (localeStr.equals("es_ES")) {
				phoneCode = 34;

			} else if (localeStr.equals("is_IS")) {
				phoneCode = 354;
			} else if (localeStr.equals("en_US")) {
				phoneCode = 1;
			} else if (localeStr.equals("de_DE")) {
				phoneCode = 52;
			} else if (localeStr.equals("en_GB")) {
				phoneCode = 44;
			} else if (localeStr.equals("en_AU")) {
				phoneCode = 61;
			} else if (localeStr.equals("it_IT")) {
				phoneCode = 39;
			} else if (localeStr.equals("ja_JP")) {
				phoneCode = 81;
			} else if (localeStr.equals("zh_TW")) {
				phoneCode = 886;
			} else if (localeStr.equals("zh_CN")) {
				phoneCode = 86;
			} else if (localeStr.equals("pt_BR")) {
				phoneCode = 55;
			} else if (localeStr.equals("fr_FR")) {
				phoneCode = 33;
			} else if (localeStr.equals("ko_KR")) {
				phoneCode = 82;
			}

		}

		codePage = phoneCode;
		defaultLanguage = CountryLocales.codeForLocale(LocaleUtils.getLocale());
		defaultCountry = CountryLocales.codeForLocale(LocaleUtils.getDefaultLocale());

		// init is overridable, so any subclass override runs here, before eventDispatcher exists.
		init();
		eventDispatcher = new EventDispatcher(this);
	}
	
	public final CellFormatState getCellFormat() {
		return cellFormat;
	}
	
	/**
	 * Only state and cellFormat are replaced; sheets and tables are kept.
	 */
	public final void reset() {
		initDefaults();
	}

	
	public int getVersion() {
		return 0;
	}

	
	/**
	 * Case-insensitive and first match wins; a null name matches nothing and gives -1.
	 */
	public final int indexOfSheet(String name) {
		for (int i = 0; i < sheets.length; i++) {
			if (sheets[i].getSheetName().equalsIgnoreCase(name)) {
				return i;
			}
		}
		return -1;
	}

	
	/**
	 * Reads firstSheet of the extern-sheet entry at index xf.
	 */
	public final int getStyleFontSize(short xf) {
		return ((ExternSheetEntry) sheetSet.getEntry(xf)).firstSheet;
	}

	
	@Override
	public final IShape findShapeById(long spid) {
		// Sheets are scanned in order and the first shape found is returned.
		int sheetCount = getSheetCount();
		for (int i = 0; i < sheetCount; i++) {
			IShape shape = getLayer(i).findShapeById(spid);
			if (shape != null) {
				return shape;
			}
		}
		return null;
	}

	
	@Override
	public ShapeContainer getLayer(int sheetIndex) {
		return getSheetOrNull(sheetIndex);
	}

	
	public void onActiveSheetChanged(int oldActive, int currentActive) {
	}

	
	public final void insertSheet(int index, String name) {
		sheetSet.insertSheet(index);

		
		Sheet[] ns = new Sheet[getSheetCount() + 1];
		System.arraycopy(sheets, 0, ns, 0, index);
		// getSheetCount still reads the old array here because sheets is only replaced on the next
		// line. Example: with 3 sheets and index 1, sheets 1–2 move to slots 2–3 and slot 1 waits
		// for the new sheet; index must lie in 0..count or arraycopy throws.
		System.arraycopy(sheets, index, ns, index + 1, getSheetCount() - index);
		sheets = ns;

		Sheet sheet = createSheet(index);
		sheet.flags = ++sheetIdCounter;
		sheets[index] = sheet;
		getSheetOrNull(index).setSheetName(name);
	}

	
	public final void fireEvent(CVEvent event) {
		eventDispatcher.fireEvent(event);
	}

	
	public void setActiveSheet(Sheet active, int sheetIndex) {
		activeSheetIndex = sheetIndex;
		// The index is set first, so getActiveSheet already returns the new sheet; the event
		// carries the passed sheet as its old value and this one as its new value.
		Sheet current = getActiveSheet();
		// fire active sheet event
		fireEvent(new CVEvent(this, "activeSheet", active, current));
	}

	
	protected void fireSheetEvent(Sheet sheet, String property, Object oldValue, Object newValue) {
		fireEvent(new CVEvent(sheet, property, oldValue, newValue));
	}

	
	public final int findString(String key) {
		// Null is treated as the empty string; the result is the index strings.addOrReuse gives
		// for a token named key.
		if (key == null) {
			key = "";
		}
		ExternalNameToken t = new ExternalNameToken(key);
		t.name = key;
		return strings.addOrReuse(t);
	}

	
	/**
	 * Reads lastSheet of the extern-sheet entry at index xf.
	 */
	public final int getStyleFontColor(short xf) {
		return ((ExternSheetEntry) sheetSet.getEntry(xf)).lastSheet;
	}

	
	/** A workbook is document type 1 (2 is a text document, 3 a presentation). */
	@Override
	public int getDocumentType() {
		return 1;
	}

	@Override
	public void dispose() {
		clear();
	}

	public final void clear() {
		sheets = null;
		formulas = null;
		state = null;
		settings = null;
		sheetSet = null;
		sheetTable = null;
		sheetNameIndex = null;
		bookNameIndex = null;
		contextCache = null;
		functions = null;
		cellFormat = null;
		styles = null;
		formats = null;
		strings = null;
		cellXfs = null;
		defaultFormat = null;
		formatCache = null;
		utilities = null;
		version = null;
		eventDispatcher = null;
		theme = null;
		
		// Picture files are released before the table is dropped.
		if(pictureTable != null){
			pictureTable.closeFiles();
		}
		pictureTable = null;
	}

	
	public void onSheetRemoved(int index) {
	}

	
	public final int evaluate(int firstSheet, int lastSheet) {
		ExternSheetTable sheetSet = this.sheetSet;
		getSheetCount();

		// Passes the external-link table's current count and the sheet span to addRange and
		// returns its result.
		return sheetSet.addRange(sheetTable.getCount(), firstSheet, lastSheet);
	}

	
	protected Sheet createSheet(int index) {
		return new Sheet(this, index);
	}

	
	public final NamedBlob getCellData(int extSheet, int nameIndex) {
		
		NamedBlob nb = null;
		// The extern-sheet entry picks the supporting book, whose flags choose where the name
		// lives: temporary books use sheet-level names, shared books use book-level names, and
		// other books use their own lazy data.
		ExternSheetEntry e = (ExternSheetEntry) sheetSet.getEntry(extSheet);
		SheetTable book = (SheetTable) sheetTable.getBook(e.getSupBookIndex());
		if (book.temporary) {

			nb = (NamedBlob) sheetNameIndex.getAt(nameIndex);
		} else if (book.shared) {
			nb = (NamedBlob) bookNameIndex.getAt(nameIndex);
		} else if (!book.external) {
			nb = (NamedBlob) book.getLazyData().getAt(nameIndex);
		} else if (book.external) {
			try {
				// An index past the external book's data is swallowed, leaving nb null for the
				// fallback.
				nb = (NamedBlob) book.getLazyData().getAt(nameIndex);
			} catch (ArrayIndexOutOfBoundsException e1) {
			}
			
			// fall back to the defined names of the context
			if (nb == null) {
				try {
					SheetContext context = getCache();
					DefinedName dn = context.getAt(nameIndex);
					if (dn != null) {
						// The fallback builds a blob from the cached defined name with style 0;
						// any exception here also just leaves null.
						nb = new NamedBlob(dn.getName(), dn.getFormulaBytes(), (short) 0);
					}
				} catch (Exception e1) {
				}
			}
		}
		return nb;
	}

	
	protected void initDefaults() {
		state = new FlaggedObject();
		cellFormat = new CellFormatState();
	}

	
	public Sheet getSheetOrNull(int index) {
		// Only a bad index is caught and gives null; a null array after clear still throws.
		try {
			return sheets[index];
		} catch (ArrayIndexOutOfBoundsException e) {
		}
		return null;
	}

	
	public void init() {
		// Order matters: sheetSet wraps the already built sheetTable, and FormulaManager is built
		// last with this document. cellXfs is not built here; initCellXfs has to be called before
		// cells format their text.
		initDefaults();
		initCache();
		formats = new FontTable();
		strings = new LazyStringTable();
		functions = new FunctionTable();
		styles = new CellFormatTable();
		sheetNameIndex = new NameIndex();
		bookNameIndex = new NameIndex();
		sheetTable = new ExternalLinkTable(this);
		sheetSet = new ExternSheetTable(sheetTable);
		pictureTable = new PictureTable();
		drawingIds = new DrawingIDMap();
		valueFormat = new ValueFormat();
		formulas = new FormulaManager(this);
	}

	
	public void onLoaded() {
	}

	
	public final TextRun[] getStrings(int index) {
		ExternalNameToken nameToken = (ExternalNameToken) strings.getAt(index);
		return (nameToken == null) ? null : nameToken.tokens;
	}

	
	public final void resetSheets(int countSheets) {
		// Discards all existing sheets; ids continue from the counter, so with the counter at 3 a
		// reset to 2 sheets gives ids 4 and 5.
		sheets = new Sheet[countSheets];

		for (int i = 0; i < sheets.length; i++) {
			Sheet sheet = createSheet(i);
			sheet.flags = ++sheetIdCounter;
			sheets[i] = sheet;

		}
	}

	
	public final boolean isSheetHidden(int index) {
		// index must name an existing sheet, since getSheetOrNull returns null otherwise.
		Sheet sheet = getSheetOrNull(index);
		byte flags = sheet.getVisibilityFlags();
		// 32 and 48 mark hidden sheets
		return (flags == 32 || flags == 48);
	}

	
	public final void setCurrentIndex(int index) {
		// Unlike setActiveSheet, this fires no event.
		activeSheetIndex = index;
	}

	
	protected void initCache() {
		contextCache = new SheetContext(this);
	}

	
	public SheetContext getCache() {
		return contextCache;
	}

	
	public BookContext getSettings2() {
		return settings;
	}

	
	public FlaggedObject getState() {
		return state;
	}

	
	public Sheet getActiveSheet() {
		return getSheetOrNull(activeSheetIndex);
	}

	
	@Override
	public final PictureStore getPictureTable() {
		return pictureTable;
	}

	
	@Override
	public final IShape getRootShape() {
		// Built once and cached. Dalvik gets RGB fill and border colours with 0.75 border
		// transparency, and other platforms get MSOColor codes.
		if (shapeCache == null) {
			shapeCache = new DefaultShape();
			FillFormat bg = new FillFormat();
			LineFormat border = new LineFormat();
			if(PlatformInfo.isDalvik()) {
				bg.setColor(new MSOColor(new Color(0x89B1E1)));
				border.setColor(new MSOColor(new Color(0x3A70B1)));
				border.setTransparency(0.75);
			} else {
				bg.setColor(new MSOColor(0x8000041));
				border.setColor(new MSOColor(0x8000040));
			}
			TextFormat tf = new TextFormat();
			tf.setBooleanA(true);

			shapeCache.put(IShape.FILL_FORMAT, bg);
			shapeCache.put(IShape.LINE_FORMAT, border);
			shapeCache.put(IShape.textFormat, tf);
		}
		return shapeCache;
	}

	
	@Override
	public final com.tf.drawing.DrawingStyle getStyle() {
		return null;
	}

	
	@Override
	public final DrawingIDMap getIdMap() {
		return drawingIds;
	}

	
	public final int getSheetCount() {
		return sheets == null ? 0 : sheets.length;
	}

	
	@Override
	public final short getMaxColumn() {
		// These are zero-based maxima: 16383 means 16384 columns.
		return extendedRange ? (short) 16383 : (short) 255;
	}

	
	@Override
	public final int getMaxRow() {
		return extendedRange ? 1048575 : 65535;
	}

	
	public final int getActiveIndex() {
		return activeSheetIndex;
	}

	
	public final FormulaManager getFormulas() {
		return formulas;
	}

	
	public final void initCellXfs() {
		// Built from defaultFormat; cells look up their format entries here, so it must exist
		// before any getChars call.
		cellXfs = new NumberFormatTable(defaultFormat);
	}

	
	public final String[] getSheetNames() {
		String[] names = new String[getSheetCount()];
		for (int i = 0; i < names.length; i++) {
			names[i] = sheets[i].getSheetName();
		}
		return names;
	}

	
	public final FunctionTable getFunctions() {
		return functions;
	}
	
    public Object formatParser;
    public ExtendInfo extendInfo;
    public Object rowDefaults;
    public Object columnDefaults;
}
