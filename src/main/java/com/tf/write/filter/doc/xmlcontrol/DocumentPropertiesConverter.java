/*
 * Reads the binary document-property record held by a WordDoc and turns it into a
 * ParagraphProperties3 settings object, which is then installed on the TextDocument. The record's
 * view, zoom, font, page, protection, hyphenation, drawing-grid, typography and XML options are
 * copied field by field. Many are written only when a flag reports true or a value differs from a
 * default, and several are gated by hasVersionAtLeast. versionLevel picks which compatibility
 * source fills a TableFlagProperties. Out-of-range codes are mapped to fallback values and
 * reported through FilterTrace or DebugLog when those are enabled, and some print options add a
 * shared context key to the WordDoc output.
 */
package com.tf.write.filter.doc.xmlcontrol;

import com.tf.common.framework.context.ContextKey;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.FilterTrace;
import com.tf.write.filter.doc.StringListReader;
import com.tf.write.filter.doc.WordDoc;
import com.tf.write.filter.doc.DocUtil;
import com.tf.write.filter.doc.structure.DocumentProperties;
import com.tf.write.filter.doc.structure.DrawingGrid;
import com.tf.write.filter.doc.structure.TypographyOptions;
import com.tf.write.filter.doc.structure.CompatOptions2;
import com.tf.write.filter.doc.structure.CompatOptions3;
import com.tf.write.filter.doc.structure.StyleDescription;
import com.tf.write.filter.xmlmodel.wordml.LanguageCodes;
import com.tf.write.model.TextDocument;
import com.tf.write.model.properties.ParagraphProperties3;
import com.tf.write.model.properties.TableFlagProperties;
import com.tf.write.model.struct.DocumentSettings;
import com.tf.write.model.struct.LineBreakRule;

/**
 * Besides compatFlag the converter keeps no state between calls, so compatFlag always reflects the
 * most recent convert call that found a property record.
 */
public final class DocumentPropertiesConverter {
  /**
   * Assigned near the start of convert, before any option is read, and read only in the
   * versionLevel 1 branch, where it decides whether five inverted copts2 options are applied. It
   * is public and keeps its previous value when convert finds no property record.
   */
  public boolean compatFlag;
  
  public final void convert (WordDoc wordDoc, TextDocument textDoc) {
    // framePropsStore is the source record for every option below; when it is null the whole
    // method does nothing, so textDoc keeps its existing paragraphProperties3 and no context key
    // is added.
    DocumentProperties docProp = wordDoc.framePropsStore;
    if (docProp != null) {
      // All settings collect in this fresh object, which is handed to textDoc only at the very
      // end, so textDoc never sees a partly filled one.
      ParagraphProperties3 paraProp = new ParagraphProperties3();
      // readUnsignedShort(10) yields a value in 0..65535 and the mask keeps only bit 14, which is
      // then passed as 1 or 0. For example 0x4010 gives a nonzero result and passes 1, while
      // 0x0010 gives zero and passes 0.
      compatFlag = DocUtil.isValidFlag((wordDoc.getDocReader().fib.readUnsignedShort(10) & 0x4000) != 0 ? 1 : 0);
      /*
       * view: the view the document was last saved in
       */
      int view;
      
      // Java matches case labels wherever default sits, so placing default first changes nothing
      // here because every arm breaks. Codes 2 and 3 are swapped (2 becomes 3, 3 becomes 2), codes
      // 0, 4 and 5 keep their value, and both 1 and 7 become 1.
      switch (docProp.wvkSaved) {
        default:
          if (FilterTrace.enabled) {
            // The raw code is appended straight after the message text, so a stored 6 is reported
            // as "Invalid Value6".
            FilterTrace.checkMessageTrace(false, "Invalid Value"
                + docProp.wvkSaved, true);
          }
          view = 1;
          break;
        case 0:
          view = 0;
          break;
        case 2:
          view = 3;
          break;
        case 3:
          view = 2;
          break;
        case 5:
          view = 5;
          break;
        case 4:
          view = 4;
          break;
        case 7:
        case 1:
          view = 1;
          break;
      }
      // Both branches store view, so the view is always written, including the fallback value
      // 1.
      if (view != 1) {
        paraProp.setView(view);
      } else {
        paraProp.setView(1);
      }
      /*
       * zoomType: the zoom preset, none = 0, fullPage = 1, bestFit = 2,
       * textFit = 3
       */
      int zoomType;
      // Unlike the view switch, this default arm has no break, so after the trace it falls into
      // case 0. An unknown zoomSaved such as 9 therefore becomes zoomType 0.
      switch (docProp.zoomSaved) {
        default:
          if (FilterTrace.enabled) {
            FilterTrace.checkMessageTrace(false, "Invalid Value", true);
          }
        case 0:
          zoomType = 0;
          break;
        case 1:
          zoomType = 1;
          break;
        case 2:
          zoomType = 2;
          break;
        case 3:
          zoomType = 3;
          break;
      }
      // Both branches store zoomType, so the zoom type is always written with a value in 0..3.
      if (zoomType != 0) {
        paraProp.setZoomType(zoomType);
      } else {
        paraProp.setZoomType(0);
      }
      /*
       * zoomPercent: the default viewing percentage from 10 to 500
       */
      if (FilterTrace.enabled) {
        // The trace accepts 0 or 10..500, runs only when FilterTrace.enabled is set and never
        // alters the stored value.
        FilterTrace.checkMessageTrace(
            (docProp.scaleSaved >= 10 && docProp.scaleSaved <= 500)
                || (docProp.scaleSaved == 0), "Invalid Value"
                + docProp.scaleSaved, true);
      }
      int zoomPercent = docProp.scaleSaved;
      // Any value outside 10..500 is replaced with 100, including the 0 that the trace above
      // accepts. For example 0, 5 and 501 each become 100, while 75 and 500 pass through
      // unchanged.
      if (zoomPercent < 10 || zoomPercent > 500) {
        zoomPercent = 100;
      }
      paraProp.setZoomPercent(zoomPercent);
      /*
       * removePersonalInformation: whether personal information is removed on save
       */
      boolean removePersonalInformation = DocUtil.isValidFlag(docProp.removePersonalInformation);
      // Most boolean options below follow this pattern: the setter runs only when the flag reports
      // true and is then called with true, so a clear flag writes nothing and leaves paraProp's
      // own default in place.
      if (removePersonalInformation) {
        paraProp.setRemovePersonalInformation(removePersonalInformation);
      }
      docProp.hasVersionAtLeast(2);
      docProp.hasVersionAtLeast(5);
      // printFormData and embedFonts are read for every record version, unlike the font options
      // gated on version 3 just below.
      boolean printFormsData = DocUtil.isValidFlag(docProp.printFormData);
      if (printFormsData) {
        paraProp.setPrintFormsData(printFormsData);
      }
      boolean embedTrueTypeFonts = DocUtil.isValidFlag(docProp.embedFonts);
      if (embedTrueTypeFonts) {
        paraProp.setEmbedTrueTypeFonts(embedTrueTypeFonts);
      }
      // The subset-fonts and system-fonts flags are read only from version 3 records. Earlier
      // records leave saveSubsetFonts and doNotEmbedSystemFonts unwritten.
      if (docProp.hasVersionAtLeast(3)) {
        /*
         * saveSubsetFonts: whether only the characters in use are saved with
         * embedded fonts
         */
        boolean saveSubsetFonts = DocUtil.isValidFlag(docProp.subsetFonts);
        if (saveSubsetFonts) {
          paraProp.setSaveSubsetFonts(saveSubsetFonts);
        }
        boolean doNotEmbedSystemFonts = DocUtil.isValidFlag(docProp.doNotEmbedSystemFonts);
        if (doNotEmbedSystemFonts) {
          paraProp.setDoNotEmbedSystemFonts(doNotEmbedSystemFonts);
        }
      }
      /*
       * mirrorMargins: whether the left and right margins are swapped on
       * facing pages
       */
      boolean mirrorMargins = DocUtil.isValidFlag(docProp.mirrorMargins);
      if (mirrorMargins) {
        paraProp.setMirrorMargins(mirrorMargins);
        // The same context key is also added for book fold printing or book fold sheets, and for
        // two-on-one printing. Any one of these conditions is enough for the key to be added.
        wordDoc.getOutput().addKey(ContextKey.KEY_3_3_3052);
      }
      // snapBorder is the source of the align-borders-and-edges setting, written only when it
      // reports true.
      boolean alignBordersAndEdges = DocUtil.isValidFlag(docProp.snapBorder);
      if (alignBordersAndEdges) {
        paraProp.setAlignBordersAndEdges(alignBordersAndEdges);
      }
      // This is inverted: bordersDontSurroundHeader is set when the stored includeHeader flag is clear.
      boolean bordersDontSurroundHeader = !DocUtil.isValidFlag(docProp.includeHeader);
      if (bordersDontSurroundHeader) {
        paraProp.setBordersDontSurroundHeader(true);
      }
      // This is inverted: bordersDontSurroundFooter is set to true when the includeFooter flag is clear.
      boolean includeFooter = DocUtil.isValidFlag(docProp.includeFooter);
      if (!includeFooter) {
        paraProp.setBordersDontSurroundFooter(!includeFooter);
      }
      // gutterPos reporting true is stored as gutter-at-top; a clear gutterPos writes nothing.
      boolean gutterAtTop = DocUtil.isValidFlag(docProp.gutterPos);
      if (gutterAtTop) {
        paraProp.setGutterAtTop(gutterAtTop);
      }
      // attached template
      StringListReader stringList = wordDoc.getStringList();
      // The template name stays null unless every check below passes.
      String attachedTemplate = null;
      if (stringList != null) {
        // The template is the second entry of the string list, so a null reader, a null list or a
        // list with zero or one entries leaves it unset. With three entries, element 1 is used and
        // elements 0 and 2 are ignored.
        if ((stringList.strings != null) && (stringList.strings.size() >= 2)) {
          attachedTemplate = (String) stringList.strings.get(1);
        }
      }
      if (attachedTemplate != null) {
        // The template name is stored through setStringSlot1 only when it was found.
        paraProp.setStringSlot1(attachedTemplate);
      }
      /*
       * linkStyles: whether styles are updated from the attached template
       * when the document opens
       */
      boolean linkStyles = DocUtil.isValidFlag(docProp.linkStyles);
      if (linkStyles) {
        paraProp.setLinkStyles(linkStyles);
      }
      /*
       * documentType: notSpecified = 0, letter = 1, eMail = 2
       */
      int documentType;
      // As with the zoom type, the default branch falls into case 0, so an unknown document type is
      // stored as 0.
      switch (docProp.documentType) {
        default:
          if (FilterTrace.enabled) {
            FilterTrace.checkMessageTrace(false, "Invalid Value", true);
          }
        case 0:
          documentType = 0;
          break;
        case 1:
          documentType = 1;
          break;
        case 2:
          documentType = 2;
          break;
      }
      // Both branches store documentType, so the document type is always written.
      if (documentType != 0) {
        paraProp.setDocumentType(documentType);
      } else {
        paraProp.setDocumentType(0);
      }
      /*
       * trackRevisions: whether changes to the document shall be tracked as
       * revisions
       */
      boolean trackRevisions = DocUtil.isValidFlag(docProp.revMarking);
      if (trackRevisions) {
        paraProp.setFlag25(trackRevisions);
      }
      // document protection
      if (docProp.hasVersionAtLeast(4)) {
        DocumentSettings docSett = new DocumentSettings();
        // Both flags are stored on docSett whether true or false, unlike most options in this
        // method, which write only when true.
        boolean enforceProtection = DocUtil.isValidFlag(docProp.enforceDocProt);
        boolean styleLock = DocUtil.isValidFlag(docProp.styleLock);
        docSett.setWriteProtected(styleLock);
        docSett.setEnforced(enforceProtection);
        int protecType;
        // Protection codes 0 to 3 keep their value and 7 becomes 4. Any other code is traced and
        // also becomes 4, so a stored 5 ends up as type 4.
        switch (docProp.docProtCur) {
          case 0:
            protecType = 0;
            break;
          case 1:
            protecType = 1;
            break;
          case 2:
            protecType = 2;
            break;
          case 3:
            protecType = 3;
            break;
          case 7:
            protecType = 4;
            break;
          default:
            if (FilterTrace.enabled) {
              FilterTrace.checkMessageTrace(false, "Invalid Value", true);
            }
            protecType = 4;
        }
        docSett.protectionType = protecType;
        // The hash text is read only when at least one flag is true. Its text is parsed as base 16
        // into the created time and also kept unchanged as cryptProvider. For example the text
        // "1F" gives 31. Long.parseLong throws NumberFormatException for text that is not a hex
        // number or exceeds the long range; that exception leaves convert before paraProp is
        // installed.
        if (enforceProtection || styleLock) {
          String passwordHash = docProp.getLinkedStyleCompat().toString();
          docSett.setCreatedTime(Long.parseLong(passwordHash, 16));
          docSett.cryptProvider = passwordHash;
        }
        // For version 4 or later records a protection object is always attached, even when both
        // flags are clear; it then carries false for both and the mapped type.
        paraProp.setDocumentProtection(docSett);
      } else if (docProp.protEnable == 1 || docProp.lockAtn == 1
          || docProp.lockRev == 1) {
        DocumentSettings docSett = new DocumentSettings();
        // Legacy protection is always marked as enforced, and it uses the same hex parse of the
        // hash text as the version 4 path.
        docSett.setEnforced(true);
        String passwordHash = docProp.getLinkedStyleCompat().toString();
        docSett.setCreatedTime(Long.parseLong(passwordHash, 16));
        docSett.cryptProvider = passwordHash;
        // The lock bytes are checked in a fixed order: protEnable gives type 0, then lockAtn gives
        // 1, then lockRev gives 2. When lockAtn and lockRev are both 1 the type is 1.
        int protectiontype = docProp.protEnable == 1 ? 0
            : (docProp.lockAtn == 1) ? 1
                : (docProp.lockRev == 1) ? 2
                    : 4;
        docSett.protectionType = protectiontype;
        paraProp.setDocumentProtection(docSett);
      }
      if (docProp.hasVersionAtLeast(5)) {
        // autoFormatOverride is read only from version 5 records; older ones leave the setting
        // unwritten.
        boolean autoFormatOverride = DocUtil.isValidFlag(docProp.autoFormatOverride);
        if (autoFormatOverride) {
          paraProp.setAutoFormatOverride(autoFormatOverride);
        }
      }
      // The trace only reports a negative tab stop. The value is copied to defaultTabStop as is, whatever
      // its sign.
      if (FilterTrace.enabled) {
        FilterTrace.checkMessageTrace(docProp.defaultTabStop >= 0, "Invalid Value",
            true);
      }
      paraProp.setDefaultTabStop(docProp.defaultTabStop);
      /*
       * isAutoHyphenation: whether automatic hyphenation is enabled
       */
      boolean isAutoHyphenation = DocUtil.isValidFlag(docProp.autoHyphen);
      if (isAutoHyphenation) {
        paraProp.setAutoHyphenation(isAutoHyphenation);
      }
      /*
       * hyphenationZone: the hyphenation zone of the document
       */
      int hyphenationZone = docProp.hyphenationZone;
      // DebugLog.DEBUG is a separate switch from FilterTrace.enabled. The 0..31680 range check
      // only reports and does not change hyphenationZone.
      if (DebugLog.DEBUG) {
        DebugLog.checkMessageTrace(
            (hyphenationZone >= 0) && (hyphenationZone <= 31680), "invalid",
            true);
      }
      // 360 is treated as the default zone and is not written. For example 360 writes nothing,
      // while 0 and 720 are both written as they are.
      if (hyphenationZone != 360) {
        paraProp.setHyphenationZone(hyphenationZone);
      }
      // This is inverted: doNotHyphenateCaps is set when the hyphCapitals flag is clear.
      boolean doNotHyphenateCaps = !DocUtil.isValidFlag(docProp.hyphCapitals);
      if (doNotHyphenateCaps) {
        paraProp.setDoNotHyphenateCaps(doNotHyphenateCaps);
      }
      // showEnvelop is the record field behind the show-envelope setting.
      boolean showEnvelope = DocUtil.isValidFlag(docProp.showEnvelop);
      if (showEnvelope) {
        paraProp.setShowEnvelope(showEnvelope);
      }
      /*
       * clickAndTypePStyle: the index of the style used when applying the
       * click and type feature
       */
      if (docProp.hasVersionAtLeast(2)) {
        // A click-and-type style index of 0 means none is set. A nonzero index is looked up in the
        // document's style sheet through getStyle, and both the style's sti and its display name
        // come from that one StyleDescription.
        if (docProp.getClickAndTypeStyle() != 0) {
          StyleDescription style = wordDoc.getStyleSheet()
              .getStyle(docProp.getClickAndTypeStyle());
          // The sti number is turned into decimal text, so sti 15 is stored as "15".
          String idNum = Integer.toString(style.getSti());
          if (idNum != null) {
            paraProp.setClickAndTypeStyleSti(idNum);
          }
          String displayName = style.getDisplayName();
          if (DebugLog.DEBUG) {
            DebugLog.checkMessageTrace(displayName != null,
                "the parameter is null", true);
          }
          // A null display name leaves the name unset, while the sti text above is still written.
          if (displayName != null) {
            paraProp.setClickAndTypeStyleName(displayName);
          }
        }
      }
      // The facing-pages state from the record drives the even-and-odd headers setting.
      boolean isFacingPages = docProp.isFacingPages();
      if (isFacingPages) {
        paraProp.setEvenAndOddHeaders(isFacingPages);
      }
      if (docProp.hasVersionAtLeast(3)) {
        boolean bookFoldRevPrinting;
        // Code 3 sets the reverse book fold flag, 1 sets the book fold flag, and 0 sets neither. Any
        // other code sets neither and is traced once in each of the two checks below.
        if (docProp.getBookFoldPrinting() == 3) {
          bookFoldRevPrinting = true;
        } else if ((docProp.getBookFoldPrinting() == 1)
            || (docProp.getBookFoldPrinting() == 0)) {
          bookFoldRevPrinting = false;
        } else {
          if (FilterTrace.enabled) {
            FilterTrace.checkMessageTrace(false, "Invalid Value", true);
          }
          bookFoldRevPrinting = false;
        }
        if (bookFoldRevPrinting) {
          paraProp.setBookFoldRevPrinting(bookFoldRevPrinting);
        }
        boolean bookFoldPrinting;
        if (docProp.getBookFoldPrinting() == 1) {
          bookFoldPrinting = true;
        } else if ((docProp.getBookFoldPrinting() == 3)
            || (docProp.getBookFoldPrinting() == 0)) {
          bookFoldPrinting = false;
        } else {
          if (FilterTrace.enabled) {
            FilterTrace.checkMessageTrace(false, "Invalid Value", true);
          }
          bookFoldPrinting = false;
        }
        if (bookFoldPrinting) {
          paraProp.setBookFoldPrinting(bookFoldPrinting);
        }
        /*
         * bookFoldPrintingSheets: its value shall be a multiple of four.
         */
        if (FilterTrace.enabled) {
          if ((docProp.bookFoldPrintingSheets % 4) != 0) {
            FilterTrace.checkMessageTrace(false, "Invalid Value", true);
          }
          if (docProp.bookFoldPrintingSheets < -4) {
            FilterTrace.checkMessageTrace(false, "Invalid Value", true);
          }
        }
        // Validating the value for multiplicity of 4
        short bookFoldPrintingSheets = docProp.bookFoldPrintingSheets;
        // The DebugLog block repeats the same two checks with its own messages, so with both debug
        // switches on a bad value can be reported twice.
        if (DebugLog.DEBUG) {
          if (bookFoldPrintingSheets % 4 != 0) {
            DebugLog.checkMessageTrace(false,
                "the parameter is not a multiple of four.", true);
          }
          if (bookFoldPrintingSheets < -4) {
            DebugLog
                .checkMessageTrace(false, "the parameter is less than -4", true);
          }
        }
        // Zero means no sheet count and is not written. Any other value, including a negative one
        // such as -4 or a value that failed the checks above, is stored as it is.
        if (bookFoldPrintingSheets != 0) {
          paraProp.setBookFoldPrintingSheets(bookFoldPrintingSheets);
        }
        // The context key is added when either book fold flag was set or the sheet count is
        // nonzero.
        if (bookFoldRevPrinting || bookFoldPrinting || bookFoldPrintingSheets != 0) {
          wordDoc.getOutput().addKey(ContextKey.KEY_3_3_3052);
        }
      }
      // 180 is treated as the default grid spacing, and only other values are written to the drawing
      // grid spacings.
      DrawingGrid dg = docProp.drawingGrid;
      if (dg.dxaGrid != 180) {
        paraProp.setDrawingGridHorizontalSpacing(dg.dxaGrid);
      }
      if (dg.dyaGrid != 180) {
        paraProp.setDrawingGridVerticalSpacing(dg.dyaGrid);
      }
      if (FilterTrace.enabled) {
        FilterTrace.checkMessageTrace(dg.dxGridDisplay >= 0
            && dg.dxGridDisplay <= 30, "Invalid Value", true);
      }
      // 1 is treated as the default display interval and skipped, so 0 is written. The 0..30 trace
      // above only reports out-of-range values, and those are still written.
      if( dg.dxGridDisplay!=1){
        paraProp.setDisplayHorizontalDrawingGridEvery(dg.dxGridDisplay);
      }
      if (FilterTrace.enabled) {
        FilterTrace.checkMessageTrace(dg.dyGridDisplay >= 0
            && dg.dyGridDisplay <= 30, "Invalid Value",

        true);
      }
      // The vertical interval follows the same rule: only 1 is skipped and every other value,
      // including 0, is written.
      if( dg.dyGridDisplay!=1){
        paraProp.setDisplayVerticalDrawingGridEvery(dg.dyGridDisplay);
      }
      // The grid origins are written only when the followMargins flag is clear. A margin-following grid
      // leaves both origins at their defaults.
      boolean doNotUseMarginsForDrawingGridOrigin = !DocUtil.isValidFlag(dg.followMargins);
      if (doNotUseMarginsForDrawingGridOrigin) {
        // xaGrid and yaGrid are written together, so either both origins appear or neither does.
        paraProp.setDrawingGridHorizontalOrigin(dg.xaGrid);
        paraProp.setDrawingGridVerticalOrigin(dg.yaGrid);
      }
      // This is inverted: doNotShadeFormData is set when shadeFormData is clear.
      boolean doNotShadeFormData = !DocUtil.isValidFlag(docProp.shadeFormData);
      if (doNotShadeFormData) {
        paraProp.setDoNotShadeFormData(doNotShadeFormData);
      }

      // Every typography option is read from the record's docGrid field, with no version check.
      TypographyOptions typoprop = docProp.docGrid;
      boolean punctuationKerning = DocUtil.isValidFlag(typoprop.punctuationKerning);
      if (punctuationKerning) {
        paraProp.setPunctuationKerning(punctuationKerning);
      }
      /*
       * characterSpacingControl: doNotCompress = 0, compressPunctuation = 1,
       * compressPunctuationAndJapaneseKana = 2
       */
      int characterSpacingControl;
      // Codes 0, 1 and 2 keep their value; any other code is traced and becomes 0.
      switch (typoprop.characterSpacingControl) {
        case 0:
          characterSpacingControl = 0;
          break;
        case 1:
          characterSpacingControl = 1;
          break;
        case 2:
          characterSpacingControl = 2;
          break;
        default:
          if (FilterTrace.enabled) {
            FilterTrace.checkMessageTrace(false, "Invald Value", true);
          }
          characterSpacingControl = 0;
          break;
      }
      // After the first switch the value is already 0, 1 or 2, so it reaches setIntSlot20
      // unchanged. For example code 2 stores 2, and code 7 stores 0.
      switch (characterSpacingControl) {
        case 0:
        case 1:
        case 2:
          paraProp.setIntSlot20(characterSpacingControl);
          break;
        default:
          paraProp.setIntSlot20(0);
          break;
      }
      // printTwoOnOne adds the same context key as mirrorMargins and the book fold options, so one
      // convert call may call addKey with this key up to three times.
      boolean printTwoOnOne = DocUtil.isValidFlag(typoprop.printTwoOnOne);
      if (printTwoOnOne) {
        paraProp.setPrintTwoOnOne(printTwoOnOne);
        wordDoc.getOutput().addKey(ContextKey.KEY_3_3_3052);
      }
      boolean strictLastFirstChar = DocUtil.isValidFlag(typoprop.strictFirstAndLastChars);
      if (strictLastFirstChar) {
        paraProp.setStrictFirstAndLastChars(strictLastFirstChar);
      }
      /*
       * kinsokuLevel: the level of East-Asian line breaking rule to be
       * applied
       */
      int eastAsianLbLvl;
      // Levels 0 and 1 both become 0 and level 2 becomes 1. Any other level becomes 0 and is
      // traced with a message that ends with the numeric level, shown through an int cast.
      switch (typoprop.levelOfKinsoku) {
        case 0:
        case 1:
          eastAsianLbLvl = 0;
          break;
        case 2:
          eastAsianLbLvl = 1;
          break;
        default:
          eastAsianLbLvl = 0;
          if (FilterTrace.enabled) {
            FilterTrace
                .checkMessageTrace(
                    false,
                    "_iLevelOfKinsoku\uac12\uc774 \uc801\uc808\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4."
                        + (int) typoprop.levelOfKinsoku, true);
          }
          break;
      }
      // Custom punctuation rules are read only when the stored level was 2. Otherwise noLineBreaksBefore
      // and noLineBreaksAfter are left unwritten.
      if (eastAsianLbLvl != 0) {
        // custom line breaking characters
        String followingLanguage = null;
        // Both rules take their language from the same getLanguageId result. An unknown id leaves
        // the language null, and then neither the before rule nor the after rule is written.
        int followingLanguageId = typoprop.getLanguageId();
        if (!LanguageCodes.isUnknownLanguage(followingLanguageId)) {
          followingLanguage = LanguageCodes.getTag(followingLanguageId);
        }
        // The no-break-before characters become a SUFFIX_KIND rule, built only when a language tag
        // was found.
        String followingChars = new String(typoprop.noLineBreaksBeforeChars);
        if (followingChars != null && followingLanguage != null) {
          paraProp.setNoLineBreaksBefore(new LineBreakRule(LineBreakRule.SUFFIX_KIND, followingChars, followingLanguage));
        }
        String leadingLanguage = null;
        int leadingLanguageId = typoprop.getLanguageId();
        if (!LanguageCodes.isUnknownLanguage(leadingLanguageId)) {
          leadingLanguage = LanguageCodes.getTag(leadingLanguageId);
        }
        // The no-break-after characters become a PREFIX_KIND rule, built under the same language
        // condition.
        String leadingChars = new String(typoprop.noLineBreaksAfterChars);
        if (leadingChars != null && leadingLanguage != null) {
          paraProp.setNoLineBreaksAfter(new LineBreakRule(LineBreakRule.PREFIX_KIND, leadingChars, leadingLanguage));
        }
      }
      // relyOnVml, and allowPng just below, are read only from version 2 records and later; each
      // sits in its own version test.
      if(docProp.hasVersionAtLeast(2)){
        boolean relyOnVML= DocUtil.isValidFlag( docProp.relyOnVml);
        if(relyOnVML){
          paraProp.setRelyOnVML(relyOnVML);
        }
      }
      if (docProp.hasVersionAtLeast(2)) {
        boolean allowPNG = DocUtil.isValidFlag(docProp.allowPng);
        if (allowPNG) {
          paraProp.setAllowPNG(allowPNG);
        }
      } 
      if (docProp.hasVersionAtLeast(2)) {
        // This is inverted: doNotRelyOnCSS is set when the stored relyOnCss flag is clear.
        boolean doNotRelyOnCSS = !DocUtil.isValidFlag(docProp.relyOnCss);
        if (doNotRelyOnCSS) {
          paraProp.setDoNotRelyOnCSS(doNotRelyOnCSS);
        }
      }

      if (docProp.hasVersionAtLeast(2)) {
        // This is inverted: doNotOrganizeInFolder is set when organizeInFolder is clear.
        boolean doNotOrganizeInFolder = !DocUtil.isValidFlag(docProp.organizeInFolder);
        if (doNotOrganizeInFolder) {
          paraProp.setDoNotOrganizeInFolder(doNotOrganizeInFolder);
        }
      }
      if (docProp.hasVersionAtLeast(2)) {
        // This is inverted: doNotUseLongFileNames is set when useLongFileNames is clear.
        boolean doNotUseLongFileNames = !DocUtil.isValidFlag(docProp.useLongFileNames);
        if (doNotUseLongFileNames) {
          paraProp.setDoNotUseLongFileNames(doNotUseLongFileNames);
        }
      }
      // Here the setter runs only when the source flag is clear, so it is always called with
      // false; a set source flag leaves saveInvalidXML untouched.
      if (docProp.hasVersionAtLeast(5)) {
        boolean saveInvalidXML = DocUtil.isValidFlag(docProp.saveInvalidXml);
        if (!saveInvalidXML) {
          paraProp.setSaveInvalidXML(saveInvalidXML);
        }
      }
      // ignoreMixedContent is written only with false, when ignoreMixedContent is clear.
      if (docProp.hasVersionAtLeast(2)) {
        boolean ignoreMixedContent = DocUtil.isValidFlag(docProp.ignoreMixedContent);
        if (!ignoreMixedContent) {
          paraProp.setIgnoreMixedContent(ignoreMixedContent);
        }
      }
      // validateAgainstSchema is written only with false, when validateAgainstSchema is clear.
      if (docProp.hasVersionAtLeast(5)) {
        boolean validateAgainstSchema = DocUtil.isValidFlag(docProp.validateAgainstSchema);
        if (!validateAgainstSchema) {
          paraProp.setValidateAgainstSchema(validateAgainstSchema);
        }
      }
      // alwaysShowPlaceholderText is written only with false, when alwaysShowPlaceholderText is clear.
      if (docProp.hasVersionAtLeast(5)) {
        boolean alwaysShowPlaceholderText = DocUtil.isValidFlag(docProp.alwaysShowPlaceholderText);
        if (!alwaysShowPlaceholderText) {
          paraProp.setAlwaysShowPlaceholderText(alwaysShowPlaceholderText);
        }
      }
      // This is inverted: doNotUnderlineInvalidXML is set when underlineInvalidXml is clear.
      if (docProp.hasVersionAtLeast(5)) {
        boolean doNotUnderlineInvalidXML = !DocUtil.isValidFlag(docProp.underlineInvalidXml);
        if (doNotUnderlineInvalidXML) {
          paraProp.setDoNotUnderlineInvalidXML(doNotUnderlineInvalidXML);
        }
      }

      
      // versionLevel chooses the option source. Version 1 reads docProp.copts2; versions 2, 3 and
      // 5 read getWebOptions(). Any other value, including 0, 4 and 6, is traced and compat is left
      // untouched.
      int compatSwitch = docProp.versionLevel;

      TableFlagProperties tblProps;
      switch (compatSwitch) {
        // Version 1 reads the older copts2 block, whose fields pass through isValidFlag, unlike
        // the CompatOptions3 getters used by versions 2, 3 and 5.
        case 1: {
          // Flags 31, 32, 33, 34, 38, 39, 40, 41, 44, 48 and 50 are preset to true before any
          // copts2 field is read. Each read below calls a setter only with true, so these presets
          // survive whatever copts2 holds.
          tblProps = new TableFlagProperties();
          tblProps.setFlag31(true);
          tblProps.setFlag32(true);
          tblProps.setFlag33(true);
          tblProps.setFlag34(true);
          tblProps.setFlag38(true);
          tblProps.setFlag39(true);
          tblProps.setFlag40(true);
          tblProps.setFlag41(true);
          tblProps.setFlag44(true);
          tblProps.setFlag48(true);
          tblProps.setFlag50(true);
          CompatOptions2 copts = docProp.copts2;
          // Each copts2 field sets one numbered flag: origWordTableRules sets 0, noTabForInd sets
          // 2, noLeading sets 3, noColumnBalance sets 5 and transparentMetafiles sets 7. The local
          // names do not describe these fields, so go by the field read.
          boolean dontAdjustParaSpace = DocUtil.isValidFlag(copts.origWordTableRules);
          if (dontAdjustParaSpace) {
            tblProps.setFlag0(dontAdjustParaSpace);
          }
          boolean dontUseIndentNum = DocUtil.isValidFlag(copts.noTabForInd);
          if (dontUseIndentNum) {
            tblProps.setFlag2(dontUseIndentNum);
          }
          boolean dontAddLeading = DocUtil.isValidFlag(copts.noLeading);
          if (dontAddLeading) {
            tblProps.setFlag3(dontAddLeading);
          }

          boolean dontBreakTableInForcedCell = DocUtil.isValidFlag(copts.noColumnBalance);
          if (dontBreakTableInForcedCell) {
            tblProps.setFlag5(dontBreakTableInForcedCell);
          }
          boolean justifyTable = DocUtil.isValidFlag(copts.transparentMetafiles);
          if (justifyTable) {
            tblProps.setFlag7(justifyTable);
          }
          // truncDxaExpand sets flag 12, mapPrintTextColor sets 15, showBreakInFrames sets 17,
          // suppressTopSpacing sets 20 and suppressTopSpacingMac5 sets 21.
          boolean fAddCharacterToTheFootnote = DocUtil.isValidFlag(copts.truncDxaExpand);
          if (fAddCharacterToTheFootnote) {
            tblProps.setFlag12(fAddCharacterToTheFootnote);
            
          }
          boolean suppressSpacingAtTopOfPage = DocUtil.isValidFlag(copts.mapPrintTextColor);
          if (suppressSpacingAtTopOfPage) {
            tblProps.setFlag15(suppressSpacingAtTopOfPage);
          }
          boolean dontAutofitConstrainedTables = DocUtil.isValidFlag(copts.showBreakInFrames);
          if (dontAutofitConstrainedTables) {
            tblProps.setFlag17(dontAutofitConstrainedTables);
          }
          boolean dontAutoSpaceDN = DocUtil.isValidFlag(copts.suppressTopSpacing);
          if (dontAutoSpaceDN) {
            tblProps.setFlag20(dontAutoSpaceDN);
          }
          boolean UseAltKinsLayout = DocUtil.isValidFlag(copts.suppressTopSpacingMac5);
          if (UseAltKinsLayout) {
            tblProps.setFlag21(UseAltKinsLayout);
          }
          // suppressSpbfAfterPageBreak sets flag 23, swapBordersFacingPgs sets 24,
          // convMailMergeEsc sets 25, mwSmallCaps sets 27, noSpaceRaiseLower sets 37 and
          // wrapTrailSpaces sets 30.
          boolean dontUseHangingPunctuationInTableCells = DocUtil.isValidFlag(copts.suppressSpbfAfterPageBreak);
          if (dontUseHangingPunctuationInTableCells) {
            tblProps.setFlag23(dontUseHangingPunctuationInTableCells);
          }
          boolean useNormalStyleForList = DocUtil.isValidFlag(copts.swapBordersFacingPgs);
          if (useNormalStyleForList) {
            tblProps.setFlag24(useNormalStyleForList);
          }
          boolean dontSubstituteSansArial = DocUtil.isValidFlag(copts.convMailMergeEsc);
          if (dontSubstituteSansArial) {
            tblProps.setFlag25(dontSubstituteSansArial);
          }
          boolean dontTreatNormalStyleAsStandardStyle = DocUtil.isValidFlag(copts.mwSmallCaps);
          if (dontTreatNormalStyleAsStandardStyle) {
            tblProps.setFlag27(dontTreatNormalStyleAsStandardStyle);
          }
          boolean doNotUseHtmlParaAutoSpacing = DocUtil.isValidFlag(copts.noSpaceRaiseLower);
          if (doNotUseHtmlParaAutoSpacing) {
            tblProps.setFlag37(doNotUseHtmlParaAutoSpacing);
          }
          boolean
              DoNotUseLongerLastLinefYPutFullTableAtTopOfPage =
              DocUtil.isValidFlag(copts.wrapTrailSpaces);
          if (DoNotUseLongerLastLinefYPutFullTableAtTopOfPage) {
            tblProps.setFlag30(DoNotUseLongerLastLinefYPutFullTableAtTopOfPage);
          }
          // With compatFlag true, these five options are inverted: each flag is set when its
          // copts2 field reports false. For example, spaceForUl clear sets flag 4, while
          // spaceForUl set writes nothing. With compatFlag false, flags 4, 6, 9, 10 and 11 are not
          // touched in this branch.
          if (compatFlag) {
            boolean doNotAllowTextWrapForStrongRTLRunAndPunctChars = DocUtil.isValidFlag(copts.balanceSingleByteDoubleByteWidth);
            if (!doNotAllowTextWrapForStrongRTLRunAndPunctChars) {
              tblProps.setFlag6(!doNotAllowTextWrapForStrongRTLRunAndPunctChars);
            }
            boolean doNotLeaveBackSlashAlone = DocUtil.isValidFlag(copts.doNotLeaveBackslashAlone);
            if (!doNotLeaveBackSlashAlone) {
              tblProps.setFlag9(!doNotLeaveBackSlashAlone);
            }
            boolean doNotUseLineHeightForWrapping = DocUtil.isValidFlag(copts.uiTrailSpace);
            if (!doNotUseLineHeightForWrapping) {
              tblProps.setFlag10(!doNotUseLineHeightForWrapping);
            }
            boolean doNotExpandShift = DocUtil.isValidFlag(copts.doNotExpandShiftReturn);
            if (!doNotExpandShift) {
              tblProps.setFlag11(!doNotExpandShift);
            }

            boolean dontBalanceSingleByteDoubleByteWidthforWW6Layout = DocUtil.isValidFlag(copts.spaceForUl);
            if (!dontBalanceSingleByteDoubleByteWidthforWW6Layout) {
              tblProps.setFlag4(!dontBalanceSingleByteDoubleByteWidthforWW6Layout);
            }
          }
          // The rest are copied as they are: wpJustification sets flag 1, noExtraLineSpacing sets
          // 8, lineWrapLikeWord6 sets 13, wpSpaceWidth sets 16, subFontBySize sets 18,
          // suppressBottomSpacing sets 19, suppressTopSpacingWp sets 22, truncateFontHeight sets
          // 26, usePrintMetrics sets 28 and ww6BorderRules sets 29.
          boolean useWord95Layout = DocUtil.isValidFlag(copts.wpJustification);
          if (useWord95Layout) {
            tblProps.setFlag1(useWord95Layout);
          }
          boolean doNotUseWord97LineBreakingRules = DocUtil.isValidFlag(copts.noExtraLineSpacing);
          if (doNotUseWord97LineBreakingRules) {
            tblProps.setFlag8(doNotUseWord97LineBreakingRules);
          }
          boolean doNotBreakWrappedTables = DocUtil.isValidFlag(copts.lineWrapLikeWord6);
          if (doNotBreakWrappedTables) {
            tblProps.setFlag13(doNotBreakWrappedTables);
          }
          boolean dontUseWord95LineSpacing = DocUtil.isValidFlag(copts.wpSpaceWidth);
          if (dontUseWord95LineSpacing) {
            tblProps.setFlag16(dontUseWord95LineSpacing);
          }
          boolean dontAllowSpaceAfterHangingIndent = DocUtil.isValidFlag(copts.subFontBySize);
          if (dontAllowSpaceAfterHangingIndent) {
            tblProps.setFlag18(dontAllowSpaceAfterHangingIndent);
          }
          boolean dontUseWord97Spacing = DocUtil.isValidFlag(copts.suppressBottomSpacing);
          if (dontUseWord97Spacing) {
            tblProps.setFlag19(dontUseWord97Spacing);
          }
          boolean doNotUseLeadingForNoOfLines = DocUtil.isValidFlag(copts.suppressTopSpacingWp);
          if (doNotUseLeadingForNoOfLines) {
            tblProps.setFlag22(doNotUseLeadingForNoOfLines);
          }
          boolean doNotSuppressRowsOfTopOfPage = DocUtil.isValidFlag(copts.truncateFontHeight);
          if (doNotSuppressRowsOfTopOfPage) {
            tblProps.setFlag26(doNotSuppressRowsOfTopOfPage);
          }
          boolean doNotUseWord97TabStop = DocUtil.isValidFlag(copts.usePrintMetrics);
          if (doNotUseWord97TabStop) {
            tblProps.setFlag28(doNotUseWord97TabStop);
          }
          boolean doNotUseWord97DataStorage = DocUtil.isValidFlag(copts.ww6BorderRules);
          if (doNotUseWord97DataStorage) {
            tblProps.setFlag29(doNotUseWord97DataStorage);
          }
          // Version 1 never touches flags 14, 35, 36, 42, 43, 45, 46, 47 or 49.
          paraProp.setCompat(tblProps);
          break;
        }
        case 2:
          // Version 2 presets flags 4, 9, 10, 11, 35, 44, 48 and 50 to true. As in version 1, the
          // reads below only set flags to true, so no preset is cleared.
          tblProps = new TableFlagProperties();
          tblProps.setFlag4(true);
          tblProps.setFlag9(true);
          tblProps.setFlag10(true);
          tblProps.setFlag11(true);
          tblProps.setFlag35(true); // set default value.
          tblProps.setFlag44(true);
          tblProps.setFlag48(true);
          tblProps.setFlag50(true);
          // getWebOptions supplies the CompatOptions3 block. Its getters return booleans that are
          // used directly, without isValidFlag.
          CompatOptions3 opts3 = docProp.getWebOptions();
          {
            // Fields shared with version 1 set the same flag numbers, and printBodyBeforeHdr
            // additionally sets flag 14, which version 1 never touches.
            boolean doNotUseEastAsianBreakChar = opts3.isOrigWordTableRules();
            if (doNotUseEastAsianBreakChar) {
              tblProps.setFlag0(doNotUseEastAsianBreakChar);
            }
            boolean doNotUseIndentAsNumberingTabValue = opts3.isNoTabForInd();
            if (doNotUseIndentAsNumberingTabValue) {
              tblProps.setFlag2(doNotUseIndentAsNumberingTabValue);
            }
            boolean doNotAddLeadingWordBranch = opts3.isNoLeading();
            if (doNotAddLeadingWordBranch) {
              tblProps.setFlag3(doNotAddLeadingWordBranch);
            }
            boolean doNotBalanceSBDB = opts3.isNoColumnBalance();
            if (doNotBalanceSBDB) {
              tblProps.setFlag5(doNotBalanceSBDB);
            }
            boolean doNotTransparentMetafiles = opts3.isTransParentMetaFiles();
            if (doNotTransparentMetafiles) {
              tblProps.setFlag7(doNotTransparentMetafiles);
            }
            
            boolean doNotSnapToAtLine = opts3.isTruncDxaExpand();
            if (doNotSnapToAtLine) {
              tblProps.setFlag12(doNotSnapToAtLine);
            }
            boolean doNotPutHeaderAndFooterInfoOnFirstPage = opts3.isPrintBodyBeforeHdr();
            if (doNotPutHeaderAndFooterInfoOnFirstPage) {
              tblProps.setFlag14(doNotPutHeaderAndFooterInfoOnFirstPage);
            }
            boolean doNotMapTextPrinting = opts3.isMapPrintTextColor();
            if (doNotMapTextPrinting) {
              tblProps.setFlag15(doNotMapTextPrinting);
            }
            boolean doNotDisplayAreaBreakInsideFrame = opts3.isShowBreaksInFrames();
            if (doNotDisplayAreaBreakInsideFrame) {
              tblProps.setFlag17(doNotDisplayAreaBreakInsideFrame);
            }
            boolean ignoreTopParagraphSpacing = opts3.isSuppressTopSpacing();
            if (ignoreTopParagraphSpacing) {
              tblProps.setFlag20(ignoreTopParagraphSpacing);
            }
            boolean doNotRecognizeTopSpacingOfParagraph = opts3.isSuppressTopSpacingMac5();
            if (doNotRecognizeTopSpacingOfParagraph) {
              tblProps.setFlag21(doNotRecognizeTopSpacingOfParagraph);
            }
            boolean doNotRecognizeAutoSpaceForParagraphAfterPageBreak = opts3.isSuppressSpbfAfterPageBreak();
            if (doNotRecognizeAutoSpaceForParagraphAfterPageBreak) {
              tblProps.setFlag23(doNotRecognizeAutoSpaceForParagraphAfterPageBreak);
            }
            boolean doNotSwitchSwapBorder = opts3.isSwapBordersFacingPgs();
            if (doNotSwitchSwapBorder) {
              tblProps.setFlag24(doNotSwitchSwapBorder);
            }
            boolean doNotConvertEscapeCharacterInHan = opts3.isConvMailMergeEsc();
            if (doNotConvertEscapeCharacterInHan) {
              tblProps.setFlag25(doNotConvertEscapeCharacterInHan);
            }
            boolean doNotUseMonochromSmallcap = opts3.isMWSmallCaps();
            if (doNotUseMonochromSmallcap) {
              tblProps.setFlag27(doNotUseMonochromSmallcap);
            }
            boolean doNotSpacingKerning = opts3.isNoSpaceRaiseLower();
            if (doNotSpacingKerning) {
              tblProps.setFlag37(doNotSpacingKerning);
            }
            boolean doNotKinsokuSmallLengthRatio = opts3.isWrapTrailSpaces();
            if (doNotKinsokuSmallLengthRatio) {
              tblProps.setFlag30(doNotKinsokuSmallLengthRatio);
            }
            // Here balanceSingleByteDoubleByteWidth, doNotLeaveBackslashAlone, UITrailSpace,
            // doNotExpandShiftReturn and spaceForUL are neither inverted nor gated by compatFlag;
            // each sets flag 6, 9, 10, 11 or 4 when true. Flags 4, 9, 10 and 11 are already
            // preset, so a clear option leaves them true.
            boolean doNotBalanceSingleByte = opts3.isBalanceSingleByteDoubleByteWidth();
            if (doNotBalanceSingleByte) {
              tblProps.setFlag6(doNotBalanceSingleByte);
            }
            boolean doNotLeaveBackSlashAlone = opts3.isDoNotLeaveBackslashAlone();
            if (doNotLeaveBackSlashAlone) {
              tblProps.setFlag9(doNotLeaveBackSlashAlone);
            }
            boolean doNotUseLineHeightForWrapping = opts3.isUITrailSpace();
            if (doNotUseLineHeightForWrapping) {
              tblProps.setFlag10(doNotUseLineHeightForWrapping);
            }
            boolean doNotExpandShift = opts3.isDoNotExpandShiftReturn();
            if (doNotExpandShift) {
              tblProps.setFlag11(doNotExpandShift);
            }
            boolean useWord95Layout = opts3.isWpJustification();
            if (useWord95Layout) {
              tblProps.setFlag1(useWord95Layout);
            }
            boolean dontBalanceSingleByteDoubleByteWidthforWW6Layout = opts3.isSpaceForUL();
            if (dontBalanceSingleByteDoubleByteWidthforWW6Layout) {
              tblProps.setFlag4(dontBalanceSingleByteDoubleByteWidthforWW6Layout);
            }
            boolean doNotUseWord97LineBreakingRules = opts3.isNoExtraLineSpacing();
            if (doNotUseWord97LineBreakingRules) {
              tblProps.setFlag8(doNotUseWord97LineBreakingRules);
            }
            boolean doNotBreakWrappedTables = opts3.isLineWrapLikeWord6();
            if (doNotBreakWrappedTables) {
              tblProps.setFlag13(doNotBreakWrappedTables);
            }
            boolean dontUseWord95LineSpacing = opts3.isWpSpaceWidth();
            if (dontUseWord95LineSpacing) {
              tblProps.setFlag16(dontUseWord95LineSpacing);
            }
            boolean dontAllowSpaceAfterHangingIndent = opts3.isSubFontBySize();
            if (dontAllowSpaceAfterHangingIndent) {
              tblProps.setFlag18(dontAllowSpaceAfterHangingIndent);
            }
            boolean dontUseWord97Spacing = opts3.isSuppressBottomSpacing();
            if (dontUseWord97Spacing) {
              tblProps.setFlag19(dontUseWord97Spacing);
            }
            boolean doNotUseLeadingForNoOfLines = opts3.isSuppressTopSpacingWp();
            if (doNotUseLeadingForNoOfLines) {
              tblProps.setFlag22(doNotUseLeadingForNoOfLines);
            }
            boolean doNotSuppressRowsOfTopOfPage = opts3.isTruncateFontHeight();
            if (doNotSuppressRowsOfTopOfPage) {
              tblProps.setFlag26(doNotSuppressRowsOfTopOfPage);
            }
            boolean doNotUseWord97TabStop = opts3.isUsePrintMetrics();
            if (doNotUseWord97TabStop) {
              tblProps.setFlag28(doNotUseWord97TabStop);
            }
            boolean doNotUseWord97DataStorage = opts3.isWw6BorderRules();
            if (doNotUseWord97DataStorage) {
              tblProps.setFlag29(doNotUseWord97DataStorage);
            }
            // Flags 31 to 36 come from the options here rather than from presets. Flag 35, which
            // is preset, can only be set again and never cleared.
            boolean doNotUseShapeWithWord6Layout = opts3.isFootnoteLayoutLikeWW8();
            if (doNotUseShapeWithWord6Layout) {
              tblProps.setFlag31(doNotUseShapeWithWord6Layout);
            }
            boolean applyShapeToWord6FrameRules = opts3.isShapeLayoutLikeWW8();
            if (applyShapeToWord6FrameRules) {
              tblProps.setFlag32(applyShapeToWord6FrameRules);
            }
            boolean alignTableLayoutWithWord6 = opts3.isAlignTableRowByRow();
            if (alignTableLayoutWithWord6) {
              tblProps.setFlag33(alignTableLayoutWithWord6);
            }
            boolean alignRouterSpacingWptoWw6 = opts3.isForgetLastTabAlignment();
            if (alignRouterSpacingWptoWw6) {
              tblProps.setFlag34(alignRouterSpacingWptoWw6);
            }
            boolean adjustLineHeightInTable = opts3.isAdjustLineHeightInTable();
            if (adjustLineHeightInTable) {
              tblProps.setFlag35(adjustLineHeightInTable);
            }
            boolean alignRouterSpacingWptoWw6AutoSpace = opts3.isAutoSpaceLikeWord95();
            if (alignRouterSpacingWptoWw6AutoSpace) {
              tblProps.setFlag36(alignRouterSpacingWptoWw6AutoSpace);
            }
            // doNotUseHTMLParagraphAutoSpacing sets flag 38, useWord97LineBreakingRules sets 41
            // and applyBreakingRules sets 45. Version 2 does not read breakWrappedTables,
            // snapToGripInCell, dontAllowFieldEndSelect, wrapTextWithPunct or useAsianBreakRules,
            // so flag 44 comes only from its preset and flags 42, 43, 46 and 47 stay untouched.
            boolean ApplyBreakingRules = opts3.isDoNotUseHTMLParagraphAutoSpacing();
            if (ApplyBreakingRules) {
              tblProps.setFlag38(ApplyBreakingRules);
            }
            boolean layoutRawTableWidth = opts3.isLayoutRawTableWidth();
            if (layoutRawTableWidth) {
              tblProps.setFlag39(layoutRawTableWidth);
            }
            boolean layoutTableRowsApart = opts3.isLayoutTableRowsApart();
            if (layoutTableRowsApart) {
              tblProps.setFlag40(layoutTableRowsApart);
            }
            boolean fUseWord2000LineBreakingRules = opts3.isUseWord97LineBreakingRules();
            if (fUseWord2000LineBreakingRules) {
              tblProps.setFlag41(fUseWord2000LineBreakingRules);
            }            
            boolean fBreakOutISODoubleByteText = opts3.isApplyBreakingRules();
            if (fBreakOutISODoubleByteText) {
              tblProps.setFlag45(fBreakOutISODoubleByteText);
            }
              
          }
          // The finished version 2 flag set is installed on paraProp before the break.
          paraProp.setCompat(tblProps);
          break;
        case 3:
          // Version 3 presets flags 4, 9, 10, 11, 35, 42, 43, 46, 47, 48 and 50. Unlike version 2
          // it does not preset 44, which is set only when dontAllowFieldEndSelect is true.
          tblProps = new TableFlagProperties();
          tblProps.setFlag4(true);
          tblProps.setFlag9(true);
          tblProps.setFlag10(true);
          tblProps.setFlag11(true);
          tblProps.setFlag35(true); // set default value.
          tblProps.setFlag42(true);
          tblProps.setFlag43(true);
          tblProps.setFlag46(true);
          tblProps.setFlag47(true); 
          tblProps.setFlag48(true);
          tblProps.setFlag50(true);
          // The reads for flags 0 to 41 match the version 2 branch exactly, getter for getter and
          // flag for flag.
          CompatOptions3 compatOpt3 = docProp.getWebOptions();
          {
            boolean doNotUseEastAsianBreakChar = compatOpt3.isOrigWordTableRules();
            if (doNotUseEastAsianBreakChar) {
              tblProps.setFlag0(doNotUseEastAsianBreakChar);
            }
            boolean doNotUseIndentAsNumberingTabValue = compatOpt3.isNoTabForInd();
            if (doNotUseIndentAsNumberingTabValue) {
              tblProps.setFlag2(doNotUseIndentAsNumberingTabValue);
            }
            boolean doNotAddLeadingWordBranch = compatOpt3.isNoLeading();
            if (doNotAddLeadingWordBranch) {
              tblProps.setFlag3(doNotAddLeadingWordBranch);
            }
            boolean doNotBalanceSBDB = compatOpt3.isNoColumnBalance();
            if (doNotBalanceSBDB) {
              tblProps.setFlag5(doNotBalanceSBDB);
            }
            boolean doNotTransparentMetafiles = compatOpt3.isTransParentMetaFiles();
            if (doNotTransparentMetafiles) {
              tblProps.setFlag7(doNotTransparentMetafiles);
            }
     
            boolean doNotSnapToAtLine = compatOpt3.isTruncDxaExpand();
            if (doNotSnapToAtLine) {
              tblProps.setFlag12(doNotSnapToAtLine);
            }
            boolean doNotPutHeaderAndFooterInfoOnFirstPage = compatOpt3.isPrintBodyBeforeHdr();
            if (doNotPutHeaderAndFooterInfoOnFirstPage) {
              tblProps.setFlag14(doNotPutHeaderAndFooterInfoOnFirstPage);
            }
            boolean doNotMapTextPrinting = compatOpt3.isMapPrintTextColor();
            if (doNotMapTextPrinting) {
              tblProps.setFlag15(doNotMapTextPrinting);
            }
            boolean doNotDisplayAreaBreakInsideFrame = compatOpt3.isShowBreaksInFrames();
            if (doNotDisplayAreaBreakInsideFrame) {
              tblProps.setFlag17(doNotDisplayAreaBreakInsideFrame);
            }
            boolean ignoreTopParagraphSpacing = compatOpt3.isSuppressTopSpacing();
            if (ignoreTopParagraphSpacing) {
              tblProps.setFlag20(ignoreTopParagraphSpacing);
            }
            boolean doNotRecognizeTopSpacingOfParagraph = compatOpt3.isSuppressTopSpacingMac5();
            if (doNotRecognizeTopSpacingOfParagraph) {
              tblProps.setFlag21(doNotRecognizeTopSpacingOfParagraph);
            }
            boolean doNotRecognizeAutoSpaceForParagraphAfterPageBreak = compatOpt3.isSuppressSpbfAfterPageBreak();
            if (doNotRecognizeAutoSpaceForParagraphAfterPageBreak) {
              tblProps.setFlag23(doNotRecognizeAutoSpaceForParagraphAfterPageBreak);
            }
            boolean doNotSwitchSwapBorder = compatOpt3.isSwapBordersFacingPgs();
            if (doNotSwitchSwapBorder) {
              tblProps.setFlag24(doNotSwitchSwapBorder);
            }
            boolean doNotConvertEscapeCharacterInHan = compatOpt3.isConvMailMergeEsc();
            if (doNotConvertEscapeCharacterInHan) {
              tblProps.setFlag25(doNotConvertEscapeCharacterInHan);
            }
            boolean doNotUseMonochromSmallcap = compatOpt3.isMWSmallCaps();
            if (doNotUseMonochromSmallcap) {
              tblProps.setFlag27(doNotUseMonochromSmallcap);
            }
            boolean doNotSpacingKerning = compatOpt3.isNoSpaceRaiseLower();
            if (doNotSpacingKerning) {
              tblProps.setFlag37(doNotSpacingKerning);
            }
            boolean doNotKinsokuSmallLengthRatio = compatOpt3.isWrapTrailSpaces();
            if (doNotKinsokuSmallLengthRatio) {
              tblProps.setFlag30(doNotKinsokuSmallLengthRatio);
            }
            boolean doNotBalanceSingleByte = compatOpt3.isBalanceSingleByteDoubleByteWidth();
            if (doNotBalanceSingleByte) {
              tblProps.setFlag6(doNotBalanceSingleByte);
            }
            boolean doNotLeaveBackSlashAlone = compatOpt3.isDoNotLeaveBackslashAlone();
            if (doNotLeaveBackSlashAlone) {
              tblProps.setFlag9(doNotLeaveBackSlashAlone);
            }
            boolean doNotUseLineHeightForWrapping = compatOpt3.isUITrailSpace();
            if (doNotUseLineHeightForWrapping) {
              tblProps.setFlag10(doNotUseLineHeightForWrapping);
            }
            boolean doNotExpandShift = compatOpt3.isDoNotExpandShiftReturn();
            if (doNotExpandShift) {
              tblProps.setFlag11(doNotExpandShift);
            }
            boolean useWord95Layout = compatOpt3.isWpJustification();
            if (useWord95Layout) {
              tblProps.setFlag1(useWord95Layout);
            }
            boolean dontBalanceSingleByteDoubleByteWidthforWW6Layout = compatOpt3.isSpaceForUL();
            if (dontBalanceSingleByteDoubleByteWidthforWW6Layout) {
              tblProps.setFlag4(dontBalanceSingleByteDoubleByteWidthforWW6Layout);
            }
            boolean doNotUseWord97LineBreakingRules = compatOpt3.isNoExtraLineSpacing();
            if (doNotUseWord97LineBreakingRules) {
              tblProps.setFlag8(doNotUseWord97LineBreakingRules);
            }
            boolean doNotBreakWrappedTables = compatOpt3.isLineWrapLikeWord6();
            if (doNotBreakWrappedTables) {
              tblProps.setFlag13(doNotBreakWrappedTables);
            }
            boolean dontUseWord95LineSpacing = compatOpt3.isWpSpaceWidth();
            if (dontUseWord95LineSpacing) {
              tblProps.setFlag16(dontUseWord95LineSpacing);
            }
            boolean dontAllowSpaceAfterHangingIndent = compatOpt3.isSubFontBySize();
            if (dontAllowSpaceAfterHangingIndent) {
              tblProps.setFlag18(dontAllowSpaceAfterHangingIndent);
            }
            boolean dontUseWord97Spacing = compatOpt3.isSuppressBottomSpacing();
            if (dontUseWord97Spacing) {
              tblProps.setFlag19(dontUseWord97Spacing);
            }
            boolean doNotUseLeadingForNoOfLines = compatOpt3.isSuppressTopSpacingWp();
            if (doNotUseLeadingForNoOfLines) {
              tblProps.setFlag22(doNotUseLeadingForNoOfLines);
            }
            boolean doNotSuppressRowsOfTopOfPage = compatOpt3.isTruncateFontHeight();
            if (doNotSuppressRowsOfTopOfPage) {
              tblProps.setFlag26(doNotSuppressRowsOfTopOfPage);
            }
            boolean doNotUseWord97TabStop = compatOpt3.isUsePrintMetrics();
            if (doNotUseWord97TabStop) {
              tblProps.setFlag28(doNotUseWord97TabStop);
            }
            boolean doNotUseWord97DataStorage = compatOpt3.isWw6BorderRules();
            if (doNotUseWord97DataStorage) {
              tblProps.setFlag29(doNotUseWord97DataStorage);
            }
            
            boolean doNotUseShapeWithWord6Layout = compatOpt3.isFootnoteLayoutLikeWW8();
            if (doNotUseShapeWithWord6Layout) {
              tblProps.setFlag31(doNotUseShapeWithWord6Layout);
            }
            boolean applyShapeToWord6FrameRules = compatOpt3.isShapeLayoutLikeWW8();
            if (applyShapeToWord6FrameRules) {
              tblProps.setFlag32(applyShapeToWord6FrameRules);
            }
            boolean alignTableLayoutWithWord6 = compatOpt3.isAlignTableRowByRow();
            if (alignTableLayoutWithWord6) {
              tblProps.setFlag33(alignTableLayoutWithWord6);
            }
            boolean alignRouterSpacingWptoWw6 = compatOpt3.isForgetLastTabAlignment();
            if (alignRouterSpacingWptoWw6) {
              tblProps.setFlag34(alignRouterSpacingWptoWw6);
            }
            boolean adjustLineHeightInTable = compatOpt3.isAdjustLineHeightInTable();
            if (adjustLineHeightInTable) {
              tblProps.setFlag35(adjustLineHeightInTable);
            }
            boolean alignRouterSpacingWptoWw6AutoSpace = compatOpt3.isAutoSpaceLikeWord95();
            if (alignRouterSpacingWptoWw6AutoSpace) {
              tblProps.setFlag36(alignRouterSpacingWptoWw6AutoSpace);
            }
            boolean ApplyBreakingRules = compatOpt3.isDoNotUseHTMLParagraphAutoSpacing();
            if (ApplyBreakingRules) {
              tblProps.setFlag38(ApplyBreakingRules);
            }
            boolean layoutRawTableWidth = compatOpt3.isLayoutRawTableWidth();
            if (layoutRawTableWidth) {
              tblProps.setFlag39(layoutRawTableWidth);
            }
            boolean layoutTableRowsApart = compatOpt3.isLayoutTableRowsApart();
            if (layoutTableRowsApart) {
              tblProps.setFlag40(layoutTableRowsApart);
            }
            boolean bUseWord2000LineBreakingRules = compatOpt3.isUseWord97LineBreakingRules();
            if (bUseWord2000LineBreakingRules) {
              tblProps.setFlag41(bUseWord2000LineBreakingRules);
            }            
            // The version 3 extras map breakWrappedTables to 42, snapToGripInCell to 43,
            // dontAllowFieldEndSelect to 44, applyBreakingRules to 45, wrapTextWithPunct to 46 and
            // useAsianBreakRules to 47. Flags 42, 43, 46 and 47 are already preset, so their reads
            // can only repeat true.
            boolean bDoNotBreakHyphenatedWordJK= compatOpt3.isBreakWrappedTables();
            if (bDoNotBreakHyphenatedWordJK) {
              tblProps.setFlag42(bDoNotBreakHyphenatedWordJK);
            }
            boolean bDonotSnapToGridInCell= compatOpt3.isSnapToGripInCell();
            if (bDonotSnapToGridInCell) {
              tblProps.setFlag43(bDonotSnapToGridInCell);
            }
            boolean fAllowHangulAndAlphaUnderline= compatOpt3.isDontAllowFieldEndSelect();
            if (fAllowHangulAndAlphaUnderline) {
              tblProps.setFlag44(fAllowHangulAndAlphaUnderline);
            }
            boolean fBreakOutISODoubleByteText = compatOpt3.isApplyBreakingRules();
            if (fBreakOutISODoubleByteText) {
              tblProps.setFlag45(fBreakOutISODoubleByteText);
            }
            boolean bWindowsFlowWithPunct= compatOpt3.isWrapTextWithPunct();
            if (bWindowsFlowWithPunct) {
              tblProps.setFlag46(bWindowsFlowWithPunct);
            }
            boolean fUseAsianBreakRules= compatOpt3.isUseAsianBreakRules();
            if (fUseAsianBreakRules) {
              tblProps.setFlag47(fUseAsianBreakRules);
            }
            // Here setCompat sits inside the block, before the break, with the same effect as in
            // the other branches.
            paraProp.setCompat(tblProps);
          }
          break;
        // Case 5 presets 49 where case 3 presets 48. It also reads fUseWord2000TableStyleRule and
        // fNoGrowAutoFit, which the other cases ignore.
        case 5:
          tblProps = new TableFlagProperties();
          tblProps.setFlag4(true);
          tblProps.setFlag9(true);
          tblProps.setFlag10(true);
          tblProps.setFlag11(true);
          tblProps.setFlag35(true); // set default value.
          tblProps.setFlag42(true);
          tblProps.setFlag43(true);
          tblProps.setFlag46(true);
          tblProps.setFlag47(true); 
          tblProps.setFlag49(true);
          tblProps.setFlag50(true);
          
          // The version 5 reads repeat the version 3 mapping. usePrintMetrics is read earlier in
          // the sequence, which changes nothing because every read writes a different flag.
          CompatOptions3 cpt3 = docProp.getWebOptions();
          {
            boolean doNotUseEastAsianBreakChar = cpt3.isOrigWordTableRules();
            if (doNotUseEastAsianBreakChar) {
              tblProps.setFlag0(doNotUseEastAsianBreakChar);
            }
            boolean doNotUseIndentAsNumberingTabValue = cpt3.isNoTabForInd();
            if (doNotUseIndentAsNumberingTabValue) {
              tblProps.setFlag2(doNotUseIndentAsNumberingTabValue);
            }
            boolean doNotAddLeadingWordBranch = cpt3.isNoLeading();
            if (doNotAddLeadingWordBranch) {
              tblProps.setFlag3(doNotAddLeadingWordBranch);
            }
            boolean doNotBalanceSBDB = cpt3.isNoColumnBalance();
            if (doNotBalanceSBDB) {
              tblProps.setFlag5(doNotBalanceSBDB);
            }
            boolean doNotTransparentMetafiles = cpt3.isTransParentMetaFiles();
            if (doNotTransparentMetafiles) {
              tblProps.setFlag7(doNotTransparentMetafiles);
            }

            boolean doNotSnapToAtLine = cpt3.isTruncDxaExpand();
            if (doNotSnapToAtLine) {
              tblProps.setFlag12(doNotSnapToAtLine);
            }
            boolean doNotPutHeaderAndFooterInfoOnFirstPage = cpt3.isPrintBodyBeforeHdr();
            if (doNotPutHeaderAndFooterInfoOnFirstPage) {
              tblProps.setFlag14(doNotPutHeaderAndFooterInfoOnFirstPage);
            }
            boolean doNotMapTextPrinting = cpt3.isMapPrintTextColor();
            if (doNotMapTextPrinting) {
              tblProps.setFlag15(doNotMapTextPrinting);
            }
            boolean doNotDisplayAreaBreakInsideFrame = cpt3.isShowBreaksInFrames();
            if (doNotDisplayAreaBreakInsideFrame) {
              tblProps.setFlag17(doNotDisplayAreaBreakInsideFrame);
            }
            boolean ignoreTopParagraphSpacing = cpt3.isSuppressTopSpacing();
            if (ignoreTopParagraphSpacing) {
              tblProps.setFlag20(ignoreTopParagraphSpacing);
            }
            boolean doNotRecognizeTopSpacingOfParagraph = cpt3.isSuppressTopSpacingMac5();
            if (doNotRecognizeTopSpacingOfParagraph) {
              tblProps.setFlag21(doNotRecognizeTopSpacingOfParagraph);
            }
            boolean doNotRecognizeAutoSpaceForParagraphAfterPageBreak = cpt3.isSuppressSpbfAfterPageBreak();
            if (doNotRecognizeAutoSpaceForParagraphAfterPageBreak) {
              tblProps.setFlag23(doNotRecognizeAutoSpaceForParagraphAfterPageBreak);
            }
            boolean doNotSwitchSwapBorder = cpt3.isSwapBordersFacingPgs();
            if (doNotSwitchSwapBorder) {
              tblProps.setFlag24(doNotSwitchSwapBorder);
            }
            boolean doNotConvertEscapeCharacterInHan = cpt3.isConvMailMergeEsc();
            if (doNotConvertEscapeCharacterInHan) {
              tblProps.setFlag25(doNotConvertEscapeCharacterInHan);
            }
            boolean doNotUseMonochromSmallcap = cpt3.isMWSmallCaps();
            if (doNotUseMonochromSmallcap) {
              tblProps.setFlag27(doNotUseMonochromSmallcap);
            }
            boolean doNotUseWord97TabStop = cpt3.isUsePrintMetrics();
            if (doNotUseWord97TabStop) {
              tblProps.setFlag28(doNotUseWord97TabStop);
            }
            boolean doNotSpacingKerning = cpt3.isNoSpaceRaiseLower();
            if (doNotSpacingKerning) {
              tblProps.setFlag37(doNotSpacingKerning);
            }
            boolean doNotKinsokuSmallLengthRatio = cpt3.isWrapTrailSpaces();
            if (doNotKinsokuSmallLengthRatio) {
              tblProps.setFlag30(doNotKinsokuSmallLengthRatio);
            }
            boolean doNotBalanceSingleByte = cpt3.isBalanceSingleByteDoubleByteWidth();
            if (doNotBalanceSingleByte) {
              tblProps.setFlag6(doNotBalanceSingleByte);
            }
            boolean doNotLeaveBackSlashAlone = cpt3.isDoNotLeaveBackslashAlone();
            if (doNotLeaveBackSlashAlone) {
              tblProps.setFlag9(doNotLeaveBackSlashAlone);
            }
            boolean doNotUseLineHeightForWrapping = cpt3.isUITrailSpace();
            if (doNotUseLineHeightForWrapping) {
              tblProps.setFlag10(doNotUseLineHeightForWrapping);
            }
            boolean doNotExpandShift = cpt3.isDoNotExpandShiftReturn();
            if (doNotExpandShift) {
              tblProps.setFlag11(doNotExpandShift);
            }
            boolean useWord95Layout = cpt3.isWpJustification();
            if (useWord95Layout) {
              tblProps.setFlag1(useWord95Layout);
            }
            boolean dontBalanceSingleByteDoubleByteWidthforWW6Layout = cpt3.isSpaceForUL();
            if (dontBalanceSingleByteDoubleByteWidthforWW6Layout) {
              tblProps.setFlag4(dontBalanceSingleByteDoubleByteWidthforWW6Layout);
            }
            boolean doNotUseWord97LineBreakingRules = cpt3.isNoExtraLineSpacing();
            if (doNotUseWord97LineBreakingRules) {
              tblProps.setFlag8(doNotUseWord97LineBreakingRules);
            }
            boolean doNotBreakWrappedTables = cpt3.isLineWrapLikeWord6();
            if (doNotBreakWrappedTables) {
              tblProps.setFlag13(doNotBreakWrappedTables);
            }
            boolean dontUseWord95LineSpacing = cpt3.isWpSpaceWidth();
            if (dontUseWord95LineSpacing) {
              tblProps.setFlag16(dontUseWord95LineSpacing);
            }
            boolean dontAllowSpaceAfterHangingIndent = cpt3.isSubFontBySize();
            if (dontAllowSpaceAfterHangingIndent) {
              tblProps.setFlag18(dontAllowSpaceAfterHangingIndent);
            }
            boolean dontUseWord97Spacing = cpt3.isSuppressBottomSpacing();
            if (dontUseWord97Spacing) {
              tblProps.setFlag19(dontUseWord97Spacing);
            }
            boolean doNotUseLeadingForNoOfLines = cpt3.isSuppressTopSpacingWp();
            if (doNotUseLeadingForNoOfLines) {
              tblProps.setFlag22(doNotUseLeadingForNoOfLines);
            }
            boolean doNotSuppressRowsOfTopOfPage = cpt3.isTruncateFontHeight();
            if (doNotSuppressRowsOfTopOfPage) {
              tblProps.setFlag26(doNotSuppressRowsOfTopOfPage);
            }
            boolean doNotUseWord97DataStorage = cpt3.isWw6BorderRules();
            if (doNotUseWord97DataStorage) {
              tblProps.setFlag29(doNotUseWord97DataStorage);
            }

            boolean doNotUseShapeWithWord6Layout = cpt3.isFootnoteLayoutLikeWW8();
            if (doNotUseShapeWithWord6Layout) {
              tblProps.setFlag31(doNotUseShapeWithWord6Layout);
            }
            boolean applyShapeToWord6FrameRules = cpt3.isShapeLayoutLikeWW8();
            if (applyShapeToWord6FrameRules) {
              tblProps.setFlag32(applyShapeToWord6FrameRules);
            }
            boolean alignTableLayoutWithWord6 = cpt3.isAlignTableRowByRow();
            if (alignTableLayoutWithWord6) {
              tblProps.setFlag33(alignTableLayoutWithWord6);
            }
            boolean alignRouterSpacingWptoWw6 = cpt3.isForgetLastTabAlignment();
            if (alignRouterSpacingWptoWw6) {
              tblProps.setFlag34(alignRouterSpacingWptoWw6);
            }
            boolean adjustLineHeightInTable = cpt3.isAdjustLineHeightInTable();
            if (adjustLineHeightInTable) {
              tblProps.setFlag35(adjustLineHeightInTable);
            }
            boolean alignRouterSpacingWptoWw6AutoSpace = cpt3.isAutoSpaceLikeWord95();
            if (alignRouterSpacingWptoWw6AutoSpace) {
              tblProps.setFlag36(alignRouterSpacingWptoWw6AutoSpace);
            }
            boolean ApplyBreakingRules = cpt3.isDoNotUseHTMLParagraphAutoSpacing();
            if (ApplyBreakingRules) {
              tblProps.setFlag38(ApplyBreakingRules);
            }
            boolean layoutRawTableWidth = cpt3.isLayoutRawTableWidth();
            if (layoutRawTableWidth) {
              tblProps.setFlag39(layoutRawTableWidth);
            }
            boolean layoutTableRowsApart = cpt3.isLayoutTableRowsApart();
            if (layoutTableRowsApart) {
              tblProps.setFlag40(layoutTableRowsApart);
            }
            boolean bUseWord2000LineBreakingRules = cpt3.isUseWord97LineBreakingRules();
            if (bUseWord2000LineBreakingRules) {
              tblProps.setFlag41(bUseWord2000LineBreakingRules);
            }            
            boolean bDoNotBreakHyphenatedWordJK= cpt3.isBreakWrappedTables();
            if (bDoNotBreakHyphenatedWordJK) {
              tblProps.setFlag42(bDoNotBreakHyphenatedWordJK);
            }
            boolean bDonotSnapToGridInCell= cpt3.isSnapToGripInCell();
            if (bDonotSnapToGridInCell) {
              tblProps.setFlag43(bDonotSnapToGridInCell);
            }
            boolean fAllowHangulAndAlphaUnderline= cpt3.isDontAllowFieldEndSelect();
            if (fAllowHangulAndAlphaUnderline) {
              tblProps.setFlag44(fAllowHangulAndAlphaUnderline);
            }   
            boolean fBreakOutISODoubleByteText = cpt3.isApplyBreakingRules();
            if (fBreakOutISODoubleByteText) {
              tblProps.setFlag45(fBreakOutISODoubleByteText);
            }
            boolean bWindowsFlowWithPunct= cpt3.isWrapTextWithPunct();
            if (bWindowsFlowWithPunct) {
              tblProps.setFlag46(bWindowsFlowWithPunct);
            }
            boolean fUseAsianBreakRules= cpt3.isUseAsianBreakRules();
            if (fUseAsianBreakRules) {
              tblProps.setFlag47(fUseAsianBreakRules);
            }
            // fUseWord2000TableStyleRule is copied as is, while fNoGrowAutoFit is inverted: flag 49, already
            // preset, is set again when fNoGrowAutoFit is clear.
            boolean useWord2000TableStyleRules = DocUtil.isValidFlag(cpt3.fUseWord2000TableStyleRule);
            // Flag 48 is not preset in version 5, so it ends up set only when
            // fUseWord2000TableStyleRule reports true.
            if (useWord2000TableStyleRules) {
                 tblProps.setFlag48(useWord2000TableStyleRules);
            }
            boolean noGrowAutoFit = DocUtil.isValidFlag(cpt3.fNoGrowAutoFit);
            if (!noGrowAutoFit) {
                 tblProps.setFlag49(!noGrowAutoFit);
            }    
            // Version 5 installs its flag set the same way as versions 2 and 3, after every option
            // has been read.
            paraProp.setCompat(tblProps);
          }
          break;
        // An unknown compatibility version adds no table flags and leaves compat unwritten.
        default:
          // The trace reports the unknown level, for example "invalid value(compat) : 4", and
          // paraProp is left without a compat object.
          if (FilterTrace.enabled) {
            FilterTrace.checkMessageTrace(false, "invalid value(compat) : "
                + compatSwitch, true);
          }
          break;
      }

      // The borders are handled after every other option, on the same paraProp and with the same
      // property record, so anything BorderWriter adds is in place before the object is installed.
      BorderWriter bw = new BorderWriter(wordDoc, textDoc);
      bw.writeBorders(paraProp, docProp);
      // Installing paraProp last replaces any paragraphProperties3 already in the store. An
      // exception anywhere above, such as a failed hex parse of the protection hash, leaves the
      // store unchanged.
      textDoc.getPropertyStore().paragraphProperties3 = paraProp;
    }
  }
}
