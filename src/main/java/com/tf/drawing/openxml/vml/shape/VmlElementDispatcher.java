/*
 * Routes SAX element start and end events to ElementPathHandler objects picked by the element's
 * local name. The constructor registers one handler for each of four names. Each handler is built
 * with this dispatcher, so it can reach the shared tag stack, the reader and the result fields.
 */
package com.tf.drawing.openxml.vml.shape;

import com.tf.common.openxml.ElementPathHandler;
import com.tf.common.openxml.XmlElementHandler;
import com.tf.drawing.Rule.ConnectorRule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

import org.xml.sax.Attributes;

/**
 * <p>
 * Dispatches VML elements to their handlers by local name.
 * </p>
 */
public final class VmlElementDispatcher implements XmlElementHandler {
  public ArrayList shapeList = null;

  public ArrayList pathList = null;

  ArrayList groupList = null;

  ConnectorRule connectorRule = null;

  Stack tagStack;

  VmlShapeReader shapeContext;

  private HashMap handlers;

  /**
   * The tag stack is the caller's object and is held rather than copied, so pushes and pops made
   * elsewhere are seen here.
   */
  public VmlElementDispatcher(VmlShapeReader vmlShapeReader, Stack stack) {
    tagStack = stack;
    this.shapeContext = vmlShapeReader;

    handlers = new HashMap();
    handlers.put("fill", new FillTypeHandler(this));
    handlers.put("rules", new ShapeLayoutHandler(this));
    handlers.put("proxy", new ConnectorProxyHandler(this));
    handlers.put("r", new ConnectorRuleHandler(this));
  }

  @Override
  public final void charactersForNsHandler(char[] ch, int start, int length) {
    ElementPathHandler handler = (ElementPathHandler) handlers.get("seltatec:t");
    if (handler != null) {
      handler.onStart(new String(ch, start, length), null);
    }
  }

  @Override
  public final void end(String uri, String name) {
    ElementPathHandler handler = (ElementPathHandler) handlers.get(name);
    if (handler != null) {
      handler.onEnd(name);
    }
  }

  @Override
  public final void start(String uri, String name, Attributes atts) {
    // The namespace uri is ignored, so a local name reaches its handler in any namespace; names
    // with no handler are skipped without error.
    ElementPathHandler handler = (ElementPathHandler) handlers.get(name);
    if (handler != null) {
      handler.onStart(name, atts);
    }
  }
}
