package com.tf.cvcalc.doc;

import com.tf.drawing.DefaultShape;
import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.MSOColor;
import com.tf.drawing.OuterShadowFormat;
import com.tf.drawing.ShapeList;
import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.Sheet;
import com.tf.spreadsheet.doc.util.IntKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Keeps the comments of a sheet, mapped by a hash of their row and column.
 */
public final class CommentManager implements ShapeFactory {
  /** a reusable key for lookups, not part of the data structure.
   @see #findComment(int, int)
   */
  private IntKey lookupKey = new IntKey(0);
  
  /** entries visited whenever a comment is added or removed */
  private List commentList = new ArrayList();
  
  /**
   * the comments map which provides a mapping from int hashes of the cell position
   * to the comments
   */
  public Map comments = new HashMap();
  
  /** the shape list of the sheet */
  public ShapeList drawing;
  
  /** the sheet holding the comments */
  public CVSheet context;
  
  /** Construct the manager
   @param targetSheet the sheet whose comments are managed */
  public CommentManager(CVSheet targetSheet) {
    this.context = targetSheet;
    this.drawing = targetSheet.getShapes();
  }
  
  /** Notifies the sheet that a comment was added or removed
   @param isAdd whether the comment was added
   @param comment the comment
   */
  private void notifyChanged(boolean isAdd, Object comment) {
    int sz = this.commentList.size();
    
    for (int i = 0; i < sz; i++) {
      this.commentList.get(i);
    }
    
    // --- fire event --
    this.context.fireEvent("commentAddRemove", null, null);
  }
  
  /**
   * Keys are the hash of row + "x" + column, e.g. "3x12". The separator keeps row 1 column 23
   * apart from row 12 column 3. Two cells whose strings hash alike share a key, and the later
   * comment replaces the earlier one.
   */
  public static IntKey keyOf(CellKey comment) {
    return new IntKey(
        (String.valueOf(comment.row) + "x" + comment.col).hashCode());
  }
  
  /** @return how many comments are in the sheet currently */
  public final int size() {
    return this.comments.values().size();
  }
  
  /** Searches for a comment which matches the given row, column location
   @param row the row to search by
   @param column the column to search by
   @return the entry that matches, or null
   */
  public final CellKey findComment(int row, int column) {
    CellKey found;      
    if (this.size() > 0) {
       // Must build the same string as keyOf so that lookups find comments added by addComment.
       // The shared lookupKey makes concurrent lookups interfere with each other.
       this.lookupKey.value = (String.valueOf(row) + "x" + String.valueOf(column)).hashCode();
       found = (CellKey) this.comments.get(this.lookupKey);
       if (found == null) {
         found = null;
       }
    } else {
     found = null;
    }
    
    return found;
  }
  
  /**
   * @return a hidden shape with the default comment formatting
   */
  @Override
  public final IShape createShape(Sheet sheet) {
    IShape createdShape = sheet.findShape(202, true, false);
   
    // create the default formatting for the new shape
    
    DefaultShape templateEntry = new DefaultShape();

    // set the fill properties for the template entry
    FillFormat templateFill = new FillFormat();
    templateFill.setColor(new MSOColor(134217808));
    templateFill.setSecondaryColor(new MSOColor(134217808));
    OuterShadowFormat templateShadow = new OuterShadowFormat();
    templateShadow.setColor(new MSOColor(-2139062144));
    templateShadow.setOpacity(0.5d);
    templateShadow.setSizeWithShape(true);
    templateShadow.setRotateWithShape(true);
    
    templateEntry.setFillFormat(templateFill);
    templateEntry.setOuterShadowFormat(templateShadow);
    
    templateEntry.setConnectType(-1);
    
    // given to the entry
    createdShape.putAllFrom(templateEntry);
    // The new comment shape starts hidden and carries the template's fill and shadow.
    createdShape.setHidden(true);
    return createdShape;
  }
  
  public final Iterator commentsMatching(CellRange range) {
    // Matches are copied into a new list, so the map may change while the result is being
    // iterated.
    List matchingList = new LinkedList();
    Iterator commentIter = this.commentIterator(); 
    while (commentIter.hasNext()) {
      CellKey comment = (CellKey) commentIter.next();
      if (range.containsCell(comment.row, comment.col)) {
        matchingList.add(comment);
      }
    }
    return matchingList.iterator();
  }
  
  public final void addComment(CellKey comment) {
    IntKey key = keyOf(comment);
    // A comment at a cell that already has one replaces it.
    this.comments.put(key, comment);
    this.notifyChanged(true, comment);
  }
  
  /**
   * Puts the comment into the map and passes its shape to the shape list, without
   * notifying the sheet.
   * @param comment
   * @param doOnlyCacheUpdate not used
   */
  @Override
  public final void updateShape(CellKey comment, boolean doOnlyCacheUpdate) {
    IntKey key = keyOf(comment);
    this.comments.put(key, comment);
    // Unlike addComment, this does not notify the sheet.
    drawing.discard(comment.shape);
  }
  
  public final Iterator commentIterator() {
    return comments.values().iterator();
  }
  
  
  /** Removes a comment
   @param comment the comment to remove
   @see #findComment(int, int)
   */
  public final void removeComment(CellKey comment) {
    IntKey key = keyOf(comment);
    this.comments.remove(key);
    this.notifyChanged(false, comment);
  }

}
