/*
 * Decides, for one column of a sheet's autofilter, which data rows stay visible, and keeps that
 * decision in a boolean mask where index 0 is the first row below the header. A condition is a
 * value plus an operator code, set through setStyle, setStyleEx or filterByValue. applyFilter or
 * filterRange then reads each cell with cellItem and tests it with matchesCondition, hiding rows
 * in the mask. The owning AutoFilter supplies the sheet and ranges and turns the masks into row
 * visibility. The column's drop-down shape, when there is one, counts toward isActive only while
 * it is in the sheet's shape list.
 */
package com.tf.cvcalc.doc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.tf.cvcalc.doc.util.WildcardUtils;
import com.tf.drawing.ShapeList;
import com.tf.spreadsheet.doc.CellRange;
import com.tf.spreadsheet.doc.WorkbookContext;
import com.tf.spreadsheet.doc.formula.ErrorValue;
import com.tf.spreadsheet.doc.formula.ReferenceToken;
import com.tf.spreadsheet.doc.util.TextUtils2;

/**
 * Filter condition of one autofilter column. Holds up to two conditions and
 * the visibility of each data row of the column.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class AutoFilterCondition implements ShapeHost, Copyable {
    
    //==================================================[ Fields ]========================================================
    private TypedValue2 primaryCondition;
    
    /**
     * Only set through setStyleEx; when it is non-null, applyFilter tests both conditions on every
     * row and combines them through and.
     */
    private TypedValue2 secondaryCondition;
    
    /*
     * applying two styles on the same column to decide if all styles must
     * applied or just one of them. True means AND and false means OR.
     */
    public boolean and;
    
    /**
     * Not read by the filtering code here; clone copies it to the new instance.
     */
    public int flags;
    
    /** equals match(Values) filtering doesn't need ignore cases. */
    protected boolean exactMatch;
    
    /** Visibilities of autofilter rows data to apply Autofilter. */
    protected boolean[] rowVisible;
    
    /** Dynamic filter rule */
    protected DynamicRule rule;
    
    /** Shape for autofilter condition. */
    protected CVHostControlShape shape;
    
    /**
     * Offset added to a range's first column (see shiftRange) to reach the column this condition
     * filters.
     */
    public int column;
        
    /**
     * Supplies the sheet, the data and filter ranges, the other columns' visibility, and the calls
     * that apply the masks to the sheet.
     */
    public AutoFilter sheetHost;
    
    //===============================================[ Static Fields ]====================================================
    public static final NamedValue allBlanks;
    /**
     * filterRange tests for these two markers with ==, so only these exact instances select the
     * blank and non-blank paths, not an equal NamedValue.
     */
    public static final NamedValue allNonBlanks;
    
    //===============================================[ Static initializer block ]====================================================
    static {
		String allBlanksKey = com.tf.cvcalc.doc.util.CVCalcResources.getResourceString("ID_AUTOFILTER_DOPER_DOPER_ALL_BLANKS");
		String allNonBlanksKey = com.tf.cvcalc.doc.util.CVCalcResources.getResourceString("ID_AUTOFILTER_DOPER_DOPER_ALL_NON_BLANKS");
        // Name and value are the same resource string.
        allBlanks = new NamedValue(allBlanksKey, allBlanksKey);
        allNonBlanks = new NamedValue(allNonBlanksKey, allNonBlanksKey);
    }
    
    //=============================================[ Constructor ]================================================
    public AutoFilterCondition(AutoFilter sheetHost, int column, int length) {
    	this.column = column;
    	this.sheetHost = sheetHost;
    	// Every row starts visible, so a new condition shows all rows until a filter hides some.
    	this.rowVisible = new boolean[length];
        Arrays.fill(rowVisible, true);
    }
    //================================================[ static methods ]============================================================
    
    private static NamedValue cellItem(CVSheet cvg, int row, int col) {
        NamedValue item;
        
        // Blank cells give null, and matchesCondition and filterRange read null as "blank".
        if (!cvg.isBlankCell(row, col)) {
            String cellText = cvg.getCellText(row, col).trim();
            
            if ("".equals(cellText)) {
                // A non-blank cell whose text trims to empty still needs a non-empty name, so it
                // gets a fixed placeholder text.
                cellText = "####################################################################################################################";
            }
            
            Object value = null;
            
            // Text cells keep the trimmed text as their value, apostrophe and all; only the last
            // branch below strips a leading apostrophe.
            if (cvg.isTextCell(row, col)) {
                value = cellText;
            } else {
                if (cvg.isNumericCell(row, col)) {
                    value = cvg.getRawValue(row, col);
                } else if(cvg.isErrorCell(row, col)) {
                    value = ErrorValue.fromCode(cvg.getErrorCode(row, col));
                } else {
                    // The apostrophe is stripped before the NamedValue is built, so both its name
                    // and its value lose it.
                    if (cellText.startsWith("'")) {
                        cellText = cellText.substring(1);
                    }
                    value = cellText;
                }
            }
            
            item = new NamedValue(cellText, value);
        } else {
            item = null;
        }
        return item;
    }

    /*
     *  같은 행의 다른 열에 있는 범위를 얻는다. 
     */
    private static CellRange shiftRange(CellRange r, int col) {
        // For example, a range whose firstCol is 1 with col 2 gives a one-column range at column
        // 3, with the same first and last rows.
        int newcol = r.firstCol+col;
        
        r = new CellRange(r.firstRow,newcol, r.lastRow,newcol);
        
        return r;
    }
    
    /**
     * data is the condition item and value is the cell item from cellItem; the result says whether
     * the cell passes operator type, so most branches compare the condition's value against the
     * cell's.
     */
    private boolean matchesCondition(Object data, Object value, byte type) {
        
        NamedValue dataItem = (NamedValue) data;
        NamedValue item = (NamedValue) value;
        
        boolean ret = true;
        
        // A blank cell passes only when the condition has no value (or is null itself); any
        // condition with a value rejects it.
        if (item == null)
            if (dataItem != null && dataItem.getValue() != null)
                return false;
            else
                return true;
                
        /*
         * Compares the condition (dataItem) with the cell item by the operator type.
         * Values of different kinds never match, except for the not-equal operators.
         */
        
        switch(type) {
            case 1:
                // The condition's value decides how the cell is compared; if the cell holds a
                // different kind of value, the row fails.
                if (dataItem.getValue() instanceof Number) {
                    if (item.getValue() instanceof Number) {
                        ret = ((Number) dataItem.getValue()).doubleValue() > ((Number) item.getValue()).doubleValue();
                    } else {
                        ret = false;
                    }
                } else if (dataItem.getValue() instanceof Boolean) {
                    if (item.getValue() instanceof Boolean) {
                        boolean d = ((Boolean) dataItem.getValue()).booleanValue();
                        boolean c = ((Boolean) item.getValue()).booleanValue();
                        // For booleans this reads true only when the condition is true and the
                        // cell is false.
                        ret = d && !c;
                    } else {
                        ret = false;
                    }
                } else if (dataItem.getValue() instanceof ReferenceToken) {
                    if (item.getValue() instanceof ReferenceToken) {
                        ret = ((ReferenceToken) dataItem.getValue()).getSortKey() > ((ReferenceToken) item.getValue()).getSortKey();
                    } else {
                        ret = false;
                    }
                } else if (item.getValue() instanceof String) {
                    // Text branch: the condition's name is compared with the cell's value using
                    // the workbook comparator, and the test passes when the comparator returns
                    // more than zero.
                    ret = WorkbookContext.getUtilInfo().compare(dataItem.getName(), item.getValue()) > 0;
                } else {
                    ret = false;
                }
                break;
                
            // Unless exactMatch is set, a condition name with wildcard characters is matched as a
            // pattern, and only text cells can pass.
            case 2:
                // If direct equal match, string comparison routine will never be called.
                if (!exactMatch && WildcardUtils.hasWildcard(dataItem.getName()))
                    if (item.getValue() instanceof String)
                        ret = wildcardMatch(item.getName(), dataItem.getName());
                    else
                        ret = false;
                else {
                    // Otherwise the cell's name, without a leading apostrophe, must equal the
                    // condition's name ignoring case; exactMatch turns off only the wildcard
                    // branch, not the case folding.
                    String name = dataItem.getName();
                    Object obj = item.getName();
                    String token;
                    
                    if (obj instanceof String) {
                        token = (String) obj;
                        
                    } else if(obj == null) {
                        token = "";
                    } else {
                        token = obj.toString();
                    }
                    
                    if (token.startsWith("'")) {
                        token = token.substring(1);
                    }
                    
                    ret = name.equalsIgnoreCase(token);
                }
                break;
                
            case 3:
                if (dataItem.getValue() instanceof Number) {
                    if (item.getValue() instanceof Number) {
                        ret = ((Number) dataItem.getValue()).doubleValue() >= ((Number) item.getValue()).doubleValue();
                    } else {
                        ret = false;
                    }
                } else if (dataItem.getValue() instanceof Boolean) {
                    if (item.getValue() instanceof Boolean) {
                        boolean d = ((Boolean) dataItem.getValue()).booleanValue();
                        boolean c = ((Boolean) item.getValue()).booleanValue();
                        // Passes unless the condition is false and the cell is true, for example
                        // condition true with any cell boolean.
                        ret = d || !c ? true : false;
                    } else {
                        ret = false;
                    }
                } else if (dataItem.getValue() instanceof ReferenceToken) {
                    if (item.getValue() instanceof ReferenceToken) {
                        ret = ((ReferenceToken) dataItem.getValue()).getSortKey() >= ((ReferenceToken) item.getValue()).getSortKey();
                    } else {
                        ret = false;
                    }
                } else if (item.getValue() instanceof String) {
                    // From here on the text branches compare the condition's name with the cell's
                    // name, not with the cell's value.
                    ret = WorkbookContext.getUtilInfo().compare(dataItem.getName(), item.getName()) >= 0;
                } else {
                    ret = false;
                }
                break;
                
            case 4:
                if (dataItem.getValue() instanceof Number) {
                    if (item.getValue() instanceof Number) {
                        ret = ((Number) dataItem.getValue()).doubleValue() < ((Number) item.getValue()).doubleValue();
                    } else {
                        ret = false;
                    }
                } else if (dataItem.getValue() instanceof Boolean) {
                    if (item.getValue() instanceof Boolean) {
                        boolean d = ((Boolean) dataItem.getValue()).booleanValue();
                        boolean c = ((Boolean) item.getValue()).booleanValue();
                        // Passes only for condition false and cell true.
                        ret = !d && c;
                    } else {
                        ret = false;
                    }
                } else if(dataItem.getValue() instanceof ReferenceToken) {
                    if (item.getValue() instanceof ReferenceToken) {
                        ret = ((ReferenceToken) dataItem.getValue()).getSortKey() < ((ReferenceToken) item.getValue()).getSortKey();
                    } else {
                        ret = false;
                    }
                } else if (item.getValue() instanceof String) {
                    ret = WorkbookContext.getUtilInfo().compare(dataItem.getName(), item.getName()) < 0;
                } else {
                    ret = false;
                }
                break;
                
            // Values of different kinds always count as unequal here, so a number condition passes
            // every text, error or reference cell.
            case 5:
                if (dataItem.getValue() instanceof Number) {
                    ret = !(item.getValue() instanceof Number
                            && ((Number) dataItem.getValue()).doubleValue() == ((Number) item.getValue()).doubleValue());
                } else if (dataItem.getValue() instanceof Boolean) {
                    ret = !(item.getValue() instanceof Boolean
                            && ((Boolean) dataItem.getValue()).booleanValue() == ((Boolean) item.getValue()).booleanValue());
                } else if (dataItem.getValue() instanceof ReferenceToken) {
                    ret = !(item.getValue() instanceof ReferenceToken
                            && ((ReferenceToken) dataItem.getValue()).getSortKey() == ((ReferenceToken) item.getValue()).getSortKey());
                } else {
                    // Any condition value that is not a number, boolean or reference falls through
                    // to this text comparison.
                    ret = !(item.getValue() instanceof String
                            && WorkbookContext.getUtilInfo().compare(dataItem.getName(), item.getName()) == 0);
                }
                break;
                
            case 6:
                if (dataItem.getValue() instanceof Number) {
                    if (item.getValue() instanceof Number) {
                        ret = ((Number) dataItem.getValue()).doubleValue() <= ((Number) item.getValue()).doubleValue();
                    } else {
                        ret = false;
                    }
                } else if (dataItem.getValue() instanceof Boolean) {
                    if (item.getValue() instanceof Boolean) {
                        boolean d = ((Boolean) dataItem.getValue()).booleanValue();
                        boolean c = ((Boolean) item.getValue()).booleanValue();
                        
                        // Fails only for condition true and cell false.
                        ret = !d || c ? true : false;
                    } else {
                        ret = false;
                    }
                } else if (dataItem.getValue() instanceof ReferenceToken) {
                    if (item.getValue() instanceof ReferenceToken) {
                        ret = ((ReferenceToken) dataItem.getValue()).getSortKey() <= ((ReferenceToken) item.getValue()).getSortKey();
                    } else {
                        ret = false;
                    }
                } else if (item.getValue() instanceof String) {
                    ret = WorkbookContext.getUtilInfo().compare(dataItem.getName(), item.getName()) <= 0;
                } else {
                    ret = false;
                }
                break;
                
            // These three codes share one rule: the cell's name must match the condition's name as
            // a pattern, and non-text cells fail.
            case 7:
            case 9:
            case 11: {
                if (item.getValue() instanceof String) {
                    String dataToken = item.getName();
                    String paramToken = dataItem.getName();
                    
                    ret = wildcardMatch(dataToken, paramToken);
                } else {
                    ret = false;
                }
                break;
            }
            
            case 8:
            case 10:
            case 12: {
                // Negated pattern match; ret keeps its starting value true for non-text cells, so
                // those rows pass.
                if (item.getValue() instanceof String) {
                    String dataToken = item.getName();
                    String paramToken = dataItem.getName();
                    
                    ret = !wildcardMatch(dataToken, paramToken);
                }
                break;
            }
                
            // Codes not listed above fail every cell, which hides every non-blank row in
            // filterRange.
            default:
                ret = false;
                break;
        }
        
        return ret;
    }
    
    private static boolean wildcardMatch(String s, String pattern) {
        // Both sides are upper-cased first, so pattern matching ignores case.
        s = s.toUpperCase();
        pattern = pattern.toUpperCase();
        return TextUtils2.wildcardMatch(s, pattern, true);
    }
    
    private static TypedValue2 newCondition(Object data, byte type) {
        return new TypedValue2(data, type);
    }
    
    /**
     * Applies the primary condition to the given column range and hides the rows
     * that don't match.
     * 
     * @param range
     *      column range including the header row
     * @return true if any row was hidden
     */
    private boolean filterRange(CellRange range) {
        boolean changed = false;
        
        Object data = primaryCondition.getValue();
        byte type = primaryCondition.getType();
        
        // lo walks the sheet rows below the header and i the matching mask slot. For rows 10..15,
        // rows 11..15 are checked into slots 0..4.
        for (int lo = (range.firstRow + 1), hi = range.lastRow, i = 0; lo <= hi; lo++, i++) {
            NamedValue item = cellItem(sheetHost.getSheet(), lo, range.firstCol);
            
            // Special matching for ALL_BLANKS and ALL_NONBLANKS
            if (data == allBlanks) {
                // Under all-blanks only non-blank cells are hidden, and matchesCondition is
                // skipped for these markers.
                if (item != null) {
                    rowVisible[i] = false;
                    changed = true;
                }
                continue;
            }
            
            if (data == allNonBlanks) {
                if (item == null) {
                    rowVisible[i] = false;
                    changed = true;
                }
                continue;
            }
            
            // Rows that pass are left as they are, never set back to visible, so this relies on
            // the mask being all true beforehand, as after reset or construction.
            if (!matchesCondition(data, item, type)) {
                rowVisible[i] = false;
                changed = true;
            }
        }
        return changed;
    }
    
    /*
     * 컬럼에 대한 범위에 해당되는 CellRange 를 얻는다.
     */
    private CellRange toColumnRange(CellRange r) {
        return shiftRange(r, column);
    }
    
    /**
     * Removes the conditions and makes all rows visible again.
     * If not active, does nothing.
     */
    private void reset() {
        // When inactive, the conditions and rule stay as they are and the sheet is not refreshed.
        if (isActive()) {
            Arrays.fill(this.rowVisible, true);
            primaryCondition = null;
            secondaryCondition = null;
            rule = null;
            // The mask is cleared before the host recomputes visibility, so this column no longer
            // hides anything.
            sheetHost.updateVisibility();
        }
    }
    
    //==========================================[ public methods ]===========================================================
    /** Resizes the array of visibilities. */
    final void resizeMask(int newLength) {
        // newLength must be at least the current length, otherwise arraycopy throws
        // IndexOutOfBoundsException.
        boolean[] dst = new boolean[newLength];
        int copySize = this.rowVisible.length;
        
        System.arraycopy(this.rowVisible, 0, dst, 0, copySize);
        // Slots beyond the old length are for new rows and start visible.
        for (int i = copySize, max = dst.length; i < max; i++) {
            dst[i] = true;
        }
        this.rowVisible = dst;
    }
    
    /** The distinct texts of this column's data cells (the header row aside), in sheet order: the drop-down's entries. */
    public final String[] getItems() {
        // A LinkedHashSet keeps the first occurrence of each text in row order and drops later
        // duplicates, comparing with case.
        java.util.LinkedHashSet items = new java.util.LinkedHashSet();
        CellRange data = sheetHost.getDataRange();
        if (data != null) {
            CVSheet sheet = sheetHost.getSheet();
            // Stops at the sheet's last used row but never before the data's first row. For data
            // rows 5..100: sheet last row 40 gives 40, sheet last row 2 gives 5.
            int last = Math.min(data.getLastRow(), Math.max(sheet.getLastRowIndex(), data.getFirstRow()));
            for (int row = data.getFirstRow(); row <= last; row++) {
                items.add(sheet.getCellText(row, data.firstCol + column));
            }
        }
        return (String[]) items.toArray(new String[items.size()]);
    }

    @Override
    public final void setHostShape(CVHostControlShape hostShape) {
        shape = hostShape;
    }
    
    /**
     * Filter DataRange and update visibilities
     * 
     * @param r
     *            display range
     */
    public final void applyFilter(final CellRange r) {
        // Nothing happens without a primary condition or while inactive, so the current mask is
        // kept.
        if (!isActive() || primaryCondition == null) {
            return;
        }
        
        CellRange dr = toColumnRange(r);
        
        if(secondaryCondition != null) {
        	Object dt1 = primaryCondition.getValue();
            byte tt1 = primaryCondition.getType();
            Object dt2 = secondaryCondition.getValue();
            byte tt2 = secondaryCondition.getType();
            CVSheet cvg = sheetHost.getSheet();
            
            // Unlike filterRange, this path writes every slot, visible or hidden, so earlier
            // results are overwritten. The blank markers get no special handling here and go
            // through matchesCondition.
            for (int r1 = (dr.firstRow + 1), r2 = dr.lastRow, i = 0; r1 <= r2; r1++, i++) {
                NamedValue kv1 = cellItem(cvg, r1, dr.firstCol);
                NamedValue kv2 = cellItem(cvg, r1, dr.firstCol);
                
                boolean vv1 = matchesCondition(dt1, kv1, tt1);
                boolean vv2 = matchesCondition(dt2, kv2, tt2);
                
                // and chooses whether a row needs both conditions or either one.
                boolean visible = and ? (vv1 && vv2) : vv1 || vv2;
                
                if (visible) {
                    rowVisible[i] = true;
                } else {
                    rowVisible[i] = false;
                }
            }
        } else {
    	    filterRange(dr);
        }
    }
    
    /**
     * Sets the only condition of this instance.
     * 
     * @param value
     *      Filtering information data value.
     * @param type
     *      Operator type.
     */
    @Override
    public final void setStyle(Object value, byte type) {
        // The secondary condition and and are left as they are, so a secondary condition set
        // earlier still takes part in applyFilter.
        primaryCondition = newCondition(value, type);
    }
    
    /** 
     * Sets both conditions of this instance.
     * 
     * @param data0
     *      Filtering information data value, Comparison value.
     * @param type0
     *      Operator type of the first condition.
     * @param and
     *      true if and relationship between condition0 and condition1 or false.
     * @param data1
     *      Filtering information second data value, Comparison value.
     * @param type1
     *      Operator type of the second condition.
     */
    @Override
    public final void setStyleEx(Object data0, byte type0, boolean and, Object data1, byte type1) {
        primaryCondition = newCondition(data0, type0);
        
        secondaryCondition = newCondition(data1, type1);
        
        this.and = and;
    }
    
    /**
     * Flushes formats of this filter column.
     * @param refresh 
     *              passed on to the sheet.
     */
    public final void refreshView(boolean refresh) {
        // Returns at once when the primary condition reports isKindTwo and there is no secondary
        // condition.
        if(primaryCondition != null && primaryCondition.isKindTwo() && secondaryCondition == null) {
        	return;
        }
        
        CVSheet sheet = sheetHost.getSheet();
        
        CellRange filterRange = sheetHost.getDataRange();
        
        if(filterRange != null) {
			// Passes the first column of the data range moved to this condition's column, together
			// with the unshifted data range.
			sheet.setCellContent(toColumnRange(filterRange).firstCol, refresh, -1, true, -1, true, true, false, null,
            		filterRange);
        }
        
    }
    
    /**
     * Sets the dynamic filter rule of this column.
     */
    @Override
    public final void setLayout(boolean refresh, boolean forUndoRedo, int dynamic) {
        rule = new DynamicRule(refresh, forUndoRedo, dynamic);
    }
    
    public final boolean isActive() {
        // Needs a rule or a primary condition, and a shape that is either absent or still in the
        // sheet's shape list.
        return (rule != null || primaryCondition != null) && 
               (this.shape == null || this.isEnabled());
    }

    // 드래그하여 필터값 설정시 주요 로직이 이루어지는 곳
    public final boolean filterByValue(Object value) {
        // Clears any earlier condition and its hidden rows first, because filterRange below only
        // hides and never shows rows.
        reset();
        
        // shouldn't use ignore cases. ex) 1. ABC , 2d. abcd -> ABC != ABCD
        exactMatch = true;
        
        final AutoFilter autoFilterShape = sheetHost;
        
        // The pending range is committed before getFilterRange is read, so filtering covers the
        // committed range.
        autoFilterShape.commitExpandedRange();
        
        // Operator 2 is the equality test in matchesCondition: case-insensitive, and a leading
        // apostrophe on the cell is ignored.
        primaryCondition = newCondition(value, (byte) 2);
        
        exactMatch = true;
        
        CellRange range = autoFilterShape.getFilterRange();
        
        boolean pv = filterRange(toColumnRange(range));
        // The host first recomputes visibility from the masks, and only then is it applied to the
        // rows of the range.
        autoFilterShape.updateVisibility();
        
        autoFilterShape.applyRowVisibility(range);

        // True when at least one row was hidden by this value.
        return pv;
    }
    
    public final void clearFilter() {
    	final AutoFilter autoFilterShape = sheetHost;
        // Commit pending range as same to former action.
    	autoFilterShape.commitExpandedRange();
        reset();
        // The host re-applies filtering to the whole autofilter after this column's condition is
        // cleared.
        autoFilterShape.applyFilter();
    }
    
    /**
     * Places the shape over the header cell of the given range.
     */
    public final void updateBounds(CellRange filterRange) {
        if(shape != null && filterRange != null) {
            // Covers the range's first row, from its first column up to the column after its last,
            // with zero offsets inside the cells.
            CellBoundsData cells = new CellBoundsData(filterRange.firstRow, 0, filterRange.firstCol, 0, filterRange.firstRow + 1, 0, filterRange.lastCol + 1, 0);
            shape.setBounds(new ShapeBounds(cells));
        }
    }
    
    @Override
    public final void setEnabled(boolean solid) {
        ShapeList shapes = sheetHost.getSheet().getShapeList();
        
        // When disabling, the shape is removed from the sheet only if it is present in the shape list.
        if (!solid && shapes.indexOf(shape) >= 0) {
            shapes.remove(shape);
        }
    }
    
    final boolean[] getMask() {
        return rowVisible;
    }
    
    @Override
    public final Object clone() {
    	// Built by the host with the same column and mask length, so the copy loop below fits.
    	AutoFilterCondition clone = sheetHost.createColumnFilter(column, this.rowVisible.length);
        
        clone.exactMatch = exactMatch;
        
        for (int i = 0; i < rowVisible.length; i++) {
            clone.rowVisible[i] = rowVisible[i];
        }
        
        // The rule is cloned so the copy does not share it; the shape is not copied here.
        clone.rule = (rule != null ? (DynamicRule)rule.clone() : null);
        
        TypedValue2 fv0 = this.primaryCondition;
        TypedValue2 fv1 = this.secondaryCondition;
        
        // The conditions are rebuilt through the setters; and is passed on only when both
        // conditions exist.
        if (fv0 != null && fv1 != null) {
            clone.setStyleEx(fv0.getValue(), fv0.getType(), and, fv1.getValue(), fv1.getType());
        } else if (fv0 != null) {
            clone.setStyle(fv0.getValue(), fv0.getType());
        }
        
        clone.flags = flags;
        
        return clone;
    }
    
    @Override
    public final CVHostControlShape getHostShape() {
        return shape;
    }
    
    /**
     * 해당 필터 버튼 드래그하여 값을 설정할때, 기존 필터링되어있는 값들을 포함한 모든 cell 값을 다 긁어서 중복제거를 한다.
	 */
	public final FilterItems collectUniqueItems() {
		CellRange filterRange = sheetHost.getFilterRange();

		// Scans the filter range, moved to this column and widened by the host, so values in rows
		// outside the committed range are listed too.
		CellRange scanRange = sheetHost.extendRange(toColumnRange(filterRange), filterRange);

		CVSheet cvg = sheetHost.getSheet();

		// Limit on distinct values collected, not on rows scanned.
		final int row_limit = 1000;

		Map result = new HashMap();

		List numberItems = new ArrayList();
		List stringItems = new ArrayList();
		List reftItems = new ArrayList();
		List logicalItems = new ArrayList();
		List errorItems = new ArrayList();

		int filterCount = 0;

		int row = scanRange.firstRow + 1;
		int offset = 0;
		short column = scanRange.firstCol;

		// Mask from the other columns' filters only, so values hidden by this column's own filter
		// still show up in its list.
		boolean[] rowVisibilityExcluding = sheetHost.getVisibilityExcluding(this);
		boolean hasBlanks = false;
		
		while (row <= scanRange.lastRow) {
			// The left side equals offset. Rows past the end of the mask are never skipped by this
			// test.
			if (row - (scanRange.firstRow + 1) < rowVisibilityExcluding.length && !rowVisibilityExcluding[offset]) {
				row++;
				offset++;
				continue;
			}

			// Only while this column has no active filter, rows whose offset is within the host's
			// visibleColumns and reported hidden by isColumnVisible are skipped.
			if ( !this.isActive() && offset < sheetHost.visibleColumns.length && !sheetHost.isColumnVisible(offset)) {
				row++;
				offset++;
				continue;
			}

			NamedValue item = cellItem(cvg, row, column);

			if (item == null){
				// 공백은 스킵
				hasBlanks = true; 
				row++;
				offset++;
				continue;
			}

			// Upper-casing the key merges values that differ only in case; the first one found is
			// kept, so "abc" then "ABC" lists only "abc".
			String hashKey = item.getName().toUpperCase();

			if (!result.containsKey(hashKey)) {
				
				filterCount++;
				result.put(hashKey, null);

				// Sorts each new value into a bucket by the sheet's cell kind; kinds not listed
				// count as text.
				switch( cvg.getCellKind(row, column) ) {
				
					case 1:
					case 17:
					case 25:
					case 33: {
						numberItems.add(item);
						break;
					}
					
					case 3: {
						logicalItems.add(item);
						break;
					}
					
					case 4: {
						errorItems.add(item);
						break;
					}
					
					case 36: {
						reftItems.add(item);
						break;
					}
					
					default: {
						stringItems.add(item);
						break;
					}
				}

			}

			// Checked after each row, so the scan ends as soon as the 1000th distinct value is
			// added.
			if (filterCount >= row_limit){ // stop after row_limit distinct items
				break;
			}

			row++;
			offset++;
		}
		
		result.clear();
		
        Object[] references = reftItems.toArray();
        Object[] strings = stringItems.toArray();
        Object[] booleans = logicalItems.toArray();
        Object[] errors = errorItems.toArray();
        Object[] numerics = numberItems.toArray();
		
		Object[] orderedItems;

		// Each bucket is sorted on its own with the workbook comparator before the buckets are
		// joined.
		Arrays.sort(references, WorkbookContext.getUtilInfo());
		Arrays.sort(strings, WorkbookContext.getUtilInfo());
		Arrays.sort(booleans, WorkbookContext.getUtilInfo());
		Arrays.sort(errors, WorkbookContext.getUtilInfo());
		Arrays.sort(numerics, WorkbookContext.getUtilInfo());

		// The buckets are joined in this order: references, text, booleans, errors, numbers. With
		// 3 references and 2 texts, the texts fill slots 3 and 4.
		orderedItems = new Object[references.length + strings.length + booleans.length + errors.length + numerics.length];

		offset = 0;

		if (references.length > 0) {
			for (int i = 0; i < references.length; i++) {
				orderedItems[i] = references[i];
			}
			offset = references.length;
		}

		if (strings.length > 0) {
			System.arraycopy(strings, 0, orderedItems, offset, strings.length);
			offset = offset + strings.length;
		}

		if (booleans.length > 0) {
			System.arraycopy(booleans, 0, orderedItems, offset, booleans.length);
			offset = offset + booleans.length;
		}

		if (errors.length > 0) {
			System.arraycopy(errors, 0, orderedItems, offset, errors.length);
			offset = offset + errors.length;
		}

		if (numerics.length > 0) {
			System.arraycopy(numerics, 0, orderedItems, offset, numerics.length);
		}

		// hasBlanks tells the caller whether any blank cell was seen in the rows scanned.
		return new FilterItems(orderedItems, hasBlanks);
	}
    
    /**
     * @return the filter range moved to this condition's column
     */
    public final CellRange getTargetRange() {
        // Unlike toColumnRange, this always uses the host's current filter range.
        CellRange dr = sheetHost.getFilterRange();
        dr = shiftRange(dr, column);
        return dr;
    }
    
    @Override
    public final boolean isEnabled() {
    	CVSheet cvs = sheetHost.getSheet();
    	ShapeList shapeList = cvs.getShapeList();
        // Enabled means the shape is present in the sheet's shape list; a null shape gives true
        // only if indexOf finds it.
        int index = shapeList.indexOf(shape);
        return index >= 0;
    }
}
