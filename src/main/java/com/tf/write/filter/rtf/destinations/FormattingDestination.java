/*
 * Builds the paragraph properties of the current RTF scope from control words. Some words write
 * into currentFormat directly; shading, frame, list, border and tab words go into side objects
 * that are created on first use and attached to currentFormat by buildFormat. Groups use two
 * stacks: onEnterDepth pushes a copy of the format and saves the tabs, and onLeaveDepth restores
 * both. Border side words carry no values themselves; they point the shared BorderDestination's
 * border field at one Border object. List words push list-level destinations or look up a list
 * override from the reader.
 */
package com.tf.write.filter.rtf.destinations;

import com.tf.write.filter.FilterTrace;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.list.ListLevelDestination;
import com.tf.write.filter.rtf.destinations.list.ListLevelFontDestination;
import com.tf.write.filter.rtf.destinations.list.ListLevelNameDestination;
import com.tf.write.filter.rtf.destinations.list.ListLevelPropertiesDestination;
import com.tf.write.filter.xmlmodel.wordml.BaseStyle;
import com.tf.write.filter.xmlmodel.wordml.Border;
import com.tf.write.filter.xmlmodel.wordml.CharacterStyle;
import com.tf.write.filter.xmlmodel.wordml.FramePr;
import com.tf.write.filter.xmlmodel.wordml.HTabVector;
import com.tf.write.filter.xmlmodel.wordml.ListDefinition;
import com.tf.write.filter.xmlmodel.wordml.ListOverride;
import com.tf.write.filter.xmlmodel.wordml.ListOverride2;
import com.tf.write.filter.xmlmodel.wordml.ListProperties;
import com.tf.write.filter.xmlmodel.wordml.ParagraphBorders;
import com.tf.write.filter.xmlmodel.wordml.ParagraphProperties;
import com.tf.write.filter.xmlmodel.wordml.Shading;
import com.tf.write.filter.xmlmodel.wordml.TabStop2;

import java.util.Stack;

public final class FormattingDestination extends AbstractDestination {
	public static final Boolean TRUE = Boolean.TRUE;
	public static final Boolean FALSE = Boolean.FALSE;
	
	/**
	 * Pending tab stop: alignment and leader words set these, and a position word (1157 or 1325)
	 * turns them into a TabStop2; -1 means not given yet.
	 */
	private int tabPos;
	private int tabAlign;
	private int tabLeader;
	
	/**
	 * One entry per open group, whose top is normally currentFormat; resetFormat replaces the top
	 * instead of pushing, so a reset never changes the depth.
	 */
	private Stack stack2 = new Stack();
	private ParagraphProperties currentFormat = null;
	/**
	 * Side objects of currentFormat, null until a word needs one; buildFormat attaches the
	 * non-null ones.
	 */
	private Shading paraFormat = null;
	private FramePr charFormat = null;
	private ListProperties sectionFormat = null;
	private ParagraphBorders objectFormat = null;
	private HTabVector tabs = null;
	/**
	 * Tabs of the enclosing groups, pushed by onEnterDepth (null when there were none) and popped
	 * by onLeaveDepth.
	 */
	private Stack tabStack = new Stack();
	
	/**
	 * The signed value of the last 1117 word and the last 1118 value; neither is saved per group,
	 * so both carry across group ends until resetFormat.
	 */
	private int firstLineIndent = 0;
	private int lineSpacingMode = 1;

	/** the list a pn group being read fills */
	private ListProperties pnList = null;

	/**
	 * Set only by 1006 and cleared by resetFormat; while set, 957 and 959 swap justification 0 and
	 * 2, so it affects only words that come after 1006.
	 */
	private boolean rtlFlag = false;
	/**
	 * Shared with whoever passed it in; border words change which Border its border field refers
	 * to.
	 */
	private BorderDestination style = null;
	/**
	 * Set only by 124 and read through isInTable.
	 */
	private boolean inTable  = false;
	
	/**
	 * Uses a fresh BorderDestination of its own.
	 */
	public FormattingDestination(RTFReader reader) {
		this(reader, new BorderDestination(reader));
	}
	
	public FormattingDestination(RTFReader reader, BorderDestination bt) {
		super(reader);
		
		this.style = bt;
		// Starts with no base style; resetTabState marks no tab as pending.
		initFormat( false );
		resetTabState();
	}

	/**
	 * List override found by the last 660 word, or null; applyListLevel reads it.
	 */
	private ListOverride listTable = null;
	/**
	 * Reuses the existing object through clear(), so references obtained earlier from getFormat or
	 * buildFormat see the reset, while cloneFormat copies keep their values.
	 */
	private void resetFormat(CharacterStyle base) {
		if(currentFormat == null) currentFormat = new ParagraphProperties();
		else currentFormat.clear();
		currentFormat.setParent(base);

		// Indents and spacing are written as explicit zeros rather than left unset.
		currentFormat.setIndLeft(0,0);
		currentFormat.setIndRight(0,0);
		currentFormat.setIndFirstLine(0,0);
		
		currentFormat.setSpacingBefore(0,0);
		currentFormat.setSpacingAfter(0,0);
		
		// Replaces the top entry, or adds the first one, so the stack depth stays the same.
		if(!stack2.empty()) stack2.pop();
		stack2.push(currentFormat);
		firstLineIndent = 0;
		lineSpacingMode = 1;
		rtlFlag = false;
		paraFormat = null;
		charFormat = null;
		sectionFormat = null;
		objectFormat = null;
		tabs = null;
		inTable = false;
		listTable = null;
		this.shapeInfo = null;
	}

	// Takes the level's value from the list override, or else from the list definition it refers to.
	private void applyListLevel(int ilvl) {
		// Callers check listTable for null first. A level entry whose level field is null leaves
		// the format unchanged and does not fall back to the list definition.
		final ListOverride2 level = listTable.getLevel(ilvl);
		if(level != null) {
			if(level.level != null) {
				currentFormat.setAltBaseStyle(level.level.paraProps);
			}
		} else if(listTable.getIlst() != null) {
			int id = listTable.getIlst().intValue();
			ListDefinition listDefinition = reader.getModel().listTable.findList(id);
			
			// With no list definition for that id, the format keeps its current alternate base
			// style.
			if(listDefinition == null) return;
			if(listDefinition.getLevel(ilvl) != null) {
				currentFormat.setAltBaseStyle(listDefinition.getLevel(ilvl).paraProps);
			}
		}
	}

	/**
	 * A new frame starts with wrap 2, hanchor 1 and vanchor 2; later frame words overwrite single
	 * fields.
	 */
	private FramePr charFormat() {
		if(charFormat == null) {
			charFormat = new FramePr();
			charFormat.setWrap(2);
			charFormat.setHanchor(1);
			charFormat.setVanchor(2);
		}
		return charFormat;
	}

	private ListProperties listProps() {
		if(sectionFormat == null) {
			sectionFormat = new ListProperties();
		}
		return sectionFormat;
	}

	/**
	 * A new border set goes through resetBase once on creation; 124 calls it again on an existing
	 * set.
	 */
	private ParagraphBorders tableProps() {
		if(objectFormat == null) {
			objectFormat = new ParagraphBorders();
			objectFormat.resetBase();
		}
		return objectFormat;
	}
	
	private Shading paraProps() {
		if(paraFormat == null) paraFormat = new Shading();
		return paraFormat;
	}

	/**
	 * -1 in each field means that word was not given.
	 */
	private void resetTabState() {
		tabPos = -1;
		tabAlign = -1;
		tabLeader = -1;
	}

	/**
	 * Builds a tab from the pending fields; both callers replace a -1 alignment or leader before
	 * calling. The tab list is created with the first tab.
	 */
	private void addTab() {
		if(tabs == null) tabs = new HTabVector();
		
		TabStop2 tab = new TabStop2();
		tab.setVal(tabAlign);
		tab.pos = tabPos;
		tab.setLeader(tabLeader);
		
		tabs.addElement(tab);
	}

	/**
	 * Attaches each non-null side object and returns currentFormat itself, not a copy; a null side
	 * object leaves whatever currentFormat already holds.
	 */
	public final ParagraphProperties buildFormat() {
		if(paraFormat != null) {
			currentFormat.setShading(paraFormat);
		}
		if(sectionFormat != null) {
			currentFormat.setListProperties(sectionFormat);
		}
		if(charFormat != null) {
			currentFormat.setFrameProperties(charFormat);
		}
		if(objectFormat != null) {
			currentFormat.setBorders(objectFormat);
		}
		if(tabs != null) {
			currentFormat.setTabs(tabs);
		}
		
		return currentFormat;
	}

	private CharacterStyle shapeInfo = null;

	/**
	 * Returns the style last given to setShape, or null after a reset; getShape returns the same
	 * field.
	 */
	public final CharacterStyle getParagraphStyle() {
		return shapeInfo;
	}
	/**
	 * style must be non-null; it becomes both the parent of currentFormat and the source of its
	 * style id.
	 */
	public final void setShape(CharacterStyle style) {
		this.shapeInfo = style;
		currentFormat.setParent(style);
		currentFormat.setStyleId(style.getStyleId());
	}
	
	/**
	 * Adopts format and its side objects, so buildFormat writes the same objects back. stack2 is
	 * not changed, so its top stays the previous format until the next push or reset.
	 */
	public final void setFormat(ParagraphProperties format) {
		currentFormat = format;
		paraFormat  = format.getShading();
		sectionFormat = format.getListProperties();
		charFormat = format.getFrameProperties();
		objectFormat = format.getBorders();
		tabs = format.getTabs();
	}

	/**
	 * Parameterless words. Each known id sets one property, redirects the border target or pushes
	 * a list destination, and returns true; an unknown id changes nothing and returns false.
	 */
	@Override
	public final boolean handleControl(ControlToken tok) {
		boolean handled = true;
		int id = tok.getId();
		switch(id) {
			case 21: {
				currentFormat.setAdjustRightInd(true);
				break;
			}
			// Each id stores one fixed pattern code on the shading, creating the shading if
			// needed.
			case 97: {
				paraProps().setPattern(110);
				break;
			}
			case 98: {
				paraProps().setPattern(111);
				break;
			}
			case 99: {
				paraProps().setPattern(112);
				break;
			}
			case 100: {
				paraProps().setPattern(104);
				break;
			}
			case 101: {
				paraProps().setPattern(105);
				break;
			}
			case 102: {
				paraProps().setPattern(106);
				break;
			}
			case 103: {
				paraProps().setPattern(103);
				break;
			}
			case 104: {
				paraProps().setPattern(101);
				break;
			}
			case 105: {
				paraProps().setPattern(102);
				break;
			}
			case 106: {
				paraProps().setPattern(109);
				break;
			}
			case 107: {
				paraProps().setPattern(107);
				break;
			}
			case 108: {
				paraProps().setPattern(108);
				break;
			}
			// Creates or resets the border set, aims style.border at its top border and marks the
			// paragraph as in a table.
			case 124: {
				tableProps().resetBase();
				style.border = objectFormat.top;
				inTable = true;
				break;
			}
			// Each side word only points style.border at that side's Border from the border set,
			// creating the set if needed.
			case 126: {
				style.border = tableProps().getBar();
				break;
			}
			case 127: {
				style.border = tableProps().getBottom();
				break;
			}
			case 128: {
				style.border = tableProps().getBetween();
				break;
			}
			case 142: {
				style.border = tableProps().getLeft();
				break;
			}
			case 145: {
				style.border = tableProps().getRight();
				break;
			}
			case 148: {
				style.border = tableProps().getTop();
				break;
			}
			case 421: {
				currentFormat.setTextAlignment(4);
				break;
			}
			case 422: {
				currentFormat.setTextAlignment(1);
				break;
			}
			case 424: {
				currentFormat.setTextAlignment(0);
				break;
			}
			case 426: {
				currentFormat.setTextAlignment(2);
				break;
			}
			case 427: {
				currentFormat.setTextAlignment(3);
				break;
			}
			case 492: { // 0x1EC
				currentFormat.setTextDirection( 2 );
				break;
			}
			case 493: { // 0x1ED
				currentFormat.setTextDirection( 0 );
				break;
			}
			case 494: { // 0x1EE
				currentFormat.setTextDirection( 3 );
				break;
			}
			case 495: { // 0x1EF
				currentFormat.setTextDirection( 1 );
				break;
			}
			case 496: { // 0x1F0
				currentFormat.setTextDirection( 4 );
				break;
			}
			case 571: {
				currentFormat.setSuppressAutoHyphens(false);
				break;
			}
			case 588: {
				currentFormat.setKeepLines(true);
				break;
			}
			case 589: {
				currentFormat.setKeepNext(true);
				break;
			}
			// Creates the paragraph's list properties if needed and hands them to the pushed
			// destination.
			case 654: {
				reader.pushDestination(new ListLevelFontDestination(reader, listProps()));
				break;
			}
			case 664: {
				currentFormat.setBidi( false );
				break;
			}
			case 695: {
				currentFormat.setKinsoku(false);
				break;
			}
			case 702: {
				currentFormat.setSuppressLineNumbers( true );
				break;
			}
			case 706: {
				currentFormat.setOverflowPunct(false);
				break;
			}
			case 709: {
				currentFormat.setSnapToGrid(false);
				break;
			}
			case 714: {
				currentFormat.setWidowControl(false);
				break;
			}
			case 715: {
				charFormat().setWrap( 1 );
				break;
			}
			case 716: {
				currentFormat.setWordWrap( false );
				break;
			}
			case 757: {
				charFormat().setWrap( 5 );
				break;
			}
			case 759: {
				currentFormat.setPageBreakBefore( true );
				break;
			}
			case 823: {
				charFormat().setHanchor( 1 );
				break;
			}
			case 824: {
				charFormat().setHanchor( 2 );
				break;
			}
			case 825: {
				charFormat().setHanchor( 3 );
				break;
			}
			case 843: {
				// Remembered so that onLeaveDepth can keep these list properties after the group
				// closes.
				pnList = listProps();
				reader.pushDestination(new ListLevelPropertiesDestination(reader, pnList));
				break;
			}
			case 905: {
				reader.pushDestination(new ListLevelNameDestination(reader, listProps()));
				break;
			}
			case 927: {
				charFormat().setXAlign( 1 );
				break;
			}
			case 928: {
				charFormat().setXAlign( 3 );
				break;
			}
			case 929: {
				charFormat().setXAlign( 0 );
				break;
			}
			case 930: {
				charFormat().setXAlign( 4 );
				break;
			}
			case 931: {
				charFormat().setXAlign( 2 );
				break;
			}
			case 933: {
				charFormat().setYAlign( 3 );
				break;
			}
			case 934: {
				charFormat().setYAlign( 2 );
				break;
			}
			case 935: {
				charFormat().setYAlign( 0 );
				break;
			}
			case 936: {
				charFormat().setYAlign( 4 );
				break;
			}
			case 937: {
				charFormat().setYAlign( 5 );
				break;
			}
			case 938: {
				charFormat().setYAlign( 1 );
				break;
			}
			case 948: {
				charFormat().setVanchor( 2 );
				break;
			}
			case 949: {
				charFormat().setVanchor( 1 );
				break;
			}
			case 950: {
				charFormat().setVanchor( 3 );
				break;
			}
			case 953: {
				currentFormat.setJustification( 1 );
				break;
			}
			case 954: {
				currentFormat.setJustification( 5 );
				break;
			}
			case 955: {
				currentFormat.setJustification( 3 );
				break;
			}
			// With rtlFlag set, 957 and 959 store each other's value.
			case 957: {
				if (rtlFlag) currentFormat.setJustification( 2 );
				else currentFormat.setJustification( 0 );
				break;
			}
			case 959: {
				if (rtlFlag) currentFormat.setJustification( 0 );
				else currentFormat.setJustification( 2 );
				break;
			}
			case 960: {
				currentFormat.setJustification( 9 );
				break;
			}
			case 1006: {
				currentFormat.setBidi( true );
				rtlFlag = true;
				break;
			}
			// Leader words only record the pending leader; nothing is added until a position word
			// arrives.
			case 1181: {
				tabLeader = 1;
				break;
			}
			case 1183: {
				tabLeader = 2;
				break;
			}
			case 1184: {
				tabLeader = 4;
				break;
			}
			case 1185: {
				tabLeader = 5;
				break;
			}
			case 1186: {
				tabLeader = 3;
				break;
			}
			case 1187: {
				currentFormat.setTopLinePunct( true );
				break;
			}
			// Alignment words only record the pending alignment; 1157 ignores it and always uses
			// 4.
			case 1209: {
				tabAlign = 1;
				break;
			}
			case 1210: {
				tabAlign = 3;
				break;
			}
			case 1211: {
				tabAlign = 2;
				break;
			}
			case 1373: {
				currentFormat.setWidowControl( true );
				break;
			}
			case 10021: {
				tabAlign = 5;
				break;
			}
			default: {
				handled = false;
				break;
			}
		}
		
		return handled;
	}
	
	/**
	 * Words with a parameter. As in handleControl, known ids return true and unknown ones return
	 * false. Flag-style words treat 0 as false and every other value, negatives included, as true.
	 */
	@Override
	public final boolean handleControlValue(ControlToken tok, int param) {
		boolean handled = true;
		int id = tok.getId();
		switch(id) {
			// The sign selects the rule: 360 gives height 360 with rule 0, -360 gives height 360
			// with rule 1, and 0 changes nothing and creates no frame.
			case 11: { // 0xB
				if ( param > 0 ) {
					charFormat().setH( param );
					charFormat().setHRule( 0 );
				} else if ( param < 0 ) {
					charFormat().setH( Math.abs( param ) );
					charFormat().setHRule( 1 );
				}
				break;
			}
			case 12: { // 0xC
				if ( param == 0 ) charFormat().setAnchorLock( false );
				else charFormat().setAnchorLock( true );
				break;
			}
			case 13: { // 0xD
				if ( param == 0 ) currentFormat.setSuppressOverlap( false );
				else currentFormat.setSuppressOverlap( true );
				break;
			}
			case 14: { // 0xE
				charFormat().setW( param );
				break;
			}
			case 74: {
				if ( param == 0 ) currentFormat.setAutoSpaceDE( false );
				else currentFormat.setAutoSpaceDE( true );
				break;
			}
			case 75: {
				if ( param == 0 ) currentFormat.setAutoSpaceDN( false );
				else currentFormat.setAutoSpaceDN( true );
				break;
			}
			// The parameter is a color index resolved through reader.getColor.
			case 172: {
				paraProps().setFill( reader.getColor(param) );
				break;
			}
			case 177: {
				paraProps().setColor( reader.getColor(param) );
				break;
			}
			// 272 and 455 set the same field with different second arguments.
			case 272: { // 0x110
				currentFormat.setIndFirstLine( param, 1 );
				break;
			}
			// Applied when the reader's current destination is a ListLevelDestination, or when
			// currentFormat has no list properties attached. A list started by 574 or 660 sits in
			// sectionFormat until buildFormat runs, so it does not yet block this word.
			case 273: { // 0x111
				if ( reader.currentDestination() instanceof ListLevelDestination ) {
					currentFormat.setIndLeft( param, 1 );
				} else {
					if ( currentFormat.getListProperties() == null ) {
						currentFormat.setIndLeft( param, 1 );
					}
				}
				break;
			}
			// Same rule as 273, for the right indent.
			case 274: { // 0x112
				if ( reader.currentDestination() instanceof ListLevelDestination ) {
					currentFormat.setIndRight( param, 1 );
				} else {
					if ( currentFormat.getListProperties() == null ) {
						currentFormat.setIndRight( param, 1 );
					}
				}
				break;
			}
			case 289: { // 0x121
				charFormat().setHspace( param );
				break;
			}
			case 290: { // 0x122
				charFormat().setVspace( param );
				break;
			}
			// Only 1 to 10 are accepted; other values are ignored without creating a frame.
			case 402: { // 0x192
				if ( 0 < param && param <= 10 ) {
					charFormat().setLines( param );
				}
				break;
			}
			// Values at or below 0 give 0, 1 gives 1 and anything larger gives 2; for example 5
			// gives 2.
			case 403: { // 0x193
				if ( param <= 0 ) charFormat().setDropCap( 0 );
				else if ( param == 1 ) charFormat().setDropCap( 1 );
				else charFormat().setDropCap( 2 );
				break;
			}
			// One value sets both horizontal and vertical spacing.
			case 405: { // 0x195
				charFormat().setHspace( param );
				charFormat().setVspace( param );
				break;
			}
			case 455: { // 0x1c7
				currentFormat.setIndFirstLine( param, 0 );
				break;
			}
			// 0 turns suppression on and any other value turns it off; the parameterless 571 in
			// handleControl also turns it off.
			case 571: {
				if ( param == 0 ) currentFormat.setSuppressAutoHyphens( true );
				else currentFormat.setSuppressAutoHyphens( false );
				break;
			}
			// Levels 0 to 8 only; outside that range nothing changes and no list properties are
			// created. With a known override, the level's properties are applied at once.
			case 574: { // 0x23e
				if(param >= 0 && param <= 8){ 
					listProps().ilvl = param;
					if(listTable != null) applyListLevel(param);
				}
				break;
			}
			// 621, 634, 988 and 989 follow the same list check as 273.
			case 621: { // 0x26d
				if ( reader.currentDestination() instanceof ListLevelDestination ) {
					currentFormat.setIndLeft( param, 0 );
				} else {
					if ( currentFormat.getListProperties() == null ) {
						currentFormat.setIndLeft( param, 0 );
					}
				}
				break;
			}
			case 634: { // 0x27a
				if ( reader.currentDestination() instanceof ListLevelDestination ) {
					currentFormat.setIndLeft( param, 0 );
				} else {
					if ( currentFormat.getListProperties() == null ) {
						currentFormat.setIndLeft( param, 0 );
					}
				}
				break;
			}
			case 660: { // 0x294
				// The number is stored even when the reader has no override for it.
				listProps().setIlfo(param);
				// Becomes null when the reader has no override for this number, and later 574
				// words then skip the lookup. An unset level (-1) counts as level 0.
				listTable = reader.getListOverride(param);
				if(listTable != null) applyListLevel(Math.max(listProps().ilvl, 0));
				break;
			}
			case 756: {
				currentFormat.setOutlineLevel( param );
				break;
			}
			// The stored value is one more than the parameter, so 0 gives 1; negatives are
			// accepted here, unlike in 926 and 932.
			case 924: {
				charFormat().setX( param + 1 );
				break;
			}
			case 925: {
				charFormat().setY( param + 1 );
				break;
			}
			// A negative value is only logged through FilterTrace and creates no frame.
			case 926: { // 0x39e
				if ( param >= 0 ) {
					charFormat().setX( param + 1 );
				} else {
					FilterTrace.writeLine(0, "\\posxN control word don't have negative value");
				}
				break;
			}
			case 932: { // 0x3a4
				if ( param >= 0 ) {
					charFormat().setY( param + 1 );
				} else {
					FilterTrace.writeLine(0, "\\posyN control word don't have negative value");
				}
				break;
			}
			// Below 10 gives 8, 10 to 19 gives 4, and 20 or above gives 7; for example 15 gives 4
			// and any negative gives 8.
			case 956: {
				if ( param < 10 ) currentFormat.setJustification( 8 );
				else if ( param < 20 ) currentFormat.setJustification( 4 );
				else currentFormat.setJustification( 7 );
				break;
			}
			case 988: {
				if ( reader.currentDestination() instanceof ListLevelDestination ) {
					currentFormat.setIndRight( param, 0 );
				} else {
					if ( currentFormat.getListProperties() == null ) {
						currentFormat.setIndRight( param, 0 );
					}
				}
				break;
			}
			case 989: {
				if ( reader.currentDestination() instanceof ListLevelDestination ) {
					currentFormat.setIndRight( param, 0 );
				} else {
					if ( currentFormat.getListProperties() == null ) {
						currentFormat.setIndRight( param, 0 );
					}
				}
				break;
			}
			case 1011: { // 0x3f3
				currentFormat.setSpacingAfter( param, 0 );
				break;
			}
			case 1012: {
				if(param == 0) currentFormat.setSpacingAfterAutospacing( false );
				else currentFormat.setSpacingAfterAutospacing( true );
				break;
			}
			case 1038: { // 0x40e
				currentFormat.setSpacingBefore( param, 0 );
				break;
			}
			case 1040: {
				if(param == 0) currentFormat.setSpacingBeforeAutospacing( false );
				else currentFormat.setSpacingBeforeAutospacing( true );
				break;
			}
			// Integer division by 100 truncates: 2500 gives 25 and 99 gives 0.
			case 1089: {
				paraProps().setPattern(param/100);
				break;
			}
			// The sign picks the rule and the magnitude the spacing, so -360 gives rule 2 with
			// spacing 360. The signed value is kept for a later 1118. Math.abs of
			// Integer.MIN_VALUE stays negative.
			case 1117: {
				firstLineIndent = param;
				if ( firstLineIndent >= 0 ) {
					currentFormat.setLineRule( 1 );
				} else {
					currentFormat.setLineRule( 2 );
				}
				currentFormat.setLineSpacing( Math.abs(firstLineIndent) );
				break;
			}
			// Recomputes spacing from the value kept by 1117, with 0 replaced by 240 and written
			// back. Mode 0 picks rule 1 or 2 from the sign; any other mode gives rule 0 and stores
			// the kept value without taking its magnitude. Example: 1117 with 0, then 1118 with 1,
			// gives spacing 240 and rule 0.
			case 1118: {
				lineSpacingMode = param;
				if ( lineSpacingMode == 0 ) {
					if ( firstLineIndent >= 0 ) {
						if ( firstLineIndent == 0 ) firstLineIndent = 240;
						
						currentFormat.setLineSpacing( firstLineIndent );
						currentFormat.setLineRule( 1 );
						
					} else {
						if ( firstLineIndent == 0 ) firstLineIndent = 240;
						
						currentFormat.setLineSpacing( Math.abs(firstLineIndent) );
						currentFormat.setLineRule( 2 );
					}
				} else {
					if ( firstLineIndent == 0 ) firstLineIndent = 240;
					currentFormat.setLineSpacing( firstLineIndent );
					currentFormat.setLineRule( 0 );
				}
				break;
			}
			// Completes the pending tab with alignment 4 whatever alignment word came before, and
			// leader 0 if none was given, then clears the pending state.
			case 1157: { // 0x485
				tabPos = param;
				tabAlign = 4;
				if ( tabLeader == -1 ) tabLeader = 0;
				addTab();
				resetTabState();
				break;
			}
			// Alignment and leader default to 0 when not given; for example 1209, then 1325 with
			// 720, adds a tab at 720 with alignment 1 and leader 0.
			case 1325: { // 0x52d
				tabPos = param;
				if ( tabAlign == -1 ) tabAlign = 0;
				if ( tabLeader == -1 ) tabLeader = 0;
				addTab();
				resetTabState();
				break;
			}
			default: {
				handled = false;
				break;
			}
		}
		
		return handled;
	}
	
	/**
	 * Returns currentFormat as it is, without attaching the side objects; buildFormat does that.
	 */
	public final ParagraphProperties getFormat() {
		return currentFormat;
	}

	/**
	 * With order true the base is reader style 0 when that is a CharacterStyle; otherwise, or with
	 * order false, the format has no parent. Either way all side state is cleared.
	 */
	public final void initFormat(boolean order) {
		if(order) { 
			BaseStyle nstyle = reader.getStyle(0);
			if(nstyle != null && nstyle instanceof CharacterStyle) {
				resetFormat((CharacterStyle) nstyle);
			} else {
				resetFormat(null);
			}
		} else {
			resetFormat(null);
		}
	}
	
	/**
	 * Attaches the side objects first, so the copy carries them.
	 */
	public final ParagraphProperties cloneFormat() {
		return (ParagraphProperties) buildFormat().clone();
	}
	
	/**
	 * May be null when no list word has been seen in this scope.
	 */
	public final ListProperties getListProps() {
		return this.sectionFormat;
	}
	
	public final boolean isInTable() {
		return inTable;
	}
	
	@Override
	public final void onEnterDepth() {
		// Pushes a copy so that words inside the group do not change the enclosing format. Tabs
		// get their own copy inside the group while tabStack keeps the enclosing ones, and a null
		// entry is kept so the two stacks stay paired.
		currentFormat = cloneFormat();
		
		stack2.push(currentFormat);
		
		if( tabs == null ) {
			tabStack.push(null);
		} else {
			tabStack.push(tabs);
			tabs = (HTabVector) tabs.clone();
		}
		
		// The side fields are re-read from the copy, so later words in the group write to the
		// objects the copy holds.
		paraFormat  = currentFormat.getShading();
		charFormat = currentFormat.getFrameProperties();
		sectionFormat = currentFormat.getListProperties();
		objectFormat = currentFormat.getBorders();
	}
	
	/**
	 * Drops the group's entry and returns to the enclosing one. An empty stack gives a new empty
	 * format and an empty tabStack gives a new empty tab list, so currentFormat is never null
	 * afterwards. The restored tabs can be null when the group started without tabs.
	 */
	@Override
	public final void onLeaveDepth() {
		if(!stack2.empty())	stack2.pop();
		if(!stack2.empty()) {
			currentFormat = (ParagraphProperties) stack2.peek();
			
		} else {
			currentFormat = new ParagraphProperties();
		}
		
		if( !tabStack.empty() ) {
			tabs = (HTabVector) tabStack.pop();
		} else {
			tabs = new HTabVector();
		}
		
		paraFormat  = currentFormat.getShading();
		charFormat = currentFormat.getFrameProperties();
		sectionFormat = currentFormat.getListProperties();
		objectFormat = currentFormat.getBorders();
		// A pn group numbers the paragraph it stands in, so its list outlives the group.
		if (pnList != null && sectionFormat == null) {
			sectionFormat = pnList;
			currentFormat.setListProperties(pnList);
		}
		pnList = null;
	}
	
	
	/**
	 * Copies size, space, color, shadow, frame and style of the top border onto the left, bottom
	 * and right borders. objectFormat and its four Border objects must exist; the bar and between
	 * borders are left alone.
	 */
	public final void fillTableBorders() {
		Border topBdr =  objectFormat.top;
		Border leftBdr =  objectFormat.left;
		Border bottomBdr =  objectFormat.bottom;
		Border rightBdr =  objectFormat.right;
		
		int width = topBdr.getSize();
		int size = topBdr.getSpace();
		com.tf.write.model.struct.WordColor colorValue = topBdr.getColor();
		boolean isShadowValue = topBdr.getShadow();
		boolean isFrameValue = topBdr.getFrame();
		int type = topBdr.getStyle();
		
		leftBdr.setSize(width);
		leftBdr.setSpace(size);
		leftBdr.setColor(colorValue);
		leftBdr.setShadow( isShadowValue );
		leftBdr.setFrame( isFrameValue );
		leftBdr.setStyle( type );
		
		bottomBdr.setSize(width);
		bottomBdr.setSpace(size);
		bottomBdr.setColor(colorValue);
		bottomBdr.setShadow( isShadowValue );
		bottomBdr.setFrame( isFrameValue );
		bottomBdr.setStyle( type );
		
		rightBdr.setSize(width);
		rightBdr.setSpace(size);
		rightBdr.setColor(colorValue);
		rightBdr.setShadow( isShadowValue );
		rightBdr.setFrame( isFrameValue );
		rightBdr.setStyle( type );
	}

	public final CharacterStyle getShape() {
		return this.shapeInfo;
	}

	/**
	 * Removes the list property from currentFormat when no list side object exists, so a list
	 * attached earlier does not remain.
	 */
	public final void ensureDefaultFormat() {
		if(sectionFormat == null) currentFormat.removeProperty(ParagraphProperties.LIST_PR);
	}
}
