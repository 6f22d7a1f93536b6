/*
 * Reads paragraph formatting for a revision group. A FormattingDestination that starts from the
 * earlier paragraph properties gets the first chance at every control. Only the controls it
 * declines are checked here: id 765 calls initFormat(true), and valued id 1010 applies a character
 * style chosen by index. At the last close the format is built and removeInheritedProperties is
 * called on the result.
 */
package com.tf.write.filter.rtf.destinations.revision;

import com.tf.write.filter.DebugLog;
import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.filter.rtf.destinations.FormattingDestination;
import com.tf.write.filter.xmlmodel.wordml.BaseStyle;
import com.tf.write.filter.xmlmodel.wordml.CharacterStyle;
import com.tf.write.filter.xmlmodel.wordml.ParagraphProperties;

public final class RevisionRunDestination extends AbstractDestination {

    private FormattingDestination handler = null;
    
    public RevisionRunDestination(RTFReader reader, ParagraphProperties oldProps) {
        super(reader);

        // Because the handler starts from oldProps, values this group never sets keep the earlier
        // paragraph's values.
        handler = new FormattingDestination(reader);
        handler.setFormat(oldProps);
    }

    /**
     * {@inheritDoc}
     */    
    @Override
    public boolean handleControl(ControlToken token) {
        boolean handled = true;

        // The handler is asked first, and only the controls it rejects reach the switch; any id
        // other than 765 is then reported unhandled.
        if (handler.handleControl(token)) {
            // done
        } else {
            switch (token.getId()) {
            case 765:
                // init 하도록...
                handler.initFormat(true);
                break;
            default:
                handled = false;
            }
        }
        
        return handled;
    }

    /**
     * {@inheritDoc}
     */    
    @Override
    public boolean handleControlValue(ControlToken token, int value) {
        boolean handled = true;
        BaseStyle style = null;
        
        if (handler.handleControlValue(token, value)) {
            // done
        } else {
            switch (token.getId()) {
            // The value is a style index looked up on the reader. Only a CharacterStyle is passed
            // to setShape. A style of another type, or an index with no style, is otherwise
            // ignored and only raises a check when DebugLog.DEBUG is on.
            case 1010:
                style = reader.getStyle(value);
                if (style != null) {
                    if (reader.getStyle(value) instanceof CharacterStyle) {
                        CharacterStyle paragraphStyle = (CharacterStyle) style;
                        handler.setShape(paragraphStyle);
                    } else {
                        if (DebugLog.DEBUG) {
                            DebugLog.checkMessageTrace(false, "paragraph style 자리에 다른 타입의 스타일 index가 들어옴.", true);
                        }
                    }
                } else {
                    if (DebugLog.DEBUG) {
                        DebugLog.checkMessage(reader.getStyleId(value) != null, "그런 스타일 없음.. (style : " + value);
                    }
                }
                break;
            default:
                handled = false;
            }
        }
        
        return handled;
    }
    
    @Override
    public void onLastClose() {
        // The built properties object is not kept by this class; only removeInheritedProperties is
        // called on it.
        handler.buildFormat().removeInheritedProperties();
    }

}
