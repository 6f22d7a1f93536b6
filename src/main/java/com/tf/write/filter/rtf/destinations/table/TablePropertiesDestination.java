/*
 * Collects the properties of one table cell from control words: borders, shading, margins, merge
 * flags, text flow, vertical alignment, fit and wrap flags, and width with its type. Border,
 * margin and shading objects are built lazily and joined into the cell properties only when
 * finishRow runs, which supplies default borders and shading where none were given. The border
 * selection words set no values themselves; they point the shared BorderDestination's border field
 * at one side of this cell's border set. The constructor and control word 1169 clear everything
 * through reset.
 */
package com.tf.write.filter.rtf.destinations.table;

import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.filter.rtf.destinations.BorderDestination;
import com.tf.write.filter.xmlmodel.wordml.Shading;
import com.tf.write.filter.xmlmodel.wordml.TableBorders2;
import com.tf.write.filter.xmlmodel.wordml.TableCellMargins2;
import com.tf.write.filter.xmlmodel.wordml.TableCellProperties2;
import com.tf.write.filter.xmlmodel.wordml.TextFlow;

public final class TablePropertiesDestination extends AbstractDestination {
    /**
     * Shared border state whose border field is pointed at the side chosen by a border selection
     * word.
     */
    private BorderDestination parentState;

    /** The table props. */
    public TableCellProperties2 tableProps;

    /** The row props. */
    private TableCellMargins2 rowProps;

    /** The border props. */
    private TableBorders2 borderProps;

    /** The cell props. */
    private Shading cellProps;

    /**
     * Width type kept between type word 229 and width word 254; starts at 2.
     */
    private int alignment = 2;


    public TablePropertiesDestination(RTFReader reader, BorderDestination parentState) {
        super(reader);

        this.parentState = parentState;
        reset();
    }


    /**
     * Gets the table props.
     * 
     * @return the tableProps
     */
    private TableCellProperties2 getTableProps() {
        // Runs only when tableProps was set to null from outside, since this class always creates
        // it in reset; such an object starts with the default borders.
        if (tableProps == null) {
            tableProps = new TableCellProperties2();
            tableProps.setTcBorders(TableBorders2.DEFAULT);
        }
        return tableProps;
    }


    /**
     * Gets the row props.
     * 
     * @return the rowProps
     */
    private TableCellMargins2 getRowProps() {
        if (rowProps == null) {
            rowProps = new TableCellMargins2();
        }
        return rowProps;
    }


    /**
     * Gets the border props.
     * 
     * @return the borderProps
     */
    private TableBorders2 getBorderProps() {
        if (borderProps == null) {
            borderProps = new TableBorders2();
        }
        return borderProps;
    }


    public final void reset() {
        // tableProps is created rather than set to null, so finishRow always has an object to
        // fill; the other parts return to null and are rebuilt on demand.
        tableProps = new TableCellProperties2();
        borderProps = null;
        cellProps = null;
        rowProps = null;
        alignment = 2;
    }


    @Override
    public final boolean handleControl(ControlToken currentToken) {
        boolean handled = true;

        switch (currentToken.getControlWord()) {
        case 143:
            // Sets every side of the border set to one value at once.
            getBorderProps().setAll(66535);
            break;

        case 206:
            // Each word selects a fixed shading pattern; words 961 to 972 map to the same patterns
            // as 206 to 217, in the same order.
            getCellProps().setPattern(110);
            break;

        case 207:
            getCellProps().setPattern(111);
            break;

        case 208:
            getCellProps().setPattern(112);
            break;

        case 209:
            getCellProps().setPattern(104);
            break;

        case 210:
            getCellProps().setPattern(105);
            break;

        case 211:
            getCellProps().setPattern(106);
            break;

        case 212:
            getCellProps().setPattern(103);
            break;

        case 213:
            getCellProps().setPattern(101);
            break;

        case 214:
            getCellProps().setPattern(102);
            break;

        case 215:
            getCellProps().setPattern(109);
            break;

        case 216:
            getCellProps().setPattern(107);
            break;

        case 217:
            getCellProps().setPattern(108);
            break;

        // the following border control words apply to the selected border
        case 218:
            // This word and the ones down to 227 only choose which side of the border set
            // parentState.border refers to; the side's values are not changed here.
            parentState.border = getBorderProps().getBottom();
            break;

        case 219:
            parentState.border = getBorderProps().getLeft();
            break;

        case 220:
            parentState.border = getBorderProps().getRight();
            break;

        case 221:
            parentState.border = getBorderProps().getTop();
            break;

        case 226:
            parentState.border = getBorderProps().getTl2br();
            break;

        case 227:
            parentState.border = getBorderProps().getTr2bl();
            break;

        case 228:
            getTableProps().setTcFitText(true);
            break;

        case 230:
            // Horizontal merge takes 1 or 2 from two separate words, as vertical merge does below.
            getTableProps().setHMerge(1);
            break;

        case 231:
            getTableProps().setHMerge(2);
            break;

        case 232:
            getTableProps().setNoWrap(true);
            break;

        case 243:
            // Pattern 0 replaces any pattern set earlier for the cell.
            getCellProps().setPattern(0);
            break;

        case 244:
            // Each of the five text flow words creates a TextFlow with its own code.
            getTableProps().setTextFlow(new TextFlow(2));
            break;

        case 245:
            getTableProps().setTextFlow(new TextFlow(0));
            break;

        case 246:
            getTableProps().setTextFlow(new TextFlow(3));
            break;

        case 247:
            getTableProps().setTextFlow(new TextFlow(1));
            break;

        case 248:
            getTableProps().setTextFlow(new TextFlow(4));
            break;

        case 249:
            getTableProps().setVAlign(2);
            break;

        case 250:
            getTableProps().setVAlign(1);
            break;

        case 251:
            getTableProps().setVAlign(0);
            break;

        case 252:
            getTableProps().setVMerge(1);
            break;

        case 253:
            getTableProps().setVMerge(2);
            break;

        case 961:
            getCellProps().setPattern(110);
            break;

        case 962:
            getCellProps().setPattern(111);
            break;

        case 963:
            getCellProps().setPattern(112);
            break;

        case 964:
            getCellProps().setPattern(104);
            break;

        case 965:
            getCellProps().setPattern(105);
            break;

        case 966:
            getCellProps().setPattern(106);
            break;

        case 967:
            getCellProps().setPattern(103);
            break;

        case 968:
            getCellProps().setPattern(101);
            break;

        case 969:
            getCellProps().setPattern(102);
            break;

        case 970:
            getCellProps().setPattern(109);
            break;

        case 971:
            getCellProps().setPattern(107);
            break;

        case 972:
            getCellProps().setPattern(108);
            break;

        case 1169:
            // Discards everything collected so far for the cell.
            reset();
            break;

        default:
            handled = false;
            break;
        }

        return handled;
    }


    @Override
    public final boolean handleControlValue(ControlToken currentToken, int value) {
        boolean handled = false;

        switch (currentToken.getControlWord()) {
        case 222:
            // Fill and color values are converted through reader.getColor; both words of each pair
            // do the same thing.
            getCellProps().setFill(reader.getColor(value));
            handled = true;
            break;

        case 223:
            getCellProps().setFill(reader.getColor(value));
            handled = true;
            break;

        case 224:
            getCellProps().setColor(reader.getColor(value));
            handled = true;
            break;

        case 225:
            getCellProps().setColor(reader.getColor(value));
            handled = true;
            break;

        // width type of the cell
        case 229:
            // Maps the value to a width type: 0 gives 0, 1 gives 3, 2 gives 1, 3 gives 2, anything
            // else gives 0. It is kept in alignment so a later width word reuses it.
            if (value != 0) {
                if (value == 1) {
                    alignment = 3;
                } else if (value == 2) {
                    alignment = 1;
                } else if (value == 3) {
                    alignment = 2;
                } else {
                    alignment = 0;
                }
            } else {
                alignment = 0;
            }
            getTableProps().setWidthType(alignment);
            handled = true;
            break;

        case 233:
            // Margin values and types are stored per side; for the type words, a value of 3 gives
            // type 2 and any other value gives 0.
            getRowProps().bottom.setValue(value);
            handled = true;
            break;

        case 234:
            getRowProps().bottom.setType(value == 3 ? 2 : 0);
            handled = true;
            break;

        case 235:
            getRowProps().left.setType(value == 3 ? 2 : 0);
            handled = true;
            break;

        case 236:
            getRowProps().right.setType(value == 3 ? 2 : 0);
            handled = true;
            break;

        case 237:
            getRowProps().top.setType(value == 3 ? 2 : 0);
            handled = true;
            break;

        case 238:
            getRowProps().left.setValue(value);
            handled = true;
            break;

        case 239:
            getRowProps().right.setValue(value);
            handled = true;
            break;

        case 240:
            getRowProps().top.setValue(value);
            handled = true;
            break;

        case 241:
            // Only a value whose hundreds are listed sets a pattern, and the pattern is value /
            // 100: 2500 and 2599 both give 25, while 1100 gives 11, which is not listed, so the
            // pattern stays unchanged. The word counts as handled either way.
            switch (value / 100) {
            case 5:
            case 10:
            case 12:
            case 15:
            case 20:
            case 25:
            case 30:
            case 35:
            case 37:
            case 40:
            case 45:
            case 50:
            case 55:
            case 60:
            case 62:
            case 65:
            case 70:
            case 75:
            case 80:
            case 85:
            case 87:
            case 90:
            case 95:
            case 100:
                getCellProps().setPattern(value / 100);
            }
            handled = true;
            break;

        case 242:
            // Same as 241.
            switch (value / 100) {
            case 5:
            case 10:
            case 12:
            case 15:
            case 20:
            case 25:
            case 30:
            case 35:
            case 37:
            case 40:
            case 45:
            case 50:
            case 55:
            case 60:
            case 62:
            case 65:
            case 70:
            case 75:
            case 80:
            case 85:
            case 87:
            case 90:
            case 95:
            case 100:
                getCellProps().setPattern(value / 100);
            }
            handled = true;
            break;

        case 254:
            // The width type is applied again from alignment, so a width without a preceding type
            // word uses the type kept since reset, 2 by default: type word value 1 followed by
            // width 2000 gives type 3 and width 2000.
            getTableProps().setWidthType(alignment);
            getTableProps().setWidth(value);
            handled = true;
            break;

        default:
            handled = false;
        }

        return handled;
    }


    /**
     * Gets the cell props.
     * 
     * @return the cellProps
     */
    public final Shading getCellProps() {
        // Calling this creates the shading object, so finishRow then uses it instead of the
        // default shading.
        if (cellProps == null) {
            cellProps = new Shading();
        }
        return cellProps;
    }


    @Override
    public final void handleText(String nextChunk) {

    }


    /**
     * Applies the collected borders, margins and shading to the cell properties.
     */
    public final void finishRow() {
        if (tableProps != null) {

            // removeRedundant runs before borders, margins and shading are added, so it sees only
            // the properties set directly on the cell.
            tableProps.removeRedundant();

            if (borderProps != null) {
                tableProps.setTcBorders(borderProps);
            } else {
                // A cell with no border words gets the default border set, and one with no shading
                // words the default shading.
                tableProps.setTcBorders(TableBorders2.DEFAULT);
            }

            if (rowProps != null) {
                tableProps.setTcMar(rowProps);
            }

            if (cellProps != null) {
                tableProps.setShading(cellProps);
            } else {
                tableProps.setShading(Shading.DEFAULT);
            }
        }
    }


    /**
     * The depth and open/close callbacks do nothing; collected values stay until reset.
     */
    @Override
    public final void onEnterDepth() {
    }


    @Override
    public final void onLeaveDepth() {
    }


    @Override
    public final void onFirstOpen() {
    }


    @Override
    public final void onLastClose() {
    }
}
