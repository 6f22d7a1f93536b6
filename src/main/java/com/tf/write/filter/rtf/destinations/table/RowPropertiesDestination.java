/*
 * Collects the properties of one table row from control words and values: header and no-split
 * flags, height and its rule, cell spacing, widths before and after the row, a left offset and
 * cell boundary positions. The row properties object and both width objects are created lazily on
 * first use, so a row with no such control words leaves them null. TableDestination reads this
 * state when a row ends, calls finishRow to attach the widths, copies cellBoundaries and cellProps
 * into the finished row, and then calls reset so the next row starts empty.
 */
package com.tf.write.filter.rtf.destinations.table;

import com.tf.write.filter.DebugLog;
import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.filter.xmlmodel.wordml.TableRowProperties;
import com.tf.write.filter.xmlmodel.wordml.WidthAfter;
import com.tf.write.filter.xmlmodel.wordml.WidthBefore;

import java.util.Vector;

public final class RowPropertiesDestination extends AbstractDestination {
    /**
     * Built on first use by getRowProperties; stays null while no row-level control word has set
     * anything, and callers test for that before using it.
     */
    public TableRowProperties cellProps = null;

    private WidthBefore beforeWidth = null;
    private WidthAfter afterWidth = null;

    /**
     * Set by control word 1242; it is the base of adjustOffset and the first entry of
     * cellBoundaries when the row ends.
     */
    int leftOffset = 0;
    /**
     * Set by control word 1239; TableDestination writes it into both the left and the right cell
     * margin when the row has no cell layout properties.
     */
    int rowJustification = 0;

    /**
     * Last cell spacing value seen; when positive it widens adjustOffset by twice its value plus
     * 10.
     */
    private int indentValue = 0;

    private int pendingValue = 0;
    /**
     * Width before the row after any division by 50; TableDestination sets an explicit row indent
     * only while this is still 0.
     */
    int beforeWidthValue = 0;

    /**
     * Filled at row end in order: leftOffset first, then each cell position.
     */
    Vector cellBoundaries = new Vector();

    public RowPropertiesDestination(RTFReader reader) {
        super(reader);
    }


    /**
     * A new Vector is created instead of clearing the old one because TableDestination hands the
     * finished row a reference to cellBoundaries; clearing it would empty that row's boundaries.
     */
    public final void reset() {
        cellProps = null;
        beforeWidth = null;
        afterWidth = null;
        cellBoundaries = new Vector();
        rowJustification = leftOffset = indentValue = pendingValue = beforeWidthValue = 0;
    }


    @Override
    public final boolean handleControl(ControlToken currentToken) {
        boolean handled = true;
        
        switch (currentToken.getControlWord()) {

        // Each flag goes onto the row properties, creating them if needed; an unknown word returns
        // false so the caller can try another handler.
        case 1240:
            getRowProperties().setTblHeader(true);
            break;

        case 1241:
            getRowProperties().setCantSplit(true);
            break;

        default:
            handled = false;
        }

        return handled;
    }


    @Override
    public final boolean handleControlValue(ControlToken currentToken, int value) {
        // Fallback types used when a value is not mapped below: the after type starts at 3 and the
        // before type at 0.
        int afterType = 3;
        int beforeType = 0;
        boolean handled = true;
        switch (currentToken.getControlWord()) {
        // width type after the row
        case 1236:
            // Maps the value to a width type: 0 gives 0, 1 keeps 3, 2 gives 1, 3 gives 2, anything
            // else gives 0. The width object is created here so that a later width value has a
            // type to read.
            if (value != 0) {
                if (value != 1) {
                    if (value == 2) {
                        afterType = 1;
                    } else if (value == 3) {
                        afterType = 2;
                    } else {
                        afterType = 0;
                    }
                }
            } else {
                afterType = 0;
            }

            if (afterWidth == null) {
                afterWidth = new WidthAfter();
            }
            afterWidth.setWidthType(afterType);
            
            break;

        // width type before the row
        case 1237:
            // Same mapping as the after case, except that values above 3 keep the starting type 0.
            if (value != 0) {
                if (value == 1) {
                    beforeType = 3;
                } else if (value == 2) {
                    beforeType = 1;
                } else if (value == 3) {
                    beforeType = 2;
                }
            }

            if (beforeWidth == null) {
                beforeWidth = new WidthBefore();
            }
            beforeWidth.setWidthType(beforeType);
            
            break;

        case 1239:
            rowJustification = value;
            break;

        case 1242:
            leftOffset = value;
            break;

        case 1256:
            // The sign chooses the height rule: 0 stores height 0 with rule 2, a positive value is
            // stored with rule 0, and a negative value is stored as its absolute value with rule
            // 1, so -360 becomes height 360 with rule 1.
            if (value == 0) {
                getRowProperties().setTrHeight(value);
                getRowProperties().setTrHeightRule(2);
            } else if (value > 0) {
                getRowProperties().setTrHeight(value);
                getRowProperties().setTrHeightRule(0);
            } else {
                getRowProperties().setTrHeight(-value);
                getRowProperties().setTrHeightRule(1);
            }
            break;

        case 1258:
            // getRowProperties in the condition creates cellProps, so the direct field uses after
            // it never meet null. Type 2 is set only if no spacing type is known yet, so a type
            // set earlier by 1259 to 1262 wins. The spacing is stored doubled and the raw value
            // kept for adjustOffset: 54 gives spacing 108 and indentValue 54.
            if (getRowProperties().getTblCellSpacingType() == null) {
                cellProps.setTblCellSpacingType(2);
            }
            cellProps.setTblCellSpacing(value * 2);
            indentValue = value;
            break;

        case 1259:
            // Only 0 and 3 change the spacing type, to 0 and 2; any other value leaves it as it
            // is.
            if (value == 0) {
                getRowProperties().setTblCellSpacingType(0);
            } else if (value == 3) {
                getRowProperties().setTblCellSpacingType(2);
            }
            break;

        case 1260:
            // Same handling as control word 1259.
            if (value == 0) {
                getRowProperties().setTblCellSpacingType(0);
            } else if (value == 3) {
                getRowProperties().setTblCellSpacingType(2);
            }
            break;

        case 1261:
            if (value == 0) {
                getRowProperties().setTblCellSpacingType(0);
            } else if (value == 3) {
                getRowProperties().setTblCellSpacingType(2);
            }
            break;

        case 1262:
            if (value == 0) {
                getRowProperties().setTblCellSpacingType(0);
            } else if (value == 3) {
                getRowProperties().setTblCellSpacingType(2);
            }
            break;

        case 1263:
            // Same handling as control word 1258.
            if (getRowProperties().getTblCellSpacingType() == null) {
                cellProps.setTblCellSpacingType(2);
            }
            cellProps.setTblCellSpacing(value * 2);
            indentValue = value;
            break;

        case 1264:
            if (getRowProperties().getTblCellSpacingType() == null) {
                cellProps.setTblCellSpacingType(2);
            }
            cellProps.setTblCellSpacing(value * 2);
            indentValue = value;
            break;

        case 1265:
            if (getRowProperties().getTblCellSpacingType() == null) {
                cellProps.setTblCellSpacingType(2);
            }
            cellProps.setTblCellSpacing(value * 2);
            indentValue = value;
            break;

        case 1267: {
            DebugLog.checkMessage(afterWidth != null ? true : afterType != 0,
                    "wAfter 값이 나오기 전에 단위가 나와야 한다.");
            // Without a prior width type no width is stored. When the type is 1 the value is
            // divided by 50, so 5000 is stored as 100.
            if (afterWidth == null) {
                break;
            }
            int width = afterWidth.getWidthType().intValue() == 1 ? value / 50 : value;
            afterWidth.setWidth(width);
            break;
        }

        case 1268:
            DebugLog.checkMessage(beforeWidth != null ? true : beforeType != 0,
                    "wBefore 값이 나오기 전에 단위가 나와야 한다.");
            // Same division by 50 as the after width; the stored result is also kept in
            // beforeWidthValue.
            if (beforeWidth.getWidthType().intValue() == 1) {
                value /= 50;
            }

            beforeWidth.setWidth(value);
            beforeWidthValue = value;
            break;

        default:
            handled = false;
            break;
        }

        return handled;
    }


    /**
     * Gets the row properties.
     * 
     * @return the RowProperties
     */
    public final TableRowProperties getRowProperties() {
        // The first creation sets jc to 0; later calls return the same object until reset.
        if (cellProps == null) {
            cellProps = new TableRowProperties();
            cellProps.setJc(0);
        }
        return cellProps;
    }


    public final void finishRow() {
        // removeDefaults runs before the widths are attached; with no cellProps the collected
        // widths are not carried over.
        if (cellProps != null) {
            cellProps.removeDefaults();
            if (beforeWidth != null) {
                cellProps.setWidthBefore(beforeWidth);
            }
            if (afterWidth != null) {
                cellProps.setWidthAfter(afterWidth);
            }
        }
    }


    /**
     * 절대좌표계의 값을 구하기 위한 메소드
     */
    public final int adjustOffset(int offset) {
        // Example: leftOffset 100, offset 0 and indentValue 54 give 100 + 54 * 2 + 10 = 218; with
        // indentValue 0 the result is 100.
        int offsetInWord = leftOffset + offset;

        if (indentValue > 0) {
            offsetInWord += indentValue * 2 + 10;
        }
        return offsetInWord;
    }


    public final void addCellBoundary(int val) {
        // Appends in call order and keeps duplicates.
        cellBoundaries.addElement(val);
    }

}
