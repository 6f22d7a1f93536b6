/*
 * Builds one stylesheet entry as a ListStyle. Each control token goes to a fixed chain of helper
 * destinations, and their results are assembled when the group closes. The constructor shares one
 * BorderDestination with the character, formatting, table-row and table-properties helpers;
 * RowPropertiesDestination gets only the reader. handleControl and handleControlValue try the base
 * class, then each helper in a fixed order, then the codes handled here, and the first handler
 * that returns true consumes the token. onLastClose flushes the helpers, copies their properties
 * and the base-class flags into the ListStyle, registers it with the reader and links it to its
 * based-on style.
 */
package com.tf.write.filter.rtf.destinations.stylesheet;

import com.tf.write.filter.DebugLog;
import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.BorderDestination;
import com.tf.write.filter.rtf.destinations.CharacterFormatDestination;
import com.tf.write.filter.rtf.destinations.FormattingDestination;
import com.tf.write.filter.rtf.destinations.table.RowPropertiesDestination;
import com.tf.write.filter.rtf.destinations.table.TablePropertiesDestination;
import com.tf.write.filter.rtf.destinations.table.TableRowPropertiesDestination;
import com.tf.write.filter.xmlmodel.wordml.BaseStyle;
import com.tf.write.filter.xmlmodel.wordml.ListStyle;
import com.tf.write.filter.xmlmodel.wordml.TableProperties2;

public final class StyleSheetDestination2 extends StyleSheetDestinationBase {
    /**
     * The style being filled: it is created in the constructor and handed to the reader in
     * onLastClose.
     */
    private ListStyle styleSheet = null;
    /**
     * One instance is passed to four of the other helpers at construction, so border values set
     * through it can land in whichever object those helpers point it at.
     */
    private BorderDestination paragraphDestination = null;
    private CharacterFormatDestination characterDestination = null;
    private FormattingDestination borderDestination = null;
    private TableRowPropertiesDestination rowPropertiesDestination = null;
    private RowPropertiesDestination tableDestination = null;
    private TablePropertiesDestination cellPropertiesDestination = null;

    public StyleSheetDestination2(RTFReader reader, int styleId) {
        super(reader, styleId);

        this.styleSheet = new ListStyle();
        this.paragraphDestination = new BorderDestination(this.reader);
        this.characterDestination = new CharacterFormatDestination(this.reader, paragraphDestination);
        this.borderDestination = new FormattingDestination(this.reader, paragraphDestination);
        this.rowPropertiesDestination = new TableRowPropertiesDestination(this.reader, paragraphDestination);
        this.tableDestination = new RowPropertiesDestination(this.reader);
        this.cellPropertiesDestination = new TablePropertiesDestination(this.reader, paragraphDestination);

        // reset() on the row helper creates its TableProperties2 (useStyled is false here) and
        // clears its borders, shading, margins, look bits and pending indent; before this call,
        // rowProperties is null.
        this.rowPropertiesDestination.reset();
        this.tableDestination.reset();
        this.cellPropertiesDestination.reset();
        this.borderDestination.initFormat(false);
    }

    @Override
    public final boolean handleControl(ControlToken control) {
        // The order of these checks matters: a code claimed by an earlier handler never reaches a
        // later one, so the base class's flag and priority codes take precedence over every
        // helper.
        if (super.handleControl(control))
            return true;
        if (this.paragraphDestination.handleControl(control))
            return true;
        if (this.characterDestination.handleControl(control))
            return true;
        if (this.borderDestination.handleControl(control))
            return true;
        if (this.rowPropertiesDestination.handleControl(control))
            return true;
        if (this.tableDestination.handleControl(control))
            return true;
        if (this.cellPropertiesDestination.handleControl(control))
            return true;

        // Codes no helper claimed. 1271 to 1282 each set one fixed pattern number on the cell
        // properties, the same twelve numbers in the same order that codes 1215 to 1226 set in
        // TableRowPropertiesDestination.
        switch(control.getCode()) {
            case 1271:
            	this.cellPropertiesDestination.getCellProps().setPattern(109);
                return true;
            case 1272:
            	this.cellPropertiesDestination.getCellProps().setPattern(111);
                return true;
            case 1273:
            	this.cellPropertiesDestination.getCellProps().setPattern(112);
            	return true;
            case 1274:
            	this.cellPropertiesDestination.getCellProps().setPattern(103);
            	return true;
            case 1275:
            	this.cellPropertiesDestination.getCellProps().setPattern(105);
            	return true;
            case 1276:
            	this.cellPropertiesDestination.getCellProps().setPattern(106);
            	return true;
            case 1277:
            	this.cellPropertiesDestination.getCellProps().setPattern(104);
            	return true;
            case 1278:
            	this.cellPropertiesDestination.getCellProps().setPattern(101);
            	return true;
            case 1279:
            	this.cellPropertiesDestination.getCellProps().setPattern(102);
            	return true;
            case 1280:
            	this.cellPropertiesDestination.getCellProps().setPattern(110);
            	return true;
            case 1281:
            	this.cellPropertiesDestination.getCellProps().setPattern(107);
            	return true;
            case 1282:
            	this.cellPropertiesDestination.getCellProps().setPattern(108);
            	return true;
            // Discards the table-row properties gathered so far and starts again from the defaults
            // that reset() seeds.
            case 1320:
            	this.rowPropertiesDestination.reset();
                return true;
        }
        return false;
    }

    @Override
    public final boolean handleControlValue(ControlToken control, int value) {
        if (super.handleControlValue(control, value))
            return true;
        if (this.paragraphDestination.handleControlValue(control, value))
            return true;
        if (this.characterDestination.handleControlValue(control, value))
            return true;
        if (this.borderDestination.handleControlValue(control, value))
            return true;
        if (this.rowPropertiesDestination.handleControlValue(control, value))
            return true;
        if (this.tableDestination.handleControlValue(control, value))
            return true;
        if (this.cellPropertiesDestination.handleControlValue(control, value))
            return true;

        // Both values are color-table indexes, resolved through the reader before they are stored
        // as the fill or the color.
        switch(control.getCode()) {
            case 1297:
                this.cellPropertiesDestination.getCellProps().setFill(this.reader.getColor(value));
                return true;
            case 1298:
                this.cellPropertiesDestination.getCellProps().setColor(this.reader.getColor(value));
                return true;
			case 1307:
	            // The value is divided by 100 and kept only when the quotient is one of the listed
	            // steps: 2500 gives 25 and is stored, 2600 gives 26 and is dropped, and 2599 also
	            // gives 25 because integer division truncates. The token is consumed either way.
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
    	            	this.cellPropertiesDestination.getCellProps().setPattern(value / 100);
                        break;
                    default:
                        break;
            	}
                return true;
            // 1308 and 1309 are consumed without changing any state; they only log the token text
            // when DebugLog.DEBUG is set.
            case 1308:
            	if(DebugLog.DEBUG) {
            		DebugLog.checkMessage(false, "무시됨 : " + control.getText());
            	}
                return true;
            case 1309:
            	if(DebugLog.DEBUG) {
            		DebugLog.checkMessage(false, "무시됨 : " + control.getText());
            	}
                return true;
        }
        return false;
    }

    @Override
    public final void onLastClose() {
        // The base close parses the collected text into name and alias, so it must run before
        // setName, setAliases and the style-map lookup below.
        super.onLastClose();

        // The helpers are finished before their properties are read; flush() moves the pending
        // border, shading and margin objects into the row helper's active properties.
        this.rowPropertiesDestination.flush();
        this.tableDestination.finishRow();
        this.cellPropertiesDestination.finishRow();

        if (this.characterDestination.getCharacterProps() != null) {
            this.styleSheet.extraProps = this.characterDestination.mergeProps();
        }
        if (this.borderDestination.getFormat() != null) {
            this.styleSheet.props = this.borderDestination.buildFormat();
        }
        // The LAYOUT entry is removed before the row properties are stored, so the stored
        // properties drop the layout, including the value 1 that reset() seeds.
        if (this.rowPropertiesDestination.rowProperties != null) {
            TableProperties2 props = this.rowPropertiesDestination.rowProperties;
            props.remove(TableProperties2.LAYOUT);
            this.styleSheet.numberProps = props;
        }
        if (this.tableDestination.cellProps != null) {
            this.styleSheet.paraProps = this.tableDestination.cellProps;
        }
        if(this.cellPropertiesDestination.tableProps != null) {
        	this.styleSheet.runProps = this.cellPropertiesDestination.tableProps;
        }

        // The style id is looked up by the parsed name, so two entries with the same name get the
        // same id.
        this.styleSheet.setName(this.name);
        this.styleSheet.setAliases(this.alias);
        this.styleSheet.setStyleId(this.reader.getStyleMap().getStyleId(this.name));
        // Each base-class flag turns on exactly one ListStyle attribute, in the pairs written
        // below; a flag that is not set leaves its attribute untouched.
        if (this.isAdditive())
            this.styleSheet.setAutoRedefine(true);
        if (this.isPrimary())
            this.styleSheet.setHidden(true);
        if (this.isLinked())
            this.styleSheet.setSemiHidden(true);
        if (this.isSecondary())
            this.styleSheet.setPersonal(true);
        if (this.isDefault())
            this.styleSheet.setPersonalCompose(true);
        if (this.isHidden())
            this.styleSheet.setPersonalReply(true);
        // priority stays -1 unless code 1146 supplied it, so only values of 0 and above are passed
        // on, through setRsid.
        if (this.priority >= 0)
            this.styleSheet.setRsid(priority);
        // The entry created with style index 0 is the one marked as default.
        if (this.styleIndex == 0)
            this.styleSheet.setDefault(true);
        // Registration and the list append happen before the based-on lookup. The identity check
        // below keeps a style from being linked to itself if the lookup returns it.
        this.reader.registerStyle(this, this.styleSheet);

        this.reader.getStyleList().add(this.styleSheet);

        // type stays -1 unless code 1039 gave a based-on index. Linking happens only when that
        // index resolves to a ListStyle; each property group present here then points at the
        // target's matching group, or at the target style itself.
        if (this.type != -1) {
            BaseStyle baseStyle = this.reader.getStyle(this.type);
            if (baseStyle instanceof ListStyle && baseStyle != this.styleSheet) {
                ListStyle targetStyle = (ListStyle)this.reader.getStyle(this.type);
                if (this.styleSheet.extraProps != null) {
                    this.styleSheet.extraProps.setFirstOtherRStyle(targetStyle.extraProps);
                }
                if (this.styleSheet.props != null) {
                    this.styleSheet.props.setBaseStyle(targetStyle.props);
                }
                if (this.styleSheet.numberProps != null) {
                    this.styleSheet.numberProps.owner = targetStyle;
                }
                if (this.styleSheet.paraProps != null) {
                    this.styleSheet.paraProps.parent = targetStyle;
                }
                if (this.styleSheet.runProps != null) {
                	this.styleSheet.runProps.parent = targetStyle;
                }
            }
        }
    }
}
