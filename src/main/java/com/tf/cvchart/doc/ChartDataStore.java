package com.tf.cvchart.doc;

import com.tf.spreadsheet.doc.BiffRecordTemplate;
import com.tf.spreadsheet.doc.CellFormatStyle;

import java.util.HashMap;
import java.util.Map;

/**
 * Chart 정보를 저장하는 class.
 */
public final class ChartDataStore {
	
	/** data map. */
	private Map rangeMap = new HashMap();
	
	/** data map. */
	private Map dataMap = new HashMap();

	/** data map. */
	private Map cacheMap = new HashMap();
	
	/** workbook map. */
	private Map workbookMap = new HashMap();
	
	/**
	 * get {@link #dataMap}.
	 * @return {@link HashMap}
	 */
	public final Map getDataMap() {
		// The live map is returned. putData fills it with one record per sheet index, using boxed
		// Integer keys.
		return dataMap;
	}
	
	/**
	 * get workbook record.
	 * @param sheetIndex sheet index
	 */
	public final CellFormatStyle getWorkbook(int sheetIndex) {
		// Returns null when no style was stored for the index. The int is boxed to Integer, so
		// lookups match keys stored by putWorkbook.
		return (CellFormatStyle) workbookMap.get(sheetIndex);
	}
	
	/**
	 * put workbook record.
	 * @param sheetIndex sheet index
	 * @param style workbook record
	 */
	public final void putWorkbook(int sheetIndex, CellFormatStyle style) {
		workbookMap.put(sheetIndex, style);
	}
	
	/**
	 * 처리한 data record를 data map에 저장한다.
	 * @param chartSheetIndex sheet index
	 * @param biff data record
	 */
	public final void putData(int chartSheetIndex, BiffRecordTemplate biff) {
		// A second record for the same sheet index replaces the first.
		dataMap.put(chartSheetIndex, biff);
	}
}
