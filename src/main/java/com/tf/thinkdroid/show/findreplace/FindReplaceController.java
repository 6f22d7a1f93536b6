/*
 * Owns a TextSearcher built from a find context and applies a search hit to the editor.
 * selectMatch first ends any text edit in progress. If a hit and a document are given, it then
 * opens that document for editing and selects the matched span. Exceptions are printed and
 * swallowed, so callers get no failure signal.
 */
package com.tf.thinkdroid.show.findreplace;

import com.tf.show.doc.text.Direction;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowTextEditor;
import com.tf.thinkdroid.show.text.SelectionRange;

/**
 * The main controller used to find and replace text in the document.
 */
public final class FindReplaceController {
	
    /** The state. */
    private ParseContext state;
    
    public TextSearcher engine;

    public FindReplaceController(FindContext findContext, ParseContext state) {
    	
    	this.engine = new TextSearcher(findContext);
        this.state = state;
     }
    
    /**
     * Select found match. 
     */
    public final void selectMatch(final ShowActivity showActivity, final FindResult found, final DefaultStyledDocument doc) {
        final ParseContext state = this.state;      
        
        try {
            ShowTextEditor flowController = showActivity.getFlowController();
            
            // Ending the current edit first lets the found document replace whatever was being
            // edited.
            if(flowController.isTextEditing()){
            	flowController.endTextEdit();
            }
            // A null result or document only ends editing and leaves nothing selected.
            if(found != null && doc != null){
            	//Edit the document and select the match.
            	
                flowController.startTextEdit(doc, null, null);
                // The selection runs from the match's start offset to its end offset; for example,
                // a hit for "cat" at offset 4 selects 4 to 7.
                flowController.getSelectableView().getSelection().setCurrentRange(new SelectionRange(found.startOffset, Direction.FORWARD, found.endOffset, Direction.BACKWARD, 0, 0));
            }
        }
        catch(Exception e){
        	e.printStackTrace();
        }
    }
}
