/*
 * Imports a DOCX package into a TextDocument by acting as the SAX content handler for each XML
 * part and routing every element to an XmlElementHandler chosen by the element's namespace. read()
 * fills a 15-slot handler table and checks the package relationships. It then parses the
 * auxiliary, theme, styles, numbering, settings, font table, footnote and endnote parts, and runs
 * a separate pull-parser pass that turns each prefixed sectPr of the main document into a section
 * element. After that it parses the body and comments and resolves shapes. parseDocument keeps
 * each part's URI on uriStack so relationship ids resolve against the innermost part, while nested
 * parses of header, footer and related parts share one elementStack of open element names. The
 * handler table and package fields are set only inside read(), so the SAX callbacks and accessors
 * depend on read() having started.
 */
package com.tf.write.filter.docx.importer;

import com.tf.base.DebugLog;
import com.tf.base.TFLog;
import com.tf.base.measure.TimeMeasure;
import com.tf.common.imageutil.TFPicture;
import com.tf.common.openxml.NamespaceIndex;
import com.tf.common.openxml.OpenXmlPackage;
import com.tf.common.openxml.PrefixStrippingDriver;
import com.tf.common.openxml.XmlElementHandler;
import com.tf.common.openxml.types.ContentType;
import com.tf.common.openxml.types.CoreProperties;
import com.tf.common.openxml.types.CustomProperties;
import com.tf.common.openxml.types.CustomProperty;
import com.tf.common.openxml.types.ExtendedProperties;
import com.tf.common.openxml.types.PartRelationships;
import com.tf.common.openxml.types.Relationship;
import com.tf.common.util.GzipDetector;
import com.tf.common.util.PlatformInfo;
import com.tf.common.util.algo.ArrayStack;
import com.tf.common.xml.PullParserFactory;
import com.tf.common.xml.TFPullParser;
import com.tf.drawing.AutoShape;
import com.tf.drawing.DrawingModel;
import com.tf.drawing.openxml.drawingml.defaultImpl.image.DefaultThemeFactory;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBaseStyles;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTFontScheme;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTObjectStyleDefaults;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeStyleSheet;
import com.tf.drawing.openxml.drawingml.im.chart.ChartPictureHolder;
import com.tf.drawing.openxml.vml.shape.VmlElementDispatcher;
import com.tf.io.CachedZipFile;
import com.tf.write.filter.ImportException;
import com.tf.write.filter.docx.DocxConstants;
import com.tf.write.filter.docx.importer.model.HyperlinkRegistry;
import com.tf.write.filter.docx.importer.model.NamedValue;
import com.tf.write.filter.docx.types.DecimalNumberParser;
import com.tf.write.filter.docx.types.SignedTwipsMeasureParser;
import com.tf.write.filter.docx.types.ST_ChapterSep;
import com.tf.write.filter.docx.types.ST_DocGrid;
import com.tf.write.filter.docx.types.ST_EdnPos;
import com.tf.write.filter.docx.types.ST_FtnPos;
import com.tf.write.filter.docx.types.ST_HdrFtr;
import com.tf.write.filter.docx.types.ST_NumberFormat;
import com.tf.write.filter.docx.types.ST_OnOff;
import com.tf.write.filter.docx.types.ST_PageOrientation;
import com.tf.write.filter.docx.types.ST_RestartNumber;
import com.tf.write.filter.docx.types.ST_SectionMark;
import com.tf.write.filter.docx.types.ST_TextDirection;
import com.tf.write.filter.docx.types.ST_VerticalJc;
import com.tf.write.filter.docx.types.TwipsMeasureParser;
import com.tf.write.filter.xmlmodel.datatype.BooleanProperty;
import com.tf.write.filter.xmlmodel.datatype.DateProperty;
import com.tf.write.filter.xmlmodel.datatype.FloatProperty;
import com.tf.write.filter.xmlmodel.datatype.StringProperty;
import com.tf.write.model.CompositeElement;
import com.tf.write.model.ModelNode;
import com.tf.write.model.PictureContainer;
import com.tf.write.model.PropertyPool;
import com.tf.write.model.Story;
import com.tf.write.model.TextDocument;
import com.tf.write.model.TextStory;
import com.tf.write.model.WordElementTag;
import com.tf.write.model.properties.DocumentProperties;
import com.tf.write.model.properties.OptionProperties;
import com.tf.write.model.properties.ParagraphProperties2;
import com.tf.write.model.struct.ColumnInfo;
import com.tf.write.model.struct.TableColumns;
import com.seltatec.io.DocumentSession;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Stack;
import java.util.TimeZone;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.sax2.Driver;

/**
 * SAX handler that imports the parts of a DOCX package into the document model.
 */
public final class DocxHandler extends DefaultHandler implements ChartPictureHolder
{
	/**
	 * Receives model nodes through addDocumentItem and carries the parse-error flag that
	 * parseNumber sets and read() checks when choosing the ImportException code.
	 */
	private DocxReader reader;	
	
    /**
     * Zip storage of the package; read() wraps it in the OpenXmlPackage, hands it to
     * ChartImageHandler and opens the fallback theme entry from it.
     */
    private CachedZipFile packageStorage;
    /**
     * Passed on to ChartImageHandler when read() builds the handler table.
     */
    private DocumentSession ioFactory;	
	private TextDocument documentModel;
		
	/**
	 * Local names of the currently open elements, shared by every nested part parse and by the VML
	 * and shape handlers; characters() briefly pushes a text marker onto it.
	 */
	private Stack elementStack;
	/**
	 * URIs of the parts being parsed, innermost on top; parseDocument pushes and pops them around
	 * each parse.
	 */
	private Stack uriStack = new Stack();

	private String currentNamespace; // namespace of the last started element, used for characters
	
	/**
	 * Handlers indexed by NamespaceIndex; created by read() with 15 slots, and slot 9 is filled
	 * lazily by handlerAt.
	 */
	XmlElementHandler[] elementHandlers;
	
    /**
     * Package view built by read(); it provides the relationship tables, the streams of the parts
     * and the core, extended and custom properties.
     */
    private OpenXmlPackage openXmlPackage;
    /**
     * Relationships of the package root "/"; read() requires exactly one office-document
     * relationship in it.
     */
    private PartRelationships rootRelationships;
    /**
     * Relationship table of the main document part, not the part itself; header, footer and all
     * document-level parts are resolved through it.
     */
    private PartRelationships documentPart;
    /**
     * Relationship table of the auxiliary part, set only when the document part has exactly one
     * auxiliary relationship.
     */
    private PartRelationships auxiliaryPart;    
    private CoreProperties coreProperties;
    private CustomProperties customProperties;
    private ExtendedProperties extendedProperties;
    
    /**
     * Copied from the import context after the theme pass, so it holds the parsed theme, the built
     * default sheet, or null.
     */
    private DrawingMLCTOfficeStyleSheet officeStyleSheet;

    // For debugging
    private TimeMeasure startElementTimer;
    /**
     * Each timer exists only when debug logging is enabled at construction, so every use is
     * null-checked.
     */
    private TimeMeasure endElementTimer;
    private TimeMeasure readTimer;
    private TimeMeasure createSectPrTimer;
    
	/**
	 * Only stores its collaborators and creates the debug timers; the handler table and package
	 * are built later by read().
	 */
	public DocxHandler(TextDocument documentModel,
			CachedZipFile packageStorage, DocumentSession ioFactory,
			DocxReader reader) {
	    // When debug logging is off the timers stay null and timing costs nothing beyond the null
	    // checks.
	    startElementTimer = DebugLog.isDebugEnabled() ? new TimeMeasure("DocxHandler.startElement") : null;
	    endElementTimer = DebugLog.isDebugEnabled() ? new TimeMeasure("DocxHandler.endElement") : null;
	    readTimer = DebugLog.isDebugEnabled() ? new TimeMeasure("DocxHandler.read") : null;
	    createSectPrTimer = DebugLog.isDebugEnabled() ? new TimeMeasure("DocxHandler.createAllSectPr") : null;
	    
		this.documentModel = documentModel;
		this.packageStorage = packageStorage;
		this.ioFactory = ioFactory;
		this.reader = reader;
		this.elementStack = new Stack();
	}
	
    /**
     * Skips only IGNORABLE_WHITESPACE events; ordinary TEXT events are still returned, which is
     * why the section pass adds its own loops that drop TEXT.
     */
    static private int nextEventType(final XmlPullParser parser) throws XmlPullParserException, IOException {
        int type = parser.next();
        // Repeats until a non-whitespace event, so END_DOCUMENT is returned as well and callers
        // must stop on it.
        while(type == XmlPullParser.IGNORABLE_WHITESPACE) {
            type = parser.next();
        }
        return type;
    }
	
    /**
     * The element name is pushed before the handler runs, so during start() the top of
     * elementStack is the element itself and the entry below it is its parent.
     */
    @Override
    public final void startElement(final String uri, final String localName, final String qName, final Attributes attrs) {
        // Start timer
        if(startElementTimer != null) startElementTimer.start();
        // The local name is stored without a namespace, so elements from different namespaces with
        // the same local name look alike to getParentElementName.
        elementStack.push(localName);

        String namespace = uri;
        if(localName.equals("hlinkClick")){
        	// hlinkClick is routed to the wordprocessingDrawing handler
        	namespace = "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing";
        }
        // An unknown namespace gives index -1 from NamespaceIndex, for which handlerAt returns
        // null and the element is only tracked on the stack.
        XmlElementHandler handler = handlerForUri(namespace);
    	if (handler != null) {
            handler.start(namespace, localName, attrs);
    	}
    	// Set after the handler so a later characters() call goes to the same handler as this
    	// element, including the rerouted hlinkClick.
    	currentNamespace = namespace;
        // End timer
        if(startElementTimer != null) startElementTimer.stop();
    }

    /**
     * Mirrors startElement: the same hlinkClick rerouting keeps start and end calls on one
     * handler, and the stack is popped only after end() so the handler still sees the element on
     * top.
     */
    @Override
    public final void endElement(final String uri, final String localName, final String qName) {
        // Start timer
        if(endElementTimer != null) endElementTimer.start();
        
        // Holds the namespace used to find the handler; for hlinkClick it is replaced exactly as
        // in startElement.
        String max = uri;
        if(localName.equals("hlinkClick")){
        	// hlinkClick is routed to the wordprocessingDrawing handler
        	max = "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing";
        }
        XmlElementHandler handler = handlerForUri(max);
        if (handler != null)
        {
        	// A failing end handler is printed and swallowed, so the parse continues and the stack
        	// pop below still happens, keeping elementStack balanced.
        	try {
        		handler.end(max, localName);   
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
        // Paired with the push in startElement; it runs whether or not a handler exists for the
        // namespace.
        elementStack.pop();
        // End timer
        if(endElementTimer != null) endElementTimer.stop();
    }

	/**
	 * Text goes to the handler of the most recently started element, because SAX gives
	 * characters() no namespace of its own.
	 */
	@Override
	public final void characters(char buf[], int offset, int len) {
		XmlElementHandler handler = handlerForUri(currentNamespace);
		if (handler != null) {
			// Pushes a marker for the text node so the handler sees the text as a child;
			// getParentElementName then returns the element that encloses the text.
			elementStack.add("seltatec:t");
			handler.charactersForNsHandler(buf, offset, len);
			// Removes the marker again, keeping the stack depth equal to the number of open
			// elements.
			elementStack.pop();
		}
	}

	/**
	 * @return the elementStack
	 */
	public final Stack getElementStack() {
		return elementStack;
	}

    /**
     * @return the openXmlPackage
     */
    public final OpenXmlPackage getOpenXmlPackage() {
        return openXmlPackage;
    }
    
    /**
     * @return the documentPart
     */
    public final PartRelationships getDocumentPart() {
        return documentPart;
    }
    
    /**
     * @return the auxiliaryPart
     */
    public final PartRelationships getAuxiliaryPart() {
        return auxiliaryPart;
    }
    
    /**
     * @return OfficeStyleSheet
     */
    public final DrawingMLCTOfficeStyleSheet getOfficeStyleSheet() {
        return this.officeStyleSheet;
    }
    
    /**
     * @return the relationships of the part currently being parsed
     */    
    public final PartRelationships getCurrentRelationships() {
        // Null when no part is being parsed; parseRelatedPart relies on a non-null result, so it
        // must be called from within a parseDocument.
        if (uriStack.isEmpty()) {
            return null;
        } else {
            // The innermost part is on top, so a header part parsed from within a section pass
            // resolves ids against the header's own relationships.
            URI peek = (URI) uriStack.peek();
            return openXmlPackage.getRelsFor(peek.toString());
        }
    }
    
    /**
     * Maps a namespace URI to its slot through NamespaceIndex, then applies handlerAt's rules for
     * negative indexes and slot 9.
     */
    private XmlElementHandler handlerForUri(String uri){
    	int index = NamespaceIndex.indexOfNamespace(uri);
		return handlerAt(index);
    }
    
    /**
     * Returns the handler registered at the given namespace index; the handler
     * at index 9 is created on first use.
     */
    public final XmlElementHandler handlerAt(int i)
    {
    	// Stays null for negative indexes, so callers get null instead of an array index error for
    	// unknown namespaces.
    	XmlElementHandler handler = null ; 
    	
        // The array exists only after read() has created it; calls made before then fail on the
        // null array.
        if(i>=0){
        	handler = elementHandlers[i];
        }
        
        // Slot 9 is never filled in read(), so the first lookup creates its
        // AlternateContentHandler and later lookups reuse it.
        if(handler==null && i == 9){
        	handler = elementHandlers[9];
        	if(handler==null){
        		handler = new AlternateContentHandler(this);
        		elementHandlers[9] = handler;
        	}  
        }
        
        return handler;
    }

	/**
	 * Reads the head of ChartImageHandler's pending queue without removing it, so it describes the
	 * same request as getImageIndex until setPicture consumes it.
	 */
	@Override
	public final int getImageType() {
            ChartImageHandler chartImageHandler = (ChartImageHandler)handlerAt(3);
            // Assumes a request is pending; with an empty queue peek gives null and the field
            // access fails.
            ChartImageRequest request = (ChartImageRequest) chartImageHandler.pendingRequests.peek();
            return request.imageType;
	}

	/**
	 * Same head-of-queue request as getImageType; both must be read before setPicture removes it.
	 */
	@Override
	public final int getImageIndex() {
            ChartImageHandler chartImageHandler = (ChartImageHandler)handlerAt(3);
            ChartImageRequest request = (ChartImageRequest) chartImageHandler.pendingRequests.peek();
            return request.imageIndex;
	}

	/**
	 * Adds a chart picture to the document model.
	 */
	@Override
	public final void setPicture(TFPicture pict) {
            // Chart pictures go into the picture table of the drawing manager, which is cast to
            // PictureContainer here.
            PictureContainer chartImages = (PictureContainer)documentModel.drawingManager.getPictureTable();
            ChartImageHandler chartImageHandler = (ChartImageHandler)handlerAt(3);
            ChartImageRequest request = (ChartImageRequest) chartImageHandler.pendingRequests.peek();
            // The picture is stored at the slot named by the request at the head of the queue, so
            // each picture must arrive in the order its request was queued.
            chartImages.addPicture(pict, request.index);
            // Removing the head only after the add moves getImageType, getImageIndex and the next
            // setPicture on to the next request.
            chartImageHandler.pendingRequests.poll();
	}

	/**
	 * Parses an integer; on failure the reader is flagged and 0 is returned.
	 */
	public final int parseNumber(String value, int hint) {
		// For example "12" gives 12 and "abc" gives 0; a null value also fails and gives 0.
		int parsed;
		try {
			parsed = Integer.parseInt(value);
		} catch (Exception e) {
			// The flag is left set for the rest of the import, so if read() fails later it reports
			// ImportException(5) instead of 2.
			reader.parseError = true;
			parsed = 0;
		}
		return parsed;
	}

	/**
	 * Passes each model node straight to the reader, which decides what to do with it.
	 */
	public final void addDocumentItem(ModelNode node) {
            reader.notifyElement(node);
	}

	/**
	 * Parses one part with this handler as the SAX content handler; nested calls from handlers are
	 * allowed because the URI and element stacks are shared and restored.
	 */
	public final void parseDocument(InputStream inStream, final URI docPartName, String encoding) {
            // Recorded so a failed parse can drop the elements it left open without touching those
            // of an enclosing part parse.
            int elementDepth = elementStack.size();
            try {

                // The pull parser is driven through a SAX Driver, so the part is read as SAX
                // events by this class.
                XmlPullParser xpp = (TFPullParser) PullParserFactory.createPullParser(false, true);
                // Pushed before parsing so handlers calling getCurrentRelationships or
                // parseRelatedPart resolve ids against this part.
                uriStack.push(docPartName);

                InputStreamReader r = null;
                try {
                    // The driver receives this handler, so every event of the part passes through
                    // startElement, endElement and characters.
                    Driver driver = new PrefixStrippingDriver(xpp);
                    driver.setContentHandler(this);

                    r = new InputStreamReader(inStream, encoding);
                    driver.parse(new InputSource(r));
                } finally {
                    // Popped in finally so an exception in the parse does not leave the part's URI
                    // on the stack for later parts.
                    if (!uriStack.isEmpty()) {
                        uriStack.pop();
                    }
                    // The reader is null when the failure happened before it was made, so only an
                    // opened reader is closed.
                    if (r != null) {
                        r.close();
                    }
                }
            } catch (Exception e) {
                // Cuts the stack back to its depth on entry; for example a part entered at depth 3
                // that fails at depth 7 leaves depth 3 again. The failure is then rethrown
                // unchecked.
                elementStack.setSize(elementDepth);
                throw new RuntimeException(e);
            }
	}

    /**
     * Parses a part named by a relationship id of the part being parsed, or adds a shape through
     * the import context when the relationship targets another part name.
     */
    final void parseRelatedPart(String partRelId, URI partName, ContentType acceptedContentTypes ) {
        // Taken from the innermost part being parsed, so this must run inside a parseDocument
        // call.
        PartRelationships parentRels = getCurrentRelationships();
        Relationship rel = parentRels.getRelationship(partRelId);
        // An unknown relationship id is ignored without logging.
        if(rel == null) return;
        try {

            // Only when the relationship points to the expected part name is the part opened and
            // parsed; any other target goes to the shape branch below.
            if (rel.partName.equals(partName)) {
                InputStream stream = openXmlPackage.openRelatedStream(parentRels, partRelId, partName, acceptedContentTypes);
                URI partRel = rel.resolveTarget(parentRels);
                TFLog.info(TFLog.Category.WRITE, " start parse :: partName is " + partRel);
                
                // Detect a UTF-16 byte order mark; otherwise UTF-8 is assumed.
                // The two bytes read are pushed back in front of the stream.
                byte first2Bytes[] = new byte[2];
                // The bytes are masked and stored as signed values: 0xFE is -2 and 0xFF is -1. A
                // stream that is already at its end yields -1 twice here, which is no byte order
                // mark, so UTF-8 is kept.
                first2Bytes[0] = (byte)(stream.read() & 0xFF);
                first2Bytes[1] = (byte)(stream.read() & 0xFF);

                String enc = "UTF-8";
                // FE FF is the big-endian UTF-16 byte order mark and FF FE the little-endian one;
                // both choose "UTF-16" and the reader decides the byte order from the mark.
                if (first2Bytes[0] == -2 && first2Bytes[1] == -1) {
                    enc = "UTF-16";
                } else if (first2Bytes[0] == -1 && first2Bytes[1] == -2) {
                    enc = "UTF-16";
                }
                // The nested parse pushes partRel onto uriStack, so references inside this part
                // resolve against its own relationships.
                parseDocument(new PushbackStream(first2Bytes, stream), partRel, enc);
                
            } else {
                // Slot 10 holds the DocxImportContext that read() creates.
                DocxImportContext context = (DocxImportContext) handlerAt(10);
                AutoShape autoshape = context.drawingContext.createShape();
                // The shape is started and ended at once at the context's current z-order, so it
                // is added with no content of its own.
                context.startShape(autoshape, context.zOrder);
                context.endShape(autoshape);
            }
        }catch (Exception e) {
            // Failures are logged as warnings and not rethrown, so the enclosing part keeps
            // parsing.
            TFLog.warning(TFLog.Category.WRITE, e.getMessage(), e);
        }
    }

    /**
     * Reads every w:sectPr of the main document and stores the section
     * properties on the main story.
     */
    final private void parseSectionProperties(
    		DocxImportContext context, 
    		InputStream inStream, 
    		String encoding,
    		TextDocument document)
    throws IOException, XmlPullParserException, SAXException
    {
      // Reads the main document with a separate pull parser and collects only section properties;
      // this pass runs before the body parse, and each sectPr found becomes one sect element
      // appended in document order.
      if(createSectPrTimer != null) createSectPrTimer.start();
      
      // Reads from its own stream, so it does not disturb the SAX parses that go through
      // parseDocument.
      TFPullParser parser = (TFPullParser) PullParserFactory.createPullParser(true, true);
      parser.setInput(inStream, encoding);
      // Leaves the parser on the start tag of the first sectPr, which the loop below reads as its
      // first event.
      parser.skipTo("w:sectPr");
      
      
      int type;
      ParagraphProperties2 sectPr = null;
      String lname = null;

      // Section, footnote and endnote option properties are all interned in this pool, and the ids
      // it returns are what sectPr and the section element store.
      PropertyPool propertyPool = document.propertyStore;
      
      Story mainStory = document.getStory(document.mainStoryId);

      // skipTo stops on the first w:sectPr's start tag, which the loop reads first
      type = parser.getEventType();
      // Walks the rest of the document; after a sectPr is handled the outer loop resumes at the
      // next event and looks for the next one.
      while(type != XmlPullParser.END_DOCUMENT){
        // Depth of the current event; for a sectPr start tag it is the depth its children are
        // compared against.
        int level = parser.getDepth();
        switch(type) {
          case XmlPullParser.START_TAG:
            String name = parser.getName();
            // Elements without a prefix are skipped; lname keeps its earlier value, but the break
            // leaves the switch before it is used.
            if(parser.hasPrefix()) lname = name;
            else break;
            // getName returns the local name here, so the prefixed sectPr is matched as "sectPr".
            if("sectPr".equals(lname)) {
              // A fresh ParagraphProperties2 per section, so values do not carry from one section
              // to the next.
              sectPr = new ParagraphProperties2();
          sp:
              while (true) {
                  // Drops text events between children; nextEventType has already removed
                  // ignorable whitespace.
                  while (nextEventType(parser) == XmlPullParser.TEXT) {
                  }
                  // Child start tags sit one level deeper than sectPr; the sectPr end tag has the
                  // same depth as its start. For example a sectPr at depth 3 has children at 4,
                  // and reaching depth 3 ends the section.
                  if (level >= parser.getDepth())
                      break sp;
                  //------------------------------------
                  lname = parser.getName();
                  //------------------------------------
                  if ("headerReference".equals(lname)) {
                      // The r:id attribute names the relationship of the header part, which
                      // addHeaderFooterReference resolves through the document part.
                      String id = parser.getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
                      String type1 = parser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type");

                      // ST_HdrFtr.parse turns the type attribute into the style code used by
                      // addHeaderFooterReference.
                      ST_HdrFtr h = null;
                      h = ST_HdrFtr.parse(type1);

                      int style = h.getValue();
                      // Parses the header part right away in a nested SAX parse, while this pull
                      // parser stays paused on the reference element.
                      addHeaderFooterReference(context, sectPr, "headerReference", style, id);
                      // Moves to the end tag of the reference element, so the next read returns
                      // the following sibling or the sectPr end tag.
                      skipElement(parser);
                  } else
                   if ("footerReference".equals(lname)) {
                      String id = parser.getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
                      String type2 = parser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type");

                      ST_HdrFtr f = null;
                      f = ST_HdrFtr.parse(type2);

                      int style = f.getValue();
                      addHeaderFooterReference(context, sectPr, "footerReference", style, id);
                      skipElement(parser);
                  } else
                  if ("footnotePr".equals(lname)) {
                      // The footnote options are collected into one OptionProperties, with each
                      // value in its own int slot.
                      OptionProperties option = new OptionProperties();
                 fs:
                      while (true)
                       {
                          // Reads the next child of footnotePr, skipping text between children.
                          while (nextEventType(parser) == XmlPullParser.TEXT) {
                          }
                          lname = parser.getName();

                          // Stops at the first event whose name is not one of the four option
                          // elements, normally the footnotePr end tag itself.
                          if ("pos".equals(lname)) {
                              String valStr = parser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
                              ST_FtnPos val = ST_FtnPos.parse(valStr);
                              int pos = val.getValue();
                              option.setIntSlot0(pos);
                              skipElement(parser);
                          } else
                          if ("numFmt".equals(lname)) {
                              String valStr = parser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
                              ST_NumberFormat val = ST_NumberFormat.parse(valStr);
                              int fmt = val.getValue();
                              option.setIntSlot3(fmt);
                              skipElement(parser);
                          } else
                          if ("numStart".equals(lname)) {
                              String valStr = parser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
                              int start = DecimalNumberParser.parse(valStr);
                              option.setIntSlot1(start);
                              skipElement(parser);
                          } else
                          if ("numRestart".equals(lname)) {
                              String valStr = parser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
                              ST_RestartNumber val = ST_RestartNumber.parse(valStr);
                              int rule = val.getValue();
                              option.setIntSlot2(rule);
                              skipElement(parser);
                          } else
                          break fs;
                        }

                      // The pooled id of the footnote options is stored in the setKeepNext slot of
                      // sectPr.
                      int footnotePr = propertyPool.addBaseProperties(option);
                      sectPr.setKeepNext(footnotePr);
                      // The parser is already on the footnotePr end tag here, so skipElement
                      // returns at once.
                      skipElement(parser);
                    }
                    else
                    if ("endnotePr".equals(lname)) {
                        // Same shape as the footnote loop, with ST_EdnPos for the position; the
                        // pooled id goes into the setPageBreakBefore slot.
                        OptionProperties endnotePr = new OptionProperties();
              en:
                        while (true) {
                            while (nextEventType(parser) == XmlPullParser.TEXT) {
                            }
                            lname = parser.getName();

                            if ("pos".equals(lname)) {
                                String valStr = parser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
                                ST_EdnPos val = ST_EdnPos.parse(valStr);
                                int pos = val.getValue();
                                endnotePr.setIntSlot0(pos);
                                skipElement(parser);
                            } else
                            if ("numFmt".equals(lname)) {
                                String valStr = parser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
                                ST_NumberFormat val = ST_NumberFormat.parse(valStr);
                                int fmt = val.getValue();
                                endnotePr.setIntSlot3(fmt);
                                skipElement(parser);
                            } else
                            if ("numStart".equals(lname)) {
                                String valStr = parser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
                                int start = DecimalNumberParser.parse(valStr);
                                endnotePr.setIntSlot1(start);
                                skipElement(parser);
                            } else
                            if ("numRestart".equals(lname)) {
                                String valStr = parser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
                                ST_RestartNumber val = ST_RestartNumber.parse(valStr);
                                int rule = val.getValue();
                                endnotePr.setIntSlot2(rule);

                                skipElement(parser);
                            } else
                            break en;
                        }

                        // The endnote loop also stops on the endnotePr end tag, so the skipElement
                        // below returns at once.
                        int endnotePr1 =  propertyPool.addBaseProperties(endnotePr);
                        sectPr.setPageBreakBefore(endnotePr1);
                        skipElement(parser);
                    }
                      else
                    if ("type".equals(lname)) {
                        // The section break kind from ST_SectionMark is stored in the setTabStop
                        // slot.
                        String valStr = parser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
                        ST_SectionMark type3 =ST_SectionMark.parse(valStr);
                        int pageNumber = type3.getValue();
                        sectPr.setTabStop(pageNumber);
                        skipElement(parser);
                    } else
                    if ("pgSz".equals(lname)) {
                        // Each pgSz attribute is optional; a missing one leaves its slot in sectPr
                        // untouched.
                        String valueW = parser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "w");
                        if (valueW != null) {
                            // Width goes to the setOutline slot, height to setAlignment and
                            // orientation to setWidowControl.
                            int pageWidth = Integer.valueOf(TwipsMeasureParser.parse(valueW)).intValue();
                            sectPr.setOutline(pageWidth);
                        }

                        String valueH = parser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "h");
                        if (valueH != null) {
                            int pageHeight = TwipsMeasureParser.parse(valueH);
                            sectPr.setAlignment(pageHeight);
                        }

                        String valueO = parser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "orient");
                        if (valueO != null) {
                            ST_PageOrientation orientation1 =  ST_PageOrientation.parse(valueO);
                            sectPr.setWidowControl(orientation1.getValue());
                        }
                        skipElement(parser);
                    }
                      else
                      if ("pgMar".equals(lname)) {
                          // Margins use the signed twips parser, so negative top and bottom values
                          // are accepted; each present attribute fills its own slot and absent
                          // ones are left unset.
                          String value = parser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "top");
                          if (value != null) {
                              int marginTop = SignedTwipsMeasureParser.parse(value);
                              sectPr.setShading(marginTop);
                          }

                          value = parser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "left");
                          if (value != null) {
                              int marginLeft = SignedTwipsMeasureParser.parse(value);
                              sectPr.setBorderWidth(marginLeft);
                          }

                          value = parser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "bottom");
                          if (value != null) {
                              int marginBottom = SignedTwipsMeasureParser.parse(value);
                              sectPr.setSpacing(marginBottom);
                          }

                          value = parser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "right");
                          if (value != null) {
                              int marginRight = SignedTwipsMeasureParser.parse(value);
                              sectPr.setNumbering(marginRight);
                          }

                          value = parser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "header");
                          if (value != null) {
                              int headerMargin = SignedTwipsMeasureParser.parse(value);
                              sectPr.setFrameWidth(headerMargin);
                          }

                          value = parser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "footer");
                          if (value != null) {
                              int footerMargin = SignedTwipsMeasureParser.parse(value);
                              sectPr.setColumns(footerMargin);
                          }

                          value = parser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "gutter");
                          if (value != null) {
                              int gutter = SignedTwipsMeasureParser.parse(value);
                              sectPr.setVerticalAlign(gutter);
                          }
                          skipElement(parser);
                        } else
                      if ("paperSrc".equals(lname)) {
                          // Paper source trays for the first page and the other pages are plain
                          // decimal numbers, stored in the setGutter and setTabWidth slots.
                          String valueFirst = parser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "first");

                          if (valueFirst != null) {
                              int paperSrcFirst = DecimalNumberParser.parse(valueFirst);
                              sectPr.setGutter(paperSrcFirst);
                          }

                          String valueOther = parser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "other");
                          if (valueOther != null) {
                              int paperSrcOther = DecimalNumberParser.parse(valueOther);
                              sectPr.setTabWidth(paperSrcOther);
                          }
                          skipElement(parser);
                      }
                      else
                      if ("pgNumType".equals(lname)) {
                          // Page number format, start, chapter style and chapter separator are
                          // each optional and stored in separate slots of sectPr.
                          String valueFmt = parser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "fmt");
                          if (valueFmt != null) {
                              ST_NumberFormat pgNumTypeFmt = ST_NumberFormat.parse(valueFmt);
                              int numberFormat = pgNumTypeFmt.getValue();
                              sectPr.setOrientation(numberFormat);
                          }


                          String valueStart = parser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "start");
                          if (valueStart != null) {
                              int pgNumTypeStart = DecimalNumberParser.parse(valueStart);
                              sectPr.setHeightRule(pgNumTypeStart);
                          }

                          String valueChapStyle = parser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "chapStyle");
                          if (valueChapStyle != null) {
                              int chapter = DecimalNumberParser.parse(valueChapStyle);
                              sectPr.setTracking(chapter);
                          }

                          String valueChapSep = parser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "chapSep");
                          if (valueChapSep != null) {

                              // The separator goes through ST_ChapterSep.fromString and is stored
                              // in the setGap slot as that type's value.
                              int chapterAndPageSeparator = ST_ChapterSep.fromString(valueChapSep).getValue();
                              sectPr.setGap(chapterAndPageSeparator);
                          }


                          skipElement(parser);
                        } else
                      if ("cols".equals(lname)) {
                          // Column settings go into a TableColumns that also collects one
                          // ColumnInfo per col child.
                          TableColumns cols = new TableColumns();

                          String value = parser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "equalWidth");
                          if (value != null) {
                              boolean equalWidth = ST_OnOff.parse(value).isOn();
                              cols.setEqualWidth(equalWidth);
                          }

                          value = parser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "sep");
                          if (value != null) {
                              boolean sep = ST_OnOff.parse(value).isOn();
                              cols.setSeparator(sep);
                          }

                          value = parser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "space");
                          if (value != null) {
                              int space = TwipsMeasureParser.parse(value);
                              cols.setSpace(space);
                          }

                          value = parser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "num");
                          if (value != null) {
                              int num = DecimalNumberParser.parse(value);
                              cols.setNum(num);
                          }

      // Reads col children one after another; the first event not named "col", normally the cols
      // end tag, ends the loop.
      col:
                          while (true) {
                              // A self-closing cols gives its end tag here at once, which ends the
                              // loop with no columns added.
                              nextEventType(parser);
                              // Text between col elements is not skipped, so the loop relies on
                              // col children following each other directly.
                              if (!"col".equals(parser.getName()))
                                  break col;
                              ColumnInfo column = new ColumnInfo();

                              value = parser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "w");

                              if (value != null) {
                                  int width = DecimalNumberParser.parse(value);
                                  column.width = width;
                              }

                              value = parser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "space");
                              if (value != null) {
                                  int widthSpace = DecimalNumberParser.parse(value);
                                  column.space = widthSpace;
                              }


                              cols.addColumn(column);
                              skipElement(parser);
                          }
                          // The whole column set is stored in the setBorder slot of sectPr.
                          sectPr.setBorder(cols);
                          // The parser is on the cols end tag after the loop, so skipElement
                          // returns at once.
                          skipElement(parser);
                      }
                        else
                      if ("vAlign".equals(lname)) {
                          // The vertical alignment code from ST_VerticalJc goes into the setSpread
                          // slot.
                          String valStr =parser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
                          ST_VerticalJc pageAlign = ST_VerticalJc.parseVerticalJc(valStr);
                          int spread = pageAlign.getCode();
                          sectPr.setSpread(spread);
                          skipElement(parser);
                      }
                        else
                      if ("noEndnote".equals(lname)) {
                          // The on/off value of noEndnote is read through ST_OnOff and stored with
                          // setWidowFlag.
                          String valStr =parser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
                          ST_OnOff endnote = ST_OnOff.parse(valStr);
                          boolean endnoteValue = endnote.isOn();
                          sectPr.setWidowFlag(endnoteValue);
                          skipElement(parser);
                      }
                      else
                      if ("titlePg".equals(lname)) {
                          String valStr =parser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
                          ST_OnOff isTitlePg = ST_OnOff.parse(valStr);
                          boolean titlePg = isTitlePg.isOn();
                          sectPr.setKeepLines(titlePg);
                          skipElement(parser);
                      }
                      else
                      if ("textDirection".equals(lname)) {
                          // Only a present text direction is parsed; its code goes into the
                          // setWeight slot.
                          String valStr =parser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
                          // A missing val leaves the setWeight slot unset.
                          if(valStr != null){
                        	  ST_TextDirection pageTurn = ST_TextDirection.parseTextDirection(valStr);
                              int turn = pageTurn.getCode();
                              sectPr.setWeight(turn);
                          }
                          skipElement(parser);
                      }
                      else
                      if ("bidi".equals(lname)) {
                          String valStr =parser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
                          ST_OnOff bidi = ST_OnOff.parse(valStr);
                          boolean bidiValue = bidi.isOn();
                          sectPr.setPageBreak(bidiValue);
                          skipElement(parser);
                      }
                      else
                      if ("rtlGutter".equals(lname)) {
                          String valStr =parser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
                          ST_OnOff rtl = ST_OnOff.parse(valStr);
                          boolean rtlGutter = rtl.isOn();
                          sectPr.setSuppress(rtlGutter);
                          skipElement(parser);
                      }
                      else
                      if ("docGrid".equals(lname)) {
                          // Grid type, line pitch and character space are each optional; they go
                          // into the setLevel, setWidth and setBaseSize slots.
                          String type1 = parser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type");
                          if(type1 != null){
                              ST_DocGrid docGrid = ST_DocGrid.fromString(type1);
                              int docGridModel = docGrid.getValue();
                              sectPr.setLevel(docGridModel);
                          }

                          String linePitch = parser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "linePitch");
                          if(linePitch != null){
                              int gridPitch = DecimalNumberParser.parse(linePitch);
                              sectPr.setWidth(gridPitch);
                          }

                          String charSpace = parser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "charSpace");
                          if(charSpace != null){
                              int gridSpace = DecimalNumberParser.parse(charSpace);
                              sectPr.setBaseSize(gridSpace);
                          }

                          skipElement(parser);
                      } else{
                    	  skipElement(parser);
                      }
                }
          
          // Each sectPr becomes a sect element appended to the root of the main story in document
          // order; the first sectPr found gives the first sect element.
          CompositeElement section = mainStory.createElement(WordElementTag.sect, mainStory.getRoot());
          mainStory.getRoot().appendChild(section);
          // The section element records the pool id of its properties, not the properties object.
          section.index = propertyPool.addParagraphProperties2(sectPr);
        }
      }
        // Advances past the sectPr end tag, or any other event, and continues the search until
        // END_DOCUMENT.
        type = nextEventType(parser);
      }
      // Not reached when an exception leaves the method, so the timer then stays started.
      if(createSectPrTimer != null) createSectPrTimer.stop();
    }
    
    /**
     * Moves the parser from a start tag to its matching end tag, or to the end of the document for
     * a part cut short.
     */
    final private void skipElement(XmlPullParser parser)
            throws IOException, XmlPullParserException {
        // Depth of the start tag; its matching end tag reports the same depth, while nested
        // elements report greater depths.
        int level = parser.getDepth();
        while (true) {
            int eventType = parser.getEventType();
            // When called on an end tag the check matches at once, which is why the option loops
            // can call skipElement after stopping on their own end tag.
            if (eventType == XmlPullParser.END_TAG && parser.getDepth() == level) {
                break;
            }
            int next = nextEventType(parser);
            // Stops at END_DOCUMENT so a truncated part cannot loop forever.
            if (next == XmlPullParser.END_DOCUMENT) {
                break;
            }
        }
    }

    /**
     * Copies the core, extended and custom package properties into the document model.
     */
    private final void applyDocumentProperties() {
        // Fields of the core properties that are null leave the matching document property as it
        // was.
        DocumentProperties docProps = documentModel.propertyStore.documentProperties;
        // The trailing Z is matched as a literal, and the time is read as UTC. Values with
        // fractional seconds or a numeric offset fail to parse, and the field is left unset.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'kk':'mm':'ss'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The core, extended and custom properties are each applied only when the package supplied
        // them.
        if (coreProperties != null) {
            String title = coreProperties.title;
            if (title != null) {
                docProps.setTitle(title);
            }
            String subject = coreProperties.subject;
            if (subject != null) {
                docProps.setSubject(subject);
            }
            String creator = coreProperties.creator;
            if (creator != null) {
                docProps.setAuthor(creator);
            }
            String keywords = coreProperties.keywords;
            if (keywords != null) {
                docProps.setKeywords(keywords);
            }
            String description = coreProperties.description;
            if (description != null) {
                docProps.setDescription(description);
            }
            String lastModifiedBy = coreProperties.lastModifiedBy;
            if (lastModifiedBy != null) {
                docProps.setLastAuthor(lastModifiedBy);
            }
            // The revision must be a whole number; for example "7" gives 7, while "7a" or "" gives
            // 1.
            String revision = coreProperties.revision;
            if (revision != null) {
                try {
                    docProps.setRevision(Integer.parseInt(revision));
                } catch (NumberFormatException e) {
                    docProps.setRevision(1);
                }
            }
            String created = coreProperties.created;
            if (created != null) {
                try {
                    docProps.setCreated(format.parse(created));
                } catch (ParseException e) {
                    // unparsable dates are ignored
                }
            }
            String modified = coreProperties.modified;
            if (modified != null) {
                try {
                    docProps.setLastSaved(format.parse(modified));
                } catch (ParseException e) {
                    // unparsable dates are ignored
                }
            }
            String lastPrinted = coreProperties.lastPrinted;
            if (lastPrinted != null) {
                try {
                    docProps.setLastPrinted(format.parse(lastPrinted));
                } catch (ParseException e) {
                    // unparsable dates are ignored
                }
            }
            String category = coreProperties.category;
            if (category != null) {
                docProps.setCategory(category);
            }
        }
        // The numeric counts are copied whenever the extended properties exist, while company and
        // manager are copied only when non-null.
        if (extendedProperties != null) {
            docProps.setTotalTime(extendedProperties.totalTime);
            docProps.setPages(extendedProperties.pages);
            docProps.setWords(extendedProperties.words);
            docProps.setCharacters(extendedProperties.characters);
            docProps.setLines(extendedProperties.lines);
            docProps.setParagraphs(extendedProperties.paragraphs);
            docProps.setCharactersWithSpaces(extendedProperties.charactersWithSpaces);
            if (extendedProperties.company != null) {
                docProps.setCompany(extendedProperties.company);
            }
            if (extendedProperties.manager != null) {
                docProps.setManager(extendedProperties.manager);
            }
        }
        // Custom properties are matched by their type string; only "boolean", "datetime", "number"
        // and "string" are recognised and the rest are passed over.
        if (customProperties != null && customProperties.properties != null && customProperties.properties.size() > 0) {
            for (CustomProperty property : (ArrayList<CustomProperty>) customProperties.properties) {
                if (property.type != null) {
                    // Boolean.parseBoolean gives true only for "true" in any case, so "1" or "yes"
                    // gives false.
                    if (property.type.equals("boolean")) {
                        new BooleanProperty(property.name, Boolean.parseBoolean(property.value));
                    } else if (property.type.equals("datetime")) {
                        try {
                            Date date = format.parse(property.value);
                            new DateProperty(property.name, date);
                        } catch (ParseException e) {
                            // unparsable dates are ignored
                        }
                    } else if (property.type.equals("number")) {
                        try {
                            new FloatProperty(property.name, Double.parseDouble(property.value));
                        } catch (NumberFormatException e) {
                            // unparsable numbers are ignored
                        }
                    } else if (property.type.equals("string")) {
                        new StringProperty(property.name, property.value);
                    }
                }
            }
        }
    }

    /**
     * Registers the hyperlink relationships of a part.
     */
    private static void loadHyperlinks(PartRelationships links) {
        // Only hyperlink relationships are read; other relationship types of the part are left
        // alone.
        Relationship[] list = links.getRelationshipsOfType(DocxConstants.REL_HYPERLINK);
        // A part with no hyperlinks returns before the clear below, so the registry keeps the
        // links of the part loaded before it.
        if( list == null || list.length <= 0) return;
        HyperlinkRegistry registry = HyperlinkRegistry.getInstance();
        // The registry is a single shared instance and is cleared on each load, so only the links
        // of the last part loaded with hyperlinks remain.
        registry.links.clear();

        for(int i=0; i<list.length; ++i) {

            Relationship relation = list[i];

            // The relationship id is the key under which hyperlink elements of the part look up
            // their target.
            String key = relation.id;
            String hyperlink = relation.target.toString();
            String targetMode = relation.targetMode.toString();

            // "internal" in any case gives TYPE_TEXT, "external" gives TYPE_FIELD, and any other
            // mode stays TYPE_NONE.
            int type = NamedValue.TYPE_NONE;
            if(targetMode != null) {
                if (!targetMode.toLowerCase().equals("internal")) {
                    if (targetMode.toLowerCase().equals("external")) {
                        type = NamedValue.TYPE_FIELD;
                    }
                } else {
                    type = NamedValue.TYPE_TEXT;
                }
            } else {
                type = NamedValue.TYPE_TEXT;
            }

            // A relationship id that appears twice keeps the entry of the later relationship.
            NamedValue val = new NamedValue(key, hyperlink, type);
            registry.links.put(key, val);

        }
    }

	public final DrawingModel getDrawingModel(){
		return documentModel.drawingManager;
	}

	public final TextDocument getDocument() {
		return documentModel;
	}

	final DocumentSession getIoFactory() {
		return ioFactory;
	}

	/**
	 * @return the name of the parent of the current element, or null at the top level
	 */
	public final String getParentElementName() {
		// The top entry is the current element, so the parent is the second from the top; for
		// example with document, body, p open it returns "body", and inside text it returns the
		// element holding the text.
		return elementStack.size() < 2 ? null : (String) elementStack.get(elementStack.size() - 2);
	}

	final CachedZipFile getPackageStorage() {
		return packageStorage;
	}

	public final DocxReader getReader() {
		return reader;
	}

    /**
     * Reads the whole package: registers the namespace handlers, then parses
     * the related parts, the section properties and the main document.
     */
    public final void read() throws ImportException {
        // Imports the whole package in a fixed order: parts that set up styles and definitions
        // come first, then the section pass, then the body and comments, and finally shape
        // resolution.
        if (readTimer != null) readTimer.start();
        try {
            // Every slot that read() fills is set before the first parseDocument, since all SAX
            // callbacks look handlers up in this table.
            elementHandlers = new XmlElementHandler[15];
            DocxImportContext context = new DocxImportContext(this);
            // The import context sits in slot 10, where parseRelatedPart and the read steps below
            // fetch it again.
            elementHandlers[10] = context;
            VmlShapeHandler drawingHandler = new VmlShapeHandler(context, elementStack);
            elementHandlers[13] = drawingHandler;
            ShapeTagStack drawingChildHandler = new ShapeTagStack(drawingHandler, elementStack);
            elementHandlers[12] = drawingChildHandler;
            DrawingMLInlineHandler extensionHandler = new DrawingMLInlineHandler(context);
            elementHandlers[8] = extensionHandler;
            // One DefaultElementHandler serves slots 0, 1, 2, 4, 5, 6, 7 and 14, so those
            // namespaces share its state.
            DefaultElementHandler sharedHandler = new DefaultElementHandler(context);
            elementHandlers[6] = sharedHandler;
            elementHandlers[7] = sharedHandler;
            elementHandlers[1] = sharedHandler;
            elementHandlers[2] = sharedHandler;
            elementHandlers[4] = sharedHandler;
            elementHandlers[0] = sharedHandler;
            elementHandlers[5] = sharedHandler;
            elementHandlers[14] = sharedHandler;
            // The VML dispatcher collects the path and shape lists that resolveShapes uses after
            // all parts are parsed.
            VmlElementDispatcher vmlDispatcher = new VmlElementDispatcher(drawingHandler, elementStack);
            elementHandlers[11] = vmlDispatcher;
            // The chart image handler in slot 3 owns the pending request queue that the
            // ChartPictureHolder methods read.
            XmlElementHandler chartImageHandler = new ChartImageHandler(packageStorage, this, ioFactory);
            elementHandlers[3] = chartImageHandler;
            // Must exist before the first parseDocument, since getCurrentRelationships resolves
            // through it.
            openXmlPackage = new OpenXmlPackage(packageStorage);
            rootRelationships = openXmlPackage.getRelsFor("/");
            // The package is refused unless the root relationships exist and name exactly one
            // office document.
            if (rootRelationships == null) {
                throw new ImportException(2);
            }
            // Zero or two or more office-document relationships both fail the import.
            Relationship[] documentRelationships = rootRelationships.getRelationshipsOfType(DocxConstants.REL_OFFICE_DOCUMENT);
            if (documentRelationships == null || documentRelationships.length != 1) {
                throw new ImportException(2);
            }
            documentPart = openXmlPackage.getRelsFor(documentRelationships[0].resolveTarget(rootRelationships).toString());
            if (documentPart == null) {
                throw new ImportException(2);
            }
            Relationship[] auxiliaryRelationships = documentPart.getRelationshipsOfType(DocxConstants.REL_AUXILIARY);
            // An auxiliary relationship is optional, but when present there must be exactly one.
            if (auxiliaryRelationships != null && auxiliaryRelationships.length != 1) {
                throw new ImportException(2);
            }
            if (auxiliaryRelationships != null) {
                auxiliaryPart = openXmlPackage.getRelsFor(auxiliaryRelationships[0].resolveTarget(documentPart).toString());
            }
            // The auxiliary part is parsed first, before the theme and styles.
            InputStream[] auxiliaryStreams = openXmlPackage.openAllRelatedStreams(documentPart, DocxConstants.REL_AUXILIARY, DocxConstants.CT_AUXILIARY);
            if (auxiliaryStreams != null) {
                if (auxiliaryStreams.length != 1) {
                    throw new ImportException(2);
                }
                InputStream stream = auxiliaryStreams[0];
                // Each part is parsed with the encoding GzipDetector returns for its stream.
                String encoding = GzipDetector.detectEncoding(stream);
                parseDocument(stream, documentPart.getRelationshipsOfType(DocxConstants.REL_AUXILIARY)[0].resolveTarget(documentPart), encoding);
            }
            // The theme parse stores the office style sheet on this context, where it is read
            // again after the theme step.
            DocxImportContext mainContext = (DocxImportContext) handlerAt(10);
            InputStream[] themeStreams = openXmlPackage.openAllRelatedStreams(documentPart, DocxConstants.REL_THEME, DocxConstants.CT_THEME);
            // A theme relationship, when present, must name exactly one part.
            if (themeStreams != null) {
                if (themeStreams.length != 1) {
                    throw new ImportException(2);
                }
                InputStream stream = themeStreams[0];
                String encoding = GzipDetector.detectEncoding(stream);
                parseDocument(stream, documentPart.getRelationshipsOfType(DocxConstants.REL_THEME)[0].resolveTarget(documentPart), encoding);
            } else {
                // No theme relationship: fall back to the default theme part location.
                InputStream stream = packageStorage.openStream("word/theme/theme1.xml");
                if (stream != null) {
                    String encoding = GzipDetector.detectEncoding(stream);
                    parseDocument(stream, new URI("theme/theme1.xml"), encoding);
                    // The default sheet is built only when the fallback theme file exists but its
                    // parse left no style sheet; with no theme at all the context's sheet is used
                    // as it is.
                    if (mainContext.officeStyleSheet == null) {
                        DrawingMLCTOfficeStyleSheet sheet = new DrawingMLCTOfficeStyleSheet();
                        DrawingMLCTBaseStyles styles = new DrawingMLCTBaseStyles();
                        DrawingMLCTFontScheme scheme = new DrawingMLCTFontScheme();
                        scheme.majorFont = DefaultThemeFactory.createDefaultFontCollection();
                        scheme.minorFont = DefaultThemeFactory.createDefaultFontCollection();
                        scheme.name = "Office";
                        styles.fontScheme = scheme;
                        styles.fmtScheme = DefaultThemeFactory.createDefaultFormatScheme();
                        sheet.themeElements = styles;
                        sheet.objectDefaults = new DrawingMLCTObjectStyleDefaults();
                        mainContext.officeStyleSheet = sheet;
                    }
                }
            }
            // Copied only after the theme step, so it reflects the parsed or default sheet.
            officeStyleSheet = mainContext.officeStyleSheet;
            // Package properties are taken from OpenXmlPackage as loaded and applied before any
            // body content is parsed.
            coreProperties = openXmlPackage.coreProperties;
            customProperties = openXmlPackage.customProperties;
            extendedProperties = openXmlPackage.extendedProperties;
            // Fills the document properties from the three property fields just copied.
            applyDocumentProperties();
            // Styles, numbering, settings and the font table are each optional, each limited to
            // one part, and parsed in this order before the body.
            InputStream[] stylesStreams = openXmlPackage.openAllRelatedStreams(documentPart, DocxConstants.REL_STYLES, DocxConstants.CT_STYLES);
            if (stylesStreams != null) {
                if (stylesStreams.length != 1) {
                    throw new ImportException(2);
                }
                InputStream stream = stylesStreams[0];
                String encoding = GzipDetector.detectEncoding(stream);
                parseDocument(stream, OpenXmlPackage.relationshipsOf(documentPart, DocxConstants.REL_STYLES)[0].resolveTarget(documentPart), encoding);
            }
            InputStream[] numberingStreams = openXmlPackage.openAllRelatedStreams(documentPart, DocxConstants.REL_NUMBERING, DocxConstants.CT_NUMBERING);
            if (numberingStreams != null) {
                if (numberingStreams.length != 1) {
                    throw new ImportException(2);
                }
                InputStream stream = numberingStreams[0];
                String encoding = GzipDetector.detectEncoding(stream);
                parseDocument(stream, OpenXmlPackage.relationshipsOf(documentPart, DocxConstants.REL_NUMBERING)[0].resolveTarget(documentPart), encoding);
            }
            InputStream[] settingsStreams = openXmlPackage.openAllRelatedStreams(documentPart, DocxConstants.REL_SETTINGS, DocxConstants.CT_SETTINGS);
            if (settingsStreams != null) {
                if (settingsStreams.length != 1) {
                    throw new ImportException(2);
                }
                InputStream stream = settingsStreams[0];
                String encoding = GzipDetector.detectEncoding(stream);
                parseDocument(stream, OpenXmlPackage.relationshipsOf(documentPart, DocxConstants.REL_SETTINGS)[0].resolveTarget(documentPart), encoding);
            }
            InputStream[] fontTableStreams = openXmlPackage.openAllRelatedStreams(documentPart, DocxConstants.REL_FONT_TABLE, DocxConstants.CT_FONT_TABLE);
            if (fontTableStreams != null) {
                if (fontTableStreams.length != 1) {
                    throw new ImportException(2);
                }
                InputStream stream = fontTableStreams[0];
                String encoding = GzipDetector.detectEncoding(stream);
                parseDocument(stream, OpenXmlPackage.relationshipsOf(documentPart, DocxConstants.REL_FONT_TABLE)[0].resolveTarget(documentPart), encoding);
            }
            // The body story is created here, after the definition parts and before footnotes and
            // endnotes are parsed.
            this.documentModel.createStory(WordElementTag.body);
            InputStream[] footnotesStreams = openXmlPackage.openAllRelatedStreams(documentPart, DocxConstants.REL_FOOTNOTES, DocxConstants.CT_FOOTNOTES);
            if (footnotesStreams != null) {
                if (footnotesStreams.length != 1) {
                    throw new ImportException(2);
                }
                InputStream stream = footnotesStreams[0];
                String encoding = GzipDetector.detectEncoding(stream);
                URI partUri = OpenXmlPackage.relationshipsOf(documentPart, DocxConstants.REL_FOOTNOTES)[0].resolveTarget(documentPart);
                PartRelationships partRelationships = openXmlPackage.getRelsFor(partUri.toString());
                // The hyperlinks of the notes part are loaded just before it is parsed, so its
                // hyperlink ids find their targets in the registry.
                if (partRelationships != null) {
                    loadHyperlinks(partRelationships);
                }
                parseDocument(stream, partUri, encoding);
            }
            InputStream[] endnotesStreams = openXmlPackage.openAllRelatedStreams(documentPart, DocxConstants.REL_ENDNOTES, DocxConstants.CT_ENDNOTES);
            if (endnotesStreams != null) {
                if (endnotesStreams.length != 1) {
                    throw new ImportException(2);
                }
                InputStream stream = endnotesStreams[0];
                String encoding = GzipDetector.detectEncoding(stream);
                URI partUri = OpenXmlPackage.relationshipsOf(documentPart, DocxConstants.REL_ENDNOTES)[0].resolveTarget(documentPart);
                PartRelationships partRelationships = openXmlPackage.getRelsFor(partUri.toString());
                if (partRelationships != null) {
                    loadHyperlinks(partRelationships);
                }
                parseDocument(stream, partUri, encoding);
            }
            // The main document is opened here for the section pass; the body parse further below
            // opens it again because this stream is closed afterwards.
            InputStream[] documentStreams = openXmlPackage.openAllRelatedStreams(rootRelationships, DocxConstants.REL_OFFICE_DOCUMENT, null);
            if (documentStreams == null || documentStreams.length != 1) {
                throw new ImportException(2);
            }
            InputStream stream = documentStreams[0];
            String encoding = GzipDetector.detectEncoding(stream);
            TextDocument document = this.documentModel;
            BufferedInputStream bufferedStream;
            // Reuses the stream when it is already buffered, otherwise wraps it.
            if (stream instanceof BufferedInputStream) {
                bufferedStream = (BufferedInputStream) stream;
            } else {
                bufferedStream = new BufferedInputStream(stream);
            }
            // Failures of the section pass, including a SAXException from a header or footer part,
            // are printed and not rethrown, so the import goes on with the sections read so far.
            try {
                parseSectionProperties(mainContext, bufferedStream, encoding, document);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            } finally {
                // The stream is always closed after the section pass, which is why the body needs
                // a fresh stream.
                if (bufferedStream != null) {
                    try {
                        bufferedStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Tells the context that the section pass is over before the body parse starts.
            mainContext.endSectionPass();
            // The body's own hyperlinks replace those of the notes parts in the registry before
            // the body is parsed.
            URI documentUri = OpenXmlPackage.relationshipsOf(rootRelationships, DocxConstants.REL_OFFICE_DOCUMENT)[0].resolveTarget(rootRelationships);
            PartRelationships documentLinks = openXmlPackage.getRelsFor(documentUri.toString());
            if (documentLinks != null) {
                loadHyperlinks(documentLinks);
            }
            // A second stream of the same document part, since the first was closed after the
            // section pass.
            InputStream[] bodyStreams = openXmlPackage.openAllRelatedStreams(rootRelationships, DocxConstants.REL_OFFICE_DOCUMENT, null);
            String bodyEncoding = GzipDetector.detectEncoding(bodyStreams[0]);
            parseDocument(bodyStreams[0], documentUri, bodyEncoding);
            InputStream[] commentsStreams = openXmlPackage.openAllRelatedStreams(documentPart, DocxConstants.REL_COMMENTS, DocxConstants.CT_COMMENTS);
            if (commentsStreams != null) {
                if (commentsStreams.length != 1) {
                    throw new ImportException(2);
                }
                InputStream commentsStream = commentsStreams[0];
                String commentsEncoding = GzipDetector.detectEncoding(commentsStream);
                parseDocument(commentsStream, OpenXmlPackage.relationshipsOf(documentPart, DocxConstants.REL_COMMENTS)[0].resolveTarget(documentPart), commentsEncoding);
            }
            // Shapes are resolved only after the body and comments, so the dispatcher's path and
            // shape lists hold every VML item of the import.
            VmlElementDispatcher vml = (VmlElementDispatcher) handlerAt(11);
            mainContext.resolveShapes(vml.pathList, vml.shapeList);
            // finishImport is the last step of the import and runs only after shape resolution.
            mainContext.finishImport();
        } catch (Exception e) {
            // Every exception from the steps above ends up here and is reported as
            // ImportException.
            e.printStackTrace();
            // A number that failed in parseNumber during the import turns any failure into code 5;
            // otherwise code 2 is used.
            if (reader.hasParseError()) {
                throw new ImportException(5);
            }
            throw new ImportException(2);
        }
        // Skipped when the catch above throws, so the read timer then stays started.
        if (readTimer != null) readTimer.stop();
        // kXML ends a part that stops inside an element as if it were whole: a document part cut
        // short leaves its elements open, and the file could not be read (an I/O fault, not one
        // of the format, so the viewer says it could not be opened).
        if (!elementStack.isEmpty()) {
            // Thrown outside the try block, so it is not turned into an ImportException and
            // reaches the caller unchecked.
            throw new java.io.UncheckedIOException(new java.io.EOFException("document part cut short"));
        }
    }
	
    /**
     * Creates the header or footer story referenced by a section, links it to
     * the section properties and parses the referenced part.
     */
    final private void addHeaderFooterReference(
    		DocxImportContext ctx,
    		ParagraphProperties2 sectionProperties, 
            String elementName, 
            int style, 
            String referenceId) throws SAXException
    {
    	// Creates a header or footer story, links it to the section through a style slot, and
    	// parses its part while the story is on the context's story stack.
    	int storyId;
        // Any element name other than "headerReference" is treated as a footer.
        WordElementTag elementTag = "headerReference".equals(elementName) ? WordElementTag.hdr : WordElementTag.ftr;    	

    	storyId = documentModel.createStory(elementTag);    	
    	
        TextStory headerStory = (TextStory) documentModel.getStory(storyId);
        // The style code is stored on the story whatever it is, even when no slot below matches
        // it.
        headerStory.number = style;        

        // Codes 1, 2 and 4 each map to one slot of the section properties, with header and footer
        // stories kept in separate slots; for example a footer with code 2 is stored in
        // setSpaceAfter. Any other code links no slot.
        switch(style){
        case 1:
            if("headerReference".equals(elementName))
                sectionProperties.setLeftIndent(storyId);
            else
                sectionProperties.setSpaceBefore(storyId);
        break;
        case 2:
            if("headerReference".equals(elementName))
                sectionProperties.setRightIndent(storyId);
            else
                sectionProperties.setSpaceAfter(storyId);
            break;
        case 4:
            if("headerReference".equals(elementName))
                sectionProperties.setFirstIndent(storyId);
            else
                sectionProperties.setLineSpacing(storyId);
        break;
        default:
        break;
        }
        
        // Pushed before the part is parsed, so the header or footer content goes to this story
        // while the nested parse runs.
        ArrayStack headerAndFooterStack = ctx.getStoryStack();
        headerAndFooterStack.push(headerStory);

        // Maps the relationship id to the story id in the context's map for this element name,
        // before the part is parsed.
        ctx.getRefMap(elementName).put(referenceId, storyId);

        // Parse the referenced header or footer part.
        OpenXmlPackage openXmlPackage = this.openXmlPackage;
        // Header and footer relationships are resolved against the main document part, not against
        // the innermost part on uriStack.
        PartRelationships rels = documentPart;
        try {            
            InputStream partStream;
            if ("headerReference".equals(elementName)) {
                partStream = openXmlPackage.openRelatedStream(rels, referenceId, DocxConstants.REL_HEADER, 
                        DocxConstants.CT_HEADER);
            } else {
                partStream = openXmlPackage.openRelatedStream(rels, referenceId, DocxConstants.REL_FOOTER, 
                        DocxConstants.CT_FOOTER);
            }            
            // The part is parsed with the encoding GzipDetector returns and under its resolved
            // URI, so ids inside the header or footer resolve against its own relationships.
            String encoding = GzipDetector.detectEncoding(partStream);
            parseDocument(partStream, rels.getRelationship(referenceId).resolveTarget(rels), encoding);            
        } catch (Exception e) {
            // Any failure opening or parsing the part is wrapped in a SAXException carrying the
            // cause. The header/footer stack is popped either way.
            throw new SAXException(e);
        } finally {
            // Popping in finally keeps the story stack balanced, so a failed header does not leave
            // its story in place for the next section's parts.
            headerAndFooterStack.pop();
        }        
        
    }        

}
