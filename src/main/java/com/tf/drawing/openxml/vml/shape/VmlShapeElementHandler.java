/*
 * Handles the start and end of a VML shape element for a VmlShapeReader. Under a pict or group
 * parent, onStart creates a shape, pushes it and a fresh path map onto the reader's stacks, and
 * reports it to the callback. onEnd undoes this in reverse order and makes the enclosing shape
 * current again. Under any other parent, only the attributes are applied.
 */
package com.tf.drawing.openxml.vml.shape;

import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.openxml.vml.im.types.CT_Shape;

import java.util.HashMap;

import org.xml.sax.Attributes;

final class VmlShapeElementHandler extends VmlTagHandler {
  final VmlShapeReader context;
  
  VmlShapeElementHandler(VmlShapeReader context) {
    super(context);
    this.context = context;
  }

  @Override
  public final void onEnd(String localName) {
    String parentTag = getParentName(context.tagContext);
    if (parentTag.equals("pict") || parentTag.equals("group")) {
      // overridePathAttrs runs before the pop, while the map pushed by onStart is still on the
      // paths stack.
      if (!context.paths.isEmpty()) {
        context.overridePathAttrs();
        context.paths.pop();
      }

      context.callback.endShape(context.curShape);

      if (!context.shapes.isEmpty())
        context.shapes.pop();

      // After the pop, the enclosing shape becomes current again; at the outermost level curShape
      // becomes null.
      if (!context.shapes.isEmpty())
        context.curShape = (IShape) context.shapes.peek();
      else
        context.curShape = null;
    }
  }

  @Override
  public final void onStart(String localName, Attributes atts) {
    String parentTag = getParentName(context.tagContext);
    boolean isGroup = "group".equals(parentTag);
    HashMap style = CT_Shape.parseStyle(atts);
    
    if (parentTag.equals("pict") || parentTag.equals("group")) {
      context.paths.push(new HashMap());
      context.curShape = context.newShape(202);
      context.shapes.add(context.curShape);
      context.setCommonShapeAttrs(atts, style, isGroup);
      context.setTextFormat(atts, style);
      
      if (isGroup) {
    	// The parent is the group on top of the groups stack, so a group must have been pushed
    	// before its children start.
    	GroupShape parent = ((GroupShape)context.groups.peek());
    	parent.addChild(context.curShape);
    	context.curShape.setContainer(parent);
      }
      
      // zorder stays 0 when z-index is missing or is not an integer: "5" gives 5, while "auto"
      // gives 0.
      int zorder = 0;
      if (style.containsKey("z-index")) {
        try {
          zorder = Integer.parseInt((String) style.get("z-index"));
        } catch (NumberFormatException nfe) {
        }
      }
      context.callback.startShape(context.curShape, zorder);
    }
    else {
      context.setCommonShapeAttrs(atts, style, isGroup);
      context.setTextFormat(atts, style);
    }

    // Runs for every shape element, whatever its parent.
    context.callback.addTextbox();
  }
}
