/*
 * Turns document-wide RTF control words into the shared DocumentSettings model and its
 * compatibility flags. The constructor first writes a set of default settings and flags.
 * handleControl and handleControlValue then change single settings as tokens arrive, so a token
 * always wins over the default it touches. Footnote, endnote and protection objects are created on
 * first use by the private getters. Some codes hand the next group to a child destination pushed
 * on the reader. Page size and margins are kept in fields here and are also passed to the reader
 * as named document properties.
 */
package com.tf.write.filter.rtf.destinations;

import com.tf.common.framework.context.ContextKey;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.docprops.DocPropsAppDestination;
import com.tf.write.filter.rtf.destinations.docprops.DocPropsCompanyDestination;
import com.tf.write.filter.rtf.destinations.ftnedn.AbstractNoteGroupDestination;
import com.tf.write.filter.rtf.destinations.ftnedn.AbstractNoteBoxDestination;
import com.tf.write.filter.rtf.destinations.ftnedn.NoteGroupType3Destination;
import com.tf.write.filter.rtf.destinations.ftnedn.NoteGroupType2Destination;
import com.tf.write.filter.rtf.destinations.ftnedn.NoteGroupType1Destination;
import com.tf.write.filter.rtf.destinations.ftnedn.NoteBoxType3Destination;
import com.tf.write.filter.rtf.destinations.ftnedn.NoteBoxType2Destination;
import com.tf.write.filter.rtf.destinations.ftnedn.NoteBoxType1Destination;
import com.tf.write.filter.rtf.destinations.nextfile.NextFileDestination;
import com.tf.write.filter.rtf.destinations.template.TemplateNameDestination;
import com.tf.write.filter.rtf.util.DoubleByteNumbering;
import com.tf.write.filter.xmlmodel.wordml.CompatSettings;
import com.tf.write.filter.xmlmodel.wordml.DocumentProtection;
import com.tf.write.filter.xmlmodel.wordml.DocumentSettings;
import com.tf.write.filter.xmlmodel.wordml.EndnotePr;
import com.tf.write.filter.xmlmodel.wordml.FootnotePr;

/**
 * this class handles document-wide properties.
 */
public final class DocumentPropertiesDestination extends AbstractDestination {
	
	/**
	 * Settings object owned by the reader's document context. Every setter call below writes
	 * straight into it, so the effects outlive this destination.
	 */
	DocumentSettings model = null;
	
	/**
	 * Compatibility flag set taken from model.xmlSaveOptions. setFlag and setExtraFlag switch the
	 * bits given by the numbers passed in, and those numbers are kept as written.
	 */
	private CompatSettings flags = null;
	
	/**
	 * Grid type, starting at 1 and replaced by the value of control code 628.
	 */
	private int gridType = 1;
	
	/**
	 * Page geometry with initial defaults. The matching handleControlValue cases overwrite each
	 * field and also forward the value to the reader under a named property. columnSpacing is the
	 * exception: it is only stored.
	 */
	int pageWidth = 12240, pageHeight = 15840,
			leftMargin = 1701, rightMargin = 1701,
			topMargin = 1985, bottomMargin = 1701,
			gutterWidth = 0, columnSpacing = 9;
	
	/**
	 * Written only by control code 433, and only with 0, 1 or 2.
	 */
	private int noteType = 0;
	
	/**
	 * Raw value of control code 281, stored without a range check.
	 */
	private int sectionType = 0;
	
	/**
	 * Raw value of control code 282, public so other code can read it.
	 */
	public int noteDepth = 0;
	
	/**
	 * Raw value of control code 593, public like noteDepth.
	 */
	public int columnCount = 0;
	
	/**
	 * Becomes true when control code 657 is seen; nothing here resets it.
	 */
	boolean sectionBreakSeen = false;
	
  //---------------------------------------------------------------------------
	
	/**
	 * constructor.
	 * @param reader
	 */
	public DocumentPropertiesDestination(RTFReader reader) {
		// The super constructor throws IllegalArgumentException for a null reader, so the reader
		// can be dereferenced on the next line.
		super(reader);
		
		// model and flags must both be non-null here, because the lines below call methods on them
		// directly.
		model = reader.getDocumentContext().documentSettings;
		flags = model.xmlSaveOptions;
		
		// Default settings. Control words can switch each one back: for example code 297 clears
		// the margins-for-grid-origin setting and code 487 clears doNotShadeFormData.
		model.setUseMarginsForDrawingGridOrigin(true);
		model.setPunctuationKerning(true);
		model.setDoNotShadeFormData(true);
		model.setValidateAgainstSchema(false);
		
		// Zoom stays at 100 unless control code 1366 supplies a value.
		model.setZoomPercent(100);
		model.characterSpacingControl.setMode(1);
		
		// applyPreset(0) runs first, so the individual setFlag and setExtraFlag calls after it
		// override whatever the preset set.
		flags.applyPreset(0);
		
		// Default flags switched on. Several control words turn one back off: code 710 clears flag
		// 16, code 703 clears extra flag 8 and code 304 clears flag 64.
		flags.setFlag(16, true);
		flags.setExtraFlag(8, true);
		flags.setExtraFlag(2, true);
		flags.setFlag(64, true);
		flags.setDoNotExpandShiftReturn(true);
		flags.setUlTrailSpace(true);
		
		flags.setDoNotLeaveBackslashAlone(true);
		flags.setExtraFlag(1, true);
		// Integer.MIN_VALUE is the int with only the sign bit set, passed here as a flag value.
		// Control code 507 clears it again.
		flags.setFlag(Integer.MIN_VALUE, true);
		flags.setExtraFlag(64, true);
		flags.setExtraFlag(4, true);
		flags.setLayoutRawTableWidth(true);
		flags.setLayoutTableRowsApart(true);
		flags.setUseWord97LineBreakingRules(true);
		flags.setDontAllowFieldEndSelect(true);
		
		// Control code 10014 clears extra flag 65536. The other two extra flags set here are never
		// cleared in this class.
		flags.setExtraFlag(65536, true);
		flags.setExtraFlag(262144, true);
		flags.setExtraFlag(524288, true);
	}
  //---------------------------------------------------------------------------
	/**
	 * get footnote properties
	 */
	private FootnotePr getFootnoteProps() {
		// Footnote properties are stored in model.schemaReferences. The object is created once and
		// then reused, so the position, format, restart and start written by different tokens all
		// build up on one object.
		if (model.schemaReferences == null) {
			FootnotePr footnotePr = new FootnotePr();
			model.schemaReferences = footnotePr;
		}
		return model.schemaReferences;
	}
	
	/**
	 * get endnote properties
	 */
	private EndnotePr getEndnoteProps() {
		// Endnote properties are stored in model.xmlNamespaces and are created on first request in
		// the same way.
		if (model.xmlNamespaces == null) {
			EndnotePr endnotePr = new EndnotePr();
			model.xmlNamespaces = endnotePr;
		}
		return model.xmlNamespaces;
	}
	
	/**
	 * get document protection settings, creating them on first use
	 */
	public final DocumentProtection getPageProps() {
		// Created once. The setEdit and setEnforcement calls from several codes all change this
		// same instance, so the last token seen wins.
		if (model.documentProtection == null)
			model.documentProtection = new DocumentProtection();
		return model.documentProtection;
	}
	
  //---------------------------------------------------------------------------
	
	/**
	 * Handles document-wide control words without a value. Returns false
	 * for control words that are not handled here.
	 */
	@Override
	public final boolean handleControl(ControlToken token) {
		// Starts true and only the default branch clears it, so every listed code counts as
		// handled, including codes that only push a child destination.
		boolean result = true;
		
		switch (token.getCode()) {
		
		// -- ENDNOTE PROPERTIES --
		case 23:
			// Codes 29, 57, 24 and 23 set the endnote position to 0, 1, 2 and 3. The last of them
			// in the stream wins.
			getEndnoteProps().setPosition(3);
			break;
		case 24:
			getEndnoteProps().setPosition(2);
			break;
		case 29:
			getEndnoteProps().setPosition(0);
			break;
		case 30: {
			// Called only so that model.xmlNamespaces exists before addEndnote is called on it.
			// The group destination is pushed so the reader sends the following group to it. Its
			// group object is registered with the endnote properties at once, before that group is
			// read.
			getEndnoteProps();
			AbstractNoteGroupDestination destination = new NoteGroupType3Destination(reader);
			reader.pushDestination(destination);
			model.xmlNamespaces.addEndnote(destination.getGroup());
			break;
		}
		case 31:
			// Codes 31 to 51 each pick a fixed endnote number format. Footnote codes 508 to 528
			// repeat the same values in the same order.
			getEndnoteProps().setNumFormat(4);
			break;
		case 33:
			getEndnoteProps().setNumFormat(3);
			break;
		case 34:
			getEndnoteProps().setNumFormat(9);
			break;
		case 35:
			getEndnoteProps().setNumFormat(25);
			break;
		case 36:
			getEndnoteProps().setNumFormat(18);
			break;
		case 37:
			getEndnoteProps().setNumFormat(14);
			break;
		case 38:
			// These four codes pass a style index of 0, 1, 3 or 2 and the reader's languageId to
			// DoubleByteNumbering.getFormat, which returns the format to use.
			getEndnoteProps().setNumFormat(DoubleByteNumbering.getFormat(0, reader.languageId));
			break;
		case 39:
			getEndnoteProps().setNumFormat(DoubleByteNumbering.getFormat(1, reader.languageId));
			break;
		case 40:
			getEndnoteProps().setNumFormat(DoubleByteNumbering.getFormat(3, reader.languageId));
			break;
		case 41:
			getEndnoteProps().setNumFormat(DoubleByteNumbering.getFormat(2, reader.languageId));
			break;
		case 42:
			getEndnoteProps().setNumFormat(24);
			break;
		case 43:
			getEndnoteProps().setNumFormat(26);
			break;
		case 44:
			getEndnoteProps().setNumFormat(27);
			break;
		case 45:
			getEndnoteProps().setNumFormat(29);
			break;
		case 46:
			getEndnoteProps().setNumFormat(28);
			break;
		case 47:
			getEndnoteProps().setNumFormat(2);
			break;
		case 48:
			getEndnoteProps().setNumFormat(1);
			break;
		case 49:
			getEndnoteProps().setNumFormat(30);
			break;
		case 50:
			getEndnoteProps().setNumFormat(31);
			break;
		case 51:
			getEndnoteProps().setNumFormat(32);
			break;
		case 52:
			// Endnote restart takes 1 or 0 here. Only the footnote block also has a restart value
			// of 2, from code 531.
			getEndnoteProps().setRestart(1);
			break;
		case 53:
			getEndnoteProps().setRestart(0);
			break;
		case 54: {
			getEndnoteProps();
			// Same steps as code 30, with a type 1 group. Code 55 uses a type 2 group.
			AbstractNoteGroupDestination destination = new NoteGroupType1Destination(reader);
			reader.pushDestination(destination);
			model.xmlNamespaces.addEndnote(destination.getGroup());
			break;
		}
		case 55: {
			getEndnoteProps();
			AbstractNoteGroupDestination destination = new NoteGroupType2Destination(reader);
			reader.pushDestination(destination);
			model.xmlNamespaces.addEndnote(destination.getGroup());
			break;
		}
		case 57:
			getEndnoteProps().setPosition(1);
			break;
			
		case 60:
			// A false argument undoes a default set in the constructor. Here code 60 reverses
			// setDontAllowFieldEndSelect(true).
			flags.setDontAllowFieldEndSelect(false);
			break;
		case 62:
			flags.setExtraFlag(2, false);
			break;
		case 66:
			// Codes 66, 486, 985 and 10040 set the protection edit mode directly to 1, 2, 0 and 3.
			// Code 10007 sets the same field from its value.
			getPageProps().setEdit(1);
			break;
		case 70:
			flags.setExtraFlag(8192, true);
			break;
		case 73:
			flags.setExtraFlag(32768, true);
			break;
		case 95:
			flags.setFlag(16384, true);
			break;
		case 96:
			flags.setFlag(536870912, true);
			break;
		case 121:
			// Like codes 122, 679, 1324 and value code 123, this also adds ContextKey.KEY_3_3_3052
			// to the reader's context.
			model.setBookFoldPrinting(true);
			reader.getContext().addKey(ContextKey.KEY_3_3_3052);
			break;
		case 122:
			model.setBookFoldRevPrinting(true);
			reader.getContext().addKey(ContextKey.KEY_3_3_3052);
			break;
		case 164:
			flags.setFlag(131072, true);
			break;
		case 275:
			flags.setFlag(33554432, true);
			break;
		case 297:
			model.setUseMarginsForDrawingGridOrigin(false);
			break;
		case 304:
			flags.setFlag(64, false);
			break;
			
		// -- FOOTNOTE PROPERTIES --
		case 413:
			getFootnoteProps().setPosition(3);
			break;
		case 415:
			getFootnoteProps().setPosition(2);
			break;
			
		case 419:
			flags.setDoNotExpandShiftReturn(false);
			break;
		case 423:
			model.setEvenAndOddHeaders(true);
			break;
		case 430:
			// The child destination receives model, so the group after this word writes into the
			// same settings object. Code 601 and code 1177 work the same way.
			reader.pushDestination(new DocPropsAppDestination(reader, model));
			break;
		case 486:
			getPageProps().setEdit(2);
			break;
		case 487:
			model.setDoNotShadeFormData(false);
			break;
		case 490:
			model.setPrintFractionalCharacterWidth(true);
			break;
			
		case 504:
			getFootnoteProps().setPosition(0);
			break;
		case 505: {
			getFootnoteProps();
			// Footnote counterpart of code 30: the footnote object is ensured first, the box
			// destination is pushed, and its box is added to the footnote properties.
			AbstractNoteBoxDestination destination = new NoteBoxType3Destination(reader);
			reader.pushDestination(destination);
			model.schemaReferences.addFootnote(destination.getBox());
			break;
		}
		case 507:
			flags.setFlag(Integer.MIN_VALUE, false);
			break;
		case 508:
			getFootnoteProps().setNumFormat(4);
			break;
		case 510:
			getFootnoteProps().setNumFormat(3);
			break;
		case 511:
			getFootnoteProps().setNumFormat(9);
			break;
		case 512:
			getFootnoteProps().setNumFormat(25);
			break;
		case 513:
			getFootnoteProps().setNumFormat(18);
			break;
		case 514:
			getFootnoteProps().setNumFormat(14);
			break;
		case 515:
			getFootnoteProps().setNumFormat(DoubleByteNumbering.getFormat(0, reader.languageId));
			break;
		case 516:
			getFootnoteProps().setNumFormat(DoubleByteNumbering.getFormat(1, reader.languageId));
			break;
		case 517:
			getFootnoteProps().setNumFormat(DoubleByteNumbering.getFormat(3, reader.languageId));
			break;
		case 518:
			getFootnoteProps().setNumFormat(DoubleByteNumbering.getFormat(2, reader.languageId));
			break;
		case 519:
			getFootnoteProps().setNumFormat(24);
			break;
		case 520:
			getFootnoteProps().setNumFormat(26);
			break;
		case 521:
			getFootnoteProps().setNumFormat(27);
			break;
		case 522:
			getFootnoteProps().setNumFormat(29);
			break;
		case 523:
			getFootnoteProps().setNumFormat(28);
			break;
		case 524:
			getFootnoteProps().setNumFormat(2);
			break;
		case 525:
			getFootnoteProps().setNumFormat(1);
			break;
		case 526:
			getFootnoteProps().setNumFormat(30);
			break;
		case 527:
			getFootnoteProps().setNumFormat(31);
			break;
		case 528:
			getFootnoteProps().setNumFormat(32);
			break;
		case 529:
			getFootnoteProps().setRestart(1);
			break;
		case 530:
			getFootnoteProps().setRestart(0);
			break;
		case 531:
			getFootnoteProps().setRestart(2);
			break;
		case 532: {
			getFootnoteProps();
			AbstractNoteBoxDestination destination = new NoteBoxType1Destination(reader);
			reader.pushDestination(destination);
			model.schemaReferences.addFootnote(destination.getBox());
			break;
		}
		case 533: {
			getFootnoteProps();
			AbstractNoteBoxDestination destination = new NoteBoxType2Destination(reader);
			reader.pushDestination(destination);
			model.schemaReferences.addFootnote(destination.getBox());
			break;
		}
		case 535:
			getFootnoteProps().setPosition(1);
			break;
			
		case 547:
			model.setGutterAtTop(true);
			break;
		case 563:
			flags.setExtraFlag(64, false);
			break;
		case 584:
			model.characterSpacingControl.setMode(1);
			break;
		case 585:
			model.characterSpacingControl.setMode(0);
			break;
		case 587:
			model.setStrictFirstAndLastChars(true);
			break;
		case 601:
			reader.pushDestination(new DocPropsCompanyDestination(reader, model));
			break;
		case 632:
			model.setLinkStyles(true);
			break;
		case 655:
			flags.setUseWord97LineBreakingRules(false);
			break;
		case 657:
			// Only records that the word was seen; no other setting changes.
			sectionBreakSeen = true;
			break;
		case 667:
			flags.setLayoutRawTableWidth(false);
			break;
		case 668:
			flags.setFlag(256, true);
			break;
		case 669:
			flags.setFlag(268435456, true);
			break;
		case 670:
			flags.setLayoutTableRowsApart(false);
			break;
		case 679:
			model.setMirrorMargins(true);
			reader.getContext().addKey(ContextKey.KEY_3_3_3052);
			break;
		case 687:
			flags.setFlag(134217728, true);
			break;
		case 691:
			// Unlike the docprops and template children, this child is given only the reader and
			// not model.
			reader.pushDestination(new NextFileDestination(reader));
			break;
		case 692:
			flags.setBreakWrappedTables(false);
			break;
		case 693:
			flags.setFlag(32, true);
			break;
		case 696:
			flags.setExtraFlag(32, true);
			break;
		case 701:
			flags.setFlag(8, true);
			break;
		case 703:
			flags.setExtraFlag(8, false);
			break;
		case 710:
			flags.setFlag(16, false);
			break;
		case 712:
			flags.setFlag(4, true);
			break;
		case 713:
			flags.setUlTrailSpace(false);
			break;
		case 717:
			flags.setDoNotLeaveBackslashAlone(false);
			break;
		case 747:
			flags.setExtraFlag(16, true);
			break;
		case 752:
			flags.setFlag(8192, true);
			break;
		case 754:
			flags.setFlag(1, true);
			break;
		case 769:
			model.setBordersDontSurroundFooter(false);
			break;
		case 770:
			model.setBordersDontSurroundHeader(false);
			break;
		case 774:
			model.setAlignBordersAndEdges(true);
			break;
		case 939:
			flags.setFlag(32768, true);
			break;
		case 940:
			model.setPrintFormsData(true);
			break;
		case 942:
			// The group after code 942 goes to an IgnoredDestination, which marks itself ignored.
			reader.pushDestination(new IgnoredDestination(reader)); /* skip it */
			break;
		case 945:
			model.setPrintPostScriptOverText(true);
			break;
		case 975:
			model.setRemovePersonalInformation(true);
			break;
		case 983:
			model.setTrackRevisions(true);
			break;
		case 985:
			getPageProps().setEdit(0);
			break;
		case 1120:
			flags.setSnapToGridInCell(true);
			break;
		case 1128:
			flags.setExtraFlag(1, false);
			break;
		case 1129:
			flags.setFlag(524288, true);
			break;
		case 1130:
			flags.setFlag(4194304, true);
			break;
		case 1131:
			flags.setFlag(8388608, true);
			break;
		case 1132:
			flags.setFlag(2097152, true);
			break;
		case 1133:
			flags.setFlag(1048576, true);
			break;
		case 1149:
			flags.setFlag(262144, true);
			break;
		case 1153:
			flags.setFlag(16777216, true);
			break;
		case 1177:
			reader.pushDestination(new TemplateNameDestination(reader, model));
			break;
		case 1212:
			flags.setFlag(128, true);
			break;
		case 1266:
			flags.setFlag(67108864, true);
			break;
		case 1324:
			model.setPrintTwoOnOne(true);
			reader.getContext().addKey(ContextKey.KEY_3_3_3052);
			break;
		case 1353:
			flags.setExtraFlag(4, false);
			break;
		case 1365:
			model.setDontDisplayPageBoundaries(true);
			break;
		case 1378:
			flags.setFlag(2, true);
			break;
		case 1379:
			flags.setFlag(65536, true);
			break;
		case 1380:
			flags.setFlag(1073741824, true);
			break;
		case 1381:
			flags.setWrapTextWithPunct(true);
			break;
			
		// -- DOCUMENT PROTECTION SETTINGS --
		case 10004:
			// Sets write protection on the nested protection object. The edit mode is left as it
			// is.
			getPageProps().protection.setWriteProtected(true);
			break;
		case 10008:
			getPageProps().setEnforcement(true);
			break;
		case 10011:
			flags.setExtraFlag(131072, true);
			break;
		case 10014:
			flags.setExtraFlag(65536, false);
			break;
		case 10015:
			flags.setExtraFlag(131072, true);
			break;
		case 10040:
			getPageProps().setEdit(3);
			break;
		default:
			// Unknown codes change nothing and return false, so the caller can offer the token
			// elsewhere.
			result = false;
			break;
		}
		
		return result;
	}
	
  //---------------------------------------------------------------------------

	/**
	 * Handles document-wide control words that carry a value. Returns false
	 * for control words that are not handled here.
	 */
	@Override
	public final boolean handleControlValue(final ControlToken token,
			int value) {
		
		// Same convention as handleControl: true unless the default branch is reached.
		boolean result = true;
		
		switch (token.getCode()) {
		
		case 56:
			// Endnote start number, taken as given. Code 534 does the same for footnotes.
			getEndnoteProps().setStart(value);
			break;
		case 123:
			model.setBookFoldPrintingSheets(value);
			reader.getContext().addKey(ContextKey.KEY_3_3_3052);
			break;
		case 281:
			// Stored without checks, like codes 282 and 593.
			sectionType = value;
			break;
		case 282:
			noteDepth = value;
			break;
		case 284:
			model.defaultTabStop = value;
			break;
			
		// -- DRAWING GRID --
		case 294:
			// The six drawing-grid fields receive the raw values with no range check.
			model.drawingGridHorizontalOrigin = value;
			break;
		case 295:
			model.displayHorizontalDrawingGridEvery = value;
			break;
		case 296:
			model.drawingGridHorizontalSpacing = value;
			break;
		case 299:
			model.drawingGridVerticalOrigin = value;
			break;
		case 300:
			model.displayVerticalDrawingGridEvery = value;
			break;
		case 301:
			model.drawingGridVerticalSpacing = value;
			break;
			
		// -- DOCUMENT TYPE --
		case 314:
			// Only 0, 1 and 2 reach setDocumentType. Any other value is ignored and logs a trace
			// only when DebugLog.DEBUG is on.
			switch (value) {
			case 0:
				model.setDocumentType(0);
				break;
			case 1:
				model.setDocumentType(1);
				break;
			case 2:
				model.setDocumentType(2);
				break;
			default:
				if (DebugLog.DEBUG) {
					DebugLog.checkMessageTrace(false, "invalid doctype(" + value + ")", true);
				}
				break;
			}
			break;
			
		case 433:
			switch (value) {
			case 0:
			case 1:
			case 2:
				// Other values leave noteType as it was. They are passed to DebugLog.checkMessage
				// with a condition that is true for them; for example, value 5 makes 5 > 2 true.
				noteType = value;
				break;
			default:
				DebugLog.checkMessage(value < 0 || value > 2,
						"\uc798\ubabb\ub41c footnote & endnote \ud0c0\uc785\uc785\ub2c8\ub2e4.. (parameter : "
						+ value + ")");
				break;
			}
			break;
			
		case 534:
			getFootnoteProps().setStart(value);
			break;
			
		// -- PAGE SIZE AND MARGINS --
		case 546:
			// The same raw value is kept as gutterWidth and reported to the reader as "guttersxn".
			gutterWidth = value;
			reader.setDocumentProperty("guttersxn", value);
			break;
			
		// -- HYPHENATION --
		case 567:
			// Any nonzero value, including a negative one, turns automatic hyphenation on. Only 0
			// turns it off.
			if (value == 0) {
				model.setAutoHyphenation(false);
				break;
			}
			model.setAutoHyphenation(true);
			break;
		case 568:
			// The logic is inverted: value 0 sets doNotHyphenateCaps to true, and any other value
			// sets it to false.
			if (value == 0) {
				model.setDoNotHyphenateCaps(true);
				break;
			}
			model.setDoNotHyphenateCaps(false);
			break;
		case 569:
			model.setConsecutiveHyphenLimit(value);
			break;
		case 570:
			model.setHyphenationZone(value);
			break;
			
		case 593:
			columnCount = value;
			break;
		case 628:
			gridType = value;
			break;
			
		case 675:
			// Each margin case updates its field and the matching reader property. For example,
			// code 675 with value 1440 sets bottomMargin from 1701 to 1440 and reports "margbsxn"
			// as 1440.
			bottomMargin = value;
			reader.setDocumentProperty("margbsxn", value);
			break;
		case 677:
			leftMargin = value;
			reader.setDocumentProperty("marglsxn", value);
			break;
		case 680:
			rightMargin = value;
			reader.setDocumentProperty("margrsxn", value);
			break;
		case 682:
			topMargin = value;
			reader.setDocumentProperty("margtsxn", value);
			break;
		case 761:
			// For example, value 16838 replaces the initial height of 15840 and is also reported
			// as "pghsxn".
			pageHeight = value;
			reader.setDocumentProperty("pghsxn", value);
			break;
		case 762:
			pageWidth = value;
			reader.setDocumentProperty("pgwsxn", value);
			break;
			
		case 946:
			// Stored only; no reader property is set for column spacing.
			columnSpacing = value;
			break;
			
		// -- VIEWING MODE --
		case 1364:
			// Values 0 to 5 are passed through unchanged. Other values only trigger a debug trace.
			switch (value) {
			case 0:
				model.setViewType(0);
				break;
			case 1:
				model.setViewType(1);
				break;
			case 2:
				model.setViewType(2);
				break;
			case 3:
				model.setViewType(3);
				break;
			case 4:
				model.setViewType(4);
				break;
			case 5:
				model.setViewType(5);
				break;
			default:
				if (DebugLog.DEBUG) {
					DebugLog.checkMessageTrace(false, "invalid viewkind(" + value + ")", true);
				}
				break;
			}
			break;
		case 1366:
			// Zoom percent is taken as given, with no range check.
			model.setZoomPercent(value);
			break;
		case 1367:
			// Values 0 to 3 become the zoom type. Others are ignored, with a trace in debug
			// builds.
			switch (value) {
			case 0:
				model.setZoomType(0);
				break;
			case 1:
				model.setZoomType(1);
				break;
			case 2:
				model.setZoomType(2);
				break;
			case 3:
				model.setZoomType(3);
				break;
			default:
				if (DebugLog.DEBUG) {
					DebugLog.checkMessageTrace(false, "invalid viewzk(" + value + ")", true);
				}
				break;
			}
			break;
			
		// -- DOCUMENT PROTECTION SETTINGS --
		case 10006:
			// Any nonzero value turns enforcement on, and 0 turns it off.
			getPageProps().setEnforcement(value != 0);
			break;
		case 10007:
			// Values 0 to 3 set the edit mode. Any other value leaves it unchanged and is reported
			// through DebugLog.checkMessage.
			switch (value) {
			case 0:
			case 1:
			case 2:
			case 3:
				getPageProps().setEdit(value);
				break;
			default:
				DebugLog.checkMessage(value < 0 || value > 4,
						"protection level \ubc94\uc704\uac00 \uc798\ubabb\ub418\uc5c8\uc2b5\ub2c8\ub2e4. (parameter : "
						+ value + ")");
				break;
			}
			break;
			
		case 10010:
			// The logic is inverted: value 0 keeps punctuation kerning on, matching the
			// constructor's default, and any nonzero value turns it off.
			if (value == 0) {
				model.setPunctuationKerning(true);
				break;
			}
			model.setPunctuationKerning(false);
			break;
			
		default:
			// Unknown value codes return false with no side effects.
			result = false;
			break;
		}
		return result;
	}
}
