/*
 * Builds a DrawingMLCTEffectContainer. start records the optional type and name attributes, and
 * each child effect tag that EffectsHandler recognises is parsed and appended in document order.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTEffectContainer;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGEffect;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

public final class EffectContainerTagHandler extends TagHandler {

  /**
   * Create a new EffectContainerTagHandler.
   * @param context the import context for this handler
   */
  public EffectContainerTagHandler(DrawingMLImportContext context) {
    super(context);
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public final TagHandler getNewHandler(String tagName) {
    TagHandler handler = null;
    
    // A fresh EffectsHandler looks up the handler for each tag. When it knows the tag, it is
    // parented here and started under the group name _EG_Effect, which notifyElementEnd matches.
    // Unknown tags get null.
    EffectsHandler effectsHandler = new EffectsHandler(getContext());
    handler = effectsHandler.getHandler(tagName);
    
    if (handler != null) {
      effectsHandler.setParent(this);
      effectsHandler.start("_EG_Effect", null);
    }
    
    return handler;
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public final void notifyElementEnd(String tagName, TagHandler handler) {
    if (tagName.equals("_EG_Effect")) {
      ((DrawingMLCTEffectContainer)object).addEffect((DrawingMLEGEffect)handler.getObject());
    }
  }
  
  @Override
  public final void start(String name, Attributes atts) {
    super.start(name, atts);
    object = new DrawingMLCTEffectContainer();
    String attr = null;
    
    attr = atts.getValue("type");
    // Absent attributes leave type and name at their defaults.
    if (attr != null) 
      ((DrawingMLCTEffectContainer)object).type = attr;
    
    attr = atts.getValue("name");
    if (attr != null) 
      ((DrawingMLCTEffectContainer)object).name = attr;
  }
}
