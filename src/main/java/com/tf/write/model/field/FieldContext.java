/*
 * Supplies a field that is being evaluated with its offset, serial, label, type code, document and
 * story, and with page numbers for story or main-story offsets.
 */
package com.tf.write.model.field;

import com.tf.write.model.Story;
import com.tf.write.model.TextDocument;

public abstract interface FieldContext {
  public abstract int getOffset();
  
  public abstract long getSerial();
  
  public abstract String getLabel();
  
  public abstract int getTypeCode();
  
  public abstract TextDocument getDocument();
  
  public abstract Story getStory();
  
  public abstract int getPageNumber(int offset, int storyId);
  
  public abstract int getMainStoryPageNumber(int offset);
}
