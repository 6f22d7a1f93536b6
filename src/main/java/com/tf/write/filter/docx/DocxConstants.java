/*
 * Holds the relationship type URIs and content types that the importer matches package parts
 * against. Each one is built once, either from one of two shared prefixes or written out in full.
 * The class has only static constants and cannot be instantiated.
 */
package com.tf.write.filter.docx;

import com.tf.common.openxml.types.ContentType;

import java.net.URI;

/**
 * Relationship types and content types of the WordprocessingML package parts.
 */
public final class DocxConstants {
    /**
     * Common prefix of the package relationship types. Each REL_ constant below appends the part's
     * name, so REL_STYLES ends in relationships/styles.
     */
    private static final String REL = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/";
    /**
     * Common prefix of the WordprocessingML content types. The CT_ constants append a name and the
     * +xml suffix.
     */
    private static final String CT = "application/vnd.openxmlformats-officedocument.wordprocessingml.";

    public static final URI REL_OFFICE_DOCUMENT = URI.create(REL + "officeDocument");
    /**
     * REL_AUXILIARY is built from webSettings and pairs with CT_AUXILIARY, which also ends in
     * webSettings.
     */
    public static final URI REL_AUXILIARY = URI.create(REL + "webSettings");
    public static final URI REL_THEME = URI.create(REL + "theme");
    public static final URI REL_STYLES = URI.create(REL + "styles");
    public static final URI REL_NUMBERING = URI.create(REL + "numbering");
    public static final URI REL_SETTINGS = URI.create(REL + "settings");
    public static final URI REL_FONT_TABLE = URI.create(REL + "fontTable");
    public static final URI REL_FOOTNOTES = URI.create(REL + "footnotes");
    public static final URI REL_ENDNOTES = URI.create(REL + "endnotes");
    public static final URI REL_COMMENTS = URI.create(REL + "comments");
    public static final URI REL_HEADER = URI.create(REL + "header");
    public static final URI REL_FOOTER = URI.create(REL + "footer");
    public static final URI REL_HYPERLINK = URI.create(REL + "hyperlink");
    /**
     * Diagram drawing parts use a relationship type outside the shared prefix, so the URI is
     * written in full.
     */
    public static final URI DRAWING_RELATIONSHIP_TYPE = URI.create("http://schemas.microsoft.com/office/2007/relationships/diagramDrawing");

    public static final ContentType CT_AUXILIARY = new ContentType(CT + "webSettings+xml");
    /**
     * The theme content type lies outside the wordprocessingml prefix, so it is spelled out whole.
     */
    public static final ContentType CT_THEME = new ContentType("application/vnd.openxmlformats-officedocument.theme+xml");
    public static final ContentType CT_STYLES = new ContentType(CT + "styles+xml");
    public static final ContentType CT_NUMBERING = new ContentType(CT + "numbering+xml");
    public static final ContentType CT_SETTINGS = new ContentType(CT + "settings+xml");
    public static final ContentType CT_FONT_TABLE = new ContentType(CT + "fontTable+xml");
    public static final ContentType CT_FOOTNOTES = new ContentType(CT + "footnotes+xml");
    public static final ContentType CT_ENDNOTES = new ContentType(CT + "endnotes+xml");
    public static final ContentType CT_COMMENTS = new ContentType(CT + "comments+xml");
    public static final ContentType CT_HEADER = new ContentType(CT + "header+xml");
    public static final ContentType CT_FOOTER = new ContentType(CT + "footer+xml");
    public static final ContentType DRAWING_CONTENT_TYPE = new ContentType("application/vnd.ms-office.drawingml.diagramDrawing+xml");

    /** name of the settings part, for messages */
    public static final String SETTINGS_PART = "/word/settings.xml";

    private DocxConstants() {
    }
}
