/*
 * Top-level destination for the document body. Each control word is offered first to
 * documentProperties, then to fontDestination, and only when both decline does it reach the switch
 * here. That switch pushes table and metadata destinations or records mode, font and charset
 * settings. Text, characters, bytes, binary mode and group depth all go straight to
 * fontDestination. The constructor installs new DocumentProperties and CustomProperties into the
 * reader's model and later hands the same objects to the generator, info and custom property
 * destinations.
 */
package com.tf.write.filter.rtf.destinations;

import com.tf.common.i18n.EncodingUtil;
import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.info.CustomPropertyDestination;
import com.tf.write.filter.xmlmodel.office.CustomProperties;
import com.tf.write.filter.xmlmodel.office.DocumentProperties;

public final class RootDestination extends AbstractDestination {
	/**
	 * Last mode word seen, also passed on to reader.setMode; it starts at 67, one of the mode ids.
	 */
	private int mode = 67;
	
	/**
	 * defaultValue keeps the last 279 value. The four font numbers are -1 until set; 279 fills all
	 * four, while 1141 to 1144 each set one.
	 */
	public int defaultValue = 0;
	public int eastAsiaFontId = -1;
	public int asciiFontId = -1;
	public int hAnsiFontId = -1;
	public int complexScriptFontId = -1;
	
	public DocumentPropertiesDestination documentProperties = null;
	public SectionDestination fontDestination = null;
	/**
	 * One shared instance, pushed for every unknown parameterless word.
	 */
	private PlainDestination plainDestination = null;
	
	private DocumentProperties generatorModel = null;
	private CustomProperties headerModel = null;

	public RootDestination(RTFReader reader) {
		super(reader);
		
		generatorModel = new DocumentProperties();
		// The model receives these objects before any word is read, so the metadata destinations
		// fill them in place.
		reader.getModel().documentProperties = generatorModel;
		headerModel = new CustomProperties();
		reader.getModel().customProperties = headerModel;
		
		documentProperties = new DocumentPropertiesDestination(reader);
		fontDestination = new SectionDestination(reader);
		plainDestination = new PlainDestination(reader);
		
		pushValue(2);
	}

	@Override
	public final void setBinary(boolean binary) {
		fontDestination.setBinary(binary);
	}
	
	@Override
	public final void appendBytes(byte[] value) {
		fontDestination.appendBytes(value);
	}

	@Override
	public final boolean handleControl(ControlToken tok) {
		if(documentProperties.handleControl(tok)) return true;
		// When fontDestination takes the word and its section state is active, the state is
		// committed right away.
		if(fontDestination.handleControl(tok)) {
			if(fontDestination.sectionState.active) {
				fontDestination.commitSectionState();
			}
		} else {
			int id = tok.getId();
			switch(id) {
				case 646: {
					reader.pushDestination(new com.tf.write.filter.rtf.destinations.list.ListOverrideTableDestination(reader));
					break;
				}
				case 652: {
					reader.pushDestination(new com.tf.write.filter.rtf.destinations.list.ListTableEntryDestination(reader));
					break;
				}
				case 459: {
					reader.pushDestination(new com.tf.write.filter.rtf.destinations.filetbl.FileTableDestination(reader));
					break;
				}
				// Mode words: the token id itself becomes the mode.
				case 67:
				case 671:
				case 766:
				case 767: {
					mode = tok.getId();
					reader.setMode(mode);
					break;
				}
				case 477: { // 0x1DD
					reader.pushDestination(new com.tf.write.filter.rtf.destinations.fonttbl.FontTableDestination(reader));
					break;
				}
				case 257: { // 0x101
					reader.pushDestination(new com.tf.write.filter.rtf.destinations.colortbl.ColorTableDestination(reader));
					break;
				}
				case 986: { // 0x3DA
					reader.pushDestination(new com.tf.write.filter.rtf.destinations.revtbl.RevisionTableDestination(reader));
					break;
				}
				case 10016: {
					reader.pushDestination(new com.tf.write.filter.rtf.destinations.protusertbl.ProtUserTableDestination(reader));
					break;
				}
				case 994: { // 0x3E2
					reader.pushDestination(new com.tf.write.filter.rtf.destinations.rsidtbl.RsidTableDestination(reader));
					break;
				}
				case 748:
				case 749:
				case 750:
				case 751: {
					reader.pushDestination(new com.tf.write.filter.rtf.destinations.oldprop.OldPropDestination(reader));
					break;
				}
				case 1145: { // 0x479
					reader.pushDestination(new com.tf.write.filter.rtf.destinations.stylesheet.StyleSheetDestination(reader));
					break;
				}
				case 10000: { // 0x2710
					reader.pushDestination(new com.tf.write.filter.rtf.destinations.stylesheet.StyleFlagsDestination(reader));
					break;
				}
				case 543: {
					reader.pushDestination(new com.tf.write.filter.rtf.destinations.generator.GeneratorDestination(reader, generatorModel));
					break;
				}
				case 576: {
					reader.pushDestination(new com.tf.write.filter.rtf.destinations.info.InfoContainerDestination(reader, generatorModel));
					break;
				}
				case 1354: {
					reader.pushDestination(new CustomPropertyDestination(reader, headerModel));
					break;
				}
				case 821: {
					reader.pushDestination(new com.tf.write.filter.rtf.destinations.pgptbl.PgpTblDestination(reader));
					break;
				}
				case 94: {
					reader.pushDestination(new com.tf.write.filter.rtf.destinations.drawingobject.ShapeStartDestination(reader));
					break;
				}
				// Consumed with no effect.
				case 1001: {
					break;
				}
				// Unknown words with parameter 0 open the shared PlainDestination and count as
				// handled; any other unknown word returns false to the reader.
				default: {
					if(tok.getParam() == 0) {
						reader.pushDestination(plainDestination);
					} else return false;
				}
			}
		}
		return true;
	}

	@Override
	public final boolean handleControlValue(ControlToken tok, int param) {
		if(documentProperties.handleControlValue(tok, param)) return true;
		// When the section state is active after fontDestination takes the word, the state is
		// committed and the same word is passed to fontDestination a second time.
		if(fontDestination.handleControlValue(tok, param)) {
			if(fontDestination.sectionState.active) {
				fontDestination.commitSectionState();
				fontDestination.handleControlValue(tok, param);
			}
		}
		else {
			int id = tok.getId();
			switch (id) {
				// The parameter is stored as reader.fontNumber and mapped by EncodingUtil to an
				// encoding name, which the reader then handles as a charset.
				case 68: {
					reader.fontNumber = param;
					String val = EncodingUtil.getEncoding( param );
					reader.handleCharsetKeyword( val );
					break;
				}
				// Sets all four values at once. The ids below each override one of them, so their
				// order against 279 matters. For example, 279 with 5 followed by 1142 with 7
				// leaves eastAsiaFontId at 7 and the others at 5, while the reverse order leaves all four
				// at 5.
				case 279: { // 0x117
					defaultValue = param;
					eastAsiaFontId = defaultValue;
					asciiFontId = defaultValue;
					hAnsiFontId = defaultValue;
					complexScriptFontId = defaultValue;
					break;
				}
				// Each of these ids overrides one font number set by 279.
				case 1141: {
					complexScriptFontId = param;
					break;
				}
				case 1142: {
					eastAsiaFontId = param;
					break;
				}
				case 1143: {
					hAnsiFontId = param;
					break;
				}
				case 1144: {
					asciiFontId = param;
					break;
				}
				// Unknown words return false here, whereas handleControl may push PlainDestination
				// for them instead.
				default: {
					return false;	
				}
			}
		}
		return true;
	}

	/**
	 * Body text and characters go to fontDestination.
	 */
	@Override
	public final void handleText(String text) {
		fontDestination.handleText(text);
	}

	@Override
	public final void appendChar(int ch) {
		fontDestination.appendChar(ch);
	}

	/**
	 * Group depth is tracked only by fontDestination.
	 */
	@Override
	public final void onEnterDepth() {
		fontDestination.onEnterDepth();
	}

	@Override
	public final void onLeaveDepth() {
		fontDestination.onLeaveDepth();
	}

	@Override
	public final void onFirstOpen() {
		fontDestination.onFirstOpen();
	}

	@Override
	public final void onLastClose() {
		fontDestination.onLastClose();
	}
	
	@Override
	public final boolean isBinary() {
		return fontDestination.isBinary();
	}
}
