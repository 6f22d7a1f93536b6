/*
 * Creates one header or footer story for each slot that is present in the group chosen by index,
 * and records each story id on the shared ParagraphProperties2. writeHeaderFooters checks six
 * consecutive slots. For each present slot, applyHeaderFooterFlag creates the story and picks a
 * setter by kind and type. It then switches wordDoc to the story and fills its root through
 * writeRange in mode 1.
 */
package com.tf.write.filter.doc.xmlcontrol;

import com.tf.base.TFLog;
import com.tf.write.filter.doc.DocRange;
import com.tf.write.filter.doc.WordDoc;
import com.tf.write.model.ElementKind;
import com.tf.write.model.WordElementTag;
import com.tf.write.model.TextDocument;
import com.tf.write.model.TextStory;
import com.tf.write.model.properties.ParagraphProperties2;

/**
 * header, footer를 텍스트 속성으로 중첩되는 format을 설정
 */
public final class HeaderFooterWriter extends ControlBase {

  private TextDocument model = null;
  
  private int index;
  
  private ParagraphProperties2 properties; 

  public HeaderFooterWriter(WordDoc word, ParagraphProperties2 properties, int i_, TextDocument model) {
    super(word);

    index = i_;
    
    this.model = model;
    
    this.properties = properties;
  }

  /**
   * Needs ranges at the slot's own index (position 0) and at the next slot's index (position 1).
   * If either is null, the story is still created but nothing is set or written. A type other than
   * 1, 2 or 4 only logs a message, and the story text is still written.
   */
  private void applyHeaderFooterFlag(int yi_, boolean isHeader_, int type_) {
    int[] headerIndexes = wordDoc.getHeaderIndexes();
    
    ElementKind kind = isHeader_ == true ? WordElementTag.hdr : WordElementTag.ftr;
    
    int storyId = model.createStory(kind);
    TextStory story = (TextStory) model.getStory(storyId);
    story.number = type_;
    
    DocRange startp = wordDoc.getRangeAt(headerIndexes[yi_], 0);
    DocRange endp = wordDoc.getRangeAt(headerIndexes[yi_ + 1], 1);

    if (startp!=null && endp!=null) {
      if (type_ == 1) {
      	if (story.kind == WordElementTag.hdr) {
      		properties.setLeftIndent(storyId);
      	} else {
      		properties.setSpaceBefore(storyId);
      	}
      } else if (type_ == 2) {
      	if (story.kind == WordElementTag.hdr) {
      		properties.setRightIndent(storyId);
      	} else {
      		properties.setSpaceAfter(storyId);
      	}
      } else if (type_ == 4) {
        if (story.kind == WordElementTag.hdr) {
          properties.setFirstIndent(storyId);
        } else {
          properties.setLineSpacing(storyId);
        }
      } else {
        TFLog.verbose(TFLog.Category.WRITE, "헤더 풋터 type이 잘못됨!");
      }
    
      wordDoc.setStory(story);
      writeRange(story.getRoot(), startp, endp, 1);
      
      wordDoc.getCurrentStory();
    }
  }

  public void writeHeaderFooters() {
    // Example: index 0 gives base 6 and checks slots 6–11, while index 1 checks 12–17. The slot
    // order is header 2, header 1, footer 2, footer 1, header 4, footer 4.
    int base = (index + 1) * 6;

    if (wordDoc.hasHeader(base)) {
      applyHeaderFooterFlag(base, true, 2);
    }
    if (wordDoc.hasHeader(base + 1)) {
      applyHeaderFooterFlag(base + 1, true, 1);
    }
    if (wordDoc.hasHeader(base + 2)) {
      applyHeaderFooterFlag(base + 2, false, 2);
    }
    if (wordDoc.hasHeader(base + 3)) {
      applyHeaderFooterFlag(base + 3, false, 1);
    }
    if (wordDoc.hasHeader(base + 4)) {
      applyHeaderFooterFlag(base + 4, true, 4);
    }
    if (wordDoc.hasHeader(base + 5)) {
      applyHeaderFooterFlag(base + 5, false, 4);
    }
  }
}
