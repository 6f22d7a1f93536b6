/*
 * Reads section-level RTF control words into a SectionProperties model, one section after another
 * on the same instance. handleControl takes controls without a parameter and handleControlValue
 * takes controls with a numeric parameter. Each switches on the control code and either sets a
 * property of sectionProps directly or goes through a lazy getter that creates a sub-element,
 * caches it in a field and attaches it to sectionProps. Page-border codes aim the shared
 * BorderDestination at one side of the page borders, and header/footer and revision codes push
 * nested destinations on the reader. finishSection ends a section by dropping the cached
 * sub-elements and, unless the reader is finished, starting a fresh SectionProperties seeded from
 * the document properties.
 */
package com.tf.write.filter.rtf.destinations;

import com.tf.write.filter.DebugLog;
import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.hdrftr.HeaderFooterDestination;
import com.tf.write.filter.rtf.destinations.revision.RevisionInfo;
import com.tf.write.filter.rtf.destinations.revision.RevisionPropertiesDestination;
import com.tf.write.filter.rtf.util.DosDateTime;
import com.tf.write.filter.rtf.util.DoubleByteNumbering;
import com.tf.write.filter.xmlmodel.annotation.SectionPropertiesContent;
import com.tf.write.filter.xmlmodel.annotation.FormattingAnnotation;
import com.tf.write.filter.xmlmodel.wordml.CellVerticalAlign;
import com.tf.write.filter.xmlmodel.wordml.Column;
import com.tf.write.filter.xmlmodel.wordml.Columns;
import com.tf.write.filter.xmlmodel.wordml.DateValue;
import com.tf.write.filter.xmlmodel.wordml.DocGrid;
import com.tf.write.filter.xmlmodel.wordml.EndnotePr;
import com.tf.write.filter.xmlmodel.wordml.FootnotePr;
import com.tf.write.filter.xmlmodel.wordml.HeaderFooter;
import com.tf.write.filter.xmlmodel.wordml.LineNumbering;
import com.tf.write.filter.xmlmodel.wordml.PageBorders;
import com.tf.write.filter.xmlmodel.wordml.PageNumberType;
import com.tf.write.filter.xmlmodel.wordml.PaperSource;
import com.tf.write.filter.xmlmodel.wordml.SectionProperties;
import com.tf.write.filter.xmlmodel.wordml.TextFlow;
import com.tf.write.filter.xmlmodel.wx.SectionElement;

public final class SectionDestination2 extends AbstractDestination {

	SectionElement documentSettings = null;

	/**
	 * Section being filled; the handlers write into it without a null check, so it must hold an
	 * instance before any control arrives.
	 */
	SectionProperties sectionProps = null;

	/**
	 * Column chosen by the most recent code 256; codes 259 and 262 size it and are reported
	 * unhandled while it is null.
	 */
	private Column currentColumn = null;

	/**
	 * This field and the ones below it up to headerProps cache sub-elements that are also stored
	 * on sectionProps. Each stays null until its getter first runs, and finishSection nulls them
	 * all so the next section gets new objects.
	 */
	private PageBorders pageSetup = null;

	private CellVerticalAlign columnProps = null;

	private TextFlow lineNumbering = null;

	private DocGrid sectionType = null;

	private PageNumberType paragraphProps = null;

	private FootnotePr tableProps = null;

	private EndnotePr textProps = null;

	private PaperSource headerProps = null;

	/**
	 * Shared border reader; the page-border side codes point its border at one side, so later
	 * border values, including color code 125, land on that side.
	 */
	private BorderDestination reader2 = null;

	/**
	 * Created on the first header or footer code and reused for every later one.
	 */
	private HeaderFooterDestination headerFooter = null;

	/**
	 * Cleared by finishSection.
	 */
	boolean active = true;

	/**
	 * Holds the author and date gathered by codes 10036/10037; it is stamped onto the annotation
	 * made by code 750 and reset for each new section.
	 */
	private RevisionInfo revisionState;

	public SectionDestination2(RTFReader reader, BorderDestination reader2) {
		super(reader);

		// sectionProps is not set here; because it is package-visible, it must be assigned before
		// this destination receives controls.
		this.reader2 = reader2;
		this.revisionState = new RevisionInfo();
	}

	/**
	 * Caches the sub-elements newsect already holds so the getters extend them rather than replace
	 * them. The column cursor is not picked up.
	 */
	public SectionDestination2(RTFReader reader, BorderDestination reader2, SectionProperties newsect) {
		super(reader);

		this.reader2 = reader2;

		if (newsect != null) {
			sectionProps = newsect;

			pageSetup = sectionProps.pageBorders;

			columnProps = sectionProps.cellVerticalAlign;

			lineNumbering = sectionProps.textFlow;

			sectionType = sectionProps.docGrid;

			paragraphProps = sectionProps.pageNumberType;

			tableProps = sectionProps.footnotePr;

			textProps = sectionProps.endnotePr;

			headerProps = sectionProps.paperSource;
		}

		this.revisionState = new RevisionInfo();
	}

	/**
	 * Pushes the header/footer destination and adds the new element to the section at once, so the
	 * element is already listed while its content is still being read.
	 */
	private void addHeaderFooter(boolean isHeader, int type) {
		HeaderFooter sp = new HeaderFooter(isHeader);

		// Any type other than 1, 2 or 4 only raises a debug trace; the element is still created
		// with that type.
		if (DebugLog.DEBUG) {
			// Only types 1, 2 and 4 are expected
			switch (type) {
			case 1:
			case 2:
			case 4:
				break;
			default:
				if (DebugLog.DEBUG)
					DebugLog.checkTrace(false, true);
				break;
			}
		}
		sp.type = type;

		// One HeaderFooterDestination serves all headers and footers; each call pushes it again
		// and retargets it at the new element.
		RTFReader reader = super.reader;
		if (headerFooter == null)
			headerFooter = new HeaderFooterDestination(super.reader);
		reader.pushDestination(headerFooter);

		// The header/footer destination fills this element
		headerFooter.border = sp;

		if (isHeader)
			sectionProps.addHeader(sp);
		else
			sectionProps.addFooter(sp);
	}

	/**
	 * Keeps no field, unlike the other getters: it reads sectionProps.lineNumbering on every call.
	 * That way it follows sectionProps across finishSection without a reset and reuses line
	 * numbering that a section passed to the constructor already holds.
	 */
	private LineNumbering getBorders() {
		if (sectionProps.lineNumbering == null) {
			sectionProps.lineNumbering = new LineNumbering();
		}

		return sectionProps.lineNumbering;
	}

	/**
	 * offsetFrom 1 and zOrder 0 are set only when the element is created, so code 772 can later
	 * override them. A PageBorders taken from a section given to the constructor keeps its own
	 * values.
	 */
	private PageBorders getPageSetup() {
		if (pageSetup == null) {
			pageSetup = new PageBorders();
			sectionProps.pageBorders = pageSetup;

			pageSetup.setOffsetFrom(1);
			pageSetup.setZOrder(0);
		}
		return pageSetup;
	}

	/**
	 * Same lazy create-cache-attach pattern as getPageSetup, without defaults; each getter below
	 * repeats it for its own element type.
	 */
	private CellVerticalAlign getColumns() {
		if (columnProps == null) {
			columnProps = new CellVerticalAlign();
			sectionProps.cellVerticalAlign = columnProps;
		}
		return columnProps;
	}

	private TextFlow getLineNumbering() {
		if (lineNumbering == null) {
			lineNumbering = new TextFlow();
			sectionProps.textFlow = lineNumbering;
		}
		return lineNumbering;
	}

	private DocGrid getSectionType() {
		if (sectionType == null) {
			sectionType = new DocGrid();
			sectionProps.docGrid = sectionType;
		}
		return sectionType;
	}

	private PageNumberType getParagraphProps() {
		if (paragraphProps == null) {
			paragraphProps = new PageNumberType();
			sectionProps.pageNumberType = paragraphProps;
		}
		return paragraphProps;
	}

	private FootnotePr getTableProps() {
		if (tableProps == null) {
			tableProps = new FootnotePr();
			sectionProps.footnotePr = tableProps;
		}
		return tableProps;
	}

	private EndnotePr getTextProps() {
		if (textProps == null) {
			textProps = new EndnotePr();
			sectionProps.endnotePr = textProps;
		}
		return textProps;
	}

	private PaperSource getHeaderProps() {
		if (headerProps == null) {
			headerProps = new PaperSource();
			sectionProps.paperSource = headerProps;
		}
		return headerProps;
	}

	public final void finishSection() {
		// The caches must be cleared before the new SectionProperties exists. Otherwise the
		// getters would return the previous section's objects and never attach them to the new
		// one.
		paragraphProps = null;
		currentColumn = null;
		pageSetup = null;
		columnProps = null;
		lineNumbering = null;
		sectionType = null;
		tableProps = null;
		textProps = null;
		headerProps = null;

		if (!reader.isFinished()) {
			SectionProperties prev = this.sectionProps;
			this.sectionProps = new SectionProperties();

			// Set default values in SectionProperties from DocumentProperties
			DocumentPropertiesDestination doc_props = reader.getDocumentDestination().documentProperties;

			// Columns is always replaced, so column settings from the previous section do not
			// carry over; only the document's column spacing is applied.
			sectionProps.columns = new Columns();
			sectionProps.columns.setSpace(doc_props.columnSpacing);
			sectionProps.pageSize.setWidth(doc_props.pageWidth);
			sectionProps.pageSize.setHeight(doc_props.pageHeight);
			sectionProps.pageMargins.setTop(doc_props.topMargin);
			sectionProps.pageMargins.setLeft(doc_props.leftMargin);
			sectionProps.pageMargins.setRight(doc_props.rightMargin);
			sectionProps.pageMargins.setBottom(doc_props.bottomMargin);
			sectionProps.pageMargins.setGutter(doc_props.gutterWidth);

			// Header and footer distances start at 720 rather than coming from the document
			// properties.
			sectionProps.pageMargins.setHeader(720);
			sectionProps.pageMargins.setFooter(720);

			// getSectionType works here because sectionType was nulled above, so the DocGrid it
			// creates attaches to the new section.
			if (doc_props.sectionBreakSeen) {
				getSectionType().setType(2);
			}

			// Carry the headers and footers over to the new instance
			for (int i = 0; i < prev.getHeaders().size(); i++) {
				this.sectionProps.addHeader((HeaderFooter) prev.getHeaders().elementAt(i));
			}

			for (int i = 0; i < prev.getFooters().size(); i++) {
				this.sectionProps.addFooter((HeaderFooter) prev.getFooters().elementAt(i));
			}

			revisionState.reset();
		}

		// Runs whether or not the reader is finished; when it is finished, sectionProps still
		// points to the last section.
		active = false;
	}

	@Override
	public final boolean handleControl(ControlToken control) {

		// True means the code was consumed. Unlisted codes return false, and so does case 623 when
		// the section has no Columns.
		boolean processed = true;
		switch (control.getCode()) {
		case 414: {
			sectionProps.setNoEndnote(false);
			break;
		}
		// Codes 478 and 481 both give footer type 1, and likewise 549 and 552 both give header
		// type 1.
		case 478: {
			addHeaderFooter(false, 1);
			break;
		}
		case 479: {
			addHeaderFooter(false, 4);
			break;
		}
		case 480: {
			addHeaderFooter(false, 2);
			break;
		}
		case 481: {
			addHeaderFooter(false, 1);
			break;
		}
		case 549: {
			addHeaderFooter(true, 1);
			break;
		}
		case 550: {
			addHeaderFooter(true, 4);
			break;
		}
		case 551: {
			addHeaderFooter(true, 2);
			break;
		}
		case 552: {
			addHeaderFooter(true, 1);
			break;
		}
		case 623: {
			// finishSection always creates Columns, but a section given to the constructor may
			// have none. In that case the code is refused instead of creating a Columns.
			if (sectionProps.columns == null) {
				if (DebugLog.DEBUG)
					DebugLog.checkTrace(false, true);
				processed = false;
				break;
			}

			sectionProps.columns.setSeparator(true);
			break;
		}
		// These three codes only set the restart mode of line numbering and create the element if
		// needed.
		case 624: {
			getBorders().setRestart(2);
			break;
		}
		case 626: {
			getBorders().setRestart(0);
			break;
		}
		case 627: {
			getBorders().setRestart(1);
			break;
		}
		case 656: {
			sectionProps.pageSize.setOrientation(1);
			break;
		}
		case 750: {
			// Revised section properties are read into a separate instance
			SectionProperties revised = new SectionProperties();
			RevisionPropertiesDestination revisionDestination = new RevisionPropertiesDestination(reader, revised,
					sectionProps);
			reader.pushDestination(revisionDestination);
			// The author and date are read from revisionState at this moment, so codes 10036/10037
			// must come before this code to be recorded. Any earlier annotation on the section is
			// replaced.
			FormattingAnnotation annotation = new FormattingAnnotation();
			annotation.id = reader.nextAnnotationId();
			annotation.defaultAuthor = revisionState.author;
			annotation.createDate = new DateValue(revisionState.date);
			SectionPropertiesContent content = new SectionPropertiesContent();
			content.sectionProperties = revised;
			annotation.content = content;
			sectionProps.annotation = annotation;
			break;
		}
		case 768: {
			// Each side code points reader2 at that side of the page borders, creating them if
			// needed; the border values that follow fill that side until another side code
			// arrives.
			reader2.border = getPageSetup().getLeft();

			break;
		}
		case 771: {
			reader2.border = getPageSetup().getBottom();

			break;
		}
		case 773: {
			reader2.border = getPageSetup().getTop();

			break;
		}
		case 774: {
			// Writes to the document model, not to the section.
			reader.getDocumentDestination().documentProperties.model.setAlignBordersAndEdges(true);
			break;
		}
		case 775: {
			reader2.border = getPageSetup().getRight();

			break;
		}

		case 777:
			// Page number formats; for the DoubleByteNumbering cases the result depends on
			// reader.language at the time the control is read.
			getParagraphProps().setFormat(1);
			break;

		case 778:
			getParagraphProps().setFormat(2);
			break;

		case 779:
			getParagraphProps().setFormat(25);
			break;

		case 780:
			getParagraphProps().setFormat(18);
			break;

		// Consumed with no change, so it still reports true.
		case 781:
			break;

		case 782:
			getParagraphProps().setFormat(DoubleByteNumbering.getFormat(0, reader.language));
			break;

		case 783:
			getParagraphProps().setFormat(DoubleByteNumbering.getFormat(1, reader.language));
			break;

		case 784:
			getParagraphProps().setFormat(DoubleByteNumbering.getFormat(3, reader.language));
			break;

		case 785:
			getParagraphProps().setFormat(DoubleByteNumbering.getFormat(2, reader.language));
			break;

		case 786:
			getParagraphProps().setFormat(0);
			break;

		case 787:
			getParagraphProps().setFormat(14);
			break;

		case 788:
			getParagraphProps().setFormat(24);
			break;

		case 789:
			getParagraphProps().setFormat(26);
			break;

		case 790:
			getParagraphProps().setFormat(27);
			break;

		case 791:
			getParagraphProps().setFormat(29);
			break;

		case 792:
			getParagraphProps().setFormat(28);
			break;

		case 793:
			getParagraphProps().setFormat(49);
			break;

		case 794:
			getParagraphProps().setFormat(50);
			break;

		case 795:
			getParagraphProps().setFormat(51);
			break;

		case 796:
			getParagraphProps().setFormat(52);
			break;

		case 798:
			// These codes set the chapter separator of the page numbering; the value sequence is
			// 2, 0, 3, 4, 1.
			getParagraphProps().setChapterSeparator(2);
			break;

		case 799:
			getParagraphProps().setChapterSeparator(0);
			break;

		case 800:
			getParagraphProps().setChapterSeparator(3);
			break;

		case 801:
			getParagraphProps().setChapterSeparator(4);
			break;

		case 802:
			getParagraphProps().setChapterSeparator(1);
			break;

		case 803:
			getParagraphProps().setFormat(57);
			break;

		case 804:
			getParagraphProps().setFormat(4);
			break;

		case 805:
			getParagraphProps().setFormat(2);
			break;

		case 806:
			// Sets start 1 without a parameter; code 808 sets any start value.
			getParagraphProps().setStart(1);
			break;

		case 809:
			getParagraphProps().setFormat(53);
			break;

		case 810:
			getParagraphProps().setFormat(54);
			break;

		case 811:
			getParagraphProps().setFormat(55);
			break;

		case 812:
			getParagraphProps().setFormat(3);
			break;

		case 813:
			getParagraphProps().setFormat(1);
			break;

		case 814:
			getParagraphProps().setFormat(56);
			break;

		case 817:
			getParagraphProps().setFormat(30);
			break;

		case 818:
			getParagraphProps().setFormat(31);
			break;

		case 819:
			getParagraphProps().setFormat(32);
			break;

		case 1004: {
			sectionProps.setRtlGutter(true);
			break;
		}

		case 1008: {
			sectionProps.setBidi(true);
			break;
		}

		case 1013: {
			// Codes 1013 to 1033 set the EndnotePr format with the same value sequence that
			// footnote codes 1062 to 1082 give FootnotePr.
			getTextProps().setNumFormat(4);
			break;
		}

		case 1014: {
			getTextProps().setNumFormat(0);
			break;
		}

		case 1015: {
			getTextProps().setNumFormat(3);
			break;
		}

		case 1016: {
			getTextProps().setNumFormat(9);
			break;
		}

		case 1017: {
			getTextProps().setNumFormat(25);
			break;
		}

		case 1018: {
			getTextProps().setNumFormat(18);
			break;
		}

		case 1019: {
			getTextProps().setNumFormat(14);
			break;
		}

		case 1020: {
			getTextProps().setNumFormat(DoubleByteNumbering.getFormat(0, reader.language));
			break;
		}

		case 1021: {
			getTextProps().setNumFormat(DoubleByteNumbering.getFormat(1, reader.language));
			break;
		}

		case 1022: {
			getTextProps().setNumFormat(DoubleByteNumbering.getFormat(3, reader.language));
			break;
		}

		case 1023: {
			getTextProps().setNumFormat(DoubleByteNumbering.getFormat(2, reader.language));
			break;
		}

		case 1024: {
			getTextProps().setNumFormat(24);
			break;
		}

		case 1025: {
			getTextProps().setNumFormat(26);
			break;
		}

		case 1026: {
			getTextProps().setNumFormat(27);
			break;
		}

		case 1027: {
			getTextProps().setNumFormat(29);
			break;
		}

		case 1028: {
			getTextProps().setNumFormat(28);
			break;
		}

		case 1029: {
			getTextProps().setNumFormat(2);
			break;
		}

		case 1030: {
			getTextProps().setNumFormat(1);
			break;
		}

		case 1031: {
			getTextProps().setNumFormat(30);
			break;
		}

		case 1032: {
			getTextProps().setNumFormat(31);
			break;
		}

		case 1033: {
			getTextProps().setNumFormat(32);
			break;
		}

		case 1034: {
			getTextProps().setRestart(1);
			break;
		}

		case 1035: {
			getTextProps().setRestart(0);
			break;
		}

		case 1041: {
			// Section break type on sectionProps itself, not on the DocGrid.
			sectionProps.setType(1);
			break;
		}

		case 1042: {
			sectionProps.setType(3);
			break;
		}

		case 1043: {
			sectionProps.setType(2);
			break;
		}

		case 1044: {
			sectionProps.setType(4);
			break;
		}

		case 1045: {
			sectionProps.setType(0);
			break;
		}

		case 1058: {
			getSectionType().setType(3);
			break;
		}

		case 1061: {
			// Code 1061 sets FootnotePr position 0 and code 1087 sets position 1.
			getTableProps().setPosition(0);
			break;
		}

		case 1062: {
			getTableProps().setNumFormat(4);
			break;
		}

		case 1063: {
			getTableProps().setNumFormat(0);
			break;
		}

		case 1064: {
			getTableProps().setNumFormat(3);
			break;
		}

		case 1065: {
			getTableProps().setNumFormat(9);
			break;
		}

		case 1066: {
			getTableProps().setNumFormat(25);
			break;
		}

		case 1067: {
			getTableProps().setNumFormat(18);
			break;
		}

		case 1068: {
			getTableProps().setNumFormat(14);
			break;
		}

		case 1069: {
			getTableProps().setNumFormat(DoubleByteNumbering.getFormat(0, reader.language));
			break;
		}

		case 1070: {
			getTableProps().setNumFormat(DoubleByteNumbering.getFormat(1, reader.language));
			break;
		}

		case 1071: {
			getTableProps().setNumFormat(DoubleByteNumbering.getFormat(3, reader.language));
			break;
		}

		case 1072: {
			getTableProps().setNumFormat(DoubleByteNumbering.getFormat(2, reader.language));
			break;
		}

		case 1073: {
			getTableProps().setNumFormat(24);
			break;
		}

		case 1074: {
			getTableProps().setNumFormat(26);
			break;
		}

		case 1075: {
			getTableProps().setNumFormat(27);
			break;
		}

		case 1076: {
			getTableProps().setNumFormat(29);
			break;
		}

		case 1077: {
			getTableProps().setNumFormat(28);
			break;
		}

		case 1078: {
			getTableProps().setNumFormat(2);
			break;
		}

		case 1079: {
			getTableProps().setNumFormat(1);
			break;
		}

		case 1080: {
			getTableProps().setNumFormat(30);
			break;
		}

		case 1081: {
			getTableProps().setNumFormat(31);
			break;
		}

		case 1082: {
			getTableProps().setNumFormat(32);
			break;
		}

		case 1083: {
			getTableProps().setRestart(1);
			break;
		}

		case 1084: {
			getTableProps().setRestart(0);
			break;
		}

		case 1085: {
			getTableProps().setRestart(2);
			break;
		}

		case 1087: {
			getTableProps().setPosition(1);
			break;
		}

		case 1180: {
			sectionProps.setTitlePg(true);
			break;
		}

		case 1358: {
			// Codes 1358 and 10017 set the same value.
			getColumns().setValue(2);
			break;
		}

		case 1359: {
			getColumns().setValue(1);
			break;
		}

		case 1360: {
			getColumns().setValue(3);
			break;
		}

		case 1361: {
			getColumns().setValue(0);
			break;
		}

		case 10017: {
			getColumns().setValue(2);
			break;
		}

		case 10020: {

			reader.pushDestination(new DelegatingDestination(reader, this));
			break;
		}
		default:
			processed = false;
			break;
		}

		return processed;
	}

	@Override
	public final boolean handleControlValue(ControlToken control, int value) {
		// Same return rule as handleControl: false means the code or its value was not used.
		boolean processed = true;
		switch (control.getCode()) {
		case 110: {
			// These codes set the two values of PaperSource, the first and the other one.
			getHeaderProps().setFirst(value);
			break;
		}

		case 111: {
			getHeaderProps().setOther(value);
			break;
		}

		case 125: {
			// Color indexes 1..164 map to 26..189, 165 has its own value
			if (value >= 1 && value <= 164) {
				// For example, 1 becomes 26 and 164 becomes 189; 0, negative values and values
				// above 165 are refused and leave the color unchanged.
				reader2.border.setColor(value + 25);
			} else if (value == 165) {
				reader2.border.setColor(66535);
			} else {
				processed = false;
			}
			break;
		}

		// value is a 1-based column number. With two columns, value 2 replaces index 1, while
		// value 3 is appended as a new column. In both cases the fresh Column becomes the target
		// for codes 259 and 262.
		case 256: {
			if (sectionProps.columns == null) {
				sectionProps.columns = new Columns();
			}
			currentColumn = new Column();
			Columns cols = sectionProps.columns;
			if (cols.getColumnCount() < value) {
				cols.addColumn(currentColumn);
			} else {
				cols.setColumn(currentColumn, value - 1);
			}
			break;
		}
		case 258: {
			if (DebugLog.DEBUG) {
				DebugLog.checkMessageTrace(value > 0, "out of bounds...col num", true);
			}

			if (sectionProps.columns == null) {
				sectionProps.columns = new Columns();
			}
			// A value of 0 or less only raises a debug trace; it is stored anyway.
			sectionProps.columns.setNum(value);
			break;
		}
		case 259: {
			if (currentColumn == null) {
				if (DebugLog.DEBUG)
					DebugLog.checkTrace(false, true);
				processed = false;
				break;
			}

			// Spacing for the selected column only; code 260 sets the spacing of the whole
			// Columns.
			currentColumn.setSpace(value);
			break;
		}
		case 260: {
			if (sectionProps.columns == null) {
				sectionProps.columns = new Columns();
			}
			sectionProps.columns.setSpace(value);
			break;
		}
		case 262: {
			if (currentColumn == null) {
				if (DebugLog.DEBUG)
					DebugLog.checkTrace(false, true);
				processed = false;
				break;
			}

			// Giving any column its own width marks the columns as not equal in width.
			currentColumn.setWidth(value);
			sectionProps.columns.setEqualWidth(false);
			break;
		}

		case 482: {
			sectionProps.pageMargins.setFooter(value);
			break;
		}

		case 548: {
			sectionProps.pageMargins.setGutter(value);
			break;
		}

		case 553: {
			sectionProps.pageMargins.setHeader(value);
			break;
		}

		case 625: {
			getBorders().setCountBy(value);
			break;
		}

		case 629: {
			// Converts to 0-based, so a value of 1 is stored as 0.
			getBorders().setStart(value - 1);
			break;
		}

		case 630: {
			// A zero value is ignored and does not create the line numbering element.
			if (value != 0) {
				getBorders().setDistance(value);
			}
			break;
		}

		case 676: {
			sectionProps.pageMargins.setBottom(value);
			break;
		}
		case 678: {
			sectionProps.pageMargins.setLeft(value);
			break;
		}
		case 681: {
			sectionProps.pageMargins.setRight(value);
			break;
		}
		case 683: {
			sectionProps.pageMargins.setTop(value);
			break;
		}

		case 772: {
			// Bit flags. For example, value 0x29 = 8 + 0x20 + 1 sets zOrder 1, offsetFrom 0 and
			// display 1. A value of 3 in the low two bits leaves display unset.
			if ((value & 8) != 0) {
				getPageSetup().setZOrder(1);
			}
			if ((value & 0x20) != 0) {
				getPageSetup().setOffsetFrom(0);
			}

			// Both display bits set means no restriction
			if ((value & 3) != 3) {
				if ((value & 1) != 0) {
					getPageSetup().setDisplay(1);
				}
				if ((value & 2) != 0) {
					getPageSetup().setDisplay(2);
				}
			}

			break;
		}

		case 776: {
			sectionProps.pageSize.setHeight(value);
			break;
		}

		case 797: {
			// Chapter style for page numbers, stored as given.
			getParagraphProps().setChapterStyle(value);
			break;
		}
		case 808: {
			getParagraphProps().setStart(value);
			break;
		}

		case 822: {
			sectionProps.pageSize.setWidth(value);
			break;
		}

		case 1036: {
			// Endnote start number; code 1086 sets the footnote start and code 808 the page number
			// start.
			getTextProps().setStart(value);
			break;
		}

		case 1052:
			// Codes 1052, 1057 and 1059 choose the DocGrid type and ignore their parameter.
			getSectionType().setType(0);
			break;

		case 1053: {
			getSectionType().setLinePitch(value);
			break;
		}

		case 1054: {
			getSectionType().setCharSpace(value);
			break;
		}

		case 1057:
			getSectionType().setType(1);
			break;

		case 1059:
			getSectionType().setType(2);
			break;

		case 1086: {
			getTableProps().setStart(value);
			break;
		}

		case 1138: {
			// Maps values 1 to 5 onto 1, 0, 2, 3, 4. For example, value 2 stores 0. Value 0 leaves
			// any existing TextFlow untouched and creates none. Other values go to the debug log
			// but are still reported as handled.
			switch (value) {
			case 0:
				break;
			case 1:
				getLineNumbering().setValue(1);
				break;
			case 2:
				getLineNumbering().setValue(0);
				break;
			case 3:
				getLineNumbering().setValue(2);
				break;
			case 4:
				getLineNumbering().setValue(3);
				break;
			case 5:
				getLineNumbering().setValue(4);
				break;
			default:
				DebugLog.checkMessage(value < 0 || value > 5, "inappropriate parameter : " + value);
				break;
			}
			break;
		}

		case 10036:
		case 10037:
			if (!revisionState.enabled) {
				revisionState.enabled = true;
			}

			// 10036 resolves the author through the reader's revision author table by index. 10037
			// unpacks a DOS-packed date and time.
			if (control.getCode() == 10036) {
				revisionState.author = reader.getRevisionAuthor(value);
			} else {
				revisionState.date = DosDateTime.fromDosDateTime(value);
			}
			break;

		default:
			// Codes not listed are left for the caller to handle elsewhere.
			processed = false;
			break;
		}

		return processed;
	}
}
