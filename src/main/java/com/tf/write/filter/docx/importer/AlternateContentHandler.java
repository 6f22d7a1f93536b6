/*
 * Decides, for each Choice and Fallback inside an AlternateContent element, whether its content
 * reaches the document's element handlers or is skipped. Skipping works by swapping
 * handler.elementHandlers with a private table whose only filled slot, 9, holds this handler, and
 * swapping back when the skipped element ends. A Choice is taken only when it requires wps or wpg
 * and handler slot 2 or 1 respectively is filled; taking one sets matched, so the following
 * Fallback is skipped instead. Nested AlternateContent elements save and restore matched through
 * outerMatched.
 */
package com.tf.write.filter.docx.importer;

import com.tf.base.TFLog;
import com.tf.common.openxml.XmlElementHandler;

import org.xml.sax.Attributes;

final class AlternateContentHandler implements XmlElementHandler 
{
    final DocxHandler handler;

    /**
     * Whichever handler table is not installed in the DocxHandler; the two trade places on every
     * swapHandlers call, so the calls must come in pairs.
     */
    private XmlElementHandler[] handlers;

    /**
     * Set when a supported Choice is taken; cleared when the Fallback it skips ends.
     */
    private boolean matched;

    /** matched of each enclosing AlternateContent, restored when a nested one ends. */
    private final java.util.Stack<Boolean> outerMatched = new java.util.Stack<Boolean>();

    /**
     * Number of open skipped Choice elements; the table is swapped only when this leaves or
     * returns to 0, so a nested skipped Choice does not swap it back early.
     */
    private int depth;
    
    public AlternateContentHandler(DocxHandler handler) {
        this.handler = handler;
        this.handlers = new XmlElementHandler[14];
        this.matched = false;
        this.depth = 0;
        
        this.handlers[9] = this;
    }
    
    @Override
    public final void charactersForNsHandler(char[] chars, int start, int length) {
    }

    private final void swapHandlers() {
        XmlElementHandler[] oldHandlers = this.handler.elementHandlers;
        this.handler.elementHandlers = this.handlers;
        this.handlers = oldHandlers;
    }
    
    @Override
    public final void end(String namespace, String name)
    {
        if ("Choice".equals(name) && this.depth > 0) {
            this.depth--;
            if(this.depth == 0) {
                swapHandlers();
            }
        }
        
        // Choice를 처리한 경우, Fallback이 끝나면 핸들러 맵을 원래대로 되돌린다.
        if ("Fallback".equals(name) && matched) {
            swapHandlers();
            this.matched = false;
        }
        // Runs after the Fallback check above, so a closing Fallback is handled with this
        // AlternateContent's own matched before the enclosing value is restored.
        if ("AlternateContent".equals(name) && !outerMatched.isEmpty()) {
            this.matched = outerMatched.pop().booleanValue();
        }
    }

    @Override
    public final void start(String namespace, String name, Attributes attrs)
    {
        if ("AlternateContent".equals(name)) {
            outerMatched.push(Boolean.valueOf(this.matched));
            this.matched = false;
        }
        if ("Choice".equals(name)) {
            // A missing Requires attribute gives null, which falls to the last branch and is
            // skipped.
            String requires = attrs.getValue("Requires");
            if ("wps".equals(requires)) {
                // 해당 핸들러가 없으면 핸들러 맵을 교체하여 Choice 내용을 건너뛴다.
                if (handler.handlerAt(2) == null) {
                    TFLog.warning(TFLog.Category.FILTER, requires + " : 해당 네임스페이스 핸들러가 없습니다");
                    if(this.depth == 0) {
                        swapHandlers();
                    }
                    this.depth++;
                    TFLog.info(TFLog.Category.FILTER, "swap handler map.");
                } else {
                    this.matched = true;
                }
            } else if ("wpg".equals(requires)) {
                // 해당 핸들러가 없으면 핸들러 맵을 교체하여 Choice 내용을 건너뛴다.
                if (handler.handlerAt(1) == null) {
                    TFLog.warning(TFLog.Category.FILTER, requires + " : 해당 네임스페이스 핸들러가 없습니다");
                    if(this.depth == 0) {
                        swapHandlers();
                    }
                    this.depth++;
                    TFLog.info(TFLog.Category.FILTER, "swap handler map.");
                } else {
                    this.matched = true;
                }
            } else {
                // 무조건 skip 한다.
                TFLog.warning(TFLog.Category.FILTER, requires + " : 해당 네임스페이스 핸들러가 없습니다");
                if(this.depth == 0) {
                    swapHandlers();
                }
                this.depth++;
            }
        }

        // Choice를 처리한 경우 Fallback 내용은 건너뛴다.
        if ("Fallback".equals(name) && matched) {
            swapHandlers();
        }
    }
    
}
