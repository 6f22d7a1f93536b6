/*
 * Wraps a slide shape's text document as its client textbox; clone gives the new textbox a
 * document copy from copyDocument, or no document when this one has none.
 */
package com.tf.show.doc.drawingmodel;

import com.tf.drawing.ClientTextbox;
import com.tf.show.doc.text.DefaultStyledDocument;

import java.io.Serializable;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class ShowClientTextbox implements ClientTextbox, Serializable, Cloneable {
  private static final long serialVersionUID = -7850292982386662240L;

  /**
   * text document of this textbox.
   */
  private DefaultStyledDocument textDoc = null;

  public ShowClientTextbox(DefaultStyledDocument doc) {
    textDoc = doc;
  }

  public final DefaultStyledDocument getTextDoc() {
    return textDoc;
  }

  public final void clearTextDoc(DefaultStyledDocument doc) {

    textDoc = null;
  }

  @Override
  public Object clone() {
    ShowClientTextbox clientBox = null;
    if (null == textDoc) {
      clientBox = new ShowClientTextbox (null);
    } else {
      DefaultStyledDocument copy = textDoc.copyDocument();
      clientBox = new ShowClientTextbox (copy);
    }
    return clientBox;
  }
}
