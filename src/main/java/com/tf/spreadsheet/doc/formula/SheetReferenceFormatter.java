/*
 * Builds the sheet and file text shown for sheet references in formula output, from the document's
 * extern sheet entries and sheet tables. getReferenceText resolves an extern sheet entry to its
 * sheet table; with link info it rebuilds the stored path into a file path and combines it with a
 * bracketed file name and sheet names, and without it it uses the document's own sheet names.
 * getSheetPath applies the same path rebuilding to one sheet table. Both take the current path
 * from the DocumentContext, falling back to the active workbook title. preferContext and
 * fallbackIndex only affect entries whose sheet indexes are both 65534.
 */
package com.tf.spreadsheet.doc.formula;

import com.tf.common.framework.context.DocumentContext;
import com.tf.spreadsheet.doc.ExternSheetEntry;
import com.tf.spreadsheet.doc.ExternSheetTable;
import com.tf.spreadsheet.doc.ExternalLinkTable;
import com.tf.spreadsheet.doc.ReferenceRange;
import com.tf.spreadsheet.doc.SheetTable;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.WorkbookContext;
import com.tf.spreadsheet.doc.util.TextUtils2;

/**
 * formula를 출력할때 사용하는 sheet 참조 문자열을 만든다.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class SheetReferenceFormatter {

	protected SpreadsheetDocument document;
	
	/** If set, a reference with both sheet indexes 65534 and no link info is written as the document file name. */
	public boolean preferContext = false;

	/** Extern sheet entry used in place of an entry whose sheet indexes are both 65534. */
	public int fallbackIndex = -1;

	/**
	 * Constructor.
	 */
	public SheetReferenceFormatter(SpreadsheetDocument doc) {
		this.document = doc;
	}

	private static String toBackslashPath(String path){
		return path.indexOf('/')>=0 ?path.replace('/', '\\') :path; 
	}
	
	/**
	 * Without link info this returns null, except when sheetIndex equals the table size, where it
	 * returns the context file path.
	 */
	public final String getSheetPath(int sheetIndex) {
		int sheetCount = this.document.sheetTable.getSize();
		SheetTable sTable = (SheetTable) this.document.sheetTable.getAt(sheetIndex);
		
		ReferenceRange linkInfo = sTable.linkInfo;
		int rawLinkLevel;
		String linkInfoString = "";
		if (linkInfo == null) {
			if (sheetIndex == sheetCount) {
				// 현재 문서를 참조하는 경우
				DocumentContext context = DocumentContext.get(this.document);

				if (context == null) {
					return null;
				}

				return context.getFilePath();
			}
			return null;
		}
		else {
			// endIndex picks the rebuild below: 2 prefixes the current path's drive (default
			// "c:"), 1 reads the first character as a drive letter or '@' as a UNC prefix, -1
			// resolves against the current path's parent directory, 5 turns '/' into '\', and any
			// other value keeps the decoded text.
			rawLinkLevel = linkInfo.endIndex; 
			String reference = linkInfo.path;
			char[] chars = reference.toCharArray();
			for (int i=0; i<chars.length; ++i) {
				char ch = chars[i]; 
				// Each 0x0003 character becomes a backslash, so 'a', 0x0003, 'b.xls' decodes to
				// a\b.xls.
				if (ch == 0x0003) {
					linkInfoString += "\\";
				}
				else {
					linkInfoString += ch;
				}
			}
		}
		
		DocumentContext context = DocumentContext.get(this.document);
		if (context == null) {
			return null;
		}

		String curPath;
		if(context.getFilePath() == null){
			// A missing file path, or one without any backslash after conversion, is replaced by
			// the active workbook title plus a backslash.
			curPath = WorkbookContext.getActive().getTitle() + '\\';
		} else{
			curPath = toBackslashPath(context.getFilePath());
			if(curPath.indexOf('\\')==-1){
				curPath = WorkbookContext.getActive().getTitle() + '\\';				
			}
		}
		if (rawLinkLevel == 2) {
			String drive = TextUtils2.drivePrefix(curPath);
			if (drive == null) {
				drive = "c:";
			}
			linkInfoString = drive + '\\'+linkInfoString;
		} else if (rawLinkLevel == 1) {
			// The decoded text must be non-empty here; for example Dx.xls becomes D:\x.xls, and
			// @srv\a.xls becomes \\srv\a.xls.
			String firstPart = ""+linkInfoString.charAt(0);
			if (firstPart.equals("@")) {
				linkInfoString = 
						"\\\\"+linkInfoString
							.substring(1);
			} else {
				linkInfoString = 
						firstPart
						+':'+'\\'
						+linkInfoString
						.substring(1);
			}
		} else if (rawLinkLevel==-1) {
			curPath = toBackslashPath(TextUtils2.parentDirectory(curPath))+'\\';
			linkInfoString = curPath+linkInfoString;
		}
		else if(rawLinkLevel==5){
			linkInfoString = linkInfoString.replace('/', '\\');
		}

		return linkInfoString;
	}

	public final String getReferenceText(int formulaRefIndex) {

		ExternSheetTable toTable = this.document.sheetSet;
		ExternSheetEntry entry = (ExternSheetEntry) toTable.getEntry(formulaRefIndex);
		int sheetTableIndex = entry.getSupBookIndex();
		int indexForSheet1 = entry.firstSheet;
		int indexForSheet2 = entry.lastSheet;

		SheetTable sheetTable = (SheetTable) this.document.sheetTable.getAt(sheetTableIndex);
		ReferenceRange linkInfo = sheetTable.linkInfo;

		int rawLinkLevel;
		String contextUriText = "";
		String extSheetUriText = "";
		boolean isRefError = false;
		boolean isDeletedSheet = false;

		// Both indexes 65534 mark a reference error, and both set to 65535 or -1 mark a deleted
		// sheet.
		if (indexForSheet1 == 65534 && indexForSheet2 == 65534) {
			isRefError = true;
		} else if ((indexForSheet1 == 65535 || indexForSheet1 == -1)
				&& (indexForSheet2 == 65535 || indexForSheet2 == -1)) {
			//if the formula refer to deleted sheet
			isDeletedSheet = true;
		}

		if (isRefError) {
			// the sheet range is taken from the fallback entry; the sheet table stays the original one
			ExternSheetEntry fallbackEntry = (ExternSheetEntry) toTable.getEntry(this.fallbackIndex);
			sheetTableIndex = fallbackEntry.getSupBookIndex();
			indexForSheet1 = fallbackEntry.firstSheet;
			indexForSheet2 = fallbackEntry.lastSheet;
		}

		if (linkInfo != null) {
			String ref = linkInfo.path;
			
			// Single quotes are doubled throughout the path so it can sit inside a quoted
			// reference.
			if (ref.indexOf('\'')>=0) {
				ref = ref.replaceAll("'", "''");
			}

	
			// paths with more than two ':'-separated parts
			String[] parse = ref.split(":");
			
			String dbPath = null;
			
			// For example a:b:c becomes a:b:[c]c, and it is returned at once without any further
			// path rebuilding or quoting.
			if(parse.length>2){
				dbPath = ref.substring(0, ref.lastIndexOf(":")+1)
						+"["+parse[parse.length-1]+"]"+parse[parse.length-1];
			}
			
			if( dbPath!=null ){
				return dbPath;
			}
			
			
			// startIndex only decides below whether a bare file name may stand alone, while
			// endIndex drives the same path rebuilding as getSheetPath.
			rawLinkLevel = linkInfo.startIndex;
			
			int entryIndex = linkInfo.endIndex;

			// When the entry points at the table whose index equals the table size and names one
			// sheet, only that sheet name is returned, quoted when TextUtils2.isDigitOrSymbol
			// accepts it.
			if (sheetTableIndex == this.document.sheetTable.getSize()
					&& indexForSheet1 == indexForSheet2) {
				extSheetUriText = sheetTable.getStringAt(indexForSheet1);
				if (TextUtils2.isDigitOrSymbol(extSheetUriText)) {
					extSheetUriText = '\'' + extSheetUriText + '\'';
				}
				return extSheetUriText;
			} else {
	
			
				char[] chars = ref.toCharArray();
				for (int i=0; i<chars.length; ++i) {
					char ch = chars[i];
					if (ch == 0x0003) {
						contextUriText += "\\";
					} else {
						contextUriText += ch;
					}
				}
	
				String curPath;
				DocumentContext context = DocumentContext.get(this.document);
				if(context == null || context.getFilePath() == null){
					curPath = WorkbookContext.getActive().getTitle() + '\\';
				} else{
					curPath = toBackslashPath(context.getFilePath());
					if(curPath.indexOf('\\')==-1){
						curPath = WorkbookContext.getActive().getTitle() + '\\';
					}
				}
			
				if (entryIndex == 2) {
					String drive = TextUtils2.drivePrefix(curPath);
					if (drive == null) {
						drive = "c:";
					}
					contextUriText = drive + '\\'+contextUriText;
				} else if (entryIndex == 1) {
					String firstPart = "" + contextUriText.charAt(0);
					if (firstPart.equals("@")) {
						contextUriText = 
							"\\\\"+contextUriText
								.substring(1);
					} else {
						contextUriText = 
							firstPart
							+ ':' + '\\'
							+ contextUriText
								.substring(1);
					}
				} else if (entryIndex==-1) {
					
				
					String path="";
					// The parent directory is prefixed only when the text contains a '.' and
					// startIndex is not -1.
					if(contextUriText.indexOf('.')>=0 && rawLinkLevel!=-1){
						path =	toBackslashPath(TextUtils2.parentDirectory(curPath)) + '\\';
					}
					
					contextUriText=path+contextUriText;
				} else if (entryIndex==5) {
					contextUriText = contextUriText.replace('/', '\\');
				}
	
				// Paths known to ExternalLinkTable are shortened to the part after the last
				// backslash.
				boolean isExternal = ExternalLinkTable.findPath(contextUriText)!=null;
	
				int separatorIndex = contextUriText.lastIndexOf('\\');
				if (isExternal && separatorIndex >= 0) {
					contextUriText = contextUriText.substring(separatorIndex + 1);
				}
				
				String sheetName1 = "";
				boolean hasNumericFirstCharacter=false;
				// Error entries leave sheetName1 empty; a table without strings also gives empty,
				// and index -1 gives "#REF".
				if(!isRefError){
					if(sheetTable.getStrings()==null){
						sheetName1 = "";
					} else if (indexForSheet1 == -1) {
						sheetName1 = "#REF";
					} else
						sheetName1 = sheetTable.getStringAt(indexForSheet1);
					
					int index = sheetName1.indexOf("'"); 
					if(index>=0){
						// Only the first single quote is doubled, so a'b becomes a''b.
						sheetName1 = new StringBuilder(sheetName1.substring(0, index)).append("''").append(sheetName1.substring(index+1)).toString();
					}
					hasNumericFirstCharacter = sheetName1.length() > 0 && Character.isDigit(sheetName1.charAt(0));
				}
				boolean isSingleSheetReference = indexForSheet1 == indexForSheet2;
	
				String sheetName2 = ""; 
				if(!isSingleSheetReference){
					if(sheetTable.getStrings()==null){
						sheetName2 = "";
					} else {
						sheetName2 = ":"+sheetTable.getStringAt(indexForSheet2);
					}
					
					int index = sheetName2.indexOf("'"); 
					if(index>=0){
						sheetName2 = new StringBuilder(sheetName2.substring(0, index)).append("''").append(sheetName2.substring(index+1)).toString();
					}
					
					// Index 1 is tested because sheetName2 starts with ':'; a leading digit in
					// either name forces quoting below.
					hasNumericFirstCharacter = hasNumericFirstCharacter?true:(sheetName2.length() > 1 && Character.isDigit(sheetName2.charAt(1)));
				}
				
					
				if(!isExternal && separatorIndex >= 0){
					// The bare path is kept only for a single sheet whose name equals the file
					// identity, on a non-external link with startIndex -1; otherwise C:\d\Book.xls
					// with sheet S1 becomes C:\d\[Book.xls]S1.
					if(ExternalLinkTable.identity(contextUriText.substring(separatorIndex + 1)).equals(sheetName1) && isSingleSheetReference
							&&!isExternal
							&& rawLinkLevel==-1) {
						extSheetUriText = contextUriText;
					} else {
						extSheetUriText = contextUriText.substring(0, separatorIndex+1) + '[' + contextUriText.substring(separatorIndex + 1) + ']'
						+sheetName1+sheetName2;	
					}
				} else {
					if(ExternalLinkTable.identity(contextUriText).equals(sheetName1) && isSingleSheetReference
							&&!isExternal
							&& rawLinkLevel==-1) {
						extSheetUriText = contextUriText;
					} else {
						extSheetUriText = '[' + contextUriText + ']'+sheetName1+sheetName2;
					}
				}
				
				if(entryIndex==5){
					// Links rebuilt with '/' as separators get forward slashes back in the final
					// text.
					extSheetUriText = extSheetUriText.replace('\\', '/');
				}
				
				if(entryIndex==1 && Character.isDigit(extSheetUriText.charAt(0))){
					// Removes the character at index 2, so 1:\x becomes 1:x.
					extSheetUriText = extSheetUriText.substring(0, 2)+extSheetUriText.substring(2+1);
				}
				
				// Text with a backslash or a digit-led sheet name is quoted; unquoted error
				// references have their brackets stripped instead.
				if (extSheetUriText.indexOf('\\') >= 0
						|| hasNumericFirstCharacter) {
					extSheetUriText = '\'' + extSheetUriText + '\'';
				}
				else {
					if(isRefError){
						extSheetUriText = extSheetUriText.replace("[", "");
						extSheetUriText = extSheetUriText.replace("]", "");
					}
				}
	
			}
		}
		else { //else of 'if (linkInfo != null)'

			if(isRefError){
				// With preferContext, a context path containing a '.' is reduced to the text after
				// its last slash, once backslashes are turned into slashes.
				if(this.preferContext){
					extSheetUriText = DocumentContext.get(this.document).getFilePath();
					if(extSheetUriText!=null&&extSheetUriText.lastIndexOf('.')!=-1){
						extSheetUriText = extSheetUriText.replace('\\', '/');
						extSheetUriText = extSheetUriText.substring(extSheetUriText.lastIndexOf('/')+1);
					}
					if (TextUtils2.isDigitOrSymbol(extSheetUriText)) {
						extSheetUriText = '\'' + extSheetUriText + '\'';
					}
				} else {
					extSheetUriText = this.document.getSheetOrNull(indexForSheet1).getName();
				}
				
			} else if (indexForSheet2 == 0) { //only first sheet reference
				// Only sheet1's name is used here, whatever sheet1's index is.
				extSheetUriText = this.document.getSheetOrNull(indexForSheet1).getName();
				if (TextUtils2.isDigitOrSymbol(extSheetUriText)) {
					extSheetUriText = '\'' + extSheetUriText + '\'';
				}
			}
			else {
				// An index of -1, or a deleted sheet, gives "#REF"; equal names collapse to one,
				// and different names give A:B.
				String sheetName1 = !isDeletedSheet && indexForSheet1 != -1
										? this.document.getSheetOrNull(indexForSheet1).getName()
										: "#REF";	
				String sheetName2 = !isDeletedSheet && indexForSheet2 != -1
										? this.document.getSheetOrNull(indexForSheet2).getName()
										: "#REF";
				
				extSheetUriText = sheetName1.equals(sheetName2) ? sheetName1
															: sheetName1 + ':' + sheetName2;														
								
				// Deleted sheets are never quoted.
				if(!isDeletedSheet && TextUtils2.isDigitOrSymbol(extSheetUriText)){
					extSheetUriText = '\'' + extSheetUriText + '\'';
				}
			}
			
		} //else of 'if (linkInfo != null)'
		return extSheetUriText;
	}
}
