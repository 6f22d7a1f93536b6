/*
 * Reads an object group into an object model that starts as an OleObject. Control 729 marks the
 * model as embedded, and 736 replaces it with an OleControl. A result group (976) builds the
 * object's picture through ObjectShapeDestination. On the last close, the final model goes to the
 * parent shape and, when a drawing object host was given, is linked to that host's formatted
 * shape. Order matters: a result group opened before 736 holds the earlier OleObject, and the
 * Embed type set on 729 is not carried into the OleControl.
 */
package com.tf.write.filter.rtf.destinations.object;

import com.tf.common.framework.context.ContextKey;
import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.filter.rtf.destinations.ShapeDestination;
import com.tf.write.filter.rtf.destinations.drawingobject.DrawingObjectHost;
import com.tf.write.filter.xmlmodel.NamedValue;
import com.tf.write.filter.xmlmodel.office.OleObject;
import com.tf.write.filter.xmlmodel.wordml.OleControl;

public final class ObjectDestination extends AbstractDestination {
    
    /**
     * Starts as an OleObject and may be replaced on 736, so the cast to OleObject holds only while
     * 736 has not been seen.
     */
    private NamedValue xmlObject; 
    private ShapeDestination parent;
    private DrawingObjectHost drawingObject;
    private boolean skipPicture = false;

    public ObjectDestination(RTFReader reader, ShapeDestination parent, DrawingObjectHost drawingObject, boolean skipPicture) {
        super(reader);
        this.parent = parent;
        this.drawingObject = drawingObject;
        this.skipPicture = skipPicture;
        this.xmlObject = new OleObject();
    }

    @Override
    public final boolean handleControl(ControlToken token) {
        boolean handled = true;
        switch (token.getId()) {
        // Consumed with no effect, so it is reported as handled.
        case 722:
        	break;
        case 727:
            reader.pushDestination(new ObjectTextDestination(reader));
        	break;
        case 729: // embedded object
            ((OleObject)xmlObject).type = "Embed";
            reader.getContext().addKey(ContextKey.KEY_3_2_1002);
        	break;
        // The replacement carries over only the name, so any type set earlier on the OleObject is
        // dropped here.
        case 736: // the object becomes a control that keeps the shape id
        	OleControl oleControl = new OleControl();
        	oleControl.shapeId = xmlObject.getName();
        	xmlObject = oleControl;
        	reader.getContext().addKey(ContextKey.KEY_3_1_1001);
        	break;
        case 976: // result group holding the picture of the object
        	// With skipPicture the result group is not pushed, so no picture shape is built or
        	// linked for the object.
        	if(!skipPicture) {
        		reader.pushDestination(new ObjectShapeDestination(reader, parent, xmlObject));
        	}
        	break;
        default:
            handled = false;
            break;
        }
        return handled;
    }
    
    @Override
    public final boolean handleControlValue(ControlToken token, int value) {
        boolean handled = true;
        switch (token.getId()) {
        case 730:
        case 746:
            break;
        default:
            handled = false;
            break;
        }
        return handled;
    }
    
    @Override
    public final void onLastClose() {
        // The parent receives whichever model is current at close, the OleObject or the OleControl
        // that replaced it.
        if(xmlObject != null) {
            parent.setShapeXml(xmlObject);
        }
        if(drawingObject != null) {
            reader.linkShapeObject(
                    drawingObject.getBuilder().applyFormats(),
                    xmlObject
            );
        }
    }
}
