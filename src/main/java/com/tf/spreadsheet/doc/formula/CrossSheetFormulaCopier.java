/*
 * Translates an extern sheet index of the source document into an index in the target document's
 * extern sheet set, adding whatever supporting book the target needs. copyExternSheetIndex first
 * maps the entry's supporting book: it reuses a cached mapping, adds a new temporary book, points
 * at the target's own self index, or adds a copy of an external book with its sheet names and
 * cached cell values. It then re-resolves the first and last sheet positions by name and adds a
 * new entry. The book mapping is kept across calls, so one instance serves one fixed source and
 * target pair.
 */
package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.CellRangeIterator;
import com.tf.spreadsheet.doc.CellValueAccessor;
import com.tf.spreadsheet.doc.ExternalLinkTable;
import com.tf.spreadsheet.doc.ExternSheetEntry;
import com.tf.spreadsheet.doc.ReferenceRange;
import com.tf.spreadsheet.doc.Sheet;
import com.tf.spreadsheet.doc.SheetTable;
import com.tf.spreadsheet.doc.SpreadsheetDocument;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Maps extern sheet references of one document onto the extern sheet table of
 * another document, creating the supporting books the target document lacks.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class CrossSheetFormulaCopier {

	protected SpreadsheetDocument doc;
	protected SpreadsheetDocument targetDoc;
	protected Map sheetCache;
	/**
	 * Maps source supporting book indexes to the target book indexes already chosen for them; the
	 * self-reference case is not stored and is worked out again on each call.
	 */
	private Map indexCache;

	public CrossSheetFormulaCopier(SpreadsheetDocument doc, SpreadsheetDocument targetDoc) {
		this.doc = doc;
		this.targetDoc = targetDoc;
		this.sheetCache = new HashMap();
		this.indexCache = new HashMap();
	}

	public final int copyExternSheetIndex(int externSheetIndex) {
		ExternSheetEntry oldEntry = (ExternSheetEntry)doc.sheetSet.getEntry(externSheetIndex);
		int oldExternalBookIndex = oldEntry.getSupBookIndex();
		Integer lookupIndex = (Integer)indexCache.get(oldExternalBookIndex);
		int newSupBookIndex;
		if(lookupIndex != null){
			newSupBookIndex = lookupIndex;
		}else{
			SheetTable oldTempSheet = (SheetTable)doc.sheetTable.getSheetAt(oldExternalBookIndex);
			// A temporary book carries no link, so each distinct source temporary book gets one
			// new empty temporary book in the target.
			if(oldTempSheet.temporary){
				SheetTable newTempSheet = new SheetTable(targetDoc);
				newTempSheet.temporary = true;
				newSupBookIndex = targetDoc.sheetTable.addSheet(newTempSheet);
				indexCache.put(oldExternalBookIndex, newSupBookIndex);
			}else{
				String book = doc.sheetSet.getLinks().getPath(oldExternalBookIndex);
				SpreadsheetDocument bookDoc = ExternalLinkTable.findBook(book);
				// The reference collapses onto the target's self index only when the source book
				// is not the source's own self entry and its path resolves to the target document;
				// e.g. a link from one book to another, copied into that other book, becomes a
				// local reference.
				if(doc.sheetTable.getSelfIndex() != oldExternalBookIndex && bookDoc == targetDoc){
					// the external book is the target document itself
					newSupBookIndex = targetDoc.sheetTable.getSelfIndex();
				}else{
					ReferenceRange link = new ReferenceRange(book, null, -1, -1);
					link.path = book;
					SheetTable newBook = new SheetTable(targetDoc, 0, link);
					// indexOf returns -1 when the target table has no matching book yet; only then
					// is the candidate filled and added.
					newSupBookIndex = targetDoc.sheetTable.indexOf(newBook);
					if(newSupBookIndex == -1){
						// When the path names the source document itself, the sheet names come
						// from the live document; otherwise the source book's names and per-sheet
						// cell caches are copied.
						if(bookDoc == doc){
							newBook.setStrings(doc.getSheetNames());
						}else{
							newBook.setStrings(oldTempSheet.getStrings());
							HashMap caches = oldTempSheet.getItems();
							for(Integer sheetIndex : (Set<Integer>)caches.keySet()){
								Sheet oldCache = (Sheet)caches.get(sheetIndex);
								Sheet newCache = new Sheet(targetDoc, sheetIndex);
								CellRangeIterator cells = oldCache.createBlock((byte)124);
								while(cells.next()){
									CellValueAccessor value = cells.current.current();
									int row = cells.getPosition();
									short column = cells.getCurrentColumn();
									// The kinds are tested in a fixed order and the first match
									// wins; a cell that matches none of the four tests is not
									// copied.
									if(value.isReadOnly()){
										newCache.setCellDouble(row, column, value.getDouble(), (short)0);
										continue;
									}
									if(value.isHidden()){
										newCache.setCellBoolean(row, column, value.getBoolean(), (short)0);
										continue;
									}
									if(value.isSaved()){
										String text = value.getFormula(doc);
										// The text is not stored; the cell holds the int that
										// findString returns for it in the target document.
										newCache.setCellInt(row, column, targetDoc.findString(text), (short)0);
										continue;
									}
									if(value.isLocked()){
										newCache.setCellByte(row, column, value.getErrorCode(), (short)0);
									}
								}
								newBook.putCell(sheetIndex.intValue(), newCache);
							}
						}
						newSupBookIndex = targetDoc.sheetTable.addSheet(newBook);
					}
					indexCache.put(oldExternalBookIndex, newSupBookIndex);
				}
			}
		}
		// The source book is fetched here because the cached path skips the earlier lookup.
		SheetTable sourceBook = (SheetTable)doc.sheetTable.getSheetAt(oldEntry.getSupBookIndex());
		SheetTable targetBook = (SheetTable)targetDoc.sheetTable.getSheetAt(newSupBookIndex);
		int firstSheet = oldEntry.firstSheet;
		int lastSheet = oldEntry.lastSheet;
		// resolve sheets by name when their positions differ between the books
		if(oldEntry.firstSheet >= targetBook.stringCount){
			String firstName = sourceBook.getStringAt(oldEntry.firstSheet);
			String lastName = sourceBook.getStringAt(oldEntry.lastSheet);
			firstSheet = targetBook.indexOfString(firstName);
			lastSheet = targetBook.indexOfString(lastName);
		}else{
			String firstName = sourceBook.getStringAt(oldEntry.firstSheet);
			if(!firstName.equals(targetBook.getStringAt(oldEntry.firstSheet))){
				String lastName = sourceBook.getStringAt(oldEntry.lastSheet);
				firstSheet = targetBook.indexOfString(firstName);
				lastSheet = targetBook.indexOfString(lastName);
			}else{
				String lastName = sourceBook.getStringAt(oldEntry.lastSheet);
				if(!lastName.equals(targetBook.getStringAt(oldEntry.lastSheet))){
					lastSheet = targetBook.indexOfString(lastName);
				}
			}
		}
		ExternSheetEntry newEntry = new ExternSheetEntry(newSupBookIndex, firstSheet, lastSheet);
		// The result is the index of the new entry in the target's set.
		return targetDoc.sheetSet.addEntry(newEntry);
	}
}
