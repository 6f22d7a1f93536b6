/*
 * Parses table-row formatting tokens into a TableProperties2, or into a TableProperties3 when
 * useStyled is true, plus border, shading and cell-margin objects that are created lazily. reset()
 * starts a fresh property set and clears the pending state. handleControl and handleControlValue
 * set positioning, alignment, look bits, width, indent and pattern values. flush() then moves the
 * lazily built objects into the active properties. Edge tokens set no values themselves: they
 * create the chosen edge and point the shared BorderDestination's border field at it.
 */
package com.tf.write.filter.rtf.destinations.table;

import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.filter.rtf.destinations.BorderDestination;
import com.tf.write.filter.xmlmodel.wordml.Shading;
import com.tf.write.filter.xmlmodel.wordml.TableBorders;
import com.tf.write.filter.xmlmodel.wordml.TableCellMargins;
import com.tf.write.filter.xmlmodel.wordml.TableProperties2;
import com.tf.write.filter.xmlmodel.wordml.TableProperties3;

public final class TableRowPropertiesDestination extends AbstractDestination {
	private BorderDestination textDestination = null;
	/**
	 * Public so StyleSheetDestination2 can read it in onLastClose after flush().
	 */
	public TableProperties2 rowProperties = null;
	TableProperties3 styledRowProperties = null;
	private TableBorders shadingProps = null;
	private Shading borderProps = null;
	TableCellMargins cellLayoutProps = null;
	/**
	 * Chooses the object that reset(), getActiveProps() and flush() work on; several value codes
	 * write rowProperties directly whatever this flag says.
	 */
	public boolean useStyled = false;

	/**
	 * Holds the last left cell-margin value from code 1249.
	 */
	int cellIndex = 0;
	/**
	 * Running sum of look bits, written in full to the active properties after each look code.
	 */
	private long borderFlags;
	/**
	 * Indent width from code 10038, held until code 10039 supplies the indent type.
	 */
	private int pendingStyle = 0;
	/**
	 * Set once code 10039 applies an indent type other than 0 or 3; cleared by reset().
	 */
	boolean hasBorderLayout = false;

	/**
	 * Seeds justification 0, text wrapping, layout 1 and default borders. Borders go through
	 * getActiveProps(), so the table passed in must already be the active object, as reset()
	 * ensures.
	 */
	private void initProperties(TableProperties2 table) {
		table.setJustification(0);
		table.setTextWrapping(true);
		table.setLayout(1);
		getActiveProps().setBorders(TableBorders.DEFAULT);
	}

	private TableProperties2 getActiveProps() {
		return this.useStyled ? this.styledRowProperties
				: this.rowProperties;
	}

	/**
	 * Created on first use; until then flush() passes null for the borders.
	 */
	private TableBorders getShading() {
		if (this.shadingProps == null) this.shadingProps = new TableBorders();
		return this.shadingProps;
	}

	private Shading getBorders() {
		if (this.borderProps == null) this.borderProps = new Shading();
		return this.borderProps;
	}

	/**
	 * A new margin object gets resetTypes(2) and clearValues(0) before any single side is set by a
	 * token.
	 */
	private TableCellMargins getLayout() {
		if (this.cellLayoutProps == null) {
			this.cellLayoutProps = new TableCellMargins();
			this.cellLayoutProps.resetTypes(2);
			this.cellLayoutProps.clearValues(0);
		}
		return this.cellLayoutProps;
	}

	/**
	 * The stored value is the offset plus one, so 1440 is stored as 1441. Codes 1191 and 1196 both
	 * go through here, and 1192 and 1199 through setRightOffset.
	 */
	private void setLeftOffset(int offset) {
		this.rowProperties.setTblpX(offset + 1);
	}

	private void setRightOffset(int offset) {
		this.rowProperties.setTblpY(offset + 1);
	}

	public TableRowPropertiesDestination(RTFReader reader,
			BorderDestination textDestination) {
		super(reader);
		this.textDestination = textDestination;
	}

	/**
	 * Must run before tokens arrive, because until then the active property object is null.
	 */
	public final void reset() {
		if (this.useStyled) {
			this.styledRowProperties = new TableProperties3();
			initProperties(this.styledRowProperties);
		} else {
			this.rowProperties = new TableProperties2();
			initProperties(this.rowProperties);
		}
		this.borderProps = null;
		this.shadingProps = null;
		this.cellLayoutProps = null;

		// Clearing borderFlags restarts the look value from zero.
		this.borderFlags = 0L;
		this.pendingStyle = 0;
		this.hasBorderLayout = false;
	}

	@Override
	public final boolean handleControl(ControlToken control) {
		boolean ret = true;
		switch (control.getCode()) {
		case 1155:
			this.rowProperties.setOverlap(1);
			break;
		// Each look code adds its bit value to borderFlags, and the whole sum is stored; for
		// example, 1162 then 1163 stores 128 + 32 = 160.
		case 1162:
			this.borderFlags += 128L;
			getActiveProps().setLook(this.borderFlags);
			break;
		case 1163:
			this.borderFlags += 32L;
			getActiveProps().setLook(this.borderFlags);
			break;
		case 1164:
			this.borderFlags += 256L;
			getActiveProps().setLook(this.borderFlags);
			break;
		case 1165:
			this.borderFlags += 64L;
			getActiveProps().setLook(this.borderFlags);
			break;
		case 1188:
			getActiveProps().setHorzAnchor(1);
			break;
		case 1189:
			getActiveProps().setHorzAnchor(2);
			break;
		case 1190:
			getActiveProps().setHorzAnchor(3);
			break;
		case 1193:
			getActiveProps().setTblpXSpec(1);
			break;
		case 1194:
			getActiveProps().setTblpXSpec(3);
			break;
		case 1195:
			getActiveProps().setTblpXSpec(0);
			break;
		case 1197:
			getActiveProps().setTblpXSpec(4);
			break;
		case 1198:
			getActiveProps().setTblpXSpec(2);
			break;
		case 1200:
			getActiveProps().setTblpYSpec(3);
			break;
		case 1201:
			getActiveProps().setTblpYSpec(2);
			break;
		case 1202:
			getActiveProps().setTblpYSpec(0);
			break;
		case 1203:
			getActiveProps().setTblpYSpec(4);
			break;
		case 1204:
			getActiveProps().setTblpYSpec(5);
			break;
		case 1205:
			getActiveProps().setTblpYSpec(1);
			break;
		case 1206:
			getActiveProps().setVertAnchor(2);
			break;
		case 1207:
			getActiveProps().setVertAnchor(1);
			break;
		case 1208:
			getActiveProps().setVertAnchor(3);
			break;

		// Codes 1215 to 1226 each set one fixed pattern number on the lazily created Shading
		// object.
		case 1215:
			getBorders().setPattern(
					109);
			break;

		case 1216:
			getBorders().setPattern(
					111);
			break;

		case 1217:
			getBorders().setPattern(
					112);
			break;

		case 1218:
			getBorders().setPattern(
					103);
			break;

		case 1219:
			getBorders().setPattern(
					105);
			break;

		case 1220:
			getBorders().setPattern(
					106);
			break;

		case 1221:
			getBorders().setPattern(
					104);
			break;

		case 1222:
			getBorders().setPattern(
					101);
			break;

		case 1223:
			getBorders().setPattern(
					102);
			break;

		case 1224:
			getBorders().setPattern(
					110);
			break;

		case 1225:
			getBorders().setPattern(
					107);
			break;

		case 1226:
			getBorders().setPattern(
					108);
			break;

		// Each edge code creates that edge on demand and points the shared text destination's
		// border at it, so the border tokens that follow fill in the same object that flush()
		// later stores.
		case 1227:
			getShading().getBottom();
			this.textDestination.border = this.shadingProps.bottom;
			break;
		case 1228:
			getShading().getInsideH();
			this.textDestination.border = this.shadingProps.getInsideH();
			break;
		case 1229:
			getShading().getLeft();
			this.textDestination.border = this.shadingProps.left;
			break;
		case 1230:
			getShading().getRight();
			this.textDestination.border = this.shadingProps.right;
			break;
		case 1231:
			getShading().getTop();
			this.textDestination.border = this.shadingProps.top;
			break;
		case 1232:
			getShading().getInsideV();
			this.textDestination.border = this.shadingProps.getInsideV();
			break;

		case 1253:
			getActiveProps().setJustification(1);
			break;
		case 1254:
			getActiveProps().setJustification(0);
			break;
		case 1255:
			getActiveProps().setJustification(2);
			break;

		default:
			ret = false;
		}
		return ret;
	}

	@Override
	public final boolean handleControlValue(ControlToken control, int value) {
		boolean ret = true;
		switch (control.getCode()) {
		case 1173:
			this.rowProperties.setLeftFromText(value);
			break;
		case 1174:
			this.rowProperties.setRightFromText(value);
			break;
		case 1175:
			this.rowProperties.setBottomFromText(value);
			break;
		case 1176:
			this.rowProperties.setTopFromText(value);
			break;
		case 1191:
			setLeftOffset(value);
			break;
		case 1192:
			setRightOffset(value);
			break;
		case 1196:
			setLeftOffset(value);
			break;
		case 1199:
			setRightOffset(value);
			break;
		case 1214:
			// A value of 0 or less selects layout 1, and any positive value selects layout 0; for
			// example, 1 gives 0.
			this.rowProperties.setLayout(value <= 0 ? 1 : 0);
			break;
		case 1233:
			getBorders().setFill(this.reader.getColor(value));
			break;
		case 1234:
			getBorders().setColor(this.reader.getColor(value));
			break;
		// Maps 1 to 3, 2 to 1, 3 to 2 and anything else to 0; the indent type under 10039 uses the
		// same mapping.
		case 1238:
			int sid;
	        switch (value) {
	            case 1:
	            	sid = 3;
	                break;
	            case 2:
	            	sid = 1;
	                break;
	            case 3:
	            	sid = 2;
	                break;
	            default:
	            	sid = 0;
	        }
			getActiveProps().setWidthType(sid);
			break;
		case 1244:
			getLayout().bottom.setValue(value);
			break;
		case 1245:
			// Only value 3 gives type 2; every other value gives 0.
			getLayout().bottom.setType(value == 3 ? 2 : 0);
			break;
		case 1246:
			getLayout().left.setType(value == 3 ? 2 : 0);
			break;
		case 1247:
			getLayout().right.setType(value == 3 ? 2 : 0);
			break;
		case 1248:
			getLayout().top.setType(value == 3 ? 2 : 0);
			break;
		// The left margin value is also kept in cellIndex.
		case 1249:
			getLayout().left.setValue(value);
			this.cellIndex = value;
			break;
		case 1250:
			getLayout().right.setValue(value);
			break;
		case 1251:
			getLayout().top.setValue(value);
			break;
		// 1252 is consumed with no effect.
		case 1252:
			break;
		// Same hundredths filter as the cell pattern: 1250 gives 12 and is kept, 1300 gives 13 and
		// is dropped. The token is consumed either way.
		case 1257:
            switch (value / 100) {
	            case 5 :
	            case 10 :
	            case 12 :
	            case 15 :
	            case 20 :
	            case 25 :
	            case 30 :
	            case 35 :
	            case 37 :
	            case 40 :
	            case 45 :
	            case 50 :
	            case 55 :
	            case 60 :
	            case 62 :
	            case 65 :
	            case 70 :
	            case 75 :
	            case 80 :
	            case 85 :
	            case 87 :
	            case 90 :
	            case 95 :
	            case 100 :
    	            getBorders().setPattern(value / 100);
                    break;
                default:
                    break;
        	}
			break;
		case 1269:
			getActiveProps().setWidthValue((double) value);
			break;
		// The width is only stored here and is applied when 10039 arrives, so without a preceding
		// 10038 the width written is 0 after reset(), or an earlier value.
		case 10038:
			this.pendingStyle = value;
			break;
		case 10039:
			int type = 0;
			switch (value) {
			case 1:
				type = 3;
				break;
			case 2:
				type = 1;
				break;
			case 3:
				type = 2;
				break;
			default:
				type = 0;
				break;
			}
			// Type and width are written to rowProperties regardless of useStyled. Values 2 and 3
			// give types 1 and 2, which set hasBorderLayout.
			this.rowProperties.setIndentType(type);
			this.rowProperties.setIndentW(this.pendingStyle);
			if ((type != 0) && (type != 3))
				this.hasBorderLayout = true;
			break;
		default:
			ret = false;
		}

		return ret;
	}

	/**
	 * Does nothing while the active object is null. Otherwise the border, shading and margin
	 * fields are passed as they are, null included, so the borders replace the default set by
	 * initProperties.
	 */
	public final void flush() {
		TableProperties2 active = getActiveProps();
		if (active == null) return;
		active.setBorders(this.shadingProps);
		active.setShading(this.borderProps);
		active.setCellMargin(this.cellLayoutProps);
		active.normalizeIndent();
	}
}
