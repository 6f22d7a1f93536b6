/*
 * Loads word-processing documents into a TextDocument. detectFormat remaps the detector's result.
 * importBinary picks an importer for the format, applies default styles and runs the load under an
 * XmlText escape mode, then builds the model from the importer's XML model or by parsing its
 * stream. Context keys the importer reports go into the document context's UsdContext, and
 * afterLoad runs only on success. createEmptyDocument prepares a new document with default styles
 * and then overrides its default fonts from system properties. Exceptions come back inside a
 * DocumentLoadResult with a numeric message code instead of being thrown.
 */
package com.tf.write.filter;

import com.tf.base.TFLog;
import com.tf.common.api.DocumentSource;
import com.tf.common.api.Element;
import com.tf.common.framework.context.ContextKey;
import com.tf.common.framework.context.DocumentContext;
import com.tf.common.framework.context.UsdContext;
import com.tf.common.framework.documentloader.DocumentImportSource;
import com.tf.common.framework.documentloader.ImportProperties;
import com.tf.common.framework.documentloader.DocumentLoadResult;
import com.tf.common.util.ContextProvider;
import com.tf.drawing.DrawingModel;
import com.tf.write.FontPropertyKeys;
import com.tf.write.filter.xmlmodel.TableXmlFilter;
import com.tf.write.filter.xmlmodel.util.XmlText;
import com.tf.write.model.TextDocument;
import com.tf.write.model.WordXmlParser;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.IndexedProperties;
import com.tf.write.model.properties.Style;
import com.tf.write.model.struct.RunFonts;
import com.tf.write.model.style.NumberingStyles;
import com.tf.write.model.util.TextUtils2;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.Iterator;
import java.util.List;

public class WriteDocumentLoader implements DocumentImportSource {

	public DocumentSource context;
	/**
	 * Read only after a successful import, where true applies default borders to the document; the
	 * constructors shown leave it false.
	 */
	private boolean cleanupAfterLoad;
	
	public WriteDocumentLoader(DocumentSource context) {
		this(context, false);
	}
	
	private WriteDocumentLoader(DocumentSource context, boolean cleanupAfterLoad) {
		this.context = context;
		this.cleanupAfterLoad = false;
	}
	
	/* (non-Javadoc)
	 * @see com.tf.common.framework.documentloader.DocumentImportSource#getFormat()
	 */
	@Override
	public final int getFormat() {
		return 101;
	}
	
	/* (non-Javadoc)
	 * @see com.tf.common.framework.documentloader.DocumentImportSource#detectFormat(java.lang.String, com.seltatec.io.RoBinary, com.seltatec.io.DocumentSession)
	 */
	@Override
	public final int detectFormat(String sPath, RoBinary eb, DocumentSession ds) {
		int type = new ContextProvider(eb).detectFormat(ds);
		// A detector result of -1 is reported as format 132, not as a failure; an encrypted package
		// (-5) is imported as Office Open XML (111), whose reader asks for the password.
		return type == -1 ? 132 : type == -5 ? 111 : type;
	}

	/* (non-Javadoc)
	 * @see com.tf.common.framework.documentloader.DocumentImportSource#createEmptyDocument(com.tf.common.api.Element, int)
	 */
	@Override
	public final DocumentLoadResult createEmptyDocument(Element element, int format) {
		// The result starts as failed, with code 0 and no error; only reaching the end of the try
		// block sets it to true.
		Exception err = null;
		int errMsg = 0;
		boolean result = false;
		
		try {
			// Initialize a document for an empty one.
			TextDocument document = (TextDocument)element;
			
			// Order matters: defaults first, then afterLoad, then the system font overrides, so
			// the overrides are written over whatever the defaults set.
			applyDefaultStyles(document);
			
			afterLoad();
			
			applySystemProperties(document);
			
			result = true;
		} catch (Exception e) {
			// Any exception, including a ClassCastException when element is not a TextDocument, is
			// reported as 1006 with the exception attached.
			errMsg = 1006;
			err = e;
		}
		
		if (result) {
			return new DocumentLoadResult(result, element, format, errMsg, err);			
		} else {
			return new DocumentLoadResult(result, element, format, errMsg, err);
		}		
	}	

	/* (non-Javadoc)
	 * @see com.tf.common.framework.documentloader.DocumentImportSource#importBinary(com.tf.common.api.Element, java.lang.String, com.seltatec.io.RoBinary, com.seltatec.io.DocumentSession, int)
	 */
	@Override
	public DocumentLoadResult importBinary(
		Element element,
		String sPath,
		RoBinary eb,
		DocumentSession session,
		int detectedFormat) {
			
		Exception err = null;
		int errMsg = 0;
		boolean result = false;
		
		DocumentContext ctx = DocumentContext.get(element);
		ImportProperties ip = ctx.getImportHint();			
		
		Named pc = null;
		
		// If there's an encoding, use it. Otherwise, null is ok.
		String encoding = null;
		
		// The import hint may be null; then neither a property container nor an encoding is passed
		// on. Property 1 is the container handed to importer.load, property 2 the text encoding.
		if (ip != null) {
			// load property
			pc = (Named)ip.getProperty(Integer.valueOf(1));
			encoding = (String)ip.getProperty(Integer.valueOf(2));
		}
		
		try {
			Importer importer = ImporterFactory.createImporter(detectedFormat, session);
			// an unknown format loads nothing but still counts as loaded
			if (importer != null) {
				// The provider wraps the raw binary and carries the session the importer reads
				// from.
				ContextProvider provider = new ContextProvider(eb);

				provider.setSession(session);

				// Only importers that accept an encoding receive it; a null encoding is passed on
				// as it is.
				if (importer instanceof EncodingAware) {
					((EncodingAware) importer).setEncoding(encoding);
				}

				// Defaults go in before loading, so the imported content is layered over them.
				applyDefaultStyles((TextDocument) element);

				if (importer.isPlainText()) {
					// For format 111, escape mode 2 holds only during the load; setEscapeMode is a
					// static call, so the finally resets it to 0 even when load throws.
					if (detectedFormat == 111) {
						XmlText.setEscapeMode(2);
						try {
							importer.load(provider, (TextDocument) element, pc);
						} finally {
							XmlText.setEscapeMode(0);
						}
					} else {
						importer.load(provider, (TextDocument) element, pc);
					}
				} else {
					InputStream is = null;
					try {
						// Format 104 loads with escape mode 1 and every other format with 0; the
						// finally below restores 0 whatever happens.
						if (detectedFormat == 104) {
							XmlText.setEscapeMode(1);
						} else {
							XmlText
								.setEscapeMode(0);
						}
						importer.load(provider, (TextDocument) element, pc);
						
					// A non-null drawing context is attached to the document and also tells the
					// stream parser that drawings are present.
					DrawingModel drawingEngine = importer.getDrawingContext();

						if (drawingEngine != null) {
							((TextDocument) element).drawingManager = importer
									.getDrawingContext();
						}

						// Importers exposing an XML model have their properties applied by
						// TableXmlFilter; all others are parsed from their stream by
						// WordXmlParser.
						if (importer instanceof XmlModelProvider) {
							com.tf.write.filter.xmlmodel.wordml.DocumentContext ctxDoc = ((XmlModelProvider) importer)
									.getXmlModel();
							TableXmlFilter tableFilter = new TableXmlFilter();
							tableFilter.setPendingId(detectedFormat);
							tableFilter.applyElementProperties(ctxDoc,
									(TextDocument) element, false);
						} else {
							is = importer.openStream();
							// The stream stays in is so the finally can close it; a failure while
							// closing is printed and does not change the result.
							WordXmlParser rdr = WordXmlParser.create(
									(TextDocument) element, session, is,
									(drawingEngine != null), true);
							rdr.load();
						}
					} finally {
						XmlText.setEscapeMode(0);
						if (is != null) {
							try {
								is.close();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					
				}
				
				// Keys the importer reports are added one by one to the context's UsdContext; a
				// null set adds nothing.
				ContextKeySet cks = importer.getOutput();
				
				UsdContext usdCtx = ctx.getUsd();
				
				if (cks != null) {
					Iterator iter = cks.iterator();
					while (iter.hasNext()) {
						ContextKey ck = (ContextKey)iter.next();
						usdCtx.addKey(ck);
					}
				}
				
				if (cleanupAfterLoad) {
					TextUtils2.applyDefaultBorders((TextDocument)element);
				}
			}
			
			// Reached only when nothing was thrown, including when no importer was found.
			result = true;
		} catch (IOException ioe) {
			TFLog.verbose(TFLog.Category.FILTER, ioe.getMessage(), ioe);
			errMsg = 1006;
			err = ioe;
		} catch (ImportException ie) {
			TFLog.verbose(TFLog.Category.FILTER, ie.getMessage(), ie);
			// ImportException types 3 to 6 each map to their own message code; any other type
			// gives 1001.
			switch (ie.getType()) {
				case 3 :
					errMsg = 1008;
					break;
				case 4 :
					errMsg = 1012;
					break;
				case 5 :
					errMsg = 1004;
					break;
				case 6 :
					errMsg = 1003;
					break;
				default :
					errMsg = 1001;
					break;
			}
			err = ie;
		} catch (InvalidFormatException ife) {
			TFLog.verbose(TFLog.Category.FILTER, ife.getMessage(), ife);
			// Invalid formats and parse errors share code 1002.
			errMsg = 1002;
			err = ife;
		} catch (ParseException ie) {
			TFLog.verbose(TFLog.Category.FILTER, ie.getMessage(), ie);
			errMsg = 1002;
			err = ie;
		} catch (Exception e) {
			TFLog.verbose(TFLog.Category.FILTER, e.getMessage(), e);
			errMsg = 1006;
			err = e;
		} catch (OutOfMemoryError oome) {
			TFLog.verbose(TFLog.Category.FILTER, oome.getMessage(), oome);
			errMsg = 1006;
		}
		
		// afterLoad runs only after a successful import, before the result is built; an exception
		// it throws is not caught here.
		if (result) {			
			afterLoad();
			return new DocumentLoadResult(result, element, detectedFormat, errMsg, err);			
		} else {
			return new DocumentLoadResult(result, element, detectedFormat, errMsg, err);
		}
	}

	/* (non-Javadoc)
	 * @see com.tf.common.framework.documentloader.DocumentImportSource#createSettings(com.seltatec.io.RoBinary, com.seltatec.io.DocumentSession, int)
	 */
	@Override
	public ImportProperties createSettings(RoBinary eb, DocumentSession ds, int detectedFormat) {
		// No import settings are produced for any format.
		return null;
	}
	
	/* (non-Javadoc)
	 * @see com.tf.common.framework.documentloader.DocumentImportSource#resolvePath(java.lang.String)
	 */
	@Override
	public final String resolvePath(String sPath) {
		return sPath;
	}	
	
	/**
	 * Empty hook for subclasses, called during createEmptyDocument and after a successful
	 * importBinary.
	 */
	protected void afterLoad() {
	}
	
	/**
	 * Applies the factory's default styles only when it returns some, then initializes numbering
	 * with 0 in either case.
	 */
	protected void applyDefaultStyles(TextDocument docWrite) {		
		
        com.tf.write.model.style.DefaultStylesBase defaults = com.tf.write.model.style.DefaultStylesFactory.create();
        if (defaults != null) {
            defaults.applyTo(docWrite);
        }
		
        NumberingStyles.initNumbering(0, docWrite);

	}
	
	@Override
	public Element getDocument() {
		// Each call returns a new, empty TextDocument.
		return new TextDocument();
	}
	
	/**
	 * Each of the four run-font names is replaced by the system property named in
	 * FontPropertyKeys, keeping the current value when that property is unset; with only the ASCII
	 * property set, only ascii changes.
	 */
	protected void applySystemProperties(TextDocument docWrite) {
		// Struct slot 0 holds the document's default run fonts.
		RunFonts runFonts = docWrite.propertyStore.getStyle(0);
		
		runFonts.ascii = System.getProperty(FontPropertyKeys.ASCII, runFonts.ascii);
		runFonts.hAnsi= System.getProperty(FontPropertyKeys.HANSI, runFonts.hAnsi);
		runFonts.complexScript = System.getProperty(FontPropertyKeys.COMPLEX_SCRIPT, runFonts.complexScript);
		runFonts.fareast = System.getProperty(FontPropertyKeys.FAREAST, runFonts.fareast);
		Style normal = docWrite.propertyStore.getPropertyByName("Normal", 0);
		// A Normal style that is not IndexedProperties, including one not found, gives -1.
		int idx = normal instanceof IndexedProperties ? ((IndexedProperties) normal).getIndex() : -1;

		// The same overrides go to the run fonts of the "Normal" style, but only when that style
		// and its run fonts both have an index other than -1.
		if (idx != -1) {
			CharacterProperties normalRun = docWrite.propertyStore.getCharacterProperties(idx);
			// A missing CharacterProperties for that index also yields -1, so nothing further
			// changes.
			int runPropertyBundleIndex = normalRun != null ? normalRun.getFonts() : -1;

			if (runPropertyBundleIndex != -1) {
			RunFonts rf = docWrite.propertyStore.getStyle(runPropertyBundleIndex);
				rf.ascii = System.getProperty(FontPropertyKeys.ASCII, rf.ascii);
				rf.hAnsi = System.getProperty(FontPropertyKeys.HANSI, rf.hAnsi);
				rf.complexScript = System.getProperty(FontPropertyKeys.COMPLEX_SCRIPT, rf.complexScript);
				rf.fareast = System.getProperty(FontPropertyKeys.FAREAST, rf.fareast);
			}
		}
		
	}

	@Override
	public List getListeners() {
		// Returns null rather than an empty list, here and in getOptions.
		return null;
	}

	@Override
	public final List getOptions() {
		return null;
	}
}
