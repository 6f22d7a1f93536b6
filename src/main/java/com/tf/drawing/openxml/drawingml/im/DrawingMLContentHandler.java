/*
 * Builds DrawingML model objects by routing element start, text and end events to a stack of
 * TagHandler objects that mirrors the currently open elements. The outermost element picks its
 * handler by tag name, and each deeper element asks the handler on top of the stack for a child
 * handler. Tags nobody recognizes get a do-nothing handler, so every start still pairs with
 * exactly one end. When handlers directly under the parent handler finish, they report to it, and
 * by default that is a RootTagHandler. That root stores the parsed theme or picture context back
 * into this object's theme and shapeContext fields.
 */
package com.tf.drawing.openxml.drawingml.im;

import com.tf.common.openxml.XmlElementHandler;
import com.tf.drawing.AutoShape;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeStyleSheet;
import com.tf.drawing.openxml.drawingml.im.taghandlers.GraphicalObjectFrameLockingHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.GraphicalObjectHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.HyperlinkHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.OfficeArtExtensionListHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.StyleSheetHandler;

import java.util.Stack;

import org.xml.sax.Attributes;

/**
 * DrawingML OOXML content(current) handler
 */
public class DrawingMLContentHandler implements XmlElementHandler {
    /**
     * Holds one handler per open element, innermost on top; start pushes and end pops, so the
     * depth matches the nesting of the document.
     */
    protected Stack workingHandlers  = new Stack();
    DrawingMLCTOfficeStyleSheet theme = null;
    /**
     * Receives end notifications from every top-level handler and from each generic fallback
     * handler; it is a RootTagHandler unless setParentHandler replaces it.
     */
    private TagHandler parentHandler = null;
    /**
     * Set by RootTagHandler when a pic element handled by a PictureHandler ends under the parent
     * handler; it stays null otherwise.
     */
    com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.PictureContext shapeContext = null;
    /**
     * Passed only to the handler for a top-level graphic element, so that handler can delegate
     * elements it does not know.
     */
    private TagHandler anyTagHandler = null;
    private DrawingMLImportContext context;
    
    public DrawingMLContentHandler(DrawingMLImportContext context) {
        this.context = context;
        
        parentHandler = new RootTagHandler(this);
    }
    
    /**
     * Same as the one-argument constructor, but keeps a delegate handler for the graphic handler
     * built in start.
     */
    public DrawingMLContentHandler(DrawingMLImportContext context, TagHandler anyTagHandler) {
        this.context = context;
        this.anyTagHandler = anyTagHandler;
        
        parentHandler = new RootTagHandler(this);
    }

    /**
     * @see com.tf.common.openxml.XmlElementHandler#charactersForNsHandler(char[], int, int)
     */
    public void charactersForNsHandler(char[] chars, int start, int length) {
        // Text outside any open element is dropped; otherwise it goes to the innermost handler,
        // which buffers it.
        if(workingHandlers.empty() == false) {
            ((TagHandler)workingHandlers.lastElement()).characters(chars, start, length);
        }
    }
    
    /**
     * @see com.tf.common.openxml.XmlElementHandler#end(java.lang.String, java.lang.String)
     */
    public void end(String nameSpace, String tag) {
        ((TagHandler)workingHandlers.lastElement()).end(tag);
        // The handler is ended first, while it is still on the stack, so it can notify its parent;
        // popping afterwards returns control to the enclosing element's handler.
        workingHandlers.pop();
    }
    
    /**
     * Expects a pic element to have been reported to the root handler first; it reads the shape
     * from the picture context RootTagHandler stored.
     */
    public AutoShape getResultShape() {
        return shapeContext.getShape();
    }
    
    public DrawingMLCTOfficeStyleSheet getResultTheme() {
        return theme;
    }
    
    /**
     * Installs a fresh RootTagHandler, so later top-level results go to this object's theme and
     * shapeContext again.
     */
    public void setDefaultParentHandler() {
        parentHandler = new RootTagHandler(this);
    }
    
    /**
     * Lets a caller receive top-level end notifications itself instead of the default root
     * handler.
     */
    public void setParentHandler(TagHandler parentHandler) {
        this.parentHandler = parentHandler;
    }
    
    /**
     * @see com.tf.common.openxml.XmlElementHandler#start(java.lang.String, java.lang.String, org.xml.sax.Attributes)
     */
    public void start(String nameSpace, String tag, Attributes attrs) {
        TagHandler tagHandler = null;
        // An empty stack means this is the outermost element, so the handler is chosen from a
        // fixed set of root tag names; hlinkClick and hlinkHover share one handler type.
        if(workingHandlers.size() == 0) {
            if(tag.equals("theme")) {
                tagHandler = new StyleSheetHandler(context);
                tagHandler.setParent(parentHandler);
            } else if(tag.equals("graphic")) {
                tagHandler = new GraphicalObjectHandler(context, anyTagHandler);
                tagHandler.setParent(parentHandler);
            } else if(tag.equals("extLst")) {
                tagHandler = new OfficeArtExtensionListHandler(context);
                tagHandler.setParent(parentHandler);
            } else if(tag.equals("graphicFrameLocks")) {
                tagHandler = new GraphicalObjectFrameLockingHandler(context);
                tagHandler.setParent(parentHandler);
            } else if(tag.equals("hlinkClick")) {
                tagHandler = new HyperlinkHandler(context);
                tagHandler.setParent(parentHandler);
            } else if(tag.equals("hlinkHover")) {
                tagHandler = new HyperlinkHandler(context);
                tagHandler.setParent(parentHandler);
            }
        } else {
            // For nested elements the enclosing handler decides; its getHandler may also force-end
            // its previous child first.
            tagHandler = ((TagHandler)workingHandlers.lastElement()).getHandler(tag);
        }
        
        // TagHandler is abstract, so an empty anonymous subclass stands in; it ignores attributes
        // and returns no child handlers, so the whole unknown subtree is skipped while the stack
        // stays balanced.
        if(tagHandler == null) {
            tagHandler = new TagHandler(context) {};
            tagHandler.setParent(parentHandler);
        }
        
        // Start runs before the push, so the handler has built its object before any child asks
        // for a handler or reports back.
        tagHandler.start(tag, attrs);
        workingHandlers.push(tagHandler);
    }
}
