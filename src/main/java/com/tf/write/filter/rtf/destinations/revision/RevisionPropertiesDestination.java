/*
 * Sets up the section properties for a revision group. For each property group or flag that the
 * old section properties have, the constructor writes a fresh default into the current properties.
 * It then passes current to a SectionDestination2, which receives every control word and writes
 * into it. Properties the old section had and the group does not set again therefore end at a
 * default instead of staying unset. At the last close a missing right page margin is taken from
 * the left margin.
 */
package com.tf.write.filter.rtf.destinations.revision;

import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.filter.rtf.destinations.BorderDestination;
import com.tf.write.filter.rtf.destinations.SectionDestination2;
import com.tf.write.filter.xmlmodel.wordml.CellVerticalAlign;
import com.tf.write.filter.xmlmodel.wordml.Columns;
import com.tf.write.filter.xmlmodel.wordml.LineNumbering;
import com.tf.write.filter.xmlmodel.wordml.PageBorders;
import com.tf.write.filter.xmlmodel.wordml.PageMargins;
import com.tf.write.filter.xmlmodel.wordml.PageNumberType;
import com.tf.write.filter.xmlmodel.wordml.PageSize;
import com.tf.write.filter.xmlmodel.wordml.PaperSource;
import com.tf.write.filter.xmlmodel.wordml.SectionProperties;

public final class RevisionPropertiesDestination extends AbstractDestination {
    private SectionDestination2 handler = null;
    /**
     * Same object as the current properties given to the constructor, kept so onLastClose can
     * adjust the margins after the handler has filled them.
     */
    SectionProperties properties = null;
    
    public RevisionPropertiesDestination(RTFReader reader, SectionProperties current, SectionProperties old) {
        super(reader);

        // preset copy
        if (old.getType() != null) {
            current.setType(0);
        }
        
        if (old.pageSize != null) {
            PageSize oldProps = old.pageSize;
            if (oldProps.getOrientation() != null) {
                // A new PageSize replaces current.pageSize only when the old one had an
                // orientation.
                current.pageSize = new PageSize();
                current.pageSize.setOrientation(0);
            }
        }
        
        if (old.paperSource != null) {
            PaperSource oldProps = old.paperSource;
            PaperSource props = new PaperSource();
            current.paperSource = props;
            if (oldProps.getFirst() != null) {
                props.setFirst(0);
            }
            if (oldProps.getOther() != null) {
                props.setOther(0);
            }
        }
        
        if (old.pageBorders != null) {
            PageBorders oldProps = old.pageBorders;
            PageBorders props = new PageBorders();
            current.pageBorders = props;
            if (oldProps.getDisplay() != null) {
                props.setDisplay(0);
            }
            if (oldProps.getOffsetFrom() != null) {
                // Offset-from defaults to 1, unlike the other page border fields, which default to
                // 0.
                props.setOffsetFrom(1);
            }
            if (oldProps.getZOrder() != null) {
                props.setZOrder(0);
            }
            if (oldProps.top != null) {
                props.getTop();
            }
            if (oldProps.right != null) {
                props.getRight();
            }
            if (oldProps.bottom != null) {
                props.getBottom();
            }
            if (oldProps.left != null) {
                props.getLeft();
            }
        }
        
        if (old.lineNumbering != null) {
            LineNumbering oldProps = old.lineNumbering;
            LineNumbering props = new LineNumbering();
            current.lineNumbering = props;
            if (oldProps.getCountBy() != null) {
                props.setCountBy(0);
            }
            if (oldProps.getDistance() != null) {
                props.setDistance(0);
            }
            if (oldProps.getRestart() != null) {
                props.setRestart(0);
            }
            if (oldProps.getStart() != null) {
                props.setStart(0);
            }
        }
        
        if (old.pageNumberType != null) {
            PageNumberType oldProps = old.pageNumberType;
            PageNumberType props = new PageNumberType();
            current.pageNumberType = props;
            if (oldProps.getChapterSeparator() != null) {
                props.setChapterSeparator(0);
            }
            if (oldProps.getChapterStyle() != null) {
                props.setChapterStyle(0);
            }
            if (oldProps.getFormat() != null) {
                props.setFormat(0);
            }
            if (oldProps.getStart() != null) {
                props.setStart(0);
            }
        }
        
        if (old.columns != null) {
            Columns oldProps = old.columns;
            Columns props = new Columns();
            current.columns = props;
            if (oldProps.getEqualWidth() != null) {
                // The column defaults are not all zero: equal width is true, the count is 1 and
                // the separator is false.
                props.setEqualWidth(true);
            }
            if (oldProps.getNum() != null) {
                props.setNum(1);
            }
            if (oldProps.getSeparator() != null) {
                props.setSeparator(false);
            }
        }
        
        if (old.cellVerticalAlign != null) {
            current.cellVerticalAlign = new CellVerticalAlign();
            current.cellVerticalAlign.setValue(0);
        }
        // These four flags default to false, and only when old had them set.
        if (old.getNoEndnote() != null) {
            current.setNoEndnote(false);
        }
        if (old.getTitlePg() != null) {
            current.setTitlePg(false);
        }
        if (old.getBidi() != null) {
            current.setBidi(false);
        }
        if (old.getRtlGutter() != null) {
            current.setRtlGutter(false);
        }

        // The handler gets current itself and a new BorderDestination, so every control it accepts
        // changes the same object that properties refers to.
        handler = new SectionDestination2(reader, new BorderDestination(reader), current);
        properties = current;
    }

    /**
     * {@inheritDoc}
     */    
    @Override
    public boolean handleControl(ControlToken token) {
        // Both control paths go straight to the section handler, and its answer tells the reader
        // whether the control was recognized.
        return handler.handleControl(token);
    }

    /**
     * {@inheritDoc}
     */    
    @Override
    public boolean handleControlValue(ControlToken token, int value) {
        return handler.handleControlValue(token, value);
    }
    
    @Override
    public void onLastClose() {
        // This runs only when margins exist. If the right margin is unset and the left is set,
        // right copies left; for example, left 1440 with no right gives right 1440. A right margin
        // that is already set stays as it is, and so do two unset margins.
        if (properties.pageMargins != null) {
            PageMargins props = properties.pageMargins;
            if (props.getRight() == null && props.getLeft() != null) {
                props.setRight(props.getLeft().intValue());
            }
        }
    }

}
