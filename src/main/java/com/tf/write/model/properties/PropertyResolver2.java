/*
 * Finds the value a paragraph property actually takes for a model node. It searches in a fixed
 * order: the paragraph's own properties (or their revision data in revision mode), the list level
 * they point to, the paragraph style chain, and, for paragraphs inside a table cell, the
 * conditional formats of the table style, ending at the document default entry. Int lookups share
 * a DirtyValue so a found 0 can be told apart from the 0 returned on a miss, while object lookups
 * treat null as a miss. Style chains are followed through getPriority as the base index until -1,
 * and each IndexedProperties style's firstIndex points into the PropertyPool. Public getters wrap
 * the two resolvers with fixed property ids, and the tab getters merge own, list-level and style
 * tabs into copies before adding to them.
 */
package com.tf.write.model.properties;

import com.tf.write.model.ModelNode;
import com.tf.write.model.PropertyPool;
import com.tf.write.model.WordElementTag;
import com.tf.write.model.list.ListUtils;
import com.tf.write.model.struct.Borders;
import com.tf.write.model.struct.FixedPropertySet;
import com.tf.write.model.struct.Tab;
import com.tf.write.model.struct.Tabs;
import com.tf.write.model.util.CellPositionCheck;

import java.util.ArrayList;

/**
 * Holds only static lookups. The shared state is the static defaultStyle and the default arrays,
 * which the methods here only read.
 */
public final class PropertyResolver2
{
    /**
     * Last-resort properties returned by getDefaultProperties when the pool has no entry at index
     * 0. The same instance goes to every caller that reaches this fallback, so a change made
     * through one result would show up in all the others.
     */
    private static final ParagraphProperties defaultStyle = new ParagraphProperties();

    /**
     * Arrays like these are passed as validValues to resolveIntProperty. A style-chain value equal
     * to one of their entries is held back as a fallback instead of being returned at once.
     */
    private static final int sprmTabDefault[] = new int[]{0, 3};
    private static final int sprmIndentDefault[] = new int[]{4, 240};
    /**
     * Used by getSpacing with property id 16, so a style value of 16 or 0 only counts as a
     * fallback.
     */
    private static final int sprmSpacingDefault[] = new int[]{16, 0};
    private static final int sprmFirstLineDefault[] = new int[]{17, 0};
    private static final int sprmOutlineDefault[] = new int[]{5, 0};
    private static final int sprmAlignDefault[] = new int[]{14, 0};
    private static final int sprmKeepNextDefault[] = new int[]{8, 0};
    private static final int sprmKeepLinesDefault[] = new int[]{9, 0};
    /**
     * Used by getListMode with property id 6, so a style value of 6 or -1 only counts as a
     * fallback and a table-style format can still win over it.
     */
    private static final int sprmListDefault[] = new int[]{6, -1};

    /**
     * Returns an int property of the paragraph the given node belongs to.
     * The lookup goes through the paragraph, its list level, its style chain and,
     * inside a table cell, the conditional formats of the table style.
     * A style value contained in validValues is only used when nothing more
     * specific is found in the table style.
     */
    private static int resolveIntProperty(ModelNode modelNode, int propId, int[] validValues) {
        // The pool comes from the node's layout. This same pool serves the style chain, the
        // cell-position fallbacks and the final default.
        PropertyPool table = modelNode.getLayout();
        ParagraphProperties mainParagraphProps = table.getParagraphProperties(modelNode.index);

        // first look for properties in the paragraph and its styles
        DirtyValue dirty = new DirtyValue();
        // dirty records whether a helper really found the value, because findIntInChain and
        // findIntInChild return 0 both for a hit of 0 and for a miss. foundValid and styleValue
        // keep a style value that was demoted to a fallback.
        boolean foundValid = false;
        int styleValue = 0;

        // Without paragraph properties, only the default style chain and the table style are
        // consulted, and foundValid stays false.
        if (mainParagraphProps != null) {
            // if we are editing this document with review mode we want to use the annotation
            // property
            if (modelNode.getDocument().isRevisionMode()) {
                RevisionProperties revisionProps = mainParagraphProps.getAnnot();
                if (revisionProps != null) {
                    AbstractProperties annotProps = revisionProps.getRevisionData();
                    if (annotProps != null) {
                        // Revision data wins when it sets the id. When only the paragraph itself
                        // sets it, ParagraphProperties.defaultIntValue is returned instead of the
                        // paragraph value. When neither sets it, the search goes on as it does
                        // outside revision mode.
                        if (annotProps.isFieldSet(propId)) {
                            return annotProps.getInt(propId);
                        } else if (mainParagraphProps.isFieldSet(propId)) {
                            return ParagraphProperties.defaultIntValue(propId);
                        }
                    }
                }
            }

            // check the original paragraph props first
            if (mainParagraphProps.isFieldSet(propId)) {
                return mainParagraphProps.getInt(propId);
            }

            // check the properties from the list style
            ParagraphProperties listData = (ParagraphProperties) findListOverride(mainParagraphProps, table);
            // findListOverride gives the paragraph properties stored for the referenced list
            // level, or null when the paragraph has no list properties or its list id is 0 or
            // below.
            if (listData != null && listData.isFieldSet(propId)) {
                return listData.getInt(propId);
            }

            // check the properties from the style
            IndexedProperties parentForInherits = getBaseStyleNode(modelNode, false);
            // getBaseStyleNode falls back to the pool's character properties when the style id
            // does not name an IndexedProperties style, so a paragraph without a paragraph style
            // still walks that chain.
            styleValue = findIntInChain(parentForInherits, propId, table, dirty);

            // a value listed in validValues is kept as a fallback only
            if (dirty.isSet() && validValues != null) {
                // Example with getSpacing, whose validValues are {16, 0}. A style value of 240
                // matches nothing, so dirty stays set and 240 is returned. A style value of 0
                // matches, so dirty is cleared and 0 stays in styleValue; a table-style format may
                // then still supply the value, and 0 is returned only at the end.
                for (int i = 0; i < validValues.length; i++) {
                    if (validValues[i] == styleValue) {
                        foundValid = true;
                        break;
                    }
                }

                // Clearing the mark makes the check below fall through to the table lookup.
                if (foundValid) dirty.clearSet();
            }

            if (dirty.isSet()) return styleValue;
        }
        else
        {
            // no paragraph properties: look in the default paragraph style chain
            int value = findIntInChain(table.getProperty(table.characterStyleIndex), propId, table, dirty);
            if (dirty.isSet()) return value;
        }

        // now start to walk up the levels
        ModelNode tc = modelNode.findAncestorOfKind(WordElementTag.tc);
        if (tc != null) {
            // get style table data
            ModelNode tblRoot = tc.parent.parent;
            // When this is null, the method goes on to the final return.
            CellLayoutProperties styleTableData = PropertiesResolver.getTableStyle(tblRoot);

            // if we don't have a tableStyle at this point we can't walk up
            // anymore because there is nothing to inherit
            if (styleTableData != null) {
                // tc_ps maps a condition kind number to an entry whose getTop value is an index
                // into the paragraph properties pool, or -1 when that kind carries no paragraph
                // properties.
                FixedPropertySet tc_ps = styleTableData.getCellFormat();
                if (tc_ps != null) {
                    // The labelled block reads format entries through the cell's own layout pool,
                    // while the position fallbacks after it read through the paragraph's pool.
                    PropertyPool cellPool = tc.getLayout();

                    // the modelnode of the row
                    ModelNode row_ps = tc.parent;

                    // conditional flags of the row
                    String row_props = null;
                    // For index -1 no properties are fetched, and the flag string stays null when
                    // it is passed to isFlagSet.
                    if (row_ps.index != -1) {
                        row_props = BorderPropertyAccess.getBorderProperties(row_ps).getStyleName();
                    }

                    // conditional flags of the cell
                    String cellProp = null;
                    if (tc.index != -1) {
                        cellProp = TableCellPropertyResolver.getCellProperties(tc).getStyleName();
                    }

                    ParagraphProperties ps = null;

                    // break lookup jumps past the remaining flag checks and the whole-table check
                    // to the cell-position fallbacks. The branch is chosen first by the row's
                    // flags (1, 2, then 7, 8, 5, 6) and only after that by the cell's flags.
                    lookup:
                    {
                        // Row flag 1: each matching format that sets the id overwrites ps, so the
                        // last assignment wins. From low to high precedence, the order is the
                        // cell's 10 or 9, then kind 1, then the first flagged of the cell's 3, 4,
                        // 5 or 6. Nothing returns inside this branch; the result is taken after
                        // the block.
                        if (TableCellHelper.isFlagSet(row_props, 1)) {
                            if (TableCellHelper.isFlagSet(cellProp, 10)) {
                                int idx = tc_ps.get(10) != null ? tc_ps.get(10).getTop() : -1;
                                if (idx != -1 && cellPool.getParagraphProperties(idx).isIntSet(propId)) {
                                    ps = cellPool.getParagraphProperties(idx);
                                }
                            } else if (TableCellHelper.isFlagSet(cellProp, 9)) {
                                int idx = tc_ps.get(9) != null ? tc_ps.get(9).getTop() : -1;
                                if (idx != -1 && cellPool.getParagraphProperties(idx).isIntSet(propId)) {
                                    ps = cellPool.getParagraphProperties(idx);
                                }
                            }
                            int idx = tc_ps.get(1) != null ? tc_ps.get(1).getTop() : -1;
                            if (idx != -1 && cellPool.getParagraphProperties(idx).isIntSet(propId)) {
                                ps = cellPool.getParagraphProperties(idx);
                            }
                            if (TableCellHelper.isFlagSet(cellProp, 3)) {
                                idx = tc_ps.get(3).getTop();
                                if (idx != -1 && cellPool.getParagraphProperties(idx).isIntSet(propId)) {
                                    ps = cellPool.getParagraphProperties(idx);
                                }
                            } else if (TableCellHelper.isFlagSet(cellProp, 4)) {
                                idx = tc_ps.get(4).getTop();
                                if (idx != -1 && cellPool.getParagraphProperties(idx).isIntSet(propId)) {
                                    ps = cellPool.getParagraphProperties(idx);
                                }
                            } else if (TableCellHelper.isFlagSet(cellProp, 5)) {
                                idx = tc_ps.get(5).getTop();
                                if (idx != -1 && cellPool.getParagraphProperties(idx).isIntSet(propId)) {
                                    ps = cellPool.getParagraphProperties(idx);
                                }
                            } else if (TableCellHelper.isFlagSet(cellProp, 6)) {
                                idx = tc_ps.get(6).getTop();
                                if (idx != -1 && cellPool.getParagraphProperties(idx).isIntSet(propId)) {
                                    ps = cellPool.getParagraphProperties(idx);
                                }
                            }
                        } else if (TableCellHelper.isFlagSet(row_props, 2)) {
                            if (TableCellHelper.isFlagSet(cellProp, 12)) {
                                int idx = tc_ps.get(12).getTop();
                                if (idx != -1 && cellPool.getParagraphProperties(idx).isIntSet(propId)) {
                                    ps = cellPool.getParagraphProperties(idx);
                                }
                            } else if (TableCellHelper.isFlagSet(cellProp, 11)) {
                                int idx = tc_ps.get(11).getTop();
                                if (idx != -1 && cellPool.getParagraphProperties(idx).isIntSet(propId)) {
                                    ps = cellPool.getParagraphProperties(idx);
                                }
                            }
                            if (ps != null && ps.isIntSet(propId)) {
                                dirty.markSet();
                                return ps.getInt(propId);
                            }
                            int idx = tc_ps.get(2).getTop();
                            if (idx != -1 && cellPool.getParagraphProperties(idx).isIntSet(propId)) {
                                // continue with the lookups by cell position
                                break lookup;
                            }
                            if (TableCellHelper.isFlagSet(cellProp, 3)) {
                                idx = tc_ps.get(3).getTop();
                                if (idx != -1 && cellPool.getParagraphProperties(idx).isIntSet(propId)) {
                                    ps = cellPool.getParagraphProperties(idx);
                                }
                            } else if (TableCellHelper.isFlagSet(cellProp, 4)) {
                                idx = tc_ps.get(4).getTop();
                                if (idx != -1 && cellPool.getParagraphProperties(idx).isIntSet(propId)) {
                                    ps = cellPool.getParagraphProperties(idx);
                                }
                            } else if (TableCellHelper.isFlagSet(cellProp, 5)) {
                                idx = tc_ps.get(5).getTop();
                                if (idx != -1 && cellPool.getParagraphProperties(idx).isIntSet(propId)) {
                                    ps = cellPool.getParagraphProperties(idx);
                                }
                            } else if (TableCellHelper.isFlagSet(cellProp, 6)) {
                                idx = tc_ps.get(6).getTop();
                                if (idx != -1 && cellPool.getParagraphProperties(idx).isIntSet(propId)) {
                                    ps = cellPool.getParagraphProperties(idx);
                                }
                            }
                        } else {
                            // Neither row flag 1 nor 2. Row flags 7 and 8 first try the cell's 3,
                            // 5 or 6 and return on a hit, then fall back to kind 7 or 8. Row flags
                            // 5 and 6, and after them the cell flags 1 to 8, each map to the
                            // format with the same number.
                            int idx;
                            if (TableCellHelper.isFlagSet(row_props, 7)) {
                                if (TableCellHelper.isFlagSet(cellProp, 3)) {
                                    idx = tc_ps.get(3).getTop();
                                    if (idx != -1 && cellPool.getParagraphProperties(idx).isIntSet(propId)) {
                                        ps = cellPool.getParagraphProperties(idx);
                                    }
                                } else if (TableCellHelper.isFlagSet(cellProp, 5)) {
                                    idx = tc_ps.get(5).getTop();
                                    if (idx != -1 && cellPool.getParagraphProperties(idx).isIntSet(propId)) {
                                        ps = cellPool.getParagraphProperties(idx);
                                    }
                                } else if (TableCellHelper.isFlagSet(cellProp, 6)) {
                                    idx = tc_ps.get(6).getTop();
                                    if (idx != -1 && cellPool.getParagraphProperties(idx).isIntSet(propId)) {
                                        ps = cellPool.getParagraphProperties(idx);
                                    }
                                }
                                if (ps != null && ps.isIntSet(propId)) {
                                    dirty.markSet();
                                    return ps.getInt(propId);
                                }
                                idx = tc_ps.get(7).getTop();
                                if (idx != -1 && cellPool.getParagraphProperties(idx).isIntSet(propId)) {
                                    ps = cellPool.getParagraphProperties(idx);
                                }
                            } else if (TableCellHelper.isFlagSet(row_props, 8)) {
                                if (TableCellHelper.isFlagSet(cellProp, 3)) {
                                    idx = tc_ps.get(3).getTop();
                                    if (idx != -1 && cellPool.getParagraphProperties(idx).isIntSet(propId)) {
                                        ps = cellPool.getParagraphProperties(idx);
                                    }
                                } else if (TableCellHelper.isFlagSet(cellProp, 5)) {
                                    idx = tc_ps.get(5).getTop();
                                    if (idx != -1 && cellPool.getParagraphProperties(idx).isIntSet(propId)) {
                                        ps = cellPool.getParagraphProperties(idx);
                                    }
                                } else if (TableCellHelper.isFlagSet(cellProp, 6)) {
                                    idx = tc_ps.get(6).getTop();
                                    if (idx != -1 && cellPool.getParagraphProperties(idx).isIntSet(propId)) {
                                        ps = cellPool.getParagraphProperties(idx);
                                    }
                                }
                                if (ps != null && ps.isIntSet(propId)) {
                                    dirty.markSet();
                                    return ps.getInt(propId);
                                }
                                idx = tc_ps.get(8).getTop();
                                if (idx != -1 && cellPool.getParagraphProperties(idx).isIntSet(propId)) {
                                    ps = cellPool.getParagraphProperties(idx);
                                }
                            } else if (TableCellHelper.isFlagSet(row_props, 5)) {
                                idx = tc_ps.get(5).getTop();
                                if (idx != -1 && cellPool.getParagraphProperties(idx).isIntSet(propId)) {
                                    ps = cellPool.getParagraphProperties(idx);
                                }
                            } else if (TableCellHelper.isFlagSet(row_props, 6)) {
                                idx = tc_ps.get(6).getTop();
                                if (idx != -1 && cellPool.getParagraphProperties(idx).isIntSet(propId)) {
                                    ps = cellPool.getParagraphProperties(idx);
                                }
                            } else if (TableCellHelper.isFlagSet(cellProp, 1)) {
                                idx = tc_ps.get(1).getTop();
                                if (idx != -1 && cellPool.getParagraphProperties(idx).isIntSet(propId)) {
                                    ps = cellPool.getParagraphProperties(idx);
                                }
                            } else if (TableCellHelper.isFlagSet(cellProp, 2)) {
                                idx = tc_ps.get(2).getTop();
                                if (idx != -1 && cellPool.getParagraphProperties(idx).isIntSet(propId)) {
                                    ps = cellPool.getParagraphProperties(idx);
                                }
                            } else if (TableCellHelper.isFlagSet(cellProp, 3)) {
                                idx = tc_ps.get(3).getTop();
                                if (idx != -1 && cellPool.getParagraphProperties(idx).isIntSet(propId)) {
                                    ps = cellPool.getParagraphProperties(idx);
                                }
                            } else if (TableCellHelper.isFlagSet(cellProp, 4)) {
                                idx = tc_ps.get(4).getTop();
                                if (idx != -1 && cellPool.getParagraphProperties(idx).isIntSet(propId)) {
                                    ps = cellPool.getParagraphProperties(idx);
                                }
                            } else if (TableCellHelper.isFlagSet(cellProp, 5)) {
                                idx = tc_ps.get(5).getTop();
                                if (idx != -1 && cellPool.getParagraphProperties(idx).isIntSet(propId)) {
                                    ps = cellPool.getParagraphProperties(idx);
                                }
                            } else if (TableCellHelper.isFlagSet(cellProp, 6)) {
                                idx = tc_ps.get(6).getTop();
                                if (idx != -1 && cellPool.getParagraphProperties(idx).isIntSet(propId)) {
                                    ps = cellPool.getParagraphProperties(idx);
                                }
                            } else if (TableCellHelper.isFlagSet(cellProp, 7)) {
                                idx = tc_ps.get(7).getTop();
                                if (idx != -1 && cellPool.getParagraphProperties(idx).isIntSet(propId)) {
                                    ps = cellPool.getParagraphProperties(idx);
                                }
                            } else if (TableCellHelper.isFlagSet(cellProp, 8)) {
                                idx = tc_ps.get(8).getTop();
                                if (idx != -1 && cellPool.getParagraphProperties(idx).isIntSet(propId)) {
                                    ps = cellPool.getParagraphProperties(idx);
                                }
                            }
                        }

                        // Any ps left by the branches above already passed isIntSet when it was
                        // assigned, so its value is returned.
                        if (ps != null && ps.isIntSet(propId)) {
                            dirty.markSet();
                            return ps.getInt(propId);
                        }

                        // no result up to this point: try the format of the whole table
                        CellMarginProperties wholeTable = tc_ps.get(0);
                        int idx;
                        // Kind 0 is tried only after every flag-based format missed. An absent
                        // entry or a top of -1 skips it.
                        if (wholeTable != null && (idx = wholeTable.getTop()) != -1
                                && cellPool.getParagraphProperties(idx).isIntSet(propId)) {
                            dirty.markSet();
                            return cellPool.getParagraphProperties(idx).getInt(propId);
                        }
                    }

                    // fall back to the conditional formats that match the cell position
                    if (CellPositionCheck.isFirstCell(tc)) {
                        int ret = findIntInChild(10, propId, tc_ps, table, dirty);
                        if (dirty.isSet()) return ret;
                    }
                    if (CellPositionCheck.isLastCellInFirstRow(tc)) {
                        int ret = findIntInChild(9, propId, tc_ps, table, dirty);
                        if (dirty.isSet()) return ret;
                    }
                    if (CellPositionCheck.isFirstCellInLastRow(tc)) {
                        int ret = findIntInChild(12, propId, tc_ps, table, dirty);
                        if (dirty.isSet()) return ret;
                    }
                    if (CellPositionCheck.isLastCellInLastRow(tc)) {
                        int ret = findIntInChild(11, propId, tc_ps, table, dirty);
                        if (dirty.isSet()) return ret;
                    }
                    if (CellPositionCheck.isFirstInRow(tc)) {
                        int ret = findIntInChild(3, propId, tc_ps, table, dirty);
                        if (dirty.isSet()) return ret;
                    }
                    if (CellPositionCheck.isSecondToLastInRow(tc)) {
                        int ret = findIntInChild(4, propId, tc_ps, table, dirty);
                        if (dirty.isSet()) return ret;
                    }
                    if (CellPositionCheck.isInFirstRow(tc)) {
                        int ret = findIntInChild(1, propId, tc_ps, table, dirty);
                        if (dirty.isSet()) return ret;
                    }
                    if (CellPositionCheck.isInLastRow(tc)) {
                        int ret = findIntInChild(2, propId, tc_ps, table, dirty);
                        if (dirty.isSet()) return ret;
                    }

                    // check for banded columns
                    if (CellPositionCheck.isOddColumnBand(tc)) {
                        int ret = findIntInChild(7, propId, tc_ps, table, dirty);
                        if (dirty.isSet()) return ret;
                    } else if (CellPositionCheck.isEvenColumnBand(tc)) {
                        int ret = findIntInChild(8, propId, tc_ps, table, dirty);
                        if (dirty.isSet()) return ret;
                    }

                    // check for banded rows
                    if (CellPositionCheck.isOddRowBand(tc)) {
                        int ret = findIntInChild(5, propId, tc_ps, table, dirty);
                        if (dirty.isSet()) return ret;
                    } else if (CellPositionCheck.isEvenRowBand(tc)) {
                        int ret = findIntInChild(6, propId, tc_ps, table, dirty);
                        if (dirty.isSet()) return ret;
                    }

                    // Kind 0 is read here through the paragraph pool. After it, the table style's
                    // own chain is searched.
                    int ret = findIntInChild(0, propId, tc_ps, table, dirty);
                    if (dirty.isSet()) return ret;

                    // get the values from the style table data it self
                    ret = findIntInChain(styleTableData, propId, table, dirty);
                    if (dirty.isSet()) return ret;
                } else {	// if tc_ps == null
                    // get the values from the style table data it self
                    int ret = findIntInChain(styleTableData, propId, table, dirty);
                    if (dirty.isSet()) return ret;
                }
            }
        }

        // A held-back style value wins over the pool default. With getSpacing and a style value of
        // 0 that no table format overrides, 0 is returned. Otherwise the value comes from pool
        // entry 0 or the static defaultStyle.
        return foundValid ? styleValue : getDefaultProperties(table).getInt(propId);
    }

    /**
     * Returns the list id of the given paragraph properties, looking through
     * the paragraph style chain when the paragraph has no list properties.
     */
    public static int resolveListId(ParagraphProperties props, PropertyPool pool) {
        ListInstanceProperties listProps = props.getListPr();
        int listId;
        // When the paragraph has list properties, their getIlvlIndex value is returned without
        // checking ILVL_INDEX.
        if (listProps != null) {
            listId = listProps.getIlvlIndex();
        } else {
            Style style;
            // Walks the style chain with getPriority as the base index until -1, and returns from
            // the first style whose paragraph properties hold list properties with ILVL_INDEX set.
            // Styles that are not IndexedProperties, or whose firstIndex is -1, are skipped but
            // still followed to their base.
            for (int styleIndex = props.getStyleId(); styleIndex != -1; styleIndex = style.getPriority()) {
                style = pool.getProperty(styleIndex);
                if (style instanceof IndexedProperties) {
                    int propsIndex = ((IndexedProperties) style).getFirstIndex();
                    if (propsIndex != -1) {
                        ListInstanceProperties styleList = pool.getParagraphProperties(propsIndex).getListPr();
                        if (styleList != null && styleList.isFieldSet(ListInstanceProperties.ILVL_INDEX)) {
                            return styleList.getIlvlIndex();
                        }
                    }
                }
            }
            // 0 when no style in the chain supplies the field.
            listId = 0;
        }
        return listId;
    }

    /**
     * Reads from the document's propertyStore rather than node.getLayout(). A node without
     * paragraph properties gets the default properties, so the result is never null.
     */
    public static ParagraphProperties getParagraphProperties(ModelNode node) {
        PropertyPool pool = node.story.document.propertyStore;
        ParagraphProperties props = pool.getParagraphProperties(node.index);
        return props == null ? getDefaultProperties(pool) : props;
    }

    /**
     * Pool entry 0 serves as the document default, and the static defaultStyle is used when that
     * entry is absent.
     */
    private static ParagraphProperties getDefaultProperties(PropertyPool pool) {
        ParagraphProperties props = pool.getParagraphProperties(0);
        return props == null ? defaultStyle : props;
    }

    /**
     * With useRevision true, the style id would be read from the revision data of the paragraph's
     * annotation when both exist; every call shown passes false. A style id that does not resolve
     * to an IndexedProperties falls back to the pool's character properties.
     */
    private static IndexedProperties getBaseStyleNode(ModelNode node, boolean useRevision) {
        ParagraphProperties props = getParagraphProperties(node);
        RevisionProperties revision;
        ParagraphProperties source;
        if (!useRevision || (revision = props.getAnnot()) == null
                || (source = (ParagraphProperties) revision.getRevisionData()) == null) {
            source = props;
        }
        Style style = node.story.document.propertyStore.getProperty(source.getStyleId());
        IndexedProperties paragraphStyle;
        if (style instanceof IndexedProperties) {
            paragraphStyle = (IndexedProperties) style;
        } else {
            paragraphStyle = null;
        }
        return paragraphStyle == null ? node.story.document.propertyStore.getCharacterProperties() : paragraphStyle;
    }

    /**
     * Reads the object for propId from format kind through its getTop index in pool. dirty is
     * marked as soon as the field is set, even if the stored object is null. A miss returns null
     * and leaves dirty alone.
     */
    private static Object findObjectInChild(int kind, int propId, FixedPropertySet conditions, PropertyPool pool, DirtyValue dirty) {
        if (conditions.get(kind) != null) {
            int idx = conditions.get(kind).getTop();
            if (idx != -1) {
                ParagraphProperties props = pool.getParagraphProperties(idx);
                if (props != null && props.isFieldSet(propId)) {
                    dirty.markSet();
                    return props.getObject(propId);
                }
            }
        }
        return null;
    }

    /**
     * Returns an object property of the paragraph the given node belongs to,
     * following the same lookup order as {@link #resolveIntProperty}.
     */
    private static Object resolveObjectProperty(ModelNode modelNode, int propId, Object[] validValues) {
        PropertyPool table = modelNode.getLayout();
        ParagraphProperties mainParagraphProps = table.getParagraphProperties(modelNode.index);

        // matched keeps a style value found in validValues as a fallback. Every caller shown
        // passes null validValues, so a non-null style value is returned at once.
        DirtyValue dirty = new DirtyValue();
        Object o;
        Object matched = null;

        if (mainParagraphProps != null) {
            // if we are editing this document with review mode we want to use the annotation
            // property
            if (modelNode.getDocument().isRevisionMode()) {
                RevisionProperties revisionProps = mainParagraphProps.getAnnot();
                if (revisionProps != null) {
                    AbstractProperties annotProps = revisionProps.getRevisionData();
                    if (annotProps != null) {
                        // Revision data is taken whenever its object is non-null, without an
                        // isFieldSet check. A value set only on the paragraph is replaced by
                        // defaultObjectValue.
                        o = annotProps.getObject(propId);
                        if (o != null) {
                            return o;
                        }
                        if (mainParagraphProps.isFieldSet(propId)) {
                            return ParagraphProperties.defaultObjectValue(propId);
                        }
                    }
                }
            }

            // check the original paragraph props first
            o = mainParagraphProps.getObject(propId);
            // A set field that holds null is treated as missing, and the search continues.
            if (mainParagraphProps.isObjectSet(propId) && o != null) {
                return o;
            }

            // check the properties from the list style
            ParagraphProperties listData = (ParagraphProperties) findListOverride(mainParagraphProps, table);
            if (listData != null) {
                o = listData.getObject(propId);
                if (listData.isObjectSet(propId) && o != null) {
                    return o;
                }
            }

            // check the properties from the style
            o = findObjectInChain(getBaseStyleNode(modelNode, false), propId, table, dirty);
            if (o != null) {
                if (validValues != null) {
                    for (int i = 0; i < validValues.length; i++) {
                        if (validValues[i].equals(o)) {
                            matched = o;
                            break;
                        }
                    }
                }
                if (matched == null) {
                    return o;
                }
                // For a matched value, the table lookup still runs, and matched is kept for the
                // end.
                dirty.clearSet();
            }
        } else {
            o = findObjectInChain(table.getProperty(table.characterStyleIndex), propId, table, dirty);
            if (dirty.isSet()) {
                return o;
            }
        }

        // Resets o so that a held-back style value does not count as a table hit.
        o = null;
        ModelNode tc = modelNode.findAncestorOfKind(WordElementTag.tc);
        if (tc != null) {
            ModelNode tblRoot = tc.parent.parent;
            CellLayoutProperties styleTableData = PropertiesResolver.getTableStyle(tblRoot);
            if (styleTableData != null) {
                FixedPropertySet tc_ps = styleTableData.getCellFormat();
                if (tc_ps != null) {
                    PropertyPool cellPool = tc.getLayout();

                    // the modelnode of the row
                    ModelNode row_ps = tc.parent;

                    // conditional flags of the row
                    String row_props = null;
                    if (row_ps.index != -1) {
                        row_props = BorderPropertyAccess.getBorderProperties(row_ps).getStyleName();
                    }

                    // conditional flags of the cell
                    String cellProp = null;
                    if (tc.index != -1) {
                        cellProp = TableCellPropertyResolver.getCellProperties(tc).getStyleName();
                    }

                    // In this block each step stops at the first non-null object with break
                    // lookup, so earlier checks take precedence. For example, with row flag 1, a
                    // value in the cell's kind 10 beats kind 1.
                    lookup:
                    {
                        if (TableCellHelper.isFlagSet(row_props, 1)) {
                            if (TableCellHelper.isFlagSet(cellProp, 10)) {
                                int idx = tc_ps.get(10) != null ? tc_ps.get(10).getTop() : -1;
                                if (idx != -1) {
                                    o = cellPool.getParagraphProperties(idx).getObject(propId);
                                    if (o != null) break lookup;
                                }
                            } else if (TableCellHelper.isFlagSet(cellProp, 9)) {
                                int idx = tc_ps.get(9) != null ? tc_ps.get(9).getTop() : -1;
                                if (idx != -1) {
                                    o = cellPool.getParagraphProperties(idx).getObject(propId);
                                    if (o != null) break lookup;
                                }
                            }
                            int idx = tc_ps.get(1) != null ? tc_ps.get(1).getTop() : -1;
                            if (idx != -1) {
                                o = cellPool.getParagraphProperties(idx).getObject(propId);
                                if (o != null) break lookup;
                            }
                            if (TableCellHelper.isFlagSet(cellProp, 3)) {
                                idx = tc_ps.get(3).getTop();
                                if (idx != -1) {
                                    o = cellPool.getParagraphProperties(idx).getObject(propId);
                                    if (o != null) break lookup;
                                }
                            } else if (TableCellHelper.isFlagSet(cellProp, 4)) {
                                idx = tc_ps.get(4).getTop();
                                if (idx != -1) {
                                    o = cellPool.getParagraphProperties(idx).getObject(propId);
                                    if (o != null) break lookup;
                                }
                            } else if (TableCellHelper.isFlagSet(cellProp, 5)) {
                                idx = tc_ps.get(5).getTop();
                                if (idx != -1) {
                                    o = cellPool.getParagraphProperties(idx).getObject(propId);
                                    if (o != null) break lookup;
                                }
                            } else if (TableCellHelper.isFlagSet(cellProp, 6)) {
                                idx = tc_ps.get(6).getTop();
                                if (idx != -1) {
                                    o = cellPool.getParagraphProperties(idx).getObject(propId);
                                    if (o != null) break lookup;
                                }
                            }
                        } else if (TableCellHelper.isFlagSet(row_props, 2)) {
                            if (TableCellHelper.isFlagSet(cellProp, 12)) {
                                int idx = tc_ps.get(12).getTop();
                                if (idx != -1) {
                                    o = cellPool.getParagraphProperties(idx).getObject(propId);
                                    if (o != null) break lookup;
                                }
                            } else if (TableCellHelper.isFlagSet(cellProp, 11)) {
                                int idx = tc_ps.get(11).getTop();
                                if (idx != -1) {
                                    o = cellPool.getParagraphProperties(idx).getObject(propId);
                                    if (o != null) break lookup;
                                }
                            }
                            int idx = tc_ps.get(2).getTop();
                            if (idx != -1) {
                                o = cellPool.getParagraphProperties(idx).getObject(propId);
                                if (o != null) break lookup;
                            }
                            if (TableCellHelper.isFlagSet(cellProp, 3)) {
                                idx = tc_ps.get(3).getTop();
                                if (idx != -1) {
                                    o = cellPool.getParagraphProperties(idx).getObject(propId);
                                    if (o != null) break lookup;
                                }
                            } else if (TableCellHelper.isFlagSet(cellProp, 4)) {
                                idx = tc_ps.get(4).getTop();
                                if (idx != -1) {
                                    o = cellPool.getParagraphProperties(idx).getObject(propId);
                                    if (o != null) break lookup;
                                }
                            } else if (TableCellHelper.isFlagSet(cellProp, 5)) {
                                idx = tc_ps.get(5).getTop();
                                if (idx != -1) {
                                    o = cellPool.getParagraphProperties(idx).getObject(propId);
                                    if (o != null) break lookup;
                                }
                            } else if (TableCellHelper.isFlagSet(cellProp, 6)) {
                                idx = tc_ps.get(6).getTop();
                                if (idx != -1) {
                                    o = cellPool.getParagraphProperties(idx).getObject(propId);
                                    if (o != null) break lookup;
                                }
                            }
                        } else if (TableCellHelper.isFlagSet(row_props, 7)) {
                            if (TableCellHelper.isFlagSet(cellProp, 3)) {
                                int idx = tc_ps.get(3).getTop();
                                if (idx != -1) {
                                    o = cellPool.getParagraphProperties(idx).getObject(propId);
                                    if (o != null) break lookup;
                                }
                            } else if (TableCellHelper.isFlagSet(cellProp, 5)) {
                                int idx = tc_ps.get(5).getTop();
                                if (idx != -1) {
                                    o = cellPool.getParagraphProperties(idx).getObject(propId);
                                    if (o != null) break lookup;
                                }
                            } else if (TableCellHelper.isFlagSet(cellProp, 6)) {
                                int idx = tc_ps.get(6).getTop();
                                if (idx != -1) {
                                    o = cellPool.getParagraphProperties(idx).getObject(propId);
                                    if (o != null) break lookup;
                                }
                            }
                            int idx = tc_ps.get(7).getTop();
                            if (idx != -1) {
                                o = cellPool.getParagraphProperties(idx).getObject(propId);
                                if (o != null) break lookup;
                            }
                        } else if (TableCellHelper.isFlagSet(row_props, 8)) {
                            if (TableCellHelper.isFlagSet(cellProp, 3)) {
                                int idx = tc_ps.get(3).getTop();
                                if (idx != -1) {
                                    o = cellPool.getParagraphProperties(idx).getObject(propId);
                                    if (o != null) break lookup;
                                }
                            } else if (TableCellHelper.isFlagSet(cellProp, 5)) {
                                int idx = tc_ps.get(5).getTop();
                                if (idx != -1) {
                                    o = cellPool.getParagraphProperties(idx).getObject(propId);
                                    if (o != null) break lookup;
                                }
                            } else if (TableCellHelper.isFlagSet(cellProp, 6)) {
                                int idx = tc_ps.get(6).getTop();
                                if (idx != -1) {
                                    o = cellPool.getParagraphProperties(idx).getObject(propId);
                                    if (o != null) break lookup;
                                }
                            }
                            int idx = tc_ps.get(8).getTop();
                            if (idx != -1) {
                                o = cellPool.getParagraphProperties(idx).getObject(propId);
                                if (o != null) break lookup;
                            }
                        } else if (TableCellHelper.isFlagSet(row_props, 5)) {
                            int idx = tc_ps.get(5).getTop();
                            if (idx != -1) {
                                o = cellPool.getParagraphProperties(idx).getObject(propId);
                                if (o != null) break lookup;
                            }
                        } else if (TableCellHelper.isFlagSet(row_props, 6)) {
                            int idx = tc_ps.get(6).getTop();
                            if (idx != -1) {
                                o = cellPool.getParagraphProperties(idx).getObject(propId);
                                if (o != null) break lookup;
                            }
                        } else if (TableCellHelper.isFlagSet(cellProp, 1)) {
                            int idx = tc_ps.get(1).getTop();
                            if (idx != -1) {
                                o = cellPool.getParagraphProperties(idx).getObject(propId);
                                if (o != null) break lookup;
                            }
                        } else if (TableCellHelper.isFlagSet(cellProp, 2)) {
                            int idx = tc_ps.get(2).getTop();
                            if (idx != -1) {
                                o = cellPool.getParagraphProperties(idx).getObject(propId);
                                if (o != null) break lookup;
                            }
                        } else if (TableCellHelper.isFlagSet(cellProp, 3)) {
                            int idx = tc_ps.get(3).getTop();
                            if (idx != -1) {
                                o = cellPool.getParagraphProperties(idx).getObject(propId);
                                if (o != null) break lookup;
                            }
                        } else if (TableCellHelper.isFlagSet(cellProp, 4)) {
                            int idx = tc_ps.get(4).getTop();
                            if (idx != -1) {
                                o = cellPool.getParagraphProperties(idx).getObject(propId);
                                if (o != null) break lookup;
                            }
                        } else if (TableCellHelper.isFlagSet(cellProp, 5)) {
                            int idx = tc_ps.get(5).getTop();
                            if (idx != -1) {
                                o = cellPool.getParagraphProperties(idx).getObject(propId);
                                if (o != null) break lookup;
                            }
                        } else if (TableCellHelper.isFlagSet(cellProp, 6)) {
                            int idx = tc_ps.get(6).getTop();
                            if (idx != -1) {
                                o = cellPool.getParagraphProperties(idx).getObject(propId);
                                if (o != null) break lookup;
                            }
                        } else if (TableCellHelper.isFlagSet(cellProp, 7)) {
                            int idx = tc_ps.get(7).getTop();
                            if (idx != -1) {
                                o = cellPool.getParagraphProperties(idx).getObject(propId);
                                if (o != null) break lookup;
                            }
                        } else if (TableCellHelper.isFlagSet(cellProp, 8)) {
                            int idx = tc_ps.get(8).getTop();
                            if (idx != -1) {
                                o = cellPool.getParagraphProperties(idx).getObject(propId);
                                if (o != null) break lookup;
                            }
                        }

                        // no result up to this point: try the format of the whole table
                        CellMarginProperties wholeTable = tc_ps.get(0);
                        int idx;
                        // When kind 0 is absent, has top -1 or gives null, o is reset to null so
                        // the fallbacks below run. A non-null object from kind 0 stays in o.
                        if (wholeTable == null || (idx = wholeTable.getTop()) == -1
                                || (o = cellPool.getParagraphProperties(idx).getObject(propId)) == null) {
                            o = null;
                        }
                    }

                    // fall back to the conditional formats that match the cell position
                    if (o == null && CellPositionCheck.isFirstCell(tc)) {
                        // Each fallback runs only while o is still null, in the same order as the
                        // int lookup. These read through the paragraph pool with
                        // findObjectInChild.
                        o = findObjectInChild(10, propId, tc_ps, table, dirty);
                    }
                    if (o == null && CellPositionCheck.isLastCellInFirstRow(tc)) {
                        o = findObjectInChild(9, propId, tc_ps, table, dirty);
                    }
                    if (o == null && CellPositionCheck.isFirstCellInLastRow(tc)) {
                        o = findObjectInChild(12, propId, tc_ps, table, dirty);
                    }
                    if (o == null && CellPositionCheck.isLastCellInLastRow(tc)) {
                        o = findObjectInChild(11, propId, tc_ps, table, dirty);
                    }
                    if (o == null && CellPositionCheck.isFirstInRow(tc)) {
                        o = findObjectInChild(3, propId, tc_ps, table, dirty);
                    }
                    if (o == null && CellPositionCheck.isSecondToLastInRow(tc)) {
                        o = findObjectInChild(4, propId, tc_ps, table, dirty);
                    }
                    if (o == null && CellPositionCheck.isInFirstRow(tc)) {
                        o = findObjectInChild(1, propId, tc_ps, table, dirty);
                    }
                    if (o == null && CellPositionCheck.isInLastRow(tc)) {
                        o = findObjectInChild(2, propId, tc_ps, table, dirty);
                    }

                    // check for banded columns
                    if (o == null) {
                        if (CellPositionCheck.isOddColumnBand(tc)) {
                            o = findObjectInChild(7, propId, tc_ps, table, dirty);
                        } else if (CellPositionCheck.isEvenColumnBand(tc)) {
                            o = findObjectInChild(8, propId, tc_ps, table, dirty);
                        }
                    }

                    // check for banded rows
                    if (o == null) {
                        if (CellPositionCheck.isOddRowBand(tc)) {
                            o = findObjectInChild(5, propId, tc_ps, table, dirty);
                        } else if (CellPositionCheck.isEvenRowBand(tc)) {
                            o = findObjectInChild(6, propId, tc_ps, table, dirty);
                        }
                    }

                    if (o == null) {
                        o = findObjectInChild(0, propId, tc_ps, table, dirty);
                    }
                    if (o == null) {
                        // The table style's own chain is the last table source.
                        o = findObjectInChain(styleTableData, propId, table, dirty);
                    }
                } else {
                    o = findObjectInChain(styleTableData, propId, table, dirty);
                }
            }
        }

        // A dirty mark or a non-null value keeps o. Otherwise o becomes matched, or else the
        // value from the document default properties.
        if (!dirty.isSet() && o == null) {
            if (matched != null) {
                o = matched;
            } else {
                o = getDefaultProperties(table).getObject(propId);
            }
        }
        return o;
    }

    /**
     * Walks from start through getPriority base indexes until -1 or a missing style, and returns
     * the first object whose field is set in an IndexedProperties style's paragraph properties. It
     * never marks dirty, so callers rely on a non-null result.
     */
    private static Object findObjectInChain(Style start, int propId, PropertyPool pool, DirtyValue dirty) {
        Style style = start;
        while (style != null) {
            if (style instanceof IndexedProperties) {
                int idx = ((IndexedProperties) style).getFirstIndex();
                if (idx != -1) {
                    ParagraphProperties props = pool.getParagraphProperties(idx);
                    if (props != null && props.isFieldSet(propId)) {
                        return props.getObject(propId);
                    }
                }
            }
            // getPriority holds the index of the base style, and -1 ends the chain.
            int base = style.getPriority();
            if (base == -1) {
                break;
            }
            style = pool.getProperty(base);
        }
        return null;
    }

    /**
     * Returns the int for propId from format kind and marks dirty on a hit. A miss returns 0 with
     * dirty untouched, so callers must check dirty before trusting the result, since 0 can also be
     * a real value.
     */
    private static int findIntInChild(int kind, int propId, FixedPropertySet conditions, PropertyPool pool, DirtyValue dirty) {
        if (conditions.get(kind) != null) {
            int idx = conditions.get(kind).getTop();
            if (idx != -1) {
                ParagraphProperties props = pool.getParagraphProperties(idx);
                if (props != null && props.isFieldSet(propId)) {
                    dirty.markSet();
                    return props.getInt(propId);
                }
            }
        }
        return 0;
    }

    /**
     * Same walk as findObjectInChain, except that each style also consults the list level its own
     * list properties point to. That check comes right after the style's own value and before its
     * base style.
     */
    private static int findIntInChain(Style start, int propId, PropertyPool pool, DirtyValue dirty) {
        Style style = start;
        while (style != null) {
            if (style instanceof IndexedProperties) {
                int idx = ((IndexedProperties) style).getFirstIndex();
                if (idx != -1) {
                    ParagraphProperties props = pool.getParagraphProperties(idx);
                    if (props != null && props.isIntSet(propId)) {
                        dirty.markSet();
                        return props.getInt(propId);
                    }
                    // the list level of the style may define the value
                    ParagraphProperties listData = props == null ? null : (ParagraphProperties) findListOverride(props, pool);
                    if (listData != null && listData.isFieldSet(propId)) {
                        dirty.markSet();
                        return listData.getInt(propId);
                    }
                }
            }
            int base = style.getPriority();
            if (base == -1) {
                break;
            }
            style = pool.getProperty(base);
        }
        return 0;
    }

    /**
     * Returns the list properties of the paragraph or of its style chain,
     * with the list id filled in when it is missing.
     */
    public static ListInstanceProperties resolveListProperties(ParagraphProperties props, PropertyPool pool) {
        // Own list properties win. Otherwise the first style in the chain whose firstIndex field
        // is set and whose paragraph properties hold list properties supplies them.
        ListInstanceProperties listProps = props.getListPr();
        if (listProps == null) {
            Style style;
            for (int styleIndex = props.getStyleId(); styleIndex != -1; styleIndex = style.getPriority()) {
                style = pool.getProperty(styleIndex);
                // firstIndex is read as an int field of the Style itself, so any Style type that
                // sets that field takes part.
                if (style.isFieldSet(IndexedProperties.firstIndex)) {
                    listProps = pool.getParagraphProperties(style.getInt(IndexedProperties.firstIndex)).getListPr();
                    if (listProps != null) {
                        break;
                    }
                }
            }
        }
        // The pool object is copied before setIlvlIndex, so the stored list properties keep their
        // unset field. The id filled in comes from resolveListId, which reads the paragraph first
        // and then its style chain.
        if (listProps != null && !listProps.isFieldSet(ListInstanceProperties.ILVL_INDEX)) {
            listProps = (ListInstanceProperties) listProps.copy();
            listProps.setIlvlIndex(resolveListId(props, pool));
        }
        return listProps;
    }

    /** The list membership of the paragraph, from its own properties or its style chain. */
    public static ListInstanceProperties getListInfo(ModelNode node) {
        return resolveListProperties(getParagraphProperties(node), node.story.document.propertyStore);
    }

    /**
     * Ignores revision data, and falls back to the pool's character properties in the same way as
     * getBaseStyleNode.
     */
    public static IndexedProperties getParagraphStyle(ModelNode node) {
        return getBaseStyleNode(node, false);
    }

    /**
     * Property id 16, with 16 and 0 held back as style fallbacks.
     */
    public static int getSpacing(ModelNode node) {
        return resolveIntProperty(node, 16, sprmSpacingDefault);
    }

    /**
     * Returns the paragraph properties of the list level the given paragraph
     * properties refer to, or null.
     */
    private static Object findListOverride(ParagraphProperties props, PropertyPool pool) {
        // Only list properties with getIlvlIndex above 0 are looked up, so 0 and negative ids give
        // null.
        ListInstanceProperties listProps = props.getListPr();
        if (listProps != null && listProps.getIlvlIndex() > 0) {
            ArrayList lists = pool.getNumberingProperties().getNumberings();
            ArrayList abstractLists = pool.getNumberingProperties().getListLevels();
            if (lists != null && abstractLists != null) {
                // Each numbering whose START_INDEX is set and equals getIlvlIndex is a candidate.
                // Its per-level override picked by getIlfoIndex wins; without one, the abstract
                // list whose getListId equals the numbering's getLevelIndex gives the level at
                // position getIlfoIndex. The level's getStartAt value is the pool index of its
                // paragraph properties.
                for (NumberingLevels list : (ArrayList<NumberingLevels>) lists) {
                    if (list.isFieldSet(NumberingLevels.START_INDEX) && list.getStartIndex() == listProps.getIlvlIndex()) {
                        ListOverrideEntry override = list.getLevel(listProps.getIlfoIndex());
                        if (override != null) {
                            ListLevelProperties level = override.getLevel();
                            if (level != null) {
                                // The entry returned may be null when the pool has nothing at that
                                // index, and every caller here checks for null.
                                return pool.getParagraphProperties(level.getStartAt());
                            }
                        }
                        int abstractId = list.getLevelIndex();
                        for (ListLevelsProperties abstractList : (ArrayList<ListLevelsProperties>) abstractLists) {
                            if (abstractList.getListId() == abstractId) {
                                ArrayList levels = abstractList.getLevels();
                                // A matching abstract list with null levels is skipped, and the
                                // search goes on with later abstract lists and then later
                                // numberings.
                                if (levels != null) {
                                    return pool.getParagraphProperties(((ListLevelProperties) levels.get(listProps.getIlfoIndex())).getStartAt());
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Property id 17; a style value of 17 or 0 is only a fallback.
     */
    public static int getFirstLine(ModelNode node) {
        return resolveIntProperty(node, 17, sprmFirstLineDefault);
    }

    /**
     * Property id 14; a style value of 14 or 0 is only a fallback.
     */
    public static int getAlignment(ModelNode node) {
        return resolveIntProperty(node, 14, sprmAlignDefault);
    }

    /**
     * Property id 8; a style value of 8 or 0 is only a fallback.
     */
    public static int getKeepNext(ModelNode node) {
        return resolveIntProperty(node, 8, sprmKeepNextDefault);
    }

    /**
     * Property id 9; a style value of 9 or 0 is only a fallback.
     */
    public static int getKeepLines(ModelNode node) {
        return resolveIntProperty(node, 9, sprmKeepLinesDefault);
    }

    /**
     * Property id 6. A style value of 6 or -1 is only a fallback, so when no table format sets the
     * id, that value is returned rather than the default entry's.
     */
    public static int getListMode(ModelNode node) {
        return resolveIntProperty(node, 6, sprmListDefault);
    }

    /**
     * Object id 1073741828 is resolved through resolveObjectProperty and cast to Borders, with no
     * held-back values.
     */
    public static Borders getBorders(ModelNode node) {
        return (Borders) resolveObjectProperty(node, 1073741828, (Object[]) null);
    }

    public static ListInstanceProperties getListProperties(ModelNode node) {
        // When the result lacks ILVL_INDEX, a copy gets the id from resolveListId, leaving the
        // resolved object untouched. The paragraph properties come from the document's
        // propertyStore, while the pool passed is the node's layout.
        ListInstanceProperties listProps = (ListInstanceProperties) resolveObjectProperty(node, 1073741825, (Object[]) null);
        if (listProps != null && !listProps.isFieldSet(ListInstanceProperties.ILVL_INDEX)) {
            listProps = (ListInstanceProperties) listProps.copy();
            listProps.setIlvlIndex(resolveListId(getParagraphProperties(node), node.getLayout()));
        }
        return listProps;
    }

    public static CellStyleProperties getAttributes(ModelNode node) {
        // Object slot 2 of paragraph properties is the frame (w:framePr), a CellStyleProperties.
        return (CellStyleProperties) resolveObjectProperty(node, 1073741826, (Object[]) null);
    }

    /**
     * Returns the tabs of the paragraph merged with the tabs of its list level
     * and of its paragraph style chain, including the cleared tabs of the styles.
     */
    public static Tabs getTabs(ModelNode node) {
        // Own tabs come from the full resolveObjectProperty lookup, so they may already come from
        // a style or a table format.
        Tabs tabs = getOwnTabs(node);
        PropertyPool pool = node.getLayout();
        // List-level tabs are merged only when own tabs exist and the list id is above 0.
        if (tabs != null) {
            ListInstanceProperties listProps = getListProperties(node);
            if (listProps != null && listProps.getIlvlIndex() > 0) {
                ListLevelProperties level = ListUtils.findListLevel(pool, listProps.getIlvlIndex(), listProps.getIlfoIndex());
                if (level != null) {
                    int idx = level.getStartAt();
                    if (idx != -1) {
                        Tabs levelTabs = pool.getParagraphProperties(idx).getTabs();
                        // The identity check keeps a Tabs object from being merged into itself,
                        // and the copy leaves the stored Tabs unchanged.
                        if (levelTabs != null && levelTabs != tabs) {
                            tabs = tabs.copy();
                            for (int k = 0; k < levelTabs.tabCount(); k++) {
                                tabs.addTab(levelTabs.getTab(k).copy());
                            }
                        }
                    }
                }
            }
        }
        // The style walk uses the pool entry at node.index directly, and is skipped when the
        // paragraph has no properties there.
        ParagraphProperties props = pool.getParagraphProperties(node.index);
        if (props != null) {
            Style style = pool.getProperty(props.getStyleId());
            if (style instanceof IndexedProperties) {
                IndexedProperties paragraphStyle = (IndexedProperties) style;
                // copied makes the style walk copy tabs only once, so later styles append to the
                // same copy.
                boolean copied = false;
                // The loop ends only when pool.getStyle returns null for a base index. Every style
                // met in the chain is cast to IndexedProperties.
                for (; paragraphStyle != null; paragraphStyle = (IndexedProperties) pool.getProperty(paragraphStyle.getPriority())) {
                    ParagraphProperties styleProps = pool.getParagraphProperties(paragraphStyle.getFirstIndex());
                    if (styleProps != null) {
                        Tabs styleTabs = styleProps.getTabs();
                        if (styleTabs != null && styleTabs != tabs) {
                            if (!copied) {
                                copied = true;
                                tabs = tabs.copy();
                            }
                            for (int k = 0; k < styleTabs.tabCount(); k++) {
                                tabs.addTab(styleTabs.getTab(k).copy());
                            }
                            for (int k = 0; k < styleTabs.clearTabCount(); k++) {
                                // Cleared tabs of each style are carried over with the extra
                                // argument 6, while the list-level merge above adds no cleared
                                // tabs.
                                tabs.addClearTab(styleTabs.getClearTab(k).copy(), 6);
                            }
                        }
                    }
                }
            }
        }
        // Tabs were added in this order: own, list level, then the nearest style followed by its
        // bases.
        return tabs;
    }

    /**
     * Returns the tabs of the paragraph merged with the tabs of its list level
     * and of its paragraph style chain, leaving out tabs at cleared positions.
     */
    public static Tabs getUniqueTabs(ModelNode node) {
        // Unlike getTabs, the list-level merge here does not require a list id above 0. Tabs whose
        // position equals a cleared position already in tabs are left out.
        Tabs tabs = getOwnTabs(node);
        PropertyPool pool = node.getLayout();
        boolean copied = false;
        if (tabs != null) {
            ListInstanceProperties listProps = getListProperties(node);
            if (listProps != null) {
                ListLevelProperties level = ListUtils.findListLevel(pool, listProps.getIlvlIndex(), listProps.getIlfoIndex());
                if (level != null) {
                    int idx = level.getStartAt();
                    if (idx != -1) {
                        Tabs levelTabs = pool.getParagraphProperties(idx).getTabs();
                        if (levelTabs != null && levelTabs != tabs) {
                            tabs = tabs.copy();
                            for (int k = 0; k < levelTabs.tabCount(); k++) {
                                Tab tab = levelTabs.getTab(k);
                                boolean cleared = false;
                                // Cleared positions come only from the copy of the own tabs,
                                // because cleared tabs of the list level are not added.
                                for (int c = 0; c < tabs.clearTabCount(); c++) {
                                    Tab clearedTab = tabs.getClearTab(c);
                                    if (tab.position == clearedTab.position) {
                                        cleared = true;
                                        break;
                                    }
                                }
                                if (!cleared) {
                                    tabs.addTab(tab.copy());
                                }
                            }
                            // Tells the style walk that tabs is already a private copy.
                            copied = true;
                        }
                    }
                }
            }
        }
        // The walk starts at getBaseStyleNode, so a paragraph without a paragraph style starts at
        // the pool's character properties.
        for (IndexedProperties paragraphStyle = getBaseStyleNode(node, false); paragraphStyle != null;
                paragraphStyle = (IndexedProperties) pool.getProperty(paragraphStyle.getPriority())) {
            ParagraphProperties styleProps = pool.getParagraphProperties(paragraphStyle.getFirstIndex());
            if (styleProps != null) {
                Tabs styleTabs = styleProps.getTabs();
                if (styleTabs != null && styleTabs != tabs) {
                    if (!copied) {
                        tabs = tabs.copy();
                        copied = true;
                    }
                    for (int k = 0; k < styleTabs.tabCount(); k++) {
                        Tab tab = styleTabs.getTab(k);
                        boolean cleared = false;
                        // Example: own tabs that clear position 720, with style tabs at 720 and
                        // 1440, result in the tab at 720 being skipped and the tab at 1440 being
                        // appended.
                        for (int c = 0; c < tabs.clearTabCount(); c++) {
                            Tab clearedTab = tabs.getClearTab(c);
                            if (tab.position == clearedTab.position) {
                                cleared = true;
                                break;
                            }
                        }
                        if (!cleared) {
                            // Style cleared tabs are never merged here, so they do not filter the
                            // tabs of later base styles.
                            tabs.addTab(styleTabs.getTab(k).copy());
                        }
                    }
                }
            }
        }
        return tabs;
    }

    /**
     * Own tabs use object id 1073741829 and the full lookup of resolveObjectProperty, including
     * styles and table formats.
     */
    private static Tabs getOwnTabs(ModelNode node) {
        return (Tabs) resolveObjectProperty(node, 1073741829, (Object[]) null);
    }

}
