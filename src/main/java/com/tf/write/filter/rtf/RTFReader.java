package com.tf.write.filter.rtf;

import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;
import com.tf.common.util.ContextProvider;
import com.tf.drawing.DrawingModel;
import com.tf.io.CachedZipFile;
import com.tf.write.filter.ContextKeySet;
import com.tf.write.filter.ImportException;
import com.tf.write.filter.Importer;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.Named;
import com.tf.write.filter.XmlModelProvider;
import com.tf.write.filter.drawing.DrawingContainer;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.filter.rtf.destinations.stylesheet.StyleSheetDestinationBase;
import com.tf.write.filter.rtf.destinations.IgnoredDestination;
import com.tf.write.filter.rtf.destinations.RootDestination;
import com.tf.write.filter.rtf.util.CodePage;
import com.tf.write.filter.xmlmodel.annotation.AmlAnnotation;
import com.tf.write.filter.xmlmodel.annotation.BookmarkStartRun;
import com.tf.write.filter.xmlmodel.wordml.BaseStyle;
import com.tf.write.filter.xmlmodel.wordml.DocumentContext;
import com.tf.write.filter.xmlmodel.wordml.Font2;
import com.tf.write.filter.xmlmodel.wordml.ListDefinition;
import com.tf.write.filter.xmlmodel.wordml.ListOverride;
import com.tf.write.model.TextDocument;
import com.tf.write.model.struct.WordColor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Stack;

/**
 * Reads an RTF file into the WordML model that WriteDocumentLoader applies to the document. The
 * tokenizer hands every group, control word, text run and escaped byte to the destination on top
 * of the destination stack; a destination pushed while a group is open stays until that group
 * closes. The reader also keeps the tables the destinations share: fonts, colours, styles, lists,
 * revision authors, annotations and bookmarks.
 */
public class RTFReader extends RtfTokenizer implements Importer, XmlModelProvider {
    private static final int BUFFER_SIZE = 8192;

    /** the \lang of the text being read; number formats depend on it */
    public int language = 1033;
    /** the \deflang of the document */
    public int languageId = 1033;
    /** the ANSI code page that \ansicpg names */
    public int fontNumber = 1252;

    private final DocumentSession session;
    private RoBinary binary;
    private DocumentContext model;
    private TextDocument document;
    private RootDestination root;
    private final ContextKeySet contextKeys = new ContextKeySet();
    private DrawingContainer drawing;

    /** destinations and the tokenizer group depth at which each one was pushed */
    private final Stack destinations = new Stack();
    private final Stack pushDepths = new Stack();

    /** escaped bytes not yet decoded; DBCS characters arrive as two \'hh escapes */
    private final ByteArrayOutputStream pendingBytes = new ByteArrayOutputStream();
    /** characters still to skip after a unicode word, and the skip count (uc) per open group */
    private int skipCount = 0;
    private int unicodeSkip = 1;
    private final Stack unicodeSkips = new Stack();
    /** set by onUnknownControl for a \* word that the next handleControl reports */
    private boolean optionalDestination = false;

    private String encoding = CodePage.getDefaultEncoding();
    private int mode = 67;
    private boolean finished = false;
    private boolean inSection = false;

    private final HashMap fonts = new HashMap();
    private final ArrayList colors = new ArrayList();
    private final Hashtable styleTable = new Hashtable();
    private final HashMap stylesByNumber = new HashMap();
    private final ArrayList styleList = new ArrayList();
    private final StyleIdMap styleIdMap = new StyleIdMap();
    private final HashMap listDefinitions = new HashMap();
    private final HashMap listOverrides = new HashMap();
    private final ArrayList revisionAuthors = new ArrayList();
    private final HashMap annotations = new HashMap();
    private final HashMap bookmarks = new HashMap();
    private final HashMap documentProperties = new HashMap();

    private int nextId = 0;
    private int annotationId = 0;
    private int fitTextId = 0;
    private int listDefId = 0;
    private int revisionId = 0;

    public RTFReader(DocumentSession session) {
        this.session = session;
    }

    // ------------------------------------------------------------------ Importer

    @Override
    public void load(ContextProvider context, TextDocument document, Named named) throws ImportException {
        this.document = document;
        this.binary = context.getBinary();
        this.model = new DocumentContext();
        InputStream in = null;
        try {
            in = binary.openStream();
            readDocument(in);
        } catch (IOException e) {
            throw new ImportException(4);
        } catch (InvalidFormatException e) {
            // A file of another kind under an RTF name reaches the loader as an invalid format.
            throw RTFReader.<RuntimeException>sneakyThrow(e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // the document is read; a failed close changes nothing
                }
            }
        }
    }

    /**
     * Parses the whole stream. The first bytes must be "{\rtf"; anything else is refused as a
     * file of another format.
     */
    final void readDocument(InputStream in) throws IOException, InvalidFormatException {
        byte[] head = new byte[5];
        InputStream headStream = binary.openStream();
        int n = 0;
        try {
            while (n < head.length) {
                int r = headStream.read(head, n, head.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
        } finally {
            headStream.close();
        }
        if (n < 5 || head[0] != '{' || head[1] != '\\' || (head[2] | 0x20) != 'r' || (head[3] | 0x20) != 't'
                || (head[4] | 0x20) != 'f') {
            throw new InvalidFormatException("not an RTF file");
        }
        root = new RootDestination(this);
        destinations.push(root);
        pushDepths.push(Integer.valueOf(0));
        this.destination = root;

        this.input = in;
        this.inputBytes = new byte[BUFFER_SIZE];
        fillBuffer();
        while (length > 0) {
            parseBuffer();
            fillBuffer();
        }
        flushBytes();
        finish();
        finished = true;
    }

    @Override
    public InputStream openStream() throws IOException {
        return binary.openStream();
    }

    @Override
    public DrawingModel getDrawingContext() {
        return getDrawingManager();
    }

    @Override
    public boolean isPlainText() {
        return false;
    }

    @Override
    public CachedZipFile getFileInfo() {
        return null;
    }

    @Override
    public ContextKeySet getOutput() {
        return contextKeys;
    }

    @Override
    public DocumentContext getXmlModel() {
        return model;
    }

    // ------------------------------------------------------------------ tokenizer events

    @Override
    public void onGroupStart() {
        flushBytes();
        unicodeSkips.push(Integer.valueOf(unicodeSkip));
        currentDestination().beginGroup();
    }

    @Override
    public void onGroupEnd() {
        flushBytes();
        skipCount = 0;
        AbstractDestination current = currentDestination();
        current.endGroup();
        // A destination pushed inside this group ends with it; the group's opening brace was
        // counted on the destination below, which is closed as well.
        while (destinations.size() > 1 && ((Integer) pushDepths.peek()).intValue() >= groupDepth) {
            destinations.pop();
            pushDepths.pop();
            AbstractDestination below = currentDestination();
            below.endGroup();
        }
        this.destination = currentDestination();
        if (!unicodeSkips.isEmpty()) {
            unicodeSkip = ((Integer) unicodeSkips.pop()).intValue();
        }
    }

    @Override
    public void handleText(String text) {
        flushBytes();
        if (text == null || text.length() == 0) {
            return;
        }
        if (skipCount > 0) {
            int skip = Math.min(skipCount, text.length());
            skipCount -= skip;
            text = text.substring(skip);
            if (text.length() == 0) {
                return;
            }
        }
        AbstractDestination current = currentDestination();
        if (!current.isIgnored()) {
            current.handleText(text);
        }
    }

    @Override
    public void handleByte(byte b) {
        if (skipCount > 0) {
            skipCount--;
            return;
        }
        pendingBytes.write(b);
    }

    @Override
    public void handleCharsetKeyword(String keyword) {
        if (keyword != null) {
            encoding = keyword;
        }
    }

    @Override
    public boolean tryHandleControl(String controlWord) {
        return false;
    }

    @Override
    public boolean tryHandleValueControl(String controlWord, int value) {
        if ("u".equals(controlWord)) {
            flushBytes();
            // Values above 32767 are written as negative numbers.
            int ch = value < 0 ? value + 65536 : value;
            AbstractDestination current = currentDestination();
            if (!current.isIgnored()) {
                current.handleText(String.valueOf((char) ch));
            }
            skipCount = unicodeSkip;
            return true;
        }
        if ("uc".equals(controlWord)) {
            unicodeSkip = Math.max(0, value);
            return true;
        }
        return false;
    }

    @Override
    public void handleControl(String controlWord) {
        flushBytes();
        boolean optional = optionalDestination;
        optionalDestination = false;
        ControlToken token = RtfKeywords.lookup(controlWord);
        AbstractDestination current = currentDestination();
        if (current.isIgnored()) {
            return;
        }
        boolean handled;
        if (token.getParam() == 3) {
            // a toggle without a parameter switches the property on
            handled = current.handleControlValue(token, 1);
        } else if (token.getParam() == 4 && token.hasDefaultValue()) {
            handled = current.handleControlValue(token, token.getDefaultValue());
        } else {
            handled = current.handleControl(token);
        }
        if (!handled && (optional || token.getParam() == 0)) {
            // An unhandled destination, and any \* destination, is skipped with its group.
            pushDestination(new IgnoredDestination(this));
        }
    }

    @Override
    public void handleValueControl(String controlWord, int value) {
        flushBytes();
        boolean optional = optionalDestination;
        optionalDestination = false;
        ControlToken token = RtfKeywords.lookup(controlWord);
        AbstractDestination current = currentDestination();
        if (current.isIgnored()) {
            return;
        }
        boolean handled = current.handleControlValue(token, value);
        if (!handled && token.getParam() != 4 && token.getParam() != 3) {
            handled = current.handleControl(token);
        }
        if (!handled && (optional || token.getParam() == 0)) {
            pushDestination(new IgnoredDestination(this));
        }
    }

    @Override
    public void onUnknownControl() {
        optionalDestination = true;
    }

    private void flushBytes() {
        if (pendingBytes.size() > 0) {
            byte[] bytes = pendingBytes.toByteArray();
            pendingBytes.reset();
            AbstractDestination current = currentDestination();
            if (!current.isIgnored()) {
                current.appendBytes(bytes);
            }
        }
    }

    // ------------------------------------------------------------------ destinations

    /**
     * Makes the destination current until the group that is open now closes.
     */
    public final void pushDestination(AbstractDestination dest) {
        flushBytes();
        destinations.push(dest);
        pushDepths.push(Integer.valueOf(groupDepth));
        this.destination = dest;
        dest.beginGroup();
    }

    public final AbstractDestination currentDestination() {
        return (AbstractDestination) destinations.peek();
    }

    public final AbstractDestination getCurrentDestination() {
        return currentDestination();
    }

    /** the top-level destination; its documentProperties holds the document settings */
    public final RootDestination getState() {
        return root;
    }

    public final RootDestination getDocumentDestination() {
        return root;
    }

    /** reads the bytes of a \binN block directly from the input; a failed read throws */
    public final byte[] readBinary(int count) throws IOException {
        return readBytes(count);
    }

    public final void setMode(int mode) {
        this.mode = mode;
        setCharset(mode);
    }

    public final boolean isFinished() {
        return finished;
    }

    public final boolean isInSection() {
        return inSection;
    }

    public final void setInSection(boolean inSection) {
        this.inSection = inSection;
    }

    // ------------------------------------------------------------------ model and context

    public final DocumentContext getDocumentContext() {
        return model;
    }

    public final DocumentContext getModel() {
        return model;
    }

    public final DocumentContext getDocument() {
        return model;
    }

    public final boolean hasDocument() {
        return model != null;
    }

    public final ContextKeySet getContext() {
        return contextKeys;
    }

    public final TextDocument getWriteFilter() {
        return document;
    }

    public final DrawingContainer getDrawingManager() {
        if (drawing == null) {
            drawing = new DrawingContainer();
        }
        return drawing;
    }

    /** puts a picture of the document into the drawing's picture table; returns its index */
    public final int addPicture(com.tf.common.imageutil.TFPicture picture) {
        int index = getDrawingManager().pictures.maxKey() + 1;
        getDrawingManager().pictures.addPicture(picture, index);
        return index;
    }

    /** adds a picture shape to the main (true) or header layer; its VML takes the shape's id */
    public final void addShape(com.tf.drawing.IShape shape, com.tf.write.filter.drawing.VmlShape vml, boolean mainLayer) {
        getDrawingManager().addShape(shape, -1, mainLayer);
        vml.setId(Long.toString(shape.getShapeID()));
    }

    /** names an object's XML after the shape that shows it */
    public final void linkShapeObject(com.tf.drawing.IShape shape, com.tf.write.filter.xmlmodel.NamedValue xml) {
        xml.setName(Long.toString(shape.getShapeID()));
    }

    public final DocumentSession getTempFileManager() {
        return session;
    }

    public final void setDocumentProperty(String name, int value) {
        documentProperties.put(name, Integer.valueOf(value));
    }

    /** a page setting given before the first section, or -1 */
    public final int getDocumentProperty(String name) {
        Integer value = (Integer) documentProperties.get(name);
        return value == null ? -1 : value.intValue();
    }

    // ------------------------------------------------------------------ encoding

    public final String getEncoding() {
        return encoding;
    }

    public final String getCodePage() {
        return encoding;
    }

    public final String getDefaultCharsetName() {
        return CodePage.getDefaultEncoding();
    }

    /** true when the font table names no charset, so text uses the \ansicpg encoding */
    public final boolean useDefaultCharset() {
        Font2 font = getDefaultFont();
        return font == null || font.charset == 0 || font.charset == 1;
    }

    /** RTF measures are in twips already; values beyond the int range are clamped to 0 */
    public final int toTwips(int value) {
        return value == Integer.MAX_VALUE ? 0 : value;
    }

    // ------------------------------------------------------------------ fonts and colours

    public final void addFont(int number, Font2 font) {
        fonts.put(Integer.valueOf(number), font);
    }

    public final Font2 getFont(int number) {
        return (Font2) fonts.get(Integer.valueOf(number));
    }

    /** the font that \deff names */
    public final Font2 getDefaultFont() {
        return root == null ? null : getFont(root.defaultValue);
    }

    public final RootDestination getFontDefaults() {
        return root;
    }

    public final void addColor(WordColor color) {
        colors.add(color);
    }

    /** the colour table entry, or null for an index outside the table (the auto colour) */
    public final WordColor getColor(int index) {
        if (index < 0 || index >= colors.size()) {
            return null;
        }
        return (WordColor) colors.get(index);
    }

    public final int getColorCount() {
        return colors.size();
    }

    // ------------------------------------------------------------------ styles

    /**
     * Registers a style read by a style sheet destination, under its number and its destination.
     */
    public final void registerStyle(StyleSheetDestinationBase dest, BaseStyle style) {
        styleTable.put(dest, style);
        stylesByNumber.put(Integer.valueOf(dest.styleIndex), style);
    }

    public final BaseStyle getStyle(int number) {
        return (BaseStyle) stylesByNumber.get(Integer.valueOf(number));
    }

    public final BaseStyle findStyle(int number) {
        return getStyle(number);
    }

    public final BaseStyle lookupStyle(int number) {
        return getStyle(number);
    }

    public final BaseStyle getEntry(int number) {
        return getStyle(number);
    }

    /** the style id of the style with this number, or null */
    public final String getStyleId(int number) {
        BaseStyle style = getStyle(number);
        return style == null ? null : style.getStyleId();
    }

    public final Hashtable getStyleTable() {
        return styleTable;
    }

    public final ArrayList getStyleList() {
        return styleList;
    }

    public final StyleIdMap getStyleIdMap() {
        return styleIdMap;
    }

    public final StyleIdMap getStyleMap() {
        return styleIdMap;
    }

    /**
     * Turns style names into unique style ids: the name without spaces and other characters that
     * ids cannot hold, with a number appended when the id is already taken.
     */
    public static final class StyleIdMap {
        private final HashMap ids = new HashMap();
        private final HashMap used = new HashMap();

        public String toStyleId(String name) {
            if (name == null) {
                name = "";
            }
            String id = (String) ids.get(name);
            if (id != null) {
                return id;
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < name.length(); i++) {
                char c = name.charAt(i);
                if (Character.isLetterOrDigit(c)) {
                    sb.append(c);
                }
            }
            String base = sb.length() == 0 ? "Style" : sb.toString();
            id = base;
            int n = 1;
            while (used.containsKey(id)) {
                id = base + n++;
            }
            used.put(id, name);
            ids.put(name, id);
            return id;
        }

        public String getStyleId(String name) {
            return toStyleId(name);
        }
    }

    // ------------------------------------------------------------------ lists

    public final int nextListDefId() {
        return ++listDefId;
    }

    public final void putListDefinition(int listId, ListDefinition def) {
        listDefinitions.put(Integer.valueOf(listId), def);
        model.listTable.addList(def);
    }

    public final ListDefinition getListDefinition(int listId) {
        return (ListDefinition) listDefinitions.get(Integer.valueOf(listId));
    }

    public final void putListOverride(int overrideId, ListOverride override) {
        listOverrides.put(Integer.valueOf(overrideId), override);
        model.listTable.addNum(override);
    }

    public final ListOverride getListOverride(int overrideId) {
        return (ListOverride) listOverrides.get(Integer.valueOf(overrideId));
    }

    /** adds the list definition of an old-style (\pn) list and returns its id */
    public final int addListDefinition(ListDefinition levels) {
        levels.listDefId = nextListDefId();
        model.listTable.addList(levels);
        return levels.listDefId;
    }

    /** adds the list override of an old-style (\pn) list under the next free ilfo and returns it */
    public final int addListOverride(ListOverride overrides) {
        int ilfo = 1;
        for (int i = 0; i < model.listTable.nums.size(); i++) {
            Integer used = ((ListOverride) model.listTable.nums.get(i)).getIlfo();
            if (used != null && used.intValue() >= ilfo) {
                ilfo = used.intValue() + 1;
            }
        }
        overrides.setIlfo(ilfo);
        model.listTable.addNum(overrides);
        return ilfo;
    }

    // ------------------------------------------------------------------ revisions, annotations

    public final void addRevisionAuthor(String author) {
        revisionAuthors.add(author);
    }

    /** the name at this index of the revision table, or null */
    public final String getRevisionAuthor(int index) {
        if (index < 0 || index >= revisionAuthors.size()) {
            return null;
        }
        return (String) revisionAuthors.get(index);
    }

    public final String getAuthorName(int index) {
        return getRevisionAuthor(index);
    }

    /** the next id, as the annotation and bookmark id fields take it */
    public final String getRevisionId() {
        return Integer.toString(revisionId++);
    }

    /** the next id, as the annotation and bookmark id fields take it */
    public final String nextId() {
        return Integer.toString(nextId++);
    }

    /** the next id, as the annotation and bookmark id fields take it */
    public final String newAnnotationId() {
        return Integer.toString(annotationId++);
    }

    /** the next id, as the annotation and bookmark id fields take it */
    public final String nextAnnotationId() {
        return Integer.toString(annotationId++);
    }

    public final int nextFitTextId() {
        return ++fitTextId;
    }

    public final void addAnnotation(String id, AmlAnnotation annotation) {
        annotations.put(id, annotation);
    }

    public final AmlAnnotation findAnnotation(String id) {
        return (AmlAnnotation) annotations.get(id);
    }

    public final void addBookmark(BookmarkStartRun bookmark) {
        bookmarks.put(bookmark.name, bookmark);
    }

    public final BookmarkStartRun findBookmark(String name) {
        return (BookmarkStartRun) bookmarks.get(name);
    }

    /** registers a comment start under the text of its atrfstart group, for atrfend to find */
    public final void addTextElement(String text, AmlAnnotation element) {
        annotations.put(text, element);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
