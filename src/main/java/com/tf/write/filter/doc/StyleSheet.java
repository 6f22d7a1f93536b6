package com.tf.write.filter.doc;

import com.tf.write.filter.DebugLog;
import com.tf.write.filter.doc.structure.FileRecordInfo;
import com.tf.write.filter.doc.structure.ParagraphProperties;
import com.tf.write.filter.doc.structure.RevisionMark;
import com.tf.write.filter.doc.structure.RunProperties;
import com.tf.write.filter.doc.structure.SprmProcessor;
import com.tf.write.filter.doc.structure.StyleDescription;
import com.tf.write.filter.doc.structure.StyleSheetInfo;
import com.tf.write.filter.doc.structure.TableProperties2;
import com.tf.write.filter.xmlmodel.wordml.UniqueIdGenerator;
import com.tf.write.model.struct.StructReader;

import java.util.Vector;

public final class StyleSheet {
	
	/**
	 * Header filled by readStyle; the constructor supplies an empty one, which readStyle writes
	 * into in place.
	 */
	public StyleSheetInfo stylesheet = null;
	/**
	 * One StyleDescription per style index, with null for records whose cbStd is zero; it stays
	 * null until readStyle runs, so getStyle and every check method need readStyle first.
	 */
	public Vector styles = null;
	/**
	 * readStyle only ever sets this to true, once it reads a style of sgc 3 (table).
	 */
	public boolean dirty = false;
	/**
	 * Turns each style's name into its styleId; one generator serves every style this instance
	 * reads.
	 */
	UniqueIdGenerator styleNameMap = null;
	
	public StyleSheet(){
		
		stylesheet = new StyleSheetInfo();
		styleNameMap = new UniqueIdGenerator();
	}
	
	/**
	 * Short-circuits on an earlier positive result: with check true it returns true without
	 * looking at istd, otherwise it resolves the effect from style istd and its base chain.
	 */
	private boolean checkProperty(int index, int istd, WordDoc doc, boolean check) {
		if (!check) {
			return checkStyleProperty(index, getStyle(istd), doc);
		} else {
			return true;
		}
	}
	
	/**
	 * Tests effect index against one set of conditional table-style run properties. A true check
	 * always stays true; with check false, null properties give false, and otherwise the result is
	 * whether the looked-up effect is on.
	 */
	private boolean checkPropertyValue(int index, RunProperties runProperties, boolean check) {
		boolean isCheck = false;
		if (runProperties != null) {
			if (!check) {
				boolean effectOn;
				// an unset property falls through to the next case
				switch (index) {
		           // Example: index 4 with FCaps unset and FSmallCaps set tests FSmallCaps
		           // instead; if every property from the index up to 15 is unset, the default case
		           // makes effectOn false.
		           case 0: if (runProperties.getFBold() != null) { effectOn = RunProperties.isEffectOn(runProperties.getFBold().intValue()); break; }
		           case 1: if (runProperties.getFBoldBi() != null) { effectOn = RunProperties.isEffectOn(runProperties.getFBoldBi().intValue()); break; }
		           case 2: if (runProperties.getFItalic() != null) { effectOn = RunProperties.isEffectOn(runProperties.getFItalic().intValue()); break; }
		           case 3: if (runProperties.getFItalicBi() != null) { effectOn = RunProperties.isEffectOn(runProperties.getFItalicBi().intValue()); break; }
		           case 4: if (runProperties.getFCaps() != null) { effectOn = RunProperties.isEffectOn(runProperties.getFCaps().intValue()); break; }
		           case 5: if (runProperties.getFSmallCaps() != null) { effectOn = RunProperties.isEffectOn(runProperties.getFSmallCaps().intValue()); break; }
		           case 6: if (runProperties.getFStrike() != null) { effectOn = RunProperties.isEffectOn(runProperties.getFStrike().intValue()); break; }
		           case 7: if (runProperties.getFDStrike() != null) { effectOn = RunProperties.isEffectOn(runProperties.getFDStrike().intValue()); break; }
		           case 8: if (runProperties.getFOutline() != null) { effectOn = RunProperties.isEffectOn(runProperties.getFOutline().intValue()); break; }
		           case 9: if (runProperties.getFShadow() != null) { effectOn = RunProperties.isEffectOn(runProperties.getFShadow().intValue()); break; }
		           case 10: if (runProperties.getFEmboss() != null) { effectOn = RunProperties.isEffectOn(runProperties.getFEmboss().intValue()); break; }
		           case 11: if (runProperties.getFImprint() != null) { effectOn = RunProperties.isEffectOn(runProperties.getFImprint().intValue()); break; }
		           case 12: if (runProperties.getFVanish() != null) { effectOn = RunProperties.isEffectOn(runProperties.getFVanish().intValue()); break; }
		           case 13: if (runProperties.getFComplexScript() != null) { effectOn = RunProperties.isEffectOn(runProperties.getFComplexScript().intValue()); break; }
		           case 14: if (runProperties.getFWebHidden() != null) { effectOn = RunProperties.isEffectOn(runProperties.getFWebHidden().intValue()); break; }
		           case 15: if (runProperties.getFBiDi() != null) { effectOn = RunProperties.isEffectOn(runProperties.getFBiDi().intValue()); break; }
		           // Reached both by an index outside 0 to 15 and by falling through past case 15,
		           // so the debug trace fires in both cases.
		           default:
		        	   if (DebugLog.DEBUG) DebugLog.checkMessageTrace(false, "Invalid Value", true);
		        	   effectOn = false;
		        	   break;
				}
				// An effect that is off returns false at once, before isCheck is set.
				if (!effectOn) {
					return isCheck;
				}
			}
			isCheck = true;
		} else {
			isCheck = check;
		}
		return isCheck;
	}
	
	/**
	 * Resolves effect index 0 to 15 for style std. A value set on the style goes to
	 * RunProperties.resolveStyleEffect, and an unset one defers to checkBaseStyle. A null style, a
	 * style without character properties or an index out of range gives false.
	 */
	private boolean checkStyleProperty(int index, StyleDescription std, WordDoc doc) {
		boolean isCheck = false;
		
		// Since std is already known non-null here, the second test reduces to getCharacterProps()
		// being non-null.
		if (std != null && (std == null || (std.getCharacterProps() != null)) ) {
			RunProperties charProps = std.getCharacterProps();
			
			switch (index) {
		       // Example: index 0 on a style whose FBold is unset asks its base style, and so on
		       // up the istdBase chain until some style sets FBold or the chain ends.
		       case 0: isCheck = charProps.getFBold() != null ? RunProperties.resolveStyleEffect(charProps.getFBold().intValue(), index, std, doc) : checkBaseStyle(index, std, doc);
		       break;
		       case 1: isCheck = charProps.getFBoldBi() != null ? RunProperties.resolveStyleEffect(charProps.getFBoldBi().intValue(), index, std, doc) : checkBaseStyle(index, std, doc);
		       break;
		       case 2: isCheck = charProps.getFItalic() != null ? RunProperties.resolveStyleEffect(charProps.getFItalic().intValue(), index, std, doc) : checkBaseStyle(index, std, doc);
		       break;
		       case 3: isCheck = charProps.getFItalicBi() != null ? RunProperties.resolveStyleEffect(charProps.getFItalicBi().intValue(), index, std, doc) : checkBaseStyle(index, std, doc);
		       break;
		       case 4: isCheck = charProps.getFCaps() != null ? RunProperties.resolveStyleEffect(charProps.getFCaps().intValue(), index, std, doc) : checkBaseStyle(index, std, doc);
		       break;
		       case 5: isCheck = charProps.getFSmallCaps() != null ? RunProperties.resolveStyleEffect(charProps.getFSmallCaps().intValue(), index, std, doc) : checkBaseStyle(index, std, doc);
		       break;
		       case 6: isCheck = charProps.getFStrike() != null ? RunProperties.resolveStyleEffect(charProps.getFStrike().intValue(), index, std, doc) : checkBaseStyle(index, std, doc);
		       break;
		       case 7: isCheck = charProps.getFDStrike() != null ? RunProperties.resolveStyleEffect(charProps.getFDStrike().intValue(), index, std, doc) : checkBaseStyle(index, std, doc);
		       break;
		       case 8: isCheck = charProps.getFOutline() != null ? RunProperties.resolveStyleEffect(charProps.getFOutline().intValue(), index, std, doc) : checkBaseStyle(index, std, doc);
		       break;
		       case 9: isCheck = charProps.getFShadow() != null ? RunProperties.resolveStyleEffect(charProps.getFShadow().intValue(), index, std, doc) : checkBaseStyle(index, std, doc);
		       break;
		       case 10: isCheck = charProps.getFEmboss() != null ? RunProperties.resolveStyleEffect(charProps.getFEmboss().intValue(), index, std, doc) : checkBaseStyle(index, std, doc);
		       break;
		       case 11: isCheck = charProps.getFImprint() != null ? RunProperties.resolveStyleEffect(charProps.getFImprint().intValue(), index, std, doc) : checkBaseStyle(index, std, doc);
		       break;
		       case 12: isCheck = charProps.getFVanish() != null ? RunProperties.resolveStyleEffect(charProps.getFVanish().intValue(), index, std, doc) : checkBaseStyle(index, std, doc);
		       break;
		       case 13: isCheck = charProps.getFComplexScript() != null ? RunProperties.resolveStyleEffect(charProps.getFComplexScript().intValue(), index, std, doc) : checkBaseStyle(index, std, doc);
		       break;
		       case 14: isCheck = charProps.getFWebHidden() != null ? RunProperties.resolveStyleEffect(charProps.getFWebHidden().intValue(), index, std, doc) : checkBaseStyle(index, std, doc);
                       break;
		       case 15: isCheck = charProps.getFBiDi() != null ? RunProperties.resolveStyleEffect(charProps.getFBiDi().intValue(), index, std, doc) : checkBaseStyle(index, std, doc);
		       break;
		       // Any other index leaves isCheck false.
		       default: if (DebugLog.DEBUG) DebugLog.checkMessageTrace(false, "Invalid Value", true); 
	       }
		}

		return isCheck;
	}
	
	/**
	 * Returns null for pos below 0, at or past styles.size(), or for a slot holding null; throws
	 * NullPointerException if readStyle has not yet created styles.
	 */
	public final StyleDescription getStyle(int pos) {

		StyleDescription std = null;
		if (pos >= 0 && pos < styles.size()) {
			if (DebugLog.DEBUG) DebugLog.checkMessage(pos < styles.size(), "getDocSTD() assertion Failed: " + pos);
			std = (StyleDescription) styles.get(pos);
		}

		return std;
	}

	/**
	 * Builds one result from up to four sources, each consulted only while no earlier one has
	 * found the effect: the run's istd, the paragraph's istd, the table style index and that table
	 * style's conditional run properties. Both pap and additionCharProps must be non-null.
	 */
	public final boolean checkParagraphProperty(int i, ParagraphProperties pap, RunProperties additionCharProps, WordDoc doc) {
		boolean isCheck = false;
		if (additionCharProps.getIstd() != null) {
			isCheck = checkProperty(i, additionCharProps.getIstd().intValue(), doc, isCheck);
		}
		if (pap.getIstd() != null) {
			isCheck = checkProperty(i, pap.getIstd().intValue(), doc, isCheck);
		}
		if (pap.getTableStyleInfo() != null) {
			// This record's fcStart is used as the table style index and its lcbSize as a mask of
			// conditional formats.
			FileRecordInfo rg = pap.getTableStyleInfo();
			isCheck = checkProperty(i, pap.getTableStyleInfo().fcStart, doc, isCheck);
			
			// A zero mask skips the conditional formats altogether.
			if (rg.lcbSize != 0) {
				// A missing table style, or one without character properties or table style
				// properties, skips the mask.
				StyleDescription tableStyle = getStyle(rg.fcStart);
				RunProperties cp = tableStyle != null ? tableStyle.getCharacterProps() : null;
				if (cp != null && cp.getTblStylePr() != null) {
					CharPropertyReader cpr = cp.getTblStylePr();
					if ((rg.lcbSize & 0b000) == 0) {
						// Bit n of the mask, for n from 0 to 11, selects cpr.charProps[n + 1].
						// Example: lcbSize 0b101 (5) checks charProps[1] and charProps[3];
						// charProps[0] is never read here.
						if ((rg.lcbSize & 0b001) != 0) isCheck = checkPropertyValue(i, cpr.charProps[1], isCheck);
						if ((rg.lcbSize & 0b010) != 0) isCheck = checkPropertyValue(i, cpr.charProps[2], isCheck);
						if ((rg.lcbSize & 0b100) != 0) isCheck = checkPropertyValue(i, cpr.charProps[3], isCheck);
	
						if ((rg.lcbSize & 0b1000) != 0) isCheck = checkPropertyValue(i, cpr.charProps[4], isCheck);
						if ((rg.lcbSize & 0b10000) != 0) isCheck = checkPropertyValue(i, cpr.charProps[5], isCheck);
						if ((rg.lcbSize & 0b100000) != 0) isCheck = checkPropertyValue(i, cpr.charProps[6], isCheck);
	
						if ((rg.lcbSize & 0b1000000) != 0) isCheck = checkPropertyValue(i, cpr.charProps[7], isCheck);
						if ((rg.lcbSize & 0b10000000) != 0) isCheck = checkPropertyValue(i, cpr.charProps[8], isCheck);
						if ((rg.lcbSize & 0b100000000) != 0) isCheck = checkPropertyValue(i, cpr.charProps[9], isCheck);
	
						if ((rg.lcbSize & 0b1000000000) != 0) isCheck = checkPropertyValue(i, cpr.charProps[10], isCheck);
						if ((rg.lcbSize & 0b10000000000) != 0) isCheck = checkPropertyValue(i, cpr.charProps[11], isCheck);
						if ((rg.lcbSize & 0b100000000000) != 0) isCheck = checkPropertyValue(i, cpr.charProps[12], isCheck);
					}
				}
			}
		}
		return isCheck;
	}

	public final boolean checkBaseStyle(int i, StyleDescription std, WordDoc doc) {
		boolean isCheck = false;
		int istdBase = std.istdBase;
		if (istdBase != 0xFFF) {
			// Debug builds only trace a bad istdBase; isCheck is overwritten right after.
			if (DebugLog.DEBUG) {
				isCheck = istdBase <= styles.size();
				DebugLog.checkMessageTrace(isCheck, "istd값이 잘못되었습니다. " + istdBase, true);
			}
			isCheck = checkStyleProperty(i, getStyle(istdBase), doc);
		}
		return isCheck;
	}
	
	/**
	 * StyleDescription의 styleId값을 리턴한다.
	 */
	public final String getStyleName(int istd) {
		// Null for an index out of range or an empty slot, in which case no styleId is read.
		StyleDescription std = getStyle(istd);
		if (std == null) {
			return null;
		}
		return std.styleId;
	}
	
	/**
	 * Parses the style sheet between byte offsets fc and end of in: a 2-byte size cbStshi, a
	 * header of that size, then style records each prefixed by a 2-byte cbStd. Every record, empty
	 * or not, adds one element to styles, so a style's vector index is its istd. Each call
	 * replaces styles and overwrites the header fields.
	 */
	public final void readStyle(StructReader in, int fc, int end, WordDoc doc) {
		
		int offset = fc;
		int cbStshi = in.readUnsignedShort(offset);
		offset += 2;

		StyleSheetInfo STSHI = this.stylesheet;
		
		STSHI.cstd = in.readUnsignedShort(offset);
		offset += 2;

		STSHI.cbSTDBaseInFile = in.readUnsignedShort(offset);
		offset += 2;

		int flag = in.readUnsignedShort(offset);
		STSHI.fHasOriginalStyles = (flag & 0x1);
		STSHI.stiMaxWhenSaved = (flag & 0xFFFE) >> 1;
		offset += 2;

		STSHI.istdMaxFixedWhenSaved = in.readUnsignedShort(offset);
		offset += 2;

		STSHI.nVerBuiltInNamesWhenSaved = in.readUnsignedShort(offset);
		offset += 2;

		STSHI.ftcAsciiStandard = in.readUnsignedShort(offset);
		offset += 2;

		// The six 2-byte fields above take 12 bytes of cbStshi, and the rest is an array of 2-byte
		// font indexes. Example: cbStshi 18 gives 3 entries, an odd 19 also gives 3, and any
		// cbStshi below 12 gives none.
		int ftcSize = Math.max(0, (cbStshi - 12)/2);
		STSHI.rgftcStandardChpStsh = new int[ftcSize];

		for (int i = 0; i < ftcSize; i++) {
			STSHI.rgftcStandardChpStsh[i] = in.readUnsignedShort(offset);
			offset += 2;
		}

		// Jumps past the 2-byte size and the whole header by cbStshi, so any header bytes beyond
		// those read above are skipped.
		offset = fc + cbStshi + 2;

		// cstd only sets the initial capacity; the number of styles comes from how many records
		// come before end.
		styles = new Vector(STSHI.cstd);

		while (offset < end) {
			
			int cbStd = in.readUnsignedShort(offset);
			offset += 2;
			// stdStart anchors both the base-size test below and the jump to the next record.
			int stdStart = offset;
			
			StyleDescription std = null;
			
			// A zero cbStd marks an empty slot: std stays null but is still added to styles.
			if (cbStd > 0) {

				std = new StyleDescription();

				// fixed part of the StyleDescription
				int stdFlag = in.readUnsignedShort(offset);
				// First word: the low 12 bits are sti, and bits 12 to 15 are single flags.
				std.sti = stdFlag & 0xFFF;
				std.fScratch = (byte) ((stdFlag & 0x1000) >> 12);
				std.fInvalHeight = (byte) ((stdFlag & 0x2000) >> 13);
				std.fHasUpe = (byte) ((stdFlag & 0x4000) >> 14);
				std.fMassCopy = (byte) ((stdFlag & 0x8000) >> 15);
				offset += 2;

				stdFlag = in.readUnsignedShort(offset);
				std.sgc = stdFlag & 0xF;
				// Second word: the low 4 bits are sgc (style type) and the high 12 bits are
				// istdBase. Example: 0x0011 gives sgc 1 and istdBase 1, and 0xFFF1 gives istdBase
				// 0xFFF, meaning no base.
				std.istdBase = (stdFlag & 0xFFF0) >> 4;
				offset += 2;

				stdFlag = in.readUnsignedShort(offset);
				std.cupx = stdFlag & 0xF;
				// Third word: the low 4 bits are cupx, which the type cases below compare with the
				// number of groups they read; the high 12 bits are istdNext.
				std.istdNext = (stdFlag & 0xFFF0) >> 4;
				offset += 2;

				std.bchUpe = in.readUnsignedShort(offset);
				offset += 2;

				if(DebugLog.DEBUG) System.out.println(" ***** STD sgc: " + std.sgc);

				// extended part, present only when the base size in the file covers it
				if (STSHI.cbSTDBaseInFile + stdStart > offset) {
					// The fixed part read so far is 8 bytes, so this runs only when
					// cbSTDBaseInFile exceeds 8. Example: a base size of 10 reads just this flag
					// word and leaves remain at 0.
					stdFlag = in.readUnsignedShort(offset);
					std.fAutoRedef = (byte) (stdFlag & 1);
					std.fHidden = (byte) ((stdFlag & 2) >> 1);
					std.f97LidsSet = (byte) ((stdFlag & 4) >> 2);
					std.fCopyLang = (byte) ((stdFlag & 8) >> 3);
					std.fPersonal = (byte) ((stdFlag & 0x10) >> 4);
					std.fNoHtmlExport = (byte) ((stdFlag & 0x20) >> 5);
					std.fSemiHidden = (byte) ((stdFlag & 0x40) >> 6);
					std.fLocked = (byte) ((stdFlag & 0x80) >> 7);
					std.fInternalUse = (byte) ((stdFlag & 0x100) >> 8);
					std.fUnhideWhenUsed = (byte) ((stdFlag & 0x200) >> 9);
					std.fQFormat = (byte) ((stdFlag & 0x400) >> 10);
					std.fReserved = (byte) ((stdFlag & 0xF800) >> 11);
					offset += 2;

					// remain is what the base size still covers past the flag word. A value of 8
					// (base size 18) means link, rsid and a trailing word follow. Any other
					// positive amount is skipped unread. A negative one, such as base size 9,
					// leaves offset one byte past the base.
					int remain = STSHI.cbSTDBaseInFile + stdStart - offset;
					if (remain == 8) {
						stdFlag = in.readUnsignedShort(offset);
						std.istdLink = stdFlag & 0xFFF;
						std.validFlag = (byte) ((stdFlag & 0x1000) >> 12);
						std.fSpare = (byte) ((stdFlag & 0xE000) >> 13);
						offset += 2;
						std.rsid = in.readInt(offset);
						offset += 4;
						// The trailing 2-byte word is expected to be zero and is checked only in
						// debug builds.
						if (DebugLog.DEBUG) DebugLog.checkTrace((short) in.readUnsignedShort(offset) == 0, true);
						offset += 2;
					} else if (remain != 0) {
						if (remain > 0 && remain < 8 || remain > 8) {
							if (DebugLog.DEBUG) DebugLog.checkTrace(false, true);
							offset += remain;
						} else if (remain < 0 && DebugLog.DEBUG) {
							DebugLog.checkTrace(false, true);
						}
					}
				}

				// read StyleDescription
				offset = std.read(in, STSHI, offset);

				// Collects the property groups read below; each target object is created only when
				// its group has bytes and no object exists yet.
				SprmProcessor sprmUtil = std.props;
				if(DebugLog.DEBUG) System.out.println("*********************************************************  ");
				// Each style type reads its own sequence of length-prefixed property groups, and a
				// group followed by another one is padded to an even byte count.
				switch (std.getSgc()) {

					case 1: { // PARA
						
						// grpprl for PAP

						int cbUpx = in.readUnsignedShort(offset);
						offset += 2;
						if(cbUpx > 0 && sprmUtil.paragraphProps == null){
							
							sprmUtil.paragraphProps = new ParagraphProperties(null);
						}
						
						SprmProcessor.processParagraphSprms(in, offset, cbUpx, sprmUtil.paragraphProps);
						offset += cbUpx;
						
						// An odd-sized group carries one pad byte; example: cbUpx 5 advances
						// offset by 6 in all.
						if (cbUpx % 2 != 0) offset++;

						// grpprl for CHPX
	
						int cbChpx = in.readUnsignedShort(offset);
						offset += 2;
						
						if(cbChpx > 0 && sprmUtil.characterProps == null){
							sprmUtil.characterProps = new RunProperties();
						}
						SprmProcessor.processCharacterSprms(in, offset, cbChpx, sprmUtil.characterProps);

						// A cupx above 2 with a valid validFlag means more follows the character
						// group: a revision mark, then revision paragraph and character groups.
						if(std.cupx - 2 > 0 && DocUtil.isValidFlag(std.validFlag)) {
							offset += cbChpx;
							if (cbChpx % 2 != 0) offset++;
							// Skips 2 more bytes before the revision mark's length.
							offset += 2;
							
							// cbDel is cast to short, so a stored value of 0x8000 or more becomes
							// negative.
							int cbDel = (short) in.readUnsignedShort(offset);
                            offset += 2;

                            RevisionMark rmD = new RevisionMark();
							// The mark is parsed at offset, and offset then moves by cbDel rather
							// than by what readWithDttm consumes.
							rmD.readWithDttm(in, offset);
							
							offset += cbDel;
							
							// revision-marked paragraph properties
							int cbBytes2 = in.readUnsignedShort(offset);
							offset += 2;

							ParagraphProperties paraProp = new ParagraphProperties(null);
							SprmProcessor.processParagraphSprms(in, offset, cbBytes2, paraProp);

							if(sprmUtil.paragraphProps == null){
								
								sprmUtil.paragraphProps = new ParagraphProperties(null);
							}
    						// The paragraph keeps rmD, disabled, while the character properties
    						// below receive rmD.copy() rather than rmD itself.
    						rmD.enabled = false;
							sprmUtil.paragraphProps.setRevisionMark(rmD);
							sprmUtil.paragraphProps.setPropsRevisionMark(paraProp);
							
							offset += cbBytes2;
							if (cbBytes2 % 2 != 0) offset++;

							// revision-marked character properties
							int cbChar = (short) in.readUnsignedShort(offset);
							offset += 2;

							RunProperties charProp = new RunProperties();
                            SprmProcessor.processCharacterSprms(in, offset, cbChar, charProp);

							if(sprmUtil.characterProps == null){
								sprmUtil.characterProps = new RunProperties();
							}
							
							sprmUtil.characterProps.setPropRMark(rmD.copy());
							sprmUtil.characterProps.setPropsRM(charProp);
						
						} else {
						
							// Without a revision block, marks already present on the properties
							// are flagged with skipPropRM: paragraphs through their properties
							// map, runs through setSkipPropRM.
							if (sprmUtil.paragraphProps != null) {
								if ((sprmUtil.paragraphProps.getRevisionMark() != null) ||
										(sprmUtil.paragraphProps.getPropsRevisionMark() != null)) {
									
									sprmUtil.paragraphProps.properties.put("skipPropRM", true);
								}
							}
								
							if (sprmUtil.characterProps != null) {
								if ((sprmUtil.characterProps.getPropRMark() != null) ||
										(sprmUtil.characterProps.getPropsRM() != null)) {
									
									sprmUtil.characterProps.setSkipPropRM(true);
								}
							}
						}
						
						break;
					}
					
					case 2 : {// CHP
						// grpprl for CHPX

						int cbChpx = in.readUnsignedShort(offset);
						offset += 2;
						
						if(cbChpx > 0 && sprmUtil.characterProps == null){
							sprmUtil.characterProps = new RunProperties();
						}
						SprmProcessor.processCharacterSprms(in, offset, cbChpx, sprmUtil.characterProps);
						
						// A character style reads one group, so a cupx above 1 with a valid
						// validFlag means a revision mark and a revision character group follow.
						if(std.cupx - 1 > 0 && DocUtil.isValidFlag(std.validFlag)) {
							offset += cbChpx;
							if (cbChpx % 2 != 0) offset++;
							offset += 2;
							
							int cbDel = (short) in.readUnsignedShort(offset);
                            offset += 2;

                            RevisionMark rmD = new RevisionMark();
							rmD.readWithDttm(in, offset);
							
							RunProperties charProp = new RunProperties();
							offset += cbDel;
							int cbChar = (short) in.readUnsignedShort(offset);
							offset += 2;
                            SprmProcessor.processCharacterSprms(in, offset, cbChar, charProp);

							if(sprmUtil.characterProps == null){
								sprmUtil.characterProps = new RunProperties();
							}
							
							// Unlike the paragraph case, rmD itself is stored and its enabled flag
							// is left as read.
							sprmUtil.characterProps.setPropRMark(rmD);
							sprmUtil.characterProps.setPropsRM(charProp);
							
						} else {
							if (sprmUtil.characterProps != null) {
								if ((sprmUtil.characterProps.getPropRMark() != null) ||
										(sprmUtil.characterProps.getPropsRM() != null)) {
									
									sprmUtil.characterProps.setSkipPropRM(true);
								}
							}
						}
						
						break;
					}
					
					// Table styles read three groups in order: table, paragraph and character
					// properties; only the table sprms receive doc.
					case 3: {// TAP

						// grpprl for TAP
						int cbUpxTap = in.readUnsignedShort(offset);
						offset += 2;

						if(cbUpxTap > 0 && sprmUtil.tableProps == null){	
							sprmUtil.tableProps = new TableProperties2();
						}
						SprmProcessor.processTableSprms(in, offset, cbUpxTap, doc, sprmUtil.tableProps);
						offset += cbUpxTap;
						
						if (cbUpxTap % 2 != 0) offset++;

						// grpprl for PAPX
                        int cbUpxPap = in.readUnsignedShort(offset);
						offset += 2;
						
						if(cbUpxPap > 0 && sprmUtil.paragraphProps == null){
							sprmUtil.paragraphProps = new ParagraphProperties(null);
						}
						SprmProcessor.processParagraphSprms(in, offset, cbUpxPap, sprmUtil.paragraphProps);
						offset += cbUpxPap;
						
						if (cbUpxPap % 2 != 0) offset++;

						// grpprl for CHPX
						int cbUpxChp = in.readUnsignedShort(offset);
						offset += 2;
						
						if(cbUpxChp > 0 && sprmUtil.characterProps == null){
							sprmUtil.characterProps = new RunProperties();
						}
						SprmProcessor.processCharacterSprms(in, offset, cbUpxChp, sprmUtil.characterProps);

						break;
					}
					
					// List styles read only a paragraph group.
					case 4 : {// list
						
						// grpprl for PAP
						int cbUpx = in.readUnsignedShort(offset);
						offset += 2;
						
						if(cbUpx > 0 && sprmUtil.paragraphProps == null){
							sprmUtil.paragraphProps = new ParagraphProperties(null);
						}
						
						SprmProcessor.processParagraphSprms(in, offset, cbUpx, sprmUtil.paragraphProps);
						break;
					}
					
					// Other style types read no groups; the record is still kept and named.
					default: 
						break;
				}
				
				String displayName = "";
				// Built-in styles take their display name from sti; example: sti 1 gives heading
				// 1. sti 4094 and any unlisted sti use the name read from the record, and 4095
				// leaves displayName empty.
				switch (std.sti) {
					case 0: displayName = "Normal"; break;
					case 1: displayName = "heading 1"; break;
					case 2: displayName = "heading 2"; break;
					case 3: displayName = "heading 3"; break;
					case 4: displayName = "heading 4"; break;
					case 5: displayName = "heading 5"; break;
					case 6: displayName = "heading 6"; break;
					case 7: displayName = "heading 7"; break;
					case 8: displayName = "heading 8"; break;
					case 9: displayName = "heading 9"; break;
					case 10: displayName = "Index 1"; break;
					case 11: displayName = "Index 2"; break;
					case 12: displayName = "Index 3"; break;
					case 13: displayName = "Index 4"; break;
					case 14: displayName = "Index 5"; break;
					case 15: displayName = "Index 6"; break;
					case 16: displayName = "Index 7"; break;
					case 17: displayName = "Index 8"; break;
					case 18: displayName = "Index 9"; break;
					case 19: displayName = "toc 1"; break;
					case 20: displayName = "toc 2"; break;
					case 21: displayName = "toc 3"; break;
					case 22: displayName = "toc 4"; break;
					case 23: displayName = "toc 5"; break;
					case 24: displayName = "toc 6"; break;
					case 25: displayName = "toc 7"; break;
					case 26: displayName = "toc 8"; break;
					case 27: displayName = "toc 9"; break;
					case 28: displayName = "Normal Indent"; break;
					case 29: displayName = "footnote text"; break;
					case 30: displayName = "annotation text"; break;
					case 31: displayName = "header"; break;
					case 32: displayName = "footer"; break;
					case 33: displayName = "Index Heading"; break;
					case 34: displayName = "caption"; break;
					case 35: displayName = "Table of Figures"; break;
					case 36: displayName = "Envelope Address"; break;
					case 37: displayName = "Envelope Return"; break;
					case 38: displayName = "footnote reference"; break;
					case 39: displayName = "annotation reference"; break;
					case 40: displayName = "line number"; break;
					case 41: displayName = "page number"; break;
					case 42: displayName = "endnote reference"; break;
					case 43: displayName = "endnote text"; break;
					case 44: displayName = "Table of Authorities"; break;
					case 45: displayName = "Macro Text"; break;
					case 46: displayName = "TOA Heading"; break;
					case 47: displayName = "List"; break;
					case 48: displayName = "List Bullet"; break;
					case 49: displayName = "List Number"; break;
					case 50: displayName = "List 2"; break;
					case 51: displayName = "List 3"; break;
					case 52: displayName = "List 4"; break;
					case 53: displayName = "List 5"; break;
					case 54: displayName = "List Bullet 2"; break;
					case 55: displayName = "List Bullet 3"; break;
					case 56: displayName = "List Bullet 4"; break;
					case 57: displayName = "List Bullet 5"; break;
					case 58: displayName = "List Number 2"; break;
					case 59: displayName = "List Number 3"; break;
					case 60: displayName = "List Number 4"; break;
					case 61: displayName = "List Number 5"; break;
					case 62: displayName = "Title"; break;
					case 63: displayName = "Closing"; break;
					case 64: displayName = "Signature"; break;
					case 65: displayName = "Default Paragraph Font"; break;
					case 66: displayName = "Body Text"; break;
					case 67: displayName = "Body Text Indent"; break;
					case 68: displayName = "List Continue"; break;
					case 69: displayName = "List Continue 2"; break;
					case 70: displayName = "List Continue 3"; break;
					case 71: displayName = "List Continue 4"; break;
					case 72: displayName = "List Continue 5"; break;
					case 73: displayName = "Message Header"; break;
					case 74: displayName = "Subtitle"; break;
					case 75: displayName = "Salutation"; break;
					case 76: displayName = "Date"; break;
					case 77: displayName = "Body Text First Indent"; break;
					case 78: displayName = "Body Text First Indent 2"; break;
					case 79: displayName = "Note Heading"; break;
					case 80: displayName = "Body Text 2"; break;
					case 81: displayName = "Body Text 3"; break;
					case 82: displayName = "Body Text Indent 2"; break;
					case 83: displayName = "Body Text Indent 3"; break;
					case 84: displayName = "Block Text"; break;
					case 85: displayName = "Hyperlink"; break;
					case 86: displayName = "Followed Hyperlink"; break;
					case 87: displayName = "Strong"; break;
					case 88: displayName = "Emphasis"; break;
					case 89: displayName = "Document Map"; break;
					case 90: displayName = "Plain Text"; break;
					case 91: displayName = "E-mail Signature"; break;
					case 92: displayName = "z-Top of Form"; break;
					case 93: displayName = "z-Bottom of Form"; break;
					case 94: displayName = "Normal (Web)"; break;
					case 95: displayName = "HTML Acronym"; break;
					case 96: displayName = "HTML Address"; break;
					case 97: displayName = "HTML Cite"; break;
					case 98: displayName = "HTML Code"; break;
					case 99: displayName = "HTML Definition"; break;
					case 100: displayName = "HTML Keyboard"; break;
					case 101: displayName = "HTML Preformatted"; break;
					case 102: displayName = "HTML Sample"; break;
					case 103: displayName = "HTML Typewriter"; break;
					case 104: displayName = "HTML Variable"; break;
					case 105: displayName = "Normal Table"; break;
					case 106: displayName = "annotation subject"; break;
					case 107: displayName = "No List";  break;
					case 108: displayName = "Outline List 1";  break;
					case 109: displayName = "Outline List 2";  break;
					case 110: displayName = "Outline List 3";  break;
					case 111: displayName = "Table Simple 1";  break;
					case 112: displayName = "Table Simple 2";  break;
					case 113: displayName = "Table Simple 3";  break;
					case 114: displayName = "Table Classic 1";  break;
					case 115: displayName = "Table Classic 2";  break;
					case 116: displayName = "Table Classic 3";  break;
					case 117: displayName = "Table Classic 4";  break;
					case 118: displayName = "Table Colorful 1";  break;
					case 119: displayName = "Table Colorful 2";  break;
					case 120: displayName = "Table Colorful 3";  break;
					case 121: displayName = "Table Columns 1";  break;
					case 122: displayName = "Table Columns 2";  break;
					case 123: displayName = "Table Columns 3";  break;
					case 124: displayName = "Table Columns 4";  break;
					case 125: displayName = "Table Columns 5";  break;
					case 126: displayName = "Table Grid 1";  break;
					case 127: displayName = "Table Grid 2";  break;
					case 128: displayName = "Table Grid 3";  break;
					case 129: displayName = "Table Grid 4";  break;
					case 130: displayName = "Table Grid 5";  break;
					case 131: displayName = "Table Grid 6";  break;
					case 132: displayName = "Table Grid 7";  break;
					case 133: displayName = "Table Grid 8";  break;
					case 134: displayName = "Table List 1";  break;
					case 135: displayName = "Table List 2";  break;
					case 136: displayName = "Table List 3";  break;
					case 137: displayName = "Table List 4";  break;
					case 138: displayName = "Table List 5";  break;
					case 139: displayName = "Table List 6";  break;
					case 140: displayName = "Table List 7";  break;
					case 141: displayName = "Table List 8";  break;
					case 142: displayName = "Table 3D effects 1";  break;
					case 143: displayName = "Table 3D effects 2";  break;
					case 144: displayName = "Table 3D effects 3";  break;
					case 145: displayName = "Table Contemporary";  break;
					case 146: displayName = "Table Elegant";  break;
					case 147: displayName = "Table Professional";  break;
					case 148: displayName = "Table Subtle 1";  break;
					case 149: displayName = "Table Subtle 2";  break;
					case 150: displayName = "Table Web 1";  break;
					case 151: displayName = "Table Web 2";  break;
					case 152: displayName = "Table Web 3";  break;
					case 153: displayName = "Balloon Text";  break;
					case 154: displayName = "Table Grid";  break;
					case 155: displayName = "Table Theme";  break;
                    case 4094:
						displayName = std.name;
						break;
					case 4095:
						if (DebugLog.DEBUG) DebugLog.logError("stiNill : max for 12 bits " + std.sti);
						break;
					default:
						if (DebugLog.DEBUG) DebugLog.checkMessageTrace(false, "Invalid Value : " + std.sti + " " + std.name, true);
						displayName = std.name;
						break;
				}
				std.displayName = displayName;
				// styleId is derived from the record's name, not from displayName, through the
				// generator shared by all styles of this sheet.
				std.styleId = styleNameMap.toUniqueId(std.name);
				int tmp = 0;
		       	// Only table styles (sgc 3) set tmp to 1, which marks the sheet dirty.
		       	switch (std.sgc) {
			    	case 1: /*paragraphStyleType*/
			    	case 2: /*characterStyleType*/
			    	case 4: /*listStyleType*/
				    {
						tmp = 0;
						break;
				    }
					case 3: //tableStyleType
					{
						tmp = 1;
						break;
					}
					default:
					{
						// Unlike the other traces here, this one runs without the DebugLog.DEBUG
						// guard.
						DebugLog.checkMessageTrace(false, "STD: sgc Invalid Value : " + std.sgc, true);
						tmp = 0;
					}
		       	}
				if(tmp == 1) dirty = true;
			}

			// Null entries from empty records keep each later style at its istd index.
			styles.add(std);
			// The next record starts right after cbStd bytes, whatever the reads above consumed,
			// so reading too much or too little inside one record does not shift the records after
			// it.
			offset = stdStart + cbStd;
		}
	}
}
