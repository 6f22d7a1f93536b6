/*
 * Reads the text of an RTF bookmark group and registers it with the reader as a bookmark under a
 * fresh annotation id. Two column controls, if present, fill in a column span. Text chunks build
 * up in the inherited text buffer and are only used when the group finally closes, so the name is
 * complete before the bookmark is added.
 */
package com.tf.write.filter.rtf.destinations.bookmark;

import com.tf.write.filter.DebugLog;
import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.filter.xmlmodel.annotation.BookmarkStartRun;

public final class EndBookmarkDestination extends AbstractDestination {
    public BookmarkStartRun bookmark = new BookmarkStartRun();
    
    
    public EndBookmarkDestination(RTFReader reader) {
        super(reader);
        
        // Each instance takes its own id from the reader at construction, before any control or
        // text arrives.
        bookmark.id = reader.newAnnotationId();
    }

    @Override
    public final boolean handleControlValue(ControlToken ctrl, int parameter) {
        boolean handled = true;
        switch (ctrl.getId()) {
            case 113: {
                // The end column is stored relative to the start column, so control 112 must come
                // before this one. For example, start 2 and parameter 5 give an endColumn of 3.
                int colFirst = bookmark.startColumn;
                
                
                // A negative start column sets both columns to 0, whatever the parameter is.
                if (colFirst < 0) {
                    bookmark.startColumn = 0;
                    bookmark.endColumn = 0;
                } else {
                    if (parameter >= 0) {
                        if (parameter >= colFirst) {
                            bookmark.endColumn = parameter - colFirst;
                        } else {
                            // A parameter below the start column would give a negative width, so
                            // it is clamped to 0.
                            bookmark.endColumn = 0;
                        }
                    } else {
                        // A negative parameter only produces a debug message and leaves endColumn
                        // unchanged.
                        DebugLog.checkMessage(false, "table bookmark 의 colFirst 가 음수가 될 수 없다.");
                    }
                }
                
                break;
            }
            case 112: {
                if (parameter >= 0) {
                    bookmark.startColumn = parameter;
                } else {
                    DebugLog.checkMessage(false, "table bookmark 의 colFirst 가 음수가 될 수 없다.");
                }
                
                break;
            }
            default:
                handled = false;
        }
        return handled;
    }
    
    @Override
    public final void handleText(String txt) {
        appendText(txt);
    }
    
    @Override
    public final void onLastClose() {
        // The trimmed text becomes the bookmark name, then the bookmark is handed to the reader.
        bookmark.name = this.text.toString().trim();
        
        reader.addBookmark(bookmark);
    }
}
