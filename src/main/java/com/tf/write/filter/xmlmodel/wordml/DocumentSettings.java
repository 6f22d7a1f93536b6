/*
 * Models the WordprocessingML document settings and serializes them under w:docPr through a
 * TagTrackingSerializer. Scalar options sit in int fields whose initial values double as the
 * omission markers that write tests against, and the optional nested writers are emitted only
 * while non-null. Setters store their argument as given; range checks report through DebugLog only
 * in DEBUG builds. A caller fills the options through setters and public fields and then calls
 * write, which walks the state in one fixed order and opens and closes every child inside a single
 * w:docPr element.
 */
package com.tf.write.filter.xmlmodel.wordml;

/**
 * Holds the document-wide options and writes them as a single w:docPr element. Most boolean
 * options are bits in flags and moreFlags, and each bit is read by its own isXxx method.
 */
public final class DocumentSettings implements com.tf.write.filter.xmlmodel.XmlWriter {

    /**
     * write leaves out w:pixelsPerInch while pixelsPerInch still equals this value.
     */
    public final static int DEFAULT_PIXELS_PER_INCH = com.tf.write.util.UnitConverter.dpi;

    // bit flags of the boolean document options
    private int flags = 0;
    /**
     * Second bit set, for the web-page and XML-save options; bits 0x1 through 0x10000 are read by
     * isOptimizeForBrowser through isAlwaysMergeEmptyNamespace. flags, just above, uses all 32
     * bits from 0x1 to 0x80000000, and the last of them is the int sign bit.
     */
    private int moreFlags = 0;

    /**
     * Maximum run of hyphenated lines. Its initial 0 is the value write treats as unset, so a
     * fresh instance writes no w:consecutiveHyphenLimit.
     */
    private int consecutiveHyphenLimit = 0;
    /**
     * write leaves out w:hyphenationZone while the value equals this initial 0x168. If you change
     * the default, change the check in write with it.
     */
    private int hyphenationZone = 0x168;
    /**
     * Unlike most scalars here this is always written as w:defaultTabStop; a fresh instance writes
     * w:val="720", the decimal form of 0x2d0.
     */
    public int defaultTabStop = 0x2d0;

    /**
     * This must be a code that viewTypeName knows. Any other value makes write leave out w:view.
     */
    private int viewType = 0x1;

    /**
     * write always emits w:percent, even when zoomType is 0.
     */
    private int zoomPercent = 100;
    /**
     * Code looked up by zoomTypeName. With the initial 0, write emits w:zoom carrying only
     * w:percent, which is "100" for a fresh instance.
     */
    private int zoomType = 0x0;
    /**
     * Optional nested writer. When non-null, write calls it between w:hideGrammaticalErrors and
     * w:formsDesign; it stays null unless a caller sets it.
     */
    public ProofState writingModeSettings = null;
    /**
     * write emits w:attachedTemplate whenever this is non-null, including this initial value. Set
     * it to null to leave the element out.
     */
    public String attachedTemplate = "";

    /**
     * Code looked up by documentTypeName. Code 0 has a name, but write skips w:documentType for 0,
     * so only codes 1 and 2 can reach the output.
     */
    private int documentType = 0x0;

    /**
     * revisionSettings, documentProtection and footnotePr are optional nested writers. Each one
     * writes its own element at its fixed place in write when non-null and is skipped when null.
     */
    public RevisionView revisionSettings = null;
    public DocumentProtection documentProtection = null;
    public ClickAndTypeStyle footnotePr = null;

    /**
     * pageSettings, schemaReferences and xmlNamespaces follow the same rule that null means
     * absent. pageSettings is written right after footnotePr, and the other two come near the end,
     * just before xmlSaveOptions.
     */
    public DefaultTableStyle2 pageSettings = null;
    public FootnotePr schemaReferences = null;
    public EndnotePr xmlNamespaces = null;

    /**
     * The initial 0 means write emits no w:bookFoldPrintingSheets. Any other value, including the
     * -4 that setBookFoldPrintingSheets accepts, is written as it is.
     */
    private int bookFoldPrintingSheets = 0;
    /**
     * Both spacings are written only when they differ from 0xb4, so keep these initial values and
     * the checks in write in step.
     */
    public int drawingGridHorizontalSpacing = 0xb4;
    public int drawingGridVerticalSpacing = 0xb4;
    /**
     * The drawing-grid "every" counts are omitted only when they equal 1. Both initial values here
     * (0 and 2) are therefore written.
     */
    public int displayHorizontalDrawingGridEvery = 0;
    public int displayVerticalDrawingGridEvery = 2;
    /**
     * The two origins are written only while the useMarginsForDrawingGridOrigin bit is set.
     */
    public int drawingGridHorizontalOrigin = 0x6a5;
    public int drawingGridVerticalOrigin = 0x7c1;
    /**
     * Starts null here, but the constructor replaces it with a CharacterSpacing(0), so a fresh
     * instance writes it after w:punctuationKerning. Set it back to null to leave it out.
     */
    public CharacterSpacing characterSpacingControl = null;

    /**
     * write opens and closes the wrapper tag around each KinsokuProperty, so the property's own
     * write must produce only the content and leave no tag open.
     */
    public KinsokuProperty noLineBreaksAfterChars = null;
    public KinsokuProperty noLineBreaksBeforeChars = null;
    /**
     * Written as w:pixelsPerInch only when it differs from DEFAULT_PIXELS_PER_INCH. That default
     * is read from UnitConverter.dpi, so the comparison follows that value rather than a fixed
     * number.
     */
    public int pixelsPerInch = DEFAULT_PIXELS_PER_INCH;
    /**
     * webOptions is written after w:pixelsPerInch when non-null. xmlSaveOptions is the last child
     * of w:docPr and is non-null on a fresh instance because the constructor creates it.
     */
    public TargetScreenSize webOptions = null;
    public CompatSettings xmlSaveOptions = null;

    /**
     * The defaults set here decide what a fresh instance writes. Bits 0x4000 and 0x8000 (borders
     * don't surround header and footer) and flags bit 0x10 (display background shape) are set. In
     * moreFlags, bit 1 (optimize for browser) and 0x100 (validate against schema) are set. The two
     * objects created here are non-null, so their elements are written by default.
     */
    public DocumentSettings() {
        setBordersDontSurroundHeader(true);
        setBordersDontSurroundFooter(true);
        // This class has no setter for displayBackgroundShape, so its bit is set directly. After
        // the two setter calls above flags is 0xC000, and with this line it becomes 0xC010.
        flags |= 0x10;
        // optimizeForBrowser is also set directly, because it has no setter either. With
        // setValidateAgainstSchema below, moreFlags ends at 0x101, so a fresh write emits
        // w:optimizeForBrowser and a bare w:validateAgainstSchema.
        moreFlags = moreFlags | 1;
        setValidateAgainstSchema(true);
        characterSpacingControl = new CharacterSpacing(0);
        xmlSaveOptions = new CompatSettings();
    }

    /**
     * Maps viewType to the w:val name. It returns null for an unknown code, which makes write skip
     * w:view.
     */
    private final String viewTypeName() {
        String name;
        // The initial viewType 1 maps to "print", so a fresh instance writes w:view with
        // w:val="print".
        switch (viewType) {
            case 0:
                name = "none";
                break;
            case 1:
                name = "print";
                break;
            case 2:
                name = "outline";
                break;
            case 3:
                name = "master-pages";
                break;
            case 4:
                name = "normal";
                break;
            case 5:
                name = "web";
                break;
            default:
                name = null;
                if (com.tf.write.filter.DebugLog.DEBUG) {
                    com.tf.write.filter.DebugLog.checkMessageTrace(false, "invalid", true);
                }
        }
        return name;
    }

    /**
     * Maps zoomType to the w:val name, or null for an unknown code. write also leaves the name out
     * for 0.
     */
    private final String zoomTypeName() {
        String name;
        // Code 0 maps to "none", but write never uses that name because it tests zoomType != 0
        // before calling this.
        switch (zoomType) {
            case 0:
                name = "none";
                break;
            case 1:
                name = "full-page";
                break;
            case 2:
                name = "best-fit";
                break;
            case 3:
                name = "text-fit";
                break;
            default:
                name = null;
                if (com.tf.write.filter.DebugLog.DEBUG) {
                    com.tf.write.filter.DebugLog.checkMessageTrace(false, "invalid", true);
                }
        }
        return name;
    }

    /**
     * Maps documentType to the w:val name, or null for an unknown code. write emits nothing for 0.
     */
    private final String documentTypeName() {
        String name;
        // Code 0 maps to "not-specified", which write never emits because it tests documentType !=
        // 0 before calling this.
        switch (documentType) {
            case 0:
                name = "not-specified";
                break;
            case 1:
                name = "letter";
                break;
            case 2:
                name = "e-mail";
                break;
            default:
                name = null;
                if (com.tf.write.filter.DebugLog.DEBUG) {
                    com.tf.write.filter.DebugLog.checkMessageTrace(false, "invalid", true);
                }
        }
        return name;
    }

    public final int getConsecutiveHyphenLimit() {
        return consecutiveHyphenLimit;
    }

    public final int getHyphenationZone() {
        return hyphenationZone;
    }

    public final boolean isDoNotHyphenateCaps() {
        return (flags & 0x2) != 0;
    }

    public final boolean isShowEnvelope() {
        return (flags & 0x800000) != 0;
    }

    public final boolean isEvenAndOddHeaders() {
        return (flags & 0x1000000) != 0;
    }

    public final boolean isBookFoldRevPrinting() {
        return (flags & 0x2000000) != 0;
    }

    public final boolean isBookFoldPrinting() {
        return (flags & 0x4000000) != 0;
    }

    public final int getBookFoldPrintingSheets() {
        return bookFoldPrintingSheets;
    }

    public final boolean isUseMarginsForDrawingGridOrigin() {
        return (flags & 0x8000000) != 0;
    }

    public final boolean isDoNotShadeFormData() {
        return (flags & 0x10000000) != 0;
    }

    public final boolean isPunctuationKerning() {
        return (flags & 0x20000000) != 0;
    }

    public final boolean isPrintTwoOnOne() {
        return (flags & 0x40000000) != 0;
    }

    public final boolean isStrictFirstAndLastChars() {
        // 0x80000000 is the sign bit, so flags is negative whenever this option is on. The test
        // uses != 0 rather than > 0, so it still reports true.
        return (flags & 0x80000000) != 0;
    }

    public final boolean isOptimizeForBrowser() {
        return (moreFlags & 1) != 0;
    }

    public final boolean isRelyOnVML() {
        return (moreFlags & 2) != 0;
    }

    public final boolean isAllowPNG() {
        return (moreFlags & 4) != 0;
    }

    public final boolean isDoNotRelyOnCSS() {
        return (moreFlags & 8) != 0;
    }

    public final boolean isDoNotSaveWebPagesAsSingleFile() {
        return (moreFlags & 0x10) != 0;
    }

    public final boolean isDoNotOrganizeInFolder() {
        return (moreFlags & 0x20) != 0;
    }

    public final boolean isDoNotUseLongFileNames() {
        return (moreFlags & 0x40) != 0;
    }

    public final boolean isSavePreviewPicture() {
        return (moreFlags & 0x80) != 0;
    }

    public final boolean isValidateAgainstSchema() {
        return (moreFlags & 0x100) != 0;
    }

    public final boolean isSaveInvalidXML() {
        return (moreFlags & 0x200) != 0;
    }

    public final boolean isIgnoreMixedContent() {
        return (moreFlags & 0x400) != 0;
    }

    public final boolean isAlwaysShowPlaceholderText() {
        return (moreFlags & 0x800) != 0;
    }

    public final boolean isDoNotUnderlineInvalidXML() {
        return (moreFlags & 0x1000) != 0;
    }

    public final int getViewType() {
        return viewType;
    }

    /**
     * The range check runs only in DEBUG builds. The value is stored whatever the check says.
     */
    public final void setViewType(int newViewType) {
        // The accepted set, 0 through 5, is the same as the cases in viewTypeName.
        if (com.tf.write.filter.DebugLog.DEBUG) {
            com.tf.write.filter.DebugLog.checkMessageTrace(newViewType == 0 || newViewType == 4
                    || newViewType == 1 || newViewType == 2
                    || newViewType == 5 || newViewType == 3, "invalid", true);
        }
        viewType = newViewType;
    }

    @Override
    public final void write(DocumentContext documentContext, com.tf.io.xml.TagTrackingSerializer out) {
        // The child elements come out in the fixed sequence of this method. Moving a block changes
        // the element order in the output.
        out.beginTag("w:docPr");
        // viewTypeName runs once for the test and again for the value. It changes no state; in
        // DEBUG builds an unknown code traces a message from the test call alone, since the second
        // call is then skipped.
        if (viewTypeName() != null) {
            out.beginTag("w:view");
            out.attributeWithoutNamespace("w:val", viewTypeName());
            out.closeLastTag();
        }
        // w:zoom is written unconditionally. For example, zoomType 2 with zoomPercent 150 gives
        // w:val="best-fit" and w:percent="150".
        out.beginTag("w:zoom");
        // w:val is omitted when zoomType is 0 or has no name, but the zoom element itself is still
        // written.
        if (zoomType != 0 && zoomTypeName() != null) {
            out.attributeWithoutNamespace("w:val", zoomTypeName());
        }
        out.attributeWithoutNamespace("w:percent", Integer
                .toString(zoomPercent));
        out.closeLastTag();
        // From here each flag bit becomes an empty element, such as w:mirrorMargins, when it is
        // set, and nothing when it is clear.
        if (isRemovePersonalInformation()) {
            out.writeEmptyTag("w:removePersonalInformation");
        }
        if (isDontDisplayPageBoundaries()) {
            out.writeEmptyTag("w:dontDisplayPageBoundaries");
        }
        if (isDisplayBackgroundShape()) {
            out.writeEmptyTag("w:displayBackgroundShape");
        }
        if (isPrintPostScriptOverText()) {
            out.writeEmptyTag("w:printPostScriptOverText");
        }
        if (isPrintFractionalCharacterWidth()) {
            out.writeEmptyTag("w:printFractionalCharacterWidth");
        }
        if (isPrintFormsData()) {
            out.writeEmptyTag("w:printFormsData");
        }
        if (isEmbedTrueTypeFonts()) {
            out.writeEmptyTag("w:embedTrueTypeFonts");
        }
        if (isDoNotEmbedSystemFonts()) {
            out.writeEmptyTag("w:doNotEmbedSystemFonts");
        }
        if (isSaveSubsetFonts()) {
            out.writeEmptyTag("w:saveSubsetFonts");
        }
        if (isSaveFormsData()) {
            out.writeEmptyTag("w:saveFormsData");
        }
        if (isMirrorMargins()) {
            out.writeEmptyTag("w:mirrorMargins");
        }
        if (isAlignBordersAndEdges()) {
            out.writeEmptyTag("w:alignBordersAndEdges");
        }
        if (isBordersDontSurroundHeader()) {
            out.writeEmptyTag("w:bordersDontSurroundHeader");
        }
        if (isBordersDontSurroundFooter()) {
            out.writeEmptyTag("w:bordersDontSurroundFooter");
        }
        if (isGutterAtTop()) {
            out.writeEmptyTag("w:gutterAtTop");
        }
        if (isHideSpellingErrors()) {
            out.writeEmptyTag("w:hideSpellingErrors");
        }
        if (isHideGrammaticalErrors()) {
            out.writeEmptyTag("w:hideGrammaticalErrors");
        }
        if (writingModeSettings != null) {
            writingModeSettings.write(documentContext, out);
        }
        if (isFormsDesign()) {
            out.writeEmptyTag("w:formsDesign");
        }
        // With the initial empty string this writes w:attachedTemplate with an empty w:val.
        if (attachedTemplate != null) {
            out.beginTag("w:attachedTemplate");
            out.attributeWithoutNamespace("w:val", attachedTemplate);
            out.closeLastTag();
        }
        if (isLinkStyles()) {
            out.writeEmptyTag("w:linkStyles");
        }
        if (documentType != 0
                && documentTypeName() != null) {
            out.beginTag("w:documentType");
            out.attributeWithoutNamespace("w:val", documentTypeName());
            out.closeLastTag();
        }
        if (revisionSettings != null) {
            revisionSettings.write(documentContext, out);
        }
        if (isTrackRevisions()) {
            out.writeEmptyTag("w:trackRevisions");
        }
        if (documentProtection != null) {
            documentProtection.write(documentContext, out);
        }
        if (isAutoFormatOverride()) {
            out.writeEmptyTag("w:autoFormatOverride");
        }
        out.beginTag("w:defaultTabStop");
        out.attributeWithoutNamespace("w:val", Integer
                .toString(defaultTabStop));
        out.closeLastTag();
        if (isAutoHyphenation()) {
            out.writeEmptyTag("w:autoHyphenation");
        }
        // A limit of 0 writes nothing.
        if (consecutiveHyphenLimit != 0) {
            out.beginTag("w:consecutiveHyphenLimit");
            out.attributeWithoutNamespace("w:val", Integer
                    .toString(consecutiveHyphenLimit));
            out.closeLastTag();
        }
        // 0x168 is 360 in decimal. After setHyphenationZone(720), write emits w:val="720", while a
        // value of 360 writes nothing.
        if (hyphenationZone != 0x168) {
            out.beginTag("w:hyphenationZone");
            out.attributeWithoutNamespace("w:val", Integer
                    .toString(hyphenationZone));
            out.closeLastTag();
        }
        if (isDoNotHyphenateCaps()) {
            out.writeEmptyTag("w:doNotHyphenateCaps");
        }
        if (isShowEnvelope()) {
            out.writeEmptyTag("w:showEnvelope");
        }
        if (footnotePr != null) {
            footnotePr.write(documentContext, out);
        }
        if (pageSettings != null) {
            pageSettings.write(documentContext, out);
        }
        if (isEvenAndOddHeaders()) {
            out.writeEmptyTag("w:evenAndOddHeaders");
        }
        if (isBookFoldRevPrinting()) {
            out.writeEmptyTag("w:bookFoldRevPrinting");
        }
        if (isBookFoldPrinting()) {
            out.writeEmptyTag("w:bookFoldPrinting");
        }
        if (bookFoldPrintingSheets != 0) {
            out.beginTag("w:bookFoldPrintingSheets");
            out.attributeWithoutNamespace("w:val", Integer
                    .toString(bookFoldPrintingSheets));
            out.closeLastTag();
        }
        // The spacing, every-count and origin values below are written in decimal. The spacing
        // default 0xb4 is 180, and a horizontal spacing of 0x5a would be written as w:val="90".
        if (drawingGridHorizontalSpacing != 0xb4) {
            out.beginTag("w:drawingGridHorizontalSpacing");
            out.attributeWithoutNamespace("w:val", Integer
                    .toString(drawingGridHorizontalSpacing));
            out.closeLastTag();
        }
        if (drawingGridVerticalSpacing != 0xb4) {
            out.beginTag("w:drawingGridVerticalSpacing");
            out.attributeWithoutNamespace("w:val", Integer
                    .toString(drawingGridVerticalSpacing));
            out.closeLastTag();
        }
        if (displayHorizontalDrawingGridEvery != 1) {
            out.beginTag("w:displayHorizontalDrawingGridEvery");
            out.attributeWithoutNamespace("w:val", Integer
                    .toString(displayHorizontalDrawingGridEvery));
            out.closeLastTag();
        }
        if (displayVerticalDrawingGridEvery != 1) {
            out.beginTag("w:displayVerticalDrawingGridEvery");
            out.attributeWithoutNamespace("w:val", Integer
                    .toString(displayVerticalDrawingGridEvery));
            out.closeLastTag();
        }
        // Both origin elements are written only together with w:useMarginsForDrawingGridOrigin,
        // whatever their values are.
        if (isUseMarginsForDrawingGridOrigin()) {
            out.writeEmptyTag("w:useMarginsForDrawingGridOrigin");
            out.beginTag("w:drawingGridHorizontalOrigin");
            out.attributeWithoutNamespace("w:val", Integer
                    .toString(drawingGridHorizontalOrigin));
            out.closeLastTag();
            out.beginTag("w:drawingGridVerticalOrigin");
            out.attributeWithoutNamespace("w:val", Integer
                    .toString(drawingGridVerticalOrigin));
            out.closeLastTag();
        }
        if (isDoNotShadeFormData()) {
            out.writeEmptyTag("w:doNotShadeFormData");
        }
        if (isPunctuationKerning()) {
            out.writeEmptyTag("w:punctuationKerning");
        }
        if (characterSpacingControl != null) {
            characterSpacingControl.write(documentContext, out);
        }
        if (isPrintTwoOnOne()) {
            out.writeEmptyTag("w:printTwoOnOne");
        }
        if (isStrictFirstAndLastChars()) {
            out.writeEmptyTag("w:strictFirstAndLastChars");
        }
        // The KinsokuProperty writes its content inside a wrapper tag that is opened and closed
        // here.
        if (noLineBreaksAfterChars != null) {
            out.beginTag("w:noLineBreaksAfter");
            noLineBreaksAfterChars.write(documentContext, out);
            out.closeLastTag();
        }
        if (noLineBreaksBeforeChars != null) {
            out.beginTag("w:noLineBreaksBefore");
            noLineBreaksBeforeChars.write(documentContext, out);
            out.closeLastTag();
        }
        if (isOptimizeForBrowser()) {
            out.writeEmptyTag("w:optimizeForBrowser");
        }
        if (isRelyOnVML()) {
            out.writeEmptyTag("w:relyOnVML");
        }
        if (isAllowPNG()) {
            out.writeEmptyTag("w:allowPNG");
        }
        if (isDoNotRelyOnCSS()) {
            out.writeEmptyTag("w:doNotRelyOnCSS");
        }
        if (isDoNotSaveWebPagesAsSingleFile()) {
            out.writeEmptyTag("w:doNotSaveWebPagesAsSingleFile");
        }
        if (isDoNotOrganizeInFolder()) {
            out.writeEmptyTag("w:doNotOrganizeInFolder");
        }
        if (isDoNotUseLongFileNames()) {
            out.writeEmptyTag("w:doNotUseLongFileNames");
        }
        if (pixelsPerInch != DEFAULT_PIXELS_PER_INCH) {
            out.beginTag("w:pixelsPerInch");
            out.attributeWithoutNamespace("w:val", Integer
                    .toString(pixelsPerInch));
            out.closeLastTag();
        }
        if (webOptions != null) {
            webOptions.write(documentContext, out);
        }
        if (isSavePreviewPicture()) {
            out.writeEmptyTag("w:savePreviewPicture");
        }
        // These four options are always written. When a bit is clear, they are written explicitly
        // with w:val="off" rather than left out.
        if (isValidateAgainstSchema()) {
            out.writeEmptyTag("w:validateAgainstSchema");
        } else {
        	out.beginTag("w:validateAgainstSchema");
            out.attributeWithoutNamespace("w:val", "off");
            out.closeLastTag();
        }
        if (isSaveInvalidXML()) {
            out.writeEmptyTag("w:saveInvalidXML");
        } else {
            out.beginTag("w:saveInvalidXML");
            out.attributeWithoutNamespace("w:val", "off");
            out.closeLastTag();
        }
        if (isIgnoreMixedContent()) {
            out.writeEmptyTag("w:ignoreMixedContent");
        } else {
            out.beginTag("w:ignoreMixedContent");
            out.attributeWithoutNamespace("w:val", "off");
            out.closeLastTag();
        }
        if (isAlwaysShowPlaceholderText()) {
            out.writeEmptyTag("w:alwaysShowPlaceholderText");
        } else {
            out.beginTag("w:alwaysShowPlaceholderText");
            out.attributeWithoutNamespace("w:val", "off");
            out.closeLastTag();
        }
        // From here the remaining XML-save options follow the usual rule again: an empty element
        // when the bit is set and nothing when it is clear.
        if (isDoNotUnderlineInvalidXML()) {
            out.writeEmptyTag("w:doNotUnderlineInvalidXML");
        }
        if (isRemoveWordSchemaOnSave()) {
            out.writeEmptyTag("w:removeWordSchemaOnSave");
        }
        if (isUseXSLTWhenSaving()) {
            out.writeEmptyTag("w:useXSLTWhenSaving");
        }
        if (isShowXMLTags()) {
            out.writeEmptyTag("w:showXMLTags");
        }
        if (isAlwaysMergeEmptyNamespace()) {
            out.writeEmptyTag("w:alwaysMergeEmptyNamespace");
        }
        // schemaReferences, xmlNamespaces and then xmlSaveOptions are the last children. On a
        // fresh instance only xmlSaveOptions is non-null.
        if (schemaReferences != null) {
            schemaReferences.write(documentContext, out);
        }
        if (xmlNamespaces != null) {
            xmlNamespaces.write(documentContext, out);
        }
        if (xmlSaveOptions != null) {
            xmlSaveOptions.write(documentContext, out);
        }
        // This closes w:docPr. Every nested write above must leave its own tags closed.
        out.closeLastTag();
    }

    public final void setRemovePersonalInformation(boolean l) {
        // Sets or clears only bit 0x4 and leaves the other bits as they are, so the next write
        // emits or omits w:removePersonalInformation.
        flags = l ? (flags | 0x4) : (flags & (~0x4));
    }

    public final boolean isRemoveWordSchemaOnSave() {
        return (moreFlags & 0x2000) != 0;
    }

    public final boolean isUseXSLTWhenSaving() {
        return (moreFlags & 0x4000) != 0;
    }

    public final boolean isShowXMLTags() {
        return (moreFlags & 0x8000) != 0;
    }

    public final boolean isAlwaysMergeEmptyNamespace() {
        return (moreFlags & 0x10000) != 0;
    }

    public final int getZoomPercent() {
        return zoomPercent;
    }

    public final void setDontDisplayPageBoundaries(boolean l) {
        flags = flags | 0x8;
    }

    /**
     * Accepts 10 to 500, or 0. The check only runs in DEBUG builds.
     */
    public final void setZoomPercent(int newZoomPercent) {
        if (com.tf.write.filter.DebugLog.DEBUG) {
            com.tf.write.filter.DebugLog.checkMessageTrace((newZoomPercent >= 10 && newZoomPercent <= 500)
                            || newZoomPercent == 0, "invalid", true);
        }
        zoomPercent = newZoomPercent;
    }

    public final int getZoomType() {
        return zoomType;
    }

    public final void setPrintPostScriptOverText(boolean l) {
        flags = flags | 0x20;
    }

    public final void setZoomType(int newZoomType) {
        // The accepted codes 0 to 3 are exactly the ones zoomTypeName maps. An out-of-range code
        // is still stored, and write then emits w:zoom without w:val.
        if (com.tf.write.filter.DebugLog.DEBUG) {
            com.tf.write.filter.DebugLog.checkMessageTrace(newZoomType == 0
                            || newZoomType == 1
                            || newZoomType == 2
                            || newZoomType == 3, "invalid", true);
        }
        zoomType = newZoomType;
    }

    public final void setDocumentType(int newDocumentType) {
        // Accepts 0 to 2. Code 0 and any unknown code both lead write to omit w:documentType.
        if (com.tf.write.filter.DebugLog.DEBUG) {
            com.tf.write.filter.DebugLog.checkMessageTrace(newDocumentType == 0
                            || newDocumentType == 1
                            || newDocumentType == 2, "invalid", true);
        }
        documentType = newDocumentType;
    }

    public final void setPrintFractionalCharacterWidth(boolean l) {
        flags = flags | 0x40;
    }

    public final boolean isRemovePersonalInformation() {
        return (flags & 0x4) != 0;
    }

    /**
     * Accepts 0 to 0x7fff. The value 0 also means write emits nothing for it.
     */
    public final void setConsecutiveHyphenLimit(int newConsecutiveHyphenLimit) {
        if (com.tf.write.filter.DebugLog.DEBUG) {
            com.tf.write.filter.DebugLog.checkMessageTrace(newConsecutiveHyphenLimit >= 0x0
                            && newConsecutiveHyphenLimit <= 0x7fff, "invalid", true);
        }
        consecutiveHyphenLimit = newConsecutiveHyphenLimit;
    }

    public final void setPrintFormsData(boolean l) {
        flags = flags | 0x80;
    }

    public final boolean isDontDisplayPageBoundaries() {
        return (flags & 0x8) != 0;
    }

    /**
     * Accepts 0 to 0x7bc0. The check only runs in DEBUG builds.
     */
    public final void setHyphenationZone(int newHyphenationZone) {
        if (com.tf.write.filter.DebugLog.DEBUG) {
            com.tf.write.filter.DebugLog.checkMessageTrace(newHyphenationZone >= 0x0
                            && newHyphenationZone <= 0x7bc0, "invalid", true);
        }
        hyphenationZone = newHyphenationZone;
    }

    /**
     * Sets or clears only bit 0x1000, so w:mirrorMargins follows the argument on the next write.
     */
    public final void setMirrorMargins(boolean l) {
        flags = l ? (flags | 0x1000) : (flags & (~0x1000));
    }

    public final boolean isDisplayBackgroundShape() {
        return (flags & 0x10) != 0;
    }

    /**
     * The value must be a multiple of four and at least -4, for example -4, 0, 4 or 8. 0 is not
     * written. Both checks only run in DEBUG builds, and the value is stored either way.
     */
    public final void setBookFoldPrintingSheets(
            int newBookFoldPrintingSheets) {
        // Java's % keeps the sign of the dividend, so -4 % 4 is 0 and passes, while -6 % 4 is -2
        // and fails. -8 passes this check but fails the next one.
        if (com.tf.write.filter.DebugLog.DEBUG) {
            if (!(newBookFoldPrintingSheets % 4 == 0)) {
                com.tf.write.filter.DebugLog
                        .checkMessageTrace(false, "the parameter is not a multiple of four.", true);
            }
            if (!(newBookFoldPrintingSheets >= -4)) {
                com.tf.write.filter.DebugLog.checkMessageTrace(false, "the parameter is less than -4", true);
            }
        }
        bookFoldPrintingSheets = newBookFoldPrintingSheets;
    }

    /**
     * Sets or clears only bit 0x2000, which write turns into w:alignBordersAndEdges after
     * w:mirrorMargins.
     */
    public final void setAlignBordersAndEdges(boolean l) {
        if (l) {
            flags = flags | 0x2000;
        } else {
            flags = flags & (~0x2000);
        }
    }

    public final boolean isPrintPostScriptOverText() {
        return (flags & 0x20) != 0;
    }

    /**
     * The constructor calls this and the footer setter with true, so a caller must pass false to
     * drop w:bordersDontSurroundHeader from the output.
     */
    public final void setBordersDontSurroundHeader(boolean l) {
        if (l) {
            flags = flags | 0x4000;
        } else {
            flags = flags & (~0x4000);
        }
    }

    public final boolean isPrintFractionalCharacterWidth() {
        return (flags & 0x40) != 0;
    }

    public final void setBordersDontSurroundFooter(boolean l) {
        if (l) {
            flags = flags | 0x8000;
        } else {
            flags = flags & (~0x8000);
        }
    }

    public final boolean isPrintFormsData() {
        return (flags & 0x80) != 0;
    }

    public final void setGutterAtTop(boolean l) {
        flags = flags | 0x10000;
    }

    public final boolean isEmbedTrueTypeFonts() {
        return (flags & 0x100) != 0;
    }

    public final void setLinkStyles(boolean l) {
        flags = flags | 0x100000;
    }

    public final boolean isDoNotEmbedSystemFonts() {
        return (flags & 0x200) != 0;
    }

    /**
     * Sets or clears bit 0x200000, which write turns into w:trackRevisions after any
     * revisionSettings element.
     */
    public final void setTrackRevisions(boolean l) {
        flags = l ? (flags | 0x200000) : (flags & (~0x200000));
    }

    public final boolean isSaveSubsetFonts() {
        return (flags & 0x400) != 0;
    }

    /**
     * Clearing uses ~0x1, which keeps all other bits. w:autoHyphenation is written right after
     * w:defaultTabStop.
     */
    public final void setAutoHyphenation(boolean l) {
        if (l) {
            flags = flags | 0x1;
        } else {
            flags = flags & (~0x1);
        }
    }

    public final boolean isSaveFormsData() {
        return (flags & 0x800) != 0;
    }

    /**
     * Bit 0x2 becomes w:doNotHyphenateCaps, written after the hyphenation zone check.
     */
    public final void setDoNotHyphenateCaps(boolean l) {
        if (l) {
            flags = flags | 0x2;
        } else {
            flags = flags & (~0x2);
        }
    }

    public final boolean isMirrorMargins() {
        return (flags & 0x1000) != 0;
    }

    public final boolean isAlignBordersAndEdges() {
        return (flags & 0x2000) != 0;
    }

    /**
     * Sets or clears bit 0x1000000. write emits w:evenAndOddHeaders after pageSettings.
     */
    public final void setEvenAndOddHeaders(boolean l) {
        flags = l ? (flags | 0x1000000) : (flags & (~0x1000000));
    }

    public final boolean isBordersDontSurroundHeader() {
        return (flags & 0x4000) != 0;
    }

    public final void setBookFoldRevPrinting(boolean l) {
        flags = flags | 0x2000000;
    }

    public final boolean isBordersDontSurroundFooter() {
        return (flags & 0x8000) != 0;
    }

    public final void setBookFoldPrinting(boolean l) {
        flags = flags | 0x4000000;
    }

    public final boolean isGutterAtTop() {
        return (flags & 0x10000) != 0;
    }

    /**
     * Setting this bit makes write emit both origins, which start at 0x6a5 and 0x7c1 and are
     * written as 1701 and 1985.
     */
    public final void setUseMarginsForDrawingGridOrigin(boolean l) {
        if (l) {
            flags = flags | 0x8000000;
        } else {
            // 0xf7ffffff is ~0x8000000 written as a literal. It clears only the
            // use-margins-for-grid-origin bit.
            flags = flags & 0xf7ffffff;
        }
    }

    public final boolean isHideSpellingErrors() {
        return (flags & 0x20000) != 0;
    }

    public final void setDoNotShadeFormData(boolean l) {
        if (l) {
            flags = flags | 0x10000000;
        } else {
            // 0xefffffff equals ~0x10000000 and clears only the do-not-shade-form-data bit.
            flags = flags & 0xefffffff;
        }
    }

    public final boolean isHideGrammaticalErrors() {
        return (flags & 0x40000) != 0;
    }

    public final void setPunctuationKerning(boolean l) {
        if (l) {
            flags = flags | 0x20000000;
        } else {
            // 0xdfffffff equals ~0x20000000 and clears only the punctuation-kerning bit.
            flags = flags & 0xdfffffff;
        }
    }

    public final boolean isFormsDesign() {
        return (flags & 0x80000) != 0;
    }

    public final void setPrintTwoOnOne(boolean l) {
        flags = flags | 0x40000000;
    }

    public final boolean isLinkStyles() {
        return (flags & 0x100000) != 0;
    }

    public final void setStrictFirstAndLastChars(boolean l) {
        flags = flags | 0x80000000;
    }

    public final int getDocumentType() {
        return documentType;
    }

    /**
     * The constructor calls this with true, so w:validateAgainstSchema is written bare by default.
     * false makes write emit it with w:val="off" rather than drop it.
     */
    public final void setValidateAgainstSchema(boolean l) {
        if (l) {
            moreFlags = moreFlags | 0x100;
        } else {
            moreFlags = moreFlags & (~0x100);
        }
    }

    public final boolean isTrackRevisions() {
        return (flags & 0x200000) != 0;
    }

    public final boolean isAutoFormatOverride() {
        return (flags & 0x400000) != 0;
    }

    public final boolean isAutoHyphenation() {
        return (flags & 0x1) != 0;
    }

}
