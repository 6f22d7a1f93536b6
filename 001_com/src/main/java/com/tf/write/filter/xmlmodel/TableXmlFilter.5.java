package com.tf.write.filter.xmlmodel;
import com.tf.drawing.IShape;
import com.tf.write.constant.BorderNames;
import com.tf.write.constant.DocumentDefaults;
import com.tf.write.filter.drawing.DrawingElement;
import com.tf.write.filter.xmlmodel.vml.TextBox;
import com.tf.write.filter.xmlmodel.wordml.CharacterSpacing;
import com.tf.write.filter.xmlmodel.wordml.ClickAndTypeStyle;
import com.tf.write.filter.xmlmodel.wordml.CompatSettings;
import com.tf.write.filter.xmlmodel.wordml.DefaultTableStyle;
import com.tf.write.filter.xmlmodel.wordml.DocumentSettings;
import com.tf.write.filter.xmlmodel.wordml.Endnote;
import com.tf.write.filter.xmlmodel.wordml.EndnotePr;
import com.tf.write.filter.xmlmodel.wordml.Footnote;
import com.tf.write.filter.xmlmodel.wordml.FootnotePr;
import com.tf.write.filter.xmlmodel.wordml.KinsokuProperty;
import com.tf.write.filter.xmlmodel.wordml.ProofState;
import com.tf.write.filter.xmlmodel.wordml.RevisionView;
import com.tf.write.filter.xmlmodel.wordml.TargetScreenSize;
import com.tf.write.filter.xmlmodel.wordml.DocumentContext;
import com.tf.write.filter.xmlmodel.wordml.ElementWriter;
import com.tf.write.model.ModelNode;
import com.tf.write.model.RevisionedStory;
import com.tf.write.model.ShapeHolder;
import com.tf.write.model.WordElementTag;
import com.tf.write.model.properties.ListInstanceProperties;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.DocumentProperties;
import com.tf.write.model.properties.ItemListProperties;
import com.tf.write.model.properties.NodeListProperties;
import com.tf.write.model.properties.TableFlagProperties;
import com.tf.write.model.struct.LineBreakRule;
import com.tf.write.model.struct.ListInfo;
import com.tf.write.model.util.StoryUtils;
import java.util.HashMap;
import java.util.Vector;

/**
 * Converts parsed WordML content into the write model. The methods shown build text box stories
 * from drawings and copy document-level settings onto DocumentProperties.
 */
public final class TableXmlFilter implements com.tf.write.filter.ListenerAware {

    private static final ListInstanceProperties DEFAULT_LIST_INSTANCE_PROPERTIES = new ListInstanceProperties();

    private HashMap cache = new HashMap(), borderCache = new HashMap();

    /**
     * When the drawing's index is 0, it is handled as a single drawing and its VML text box, if
     * any, becomes a new story. Any other index is read as a child count: the method recurses into
     * withIndex(0) up to withIndex(index - 1). Recursion ends only when every branch reaches a
     * drawing whose index is 0. A drawing with index 0 and no VML text box adds nothing.
     */
    private void writeTextboxes(DrawingElement drawing, ModelNode story, CharacterProperties props, DocumentContext documentContext, boolean autoFormatPr) {
        if(drawing.getIndex() == 0) {
            TextBox textBox = drawing.getVmlShape();
            if (textBox != null) {
                // 1. add a runstory to pool
                int storyId = story.story.pool.idOf(WordElementTag.txbxContent);
                RevisionedStory runStory = (RevisionedStory)story.story.pool.get(storyId);
                
                // 2. set attributes for a runstory
                IShape s = drawing.getShape();
                ShapeHolder hold = new ShapeHolder(s);
                // The story's revision is the shape id, and its length is copied from the
                // enclosing story's length at this moment.
                runStory.revision = s.getShapeID();
                runStory.length = story.story.length;
                // The holder's zIndex is set to the pool story id, not to any value taken from the
                // shape. The shape's client text box then carries that id.
                hold.zIndex = storyId;
                s.setClientTextbox(hold);

                // 3. set storyId to a property
                props.setStoryId(storyId);

                // 4. fill the story
                for (ElementWriter e : (Vector<ElementWriter>)textBox.getChildren()) {
                    convertElement(documentContext, e, runStory.getRootNode(), autoFormatPr);
                }
                // initStory runs only when the cached index is still 0 after all children are
                // converted. A story that already has a cached index is left as it is.
                if (runStory.getCachedIndex() == 0) {
                    StoryUtils.initStory(runStory);
                }
            }
        }
        else {
            // icount is fixed before the loop starts, so the children visited are exactly 0 to
            // icount - 1 of this drawing.
            for(int i = 0, icount = drawing.getIndex(); i < icount; i++) {
                DrawingElement d = drawing.withIndex(i);
                writeTextboxes(d, story, props, documentContext, autoFormatPr);                
            }
        }
    }
    
    /**
     * Copies document-level settings onto pr in a fixed order. pr is never reset first, so a
     * setting that is skipped keeps whatever value pr already had. Most booleans are copied only
     * when true. Some numbers are copied only when they differ from a fixed value: hyphenation
     * zone 360, grid spacing 180, grid "every" 1, pixels per inch. Null sub-elements are skipped
     * entirely.
     */
    private static void copyTextProperties(DocumentSettings documentSettings, DocumentProperties pr) {
        // 1. viewType
        int viewType = documentSettings.getViewType();
        // Both branches write the same value, so viewType is always copied, including 1.
        if (viewType != 1) {
            pr.setViewType(viewType);
        }
        else {
            pr.setViewType(1);
        }

        // 2. zoomType
        int zoomType = documentSettings.getZoomType();
        // Both branches write the same value, so zoomType is always copied.
        if (zoomType != 0) {
            pr.setZoomType(zoomType);
        }
        else {
            pr.setZoomType(0);
        }

        // 3. zoomPercent
        int zoomPercent = documentSettings.getZoomPercent();
        // The zoom range is inclusive, 10 to 500. Anything outside it becomes 100: for example 5
        // gives 100, 500 stays 500, and 501 gives 100.
        if (zoomPercent >= 10 && zoomPercent <= 500) {
            pr.setZoomPercent(zoomPercent);
        }
        else {
            pr.setZoomPercent(100);
        }

        // 4. removePersonalInformation
        boolean removePersonalInformation = documentSettings.isRemovePersonalInformation();
        // Like the other booleans below, only true is copied. A false setting never clears a true
        // already on pr.
        if (removePersonalInformation == true) {
            pr.setRemovePersonalInformation(removePersonalInformation);
        }

        // 5. dontDisplayPageBoundaries
        boolean dontDisplayPageBoundaries = documentSettings.isDontDisplayPageBoundaries();
        if (dontDisplayPageBoundaries == true) {
            pr.setDontDisplayPageBoundaries(dontDisplayPageBoundaries);
        }

        // 6. displayBackgroundShape
        boolean displayBackgroundShape = documentSettings.isDisplayBackgroundShape();
        if (displayBackgroundShape == true) {
            pr.setDisplayBackgroundShape(displayBackgroundShape);
        }

        // 7. printPostScriptOverText
        boolean printPostScriptOverText = documentSettings.isPrintPostScriptOverText();
        if (printPostScriptOverText == true) {
            pr.setPrintPostScriptOverText(printPostScriptOverText);
        }

        // 8. printFractionalCharacterWidth
        boolean printFractionalCharacterWidth = documentSettings.isPrintFractionalCharacterWidth();
        if (printFractionalCharacterWidth == true) {
            pr.setPrintFractionalCharacterWidth(printFractionalCharacterWidth);
        }

        // 9. printFormsData
        boolean printFormsData = documentSettings.isPrintFormsData();
        if (printFormsData == true) {
            pr.setPrintFormsData(printFormsData);
        }

        // 10. embedTrueTypeFonts
        boolean embedTrueTypeFonts = documentSettings.isEmbedTrueTypeFonts();
        if (embedTrueTypeFonts == true) {
            pr.setEmbedTrueTypeFonts(embedTrueTypeFonts);
        }

        // 11. doNotEmbedSystemFonts
        boolean doNotEmbedSystemFonts = documentSettings.isDoNotEmbedSystemFonts();
        if (doNotEmbedSystemFonts == true) {
            pr.setDoNotEmbedSystemFonts(doNotEmbedSystemFonts);
        }

        // 12. saveSubsetFonts
        boolean saveSubsetFonts = documentSettings.isSaveSubsetFonts();
        if (saveSubsetFonts == true) {
            pr.setSaveSubsetFonts(saveSubsetFonts);
        }

        // 13. saveFormsData
        boolean saveFormsData = documentSettings.isSaveFormsData();
        if (saveFormsData == true) {
            pr.setSaveFormsData(saveFormsData);
        }

        // 14. mirrorMargins
        boolean mirrorMargins = documentSettings.isMirrorMargins();
        if (mirrorMargins == true) {
            pr.setMirrorMargins(mirrorMargins);
        }

        // 15. alignBordersAndEdges
        boolean alignBordersAndEdges = documentSettings.isAlignBordersAndEdges();
        if (alignBordersAndEdges == true) {
            pr.setAlignBordersAndEdges(alignBordersAndEdges);
        }

        // 16. bordersDontSurroundHeader
        boolean bordersDontSurroundHeader = documentSettings.isBordersDontSurroundHeader();
        if (bordersDontSurroundHeader == true) {
            pr.setBordersDontSurroundHeader(bordersDontSurroundHeader);
        }

        // 17. bordersDontSurroundFooter
        boolean bordersDontSurroundFooter = documentSettings.isBordersDontSurroundFooter();
        if (bordersDontSurroundFooter == true) {
            pr.setBordersDontSurroundFooter(bordersDontSurroundFooter);
        }

        // 18. gutterAtTop
        boolean gutterAtTop = documentSettings.isGutterAtTop();
        if (gutterAtTop == true) {
            pr.setGutterAtTop(gutterAtTop);
        }

        // 19. hideSpellingErrors
        boolean hideSpellingErrors = documentSettings.isHideSpellingErrors();
        if (hideSpellingErrors == true) {
            pr.setHideSpellingErrors(hideSpellingErrors);
        }

        // 20. hideGrammaticalErrors
        boolean hideGrammaticalErrors = documentSettings.isHideGrammaticalErrors();
        if (hideGrammaticalErrors == true) {
            pr.setHideGrammaticalErrors(hideGrammaticalErrors);
        }

        // 21. writingModeSettings
        ProofState writingModeSettings = documentSettings.writingModeSettings;
        if (writingModeSettings != null) {
            // 21.1. spellingClean
            boolean spellingClean = writingModeSettings.spellingClean;
            // 21.2. grammarClean
            boolean grammarClean = writingModeSettings.grammarClean;
            // Spelling and grammar states are written only when both are clean, and then both are
            // set to 0. If either is not clean, pr keeps its current states.
            if (spellingClean && grammarClean) {
                // 21.3. spellingDirty
                if (spellingClean == true) {
                    pr.setSpellingState(0);
                }
                else {
                    pr.setSpellingState(1);
                }
                // 21.4. grammarDirty
                if (grammarClean == true) {
                    pr.setGrammarState(0);
                }
                else {
                    pr.setGrammarState(1);
                }
            }
        }

        // 22. formsDesign
        boolean formsDesign = documentSettings.isFormsDesign();
        if (formsDesign == true) {
            pr.setFormsDesign(formsDesign);
        }

        // 23. attachedTemplate
        String attachedTemplate = documentSettings.attachedTemplate;
        // A null template is skipped. Any non-null string is copied as is.
        if (attachedTemplate != null) {
            pr.setAttachedTemplate(attachedTemplate);
        }

        // 24. linkStyles
        boolean linkStyles = documentSettings.isLinkStyles();
        if (linkStyles == true) {
            pr.setLinkStyles(linkStyles);
        }

        // 25. documentType
        int documentType = documentSettings.getDocumentType();
        // Both branches write the same value, so documentType is always copied.
        if (documentType != 0) {
            pr.setDocumentType(documentType);
        }
        else {
            pr.setDocumentType(0);
        }

        // 26. revisionSettings
        RevisionView revisionSettings = documentSettings.revisionSettings;
        // Only display options that are switched off are written, always as false. An option that
        // is on never changes pr.
        if (revisionSettings != null) {
            // 26.1. markup
            if (revisionSettings.isMarkup() == false) {
                pr.setShowMarkup(false);    
            }
            // 26.2. comments
            if (revisionSettings.isComments() == false) {
                pr.setShowComments(false);
            }
            // 26.3. insDel
            if (revisionSettings.isInsDel() == false) {
                pr.setShowInsDel(false);
            }
            // 26.4. formatting
            if (revisionSettings.isFormatting() == false) {
                pr.setShowFormatting(false);
            }
            // 26.5. inkAnnotations
            if (revisionSettings.isInkAnnotations() == false) {
                pr.setShowInkAnnotations(false);
            }
        }

        // 27. trackRevisions
        boolean trackRevisions = documentSettings.isTrackRevisions();
        if (trackRevisions == true) {
            pr.setTrackRevisions(trackRevisions);
        }

        // 28. documentProtection
        if (documentSettings.documentProtection != null) {
            // The protection type is copied whenever the protection element exists, whatever its
            // value.
            pr.setDocumentProtection(documentSettings.documentProtection.protectionType);
        }

        // 29. autoFormatOverride
        boolean autoFormatOverride = documentSettings.isAutoFormatOverride();
        if (autoFormatOverride == true) {
            pr.setAutoFormatOverride(autoFormatOverride);
        }

        // 30. defaultTabStop
        pr.setDefaultTabStop(documentSettings.defaultTabStop);

        // 31. autoHyphenation
        boolean autoHyphenation = documentSettings.isAutoHyphenation();
        if (autoHyphenation == true) {
            pr.setAutoHyphenation(autoHyphenation);
        }

        // 32. consecutiveHyphenationLimit
        int consecutiveHyphenationLimit = documentSettings.getConsecutiveHyphenLimit();
        // A limit of 0 is not written, so pr keeps its own limit.
        if (consecutiveHyphenationLimit != 0) {
            pr.setConsecutiveHyphenLimit(consecutiveHyphenationLimit);
        }

        // 33. hyphenationZone
        int hyphenationZone = documentSettings.getHyphenationZone();
        // A zone of exactly 360 is not written. Any other value, including 0, is.
        if (hyphenationZone != 360) {
            pr.setHyphenationZone(hyphenationZone);
        }

        // 34. doNotHyphenateCaps
        boolean doNotHyphenateCaps = documentSettings.isDoNotHyphenateCaps();
        if (doNotHyphenateCaps == true) {
            pr.setDoNotHyphenateCaps(doNotHyphenateCaps);
        }

        // 35. showEnvelope
        boolean showEnvelope = documentSettings.isShowEnvelope();
        if (showEnvelope == true) {
            pr.setShowEnvelope(showEnvelope);
        }

        // 36. footnotePr
        ClickAndTypeStyle footnotePr = documentSettings.footnotePr;
        // Value and name are copied independently, each only when non-null, so one can be set
        // without the other.
        if (footnotePr != null) {
            String value = footnotePr.value;
            if (value != null) {
                pr.setClickAndTypeStyleValue(value);
            }
            String name = footnotePr.name;
            if (name != null) {
                pr.setClickAndTypeStyleName(name);
            }
        }

        // 37. defaultTableStyle
        DefaultTableStyle pageSettings = documentSettings.pageSettings;
        // Value and name are copied independently, each only when non-null.
        if (pageSettings != null) {
            String value = pageSettings.value;
            if (value != null) {
                pr.setDefaultTableStyleValue(value);
            }
            String name = pageSettings.name;
            if (name != null) {
                pr.setDefaultTableStyleName(name);
            }
            
        }

        // 38. evenAndOddHeaders
        boolean evenAndOddHeaders = documentSettings.isEvenAndOddHeaders();
        if (evenAndOddHeaders == true) {
            pr.setEvenAndOddHeaders(evenAndOddHeaders);
        }

        // 39. bookFoldRevPrinting
        boolean bookFoldRevPrinting = documentSettings.isBookFoldRevPrinting();
        if (bookFoldRevPrinting == true) {
            pr.setBookFoldRevPrinting(bookFoldRevPrinting);
        }

        // 40. bookFoldPrinting
        boolean bookFoldPrinting = documentSettings.isBookFoldPrinting();
        if (bookFoldPrinting == true) {
            pr.setBookFoldPrinting(bookFoldPrinting);
        }

        // 41. bookFoldPrintingSheets
        int bookFoldPrintingSheets = documentSettings.getBookFoldPrintingSheets();
        if (bookFoldPrintingSheets != 0) {
            pr.setBookFoldPrintingSheets(bookFoldPrintingSheets);
        }

        // 42. drawingGridHorizontalSpacing
        int drawingGridHorizontalSpacing = documentSettings.drawingGridHorizontalSpacing;
        // Spacing of exactly 180 is not written.
        if (drawingGridHorizontalSpacing != 180) {
            pr.setDrawingGridHorizontalSpacing(drawingGridHorizontalSpacing);
        }

        // 43. drawingGridVerticalSpacing
        int drawingGridVerticalSpacing = documentSettings.drawingGridVerticalSpacing;
        // Spacing of exactly 180 is not written.
        if (drawingGridVerticalSpacing != 180) {
            pr.setDrawingGridVerticalSpacing(drawingGridVerticalSpacing);
        }

        // 44. displayHorizontalDrawingGridEvery
        int displayHorizontalDrawingGridEvery = documentSettings.displayHorizontalDrawingGridEvery;
        // A value of exactly 1 is not written.
        if (displayHorizontalDrawingGridEvery != 1) {
            pr.setDisplayHorizontalDrawingGridEvery(displayHorizontalDrawingGridEvery);
        }

        // 45. displayVerticalDrawingGridEvery
        int displayVerticalDrawingGridEvery = documentSettings.displayVerticalDrawingGridEvery;
        // A value of exactly 1 is not written.
        if (displayVerticalDrawingGridEvery != 1) {
            pr.setDisplayVerticalDrawingGridEvery(displayVerticalDrawingGridEvery);
        }

        // 46. useMarginsForDrawingGridOrigin
        if (documentSettings.isUseMarginsForDrawingGridOrigin() == true) {
            // 46.1. drawingGridHorizontalOrigin
            pr.setDrawingGridHorizontalOrigin(documentSettings.drawingGridHorizontalOrigin);
            // 46.2. drawingGridVerticalOrigin
            pr.setDrawingGridVerticalOrigin(documentSettings.drawingGridVerticalOrigin);
        }

        // 47. doNotShadeFormData
        boolean doNotShadeFormData = documentSettings.isDoNotShadeFormData();
        if (doNotShadeFormData == true) {
            pr.setDoNotShadeFormData(doNotShadeFormData);
        }

        // 48. punctuationKerning
        boolean punctuationKerning = documentSettings.isPunctuationKerning();
        if (punctuationKerning == true) {
            pr.setPunctuationKerning(punctuationKerning);
        }

        // 49. characterSpacingControl
        CharacterSpacing characterSpacingControl = documentSettings.characterSpacingControl;
        if (characterSpacingControl != null) {
            int characterSpacingControlValue = characterSpacingControl.mode;
            // Modes 0 to 2 are copied. Any other mode, for example 5, is written as 0. A null
            // element writes nothing.
            switch(characterSpacingControlValue) {
                case 0:
                case 1:
                case 2:
                    pr.setCharacterSpacingControl(characterSpacingControlValue);
                    break;
                default:
                    pr.setCharacterSpacingControl(0);
            }
        }

        // 50. printTwoOnOne
        boolean printTwoOnOne = documentSettings.isPrintTwoOnOne();
        if (printTwoOnOne == true) {
            pr.setPrintTwoOnOne(printTwoOnOne);
        }

        // 51. strictFirstAndLastChars
        boolean strictFirstAndLastChars = documentSettings.isStrictFirstAndLastChars();
        if (strictFirstAndLastChars == true) {
            pr.setStrictFirstAndLastChars(strictFirstAndLastChars);
        }

        // 52. noLineBreaksAfterChars
        KinsokuProperty noLineBreaksAfterCharsObject = documentSettings.noLineBreaksAfterChars;
        if (noLineBreaksAfterCharsObject != null) {
            String noLineBreaksAfterChars = noLineBreaksAfterCharsObject.value;
            String noLineBreaksAfterCharsLang = noLineBreaksAfterCharsObject.lang;
            // The rule is built only when both the characters and the language are present. A rule
            // with only one of them is dropped.
            if (noLineBreaksAfterChars != null && noLineBreaksAfterCharsLang != null) {
                pr.setNoLineBreaksAfter(new LineBreakRule(LineBreakRule.PREFIX_KIND, noLineBreaksAfterChars, noLineBreaksAfterCharsLang));
            }
        }

        // 53. noLineBreaksBeforeChars
        KinsokuProperty noLineBreaksBeforeCharsObject = documentSettings.noLineBreaksAfterChars;
        if (noLineBreaksBeforeCharsObject != null) {
            String noLineBreaksBeforeChars = noLineBreaksBeforeCharsObject.value;
            String noLineBreaksBeforeCharsLang = noLineBreaksBeforeCharsObject.lang;
            if (noLineBreaksBeforeChars != null && noLineBreaksBeforeCharsLang != null) {
                pr.setNoLineBreaksBefore(new LineBreakRule(LineBreakRule.SUFFIX_KIND, noLineBreaksBeforeChars, noLineBreaksBeforeCharsLang));
            }
        }

        // 54. optimizeForBrowser
        boolean optimizeForBrowser = documentSettings.isOptimizeForBrowser();
        if (optimizeForBrowser == true) {
            pr.setOptimizeForBrowser(optimizeForBrowser);
        }

        // 55. relyOnVML
        boolean relyOnVML = documentSettings.isRelyOnVML();
        if (relyOnVML == true) {
            pr.setRelyOnVML(relyOnVML);
        }

        // 56. allowPNG
        boolean allowPNG = documentSettings.isAllowPNG();
        if (allowPNG == true) {
            pr.setAllowPNG(allowPNG);
        }

        // 57. doNotRelyOnCSS
        boolean doNotRelyOnCSS = documentSettings.isDoNotRelyOnCSS();
        if (doNotRelyOnCSS == true) {
            pr.setDoNotRelyOnCSS(doNotRelyOnCSS);
        }

        // 58. doNotSaveXMLSettings
        boolean doNotSaveXmlSettings = documentSettings.isDoNotSaveXmlSettings();
        if (doNotSaveXmlSettings == true) {
            pr.setDoNotSaveXmlSettings(doNotSaveXmlSettings);
        }

        // 59. doNotOrganizeInFolder
        boolean doNotOrganizeInFolder = documentSettings.isDoNotOrganizeInFolder();
        if (doNotOrganizeInFolder == true) {
            pr.setDoNotOrganizeInFolder(doNotOrganizeInFolder);
        }

        // 60. doNotUseLongFileNames
        boolean doNotUseLongFileNames = documentSettings.isDoNotUseLongFileNames();
        if (doNotUseLongFileNames == true) {
            pr.setDoNotUseLongFileNames(doNotUseLongFileNames);
        }

        // pixelsPerInch
        int pixelsPerInch = documentSettings.pixelsPerInch;
        // Only a value that differs from DocumentDefaults.PIXELS_PER_INCH is written.
        if (pixelsPerInch != DocumentDefaults.PIXELS_PER_INCH) {
            pr.setPixelsPerInch(pixelsPerInch);
        }

        // targetScreenSize
        TargetScreenSize targetScreenSize = documentSettings.targetScreenSize;
        if (targetScreenSize != null) {
            int validSize;
            switch(targetScreenSize.value) {
                // only values 0 to 10 are known sizes
                case 0: case 1: case 2: case 3: case 4: case 5:
                case 6: case 7: case 8: case 9: case 10:
                    validSize = 1;
                    break;
                default:
                    validSize = 0;
                    break;
            }
            if (validSize != 0 && targetScreenSize.value != 3) {
                int targetScreenSizeValue = targetScreenSize.value;
                switch(targetScreenSizeValue) {
                    case 0: case 1: case 2: case 3: case 4: case 5:
                    case 6: case 7: case 8: case 9: case 10:
                        pr.setCharacterSpacingControl(targetScreenSizeValue);
                        break;
                    default:
                        break;
                }
            }
        }

        // 61. savePreviewPicture
        boolean savePreviewPicture = documentSettings.isSavePreviewPicture();
        if (savePreviewPicture == true) {
            pr.setSavePreviewPicture(savePreviewPicture);
        }

        // 62. validateAgainstSchema
        boolean validateAgainstSchema = documentSettings.isValidateAgainstSchema();
        // This one and the next three settings are copied only when false, the reverse of the
        // other booleans. A true value leaves pr's own value in place.
        if (validateAgainstSchema == false) {
            pr.setValidateAgainstSchema(validateAgainstSchema);
        }

        // 63. saveInvalidXML
        boolean saveInvalidXML = documentSettings.isSaveInvalidXML();
        if (saveInvalidXML == false) {
            pr.setSaveInvalidXML(saveInvalidXML);
        }

        // 64. ignoreMixedContent
        boolean ignoreMixedContent = documentSettings.isIgnoreMixedContent();
        if (ignoreMixedContent == false) {
            pr.setIgnoreMixedContent(ignoreMixedContent);
        }

        // 65. alwaysShowPlaceholderText
        boolean alwaysShowPlaceholderText = documentSettings.isAlwaysShowPlaceholderText();
        if (alwaysShowPlaceholderText == false) {
            pr.setAlwaysShowPlaceholderText(alwaysShowPlaceholderText);
        }

        // 66. doNotUnderlineInvalidXML
        boolean doNotUnderlineInvalidXML = documentSettings.isDoNotUnderlineInvalidXML();
        if (doNotUnderlineInvalidXML == true) {
            pr.setDoNotUnderlineInvalidXML(doNotUnderlineInvalidXML);
        }

        // 67. removeWordSchemaOnSave
        boolean removeWordSchemaOnSave = documentSettings.isRemoveWordSchemaOnSave();
        if (removeWordSchemaOnSave == true) {
            pr.setRemoveWordSchemaOnSave(removeWordSchemaOnSave);
        }

        // 68. useXSLTWhenSaving
        boolean useXSLTWhenSaving = documentSettings.isUseXSLTWhenSaving();
        if (useXSLTWhenSaving == true) {
            pr.setUseXSLTWhenSaving(useXSLTWhenSaving);
        }

        // 69. showXMLTags
        boolean showXMLTags = documentSettings.isShowXMLTags();
        if (showXMLTags == true) {
            pr.setShowXMLTags(showXMLTags);
        }

        // 70. alwaysMergeEmptyNamespace
        boolean alwaysMergeEmptyNamespace = documentSettings.isAlwaysMergeEmptyNamespace();
        if (alwaysMergeEmptyNamespace == true) {
            pr.setAlwaysMergeEmptyNamespace(alwaysMergeEmptyNamespace);
        }

        // 71. schemaReferences
        FootnotePr schemaReferences = documentSettings.schemaReferences;
        // A new NodeListProperties is built and then set as the footnote properties. It replaces
        // any earlier footnote properties on pr even when every field inside it is skipped.
        if (schemaReferences != null) {
            // 71.1. position
            NodeListProperties nodeProp = new NodeListProperties(); 
            // Only positions 0 to 3 are kept. Any other value, such as 4, leaves the position
            // unset without an error.
            if (schemaReferences.position != null) {
                int positionValue = schemaReferences.position;
                switch(positionValue) {
                    // only cares about 0 to 3 
                    case 0: case 1: case 2: case 3:
                        nodeProp.setPosition(positionValue);
                        break;
                }
            }

            // 71.2. numberFormat
            if (schemaReferences.numberFormat != null) {
                int numberFormatValue = schemaReferences.numberFormat;
                // Only values below the length of BorderNames.NAMES are kept.
                if (numberFormatValue < BorderNames.NAMES.length) {
                    nodeProp.setNumberFormat(numberFormatValue);
                }
            }

            // 71.3. numStart
            if (schemaReferences.numberStart != null) {
                // numberStart is copied with no range check, so 0 and negative numbers pass
                // through.
                nodeProp.setNumberStart(schemaReferences.numberStart.intValue());
            }

            // 71.4. numRestart
            if (schemaReferences.numberRestart != null) {
                int numRestartValue = schemaReferences.numberRestart;
                // Only restart values 0 to 2 are kept. Others leave the default.
                switch(numRestartValue) {
                    // only cares about 0 to 2 
                    case 0: case 1: case 2:
                        nodeProp.setNumberRestart(numRestartValue);
                        break;
                }
            }

            // 71.5. notes
            int schemaReferenceCount = schemaReferences.notes.size();
            Vector schemaReferenceVector = schemaReferences.notes;
            // One ListInfo is added for every note, in note order, even when type and suppressRef
            // are both absent. Item positions therefore match note positions.
            for (int i = 0; i < schemaReferenceCount; i++) {
                ListInfo schemaReferenceVectorElement = new ListInfo();
 
                // 71.5.1. type
                Integer type = ((Footnote)schemaReferenceVector.elementAt(i)).getFootnoteType();
                // A type outside 0 to 3, for example 7, leaves levelIndex at the ListInfo default
                // rather than rejecting the note.
                if (type != null) {
                    int typeValue = type;
                    switch(typeValue) {
                        // only cares about 0 to 3
                        case 0: case 1: case 2: case 3:
                            schemaReferenceVectorElement.levelIndex = typeValue;
                            break;
                    }
                }
                // 71.5.2. suppressRef
                Boolean suppressRef = ((Footnote)schemaReferenceVector.elementAt(i)).suppressRef;
                // A null suppressRef leaves restartNumbering at its default. Otherwise the flag is
                // copied as is.
                if (suppressRef != null) {
                    if (suppressRef.booleanValue() == true) {
                        schemaReferenceVectorElement.restartNumbering = true;
                    }
                    else {
                        schemaReferenceVectorElement.restartNumbering = false;
                    }
                }
                nodeProp.addItem(schemaReferenceVectorElement);
            }
            pr.setFootnoteProperties(nodeProp);
        }

        // 72. xmlNamespaces
        EndnotePr xmlNamespaces = documentSettings.xmlNamespaces;
        if (xmlNamespaces != null) {
            // 72.1. position
            ItemListProperties itemProp = new ItemListProperties();
            // Positions outside 0 to 3 are dropped silently.
            if (xmlNamespaces.position != null) {
                int positionValue = xmlNamespaces.position;
                switch(positionValue) {
                    // only cares about 0 to 3 
                    case 0: case 1: case 2: case 3:
                        itemProp.setPosition(positionValue);
                        break;
                }
            }

            // 72.2. numberFormat
            if (xmlNamespaces.numberFormat != null) {
                int numberFormatValue = xmlNamespaces.numberFormat;
                // The bound is again the length of BorderNames.NAMES.
                if (numberFormatValue < BorderNames.NAMES.length) {
                    itemProp.setNumberFormat(numberFormatValue);
                }
            }

            // 72.3. numStart
            if (xmlNamespaces.numberStart != null) {
                itemProp.setNumberStart(xmlNamespaces.numberStart.intValue());
            }

            // 72.4. numRestart
            if (xmlNamespaces.numberRestart != null) {
                int numRestartValue = xmlNamespaces.numberRestart;
                // Only restart values 0 to 2 are kept.
                switch(numRestartValue) {
                    // only cares about 0 to 2 
                    case 0: case 1: case 2:
                        itemProp.setNumberRestart(numRestartValue);
                        break;
                }
            }

            // 72.5. notes
            int xmlNamespaceCount = xmlNamespaces.notes.size();
            Vector xmlNamespaceVector = xmlNamespaces.notes;
            // One ListInfo is added per note, in order, whether or not any field is set on it.
            for (int i = 0; i < xmlNamespaceCount; i++) {
                ListInfo xmlNamespaceElement = new ListInfo();

                // 72.5.1. type
                Integer type = ((Endnote)xmlNamespaceVector.elementAt(i)).getType();
                if (type != null) {
                    int typeValue = type;
                    switch(typeValue) {
                        // only cares about 0 to 3
                        case 0: case 1: case 2: case 3:
                            xmlNamespaceElement.levelIndex = typeValue;
                            break;
                    }
                }
                // 72.5.2. suppressRef
                Boolean suppressRef = ((Endnote)xmlNamespaceVector.elementAt(i)).suppressRef;
                // A null suppressRef leaves restartNumbering at its default.
                if (suppressRef != null) {
                    if (suppressRef.booleanValue() == true) {
                        xmlNamespaceElement.restartNumbering = true;
                    }
                    else {
                        xmlNamespaceElement.restartNumbering = false;
                    }
                }
                itemProp.addItem(xmlNamespaceElement);
            }
            pr.setEndnoteProperties(itemProp);
        }

        // 73. xmlSaveOptions
        CompatSettings xmlSaveOptions = documentSettings.xmlSaveOptions;
        // The compatibility flags are single bits. isFlagSet is given masks 1 << 0 up to 1 << 31,
        // and isExtraFlagSet is given 1 << 0 up to 1 << 18, for example 262144 = 1 << 18. Only
        // bits that are set are written, so cleared bits leave the new TableFlagProperties at its
        // own values.
        if (xmlSaveOptions != null) {
            TableFlagProperties flagProp = new TableFlagProperties();
            boolean newNidCache = xmlSaveOptions.isFlagSet(1);
            if (newNidCache == true) {
                flagProp.setNewNidCache(newNidCache);
            }
            boolean compressMisalignedTableRowFrames = xmlSaveOptions.isFlagSet(2);
            if (compressMisalignedTableRowFrames == true) {
               flagProp.setCompressMisalignedTableRowFrames(compressMisalignedTableRowFrames);
            }
            boolean xfDispAttrsIgnoreTopInCVertMerge = xmlSaveOptions.isFlagSet(4);
            if (xfDispAttrsIgnoreTopInCVertMerge == true) {
               flagProp.setXfDispAttrsIgnoreTopInCVertMerge(xfDispAttrsIgnoreTopInCVertMerge);
            }
            boolean useLutFor512MinusIchars = xmlSaveOptions.isFlagSet(8);
            if (useLutFor512MinusIchars == true) {
                flagProp.setUseLutFor512MinusIchars(useLutFor512MinusIchars);
            }
            boolean useW616FrameRules = xmlSaveOptions.isFlagSet(16);
            if (useW616FrameRules == true) {
                flagProp.setUseW616FrameRules(useW616FrameRules);
            }
            boolean doNotParseHtmlTableFrames = xmlSaveOptions.isFlagSet(32);
            if (doNotParseHtmlTableFrames == true) {
                flagProp.setDoNotParseHtmlTableFrames(doNotParseHtmlTableFrames);
            }
            boolean useLegacyHtmlExportingRules = xmlSaveOptions.isFlagSet(64);
            if (useLegacyHtmlExportingRules == true) {
                flagProp.setUseLegacyHtmlExportingRules(useLegacyHtmlExportingRules);
            }
            boolean doNotPromoteVerticallyMergedCellEnds = xmlSaveOptions.isFlagSet(128);
            if (doNotPromoteVerticallyMergedCellEnds == true) {
                flagProp.setDoNotPromoteVerticallyMergedCellEnds(doNotPromoteVerticallyMergedCellEnds);
            }
            boolean doNotPromoteVerticallyMergedCellMiddles = xmlSaveOptions.isFlagSet(256);
            if (doNotPromoteVerticallyMergedCellMiddles == true) {
                flagProp.setDoNotPromoteVerticallyMergedCellMiddles(doNotPromoteVerticallyMergedCellMiddles);
            }
            boolean correctOrderHtmlTableBorders = xmlSaveOptions.isFlagSet(512);
            if (correctOrderHtmlTableBorders == true) {
                flagProp.setCorrectOrderHtmlTableBorders(correctOrderHtmlTableBorders);
            }
            boolean doNotBreakIntoExactSizeRows = xmlSaveOptions.isFlagSet(1024);
            if (doNotBreakIntoExactSizeRows == true) {
                flagProp.setDoNotBreakIntoExactSizeRows(doNotBreakIntoExactSizeRows);
            }
            boolean doNotSuppressExactRowHeights = xmlSaveOptions.isFlagSet(2048);
            if (doNotSuppressExactRowHeights == true) {
                flagProp.setDoNotSuppressExactRowHeights(doNotSuppressExactRowHeights);
            }
            boolean paragraphsWithinCellOff = xmlSaveOptions.isFlagSet(4096);
            if (paragraphsWithinCellOff == true) {
                flagProp.setParagraphsWithinCellOff(paragraphsWithinCellOff);
            }
            boolean doNotValidateCellWidths = xmlSaveOptions.isFlagSet(8192);
            if (doNotValidateCellWidths == true) {
                flagProp.setDoNotValidateCellWidths(doNotValidateCellWidths);
            }
            boolean doNotAnalyzeAndPreferWidthsSpecifiedOnCells = xmlSaveOptions.isFlagSet(16384);
            if (doNotAnalyzeAndPreferWidthsSpecifiedOnCells == true) {
                flagProp.setDoNotAnalyzeAndPreferWidthsSpecifiedOnCells(doNotAnalyzeAndPreferWidthsSpecifiedOnCells);
            }
            boolean intbl2553 = xmlSaveOptions.isFlagSet(32768);
            if (intbl2553 == true) {
                flagProp.setIntbl2553(intbl2553);
            }
            boolean forceAsianSemicolonUnderlineGaps = xmlSaveOptions.isFlagSet(65536);
            if (forceAsianSemicolonUnderlineGaps == true) {
                flagProp.setForceAsianSemicolonUnderlineGaps(forceAsianSemicolonUnderlineGaps);
            }
            boolean indentAsianWithFirstLine = xmlSaveOptions.isFlagSet(131072);
            if (indentAsianWithFirstLine == true) {
                flagProp.setIndentAsianWithFirstLine(indentAsianWithFirstLine);
            }
            boolean forceSeparateSynonymLookup = xmlSaveOptions.isFlagSet(262144);
            if (forceSeparateSynonymLookup == true) {
                flagProp.setForceSeparateSynonymLookup(forceSeparateSynonymLookup);
            }
            boolean forceRoman828AsIeeeFont = xmlSaveOptions.isFlagSet(524288);
            if (forceRoman828AsIeeeFont == true) {
                flagProp.setForceRoman828AsIeeeFont(forceRoman828AsIeeeFont);
            }
            boolean forceIeee828AsRomanFont = xmlSaveOptions.isFlagSet(1048576);
            if (forceIeee828AsRomanFont == true) {
                flagProp.setForceIeee828AsRomanFont(forceIeee828AsRomanFont);
            }
            boolean fontsizeTooSmallForSymbols = xmlSaveOptions.isFlagSet(2097152);
            if (fontsizeTooSmallForSymbols == true) {
                flagProp.setFontsizeTooSmallForSymbols(fontsizeTooSmallForSymbols);
            }
            boolean replaceAlStdThinThickBorders = xmlSaveOptions.isFlagSet(4194304);
            if (replaceAlStdThinThickBorders == true) {
                flagProp.setReplaceAlStdThinThickBorders(replaceAlStdThinThickBorders);
            }
            boolean replaceAl24ThickBorders = xmlSaveOptions.isFlagSet(8388608);
            if (replaceAl24ThickBorders == true) {
                flagProp.setReplaceAl24ThickBorders(replaceAl24ThickBorders);
            }
            boolean replaceAlEmboss27Border = xmlSaveOptions.isFlagSet(16777216);
            if (replaceAlEmboss27Border == true) {
                flagProp.setReplaceAlEmboss27Border(replaceAlEmboss27Border);
            }
            boolean doNotUseLip2ForTxbx = xmlSaveOptions.isFlagSet(33554432);
            if (doNotUseLip2ForTxbx == true) {
                flagProp.setDoNotUseLip2ForTxbx(doNotUseLip2ForTxbx);
            }
            boolean useCrimsonFontFiles = xmlSaveOptions.isFlagSet(67108864);
            if (useCrimsonFontFiles == true) {
                flagProp.setUseCrimsonFontFiles(useCrimsonFontFiles);
            }
            boolean useSelectionFollowsFontSettings = xmlSaveOptions.isFlagSet(134217728);
            if (useSelectionFollowsFontSettings == true) {
                flagProp.setUseSelectionFollowsFontSettings(useSelectionFollowsFontSettings);
            }
            boolean compressSpactionalWhenAdjacentToMarginForPrinting = xmlSaveOptions.isFlagSet(268435456);
            if (compressSpactionalWhenAdjacentToMarginForPrinting == true) {
                flagProp.setCompressSpactionalWhenAdjacentToMarginForPrinting(compressSpactionalWhenAdjacentToMarginForPrinting);
            }
            boolean useHangulKerning = xmlSaveOptions.isFlagSet(536870912);
            if (useHangulKerning == true) {
                flagProp.setUseHangulKerning(useHangulKerning);
            }
            boolean doNotProcessSfdtIunusedsafeishFromOld = xmlSaveOptions.isFlagSet(1073741824);
            if (doNotProcessSfdtIunusedsafeishFromOld == true) {
                flagProp.setDoNotProcessSfdtIunusedsafeishFromOld(doNotProcessSfdtIunusedsafeishFromOld);
            }
            // Integer.MIN_VALUE is 1 << 31 (0x80000000), the sign bit of an int. It is written
            // this way because the literal 2147483648 does not fit in an int. It completes the run
            // of single-bit masks that started at 1 << 0.
            boolean overrideTableStyleFontSizeAndJustification = xmlSaveOptions.isFlagSet(Integer.MIN_VALUE);
            if (overrideTableStyleFontSizeAndJustification == true) {
                flagProp.setOverrideTableStyleFontSizeAndJustification(overrideTableStyleFontSizeAndJustification);
            }
            // The extra flags form a second bit set, so masks start again at 1. Reusing a mask
            // from the first set here reads a different flag.
            boolean enableOpenTypeKerning = xmlSaveOptions.isExtraFlagSet(1);
            if (enableOpenTypeKerning == true) {
                flagProp.setEnableOpenTypeKerning(enableOpenTypeKerning);
            }
            boolean disablePolishPrewrap = xmlSaveOptions.isExtraFlagSet(2);
            if (disablePolishPrewrap == true) {
                flagProp.setDisablePolishPrewrap(disablePolishPrewrap);
            }
            boolean normalizeUNormallyFieldCodes = xmlSaveOptions.isExtraFlagSet(4);
            if (normalizeUNormallyFieldCodes == true) {
                flagProp.setNormalizeUNormallyFieldCodes(normalizeUNormallyFieldCodes);
            }
            boolean forceGutterAlignment = xmlSaveOptions.isExtraFlagSet(8);
            if (forceGutterAlignment == true) {
                flagProp.setForceGutterAlignment(forceGutterAlignment);
            }
            boolean doNotBalanceSingleByteDoubleByteWidthForPunctuationRule = xmlSaveOptions.isExtraFlagSet(16);
            if (doNotBalanceSingleByteDoubleByteWidthForPunctuationRule == true) {
                flagProp.setDoNotBalanceSingleByteDoubleByteWidthForPunctuationRule(doNotBalanceSingleByteDoubleByteWidthForPunctuationRule);
            }
            boolean useNoKoreanLineBreakRule = xmlSaveOptions.isExtraFlagSet(32);
            if (useNoKoreanLineBreakRule == true) {
                flagProp.setUseNoKoreanLineBreakRule(useNoKoreanLineBreakRule);
            }
            boolean swapBordersFacingPages = xmlSaveOptions.isExtraFlagSet(64);
            if (swapBordersFacingPages == true) {
                flagProp.setSwapBordersFacingPages(swapBordersFacingPages);
            }
            boolean convMailMergeEsc = xmlSaveOptions.isExtraFlagSet(128);
            if (convMailMergeEsc == true) {
                flagProp.setConvMailMergeEsc(convMailMergeEsc);
            }
            boolean truncateFontHeightsLikeWPNow = xmlSaveOptions.isExtraFlagSet(256);
            if (truncateFontHeightsLikeWPNow == true) {
                flagProp.setTruncateFontHeightsLikeWPNow(truncateFontHeightsLikeWPNow);
            }
            boolean substractWpTopSpace = xmlSaveOptions.isExtraFlagSet(512);
            if (substractWpTopSpace == true) {
                flagProp.setSubstractWpTopSpace(substractWpTopSpace);
            }
            boolean suppressTopspacingWpMac = xmlSaveOptions.isExtraFlagSet(1024);
            if (suppressTopspacingWpMac == true) {
                flagProp.setSuppressTopspacingWpMac(suppressTopspacingWpMac);
            }
            boolean suppressSpBfAfterPgBrk = xmlSaveOptions.isExtraFlagSet(2048);
            if (suppressSpBfAfterPgBrk == true) {
                flagProp.setSuppressSpBfAfterPgBrk(suppressSpBfAfterPgBrk);
            }
            boolean wpSpacing201601 = xmlSaveOptions.isExtraFlagSet(4096);
            if (wpSpacing201601 == true) {
                flagProp.setWpSpacing201601(wpSpacing201601);
            }
            boolean wrapTrailSpaces = xmlSaveOptions.isExtraFlagSet(8192);
            if (wrapTrailSpaces == true) {
                flagProp.setWrapTrailSpaces(wrapTrailSpaces);
            }
            boolean printColBlack = xmlSaveOptions.isExtraFlagSet(16384);
            if (printColBlack == true) {
                flagProp.setPrintColBlack(printColBlack);
            }
            boolean wpJustification = xmlSaveOptions.isExtraFlagSet(32768);
            if (wpJustification == true) {
                flagProp.setWpJustification(wpJustification);
            }
            boolean printBodyTextBeforeHeader = xmlSaveOptions.isExtraFlagSet(65536);
            if (printBodyTextBeforeHeader
                    == true) {
                flagProp.setPrintBodyTextBeforeHeader(printBodyTextBeforeHeader);
            }
            boolean noColumnBalance = xmlSaveOptions.isExtraFlagSet(131072);
            if (noColumnBalance == true) {
                flagProp.setNoColumnBalance(noColumnBalance);
            }
            boolean convMailMergeDlms = xmlSaveOptions.isExtraFlagSet(262144);
            if (convMailMergeDlms == true) {
                flagProp.setConvMailMergeDlms(convMailMergeDlms);
            }
            // A fresh TableFlagProperties replaces whatever compatibility properties pr held. It
            // is built even when no bit is set, so an empty element still replaces them.
            pr.setCompatibilityProperties(flagProp);
        }
    }
}
