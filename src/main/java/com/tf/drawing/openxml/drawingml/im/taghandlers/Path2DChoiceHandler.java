/*
 * Builds a DrawingMLCTPath2DChoice that holds at most one path command. getNewHandler maps the
 * first recognised child tag among close, moveTo, lnTo, arcTo, quadBezTo and cubicBezTo to its
 * handler and refuses further children; notifyElementEnd places that command's model object into
 * the choice with setObject and then defers to ElementHandler. It extends ElementHandler rather
 * than TagHandler directly.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DArcTo;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DChoice;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DClose;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DCubicBezierTo;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DLineTo;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DMoveTo;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DQuadBezierTo;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.base.ElementHandler;

import org.xml.sax.Attributes;

public final class Path2DChoiceHandler extends ElementHandler {
  /**
   * Set by the first recognised command, after which later children, even valid commands, get a
   * null handler; unrecognised tags leave it unset.
   */
  private boolean choiceParsed = false;

  public Path2DChoiceHandler(DrawingMLImportContext context) {
    super(context);
  }

  @Override
  public final TagHandler getNewHandler(String tag) {
    TagHandler childHandler = null;
    if (!choiceParsed) {
      // Each branch attaches its handler to this one as parent before returning it, the same as in
      // the other handlers.
      if (tag.equals("close")) {
        childHandler = new ClosePathHandler(getContext());
        childHandler.setParent(this);
        choiceParsed = true;
      } else if (tag.equals("moveTo")) {
        childHandler = new PathMoveToHandler(getContext());
        childHandler.setParent(this);
        choiceParsed = true;
      } else if (tag.equals("lnTo")) {
        childHandler = new PathLineToHandler(getContext());
        childHandler.setParent(this);
        choiceParsed = true;
      } else if (tag.equals("arcTo")) {
        childHandler = new Path2DArcToHandler(getContext());
        childHandler.setParent(this);
        choiceParsed = true;
      } else if (tag.equals("quadBezTo")) {
        childHandler = new PathQuadBezierToHandler(getContext());
        childHandler.setParent(this);
        choiceParsed = true;
      } else if (tag.equals("cubicBezTo")) {
        childHandler = new Path2DCubicBezierToHandler(getContext());
        childHandler.setParent(this);
        choiceParsed = true;
      }
    }
    return childHandler;
  }

  @Override
  public final void notifyElementEnd(String tag, TagHandler handler) {
    // For close, a new empty DrawingMLCTPath2DClose is stored instead of the child handler's
    // object, so nothing is read from ClosePathHandler.
    if (tag.equals("close")) {
      ((DrawingMLCTPath2DChoice)this.object).setObject(new DrawingMLCTPath2DClose());
    } else if (tag.equals("moveTo")) {
      ((DrawingMLCTPath2DChoice)this.object).setObject((DrawingMLCTPath2DMoveTo)handler.getObject());
    } else if (tag.equals("lnTo")) {
      ((DrawingMLCTPath2DChoice)this.object).setObject((DrawingMLCTPath2DLineTo)handler.getObject());
    } else if (tag.equals("arcTo")) {
      ((DrawingMLCTPath2DChoice)this.object).setObject((DrawingMLCTPath2DArcTo)handler.getObject());
    } else if (tag.equals("quadBezTo")) {
      ((DrawingMLCTPath2DChoice)this.object).setObject((DrawingMLCTPath2DQuadBezierTo)handler.getObject());
    } else if (tag.equals("cubicBezTo")) {
      ((DrawingMLCTPath2DChoice)this.object).setObject((DrawingMLCTPath2DCubicBezierTo)handler.getObject());
    }
    // Every end notification is passed on to ElementHandler after this class has handled its own
    // command tags.
    super.notifyElementEnd(tag, handler);
  }

  @Override
  public final void start(String tagName, Attributes attrs) {
    super.start(tagName, attrs);
    // Each start creates a new choice, which holds no command until a child command ends.
    this.object = new DrawingMLCTPath2DChoice();
  }
}
