package com.tf.thinkdroid.show.text;

import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.table.TableCellProperties;
import com.tf.show.doc.text.AttributeSet2;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.Element;
import com.tf.show.doc.text.TextAttributes;
import com.tf.show.doc.text.TextHost;

import java.util.ArrayList;

/**
 * Lays out the document's paragraphs top to bottom, reusing ParagraphTextLayout objects from a
 * static pool.
 */
public final class DocumentTextView extends AbstractCompositeView {
    
    private DefaultStyledDocument document;
    private RootView rootView;
    
    public DocumentTextView(DefaultStyledDocument doc, RootView root) {
        configure(null, doc.getRootElement(), Axis.topToBottom);
        
        this.document = doc;
        this.rootView = root;
    }
    
    /**
     * The pool for the paragraph layout.
     */
    static ArrayList pool = new ArrayList();
    
    /**
     * Recycles a {@link ParagraphTextLayout} object.
     * @param para The paragraph object.
     */
    private static synchronized void releaseToPool(ParagraphTextLayout para) {
        // Layouts are reset before pooling, so obtainFromPool always hands out a cleared object.
        para.reset();
        synchronized (pool) {
            pool.add(para);
        }
    }
    
    /**
     * Obtain a {@link ParagraphTextLayout} object.
     * @return The newly created or recycled object.
     */
    private static ParagraphTextLayout obtainFromPool() {
        synchronized (pool) {
            if (pool.size() > 0) {
                // The pool is shared by all instances and always guarded by its own lock.
                return (ParagraphTextLayout) pool.remove(0);
            }
        }
        return new ParagraphTextLayout();
    }
    
    /**
     * Sets the height and updates all rows and sub items to that height.
     * Wrap-model will ignore halignment of paragraph view, because that will 
     * adjust in textbox size. 
     * 
     * @see com.tf.thinkdroid.show.text.AbstractCompositeView#setHeight(float)
     */
    @Override
    public final void setHeight(float height) {
        Element rootEl = getStyle();
        // The shape's container document must be a ShowDoc. Its language becomes each paragraph's
        // default locale.
        AttributeSet2 docGlobalAttrs = ((ShowDoc) document.getShape().getContainer().getPage()).getLocaleAttributes();
        int localeID = TextAttributes.getLanguageID(docGlobalAttrs);
        float lastY = 0;
        float maxWidth = 0;
        // Each call appends new children without removing existing ones. Elements not named
        // "paragraph" are reported and skipped.
        for (int i=0; i<rootEl.getElementCount(); i++) {
            Element elem = rootEl.getElement(i);
            String name = elem.getName();
            if (name.equals("paragraph")) {
                ParagraphTextLayout para = obtainFromPool();
                para.configure(this, elem, Axis.topToBottom);
                para.defaultLocaleId = localeID;
                this.addChild(para);
                
                // Each paragraph starts at the sum of the earlier heights. For example, heights 20
                // and 30 put the third paragraph at 50.
                para.positionY = lastY;
                para.setHeight(height);
                lastY += para.getHeight();                
                if (!isWrapMode()) {
                    maxWidth = Math.max(maxWidth, para.getWidth());
                }
            }
            else {
                new Exception("unknown element : " + elem.getName()).printStackTrace();  //$NON-NLS-1$
            }
        }
        
        
        // horizontal alignment logic
        
        // it will be already calculated if line wrap mode is enabled.
        if (!isWrapMode()) {
            float shiftX = 0;
            for (int i = 0, cnt = getChildCount(); i < cnt; i++) {
                ParagraphTextLayout para = (ParagraphTextLayout)childAt(i);
                AttributeSet2 sas = para.getStyle().getAttributes();
                int alignment = TextAttributes.getAlignment(sas);
                boolean bullet = TextAttributes.isBulletOn(sas);
                int paraViewCnt = para.getChildCount();
                float offset = 0;
                // The bullet offset is taken from a paragraph's first line and added to every line
                // of it.
                if (bullet) {
                    ParagraphView pv = (ParagraphView) para.childAt(0);
                    offset = pv.leftIndent - pv.textOffset;
                }

                for (int j = 0; j < paraViewCnt; j++) {
                    ParagraphView pv = (ParagraphView) para.childAt(j);
                    shiftX = 0;
                    // For example, with maxWidth 200, line width 150 and offset 10, alignment 1
                    // shifts by 20 and alignment 2 by 40.
                    if (alignment == 1) {
                        shiftX = (maxWidth - (pv.getWidth() + offset)) / 2f;
                    } else if (alignment == 2) {
                        shiftX = maxWidth - (pv.getWidth() + offset);
                    }

                    if (shiftX != 0f) {
                        pv.textOffset += shiftX;
                        pv.leftIndent += shiftX;
                    }
                }
            }
        }
        
        // vertical alignment logic.
        TextHost host = document.textHost;
        int anchor = host.getAnchor();
        
        // In table cells anchorCenter maps anchors 0, 1 and 2 to 3, 4 and 5.
        if (host instanceof TableCellProperties) {
            Boolean anchorCenter = ((TableCellProperties) host).getAnchorCenter();
            if (anchorCenter != null && anchorCenter) {
                switch (anchor) {
                    case 0: anchor = 3; break;
                    case 1: anchor = 4; break;
                    case 2: anchor = 5; break;
                }
            }
        }

        if ((anchor == 3 || anchor == 4 || anchor == 5) &&
            TextAttributes.getAlignment(getStyle().getAttributes()) != 1) {
            
            // We have to find out the text's horizontal alignments of this
            // content. The rectangle which a.k.a text box is the container for
            // the content. If a content has some horizontal alignments, each
            // paragraph of the content occupy the space that lager than its
            // actual width. If we find out that, how much the space of paragraph
            // is decreased for horizontal alignment. We can find left and right
            // padding for the content. So we can align vertically at center,
            // using those metrics.
            float maxMax = 0;
            float minMargin = Float.MAX_VALUE;
            
            // Bits: 0x01 for alignments 0 or 3, 0x010 for 1 or 4, 0x100 for 2. Only 0x01 and 0x100
            // affect the offset, and 0x01 wins when both are set.
            int distribution = 0;
            
            for (int i = 0, cnt = getChildCount(); i < cnt; i++) {
                ParagraphTextLayout para = (ParagraphTextLayout) childAt(i);
                int alignment = TextAttributes.getAlignment(para.getStyle().getAttributes());
                
                switch (alignment) {
                    case 0:
                    case 3:
                        distribution |= 0x01;
                        break;
                    case 1:
                    case 4:
                        distribution |= 0x010;
                        break;
                    case 2:
                        distribution |= 0x100;
                        break;
                    default:
                        break;
                }
                
                for (int j = 0, ccnt = para.getChildCount(); j < ccnt; j++) {
                    ParagraphView pv = (ParagraphView) para.childAt(j);
                    
                    maxMax = Math.max(pv.leftIndent + pv.margin, maxMax);
                    minMargin = Math.min(pv.leftIndent, minMargin);
                }
            }
            
            float distance = maxMax - minMargin;
            float offset = 0;
            
            if ((distribution & 0x01) != 0) {
                // For example, height 100 and distance 40 give an offset of 30, or -30 under the
                // 0x100 bit. The offset is added to each paragraph's positionX.
                offset = (height - distance) / 2f;
            } else if ((distribution & 0x100) != 0) {
                offset = -1 * (height - distance) / 2f;
            }
            
            if (offset != 0) {
                for (int i = 0, cnt = getChildCount(); i < cnt; i++) {
                    ParagraphTextLayout p = (ParagraphTextLayout) childAt(i);
                    p.positionX += offset;
                }
            }
        }
    }

    @Override
    public final void reset() {
        super.reset();
    }
    
    /**
     * Returns the {@link RootView} object.
     */
    @Override
    public final RootView getRootView() {
        return this.rootView;
    }
    
    /**
     * Returns the {@link DefaultStyledDocument} object.
     */
    @Override
    public final DefaultStyledDocument getDocument() {
        return this.document;
    }
    
    /**
     * Removes all {@link ParagraphTextLayout} objects.
     */
    public final void clearParagraphs() {
        super.reset();
        
        for (int i = 0, cnt = getChildCount(); i < cnt; i++) {
            // Every child must be a ParagraphTextLayout. Its lines are recycled before it goes
            // back to the pool.
            ParagraphTextLayout l = (ParagraphTextLayout) childAt(i);
            l.recycleLines();
            releaseToPool(l);
        }
    }
}
