/*
 * Collects the properties of one RTF table row and hands them out through getters once the row has
 * been read. Each control word goes first to three sub-destinations in turn, then to parent when
 * forwardUnhandled is set, and only then to this class's own switch. A cell-boundary control
 * stores a clone of the current cell's properties in rows and its boundary in positions, working
 * out a width when none was given. Revision marks, revision author and date, the row number and
 * the table style are also kept here, and any text is dropped. reset clears all of this, and the
 * constructor calls it once.
 */
package com.tf.write.filter.rtf.destinations.table;

import com.tf.write.filter.DebugLog;
import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.filter.rtf.destinations.BorderDestination;
import com.tf.write.filter.rtf.destinations.revision.RevisionInfo;
import com.tf.write.filter.rtf.destinations.revision.RevisionTableDestination;
import com.tf.write.filter.rtf.util.DosDateTime;
import com.tf.write.filter.xmlmodel.wordml.ListStyle;
import com.tf.write.filter.xmlmodel.wordml.TableCellProperties2;
import com.tf.write.filter.xmlmodel.wordml.TableProperties2;
import com.tf.write.filter.xmlmodel.wordml.TableRowProperties;

import java.util.Vector;

/**
 * 표 행의 속성 컨트롤워드를 처리하는 destination. <br>
 * 표 정의 안에 나오는 텍스트는 무시된다.
 */
public class TableDestination2 extends AbstractDestination{
    
    /** 기본값은 -1 */
    protected int currentRow = -1;
    
    /** 테이블 스타일 */
    protected ListStyle tableStyle = null;
    
    /**
     * Gets each control first. Its rowProperties is also where a table style from code 1270 is
     * written, as style id and owner.
     */
    protected TableRowPropertiesDestination cellState;
    protected RowPropertiesDestination borderState;
    protected TablePropertiesDestination paraState;

    /**
     * Gets controls that the sub-destinations turn down, but only when forwardUnhandled is true.
     * The same object is passed to the cellState and paraState constructors.
     */
    protected BorderDestination parent;

    /**
     * 처리되지 않은 컨트롤워드를 부모에게 전달하면 true
     * 전달하지 않으면 false
     */
    boolean forwardUnhandled = false;

    /** 리비전이면 true */
    protected boolean revised;
    
    /** Cell 경계선에 대한 시작 위치 */
    protected int lastPosition;
    
    /** 현재 테이블의 Cell 경계선 위치값 */
    protected Vector positions;
    
    /**
     * 표의 각각의 셀들의 속성이 들어있다.
     * 즉, <br>
     * Vector<TableCellProperties2><br>
     */
    protected Vector rows;

    /** 리비전 속성값. */
    protected TableProperties2 revisionProps = null;
    
    /** 리비전 셀 속성 */
    protected TableRowProperties revisionCellProps = null;
    
    /** 리비전 셀 정보. Vector< TableCellProperties2 > */
    protected Vector revisionRows = null;
    
    /** 표 리비전 정보 */
    protected RevisionInfo revisionState;
    
    /**
     * The three sub-destinations and revisionState must exist before reset runs, because reset
     * calls reset on each of them.
     */
    public TableDestination2(RTFReader reader, BorderDestination parent, boolean forwardUnhandled) {
        super(reader);
        this.cellState = new TableRowPropertiesDestination(reader, parent);
        this.borderState = new RowPropertiesDestination(reader);
        this.paraState = new TablePropertiesDestination(reader, parent);
        this.parent = parent;
        this.forwardUnhandled = forwardUnhandled;
        this.revisionState = new RevisionInfo();
        reset();
    }

    /**
     * rows and positions get new Vectors rather than being emptied, so Vectors already returned by
     * getRows or getPositions keep their contents. currentRow is not changed here and keeps its
     * last value.
     */
    public final void reset() {
        cellState.reset();
        borderState.reset();
        paraState.reset();
        rows = new Vector();
        revised = false;
        
        lastPosition = 0;
        positions = new Vector();
        tableStyle = null;
        
        // table revision
        revisionState.reset();
        revisionProps = null;
        revisionCellProps = null;
        revisionRows = null;
    }

    @Override
    public boolean handleControl(final ControlToken control) {
        boolean ok = true;
        // The || short-circuits, so the first sub-destination that accepts a control ends the
        // search and later ones never see it.
        if (cellState.handleControl(control) || borderState.handleControl(control) || paraState.handleControl(control)) {
            // 완료
        } else if (forwardUnhandled && parent.handleControl(control)) {
            // 완료
        } else {
            switch (control.getCode()) {
                case 599: // 리비전 표시
                    revised = true;
                    break;

                // The nested destination's row properties, cell properties and rows Vector are
                // captured before it is pushed. getRevisionProps, getRevisionCellProps and
                // getRevisionRows return exactly these objects.
                case 751:
                    // 표 리비젼
                    final TableDestination2 revisionDest = new RevisionTableDestination(reader);
                    this.revisionProps = revisionDest.cellState.rowProperties;
                    this.revisionCellProps = revisionDest.borderState.cellProps;
                    this.revisionRows = revisionDest.rows;
                    reader.pushDestination(revisionDest);
                    break;

                default:
                    ok = false;
                    break;
            }
        }
        // ok is false only for codes that no handler took, so the caller can treat the control as
        // unhandled.
        return ok;
    }

    @Override
    public final boolean handleControlValue(final ControlToken control, int n) {
        if (cellState.handleControlValue(control, n)) {
            // 완료
        } else if (borderState.handleControlValue(control, n)) {
            // 완료
        } else if (paraState.handleControlValue(control, n)) {
            // 완료
        } else if (forwardUnhandled && parent.handleControlValue(control, n)) {
            // 완료
        } else {
            switch (control.getCode()) {
                case 175: // 경계 위치 n에서 셀 하나를 끝낸다
                    // finishRow runs before the clone, so whatever it changes in tableProps is
                    // part of the stored snapshot.
                    paraState.finishRow();
                    // 셀의 속성을 복사해서 저장한다.
                    TableCellProperties2 currentCellProps = (TableCellProperties2) paraState.tableProps.clone();
                    if (currentCellProps.getWidth() == null) {
                        // 폭을 따로 표시하지 않은 경우 해당 셀의 길이를 계산해서 넣는다.
                        currentCellProps.setWidthType(2);
                        // An empty positions marks the first cell. Example: leftOffset -108 and
                        // boundaries 1800 and 3600 give widths 1908 and 1800. Later cells
                        // measure from the previous boundary.
                        if (positions.isEmpty()) {
                            currentCellProps.setWidth(n - borderState.leftOffset); // 첫 셀은 행의 왼쪽 시작 위치로부터 계산
                        } else {
                            currentCellProps.setWidth(n - lastPosition);
                        }
                    }
                    // rows and positions grow together, one entry per boundary, so rows.get(i) is
                    // the cell that ends at positions.get(i).
                    rows.add(currentCellProps);
                    paraState.reset();
                    // paraState.tableProps.parent is set only here. A style chosen by code 1270
                    // therefore reaches cell properties only from the next boundary onward.
                    paraState.tableProps.parent = tableStyle; // reset 이후 parent 재설정
                    
                    // Becomes the left edge for the next cell's computed width.
                    lastPosition = n;
                    positions.addElement(n);
                    break;

                case 580:
                    // A negative n is ignored, so currentRow keeps its earlier value, which is -1
                    // if none was set.
                    if (n >= 0) {
                        currentRow = n;
                    }
                    break;

                // 리비전 작성자
                case 1213: {
                    // The author control and the date control each turn revision tracking on, so
                    // either one alone is enough.
                    if (!revisionState.enabled) {
                        revisionState.enabled = true;
                    }
                    // n is an index that the reader resolves to an author.
                    revisionState.author = reader.getRevisionAuthor(n);
                    break;
                }
                // 리비전 날짜
                case 1235: {
                    if (!revisionState.enabled) {
                        revisionState.enabled = true;
                    }
                    // n is a packed DOS date-time value that DosDateTime converts.
                    revisionState.date = DosDateTime.fromDosDateTime(n);
                    break;
                }
                case 1270: { // 인덱스 n의 테이블 스타일
                    // instanceof is false for null, so a missing style index goes to the "not a
                    // table style" branch, which only logs when DebugLog.DEBUG is set.
                    if (reader.getStyle(n) instanceof ListStyle) {
                        final ListStyle listStyle = (ListStyle) reader.getStyle(n);
                        if (listStyle != null) {
                            // getDefault gives an object that is checked for null before unboxing.
                            // A style with no default flag counts as non-default and is accepted.
                            if (listStyle.getDefault() != null && listStyle.getDefault()) { // default 스타일은 받아들이지 않는다
                                // empty
                            } else {
                                tableStyle = listStyle;
                                this.cellState.rowProperties.setStyle(tableStyle.getStyleId());
                                this.cellState.rowProperties.owner = tableStyle;
                            }
                        } else {
                            if (DebugLog.DEBUG) {
                                DebugLog.checkMessageTrace(false, "해당 테이블 스타일이 없습니다.. (style index : " + n + ")", true);
                            }
                        }
                    } else {
                        if (DebugLog.DEBUG) {
                            DebugLog.checkMessageTrace(false, "테이블 스타일이 아닙니다.. (style index : " + n + ")", true);
                        }
                    }
                    break;
                }
                default: {
                    // Unknown value controls return false so they can be handled elsewhere. Every
                    // handled path ends in true below.
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public final void handleText(String chars) {
        // 표 정의 안의 텍스트는 무시한다.
    }

    public final boolean isRevised() {
        return revised;
    }

    public final ListStyle getTableStyle() {
        return tableStyle;
    }

    public final TableRowPropertiesDestination getCellState() {
        return cellState;
    }

    public final RowPropertiesDestination getBorderState() {
        return borderState;
    }

    /**
     * Returns the live Vector, one TableCellProperties2 per finished cell in boundary order. After
     * reset this is a new Vector.
     */
    public final Vector getRows() {
        return rows;
    }

    /**
     * Stays -1 until code 580 arrives with a non-negative value.
     */
    public final int getCurrentRow() {
        return currentRow;
    }

    /**
     * Holds the Integer boundary values in the same order as getRows.
     */
    public final Vector getPositions() {
        return positions;
    }

    public final RevisionInfo getRevisionState() {
        return revisionState;
    }

    /**
     * null until code 751 has been seen, and null again after reset.
     */
    public final TableProperties2 getRevisionProps() {
        return revisionProps;
    }

    public final TableRowProperties getRevisionCellProps() {
        return revisionCellProps;
    }

    public final Vector getRevisionRows() {
        return revisionRows;
    }
}
