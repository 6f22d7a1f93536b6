package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;
import com.tf.common.openxml.types.ContentType;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Abstract holder of the relationship-type URIs and content types used when reading xlsx packages.
 * The fields are public, static and not final; they are filled only by init(), which runs from the
 * static block below.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public abstract class XlsxConstants {
    /**The URI representing the type of an OOXML principal document part.*/
    public static URI TYPE_DOCUMENT;
    /**The URI representing the type of a CalcChain part.*/
    public static URI TYPE_CALCCHAIN;
    /**The URI representing the type of a Chartsheet part.*/
    public static URI TYPE_CHARTSHEET;
    /**The URI representing the type of a Comments part.*/
    public static URI TYPE_COMMENTS;
    /**The URI representing the type of a Connection part.*/
    public static URI TYPE_CONNECTION;
    
    /**The URI representing the type of a Custom Properties part.*/
    public static URI TYPE_CUSTOMPROPERTY;
    /**The URI representing the type of a Dialogsheet part.*/
    public static URI TYPE_DIALOGSHEET;
    /**The URI representing the type of a External Link part.*/
    public static URI TYPE_EXTERNALLINK;
    /**The URI representing the type of a Sheet Metadata part.*/
    public static URI TYPE_SHEETMETADATA;
    /**The URI representing the type of a Pivot Table part.*/
    public static URI TYPE_PIVOTTABLE;
    /**The URI representing the type of a  Pivot Cache Definition Record part.*/
    public static URI TYPE_PIVOT_CACHEDEFINITION;
    /**The URI representing the type of a  Pivot Cache Source Record part.*/
    public static URI TYPE_PIVOT_CACHERECORDS;
    /**The URI representing the type of a Query Table part.*/
    public static URI TYPE_QUERYTABLE;
    /**The URI representing the type of a Shared String Table part.*/
    public static URI TYPE_SHAREDSTRINGS;
    /**The URI representing the type of a Revision Header part.*/
    public static URI TYPE_REVISIONHEADERS;
    /**The URI representing the type of a Revision Log part.*/
    public static URI TYPE_REVISIONLOG;
    /**The URI representing the type of a User Name part.*/
    public static URI TYPE_USERNAMES;
    /**The URI representing the type of a Single Cell Table part.*/
    public static URI TYPE_TABLESINGLECELLS;
    /**The URI representing the type of a Styles part.*/
    public static URI TYPE_STYLES;
    /**The URI representing the type of a Table part.*/
    public static URI TYPE_TABLE;
    /**The URI representing the type of a Volatile Dependencies part.*/
    public static URI TYPE_VOLATILEDEPENDENCES;
    /**The URI representing the type of a Worksheet part.*/
    public static URI TYPE_WORKSHEET;
    /**The URI representing the type of a External Link Path part.*/
    public static URI TYPE_EXTERNALINKPATH;
    /** The URI representing the type of a XML Maps part.*/
    public static URI TYPE_XMLMAPS; 
    /** The URI representing the type of a theme part. */
    public static URI TYPE_THEME;
    
    /** The URI representing the type of a spreadsheet drawing part. */
    public static URI TYPE_SPREADSHEETDRAWING;
    
    /** The URI representing the type of a VbaProject File part.*/
    public static URI TYPE_VBAPROJECT;
        
    /**
     * The ContentType representing the type of a principal part of an 
     * OOXML Spreadsheet Document with xlsx extension.
     */
    public static ContentType CONTENT_DOCUMENT;
    /**
     * The ContentType representing the type of a principal SpreadsheetML part.
     */
    public static ContentType CONTENT_SPREADSHEETML;
    /**
     * The ContentType representing the type of a principal Spread Sheet part
     * for a Spreadsheet Template.
     */
    public static ContentType CONTENT_SPREADSHEETML_TEMPLATE;
    
    /**
     * The ContentType representing the type of a CalcChain part within an 
     * OOXML Spreadsheet Document.
     */
    public static ContentType CONTENT_CALCCHAIN;
    /**
     * The ContentType representing the type of a Chartsheet part within a 
     * spreadsheet document.
     */
    public static ContentType CONTENT_CHARTSHEET;
    /**
     * The ContentType representing the type of a Comments part within an 
     * OOXML Spreadsheet Document.
     */
    public static ContentType CONTENT_COMMENTS;
    /**
     * The ContentType representing the type of a Connections part within an 
     * OOXML Spreadsheet Document.
     */
    public static ContentType CONTENT_CONNECTION;
    /**
     * The ContentType representing the type of a Custom Properties part within an 
     * OOXML Spreadsheet Document.
     */
    public static ContentType CONTENT_CUSTOMPROPERTY;
    /**
     * The ContentType representing the type of a Dialog Sheet part within a
     * spreadsheet document.
     */
    public static ContentType CONTENT_DIALOGSHEET;
    /**
     * The ContentType representing the type of a External Link part within a
     * spreadsheet document.
     */
    public static ContentType CONTENT_EXTERNALLINK;
    /**
     * The ContentType representing the type of a Sheet Metadata part within a
     * spreadsheet document.
     */
    public static ContentType CONTENT_SHEETMETADATA;
    /**
     * The ContentType representing the type of a Pivot Table part within a
     * spreadsheet document.
     */
    public static ContentType CONTENT_PIVOTTABLE;
    /**
     * The ContentType representing the type of a Pivot Cache Definition part within a
     * spreadsheet document.
     */
    public static ContentType CONTENT_PIVOT_CACHEDEFINITION;
    /**
     * The ContentType representing the type of a Pivot Cache Source Records part within a
     * spreadsheet document.
     */
    public static ContentType CONTENT_PIVOT_CACHERECORDS;
    /**
     * The ContentType representing the type of a Query Table part within a
     * spreadsheet document.
     */
    public static ContentType CONTENT_QUERYTABLE;
    /**
     * The ContentType representing the type of a Shared String Table part within a
     * spreadsheet document.
     */
    public static ContentType CONTENT_SHAREDSTRINGS;
    /**
     * The ContentType representing the type of a Revision Table Headers part within a
     * spreadsheet document.
     */
    public static ContentType CONTENT_REVISIONHEADER;
    /**
     * The ContentType representing the type of a Revision Log Table part within a
     * spreadsheet document.
     */
    public static ContentType CONTENT_REVISIONLOG;
    /**
     * The ContentType representing the type of a User Name part within a
     * spreadsheet document.
     */
    public static ContentType CONTENT_USERNAMES;    
    /**
     * The ContentType representing the type of a Single Cell Table part within a
     * spreadsheet document.
     */
    public static ContentType CONTENT_TABLESINGLECELLS;      
    /**
     * The ContentType representing the type of a Styles part within a
     * spreadsheet document.
     */
    public static ContentType CONTENT_STYLES;      
    /**
     * The ContentType representing the type of a Table part within a
     * spreadsheet document.
     */
    public static ContentType CONTENT_TABLE;      
    /**
     * The ContentType representing the type of a Volatile Dependencies part within a
     * spreadsheet document.
     */
    public static ContentType CONTENT_VOLATILEDEPENDENCES;      
    /**
     * The ContentType representing the type of a Worksheet part within a
     * spreadsheet document.
     */
    public static ContentType CONTENT_WORKSHEET;      
    /**
     * The ContentType representing the type of a External Link Path part within a
     * spreadsheet document.
     */
    public static ContentType CONTENT_EXTERNALINKPATH;      
    
    /**
     * The ContentType representing the type of a XML Maps part within a
     * spreadsheet document.
     */
    public static ContentType CONTENT_XMLMAPS;

    /** The ContentType representing the type of a jpeg image. */
    public static ContentType CONTENT_IMAGE_JPEG;
    
    /** The ContentType representing the type of a gif image. */
    public static ContentType CONTENT_IMAGE_GIF;
    
    /** The ContentType representing the type of a wmf image. */
    public static ContentType CONTENT_IMAGE_WMF;
   
    /** The ContentType representing the type of a bitmap image. */
    public static ContentType CONTENT_IMAGE_BMP;
    
    /** The ContentType representing the type of a png image. */
    public static ContentType CONTENT_IMAGE_PNG;
    
    /** The ContentType representing the type of a emf image. */
    public static ContentType CONTENT_IMAGE_EMF;
    
    /** The ContentType representing the type of a pict image. */
    public static ContentType CONTENT_IMAGE_PICT;
    
    /** The ContentType representing the type of a tiff image. */
    public static ContentType CONTENT_IMAGE_TIFF;
    
    /** The ContentType representing the type of a theme. */
    public static ContentType CONTENT_THEME;

    //init flag
    private static boolean initialized;
    
    static {
        // Runs once, when the class is initialized, so every field is set before any other class
        // can read it.
        init();
        // the flag is cleared again once the static initialization has run
        initialized = false;
    }
    
    /**
     * initializes the URI and ContentType objects.
     */
    private synchronized static void init() {
        // init() is private and called only from the static block. The guard skips the work only
        // while the flag is true, and the static block clears the flag right after this call.
        if (!initialized) {
            // One try block covers every assignment. The first failure leaves that field and every
            // field assigned after it null, and leaves the flag false.
            try {
                // Relationship types are compared as URIs, so each string must match the
                // relationship type written in the package exactly, including case.
                TYPE_DOCUMENT = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument");
                TYPE_CALCCHAIN = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/calcChain");
                TYPE_CHARTSHEET = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/chartsheet");
                TYPE_COMMENTS = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/comments");
                TYPE_CONNECTION = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/connections");
                TYPE_CUSTOMPROPERTY = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/customProperty");
                TYPE_XMLMAPS = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/xmlMaps");
                TYPE_DIALOGSHEET = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/dialogsheet");
                TYPE_EXTERNALLINK = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/externalLink");
                TYPE_SHEETMETADATA = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/sheetMetadata");
                TYPE_PIVOTTABLE = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/pivotTable");
                TYPE_PIVOT_CACHEDEFINITION = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/pivotCacheDefinition");
                TYPE_PIVOT_CACHERECORDS = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/pivotCacheRecords");
                TYPE_QUERYTABLE = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/queryTable");
                TYPE_SHAREDSTRINGS = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/sharedStrings");
                TYPE_REVISIONHEADERS = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/revisionHeaders");
                TYPE_REVISIONLOG = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/revisionLog");
                TYPE_USERNAMES = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/usernames");
                TYPE_TABLESINGLECELLS = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/tableSingleCells");
                TYPE_STYLES = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/styles");
                TYPE_TABLE = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/table");
                TYPE_VOLATILEDEPENDENCES = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/volatileDependencies");
                TYPE_WORKSHEET = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/worksheet");
                TYPE_EXTERNALINKPATH = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/externalLinkPath");
                // The spreadsheet drawing part uses the generic "drawing" relationship name, not a
                // spreadsheet-specific one.
                TYPE_SPREADSHEETDRAWING = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/drawing");                
                // Unlike the other relationship types here, the VBA project type lives in a
                // different namespace, so a check against the officeDocument namespace alone would
                // not find it.
                TYPE_VBAPROJECT = new URI("http://schemas.microsoft.com/office/2006/relationships/vbaProject");
                TYPE_THEME = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/theme");

                
                // Three principal part types are kept apart: the regular workbook, a plain
                // SpreadsheetML main part and a template. A workbook can carry any of them as its
                // main part.
                CONTENT_DOCUMENT = new ContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.main+xml");
                CONTENT_SPREADSHEETML = new ContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.main+xml");
                CONTENT_SPREADSHEETML_TEMPLATE = new ContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.template.main+xml");
                CONTENT_CALCCHAIN = new ContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.calcChain+xml");
                CONTENT_CHARTSHEET = new ContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.chartsheet+xml");
                CONTENT_COMMENTS = new ContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.comments+xml");
                CONTENT_CONNECTION = new ContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.connections+xml");
                // This content type has no "+xml" suffix, unlike the others in this block, so code
                // matching on that suffix will not treat this part as XML.
                CONTENT_CUSTOMPROPERTY = new ContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.customProperty");
                CONTENT_DIALOGSHEET = new ContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.dialogsheet+xml");
                CONTENT_EXTERNALLINK = new ContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.externalLink+xml");
                CONTENT_SHEETMETADATA = new ContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheetMetadata+xml");
                CONTENT_PIVOTTABLE = new ContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.pivotTable+xml");
                CONTENT_PIVOT_CACHEDEFINITION = new ContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.pivotCacheDefinition+xml");
                CONTENT_PIVOT_CACHERECORDS = new ContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.pivotCacheRecords+xml");
                CONTENT_QUERYTABLE = new ContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.queryTable+xml");
                CONTENT_SHAREDSTRINGS = new ContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sharedStrings+xml");
                CONTENT_REVISIONHEADER = new ContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.revisionHeaders+xml");
                CONTENT_REVISIONLOG = new ContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.revisionLog+xml");
                CONTENT_USERNAMES = new ContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.userNames+xml");
                CONTENT_TABLESINGLECELLS = new ContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.tableSingleCells+xml");
                CONTENT_STYLES = new ContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.styles+xml");
                CONTENT_TABLE = new ContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.table+xml");
                CONTENT_VOLATILEDEPENDENCES = new ContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.volatileDependencies+xml");
                CONTENT_WORKSHEET = new ContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.worksheet+xml");

                // XML Maps parts use the generic XML content type. A match on this value does not
                // by itself identify an XML Maps part.
                CONTENT_XMLMAPS = new ContentType("application/xml");
                
                // The theme content type has no spreadsheetml segment, because the same theme type
                // is used across document kinds.
                CONTENT_THEME = new ContentType("application/vnd.openxmlformats-officedocument.theme+xml");

                // Image content types are plain media types, and the order of these assignments
                // does not matter.
                CONTENT_IMAGE_GIF = new ContentType("image/gif");
                CONTENT_IMAGE_JPEG = new ContentType("image/jpeg");
                CONTENT_IMAGE_WMF = new ContentType("image/wmf");
                CONTENT_IMAGE_BMP = new ContentType("image/bmp");
                CONTENT_IMAGE_PNG = new ContentType("image/png");
                // EMF uses the "x-" prefixed form, so a lookup for "image/emf" will not match this
                // value.
                CONTENT_IMAGE_EMF = new ContentType("image/x-emf");
                CONTENT_IMAGE_PICT = new ContentType("image/pict");
                CONTENT_IMAGE_TIFF = new ContentType("image/tiff");

                // Set only after every assignment above has succeeded.
                initialized = true;
            } catch (URISyntaxException e) {
                // Failures are only logged at debug level and the class still loads, so callers
                // can meet null fields from this point on.
                TFLog.debug(TFLog.Category.CALC, e.getMessage(), e);
            }
        }
    }
}
