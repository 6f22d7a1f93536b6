package com.tf.write.filter.xmlmodel;

import com.tf.base.TFLog;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.ListenerAware;
import com.tf.write.filter.xmlmodel.annotation.PropertyChange;
import com.tf.write.filter.xmlmodel.wordml.Body;
import com.tf.write.filter.xmlmodel.wordml.DefaultFonts;
import com.tf.write.filter.xmlmodel.wordml.DocumentContext;
import com.tf.write.filter.xmlmodel.wordml.DocumentSignature;
import com.tf.write.filter.xmlmodel.wordml.Font2;
import com.tf.write.filter.xmlmodel.wordml.FontTable;
import com.tf.write.filter.xmlmodel.wordml.PanoseElement;
import com.tf.write.filter.xmlmodel.wordml.TableCell2;
import com.tf.write.filter.xmlmodel.wordml.TableRow2;
import com.tf.write.filter.xmlmodel.wordml.TableRowProperties;
import com.tf.write.filter.xmlmodel.wordml.Toggleable;
import com.tf.write.filter.xmlmodel.wordml.WidthAfter;
import com.tf.write.filter.xmlmodel.wordml.WidthBefore;
import com.tf.write.model.IndexedStory;
import com.tf.write.model.ModelNode;
import com.tf.write.model.NumberedStory;
import com.tf.write.model.Story;
import com.tf.write.model.TextDocument;
import com.tf.write.model.properties.CellBorderProperties;
import com.tf.write.model.properties.ContentProperties;
import com.tf.write.model.properties.ListInstanceProperties;
import com.tf.write.model.struct.FontInfo2;
import com.tf.write.model.struct.FontSignature;
import com.tf.write.model.struct.Panose;
import com.tf.write.model.struct.RunFonts;
import com.tf.write.util.UnitConverter;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

/**
 * Converts parsed WordML table rows, fonts and story bodies into the text document model, fitting
 * cell spans to a shared grid of column positions.
 */
public final class TableXmlFilter implements ListenerAware {
	private static final ListInstanceProperties defaultProperties = new ListInstanceProperties();

	private HashMap cache = new HashMap();
    private HashMap borderCache = new HashMap();

	/**
	 * Copies the default fonts and the font entries of the font table into the document.
	 */
	private static void copyFontInfo(FontTable fonts,
			ContentProperties contentProperties, TextDocument tdoc) {

		// Copy Default Font names
		{
			DefaultFonts defaultFonts = fonts.defaultFonts;
			if (defaultFonts != null) {
				RunFonts defaultRF = tdoc.propertyStore
						.runPropertyStore.getDefaultRunFonts();
				// Only names the default-fonts element supplies replace the document defaults; the
				// rest keep their current values.
				if (defaultFonts.ascii != null) {
					defaultRF.ascii = defaultFonts.ascii;
				}
				if (defaultFonts.fareast != null) {
					defaultRF.fareast = defaultFonts.fareast;
				}
				if (defaultFonts.hAnsi != null) {
					defaultRF.hAnsi = defaultFonts.hAnsi;
				}
				if (defaultFonts.cs != null) {
					defaultRF.cs = defaultFonts.cs;
				}

			}
		}

		// Copy Font Info
		{
			Enumeration e = fonts.fontList.elements();
			while (e.hasMoreElements()) {
				Font2 f = (Font2) e.nextElement();
				if (f == null) {
					continue;
				}
				String fontName = f.name;
				FontInfo2 fi = new FontInfo2();
				fi.name = fontName;
				String altName = f.altName;
				if (altName != null && altName.length() > 0) {
					fi.altName = altName;
				}
				PanoseElement panose = f.panose;
				if (panose != null) {
					int length = panose.length();
					byte[] bytes = new byte[length];
					boolean isNFException = false;
					// The panose value is a string of two-digit hex numbers
					for (int i = 0; i < bytes.length; i++) {
						// Each byte comes from two hex digits. If any pair fails to parse, the
						// whole panose is dropped.
						String str = panose.toString().substring(2 * i, 2 * i + 2);
						try {
							String intValue = String.valueOf(Integer.parseInt(str, 16));
							bytes[i] = Byte.parseByte(intValue);
						} catch (NumberFormatException nfe) {
							isNFException = true;
							TFLog.verbose(TFLog.Category.FILTER, "PANOSEDestination::handleText > NumberFomratException : " + panose);
						}
					}
					if (!isNFException) {
						fi.panose = new Panose(bytes);
					}
				}
				int charSet = f.charset;
				// A charset of -1 means none was given, and the FontInfo2 default is left in
				// place.
				if (charSet != -1) {
					fi.charset = charSet;

				}
				String family = f.family;
				if (family != null && family.length() > 0) {
					fi.family = family;
				}
				Boolean notTrueType = f.getNotTrueType();
				if (notTrueType != null) {
					notTrueType.booleanValue();
					FontInfo2.setNotTrueType(notTrueType);
				}
				int pitch = f.pitch;
				// Only pitch values 0 to 2 are copied; any other value leaves the default.
				switch (pitch) {
					case 0:
					case 1:
					case 2:
						fi.pitch = pitch;
						break;
					default :
						if (DebugLog.DEBUG) {
							DebugLog.checkMessageTrace(false,
									"Invalid Pitch Value...", true);
						}
				}
				DocumentSignature signature = f.signature;
				if (signature != null) {
					fi.signature = new FontSignature(
							signature.usb0, signature.usb1,
							signature.usb2, signature.usb3,
							signature.csb0, signature.csb1);
				}
				contentProperties.addItem(fi);
			}
		}
	}
	private void applyTableGrid(TableRow2 row, Vector positions) {
		TableRowProperties rowProps = row.rowProperties;
		Vector gridColPos = row.getGridColPos();
		int columnStart = 0;// For now only support default
		int index = 0;
		// A widthBefore of zero is treated the same as no widthBefore, so the grid start is then
		// taken from the row's own first grid position.
		if(rowProps != null && rowProps.getWidthBefore() != null && rowProps.getWidthBefore().getValue().intValue()!=0) {
			int cellspacePos = rowProps.getWidthBefore().getValue().intValue();
			int cellpaddingPos = 0;
			if (rowProps.getCellPaddingType() != null && rowProps.getCellPadding() != null) {
				final int CELL_PADDING = 3;
				if (rowProps.getCellPaddingType().intValue() == 2) {
					cellpaddingPos = rowProps.getCellPadding().intValue();
				}
				// Padding counts only when its type is 2, and is then tripled. For example,
				// widthBefore 100 with padding 20 gives wBefore = 100 + 60 = 160.
				cellpaddingPos *= CELL_PADDING;
			}
			int wBefore = cellspacePos + cellpaddingPos;
			
			for(int i=0; i<positions.size(); i++) {
				// Offsets are measured from the first position, so wBefore is compared as a
				// distance from the table's left edge.
				int leftBdrPos = ((Integer)positions.elementAt(i)).intValue() - ((Integer)positions.elementAt(0)).intValue();
				if(wBefore == leftBdrPos){
					index = i+columnStart;
					rowProps.setGridBefore(index);
					break;
				}else if(wBefore < leftBdrPos){
					if(i-1 >=0){
						int leftGap = ((Integer)positions.elementAt(i-1)).intValue() - ((Integer)positions.elementAt(0)).intValue() ; 
						int rightGap = leftBdrPos - wBefore;
						// This snaps to the nearer of the two neighbouring positions; on an exact
						// tie the right-hand one wins.
						if(wBefore - leftGap < rightGap) {
							--i;
						}
					}else{
						((Integer)positions.elementAt(0)).intValue();
					}
					index = i+columnStart;
					rowProps.setGridBefore(index);
					break;
				}
			}
		}else{
			// Let's find the grid span
			int gridStart = ((Integer)gridColPos.elementAt(0)).intValue();// For now only support default
			index = 0;
			for (int i = 0; i < positions.size(); i++) {
				int pos = ((Integer) positions.elementAt(i)).intValue();
				if(gridStart <= pos) {
					if(index != 0) {
						rowProps.setGridBefore(index);
						int p1 = ((Integer)positions.elementAt(index)).intValue() - ((Integer)positions.elementAt(0)).intValue();
						WidthBefore width = new WidthBefore(2, p1);
						rowProps.setWidthBefore(width);
					}
					break;
				}else if (gridStart > pos) {
					index++;
				}
					
			}
			// No matching position found
			if (index == positions.size()) {
				// If no position reaches the row's first edge, cell matching starts again from
				// position 0.
				index = 0;
			}
		}
		// Grid positions are cell edges, so n visible cells need n + 1 of them.
		if (gridColPos.size() < countVisibleCells(row) + 1) {
			int diff = (countVisibleCells(row) + 1) - gridColPos.size();
			while (diff > 0) {
				Toggleable cell = (Toggleable) row.getCells()
						.elementAt(0);
				if (!cell.isDeleted()) {
					row.getCells().removeElementAt(0);
					diff--;
				}
			}
		}
		int count = 0;
		// Set grid span of each cell.
		{
			for (int i = 0; i < row.getCellCount(); i++) {
				Toggleable cell = (Toggleable)row.getCells()
						.elementAt(i);
				if(cell.isDeleted()) {
					count++;
					continue;
				}
				TableCell2 tableCell = (TableCell2)row.getCells()
						.elementAt(i);
				// i - count skips deleted cells, which take no grid position. The + 1 picks this
				// cell's right edge. With positions [0,100,200,300] and edges [0,200,300], the
				// first cell matches j = 2 for a span of 2, and the next matches j = 3 for a span
				// of 1.
				int startGridCol = ((Integer)gridColPos
						.elementAt(i - count + 1)).intValue();
				for (int j = index; j < positions.size(); j++) {
					int posIndex = ((Integer) positions.elementAt(j))
							.intValue();
					if(tableCell.tcPr == null)
						continue;
					if (startGridCol == posIndex) {
						tableCell.tcPr.setGridSpan(j - index);
						
						// A tracked property change gets the same span, so the revised cell keeps
						// the grid layout.
						if(tableCell.tcPr.getChange() != null && tableCell.tcPr.getChange().content instanceof PropertyChange){
							if(((PropertyChange)tableCell.tcPr.getChange().content).properties != null){
								((PropertyChange)tableCell.tcPr.getChange().content).properties.setGridSpan(j - index);
							}
						}
						// The next cell starts where this one ends
						index = j;
						break;
					}
				}
			}
		}
		// Find out the after.
		if(rowProps == null || rowProps.getWidthAfter() == null){
			// Counts positions beyond the row's last edge, scanning from the right. The after
			// width runs from the first position inside the row to the last position.
			int index1 = positions.size() - 1;
			int gridEnd = ((Integer)gridColPos.elementAt(gridColPos.size() - 1)).intValue();// For now only support default
			int afterCount = 0;
			for (int i = index1; i >= columnStart; i--) {
				int pos = ((Integer) positions.elementAt(i)).intValue();
				if(gridEnd >= pos) {
					if(afterCount != 0) {
						rowProps.setGridAfter(afterCount);
						
						int wAfter = ((Integer)positions.elementAt(positions.size() - 1)).intValue() - ((Integer)positions.elementAt(i)).intValue();
						WidthAfter width = new WidthAfter(2, wAfter);
						rowProps.setWidthAfter(width);
					}
					break;
				}else if (gridEnd < pos) {
					afterCount++;
				}
			}
		}else{
			// Every position after the last matched cell edge becomes grid-after.
			rowProps.setGridAfter(positions.size() - 1 - index);
		}
	}
	private void processStory(DocumentContext context, Body body, TextDocument document, int storyId,
			boolean isNested) {
		Story s = document.getStory(storyId);
		int children = body.getSectionCount();
		for (int i = 0; i < children; ++i) {
			// Process each section and add its content to the story
			convertSection(context, body.getSection(i), s, isNested);
		}
						
		// Update positions of all stories.
		updatePositions(document.getStory(document.mainStoryId));
		if (TextDocument.keysToIntArray(document.footnoteStories) != null) {
			int[] keys = TextDocument.keysToIntArray(document.footnoteStories);
			for (int key : keys) {
				updatePositions(document.getStory(key));
			}
		}
		if (TextDocument.keysToIntArray(document.secondaryStories) != null) {
			int[] keys = TextDocument.keysToIntArray(document.secondaryStories);
			for (int key : keys) {
				updatePositions(document.getStory(key));
			}
		}
		if (TextDocument.keysToIntArray(document.shapeStories) != null) {
			int[] keys = TextDocument.keysToIntArray(document.shapeStories);
			for (int key : keys) {
				NumberedStory story = (NumberedStory)document.getStory(key);
				updatePositions(story);
				// Shape and endnote stories also need their positions resolved after the update.
				story.resolvePositions();
			}
		}
		if (TextDocument.keysToIntArray(document.endnoteStories) != null) {
			int[] keys = TextDocument.keysToIntArray(document.endnoteStories);
			for (int key : keys) {
				IndexedStory story = (IndexedStory)document.getStory(key);
				updatePositions(story);
				story.resolvePositions();
			}
		}
		
		// Bookmarks and annotations are handled last, once all story positions are final.
		document.bookmarkManager.reset();
		document.annotationManager.resolve(document);
	}

	private void applyGridSpans(DocumentContext context, TableRow2 row, ModelNode view,
							ModelNode cell, Vector gridCols, boolean isNested) {
		TableRowProperties rowProps = row.rowProperties;
		// Row-level properties are added to the layout once per row, before any cell is converted,
		// and their index is stored on the view.
		if (rowProps != null && !rowProps.isEmpty()) {
			CellBorderProperties props = convertTextProperties(context, rowProps, cell, cell.story.document, isNested);
			view.index = cell.getLayout().add(props);
		}
		/* Accumulated width of the cells so far */
		int leadingCols = 0;
		/* Tolerance when matching cell edges to grid positions */
		final int BUFFER = (int) (UnitConverter.convertUnits(5 /*PT*/, 1.0f, 0/*TWIP*/) / 2.0f);
		// Last processed position
		int pos = 0;
		// Position where the current cell starts
		int gridStartCol = 0;
		// Grid column where the current cell starts
		int gridEndCol = 0;
		// Find corresponded grid column to cells
		for (int j = 0; j < row.getCellCount(); j++) {
			TableCell2 currentCell = (TableCell2)row.getCells().elementAt(j);
			if(currentCell == null)
				continue;
			// A cell with no width adds nothing, so its edge is matched against the same
			// accumulated position as the previous cell.
			leadingCols += currentCell.tcPr == null || currentCell.tcPr.getWidth() == null? 0 : currentCell.tcPr.getWidth().intValue();
			int k;
			int size;
			// Search for the grid column left position matching the accumulated cell width
			for (k = gridEndCol, size = gridCols.size(); k < size; k++) {
				pos = ((Integer) gridCols.elementAt(k)).intValue();
				if (leadingCols >= pos - BUFFER && leadingCols <= pos + BUFFER) {
					// The increment makes k one past the matched column, so the span includes it.
					// If nothing matches, k ends at size and the cell spans all remaining columns.
					k++;
					break;
				}
			}
			int spanCount = 0;
			if (currentCell.tcPr != null) {
				// The width is snapped to the grid. With gridCols [1440,2880] and cell widths 1430
				// and 1450, both cells get width 1440 and span 1.
				currentCell.tcPr.setWidth(pos - gridStartCol);
			}
			spanCount = k - gridEndCol;
			if (DebugLog.DEBUG) {
				DebugLog.checkMessageTrace(spanCount > 0, "gridSpan: " + spanCount, true);
			}
			if (currentCell.tcPr != null) {
				currentCell.tcPr.setGridSpan(spanCount);
			}
			
			if(currentCell.tcPr != null && currentCell.tcPr.getChange() != null && currentCell.tcPr.getChange().content instanceof PropertyChange){
				if(((PropertyChange)currentCell.tcPr.getChange().content).properties != null){
					((PropertyChange)currentCell.tcPr.getChange().content).properties.setGridSpan(spanCount);
				}
			}
			gridEndCol = k;
			gridStartCol = pos;
			convertCell(context, currentCell, view, isNested);
		}
	}
	
	private void applyCellProperties(DocumentContext context, TableRow2 row, ModelNode view,
			ModelNode cell, boolean isNested) {
		TableRowProperties rowProps = row.rowProperties;
		if (rowProps != null && !rowProps.isEmpty()) {
			CellBorderProperties props = convertTextProperties(context, rowProps, cell, cell.story.document, isNested);
			view.index = cell.getLayout().add(props);
		}
		for (int j = 0, size = row.getCellCount(); j < size; j++) {
			convertCell(context, row.getCell(j), view, isNested);
		}
	}
	
}
