package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.CellIterator;
import com.tf.spreadsheet.doc.CellValue;
import com.tf.spreadsheet.doc.DocumentRegistry;
import com.tf.spreadsheet.doc.ExternSheetEntry;
import com.tf.spreadsheet.doc.ExternalLink;
import com.tf.spreadsheet.doc.ExternalSheetCache;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.SupBook;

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
	private Map indexCache;

	public CrossSheetFormulaCopier(SpreadsheetDocument doc, SpreadsheetDocument targetDoc) {
		this.doc = doc;
		this.targetDoc = targetDoc;
		this.sheetCache = new HashMap();
		this.indexCache = new HashMap();
	}

	/**
	 * Returns the index of a new entry in the target's extern sheet table that points at the same
	 * book and sheets as the given source entry. Each source book is mapped once per copier
	 * through indexCache. The case where the book is the target itself is not cached and is
	 * resolved again on each call.
	 */
	public final int copyExternSheetIndex(int externSheetIndex) {
		ExternSheetEntry oldEntry = (ExternSheetEntry)doc.sheetSet.getEntry(externSheetIndex);
		int oldExternalBookIndex = oldEntry.getSupBookIndex();
		Integer lookupIndex = (Integer)indexCache.get(oldExternalBookIndex);
		int newSupBookIndex;
		if(lookupIndex != null){
			newSupBookIndex = lookupIndex;
		}else{
			SupBook oldTempSheet = (SupBook)doc.sheetTable.getSheetAt(oldExternalBookIndex);
			// A temporary book is never shared: every first use adds a fresh temporary book to the
			// target.
			if(oldTempSheet.temporary){
				SupBook newTempSheet = new SupBook(targetDoc);
				newTempSheet.temporary = true;
				newSupBookIndex = targetDoc.sheetTable.addSheet(newTempSheet);
				indexCache.put(oldExternalBookIndex, newSupBookIndex);
			}else{
				String book = doc.sheetSet.getLinks().getPath(oldExternalBookIndex);
				SpreadsheetDocument bookDoc = DocumentRegistry.findDocument(book);
				// A link that resolves to the target document becomes the target's self reference
				// instead of an external book.
				if(doc.sheetTable.getSelfIndex() != oldExternalBookIndex && bookDoc == targetDoc){
					// the external book is the target document itself
					newSupBookIndex = targetDoc.sheetTable.getSelfIndex();
				}else{
					ExternalLink link = targetDoc.sheetSet.getLinkTable().getLink(book);
					SupBook newBook = new SupBook(targetDoc, -1, link);
					// Reuses a book the target table already holds. If indexOf returns -1, a new
					// book is filled and added.
					newSupBookIndex = targetDoc.sheetTable.indexOf(newBook);
					if(newSupBookIndex == -1){
						// For a link back to the source document, the sheet names come from the
						// live document and no cell cache is copied.
						if(bookDoc == doc){
							newBook.setSheetNames(doc.getSheetNames());
						}else{
							newBook.setSheetNames(oldTempSheet.getSheetNames());
							HashMap caches = oldTempSheet.getSheetCaches();
							for(Integer sheetIndex : (Set<Integer>)caches.keySet()){
								ExternalSheetCache oldCache = (ExternalSheetCache)caches.get(sheetIndex);
								ExternalSheetCache newCache = new ExternalSheetCache(targetDoc, sheetIndex);
								CellIterator cells = oldCache.cellIterator((byte)124);
								while(cells.next()){
									CellValue value = cells.current.getValue();
									int row = cells.getRow();
									short column = cells.getColumn();
									if(value.isNumber()){
										newCache.setCell(row, column, value.getNumber(), (short)0);
										continue;
									}
									if(value.isBoolean()){
										newCache.setCell(row, column, value.getBoolean(), (short)0);
										continue;
									}
									if(value.isText()){
										// Text is read through the source document and added again
										// to the target's shared strings, because a shared string
										// index only holds within its own document. Cached values
										// of any kind other than these four are not copied.
										String text = value.getText(doc);
										newCache.setCell(row, column, targetDoc.addSharedString(text), (short)0);
										continue;
									}
									if(value.isError()){
										newCache.setCell(row, column, value.getError(), (short)0);
									}
								}
								newBook.putSheetCache(sheetIndex.intValue(), newCache);
							}
						}
						newSupBookIndex = targetDoc.sheetTable.addSheet(newBook);
					}
					indexCache.put(oldExternalBookIndex, newSupBookIndex);
				}
			}
		}
		SupBook sourceBook = (SupBook)doc.sheetTable.getSheetAt(oldEntry.getSupBookIndex());
		SupBook targetBook = (SupBook)targetDoc.sheetTable.getSheetAt(newSupBookIndex);
		int firstSheet = oldEntry.firstSheet;
		int lastSheet = oldEntry.lastSheet;
		// resolve sheets by name when their positions differ between the books
		if(oldEntry.firstSheet >= targetBook.sheetCount){
			String firstName = sourceBook.getSheetName(oldEntry.firstSheet);
			String lastName = sourceBook.getSheetName(oldEntry.lastSheet);
			firstSheet = targetBook.getSheetIndex(firstName);
			lastSheet = targetBook.getSheetIndex(lastName);
		}else{
			String firstName = sourceBook.getSheetName(oldEntry.firstSheet);
			if(!firstName.equals(targetBook.getSheetName(oldEntry.firstSheet))){
				String lastName = sourceBook.getSheetName(oldEntry.lastSheet);
				firstSheet = targetBook.getSheetIndex(firstName);
				lastSheet = targetBook.getSheetIndex(lastName);
			}else{
				String lastName = sourceBook.getSheetName(oldEntry.lastSheet);
				if(!lastName.equals(targetBook.getSheetName(oldEntry.lastSheet))){
					lastSheet = targetBook.getSheetIndex(lastName);
				}
			}
		}
		ExternSheetEntry newEntry = new ExternSheetEntry(newSupBookIndex, firstSheet, lastSheet);
		return targetDoc.sheetSet.addEntry(newEntry);
	}
}
