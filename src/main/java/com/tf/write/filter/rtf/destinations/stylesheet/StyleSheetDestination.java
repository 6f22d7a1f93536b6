/*
 * Reads the stylesheet group by pushing a new destination for each style entry. At the last close
 * it links every style in the reader's style table to its next and base styles. Valued controls
 * 1010, 1270 and 269 pick ParagraphStyleDestination, StyleSheetDestination2 or
 * StyleDefinitionDestination, with the value as the index. Any other control starts a
 * ParagraphStyleDestination with no index and replays the control into it. Styles without a base
 * are collected, and once linking is done applyRecursive is called on each of them.
 */
package com.tf.write.filter.rtf.destinations.stylesheet;

import com.tf.write.filter.DebugLog;
import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.filter.xmlmodel.wordml.BaseStyle;
import com.tf.write.filter.xmlmodel.wordml.CharacterStyle;
import com.tf.write.filter.xmlmodel.wordml.ListStyle;
import com.tf.write.filter.xmlmodel.wordml.ParagraphStyle;

import java.util.Enumeration;
import java.util.Vector;

public final class StyleSheetDestination extends AbstractDestination {
    /**
     * Styles whose type is negative, gathered during onLastClose and processed only after every
     * link has been set.
     */
    private Vector pending = new Vector();


    public StyleSheetDestination(RTFReader reader) {
        super(reader);
    }
    
    /**
     * {@inheritDoc}
     */    
    @Override
    public boolean handleControl(ControlToken token) {
        // A plain control opens a new ParagraphStyleDestination with no index and is replayed into
        // it; true is returned whatever the new destination answers.
        reader.pushDestination(new ParagraphStyleDestination(reader));
        // handle as control word.
        reader.getCurrentDestination().handleControl(token);
        return true;
    }
    
    /**
     * {@inheritDoc}
     */    
    @Override
    public boolean handleControlValue(ControlToken token, int value) {
        boolean handled = true;

        switch (token.getId()) {
        case 1010:
            // The control value is passed on as the index of the new destination.
            reader.pushDestination(new ParagraphStyleDestination(reader, value));
            break;
        case 1270:
            reader.pushDestination(new StyleSheetDestination2(reader, value));
            break;
        case 269:
            reader.pushDestination(new StyleDefinitionDestination(reader, value));
            break;
        default:
            // For other ids the new destination's own answer becomes the result, and it stays
            // pushed even when it rejects the control.
            reader.pushDestination(new ParagraphStyleDestination(reader));
            handled = reader.getCurrentDestination().handleControlValue(token, value);
        }

        return handled;
    }

    @Override
    public void onLastClose() {
        // The table is keyed by the destination that built each style, and that destination's
        // fields say how the style links to others.
        Enumeration enumeration = reader.getStyleTable().keys();
        while (enumeration.hasMoreElements()) {
            StyleSheetDestinationBase dest = (StyleSheetDestinationBase) enumeration.nextElement();
            BaseStyle style = (BaseStyle) reader.getStyleTable().get(dest);

            // outlineLevel, when not negative, is used as a style index whose id is stored under
            // "next"; an index with no id only raises a debug check.
            if (dest.outlineLevel >= 0) {
                if (reader.getStyleId(dest.outlineLevel) != null) {
                    String next = reader.getStyleId(dest.outlineLevel);
                    if (next != null) {
                        style.properties.put("next", next);
                    }
                } else {
                    if (DebugLog.DEBUG) {
                        DebugLog.checkMessageTrace(false, "null", true);
                    }
                }
            }

            // type is the base style index, and a style is never linked to itself. The kind of
            // link depends on which destination built the style, and each cast assumes the style
            // matches its builder; for example, a ParagraphStyleDestination entry is cast to
            // CharacterStyle.
            if (dest.type >= 0) {
                if (reader.getStyleId(dest.type) != null) {
                    BaseStyle baseStyle = reader.getStyle(dest.type);
                    if (baseStyle != style) {
                        // For these styles the paragraph props take the base as parent and then
                        // drop inherited values, and the run extras chain to the base's extras.
                        if (dest instanceof ParagraphStyleDestination) {
                            if (baseStyle instanceof CharacterStyle) {
                                if (((CharacterStyle) style).props != null) {
                                    ((CharacterStyle) style).props.setParent((CharacterStyle) baseStyle);
                                    ((CharacterStyle) style).props.removeInheritedProperties();
                                }
                                if (((CharacterStyle) style).extraProps != null) {
                                    ((CharacterStyle) style).extraProps.setFirstOtherRStyle(((CharacterStyle) baseStyle).extraProps);
                                }
                            }
                        } else if (dest instanceof StyleDefinitionDestination) {
                            // For these styles the base is attached to the run props through
                            // setRtfStyle.
                            if (baseStyle instanceof ParagraphStyle) {
                                if (((ParagraphStyle) style).props != null) {
                                    ((ParagraphStyle) style).props.setRtfStyle((ParagraphStyle) baseStyle);
                                }
                            }
                        } else if (dest instanceof StyleSheetDestination2) {
                            // For list styles five parts are each tied to the base when present:
                            // the extras, the props (with inherited values dropped), and the owner
                            // or parent fields of the numbering, paragraph and run properties.
                            if (baseStyle instanceof ListStyle) {
                                if (((ListStyle) style).extraProps != null) {
                                    ((ListStyle) style).extraProps.setSecondOtherRStyle(((ListStyle) baseStyle).extraProps);
                                }
                                if (((ListStyle) style).props != null) {
                                    ((ListStyle) style).props.setBaseStyle(((ListStyle) baseStyle).props);
                                    ((ListStyle) style).props.removeInheritedProperties();
                                }
                                if (((ListStyle) style).numberProps != null) {
                                    ((ListStyle) style).numberProps.owner = ((ListStyle) baseStyle);
                                }
                                if (((ListStyle) style).paraProps != null) {
                                    ((ListStyle) style).paraProps.parent = ((ListStyle) baseStyle);
                                }
                                if (((ListStyle) style).runProps != null) {
                                    ((ListStyle) style).runProps.parent = ((ListStyle) baseStyle);
                                }
                            }
                        }

                        // Whatever the builder type, and even when the base type did not match
                        // above, "basedOn" gets the base id when there is one, and the parent and
                        // child links are set both ways; children is created on the first child.
                        String baseName = baseStyle.getStyleId();
                        if (baseName != null) {
                            style.properties.put("basedOn", baseName);
                        }
                  

                        style.parent = baseStyle;
                        if (baseStyle.children == null) {
                            baseStyle.children = new Vector();
                        }
                        baseStyle.children.add(style);
                    }
                } else {
                    if (DebugLog.DEBUG) {
                        DebugLog.checkMessageTrace(false, "null", true);
                    }
                }
            } else {
                // styles without a base style
                pending.add(style);
            }
        }
        // This runs after the loop, so every base and child link is in place before applyRecursive
        // starts from each style that has no base.
        for (int i = 0; i < pending.size(); i++) {
            ((BaseStyle) pending.get(i)).applyRecursive();
        }
    }
}
