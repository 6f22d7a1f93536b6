/*
 * Routes each SAX element to the handlers registered under its local name. It also holds the
 * stacks, maps and current property objects that those handlers read and write while a part is
 * parsed. start calls a name's handlers in registration order, end calls them in reverse, and
 * character data goes to the handlers under seltatec:t. Text from consecutive character events is
 * buffered and written as one run by flushText, which every direct run append and finishImport
 * call first so story order is kept. Style ids get pool indexes through one shared map, shapes are
 * placed on drawing layers with anchor runs, and finishImport finishes every story and resolves
 * bookmarks.
 */
package com.tf.write.filter.docx.importer;

import com.tf.common.imageutil.TFPicture;
import com.tf.common.openxml.ElementPathHandler;
import com.tf.common.openxml.OpenXmlPackage;
import com.tf.common.openxml.XmlElementHandler;
import com.tf.common.openxml.types.PartRelationships;
import com.tf.common.util.algo.ArrayStack;
import com.tf.drawing.Bounds;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeStyleSheet;
import com.tf.drawing.openxml.vml.shape.ShapeCallback;
import com.tf.write.filter.docx.drawingml.im.context.ShapeContext;
import com.tf.write.filter.docx.im.*;
import com.tf.write.filter.docx.types.StringMapHolder;
import com.tf.write.filter.docx.types.ThemeColorMap;
import com.tf.write.model.ModelNode;
import com.tf.write.model.ParagraphElement;
import com.tf.write.model.PositionedRange;
import com.tf.write.model.PropertyPool;
import com.tf.write.model.Story;
import com.tf.write.model.TextDocument;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.FormFieldProperties;
import com.tf.write.model.properties.ListInstanceProperties;
import com.tf.write.model.properties.ListLevelProperties;
import com.tf.write.model.properties.ListLevelsProperties;
import com.tf.write.model.properties.ListOverrideEntry;
import com.tf.write.model.properties.NumberingLevels;
import com.tf.write.model.properties.ParagraphProperties3;
import com.tf.write.model.properties.RevisionProperties;
import com.tf.write.model.properties.Style;
import com.tf.write.model.properties.StatusProperties;
import com.tf.write.model.struct.WordColor;

import java.awt.Rectangle;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

import org.xml.sax.Attributes;

/**
 * Import state of the WordprocessingML main namespace: dispatches each element to the handler
 * registered under its local name and holds the stacks and properties the handlers share.
 */
public final class DocxImportContext implements XmlElementHandler, ShapeCallback {
    /**
     * Namespace URI under which readRevisionInfo looks up the id, author and date attributes.
     */
    private static final String NS_W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    /** element name to handler */
    private final HashMap handlers = new HashMap();

    /**
     * The handler that created this context. getDocxHandler and getContext both return it, and the
     * package, relationships and document items are reached through it.
     */
    final DocxHandler importer;
    public final DocxImportContext importContext = this;
    public final TextDocument document;
    /**
     * Property pool of the document. The field mark properties and the shape anchor run properties
     * are pooled here.
     */
    public final PropertyPool documentModel;
    /**
     * A fresh settings record per context. Settings handlers such as AutoHyphenHandler write into
     * it.
     */
    public final DocumentSettingsRecord documentSettings = new DocumentSettingsRecord();
    /**
     * The pool's paragraphProperties3, taken once at construction.
     */
    final ParagraphProperties3 settings;

    /** local names of the open elements, shared with DocxHandler */
    public final Stack stateStack;

    /**
     * Current revisions. For a w:del under pPr, DeletionHandler2 and DeletionHandler each push
     * one, and their onEnd calls pop two when the parent name reads the same at start and end, so
     * the stack stays balanced.
     */
    public final ArrayStack annotationStack = new ArrayStack();
    public final ArrayStack paraPropsStack = new ArrayStack();
    public final ArrayStack paragraphStack = new ArrayStack();
    public final ArrayStack storyStack = new ArrayStack();
    final ArrayStack sectPropsStack = new ArrayStack();
    public final ArrayStack tableStack = new ArrayStack();
    /**
     * CellWidthHandler and DeletionHandler read its top and cast it to CellBorderProperties, so it
     * has to hold that type while a row's properties are read.
     */
    public final ArrayStack rowPropsStack = new ArrayStack();
    final ArrayStack cellPropsStack = new ArrayStack();
    public final ArrayStack tableContainerStack = new ArrayStack();
    public final ArrayStack tblPrExStack = new ArrayStack();
    public final ArrayStack cellNodeStack = new ArrayStack();
    final ArrayStack rowNodeStack = new ArrayStack();
    final ArrayStack savedRunPropsStack = new ArrayStack();
    public final ArrayStack vmlShapeStack = new ArrayStack();
    final ArrayStack shapeWrapperStack = new ArrayStack();
    final ArrayStack pendingBookmarkIds = new ArrayStack();
    final ArrayStack pendingCommentIds = new ArrayStack();
    final ArrayStack tableNodeStack = new ArrayStack();
    final ArrayStack renamedStyleIds = new ArrayStack();

    /**
     * Current run properties. DeletionHandler hangs rPr revisions on it, and startShape starts
     * each shape anchor run from duplicate2 of it.
     */
    public CharacterProperties defaultProps = new CharacterProperties();
    public Style currentStyle;
    FormFieldProperties formFieldProps;
    ListLevelProperties listLevelProps;
    /**
     * The list definition being read. CellWidthHandler3 sets its style link, so it has to be set
     * before a tmpl element is handled.
     */
    ListLevelsProperties listProps;
    /**
     * For a deletion under numPr, DeletionHandler replaces its revision reference and chains the
     * old one as the parent.
     */
    ListInstanceProperties listInstanceProps;
    ListOverrideEntry levelOverride;
    NumberingLevels numbering;
    StatusProperties fieldMarkProps;
    public com.tf.write.model.properties.CellMarginProperties styleOverrideProps;
    com.tf.write.model.properties.ItemListProperties settingsEndnoteProps;
    com.tf.write.model.properties.OptionProperties sectionEndnoteProps;
    com.tf.write.model.properties.NodeListProperties settingsFootnoteProps;
    com.tf.write.model.properties.BaseProperties sectionFootnoteProps;

    DrawingMLCTOfficeStyleSheet officeStyleSheet;
    public ShapeContext drawingContext;
    /**
     * Filled by ColorSchemeHandler from the attributes of clrSchemeMapping.
     */
    final ThemeColorMap colorScheme = new ThemeColorMap();
    StringMapHolder stringMapHolder = new StringMapHolder();
    /** languages of w:themeFontLang, by the rFonts attribute they serve (val, eastAsia, bidi) */
    static final class ThemeFontLanguages {
        final HashMap byAttribute = new HashMap();
    }

    final ThemeFontLanguages themeFontLanguages = new ThemeFontLanguages();

    ParagraphElement sectionBreakParagraph;
    public ModelNode noteReferenceRun;
    /**
     * Set to true by addTextbox. Nothing in this class resets it.
     */
    public boolean inFieldResult;
    boolean inFieldInstruction;
    StringBuilder rubyInstruction;
    String rubyLanguage;
    ArrayList availableStyles;

    /**
     * -1 means the field mark properties are not pooled yet. ensureFieldCharProps tests
     * fieldStartIndex against it and then sets all four.
     */
    int fieldStartIndex = -1;
    int fieldSeparateIndex = -1;
    int fieldEndIndex = -1;
    int fieldInstructionIndex = -1;
    int paragraphPropertyId = -1;
    int sectionPropertyId = -1;
    /**
     * These counters start at zero. endSectionPass puts paragraphIndex back to zero for the body
     * pass.
     */
    public int zOrder;
    public int paragraphIndex;
    int rubyAlign;
    int rubyRaise;
    int styleCount;
    int picBulletCount;
    int picBulletId;
    int bookmarkCount;

    /**
     * Raw maps. Of these, this class itself reads only headerRefs and footerRefs, through
     * getRefMap.
     */
    final HashMap commentStories = new HashMap();
    public final HashMap tableGrids = new HashMap();
    final HashMap unresolvedBasedOn = new HashMap();
    final HashMap styleIdMap = new HashMap();
    final HashMap picBulletShapeIds = new HashMap();
    final HashMap headerRefs = new HashMap();
    final HashMap footerRefs = new HashMap();
    final HashMap listIds = new HashMap();
    final HashMap bookmarkIndices = new HashMap();
    final HashMap footnoteStories = new HashMap();
    final HashMap endnoteStories = new HashMap();
    final HashMap listStyleMap = new HashMap();

    /** text of consecutive character events waiting to become one run */
    private ModelNode pendingParent;
    /**
     * Property index of the buffered text. This value is left as it was after a flush, so only
     * pendingParent tells whether anything is buffered.
     */
    private int pendingIndex = -1;
    /**
     * Reused buffer for the buffered text. flushText empties it with setLength(0) after copying it
     * out.
     */
    private final StringBuilder pendingChars = new StringBuilder();

    /**
     * registerHandlers runs last. The handler constructors that receive this therefore already see
     * importer, document, documentModel, settings and stateStack set, and every field initializer
     * has run.
     */
    DocxImportContext(DocxHandler handler) {
        this.importer = handler;
        this.document = handler.getDocument();
        this.documentModel = document.propertyStore;
        this.settings = documentModel.paragraphProperties3;
        this.stateStack = handler.getElementStack();
        registerHandlers();
    }

    /** Several handlers may share a name; each one tests the parent element itself. */
    private void register(String name, ElementPathHandler handler) {
        // Each name maps to an array that grows by one copy per registration, so handlers keep the
        // order in which they were registered.
        ElementPathHandler[] known = (ElementPathHandler[]) handlers.get(name);
        ElementPathHandler[] all;
        if (known == null) {
            all = new ElementPathHandler[] { handler };
        } else {
            // Example: a second registration for ins copies the one known handler into a
            // two-element array and puts the new one last.
            all = new ElementPathHandler[known.length + 1];
            System.arraycopy(known, 0, all, 0, known.length);
            all[known.length] = handler;
        }
        // The same handler object may be registered under several names, as the table edge, font
        // and form field macro handlers are. Registering it twice under one name would make it run
        // twice.
        handlers.put(name, all);
    }

    private void registerHandlers() {
        // Where a name is registered more than once, the order of these calls fixes the order in
        // which its handlers run.
        register("document", new DocumentRootHandler(this));
        register("p", new BodyStoryHandler(this));
        register("pPr", new StyleParagraphHandler(this));
        register("r", new RunContainerHandler(this));
        register("rPr", new PropertiesEndHandler(this));
        register("seltatec:t", new FieldTextHandler(this));
        register("sectPr", new StoryBodyHandler(this));
        register("sectPrChange", new SectPrHandler(this));
        register("hyperlink", new HyperlinkHandler(this));
        register("fldSimple", new ParagraphContentHandler(this));
        register("fldChar", new FieldCharHandler(this));
        register("bookmarkStart", new BookmarkStartHandler(this));
        register("bookmarkEnd", new BookmarkEndHandler(this));
        register("br", new BreakHandler(this));
        register("cr", new BreakHandler(this));
        register("footnoteRef", new SimpleBreakHandler(this));
        register("endnoteRef", new PageBreakHandler(this));
        register("ptab", new TabStopHandler(this));
        register("sym", new SymbolHandler(this));
        register("tab", new TabsHandler(this));
        register("drawing", new DrawingShapeHandler(this));
        register("pict", new NumPicBulletHandler2(this));
        register("txbxContent", new TxbxContentHandler(this));
        // For ins, InsertionHandler starts before InsertionRunHandler and ends after it.
        register("ins", new InsertionHandler(this));
        register("ins", new InsertionRunHandler(this));
        // For del, DeletionHandler2 starts first and DeletionHandler second. At the end,
        // DeletionHandler pops before DeletionHandler2 decides whether to pop.
        register("del", new DeletionHandler2(this));
        register("del", new DeletionHandler(this));
        register("rPrChange", new RunPropertiesHandler2(this));
        register("pPrChange", new ParaPropsHandler(this));
        register("tblPrChange", new TblPropsEndHandler(this));
        register("tcPrChange", new CellPropertiesHandler(this));
        register("trPrChange", new RowPropertiesEndHandler(this));
        register("numberingChange", new NumberingChangeHandler(this));
        register("cellIns", new TableCellInsertionHandler(this));
        register("cellDel", new TableCellDeletionHandler(this));
        register("footnote", new FootnotesHandler(this));
        register("endnote", new FootnotesHandler(this));
        register("footnoteReference", new FootnoteReferenceHandler(this));
        register("endnoteReference", new EndnoteReferenceHandler(this));
        register("comment", new CommentsHandler(this));
        register("commentRangeStart", new CommentStartHandler(this));
        register("commentRangeEnd", new CommentStoryHandler(this));
        register("commentReference", new CommentReferenceHandler(this));
        register("annotationRef", new ParagraphMarkHandler(this));
        register("headerReference", new HeaderReferenceHandler(this));
        register("footerReference", new FooterReferenceHandler(this));
        register("b", new BoldHandler(this));
        register("bCs", new OnOffPropertyHandler(this));
        register("i", new ItalicHandler(this));
        register("iCs", new ItalicCsHandler(this));
        register("u", new LineBorderHandler(this));
        register("sz", new FontSizeHandler(this));
        register("szCs", new FontSizeCsHandler(this));
        register("color", new RunPropertiesHandler(this));
        register("rFonts", new RFontsHandler(this));
        register("strike", new StrikeHandler(this));
        register("dstrike", new AeFlagHandler(this));
        register("vanish", new ElementOnOffHandler(this));
        register("smallCaps", new FontSizeFlagHandler(this));
        register("shadow", new KeepLinesHandler2(this));
        register("emboss", new KeepNextHandler2(this));
        register("webHidden", new OnOffElementHandlerA(this));
        register("highlight", new HighlightHandler(this));
        register("vertAlign", new VerticalAlignRunHandler(this));
        register("caps", new ParagraphKeepFlagHandler(this));
        register("rStyle", new IntValueHandler2(this));
        register("lang", new LanguageHandler(this));
        register("rtl", new BoolPropertyHandler(this));
        register("noProof", new SectionFlagHandler2(this));
        register("imprint", new ImprintHandler(this));
        register("outline", new ShapeToggleHandler(this));
        register("position", new VerticalAlignHandler(this));
        register("kern", new LanguageIdHandler(this));
        register("w", new FontHandler2(this));
        register("bdr", new BorderHandler(this));
        register("fitText", new RunStyleHandler(this));
        register("cs", new TrackChangesHandler(this));
        register("shd", new ShadingHandler(this));
        register("spacing", new SpacingHandler(this));
        register("jc", new JustificationHandler(this));
        register("ind", new ParagraphIndentHandler(this));
        register("pStyle", new ParagraphPropsHandler(this));
        register("keepNext", new KeepNextHandler(this));
        register("pBdr", new ParaTabsHandler(this));
        register("keepLines", new ParagraphFlagHandler(this));
        register("pageBreakBefore", new ParagraphFlagHandler5(this));
        register("widowControl", new TableFlagHandlerA(this));
        register("wordWrap", new TableFlagHandlerB(this));
        register("suppressAutoHyphens", new ParaBoldHandler(this));
        register("overflowPunct", new ParaBooleanHandler(this));
        register("suppressLineNumbers", new ParaItalicHandler(this));
        register("kinsoku", new KinsokuHandler(this));
        register("autoSpaceDE", new JPropertiesFlagHandler(this));
        register("autoSpaceDN", new KPropertiesFlagHandler(this));
        register("contextualSpacing", new OnOffSettingHandler(this));
        register("mirrorIndents", new MirrorIndentsHandler(this));
        register("suppressOverlap", new SuppressOverlapHandler(this));
        register("topLinePunct", new ParagraphOnOffHandler(this));
        register("adjustRightInd", new PropertiesAmFlagHandler(this));
        register("outlineLvl", new ParaOutlineHandler(this));
        register("textAlignment", new ParagraphAlignmentHandler(this));
        register("tabs", new TabsStartHandler(this));
        register("numPr", new NumberingPropsHandler(this));
        register("numId", new NumberingIdHandler(this));
        register("ilvl", new NumIdHandler2(this));
        register("framePr", new FramePrHandler2(this));
        register("textDirection", new TextDirectionHandler2(this));
        register("bidi", new ParagraphSectionFlagHandler(this));
        register("vAlign", new VerticalJcHandler(this));
        register("tbl", new StoryContainerHandler(this));
        register("tr", new TableHandler(this));
        register("tc", new RowHandler(this));
        register("tcPr", new CellHandler(this));
        register("trPr", new RowPropertiesHandler(this));
        register("tblPr", new TblEndHandler(this));
        register("tblPrEx", new RowExChangeHandler(this));
        register("tblGrid", new TblGridStartHandler(this));
        register("gridCol", new TblGridHandler(this));
        register("tcW", new CellWidthHandler2(this));
        register("vMerge", new VmergeHandler(this));
        register("gridSpan", new TextDirectionHandler(this));
        register("tcBorders", new CellElementHandler(this));
        // One TableBorderEdgeHandler instance serves all ten edge names below, so it receives
        // every element with one of those local names that reaches this context.
        TableBorderEdgeHandler edges = new TableBorderEdgeHandler(this);
        register("tblBorders", new TblPrStartHandler(this));
        String[] edgeNames = { "top", "left", "bottom", "right", "start", "end", "insideH", "insideV", "tl2br", "tr2bl" };
        for (int i = 0; i < edgeNames.length; i++) {
            register(edgeNames[i], edges);
        }
        register("tcMar", new CellBordersHandler(this));
        register("tcFitText", new CellOnOffHandler(this));
        register("noWrap", new TableCellFlagHandler(this));
        register("tblStyle", new TableStyleHandler2(this));
        register("tblW", new TableWidthHandler(this));
        register("tblpPr", new TableFloatingPositionHandler(this));
        register("tblLayout", new TblLayoutHandler(this));
        register("tblOverlap", new TblOverlapHandler(this));
        register("tblCellMar", new TblPrMarginsHandler(this));
        register("tblInd", new TblWidthExHandler(this));
        register("tblCellSpacing", new TblWidthHandler(this));
        register("trHeight", new RowHeightHandler(this));
        register("tblHeader", new RowInsertionFlagHandler(this));
        register("cantSplit", new CellBorderFlagHandler(this));
        register("wBefore", new TblWidthHandlerB(this));
        register("wAfter", new TblWidthHandlerA(this));
        register("gridBefore", new CellWidthHandler(this));
        register("gridAfter", new ColumnsHandler2(this));
        register("tblStylePr", new TblStyleOverrideHandler(this));
        register("bidiVisual", new TableRowFlagHandler(this));
        register("tblLook", new TblCellMarginHandler(this));
        register("tblStyleRowBandSize", new TableIntHandler(this));
        register("tblStyleColBandSize", new TableIntValueHandler(this));
        register("cnfStyle", new ConformanceFlagsHandler(this));
        register("pgSz", new PageSizeHandler2(this));
        register("pgMar", new PageMarginsHandler(this));
        register("cols", new ColumnLayoutHandler(this));
        register("col", new ColumnsHandler(this));
        register("pgNumType", new PageNumberHandler(this));
        register("paperSrc", new ColumnsHandler3(this));
        register("lnNumType", new LineNumberHandler(this));
        register("pgBorders", new PageBordersHandler(this));
        register("titlePg", new SectionOnOffHandler(this));
        register("noEndnote", new CharFlagHandler(this));
        register("rtlGutter", new BoolRunFlagHandler(this));
        register("type", new SectPrTextInputHandler(this));
        register("formProt", new SectionFlagHandler(this));
        register("footnotePr", new SectionSettingsHandler(this));
        register("endnotePr", new DocumentSettingsHandler(this));
        register("pos", new NotePositionHandler(this));
        register("numFmt", new NoteNumberFormatHandler(this));
        register("numStart", new NoteNumberStartHandler(this));
        register("numRestart", new NoteRestartHandler(this));
        register("styles", new AvailableStylesHandler(this));
        register("style", new StylesHandler(this));
        register("name", new NameValueHandler(this));
        register("basedOn", new ColorIndexHandler(this));
        register("rsid", new RsidHandler(this));
        register("semiHidden", new PageBreakHandler2(this));
        register("qFormat", new SectionFlagHandler3(this));
        register("unhideWhenUsed", new SectionFlagTwoHandler(this));
        register("hidden", new StyleFlagHandler(this));
        register("next", new JValueHandler(this));
        register("abstractNum", new AbstractNumIdHandler(this));
        register("lvl", new NumberingLevelHandler(this));
        register("start", new LevelStartHandler(this));
        register("lvlText", new LevelTextHandler(this));
        register("lvlJc", new NumberingJustificationHandler(this));
        register("suff", new LevelSuffixHandler(this));
        register("isLgl", new BooleanFlagHandler(this));
        register("lvlRestart", new StartValueHandler(this));
        register("legacy", new LegacyFieldHandler(this));
        register("lvlPicBulletId", new MappedIdHandler(this));
        register("num", new NumberingStartHandler(this));
        register("abstractNumId", new NumIdHandler(this));
        register("lvlOverride", new ListLevelOverrideHandler(this));
        register("startOverride", new NumIdHandler3(this));
        register("nsid", new LongValueHandler(this));
        register("multiLevelType", new MultiLevelTypeHandler(this));
        // tmpl goes to CellWidthHandler3, which stores the value as the list definition's style
        // link.
        register("tmpl", new CellWidthHandler3(this));
        register("styleLink", new StyleIdHandler2(this));
        register("numStyleLink", new StyleNameHandler2(this));
        register("numPicBullet", new NumPicBulletHandler(this));
        // FontHandler is built from the FontsHandler instance rather than from this context, and
        // the same FontHandler serves seven child names.
        FontsHandler fonts = new FontsHandler(this);
        register("font", fonts);
        FontHandler font = new FontHandler(fonts);
        String[] fontNames = { "panose1", "altName", "charset", "family", "pitch", "sig", "notTrueType" };
        for (int i = 0; i < fontNames.length; i++) {
            register(fontNames[i], font);
        }
        register("ffData", new FormFieldHandler2(this));
        register("checkBox", new FormFieldHandler(this));
        register("ddList", new FormDataHandler(this));
        register("textInput", new FormFieldDataHandler2(this));
        register("default", new FormFieldValueHandler(this));
        register("checked", new CheckBoxHandler(this));
        register("sizeAuto", new CheckBoxDefaultHandler(this));
        register("size", new CheckBoxSizeHandler(this));
        register("listEntry", new DropDownListHandler(this));
        register("result", new DdListHandler(this));
        register("enabled", new FormFieldDataHandler(this));
        register("helpText", new FormFieldHelpHandler(this));
        register("statusText", new FormFieldStatusHandler(this));
        // entryMacro and exitMacro share one handler instance.
        FormFieldMacroHandler macro = new FormFieldMacroHandler(this);
        register("entryMacro", macro);
        register("exitMacro", macro);
        register("maxLength", new TextInputValueHandler(this));
        register("format", new TextInputHandler(this));
        register("ruby", new RunHandler(this));
        register("rubyPr", new EquationHandler(this));
        register("rt", new RubyFieldEndHandler(this));
        register("rubyBase", new RubyTextHandler(this));
        register("rubyAlign", new RubyAlignHandler(this));
        register("hps", new RubyHpsHandler(this));
        register("hpsRaise", new RubyOffsetHandler(this));
        register("lid", new RubyPropertyHandler(this));
        register("defaultTabStop", new DefaultTabStopHandler(this));
        register("evenAndOddHeaders", new EvenAndOddHeadersHandler(this));
        register("mirrorMargins", new SettingsFlagHandler(this));
        register("gutterAtTop", new GutterAtTopHandler(this));
        register("hideSpellingErrors", new HideSpellingErrorsHandler(this));
        register("trackRevisions", new TrackFlagHandler(this));
        register("documentProtection", new FieldFlagHandler(this));
        register("zoom", new ZoomSettingHandler(this));
        register("view", new ViewHandler(this));
        register("proofState", new ProofStateHandler(this));
        // autoHyphenation is registered twice. AutoHyphenHandler runs first at start, then
        // BFlagHandler, which is registered further down.
        register("autoHyphenation", new AutoHyphenHandler(this));
        register("displayBackgroundShape", new DisplayBackgroundHandler(this));
        register("characterSpacingControl", new CharacterSpacingHandler(this));
        register("attachedTemplate", new ExternalLinkHandler(this));
        register("revisionView", new TrackRevisionsHandler(this));
        register("noLineBreaksAfter", new LangValueHandler(this));
        register("noLineBreaksBefore", new LangValueBHandler(this));
        register("clrSchemeMapping", new ColorSchemeHandler(this));
        register("docVars", new AttributeMapHandler(this));
        // rsid and rsids each get their own RsidHandler instance.
        register("rsids", new RsidHandler(this));
        register("writeProtection", new AppPropertiesHandler(this));
        register("removePersonalInformation", new OnOffSettingHandler2(this));
        register("saveFormsData", new OnOffSettingHandlerJ(this));
        register("alignBordersAndEdges", new LFlagHandler(this));
        register("autoHyphenation", new BFlagHandler(this));
        register("doNotHyphenateCaps", new CFlagHandler(this));
        register("validateAgainstSchema", new OnOffSettingHandlerL(this));
        register("ignoreMixedContent", new OnOffSettingHandlerK(this));
        register("doNotUnderlineInvalidXML", new YFlagHandler(this));
        register("allowPNG", new OnOffFlagHandler2(this));
        register("doNotRelyOnCSS", new PFlagHandler(this));
    }

    @Override
    public final void start(String namespace, String name, Attributes attributes) {
        // Lookup uses the local name only and does not consult the namespace argument. Elements of
        // any namespace with a registered local name therefore reach the same handlers.
        ElementPathHandler[] named = (ElementPathHandler[]) handlers.get(name);
        if (named != null) {
            // Calls every handler of the name in registration order. A name with no handlers is
            // ignored.
            for (int i = 0; i < named.length; i++) {
                named[i].onStart(name, attributes);
            }
        }
    }

    @Override
    public final void end(String namespace, String name) {
        ElementPathHandler[] named = (ElementPathHandler[]) handlers.get(name);
        if (named != null) {
            // Ends run in reverse registration order. For two handlers A then B, the order is A
            // start, B start, B end, A end, which mirrors element nesting.
            for (int i = named.length - 1; i >= 0; i--) {
                named[i].onEnd(name);
            }
        }
    }

    @Override
    public final void charactersForNsHandler(char[] chars, int start, int length) {
        // Character data goes only to handlers registered under seltatec:t.
        ElementPathHandler[] named = (ElementPathHandler[]) handlers.get("seltatec:t");
        if (named != null) {
            // The char range is copied into a String before handlers see it, since a SAX parser
            // may reuse the array.
            String text = new String(chars, start, length);
            for (int i = 0; i < named.length; i++) {
                // The text travels in the name parameter and attributes is null, so handlers under
                // seltatec:t must not read attributes.
                named[i].onStart(text, null);
            }
        }
    }

    final DocxHandler getDocxHandler() {
        return importer;
    }

    public final DocxHandler getContext() {
        return importer;
    }

    final ArrayStack getStoryStack() {
        return storyStack;
    }

    final HashMap getRefMap(String elementName) {
        // Any name other than headerReference, null included, gives footerRefs.
        return "headerReference".equals(elementName) ? headerRefs : footerRefs;
    }

    final Story currentStory() {
        // With no story pushed, text goes to the main story.
        return storyStack.isEmpty() ? document.getStory(document.mainStoryId) : (Story) storyStack.peek();
    }

    final OpenXmlPackage getPackage() {
        return importer.getOpenXmlPackage();
    }

    /**
     * getPartRelationships gives the document part's relationships. getRelationships gives those
     * of the part being parsed now, which addBlip also uses.
     */
    final PartRelationships getPartRelationships() {
        return importer.getDocumentPart();
    }

    final PartRelationships getRelationships() {
        return importer.getCurrentRelationships();
    }

    /**
     * Parses another part through the importer, under the given part name and encoding.
     */
    final void importPart(InputStream in, URI partName, String encoding) {
        importer.parseDocument(in, partName, encoding);
    }

    /** Hands a finished top-level element to the reader's listener. */
    final void registerElement(ModelNode node) {
        // registerElement, addParagraph and addTable all pass the node to the same addDocumentItem
        // call.
        importer.addDocumentItem(node);
    }

    final void addParagraph(ModelNode node) {
        importer.addDocumentItem(node);
    }

    public final void addTable(ModelNode node) {
        importer.addDocumentItem(node);
    }

    /**
     * Reads w:id, w:author and w:date of a revision element and makes it the current revision; the
     * handler of the element pops it at the element's end.
     */
    public final void readRevisionInfo(RevisionProperties revision, Attributes attributes) {
        // Each attribute is set only when present, so a missing one leaves the revision's earlier
        // value untouched.
        String id = attributes.getValue(NS_W, "id");
        if (id != null) {
            revision.setId(id);
        }
        String author = attributes.getValue(NS_W, "author");
        if (author != null) {
            revision.setAuthor(author);
        }
        String date = attributes.getValue(NS_W, "date");
        if (date != null) {
            revision.setDate(date);
        }
        // The push happens even when none of the three attributes is present.
        annotationStack.push(revision);
    }

    /** Elements whose revision marks are not imported. */
    final boolean isIgnoredElement(String parentName) {
        // A null parent name matches none of the four and gives false.
        return "pPr".equals(parentName) || "tcPr".equals(parentName) || "tblPr".equals(parentName)
                || "sectPr".equals(parentName);
    }

    /** Values in hundredths of a line or character become units of half a hundredth. */
    static int doubleSize(int value) {
        // Example: 240 becomes 480. The product uses int arithmetic, so a value above 1073741823
        // wraps to a negative number.
        return value * 2;
    }

    /** Colours read from the document carry no alpha; they are made fully opaque. */
    public static WordColor toOpaqueColor(WordColor color) {
        // null and auto colours come back as the same object, not a copy.
        if (color == null || color.isAuto()) {
            return color;
        }
        // Example: rgb 0x336699 becomes 0xFF336699. The OR sets the top byte to FF whatever bits
        // it held.
        return new WordColor(0xFF000000 | color.getRgb());
    }


    // ---- styles ----

    /** style id to pool index, for styles defined or referenced so far */
    private final HashMap styleIndexes = new HashMap();

    /**
     * Gives the pool index of a style from styles.xml: the index already reserved for its id, else
     * that of a default style of the same name and type, else a new one.
     */
    final int registerStyle(String name, String styleId, boolean custom, int type, TextDocument doc, PropertyPool pool) {
        // Example: if getStyleIdForType has reserved 12 for id Emphasis, registering that style
        // returns 12 at once, without a name lookup.
        Integer known = styleId == null ? null : (Integer) styleIndexes.get(styleId);
        if (known != null) {
            return known.intValue();
        }
        // With no earlier index, a pool property of the same name and type is reused. A null name
        // skips that search.
        int index = name == null ? -1 : pool.findProperty(name, type);
        if (index == -1) {
            index = pool.nextIndex();
        }
        // A null styleId is not remembered, so a later call cannot find this index by id.
        if (styleId != null) {
            styleIndexes.put(styleId, Integer.valueOf(index));
        }
        return index;
    }

    /** Pool index of the style a property refers to by id; reserves one for a style not yet read. */
    final int getStyleIdForType(String styleId, int type, TextDocument doc, PropertyPool pool) {
        // A null id means no style and gives -1 without touching the map.
        if (styleId == null) {
            return -1;
        }
        Integer known = (Integer) styleIndexes.get(styleId);
        if (known != null) {
            return known.intValue();
        }
        // Here the pool is searched by the id itself through indexOfName, not by name and type as
        // registerStyle does.
        int index = pool.indexOfName(styleId);
        if (index == -1) {
            index = pool.nextIndex();
        }
        // The index is remembered even when newly reserved, so registerStyle later returns it for
        // the same id.
        styleIndexes.put(styleId, Integer.valueOf(index));
        return index;
    }

    final DrawingMLCTOfficeStyleSheet getThemeStyleSheet() {
        return officeStyleSheet;
    }

    static int parseIntOrDefault(String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            // Example: " 12 " gives 12 after trim, while "1.5", "abc" or null give the default.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** w:numId of a paragraph: the list instance number, or the default when it is no number. */
    final int lookupNumId(String value, int defaultValue) {
        // Parsing is exactly that of parseIntOrDefault, so a non-numeric numId yields
        // defaultValue.
        return parseIntOrDefault(value, defaultValue);
    }

    /** Pools the character properties of the field marks once, before the first field. */
    final void ensureFieldCharProps() {
        // Once fieldStartIndex holds an index other than -1, later calls return at once and the
        // four pooled entries are reused.
        if (fieldStartIndex != -1) {
            return;
        }
        // All four marks pass false, so each pooled StatusProperties has visible set to false.
        fieldStartIndex = fieldMarkProperties("start", false);
        fieldSeparateIndex = fieldMarkProperties("separate", false);
        fieldEndIndex = fieldMarkProperties("end", false);
        fieldInstructionIndex = fieldMarkProperties("instruction", false);
    }

    /**
     * result sets only the visible flag of the status. kind names the mark: start, separate, end
     * or instruction.
     */
    private int fieldMarkProperties(String kind, boolean result) {
        CharacterProperties props = new CharacterProperties();
        StatusProperties status = new StatusProperties();
        status.setFieldPart(kind);
        status.setVisible(result);
        props.setFieldProp(status);
        // The properties are pooled through addCharacterPropertiesCopy, and the caller keeps the
        // returned pool index.
        return documentModel.addCharacterPropertiesCopy(props);
    }

    /**
     * Column widths for a table without a usable w:tblGrid: the text width of the page split evenly
     * over the most cells any row has.
     */
    public final int[] computeColumnWidths(ModelNode table) {
        // Starts at one, so a table with no rows, or only empty rows, gets a single column of the
        // full 9360.
        int columns = 1;
        for (int i = 0; i < table.getChildCount(); i++) {
            ModelNode row = table.getChild(i);
            if (row != null) {
                // Null children are skipped, and the row with the most cells sets the count.
                columns = Math.max(columns, row.getChildCount());
            }
        }
        int[] widths = new int[columns];
        // Example: rows of 2, 7 and 3 cells give 7 columns of 9360 / 7 = 1337 twips each. Integer
        // division drops the 1 twip remainder.
        java.util.Arrays.fill(widths, TEXT_WIDTH / columns);
        return widths;
    }

    /** text width of a Letter page with one-inch margins, in twips */
    private static final int TEXT_WIDTH = 9360;

    // ---- text ----

    /** Appends text as a run of the given properties, joining chunks of one character event run. */
    final void appendText(ModelNode parent, String text, int propIndex) {
        // A new parent or property index ends the current run. What is buffered is written first,
        // then buffering starts for the new pair.
        if (pendingParent != parent || pendingIndex != propIndex) {
            flushText();
            pendingParent = parent;
            pendingIndex = propIndex;
        }
        // Example: "Hel" then "lo" for the same paragraph and index become one run "Hello". The
        // parent is compared by identity.
        pendingChars.append(text);
    }

    /** Writes the text waiting from character events. */
    final void flushText() {
        // With nothing buffered, no empty run is written.
        if (pendingParent == null) {
            return;
        }
        ModelNode parent = pendingParent;
        // Parent and buffer are reset before writeRun, so an exception from it drops the text
        // instead of leaving it to be written again.
        pendingParent = null;
        PositionedRange range = parent.story.createRange(parent);
        // The range takes the property index the text was buffered under.
        range.index = pendingIndex;
        String text = pendingChars.toString();
        pendingChars.setLength(0);
        writeRun(parent, range, text);
    }

    public final void appendTextRun(ModelNode parent, PositionedRange range, String text) {
        // Buffered text is written first, so it keeps its place in the story ahead of this run.
        flushText();
        writeRun(parent, range, text);
    }

    /**
     * Both overloads below take the same path as appendTextRun, so insertText also appends at the
     * story end.
     */
    final void appendText(ModelNode parent, PositionedRange range, String text) {
        appendTextRun(parent, range, text);
    }

    final void insertText(ModelNode parent, PositionedRange range, String text) {
        appendTextRun(parent, range, text);
    }

    private static void writeRun(ModelNode parent, PositionedRange range, String text) {
        Story story = parent.story;
        try {
            // Offsets come from the story length before the append. With a length of 10, "abc"
            // gets offsets 10 to 13.
            int start = story.getLength();
            story.append(text);
            range.startOffset = start;
            range.endOffset = start + text.length();
            parent.appendChild(range);
        } catch (com.tf.write.model.BadLocationException e) {
            // BadLocationException is checked, so it is wrapped in the unchecked
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }


    // ---- finishing paragraphs ----

    /** A paragraph without properties (text box text) takes the default paragraph style. */
    static void applyParagraphStyle(ModelNode paragraph, TextDocument doc, PropertyPool pool) {
        // Only a paragraph whose index is -1 changes, and only when the pool has a default
        // paragraph style. Otherwise nothing happens.
        if (paragraph.index == -1 && pool.paragraphStyleIndex != -1) {
            com.tf.write.model.properties.ParagraphProperties props = new com.tf.write.model.properties.ParagraphProperties();
            props.setStyleId(pool.paragraphStyleIndex);
            paragraph.index = pool.addParagraphProperties(props);
        }
    }

    /** Runs of a paragraph without properties take the default character style. */
    static void applyRunStyle(ModelNode paragraph, TextDocument doc, PropertyPool pool) {
        // Without a default character style, the paragraph is left as it is.
        if (pool.characterStyleIndex == -1) {
            return;
        }
        // One pooled CharacterProperties is made at the first run without properties and shared by
        // every such run. A paragraph whose runs all have properties adds nothing to the pool.
        int defaultIndex = -1;
        for (int i = 0; i < paragraph.getChildCount(); i++) {
            ModelNode run = paragraph.getChild(i);
            if (run != null && run.index == -1) {
                if (defaultIndex == -1) {
                    CharacterProperties props = new CharacterProperties();
                    props.setStyle(pool.characterStyleIndex);
                    defaultIndex = pool.addCharacterProperties(props);
                }
                run.index = defaultIndex;
            }
        }
    }

    /**
     * A finished paragraph that carries a list reference (w:numPr), its own or its style's (as
     * "List Bullet" does), becomes an item of the document's list manager, which numbers it. Table
     * borders need nothing per paragraph: the table's w:tblBorders and each cell's w:tcBorders are
     * read by TableBorderEdgeHandler and resolved per cell at layout.
     */
    static void applyTableBorders(ModelNode paragraph, TextDocument doc, PropertyPool pool) {
        ListInstanceProperties list = com.tf.write.model.properties.PropertyResolver2.getListInfo(paragraph);
        // Nothing is added when the paragraph has no list info or the document has no list
        // manager.
        if (list != null && doc.getListManager() != null) {
            doc.getListManager().addItem(paragraph, list);
        }
    }

    /**
     * Makes the positions of the runs of a finished paragraph current. A run that ends at the
     * story's end (the paragraph mark) keeps its offsets until Story.finish: a position there
     * would follow every later append.
     */
    static void refreshElement(ModelNode paragraph, TextDocument doc, PropertyPool pool) {
        for (int i = 0; i < paragraph.getChildCount(); i++) {
            ModelNode run = paragraph.getChild(i);
            // Children that are not PositionedRange instances are passed over.
            if (run instanceof PositionedRange && ((PositionedRange) run).endOffset < paragraph.story.getLength()) {
                ((PositionedRange) run).resolvePositions();
            }
        }
    }

    // ---- shapes ----

    /** shapes started and not yet ended, innermost on top */
    private final ArrayStack openShapes = new ArrayStack();

    @Override
    public final Bounds createBounds(Rectangle childBound, GroupShape group) {
        // The bounds come from the child rectangle alone.
        return new com.tf.drawing.RectangularBounds(childBound);
    }

    @Override
    public final int addBlip(TFPicture imgBlip) {
        // Returns whatever index the picture table reports for this picture.
        return document.drawingManager.getPictureTable().indexOfPicture(imgBlip);
    }

    /**
     * Reads the image part that a relationship points at into the picture table, under the given
     * index (the deferred load of ShapeWriteJob).
     */
    static void loadBlipResource(String relationId, com.tf.drawing.PictureTable pictures, int index,
            PartRelationships rels, OpenXmlPackage pkg, com.seltatec.io.DocumentSession session) throws Exception {
        // The relationship's own type is handed to openRelatedStream along with its id.
        com.tf.common.openxml.types.Relationship rel = rels.getRelationship(relationId);
        InputStream in = pkg.openRelatedStream(rels, relationId, rel.type, null);
        try {
            // The bytes are read whole into memory and written under the given index. The stream
            // is closed in finally even if writing throws.
            pictures.writePicture(index, 0, com.seltatec.io.RoBinary.fromBytes(readAll(in)), 0);
        } finally {
            in.close();
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // read(byte[]) blocks until at least one byte is available for a non-empty buffer, so the
        // loop ends only at end of stream, when read returns -1.
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        return bytes.toByteArray();
    }

    /** Stores the image part that a relationship of the current part points at. */
    @Override
    public final int addBlip(String relationId) {
        PartRelationships rels = importer.getCurrentRelationships();
        // A missing current relationships object, a null id or an unknown id all give -1, as do a
        // missing stream and an IOException.
        com.tf.common.openxml.types.Relationship rel = rels == null || relationId == null ? null : rels.getRelationship(relationId);
        if (rel == null) {
            return -1;
        }
        // The target is resolved against the current part's relationships and opened from package
        // storage by that path.
        InputStream in = importer.getPackageStorage().openStream(rel.resolveTarget(rels).toString());
        if (in == null) {
            return -1;
        }
        try {
            // The bytes are wrapped in a TFPicture and handed to the other addBlip, whose index is
            // returned.
            return addBlip(new TFPicture(com.seltatec.io.RoBinary.fromBytes(readAll(in))));
        } catch (java.io.IOException e) {
            return -1;
        } finally {
            try {
                in.close();
            } catch (java.io.IOException e) {
            }
        }
    }

    /**
     * A shape that is not inside another one is put on the drawing layer of its story (1 for
     * headers and footers) and anchored by a shape run in the current paragraph.
     */
    @Override
    public final void startShape(IShape shape, int zOrder) {
        // Only an outermost shape goes on a layer and gets an anchor. A shape started while
        // another is open is just pushed.
        if (openShapes.isEmpty()) {
            Story story = currentStory();
            boolean headerFooter = story.kind == com.tf.write.model.WordElementTag.hdr || story.kind == com.tf.write.model.WordElementTag.ftr;
            com.tf.drawing.ShapeContainer layer = document.drawingManager.getLayer(headerFooter ? 1 : 0);
            layer.getShapes().add(shape);
            shape.setContainer(layer);
            // Without an open paragraph, the shape still goes on the layer but no anchor run is
            // written.
            if (!paragraphStack.isEmpty()) {
                ModelNode paragraph = (ModelNode) paragraphStack.peek();
                CharacterProperties props = defaultProps.duplicate2();
                // The anchor run copies the current run properties, sets run type 2 and the
                // shape's id, and is pooled as a copy.
                props.setRunType(2);
                props.setShape(shape.getShapeID());
                PositionedRange range = paragraph.story.createRange(paragraph);
                range.index = documentModel.addCharacterPropertiesCopy(props);
                // appendTextRun flushes buffered text first, so the anchor follows any text
                // already read in the paragraph.
                appendTextRun(paragraph, range, com.tf.write.constant.BorderConstants.SHAPE_RUN);
            }
        }
        openShapes.push(shape);
        // Every shape, nested or not, is pushed on both stacks.
        vmlShapeStack.push(shape);
    }

    @Override
    public final void endShape(IShape shape) {
        // Each pop is guarded, so an endShape with nothing open does nothing. The shape argument
        // is not compared with what is popped.
        if (!openShapes.isEmpty()) {
            openShapes.pop();
        }
        if (!vmlShapeStack.isEmpty()) {
            vmlShapeStack.pop();
        }
    }

    /** A VML text box: its text goes to a story of its own, read as the shape's content. */
    @Override
    public final void addTextbox() {
        inFieldResult = true;
    }

    /**
     * Connector rules of the VML shape layouts (o:r in o:shapelayout): those of the header and
     * footer shape defaults go to the solver of layer 1, those of the document to layer 0.
     */
    final void resolveShapes(ArrayList headerFooterRules, ArrayList documentRules) {
        // Header and footer rules are put on layer 1 before document rules are put on layer 0.
        putRules(headerFooterRules, 1);
        putRules(documentRules, 0);
    }

    private void putRules(ArrayList rules, int layer) {
        // A null list means no rules for that layer.
        if (rules == null) {
            return;
        }
        com.tf.drawing.SolverContainer solver = document.drawingManager.getLayer(layer).getSolverContainer();
        for (int i = 0; i < rules.size(); i++) {
            solver.putRule((com.tf.drawing.Rule) rules.get(i));
        }
    }

    /**
     * At the start of the document body: a w:abstractNum that only names a list style
     * (w:numStyleLink) takes its levels from the w:abstractNum that defines that style
     * (w:styleLink), so every w:num pointing at the first is pointed at the second.
     */
    final void linkListNumbering(PropertyPool pool) {
        ArrayList abstracts = pool.getNumberingProperties().getListLevels();
        ArrayList nums = pool.getNumberingProperties().getNumberings();
        // Without both lists, nothing is linked.
        if (abstracts == null || nums == null) {
            return;
        }
        for (int i = 0; i < abstracts.size(); i++) {
            ListLevelsProperties user = (ListLevelsProperties) abstracts.get(i);
            // link is the list style name this abstractNum points at. It is null when that object
            // is not set, and then the inner loop does not run.
            Object link = user.isObjectSet(0x40000000 | ListLevelsProperties.STYLE_NAME)
                    ? user.getObject(ListLevelsProperties.STYLE_NAME) : null;
            for (int j = 0; link != null && j < abstracts.size(); j++) {
                ListLevelsProperties owner = (ListLevelsProperties) abstracts.get(j);
                // owner != user stops an abstractNum from matching itself. Because of the break,
                // only the first abstractNum whose style link equals the name is used.
                if (owner != user && owner.isObjectSet(0x40000000 | ListLevelsProperties.STYLE_LINK)
                        && link.equals(owner.getObject(ListLevelsProperties.STYLE_LINK))) {
                    for (int k = 0; k < nums.size(); k++) {
                        NumberingLevels num = (NumberingLevels) nums.get(k);
                        // Example: abstractNum with list id 5 names MyList, and the one with list
                        // id 9 defines it. Every w:num whose level index is 5 is then changed to
                        // 9.
                        if (num.getLevelIndex() == user.getListId()) {
                            num.setLevelIndex(owner.getListId());
                        }
                    }
                    break;
                }
            }
        }
    }

    /** Gives the runs of a story positions that follow later edits. */
    private void finishStories(int storyId) {
        Story story = document.getStory(storyId);
        // An id with no story is skipped.
        if (story != null) {
            story.finish();
        }
    }

    /** The body pass walks the sections that the sectPr pass made, from the first. */
    final void endSectionPass() {
        paragraphIndex = 0;
        Story main = document.getStory(document.mainStoryId);
        // prepare runs only when the main story's root has no children yet.
        if (main.getRoot().getChildCount() == 0) {
            main.prepare();
        }
    }

    final void finishImport() {
        // Buffered text is written first, so it is in its story before the stories are finished.
        flushText();
        finishStories(document.mainStoryId);
        HashMap[] others = { document.secondaryStories, document.shapeStories, document.footnoteStories, document.endnoteStories };
        for (int i = 0; i < others.length; i++) {
            // The main story comes first, then the ids of the secondary, shape, footnote and
            // endnote story maps. A null id array from keysToIntArray is skipped.
            int[] ids = TextDocument.keysToIntArray(others[i]);
            for (int j = 0; ids != null && j < ids.length; j++) {
                finishStories(ids[j]);
            }
        }
        // Bookmarks are resolved after all stories are finished, and the load is marked finished
        // last.
        document.bookmarkManager.resolve();
        com.tf.write.filter.im.async.AsyncLoadState.of(document).setFinished(true);
    }
}
