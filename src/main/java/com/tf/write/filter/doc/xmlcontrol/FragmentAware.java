package com.tf.write.filter.doc.xmlcontrol;

import com.tf.write.filter.doc.DocRange;
import com.tf.write.filter.doc.SectionTable;
import com.tf.write.filter.doc.WordDoc;
import com.tf.write.filter.doc.structure.SectionProperties;
import com.tf.write.model.CompositeElement;
import com.tf.write.model.ModelNode;
import com.tf.write.model.Story;
import com.tf.write.model.TextDocument;
import com.tf.write.model.WordElementTag;
import com.tf.write.model.properties.ParagraphProperties2;

/**
 * Converts a read Word 97 document into the write model once WordDoc has read its tables: the
 * style sheet, the document settings and the list tables first, then the main text section by
 * section, each with its page setup and its headers and footers.
 */
public final class FragmentAware extends ControlBase {
    /** Word's page and margin defaults, in twips, for a section that does not set them */
    private static final int PAGE_WIDTH = 12240;
    private static final int PAGE_HEIGHT = 15840;
    private static final int MARGIN_TOP_BOTTOM = 1440;
    private static final int MARGIN_LEFT_RIGHT = 1800;
    private static final int HEADER_FOOTER_DISTANCE = 720;

    private final TextDocument model;

    public FragmentAware(WordDoc wordDoc, TextDocument model) {
        super(wordDoc);
        this.model = model;
    }

    public final void process() {
        new StyleSheetConverter(wordDoc, model).convertStyleSheet();
        new DocumentPropertiesConverter().convert(wordDoc, model);
        ListWriter lists = new ListWriter(wordDoc, model);
        lists.writeListTable();
        lists.linkListStyles();

        Story body = model.getStory(model.createStory(WordElementTag.body));
        body.prepare();
        wordDoc.setStory(body);

        SectionTable sections = wordDoc.getSectionTable();
        int count = sections.sections == null ? 0 : sections.sections.size();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                // every later section gets its own container after the previous one
                CompositeElement sect = body.createElement(WordElementTag.sect, body.root);
                body.root.appendChild(sect);
            }
            ModelNode sect = body.getLastElement();
            // The page setup with its header and footer stories comes before the section's text:
            // the viewer lays pages out as the text comes in, and a first page laid out before
            // them would have none.
            ParagraphProperties2 pageSetup = convertSection(sections.getSection(i));
            new HeaderFooterWriter(wordDoc, pageSetup, i, model).writeHeaderFooters();
            sect.index = model.propertyStore.addParagraphProperties2(pageSetup);
            DocRange start = wordDoc.getSectionStart(i);
            DocRange end = wordDoc.getSectionEnd(i + 1);
            if (start != null && end != null) {
                writeRange(sect, start, end, 0);
            }
        }
        if (count == 0) {
            // a file without a section table still has one section with the default page
            ModelNode sect = body.getLastElement();
            sect.index = model.propertyStore.addParagraphProperties2(convertSection(new SectionProperties()));
        }
        wordDoc.getCurrentStory();
        body.finish();
    }

    /**
     * The page setup of a section in the slots the write model keeps it in: page width and
     * height, the four margins, the header and footer distances, the gutter and the title page
     * flag.
     */
    static ParagraphProperties2 convertSection(SectionProperties sep) {
        ParagraphProperties2 pp = new ParagraphProperties2();
        pp.setOutline(value(sep.getXaPage(), PAGE_WIDTH));
        pp.setAlignment(value(sep.getYaPage(), PAGE_HEIGHT));
        pp.setShading(value(sep.getDyaTop(), MARGIN_TOP_BOTTOM));
        pp.setBorderWidth(value(sep.getDxaRight(), MARGIN_LEFT_RIGHT));
        pp.setSpacing(value(sep.getDyaBottom(), MARGIN_TOP_BOTTOM));
        pp.setNumbering(value(sep.getDxaLeft(), MARGIN_LEFT_RIGHT));
        pp.setFrameWidth(value(sep.getDyaHdrTop(), HEADER_FOOTER_DISTANCE));
        pp.setColumns(value(sep.getDyaHdrBottom(), HEADER_FOOTER_DISTANCE));
        pp.setVerticalAlign(value(sep.getDzaGutter(), 0));
        Integer titlePage = sep.getFTitlePage();
        if (titlePage != null && titlePage.intValue() != 0) {
            pp.setKeepLines(true);
        }
        return pp;
    }

    private static int value(Number n, int defaultValue) {
        return n == null ? defaultValue : n.intValue();
    }
}
