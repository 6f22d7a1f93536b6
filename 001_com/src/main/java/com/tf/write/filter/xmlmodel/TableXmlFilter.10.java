package com.tf.write.filter.xmlmodel;

import com.tf.write.filter.ListenerAware;
import com.tf.write.filter.xmlmodel.office.CustomProperties;
import com.tf.write.filter.xmlmodel.office.DocumentProperties;
import com.tf.write.filter.xmlmodel.office.PropertyBase;
import com.tf.write.filter.xmlmodel.vml.DocOleData;
import com.tf.write.filter.xmlmodel.vml.OleData;
import com.tf.write.filter.xmlmodel.vml.VmlElement;
import com.tf.write.filter.xmlmodel.wordml.DocumentContext;
import com.tf.write.filter.xmlmodel.wordml.DocumentSettings;
import com.tf.write.filter.xmlmodel.wordml.FontTable;
import com.tf.write.model.TextDocument;
import com.tf.write.model.WordElementTag;
import com.tf.write.model.event.EventSink;
import com.tf.write.model.properties.ContentProperties;
import com.tf.write.model.properties.DocumentSummaryProperties;
import com.tf.write.model.properties.ListInstanceProperties;
import com.tf.write.model.properties.NullProperties;
import com.tf.write.model.properties.ParagraphProperties3;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Stack;

public final class TableXmlFilter implements ListenerAware {
    private static final ListInstanceProperties defaultListProperties = new ListInstanceProperties();
    /**
     * Static, so this value is shared by every TableXmlFilter instance rather than held per
     * conversion.
     */
    private static DocOleData vmlGroupCache;
    private static VmlElement vmlAnchorCache;
    private EventSink listener;
    private HashMap cache = new HashMap();
    private HashMap borderCache = new HashMap();
    private int currentIndex = -1;
    private boolean ignoreStyles = false;
    private Stack elementStack = new Stack();
    private HashMap listMap = new HashMap();
    private HashMap idMap = new HashMap();
    private HashMap cellStyles = new HashMap();

    /**
     * Fills the target document in a fixed order: summary metadata, custom properties, fonts,
     * styles, numbering, default paragraph settings, and only then the body story. Body conversion
     * runs last, after all of these are set on the document.
     */
    public final void applyElementProperties(DocumentContext documentContext, TextDocument document, boolean applyTemplate) {
        // applying document properties
        DocumentProperties docPropSet = documentContext.documentProperties;
        DocumentSummaryProperties docProps = new DocumentSummaryProperties();
        String title = docPropSet.title;
        if (title != null) {
            docProps.setTitle(title);
        }
        String subject = docPropSet.subject;
        if (subject != null) {
            docProps.setSubject(subject);
        }
        String author = docPropSet.author;
        if (author != null) {
            docProps.setAuthor(author);
        }
        String keywords = docPropSet.keywords;
        if (keywords != null) {
            docProps.setKeywords(keywords);
        }
        String description = docPropSet.description;
        if (description != null) {
            docProps.setDescription(description);
        }
        String lastAuthor = docPropSet.lastAuthor;
        if (lastAuthor != null) {
            docProps.setLastAuthor(lastAuthor);
        }
        // A missing revision is written as 1 and a missing editing time as 0, so these two fields
        // are always set.
        Integer revision = docPropSet.revision;
        if (revision != null) {
            docProps.setRevision(revision.intValue());
        } else {
            docProps.setRevision(1);
        }
        Integer editingTime = docPropSet.totalTime;
        if (editingTime != null) {
            docProps.setTotalTime(editingTime.intValue());
        } else {
            docProps.setTotalTime(0);
        }
        Date lastPrinted = docPropSet.lastPrinted;
        if (lastPrinted != null) {
            docProps.setLastPrinted(lastPrinted);
        }
        // A missing creation or last-saved time becomes the current clock time. Converting the
        // same source twice can therefore give different timestamps.
        Date createdTime = docPropSet.created;
        if (createdTime != null) {
            docProps.setCreated(createdTime);
        } else {
            docProps.setCreated(new Date());
        }
        Date revisionTime = docPropSet.lastSaved;
        if (revisionTime != null) {
            docProps.setLastSaved(revisionTime);
        } else {
            docProps.setLastSaved(new Date());
        }
        Integer pages = docPropSet.pages;
        if (pages != null) {
            docProps.setPages(pages);
        }
        Integer words = docPropSet.words;
        if (words != null) {
            docProps.setWords(words.intValue());
        }
        Integer characters = docPropSet.characters;
        if (characters != null) {
            docProps.setCharacters(characters.intValue());
        }
        String category = docPropSet.category;
        if (category != null) {
            docProps.setCategory(category);
        }
        String presentationFormat = docPropSet.presentationFormat;
        if (presentationFormat != null) {
            docProps.setPresentationFormat(presentationFormat);
        }
        String manager = docPropSet.manager;
        if (manager != null) {
            docProps.setManager(manager);
        }
        String company = docPropSet.company;
        if (company != null) {
            docProps.setCompany(company);
        }
        String hyperlinkBase = docPropSet.hyperlinkBase;
        if (hyperlinkBase != null) {
            docProps.setHyperlinkBase(hyperlinkBase);
        }
        Integer bytes = docPropSet.bytes;
        if (bytes != null) {
            docProps.setBytes(bytes.intValue());
        }
        Integer lines = docPropSet.lines;
        if (lines != null) {
            docProps.setLines(lines.intValue());
        }
        Integer paragraphs = docPropSet.paragraphs;
        if (paragraphs != null) {
            docProps.setParagraphs(paragraphs.intValue());
        }
        Integer charWithSpaces = docPropSet.charactersWithSpaces;
        if (charWithSpaces != null) {
            docProps.setCharactersWithSpaces(charWithSpaces.intValue());
        }
        String version = docPropSet.version;
        if (version != null) {
            docProps.setVersion(version);
        }
        // Replaces the whole summary object. Any field that was absent in the source keeps the
        // default of a fresh DocumentSummaryProperties.
        document.documentInfo.documentProperties = docProps;

        CustomProperties udpSet = documentContext.customProperties;
        NullProperties udp = new NullProperties();

        HashMap udps = udpSet.properties;

        Iterator it = udps.values().iterator();

        // userDefinedProperties is assigned only when at least one custom property exists. With an
        // empty map, the document's previous value stays.
        while (it.hasNext()) {
            PropertyBase o = (PropertyBase) it.next();

            o.getName();
            o.getValue();

            document.documentInfo.userDefinedProperties = udp;
        }

        // Save font table information into the content properties
        FontTable fontTable = documentContext.fontTable;
        // copyFontInfo receives the document's existing content properties object, and the same
        // reference is stored back afterwards.
        ContentProperties cp = document.documentInfo.contentProperties;
        copyFontInfo(fontTable, cp, document);
        document.documentInfo.contentProperties = cp;

        readStyles(documentContext, document, false);

        readNumberingDefinitions(documentContext, document, false);

        applyNumbering(document);

        // Read from the static cache shared across instances.
        DocOleData vmlGroup = vmlGroupCache;
        if (vmlGroup != null) {
            OleData oleData = vmlGroup.oleData;
            if (oleData != null) {
                switch (oleData.type) {
                    case 0x01: {
                        String binId = oleData.binId;
                        break;
                    }
                    default:
                        break;
                }
            }
        }
        VmlElement tmpElement = vmlAnchorCache;

        // Applying document settings
        DocumentSettings wordDocSettings = documentContext.documentSettings;

        // Default paragraph properties start from a fresh object and take their values from the
        // document settings.
        ParagraphProperties3 defaultParProps = new ParagraphProperties3();
        copyTextProperties(wordDocSettings, defaultParProps);
        document.documentInfo.defaultParagraphProperties = defaultParProps;

        Body body = documentContext.body;

        // The body goes into a newly created body story. Every earlier step has already placed
        // styles and numbering on the document.
        convertTableCell(documentContext, body, document, document.createStory(WordElementTag.body), false);

        // The listener is optional. Buffered events are flushed only when one is set, and only
        // after the body has been converted.
        if (listener != null) {
            listener.flush();
        }
    }

    /**
     * Passing null is allowed. applyElementProperties then skips the final flush.
     */
    @Override
    public final void setListener(EventSink listener) {
        this.listener = listener;
    }
}
