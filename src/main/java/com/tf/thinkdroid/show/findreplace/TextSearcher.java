/*
 * Finds the next or previous occurrence of a string across the slides of a show document and keeps
 * enough state to resume after the last hit. find picks the nearest slide whose text item reports
 * the string. findInSlide then walks that slide's shapes in shape-id order, recursing into groups
 * and visiting table cells row by row, and findInDocument searches each text document. The current
 * shape id, the last match offsets and the table cell cursor persist between calls, so a repeated
 * find moves past the previous match. When a slide yields nothing, the search moves to the
 * adjacent slide and wraps at either end.
 */
package com.tf.thinkdroid.show.findreplace;

import com.tf.drawing.ClientTextbox;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.ShapeList;
import com.tf.drawing.ShapeRange;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.drawingmodel.ShowClientTextbox;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.TableCell;
import com.tf.show.doc.table.TableElementList;
import com.tf.show.doc.table.TableRow;
import com.tf.show.doc.text.BadLocationException;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.extra.simple.TextItem;

import java.util.LinkedList;

public final class TextSearcher {
	
	
	/**
	 * Shape the search resumes from; shapes before it in the search direction are skipped. The
	 * values -1 and Long.MAX_VALUE let every shape qualify, going forward and backward
	 * respectively.
	 */
	private long currentShapeId = -1;
	private FindContext context;
	/**
	 * Offsets of the last match in the current shape's text, or -1 when there is none. findInText
	 * searches past them, and moving to another shape or cell resets them.
	 */
	private int matchStart = -1, matchEnd = -1;
	/**
	 * Row and cell of the last table match, so that the next search resumes in that cell; they
	 * return to 0 after a table yields nothing.
	 */
	private int rowIndex = 0, columnIndex = 0; // table cursor.
	
	TextSearcher(FindContext findContext) {
	
		this.context = findContext;
	}
	
	/**
	 * Reads the whole text and uses matches to check that the string occurs at all. findInText
	 * then picks the occurrence after or before the stored offsets, with both strings lowercased
	 * when case is ignored. Returns null on no hit or on a BadLocationException.
	 */
	private FindResult findInDocument(final String searchStr, final int index, boolean matchCase, boolean wholeMatch, final long shapeID, final DefaultStyledDocument doc, FindTextDirection forward) {
		
        final String content;
		try {
			content = doc.getText(0, doc.getLength());
			 if (matches(searchStr, content, matchCase, wholeMatch)) {
				 
				 boolean found = findInText(matchCase ? searchStr : searchStr.toLowerCase(),
							!matchCase ? content.toLowerCase() : content,
									matchCase, wholeMatch, matchStart, matchEnd, forward);
				 
				 if(found){
					 
					 return new FindResult(doc, index, shapeID, matchStart, matchEnd);
				 }
			 }
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
        return null;
	}
	
    private FindResult findInShape(final String searchStr, final int index, boolean matchCase, boolean wholeMatch, final IShape shape, FindTextDirection forward) {

		// Forward searches accept only shapes whose id is at least the current one, and backward
		// searches only those at most it. For example, with currentShapeId 5, shape 3 is skipped
		// going forward but searched going backward.
		final boolean thisShapeIsTarget = (isForward(forward) && currentShapeId <= shape.getShapeID()) || (!isForward(forward) && shape.getShapeID() <= currentShapeId);
		
		if(!thisShapeIsTarget){
			return null;
		}
		
		// Entering a new shape drops the old offsets, so its text is searched from the start or
		// the end. Staying on the same shape keeps them, so the next hit follows the previous one.
		if(currentShapeId != shape.getShapeID()){
			
			//initialize.
			clearMatch();
		}
		
		this.currentShapeId = shape.getShapeID();
		
	    FindResult rtn = null;
	    
	    if(shape instanceof ShowTableShape){
	    	
	    	final ShowTableShape table = (ShowTableShape)shape;
	        final TableElementList rows = table.getTableRowList();
	        
	        final boolean forwardTable = isForward(forward);
	        
	        // A backward search entering a table with a fresh cursor starts at the last cell; for
	        // example, a table of 3 rows and 4 columns starts at row 2, column 3.
	        if(!forwardTable && this.columnIndex == 0 && this.rowIndex == 0 && matchStart == -1 && matchEnd == -1){
	        	
	        	this.columnIndex = table.getColumnSize() - 1;
	        	this.rowIndex = table.getRowSize() - 1;
	        }
	        
	    	int r1 = rowIndex;
	    	while(forwardTable ? r1 < rows.size() : r1 >= 0 ){
	            
	        	final TableRow row = (TableRow) rows.get(r1);        
		        
		        final TableElementList columns = row.getTableCellList();
		        
		        int c1 = columnIndex;
		    	while(forwardTable ? c1 < columns.size() : c1 >= 0 ){

		    		final TableCell cell = (TableCell) columns.get(c1);        
		        	
			        DefaultStyledDocument d = cell.getTextBody().doc;
			        
			        if(d != null){
			        	
			        	// Each cell is reported under the table's shape id, so a repeated search
			        	// stays on this table and its stored cell cursor.
			        	rtn = findInDocument(searchStr, index, matchCase, wholeMatch, table.getShapeID(), d, forward);
			        	
			        	if(rtn != null){
			        		
			        		rowIndex = r1;
			        		columnIndex = c1;
			        		
			        		return rtn;
			        	}
			        	else{
			        		//This cell has no matching
			        		clearMatch();
			        	}
			        }
		        	
			      //next cell
			        if(forwardTable) c1++;
			        else c1--;
		    	}
		    	
		    	// Rows after the first one visited start at their first cell going forward and at
		    	// the last column going backward.
		    	columnIndex = forwardTable ? 0 : table.getColumnSize() - 1;
		        
		        //next row
		        if(forwardTable) r1++;
		        else r1--;
	    	}
	    	
	    	//not found
	    	resetCursor();
	    }
	    else{
	    
		    final ClientTextbox txt = shape.getClientTextbox();
		
		    if (null != txt) {
		        final ShowClientTextbox ct = (ShowClientTextbox) txt;
		        final DefaultStyledDocument doc = ct.getTextDoc();
		        rtn = findInDocument(searchStr, index, matchCase, wholeMatch, shape.getShapeID(), doc, forward);
		    }
	    }
	    
	    //Not found, -> clear match
	    if(rtn == null){
	    	clearMatch();
	    }
	    
	    return rtn;
	}
	
    /**
     * Visits shapes in rising id order going forward: when startShapeID exceeds endShapeID, the
     * list is walked from its last element down, otherwise from its first element up. Group shapes
     * are searched through their children, and the first hit ends the walk.
     */
    private FindResult findInShapes(final String searchStr, final int index, boolean matchCase, boolean wholeMatch, final ShapeList shapes, final long startShapeID, final long endShapeID, FindTextDirection forward) {
    	
        FindResult rtn;
        
        if (isForward(forward)) {
        	
	        final int start = startShapeID > endShapeID ? shapes.size() -1 : 0;
        	
            for (int i = start; (startShapeID > endShapeID ? i >= 0 : i < shapes.size()); ) {
            	
                final IShape shape = shapes.takeAt(i);
                if (shape instanceof GroupShape) {
                    final ShapeRange children = ((GroupShape) shape).getChildren();
                    rtn = findInShapes(searchStr, index, matchCase, wholeMatch, children, children.takeAt(0).getShapeID(), children.takeAt(children.size() - 1).getShapeID(), forward);
                } else {
                    rtn = findInShape(searchStr, index, matchCase, wholeMatch, shape, forward);
                }

                if (rtn != null) {
                    return rtn;
                }
                
                if(startShapeID > endShapeID) i--;
                else i++;
            }

        } 
        else {
        	
            // A backward search walks from the highest shape id to the lowest; if the first
            // shape's id exceeds the last one's, the list is walked from its start.
            for (int i = startShapeID < endShapeID ? 0 : shapes.size() - 1; (startShapeID < endShapeID ? i < shapes.size() : i >= 0); ) {
            	
                final IShape shape = shapes.takeAt(i);
                if (shape instanceof GroupShape) {
                    final ShapeRange children = ((GroupShape) shape).getChildren();
                    // Going backward, the children's ids are passed last-to-first, the same way
                    // findInSlide orders a slide's shapes.
                    rtn = findInShapes(searchStr, index, matchCase, wholeMatch, children, children.takeAt(children.size() - 1).getShapeID(), children.takeAt(0).getShapeID(), forward);
                } else {
                    rtn = findInShape(searchStr, index, matchCase, wholeMatch, shape, forward);
                }

                if (rtn != null) {
                    return rtn;
                }

                if(startShapeID < endShapeID) i++;
                else i--;
            }
        }

        return null;
    }

    private FindResult findInSlide(final String searchStr, final int slideID, boolean matchCase, boolean wholeMatch, FindTextDirection forward) {

    	final Slide slide = context.showDoc.getSlideById(slideID);
        if (slide.empty) {
            slide.load();
        }

        final ShapeList shapes = slide.getShapes();

        final long startShapeID, endShapeID;
        
        //from start or end?
        if (isForward(forward)) {
            // The list's first and last shape ids become the bounds, swapped for a backward
            // search. findInShapes compares them to decide which end of the list to walk from.
            startShapeID = shapes.takeAt(0).getShapeID();
            endShapeID = shapes.takeAt(shapes.size() - 1).getShapeID();
        } 
        else {
            startShapeID = shapes.takeAt(shapes.size() - 1).getShapeID();
            endShapeID = shapes.takeAt(0).getShapeID();
        }

     
        // The slide id, not the slide's position, is what the result later stores as its index.
        return findInShapes(searchStr, slideID, matchCase, wholeMatch, shapes, startShapeID, endShapeID, forward);
    }
    
    /**
     * Gets the word which contains the passed position.
     * @param theText
     * @param position
     * @return the word, or null if none contains the position
     */
    private static String wordAt(final String theText, final int position) {

        // Splits on single spaces and tracks each word's running end plus the following space.
        // Because foundPosition stays 0, the first word whose end reaches the position is
        // returned. For example, in "ab cd", position 3 gives "cd" and position 2 (the space)
        // gives "ab".
        final String[] words = theText.split(" ");
        int len = 0;
        int foundPosition = 0;
        for (final String element : words) {
            len += element.length();
            if (position >= foundPosition && position <= len) {
                return element;
            }
            len++;
        }
        return null;
    }
    
    private void resetCursor(){
    	
    	this.columnIndex = 0;
    	this.rowIndex = 0;
    }
    
    private static boolean isForward(FindTextDirection forward){
    	
        // Only ON_NEXT counts as forward; any other value, including null, searches backward.
        return forward == FindTextDirection.ON_NEXT;
    }
    
    private static boolean matches(String searchStr, String content, boolean matchCase, boolean wholeMatch){
    	
    	boolean rtn = matchCase ? content.contains(searchStr) :
    		content.toLowerCase().contains(searchStr.toLowerCase());	
		
		// With whole-word matching, some space-separated token must equal the string when case and
		// surrounding blanks are ignored, even if matchCase is set. For example, "Cat dog" with
		// "cat" passes without matchCase but fails the contains check with it.
		if (rtn && wholeMatch) {
			
			final String[] ts = content.split(" ");
			for(final String s : ts){
				
				rtn = s.toLowerCase().trim().equals(searchStr.toLowerCase().trim());
				if(rtn) break;
			}
		}
		
		return rtn;
    }
    /**
     * Loops from the previous match (start, end) until it accepts an occurrence and writes it to
     * matchStart and matchEnd; a miss clears both and returns false. Going forward, indexOf begins
     * at end, and a cleared end of -1 acts as 0.
     */
    private boolean findInText(final String searchStr, final String content, boolean matchCase, boolean wholeMatch, int start, int end, FindTextDirection forward) {

        while (true) {

            int matchedPos;
            int matchedEnd;

  		    if (isForward(forward)) {
		            
                matchedPos = content.indexOf(searchStr, end);
                matchedEnd = searchStr.length() + matchedPos;
	            if (matchedPos == -1) {
	                clearMatch();
	                return false;
	            }
	            	            
	            //skip the already selected match.
	            if(start < matchedPos || end < matchedEnd){
		            
		            // The word around the hit must itself match; otherwise the loop moves past
		            // this occurrence and tries the next one.
		            if (wholeMatch) {
		                final String word = wordAt(content, matchedPos);
		                final boolean wordMatch = word!=null && matches(searchStr, word, matchCase, wholeMatch);
		                if(wordMatch)
		                {
		                    matchStart = matchedPos;          
		        		    matchEnd = matchedEnd;
		        		    return true;
		                }
		                end = matchedEnd;
		                start = matchedPos;
		                continue;
		            }
		            
	                matchStart = matchedPos;          
	        	    matchEnd = matchedEnd;
	        	    return true;
	            }
	        } else {
	        	
	            // Without a previous match, a backward search starts from the end of the text.
	            if (start == -1 && end == -1) {
	                start = content.length();
	                end = content.length();
	            }
	        	
	            // Searching from start minus the string length finds the last occurrence ending at
	            // or before start. For example, with "cat" and a previous match at 4..7, the
	            // search begins at 1.
	            matchedPos = content.lastIndexOf(searchStr, start - searchStr.length());
	            matchedEnd = searchStr.length() + matchedPos;
	            
	            if (matchedPos < 0) {//the first
	            	clearMatch();
	                return false;
	            }
	            
	            if(start > matchedPos || end > matchedEnd){

		            if (wholeMatch) {
			          final String word = wordAt(content, matchedPos);
			          final boolean wordMatch = word!=null && matches(searchStr, word, matchCase, wholeMatch);
			          
			          if(wordMatch)
			          {
		                    matchStart = matchedPos;          
		        		    matchEnd = matchedEnd;
		        		    return true;
			          }
			          end = matchedEnd;
			          start = matchedPos;
			          continue;
		            }
		            
		            matchStart = matchedPos;          
		            matchEnd = matchedEnd;
		            return true;
	            }
	        }
  		    
  		    end = matchedEnd;
  		    start = matchedPos;
	    }
    }
    
    private void clearMatch(){
    	this.matchStart = this.matchEnd = -1;
    }
    
	/**
	 * 
	 * @param findText, searching string.
	 * @param startIndex, start index (start 0)
	 * @param startShapeID, id of the shape to start from
	 * @param direction
	 * @param isMatchCase
	 * @param isMatchWholeWord
	 * @return null if not found.
	 */
	public final FindResult find(final String findText, final int startIndex, final long startShapeID, FindTextDirection direction, boolean isMatchCase, boolean isMatchWholeWord) {
		
		this.currentShapeId = startShapeID;
		// The item at each index belongs to the slide at the same index, because the chosen index
		// is passed to getSlideAt.
		final LinkedList items = context.textModel.items;
		int nextContainsIndex= -1;
		
		//find index of slide in search direction that contains target string.
		if(direction == FindTextDirection.ON_NEXT){
			
			// Takes the first item at or after startIndex (going backward, at or before it) that
			// reports the string. If no item qualifies, find returns null without wrapping.
			for (int i = 0; i < items.size(); i++) {
				
				if(i >= startIndex) {
				
					final TextItem t = (TextItem)items.get(i);
					if (t.containsText(findText, isMatchCase, isMatchWholeWord)) {
						  
						nextContainsIndex = i;
						break;
					}
				}
			}
		}
		else{//backward

			for (int i = items.size()-1; i >= 0 ; i--) {
				
				if(i <= startIndex) {
				
					final TextItem t = (TextItem)items.get(i);
					if (t.containsText(findText, isMatchCase, isMatchWholeWord)) {
						  
						nextContainsIndex = i;
						break;
					}
				}
			}
		}
		
        FindResult rtn = null;
		
		if(nextContainsIndex != -1){
        	
			final ShowDoc d = context.showDoc;
            final int slideID = d.getSlideAt(nextContainsIndex).getSlideId();
			rtn = findInSlide(findText, slideID, isMatchCase, isMatchWholeWord, direction);
			
			if(rtn == null){
				
				int numSlide = d.getSlideCount();
				
				// With one slide, a miss means the search ran past the slide's last shape, so it
				// runs once more from the first or last shape to wrap around.
				if(numSlide == 1){
					
					if (direction == FindTextDirection.ON_NEXT) {
						currentShapeId = -1;
					}
					else{
						currentShapeId = Long.MAX_VALUE;
					}
					
					//first(only one slide) but not found. find once more..
					rtn = findInSlide(findText, slideID, isMatchCase, isMatchWholeWord, direction);
				}
				else{
					//Can't find in this slide. retry from the first of next slide.
					if (isForward(direction)) {
						currentShapeId = -1;
					} 
					else {
						currentShapeId = Long.MAX_VALUE;
					}
					
					// The cursor and offsets from this slide must not carry into the next slide.
					resetCursor();
					clearMatch();

				
					if(numSlide != 1){
					     
						int nextSlideIndex;
					     if(isForward(direction)){
					         nextSlideIndex = nextContainsIndex + 1;
					         // Slide indices wrap: going forward from the last of five slides
					         // (index 4) continues at 0, and going backward from 0 continues at 4.
					         if(nextSlideIndex >= numSlide) nextSlideIndex = 0; 
					     }
					     else {
					         nextSlideIndex = nextContainsIndex - 1;
					         if(nextSlideIndex < 0) nextSlideIndex = numSlide - 1;
					     }
					
					     // The recursive call repeats the item filter from the new index, and the
					     // -1 or Long.MAX_VALUE start lets it take every shape of that slide.
					     rtn = find(findText, nextSlideIndex, currentShapeId, direction, isMatchCase, isMatchWholeWord);
					}
				}
			}
		}

		return rtn;
	}

}
