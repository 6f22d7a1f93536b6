/*
 * Loads Write documents. createSettings detects the format and builds the import hint,
 * importBinary runs the matching importer into the model, and afterLoad sets up a new empty file.
 * Work that touches views is posted to the activity's UI handler, while the loader thread blocks
 * until it is done, on a latch, a polled volatile field or LoadSignal. The asyncLoaded flag set
 * during import tells LoadCallback that a formatter is already attached, so it only releases the
 * activity instead of rebuilding the view.
 */
package com.tf.thinkdroid.write.filter;

import android.content.ContentResolver;
import android.content.Intent;

import com.tf.base.TFLog;
import com.tf.common.api.DocumentSource;
import com.tf.common.api.Element;
import com.tf.common.framework.context.ContextKey;
import com.tf.common.framework.context.DocumentContext;
import com.tf.common.framework.context.UsdContext;
import com.tf.common.framework.documentloader.ImportProperties;
import com.tf.common.framework.documentloader.DocumentLoadResult;
import com.tf.common.util.ContextProvider;
import com.tf.drawing.DrawingModel;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.tf.thinkdroid.write.WriteActivity;
import com.tf.thinkdroid.write.viewer.ui.BlockingDialog;
import com.tf.write.filter.ContextKeySet;
import com.tf.write.filter.EncodingAware;
import com.tf.write.filter.ImportException;
import com.tf.write.filter.ImporterFactory;
import com.tf.write.filter.Importer;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.ListenerAware;
import com.tf.write.filter.Named;
import com.tf.write.filter.WriteDocumentLoader;
import com.tf.write.filter.xmlmodel.TableXmlFilter;
import com.tf.write.model.TextDocument;
import com.tf.write.model.WordXmlParser;
import com.tf.write.model.WriteModel;
import com.tf.write.model.style.NumberingStyles;
import com.tf.write.model.util.TextUtils2;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Write document loader
 */
public final class WriteLoaderFilter extends WriteDocumentLoader {

    /**
     * Set when the importer got a formatter from the UI thread during import; LoadCallback then
     * skips its own view rebuild.
     */
    boolean asyncLoaded = false;
    /**
     * Written by ViewerInitTask on the UI thread and read by the loader thread in createSettings;
     * volatile so the polling there sees the write.
     */
    volatile BlockingDialog viewerUi = null;

    public WriteLoaderFilter(DocumentSource context) {
        super(context);
        WriteActivity ctx = (WriteActivity) context;
        // The dialog is created asynchronously; createSettings waits for it before returning its
        // properties.
        ctx.getHandler().post(new ViewerInitTask(this, ctx));
    }

    /**
     * Prepares the view on the UI thread and hands its formatter to the importer,
     * blocking until that is done.
     */
    private void applyFilterOnUi(ListenerAware importer, Element document) {
        WriteActivity ctx = (WriteActivity) context;
        // One count: FormatRefreshTask counts it down after setting the listener. An interrupt is
        // printed and the method returns without waiting further.
        CountDownLatch latch = new CountDownLatch(1);
        ctx.getHandler().post(new FormatRefreshTask(this, ctx, document, importer, latch));
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final DocumentLoadResult importBinary(Element document, String fileName,
            RoBinary bi, DocumentSession ds, int importFilter) {
        InputStream is = null;
        DocumentContext documentContext = DocumentContext.get(document);
        // The hint comes from createSettings: key 1 holds the viewer dialog, read here as Named,
        // key 2 holds the encoding chosen in the picker, and key 3 holds the password-encryption
        // flag.
        ImportProperties hint = documentContext.getImportHint();
        Named name = null;
        String enc = null;
        boolean encryptedByPassword = false;
        WriteActivity ctx = (WriteActivity) context;
        if( hint != null ) {
            name = (Named)hint.getProperty(Integer.valueOf(1));
            enc = (String)hint.getProperty(Integer.valueOf(2));
            encryptedByPassword = (Boolean)hint.getProperty(Integer.valueOf(3));
        }
        try {
            // Password-encrypted files are rejected before any importer is built; the exception
            // maps to error code 1002 below.
            if( encryptedByPassword ) {
                throw new InvalidFormatException("UnSupport Type");
            }
            Importer importer = ImporterFactory.createImporter(importFilter, ds);
            // When the factory has no importer for this filter, nothing is loaded, yet the method
            // still reaches afterLoad and reports success.
            if (importer != null) {
                ContextProvider contextProvider = new ContextProvider(bi);
                contextProvider.detectFormat(ds);
                
                if(importer instanceof EncodingAware)
                    ((EncodingAware)importer).setEncoding(enc);

                // Default styles and numbering go in before the importer writes any content.
                applyDefaultStyles((TextDocument) document);
                if(importer.isPlainText()) {
                    // A listener-aware plain-text importer gets its formatter from the UI thread
                    // before the load starts. A shared async listener is then set on the static
                    // repaint and completion job hooks.
                    if(importer instanceof ListenerAware) {
                        asyncLoaded = true;
                        applyFilterOnUi((ListenerAware)importer, document);
                        
                        AsyncLoadListener asyncListener = new AsyncLoadListener(ctx);
                        com.tf.write.filter.im.async.RepaintJob.listener = asyncListener;
                        com.tf.write.filter.im.async.CompletionJob.listener = asyncListener;
                    }
                    // XmlText escape mode is static state shared by all loads; like the other
                    // branch, it is reset to 0 afterwards.
                    if (importFilter == 111)
                        com.tf.write.filter.xmlmodel.util.XmlText.setEscapeMode(2);
                    // Filter 111 is also the value createSettings substitutes for a detected
                    // format of -5.
                    try {
                        importer.load(contextProvider, (TextDocument) document, name);
                    } finally {
                        com.tf.write.filter.xmlmodel.util.XmlText.setEscapeMode(0);
                    }
                    // File info is stored on the activity only on this plain-text path.
                    ctx.resources = importer.getFileInfo();
                } else {
                    try {
                        // Escape mode is 1 for filter 104 and 0 otherwise. The finally resets it
                        // to 0 and closes any stream opened for the parser, even when load throws.
                        if (importFilter == 104)
                            com.tf.write.filter.xmlmodel.util.XmlText.setEscapeMode(1);
                        else
                            com.tf.write.filter.xmlmodel.util.XmlText.setEscapeMode(0);
                        importer.load(contextProvider, (TextDocument) document, name);
                        DrawingModel drawingContext = importer.getDrawingContext();
                        // A drawing context, when present, is attached to the document, and
                        // whether it exists is also passed as a flag to WordXmlParser.
                        if(drawingContext != null){
                            TextDocument textDoc = (TextDocument)document;
                            textDoc.drawingManager = importer.getDrawingContext();
                        }
                        // An importer that exposes an XML model has it applied through a
                        // TableXmlFilter: the filter first gets its formatter on the UI thread,
                        // then applies element properties to the document. Other importers open a
                        // stream that WordXmlParser reads.
                        if(importer instanceof com.tf.write.filter.XmlModelProvider){
                            asyncLoaded = true;
                            com.tf.write.filter.xmlmodel.wordml.DocumentContext xmlModel = 
                            		((com.tf.write.filter.XmlModelProvider)importer).getXmlModel();
                            TableXmlFilter filter = new TableXmlFilter();
                            filter.setPendingId(importFilter);
                            applyFilterOnUi(filter, document);
                            
                            filter.applyElementProperties(xmlModel, (TextDocument)document, false);
                        } else {
                            is = importer.openStream();
                            WordXmlParser.create((TextDocument)document, ds, is, drawingContext!=null, true).load();
                        }
                    } finally {
                        com.tf.write.filter.xmlmodel.util.XmlText.setEscapeMode(0);
                        if (is != null) {
                            try { is.close(); } catch (Exception e) {e.printStackTrace();}
                        }
                    }
                }
                // Any context keys the importer produced are copied into the document's USD
                // context; a null set adds nothing.
                ContextKeySet ks = importer.getOutput();
                UsdContext usdCtx = documentContext.getUsd();
                if(ks != null){
                    Iterator iter = ks.iterator();
                    while(iter.hasNext()){
                        usdCtx.addKey((ContextKey) iter.next());
                    }
                }
            }
            
        } catch (IOException e) {
            // Each failure becomes an unsuccessful result with an error code: I/O errors and
            // otherwise unhandled exceptions give 1006, invalid format and parse errors give 1002.
            TFLog.verbose(TFLog.Category.GENERAL, e.getMessage(), e);
            return new DocumentLoadResult(false, document, importFilter, 1006, e);
        } catch (ImportException e) {
            TFLog.verbose(TFLog.Category.GENERAL, e.getMessage(), e);
            int errorCode;
            // ImportException types 3, 4, 5 and 6 map to 1008, 1012, 1004 and 1003, and any other
            // type maps to 1001. For example, type 5 returns a result with code 1004.
            switch (e.getType()) {
                case 3: {
                    errorCode = 1008;
                    break;
                }
                case 4: {
                    errorCode = 1012;
                    break;
                }
                case 5: {
                    errorCode = 1004;
                    break;
                }
                case 6: {
                    errorCode = 1003;
                    break;
                }
                default: {
                    errorCode = 1001;
                    break;
                }
            }
            return new DocumentLoadResult(false, document, importFilter, errorCode, e);
        } catch (InvalidFormatException e) {
            TFLog.verbose(TFLog.Category.GENERAL, e.getMessage(), e);
            return new DocumentLoadResult(false, document, importFilter, 1002, e);
        } catch (ParseException e) {
            TFLog.verbose(TFLog.Category.GENERAL, e.getMessage(), e);
            return new DocumentLoadResult(false, document, importFilter, 1002, e);
        } catch (Exception e) {
            TFLog.verbose(TFLog.Category.GENERAL, e.getMessage(), e);
            // Unlike the other cases, this result carries no exception.
            return new DocumentLoadResult(false, document, importFilter, 1006, null);
        }
        // afterLoad runs only when no exception was caught, just before the success result with
        // code 0.
        afterLoad();
        return new DocumentLoadResult(true, document, importFilter, 0, null);
    }

    @Override
    public final ImportProperties createSettings(RoBinary bi, DocumentSession ds, int filterType) {
        ImportProperties props = new ImportProperties();
        WriteActivity ctx = (WriteActivity) context;
        ContextProvider contextProvider = new ContextProvider(bi);
        // The filterType argument is replaced by the detected value, and -5 is treated as filter
        // 111.
        filterType = contextProvider.detectFormat(ds);
        if (filterType == -5)
            filterType = 111;

        // check encrypted
        boolean encryptedByPassword;
        // Detected types -2, 304 and 203 mark the file as password encrypted, which importBinary
        // then rejects.
        encryptedByPassword = (filterType == -2) || (filterType == 304) || (filterType == 203);
        props.setProperty(Integer.valueOf(3), Boolean.valueOf(encryptedByPassword));

        // For format -1, this loader thread blocks until the picker on the UI thread stores an
        // encoding under key 2 or records a cancel, and then signals.
        if (filterType == -1) {
            ctx.runOnUiThread(new ErrorDialogTask(this, props, ctx, bi));
            LoadSignal.waitForSignal(Thread.currentThread());
        }
        
        // the viewer dialog is created on the UI thread; wait until it exists
        if(viewerUi != null) {
        	props.setProperty(Integer.valueOf(1), viewerUi);
        } else {
        	// Polls every 10 ms until ViewerInitTask has stored the dialog; an interrupted sleep
        	// is printed and polling continues.
        	while(true) {
        		try{
        			Thread.sleep(10);
        		} catch(Exception e) {
        			e.printStackTrace();
        		}
        		
        		if(viewerUi != null) {
        			props.setProperty(Integer.valueOf(1), viewerUi);
        			break;
        		}
        	}
        }

        return props;
    }

    @Override
    protected final void applySystemProperties(TextDocument document) {
    }

    @Override
    protected final void applyDefaultStyles(TextDocument document) {
        // Defaults are applied only when the factory returns an instance; numbering is initialised
        // either way.
        com.tf.write.model.style.DefaultStylesBase defaults = com.tf.write.model.style.DefaultStylesFactory.create();
        if (defaults != null) {
            defaults.applyTo(document);
        }

        NumberingStyles.initNumbering(1, document);

    }
    
    @Override
    public final Element getDocument() {
        return new WriteModel();
    }
    
    @Override
    public final List getListeners() {
    	// Every call adds a new LoadCallback, to the superclass list when there is one or to a new
    	// list otherwise.
    	List list = super.getListeners();
    	
    	LoadCallback listener = new LoadCallback(this);
    	if(list != null) {
    		list.add(listener);
    	} else {
    		list = new ArrayList();
    		list.add(listener);
    	}
    	
    	return list;
    }

    @Override
    protected final void afterLoad() {
    	WriteActivity ctx = (WriteActivity) context;
    	// Skipped once resizing is set, which the view refresh tasks do; only intents flagged as a
    	// new file go further.
    	if(!ctx.resizing) {
	        boolean isNewFile = ctx.getIntent().getBooleanExtra("newfile", false);
	        // A new file keeps the activity's current model, sets it on the activity again and
	        // fills its DocumentContext from the intent: data path, resolved name, template flag
	        // and import filter 111.
	        if (isNewFile) {
	            WriteModel doc = ctx.getDocument2();
                ctx.resizing = false;
                
			    Intent i = ctx.getIntent();
			    ContentResolver cr = ctx.getContentResolver();
			    String path = IntentUtils.getDataPath(cr, i);
			    
			    boolean isTemplateFile = i.getBooleanExtra("templatefile", false);
			    
			    String name = IntentUtils.resolveFileName(cr, i);
			    
			    ctx.setDocument(doc);
			
			    DocumentContext structure = DocumentContext.get(doc);
			    structure.setNewFile(isNewFile);
			    structure.setTemplateFile(isTemplateFile);
			    structure.setImportFilter(111);
			    structure.setDocumentName(name);
			    structure.setFilePath(path);
			    
			    // The monitor hears about the import before default styles are initialised on the
			    // model.
			    ctx.getMonitor().onBeforeImport(doc);
			    
			    TextUtils2.initDefaultStyles(doc);
	        }
    	}
    }
}
