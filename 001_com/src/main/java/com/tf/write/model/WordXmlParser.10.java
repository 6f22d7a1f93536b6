package com.tf.write.model;

import com.tf.write.model.properties.ItemListProperties;
import com.tf.write.model.properties.NodeListProperties;
import com.tf.write.model.properties.ParagraphProperties3;
import com.tf.write.model.properties.TableFlagProperties;
import com.tf.write.model.struct.DocumentSettings;
import com.tf.write.model.struct.LineBreakRule;
import com.tf.write.model.struct.ListInfo;
import java.util.HashMap;
import org.xmlpull.v1.XmlPullParser;

/**
 * WordXmlParser는 Word XML 문서를 XmlPullParser로 읽는다.
 */
public final class WordXmlParser {

    /**
     * This is the pull parser shared by the read methods. parseProperties expects it to be
     * positioned on the start tag of the settings element.
     */
    protected XmlPullParser parser;
    /**
     * The parse context that receives the results. parseProperties writes
     * document.content.settings and nothing else on it.
     */
    protected ParseContext document;

    private HashMap lookupMap = new HashMap();

    // 문서 설정 요소들을 읽어 document 모델에 저장한다
    private void parseProperties() {
        // This is the depth of the settings element itself. The loop ends once the parser is no
        // longer inside it.
        int ownerDepth = parser.getDepth();
        // A fresh object is built on every call. Any setting that no branch below touches keeps
        // the ParagraphProperties3 default.
        ParagraphProperties3 style = new ParagraphProperties3();

        while (isInsideElement(ownerDepth)) {
            String ns = parser.getNamespace();
            String localName = parser.getName();
            if (WordElementTag.view.matches(ns, localName)) {
                String attributeValue = readAttribute(WordAttributeKeys.valueAttr);
                int count = 0;
                if (attributeValue != null) {
                    // The labeled block lets a match jump past the reset below with count still 1.
                    // count ends as 0 when the attribute is missing or no name matches.
                    label69: {
                        // The stored view type is the index of the matching name in VIEW_NAMES, so
                        // reordering that array changes the stored values.
                        for (int i = 0; i < com.tf.write.constant.SettingsNames.VIEW_NAMES.length; ++i) {
                            if (attributeValue.equals(com.tf.write.constant.SettingsNames.VIEW_NAMES[i])) {
                                style.setViewType(i);
                                count = 1;
                                break label69;
                            }
                        }
                        count = 0;
                    }
                }

                // A missing or unknown view name falls back to type 1, not 0.
                if (count == 0) {
                    style.setViewType(1);
                }

                skipElement();
            } else if (WordElementTag.zoom.matches(ns, localName)) {
                String attributeValue = readAttribute(WordAttributeKeys.valueAttr);
                int count = 0;
                if (attributeValue != null) {
                    // This is the same lookup as for view, but against ZOOM_NAMES. A miss falls
                    // back to zoom type 0.
                    label56: {
                        for (int i = 0; i < com.tf.write.constant.SettingsNames.ZOOM_NAMES.length; ++i) {
                            if (attributeValue.equals(com.tf.write.constant.SettingsNames.ZOOM_NAMES[i])) {
                                style.setZoomType(i);
                                count = 1;
                                break label56;
                            }
                        }
                        count = 0;
                    }
                }

                if (count == 0) {
                    style.setZoomType(0);
                }

                // The percent is read whether or not the zoom name matched, and it has no fallback
                // of its own.
                style.setZoomPercent(parseIntAttr(WordAttributeKeys.percentAttr));

                skipElement();
            } else if (WordElementTag.removePersonalInformation.matches(ns, localName)) {
                // Most boolean settings read the value attribute with false as the fallback. The
                // exceptions are validateAgainstSchema and docVars, which fall back to true.
                style.setRemovePersonalInformation(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.dontDisplayPageBoundaries.matches(ns, localName)) {
                style.setDontDisplayPageBoundaries(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.displayBackgroundShape.matches(ns, localName)) {
                style.setDisplayBackgroundShape(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.printPostScriptOverText.matches(ns, localName)) {
                style.setPrintPostScriptOverText(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.printFractionalCharacterWidth.matches(ns, localName)) {
                style.setPrintFractionalCharacterWidth(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.printFormsData.matches(ns, localName)) {
                style.setPrintFormsData(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.embedTrueTypeFonts.matches(ns, localName)) {
                style.setEmbedTrueTypeFonts(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.doNotEmbedSystemFonts.matches(ns, localName)) {
                style.setDoNotEmbedSystemFonts(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.saveSubsetFonts.matches(ns, localName)) {
                style.setSaveSubsetFonts(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.saveFormsData.matches(ns, localName)) {
                style.setSaveFormsData(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.mirrorMargins.matches(ns, localName)) {
                style.setMirrorMargins(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.alignBordersAndEdges.matches(ns, localName)) {
                style.setAlignBordersAndEdges(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.bordersDontSurroundHeader.matches(ns, localName)) {
                style.setBordersDontSurroundHeader(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.bordersDontSurroundFooter.matches(ns, localName)) {
                style.setBordersDontSurroundFooter(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.gutterAtTop.matches(ns, localName)) {
                // If the element is present with no value attribute, gutterAtTop counts as on. If
                // a value is present, it is parsed with false as the fallback.
                String attributeValue = readAttribute(WordAttributeKeys.valueAttr);
                if (attributeValue != null) {
                    style.setGutterAtTop(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                } else {
                    style.setGutterAtTop(true);
                }

                skipElement();
            } else if (WordElementTag.hideSpellingErrors.matches(ns, localName)) {
                style.setHideSpellingErrors(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.hideGrammaticalErrors.matches(ns, localName)) {
                style.setHideGrammaticalErrors(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.activeWritingStyle.matches(ns, localName)) {
                // The language is stored as read and may be null. The vendor id, DLL version and
                // option set go through parseIntAttr, which is given no fallback.
                style.setWritingStyleLang(readAttribute(WordAttributeKeys.langAttr));
                style.setWritingStyleVendorId(parseIntAttr(WordAttributeKeys.vendorIdAttr));
                style.setWritingStyleDllVersion(parseIntAttr(WordAttributeKeys.dllVersionAttr));
                String attributeValue = readAttribute(WordAttributeKeys.nlCheckAttr);
                if (attributeValue != null) {
                    // Only the exact strings "on" and "off" change the check flag. Any other
                    // value, or none, leaves the default in place.
                    if (attributeValue.equals("on")) {
                        style.setWritingStyleNlCheck(true);
                    } else if (attributeValue.equals("off")) {
                        style.setWritingStyleNlCheck(false);
                    }
                }

                style.setWritingStyleOptionSet(parseIntAttr(WordAttributeKeys.optionSetAttr));
                skipElement();
            } else if (WordElementTag.proofState.matches(ns, localName)) {
                String attributeValue= readAttribute(WordAttributeKeys.spellingAttr);
                String grammarValue = readAttribute(WordAttributeKeys.grammarAttr);
                // Spelling and grammar are looked up independently against the same
                // PROOF_STATE_NAMES table. A missing or unknown name leaves that state untouched
                // instead of resetting it.
                if (attributeValue != null || grammarValue != null) {
                    if (attributeValue != null) {
                        for(int i = 0; i < com.tf.write.constant.SettingsNames.PROOF_STATE_NAMES.length; ++i) {
                            if (attributeValue.equals(com.tf.write.constant.SettingsNames.PROOF_STATE_NAMES[i])) {
                                style.setSpellingState(i);
                                break;
                            }
                        }
                    }


                    if (grammarValue != null) {
                        for (int i = 0; i < com.tf.write.constant.SettingsNames.PROOF_STATE_NAMES.length; ++i) {
                            if (grammarValue.equals(com.tf.write.constant.SettingsNames.PROOF_STATE_NAMES[i])) {
                                style.setGrammarState(i);
                                break;
                            }
                        }
                    }
                }

                skipElement();
            } else if (WordElementTag.formsDesign.matches(ns, localName)) {
                style.setFormsDesign(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.attachedTemplate.matches(ns, localName)) {
                String attributeValue = readAttribute(WordAttributeKeys.valueAttr);
                // An absent template is stored as an empty string, so setAttachedTemplate never
                // receives null from here.
                if (attributeValue == null) {
                    attributeValue = "";
                }

                style.setAttachedTemplate(attributeValue);
                skipElement();
            } else if (WordElementTag.linkStyles.matches(ns, localName)) {
                style.setLinkStyles(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.stylePaneFormatFilter.matches(ns, localName)) {
                // The filter is stored as the raw attribute string and may be null when the
                // attribute is missing.
                style.setStylePaneFormatFilter(readAttribute(WordAttributeKeys.valueAttr));
                skipElement();
            } else if (WordElementTag.documentType.matches(ns, localName)) {
                String attributeValue = readAttribute(WordAttributeKeys.valueAttr);
                int count = 0;
                // This is the same labeled-block lookup as for view. Any miss, including a missing
                // attribute, stores document type 0.
                label363: {
                    if (attributeValue != null) {
                        for (int i = 0; i < com.tf.write.constant.SettingsNames.DOCUMENT_TYPE_NAMES.length; ++i) {
                            if (attributeValue.equals(com.tf.write.constant.SettingsNames.DOCUMENT_TYPE_NAMES[i])) {
                                style.setDocumentType(i);
                                count = 1;
                                break label363;
                            }
                        }

                        count = 0;
                    }
                }

                if (count == 0) {
                    style.setDocumentType(0);
                }

                skipElement();
            } else if (WordElementTag.mailMerge.matches(ns, localName)) {
                // 사용하지 않는다
                skipElement();
            } else if (WordElementTag.revisionView.matches(ns, localName)) {
                // A null from parseOnOff skips the setter. Only attributes actually present on the
                // element change the revision view flags.
                Boolean value1 = parseOnOff(WordAttributeKeys.markupAttr);
                if (value1 != null) {
                    style.setShowMarkup(value1);
                }

                Boolean value2 = parseOnOff(WordAttributeKeys.commentsAttr);
                if (value2 != null) {
                    style.setShowComments(value2);
                }

                Boolean value3 = parseOnOff(WordAttributeKeys.insDelAttr);
                if (value3 != null) {
                    style.setShowInsDel(value3);
                }

                Boolean value4 = parseOnOff(WordAttributeKeys.formattingAttr);
                if (value4 != null) {
                    style.setShowFormatting(value4);
                }

                Boolean value5 = parseOnOff(WordAttributeKeys.inkAnnotationsAttr);
                if (value5 != null) {
                    style.setShowInkAnnotations(value5);
                }

                skipElement();
            } else if (WordElementTag.trackRevisions.matches(ns, localName)) {
                style.setTrackRevisions(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.documentProtection.matches(ns, localName)) {
                DocumentSettings docSettings = new DocumentSettings();
                String attributeValue = readAttribute(WordAttributeKeys.editAttr);
                if (attributeValue != null) {
                    // The protection type is the index of the name in PROTECTION_TYPE_NAMES. If
                    // nothing matches, the DocumentSettings default stays.
                    for (int i = 0; i < DocumentSettings.PROTECTION_TYPE_NAMES.length; ++i) {
                        if (attributeValue.equals(DocumentSettings.PROTECTION_TYPE_NAMES[i])) {
                            docSettings.protectionType = i;
                            break;
                        }
                    }
                }

                // As with revisionView, only on/off attributes that are present change these
                // flags.
                Boolean value1 = parseOnOff(WordAttributeKeys.formattingAttr);
                if (value1 != null) {
                    docSettings.setWriteProtected(value1);
                }

                Boolean value2 = parseOnOff(WordAttributeKeys.enforcementAttr);
                if (value2 != null) {
                    docSettings.setEnforced(value2);
                }

                // The attribute is parsed in base 16, so "1F" gives 31. A value that is not hex
                // makes Long.parseLong throw NumberFormatException, and this method does not catch
                // it.
                attributeValue = readAttribute(WordAttributeKeys.unprotectPasswordAttr);
                if (attributeValue != null) {
                    docSettings.setCreatedTime(Long.parseLong(attributeValue, 16));
                }

                skipElement();
            } else if (WordElementTag.autoFormatOverride.matches(ns, localName)) {
                style.setAutoFormatOverride(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.defaultTabStop.matches(ns, localName)) {
                // 720 is the fallback handed to parseIntAttrOr. The other integer settings below
                // follow the same pattern, each with its own fallback.
                style.setDefaultTabStop(parseIntAttrOr(WordAttributeKeys.valueAttr, 720));
                skipElement();
            } else if (WordElementTag.autoHyphenation.matches(ns, localName)) {
                style.setAutoHyphenation(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.consecutiveHyphenLimit.matches(ns, localName)) {
                style.setConsecutiveHyphenLimit(parseIntAttrOr(WordAttributeKeys.valueAttr, 0));
                skipElement();
            } else if (WordElementTag.hyphenationZone.matches(ns, localName)) {
                style.setHyphenationZone(parseIntAttrOr(WordAttributeKeys.valueAttr, 360));
                skipElement();
            } else if (WordElementTag.doNotHyphenateCaps.matches(ns, localName)) {
                style.setDoNotHyphenateCaps(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.showEnvelope.matches(ns, localName)) {
                style.setShowEnvelope(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.summaryLength.matches(ns, localName)) {
                // Summary length uses parseIntAttr, which is given no fallback value.
                style.setSummaryLength(parseIntAttr(WordAttributeKeys.valueAttr));
                skipElement();
            } else if (WordElementTag.clickAndTypeStyle.matches(ns, localName)) {
                // The sti and value attributes are stored separately. Whichever one is absent
                // leaves its setting at the default.
                String attributeValue = readAttribute(WordAttributeKeys.stiAttr);
                if (attributeValue != null) {
                    style.setClickAndTypeStyleSti(attributeValue);
                }

                attributeValue = readAttribute(WordAttributeKeys.valueAttr);
                if (attributeValue != null) {
                    style.setClickAndTypeStyle(attributeValue);
                }

                skipElement();
            } else if (WordElementTag.defaultTableStyle.matches(ns, localName)) {
                String attributeValue = readAttribute(WordAttributeKeys.stiAttr);
                if (attributeValue != null) {
                    style.setDefaultTableStyleSti(attributeValue);
                }

                attributeValue = readAttribute(WordAttributeKeys.valueAttr);
                if (attributeValue != null) {
                    style.setDefaultTableStyle(attributeValue);
                }

                skipElement();
            } else if (WordElementTag.evenAndOddHeaders.matches(ns, localName)) {
                // The element's presence alone turns even and odd headers on. No attribute is
                // read.
                style.setEvenAndOddHeaders(true);
                skipElement();
            } else if (WordElementTag.bookFoldRevPrinting.matches(ns, localName)) {
                style.setBookFoldRevPrinting(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.bookFoldPrinting.matches(ns, localName)) {
                style.setBookFoldPrinting(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.bookFoldPrintingSheets.matches(ns, localName)) {
                style.setBookFoldPrintingSheets(parseIntAttrOr(WordAttributeKeys.valueAttr, 0));
                skipElement();
            } else if (WordElementTag.drawingGridHorizontalSpacing.matches(ns, localName)) {
                style.setDrawingGridHorizontalSpacing(parseIntAttrOr(WordAttributeKeys.valueAttr, 180));
                skipElement();
            } else if (WordElementTag.drawingGridVerticalSpacing.matches(ns, localName)) {
                style.setDrawingGridVerticalSpacing(parseIntAttrOr(WordAttributeKeys.valueAttr, 180));
                skipElement();
            } else if (WordElementTag.displayHorizontalDrawingGridEvery.matches(ns, localName)) {
                style.setDisplayHorizontalDrawingGridEvery(parseIntAttrOr(WordAttributeKeys.valueAttr, 1));
                skipElement();
            } else if (WordElementTag.displayVerticalDrawingGridEvery.matches(ns, localName)) {
                style.setDisplayVerticalDrawingGridEvery(parseIntAttrOr(WordAttributeKeys.valueAttr, 1));
                skipElement();
            } else if (WordElementTag.useMarginsForDrawingGridOrigin.matches(ns, localName)) {
                style.setUseMarginsForDrawingGridOrigin(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.drawingGridHorizontalOrigin.matches(ns, localName)) {
                style.setDrawingGridHorizontalOrigin(parseIntAttrOr(WordAttributeKeys.valueAttr, 1701));
                skipElement();
            } else if (WordElementTag.drawingGridVerticalOrigin.matches(ns, localName)) {
                style.setDrawingGridVerticalOrigin(parseIntAttrOr(WordAttributeKeys.valueAttr, 1985));
                skipElement();
            } else if (WordElementTag.doNotShadeFormData.matches(ns, localName)) {
                style.setDoNotShadeFormData(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.punctuationKerning.matches(ns, localName)) {
                style.setPunctuationKerning(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.characterSpacingControl.matches(ns, localName)) {
                String attributeValue = readAttribute(WordAttributeKeys.valueAttr);

                for (int i = 0; i < com.tf.write.constant.SettingsNames.CHARACTER_SPACING_NAMES.length; ++i) {
                    if (attributeValue.equals(com.tf.write.constant.SettingsNames.CHARACTER_SPACING_NAMES[i])) {
                        style.setCharacterSpacingControl(i);
                        break;
                    }
                }

                skipElement();
            } else if (WordElementTag.printTwoOnOne.matches(ns, localName)) {
                style.setPrintTwoOnOne(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.strictFirstAndLastChars.matches(ns, localName)) {
                style.setStrictFirstAndLastChars(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.noLineBreaksAfter.matches(ns, localName)) {
                String lang = readAttribute(WordAttributeKeys.langAttr);
                String chars = readAttribute(WordAttributeKeys.valueAttr);
                // The language and characters are passed as read, so either may be null. "After"
                // rules use PREFIX_KIND and "before" rules use SUFFIX_KIND; swapping the two
                // constants swaps the meaning of the two rules.
                style.setNoLineBreaksAfter(new LineBreakRule(LineBreakRule.PREFIX_KIND, chars, lang));
                skipElement();
            } else if (WordElementTag.noLineBreaksBefore.matches(ns, localName)) {
                String lang = readAttribute(WordAttributeKeys.langAttr);
                String chars = readAttribute(WordAttributeKeys.valueAttr);
                style.setNoLineBreaksBefore(new LineBreakRule(LineBreakRule.SUFFIX_KIND, chars, lang));
                skipElement();
            } else if (WordElementTag.webPageEncoding.matches(ns, localName)) {
                style.setWebPageEncoding(readAttribute(WordAttributeKeys.valueAttr));
                skipElement();
            } else if (WordElementTag.optimizeForBrowser.matches(ns, localName)) {
                style.setOptimizeForBrowser(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.relyOnVML.matches(ns, localName)) {
                style.setRelyOnVML(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.allowPNG.matches(ns, localName)) {
                style.setAllowPNG(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.doNotRelyOnCSS.matches(ns, localName)) {
                style.setDoNotRelyOnCSS(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.doNotSaveWebPagesAsSingleFile.matches(ns, localName)) {
                style.setDoNotSaveWebPagesAsSingleFile(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.doNotOrganizeInFolder.matches(ns, localName)) {
                style.setDoNotOrganizeInFolder(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.doNotUseLongFileNames.matches(ns, localName)) {
                style.setDoNotUseLongFileNames(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.pixelsPerInch.matches(ns, localName)) {
                // The fallback here comes from SettingsNames.DEFAULT_PIXELS_PER_INCH rather than a
                // literal.
                style.setPixelsPerInch(parseIntAttrOr(WordAttributeKeys.valueAttr, com.tf.write.constant.SettingsNames.DEFAULT_PIXELS_PER_INCH));
                skipElement();
            } else if (WordElementTag.targetScreenSz.matches(ns, localName)) {
                style.setTargetScreenSz(readAttribute(WordAttributeKeys.valueAttr));
                skipElement();
            } else if (WordElementTag.savePreviewPicture.matches(ns, localName)) {
                style.setSavePreviewPicture(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.validateAgainstSchema.matches(ns, localName)) {
                // Unlike most booleans in this method, this one falls back to true when the value
                // attribute is missing.
                style.setValidateAgainstSchema(readBooleanAttribute(WordAttributeKeys.valueAttr, true));
                skipElement();
            } else if (WordElementTag.saveInvalidXML.matches(ns, localName)) {
                style.setSaveInvalidXML(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.ignoreMixedContent.matches(ns, localName)) {
                style.setIgnoreMixedContent(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.alwaysShowPlaceholderText.matches(ns, localName)) {
                style.setAlwaysShowPlaceholderText(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.doNotUnderlineInvalidXML.matches(ns, localName)) {
                style.setDoNotUnderlineInvalidXML(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.removeWordSchemaOnSave.matches(ns, localName)) {
                style.setRemoveWordSchemaOnSave(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.useXSLTWhenSaving.matches(ns, localName)) {
                style.setUseXSLTWhenSaving(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.saveThroughXSLT.matches(ns, localName)) {
                // The XSLT path and the solution id are stored independently. An absent attribute
                // leaves its setting at the default.
                String attributeValue = readAttribute(WordAttributeKeys.xsltAttr);
                if (attributeValue != null) {
                    style.setSaveThroughXsltPath(attributeValue);
                }

                attributeValue = readAttribute(WordAttributeKeys.solutionIdAttr);
                if (attributeValue != null) {
                    style.setSaveThroughXsltSolutionId(attributeValue);
                }

                skipElement();
            } else if (WordElementTag.showXMLTags.matches(ns, localName)) {
                style.setShowXMLTags(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.alwaysMergeEmptyNamespace.matches(ns, localName)) {
                style.setAlwaysMergeEmptyNamespace(readBooleanAttribute(WordAttributeKeys.valueAttr, false));
                skipElement();
            } else if (WordElementTag.hdrShapeDefaults.matches(ns, localName)) {
                while (isInsideElement(ownerDepth)) {
                    ns = parser.getNamespace();
                    String name = parser.getName();
                    // Only binData children are loaded as images. Every other child is logged and
                    // passed over.
                    if (WordElementTag.binData.matches(ns, name)) {
                        loadImage();
                        skipElement();
                    } else {
                        logSkippedElement((String) null, (String) null);
                    }
                }

                skipElement();
            } else if (WordElementTag.footnotePr.matches(ns, localName)) {
                // This is the depth of footnotePr itself. The inner loop stops at its end, and the
                // outer loop then resumes with the next settings child.
                int propertyDepth = parser.getDepth();
                NodeListProperties atomProperties = new NodeListProperties();

                while (isInsideElement(propertyDepth)) {
                    ns = parser.getNamespace();
                    localName = parser.getName();
                    if (WordElementTag.footnote.matches(ns, localName)) {
                        // One ListInfo is created per footnote child. Each is added in document
                        // order, so list positions follow the source.
                        ListInfo lp = new ListInfo();
                        if (hasAttribute(WordAttributeKeys.typeAttr)) {
                            String attributeValue = readAttribute(WordAttributeKeys.typeAttr);

                            // levelIndex holds the position of the type name in TYPE_NAMES. An
                            // unknown type leaves the ListInfo default.
                            for (int i = 0; i < com.tf.write.constant.FootnoteTypeNames.TYPE_NAMES.length; ++i) {
                                if (attributeValue.equals(com.tf.write.constant.FootnoteTypeNames.TYPE_NAMES[i])) {
                                    lp.levelIndex = i;
                                    break;
                                }
                            }
                        }

                        // The suppressRef attribute is recorded in restartNumbering.
                        if (readBooleanAttribute(WordAttributeKeys.suppressRefAttr, false)) {
                            lp.restartNumbering = true;
                        }

                        atomProperties.addItem(lp);
                        skipElement();
                    } else if (WordElementTag.pos.matches(ns, localName)) {
                        String attributeValue = readAttribute(WordAttributeKeys.valueAttr);

                        for (int i = 0; i < com.tf.write.constant.FootnoteTypeNames.POSITION_NAMES.length; ++i) {
                            if (attributeValue.equals(com.tf.write.constant.FootnoteTypeNames.POSITION_NAMES[i])) {
                                atomProperties.setPos(i);
                                break;
                            }
                        }

                        skipElement();
                    } else if (WordElementTag.numFmt.matches(ns, localName)) {
                        String attributeValue = readAttribute(WordAttributeKeys.valueAttr);

                        // The number format index comes from BorderNames.NAMES, the same table
                        // used for endnotes below.
                        for (int i = 0; i < com.tf.write.constant.BorderNames.NAMES.length; ++i) {
                            if (attributeValue.equals(com.tf.write.constant.BorderNames.NAMES[i])) {
                                atomProperties.setNumFmt(i);
                                skipElement();
                                break;
                            }
                        }
                    } else if (WordElementTag.numStart.matches(ns, localName)) {
                        atomProperties.setNumStart(parseIntAttr(WordAttributeKeys.valueAttr));
                    } else if (WordElementTag.numRestart.matches(ns, localName)) {
                        String attributeValue = readAttribute(WordAttributeKeys.valueAttr);

                        for (int i = 0; i < com.tf.write.constant.FootnoteTypeNames.RESTART_NAMES.length; ++i) {
                            if (attributeValue.equals(com.tf.write.constant.FootnoteTypeNames.RESTART_NAMES[i])) {
                                atomProperties.setNumRestart(i);
                                skipElement();
                                break;
                            }
                        }
                    } else {
                        logSkippedElement((String) null, (String) null);
                    }
                }

                // The list is stored only after the inner loop, so it holds every footnote entry
                // that was read.
                style.setNodeList(atomProperties);
                skipElement();
            } else if (WordElementTag.endnotePr.matches(ns, localName)) {
                // This mirrors footnotePr, but collects into ItemListProperties and stores the
                // result through setItemList.
                int propertyDepth = parser.getDepth();
                ItemListProperties atomProperties = new ItemListProperties();

                while (isInsideElement(propertyDepth)) {
                    ns = parser.getNamespace();
                    localName = parser.getName();
                    if (WordElementTag.endnote.matches(ns, localName)) {
                        ListInfo lp = new ListInfo();
                        if (hasAttribute(WordAttributeKeys.typeAttr)) {
                            String attributeValue = readAttribute(WordAttributeKeys.typeAttr);

                            for (int i = 0; i < com.tf.write.constant.FootnoteTypeNames.TYPE_NAMES.length; ++i) {
                                if (attributeValue.equals(com.tf.write.constant.FootnoteTypeNames.TYPE_NAMES[i])) {
                                    lp.levelIndex = i;
                                    break;
                                }
                            }
                        }

                        if (readBooleanAttribute(WordAttributeKeys.suppressRefAttr, false)) {
                            lp.restartNumbering = true;
                        }

                        // Endnote entries are appended in document order, the same as footnotes.
                        atomProperties.addItem(lp);
                        skipElement();
                    } else if (WordElementTag.pos.matches(ns, localName)) {
                        String attributeValue = readAttribute(WordAttributeKeys.valueAttr);

                        for (int i = 0; i < com.tf.write.constant.FootnoteTypeNames.POSITION_NAMES.length; ++i) {
                            if (attributeValue.equals(com.tf.write.constant.FootnoteTypeNames.POSITION_NAMES[i])) {
                                atomProperties.setPos(i);
                                break;
                            }
                        }

                        skipElement();
                    } else if (WordElementTag.numFmt.matches(ns, localName)) {
                        String attributeValue = readAttribute(WordAttributeKeys.valueAttr);

                        for (int i = 0; i < com.tf.write.constant.BorderNames.NAMES.length; ++i) {
                            if (attributeValue.equals(com.tf.write.constant.BorderNames.NAMES[i])) {
                                atomProperties.setNumFmt(i);
                                skipElement();
                                break;
                            }
                        }
                    } else if (WordElementTag.numStart.matches(ns, localName)) {
                        atomProperties.setNumStart(parseIntAttr(WordAttributeKeys.valueAttr));
                    } else if (WordElementTag.numRestart.matches(ns, localName)) {
                        String attributeValue = readAttribute(WordAttributeKeys.valueAttr);

                        for (int i = 0; i < com.tf.write.constant.FootnoteTypeNames.RESTART_NAMES.length; ++i) {
                            if (attributeValue.equals(com.tf.write.constant.FootnoteTypeNames.RESTART_NAMES[i])) {
                                atomProperties.setNumRestart(i);
                                skipElement();
                                break;
                            }
                        }
                    } else {
                        logSkippedElement(null, null);
                    }
                }

                style.setItemList(atomProperties);
                skipElement();
            } else if (WordElementTag.compat.matches(ns, localName)) {
                // Each compat child acts as a flag: its presence alone sets the matching property
                // to true, and no attribute is read. Flags that are not present keep the
                // TableFlagProperties default.
                TableFlagProperties tableProps = new TableFlagProperties();
                int propertyDepth = parser.getDepth();

                while (isInsideElement(propertyDepth)) {
                    ns = parser.getNamespace();
                    localName = parser.getName();
                    // The checks run in order and stop at the first match through continue. Names
                    // that match none of them fall through to logSkippedElement.
                    if (WordElementTag.origWordTableRules.matches(ns, localName)) {
                        tableProps.setOrigWordTableRules(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.wpJustification.matches(ns, localName)) {
                        tableProps.setWpJustification(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.origWordTableRules.matches(ns, localName)) {
                        tableProps.setOrigWordTableRules(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.noTabHangInd.matches(ns, localName)) {
                        tableProps.setNoTabHangInd(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.noLeading.matches(ns, localName)) {
                        tableProps.setNoLeading(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.spaceForUL.matches(ns, localName)) {
                        tableProps.setSpaceForUL(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.noColumnBalance.matches(ns, localName)) {
                        tableProps.setNoColumnBalance(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.balanceSingleByteDoubleByteWidth.matches(ns, localName)) {
                        tableProps.setBalanceSingleByteDoubleByteWidth(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.transparentMetafiles.matches(ns, localName)) {
                        tableProps.setTransparentMetafiles(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.noExtraLineSpacing.matches(ns, localName)) {
                        tableProps.setNoExtraLineSpacing(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.doNotLeaveBackslashAlone.matches(ns, localName)) {
                        tableProps.setDoNotLeaveBackslashAlone(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.ulTrailSpace.matches(ns, localName)) {
                        tableProps.setUlTrailSpace(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.doNotExpandShiftReturn.matches(ns, localName)) {
                        tableProps.setDoNotExpandShiftReturn(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.spacingInWholePoints.matches(ns, localName)) {
                        tableProps.setSpacingInWholePoints(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.lineWrapLikeWord6.matches(ns, localName)) {
                        tableProps.setLineWrapLikeWord6(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.printBodyTextBeforeHeader.matches(ns, localName)) {
                        tableProps.setPrintBodyTextBeforeHeader(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.printColBlack.matches(ns, localName)) {
                        tableProps.setPrintColBlack(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.wpSpaceWidth.matches(ns, localName)) {
                        tableProps.setWpSpaceWidth(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.showBreaksInFrames.matches(ns, localName)) {
                        tableProps.setShowBreaksInFrames(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.subFontBySize.matches(ns, localName)) {
                        tableProps.setSubFontBySize(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.suppressBottomSpacing.matches(ns, localName)) {
                        tableProps.setSuppressBottomSpacing(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.suppressTopSpacing.matches(ns, localName)) {
                        tableProps.setSuppressTopSpacing(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.suppressTopSpacingMac5.matches(ns, localName)) {
                        tableProps.setSuppressTopSpacingMac5(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.suppressTopSpacingWP.matches(ns, localName)) {
                        tableProps.setSuppressTopSpacingWP(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.suppressSpBfAfterPgBrk.matches(ns, localName)) {
                        tableProps.setSuppressSpBfAfterPgBrk(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.swapBordersFacingPages.matches(ns, localName)) {
                        tableProps.setSwapBordersFacingPages(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.convMailMergeEsc.matches(ns, localName)) {
                        tableProps.setConvMailMergeEsc(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.truncateFontHeight.matches(ns, localName)) {
                        tableProps.setTruncateFontHeight(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.mwSmallCaps.matches(ns, localName)) {
                        tableProps.setMwSmallCaps(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.usePrinterMetrics.matches(ns, localName)) {
                        tableProps.setUsePrinterMetrics(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.ww6BorderRules.matches(ns, localName)) {
                        tableProps.setWw6BorderRules(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.wrapTrailSpaces.matches(ns, localName)) {
                        tableProps.setWrapTrailSpaces(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.footnoteLayoutLikeWW8.matches(ns, localName)) {
                        tableProps.setFootnoteLayoutLikeWW8(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.shapeLayoutLikeWW8.matches(ns, localName)) {
                        tableProps.setShapeLayoutLikeWW8(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.alignTablesRowByRow.matches(ns, localName)) {
                        tableProps.setAlignTablesRowByRow(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.forgetLastTabAlignment.matches(ns, localName)) {
                        tableProps.setForgetLastTabAlignment(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.adjustLineHeightInTable.matches(ns, localName)) {
                        tableProps.setAdjustLineHeightInTable(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.autoSpaceLikeWord95.matches(ns, localName)) {
                        tableProps.setAutoSpaceLikeWord95(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.noSpaceRaiseLower.matches(ns, localName)) {
                        tableProps.setNoSpaceRaiseLower(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.doNotUseHTMLParagraphAutoSpacing.matches(ns, localName)) {
                        tableProps.setDoNotUseHTMLParagraphAutoSpacing(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.layoutRawTableWidth.matches(ns, localName)) {
                        tableProps.setLayoutRawTableWidth(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.layoutTableRowsApart.matches(ns, localName)) {
                        tableProps.setLayoutTableRowsApart(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.useWord97LineBreakingRules.matches(ns, localName)) {
                        tableProps.setUseWord97LineBreakingRules(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.breakWrappedTables.matches(ns, localName)) {
                        tableProps.setBreakWrappedTables(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.snapToGridInCell.matches(ns, localName)) {
                        tableProps.setSnapToGridInCell(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.dontAllowFieldEndSelect.matches(ns, localName)) {
                        tableProps.setDontAllowFieldEndSelect(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.applyBreakingRules.matches(ns, localName)) {
                        tableProps.setApplyBreakingRules(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.wrapTextWithPunct.matches(ns, localName)) {
                        tableProps.setWrapTextWithPunct(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.useAsianBreakRules.matches(ns, localName)) {
                        tableProps.setUseAsianBreakRules(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.useWord2002TableStyleRules.matches(ns, localName)) {
                        tableProps.setUseWord2002TableStyleRules(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.dontGrowAutofit.matches(ns, localName)) {
                        tableProps.setDontGrowAutofit(true);
                        skipElement();
                        continue;
                    }

                    if (WordElementTag.useFELayout.matches(ns, localName)) {
                        tableProps.setUseFELayout(true);
                        skipElement();
                        continue;
                    }

                    // An unknown compat child is logged with its namespace and name instead of
                    // failing the read.
                    logSkippedElement(ns, localName);
                }

                skipElement();
                style.setTableFlags(tableProps);
                skipElement();
            } else if (WordElementTag.docVars.matches(ns, localName)) {
                // The value attribute falls back to true here, as it does for
                // validateAgainstSchema.
                style.setDocVars(readBooleanAttribute(WordAttributeKeys.valueAttr, true));
                skipElement();
            } else {
                // Unrecognized settings children are logged instead of failing the whole read.
                logSkippedElement(ns, localName);
            }
        }

        // This replaces any settings object already on the content rather than merging into it. A
        // settings element with no known children still yields an object holding only defaults.
        document.content.settings = style;
        // After the loop, skipElement is called once more to move the parser on from the settings
        // element.
        skipElement();
    }

}
