package com.tf.thinkdroid.common.action;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintAttributes.MediaSize;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.util.Log;

import com.tf.base.DebugLog;
import com.tf.common.api.DocumentSource;
import com.tf.common.framework.context.DocumentContext;
import com.tf.thinkdroid.common.app.Action;
import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;
import com.tf.thinkdroid.common.app.PropertyMap;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.TreeSet;

/**
 * This class is an abstract action that prints a document by drawing each page into a PDF. 
 * This class supports multi-page documents.
 * When you create subclass of this class, you have to implement the methods that return the page count and draw each page.
 */
public abstract class AbstractPrintAction extends Action {

	/** PrintAttributes which is set from UI.  */
	protected PrintAttributes printAttributes;

	/**
	 * Constructor
	 * 
	 * @param activity
	 * 		The activity that contains this action.
	 * @param actionId
	 * 		The action's id.
	 */
	public AbstractPrintAction(ActionFrameWorkActivity activity, int actionId){
		// Subclasses supply the media size, page count and page drawing; the print flow itself is
		// fixed in execute.
		super(activity, actionId);
		Log.w("AbstractPrintAction", "AbstractPrintAction<init> : realClassName : "+getClass().getName());
	}
		
	/**
	 * Returns the media size of the output PDF.
	 * 
	 * @return
	 *  	The media size of the output PDF
	 */
	protected abstract MediaSize getMediaSize();
	
	/**
	 * Returns the count of print pages.
	 * 
	 * @return
	 *  	The count of print pages
	 */
	protected abstract int getPageCount();
	
	/**
	 * Draws a page.
	 * 
	 * @param page
	 * 		The page number that must be drawn now.
	 * @param canvas
	 * 		The canvas that the page will be drawn into.
	 * @param printAttributes
	 * 		The print attributes of the printer.
	 */
	protected abstract void drawPage(int page, Canvas canvas, PrintAttributes printAttributes);
	
	/**
	 * Checks how the media size maps to the page width and height in the PDF file.
	 * 
	 * @param isPortrait
	 * 		This is set to true when the page is portrait.
	 * @return
	 * 		If this returns true, the page keeps the media size's width and height; otherwise they are exchanged.
	 */
	protected abstract boolean swapsDimensions(boolean isPortrait);
	
	/**
	 * Returns PrintAttribute's color mode.
	 * If this returns -1, the color mode is left unset.
	 * 
	 * @return
	 * 		The number of color mode
	 */
	protected int getColorMode() {
		// Returning -1 makes execute skip setColorMode, so the color mode is left to the print
		// dialog.
		return -1;
	}
	
	/** {@inheritDoc} */
	@Override
	public final void execute(PropertyMap properties){
		// Final so that subclasses take part only through the abstract methods. It builds an
		// adapter over the current document and hands it to PrintManager, which then drives
		// onStart, onLayout, onWrite and onFinish.
		Log.w("AbstractPrintAction", "AbstractPrintAction.doIt()");
		
		// The hosting activity must implement DocumentSource, or this cast throws
		// ClassCastException before any printing starts.
		DocumentSource documentSource = (DocumentSource) getActivity();
		
		DocumentContext source = DocumentContext.get(documentSource.getElement());
		// The document name is the PrintDocumentInfo name and, with a prefix, the print job name.
		String jobName = source.getDocumentName();
		
		
		/*
		 * 3. handle print result and create pdf file
		 */
		
		PrintDocumentAdapter printAdapter = new PrintDocumentAdapter(){
			
			/**
			 * Called when the print job finished.
			 * 
			 * {@inheritDoc}
			 */
			@Override
			public void onFinish() {
				if (DebugLog.isDebugEnabled()) {
				    final String className = AbstractPrintAction.class.getName();
					Log.d(className, "finish print adapter");
				}
				super.onFinish();
			}

			/** {@inheritDoc} */
			@Override
            public void onLayout(final PrintAttributes oldAttributes, final PrintAttributes newAttributes, final CancellationSignal cancellationSignal, final LayoutResultCallback callback, final Bundle extras) {
			    // onLayout runs before onWrite. It stores newAttributes in printAttributes, which
			    // onWrite reads for the media size and passes to drawPage, so onWrite depends on a
			    // successful layout.
			    if (DebugLog.isDebugEnabled()) {
			        final String className = AbstractPrintAction.class.getName();
			        Log.d(className, "start print layout");
			    }
			    try {
			        newAttributes.getMediaSize();
			        int pageCount = getPageCount();
			        // Cancellation is checked only after getPageCount returns, so a cancel during
			        // counting is still reported as cancelled.
			        if (cancellationSignal.isCanceled()) {
			            if (DebugLog.isDebugEnabled()) {
			                final String className = AbstractPrintAction.class.getName();
			                Log.d(className, "cancel print layout");
			            }
			            callback.onLayoutCancelled();
			            return;
			        }
			        PrintDocumentInfo info = new PrintDocumentInfo.Builder(jobName).setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).setPageCount(pageCount).build();
			        // save printAttribute
			        printAttributes = newAttributes;
			        // Passing true reports the layout as changed on every call, so the framework
			        // asks for the content to be written again.
			        callback.onLayoutFinished(info, true);
			        if (DebugLog.isDebugEnabled()) {
			            final String className = AbstractPrintAction.class.getName();
			            Log.d(className, "end print layout");
			        }
			    }
			    catch (Throwable t) {
			        // Any Throwable, including one from the subclass, becomes onLayoutFailed with
			        // its message, which may be null.
			        if (DebugLog.isDebugEnabled()) {
			            final String className = AbstractPrintAction.class.getName();
			            Log.d(className, t.getMessage(), t);
			        }
			        callback.onLayoutFailed(t.getMessage());
			    }
			}

			/**
			 * Called when the print job started.
			 * 
			 * {@inheritDoc}
			 */
			@Override
			public void onStart() {
				if (DebugLog.isDebugEnabled()) {
				    final String className = AbstractPrintAction.class.getName();
					Log.d(className, "start print adapter");
				}
				super.onStart();
			}

			/** {@inheritDoc} */
			@Override
            public void onWrite(final PageRange[] pages, final ParcelFileDescriptor destination, final CancellationSignal cancellationSignal, final WriteResultCallback callback) {
			    
			    if (DebugLog.isDebugEnabled()) {
                    final String className = AbstractPrintAction.class.getName();
                    Log.d(className, "start print write");
                }
			    
			    final PdfDocument document = new PdfDocument();
			    FileOutputStream fos = null;
			    BufferedOutputStream bos = null;
			    boolean isClose = false;
			    boolean isFinish = false;
			    PdfDocument.Page openPage = null;
			    try {
			        // The sorted set merges overlapping or repeated ranges and keeps pages in
			        // ascending order, so each page is drawn once. For example, ranges 0-2 and 1-3
			        // give pages 0, 1, 2, 3.
			        TreeSet<Integer> pageset = new TreeSet<Integer>();
			        PAGE_END: for (PageRange page : pages) {
			            // ALL_PAGES expands to 0 through getPageCount() - 1 and ends the scan, so
			            // any ranges after it are ignored.
			            if (PageRange.ALL_PAGES.equals(page)) {
			                printAttributes.getMediaSize();
			                int pageCount = getPageCount();
			                  
	                          for (int i=0; i<pageCount; i++) {
	                              pageset.add(i);
	                          }
			                  break PAGE_END;
			            } else {
			                // PageRange ends are inclusive, hence the <=; range 2-4 adds pages 2,
			                // 3 and 4.
			                for (int i=page.getStart(); i<=page.getEnd(); i++) {
			                    pageset.add(i);
			                }
			            }
			        }
			        // Every page uses the one media size saved by onLayout.
			        MediaSize ms = printAttributes.getMediaSize();
			        for (int cnt : pageset) {
			            // Cancellation is checked between pages only; a page already inside
			            // drawPage is drawn to the end.
			            if (cancellationSignal.isCanceled()) {
			                if (DebugLog.isDebugEnabled()) {
                                final String className = AbstractPrintAction.class.getName();
			                    Log.d(className, "cancel at page : "+cnt);
			                }
			                callback.onWriteCancelled();
			                document.close();
			                return;
			            }
			            // Mils are thousandths of an inch and a PDF point is 1/72 inch. Letter,
			            // 8500 by 11000 mils, gives 612 by 792 points; A4, 8267 by 11692 mils,
			            // gives 595 by 841 because the cast truncates.
			            int width = (int) (ms.getWidthMils() * 72.0f / 1000.0f);
			            int height = (int) (ms.getHeightMils() * 72.0f / 1000.0f);
			            
			            // swap width and height for page
			            if (swapsDimensions(ms.isPortrait())) {
			                int temp;
			                temp = width;
			                width = height;
			                height = temp;
			            }
			            // the page builder takes the height first, so only swapped dimensions keep the media's orientation
			            PdfDocument.PageInfo info = new PdfDocument.PageInfo.Builder(height, width, cnt)
			                    .create();
			            PdfDocument.Page page = document.startPage(info);
			            // isFinish is true only while a page is started and not yet finished; the
			            // catch blocks read it to decide whether a page must be finished before closing.
			            openPage = page;
			            isFinish = true;
			            Canvas canvas = page.getCanvas();
			            
			            if (DebugLog.isDebugEnabled()) {
                            final String className = AbstractPrintAction.class.getName();
			                Log.d(className, "start draw at : "+cnt);
			            }

			            // The page number passed here is the same zero-based index given to
			            // PageInfo.
			            drawPage(cnt, canvas, printAttributes);

			            if (DebugLog.isDebugEnabled()) {
                            final String className = AbstractPrintAction.class.getName();
			                Log.d(className, "end draw at : "+cnt);
			            }
			            document.finishPage(page);
			            
			            isFinish = false;
			        }
			        
			        // Nothing reaches destination until every page is drawn; the whole document is
			        // written in one go.
			        fos = new FileOutputStream(destination.getFileDescriptor());
			        
                    bos = new BufferedOutputStream(fos);
                    document.writeTo(bos);
                    // From here on the PDF counts as written: if a later step throws, the catch
                    // blocks still report onWriteFinished.
                    isClose = true;
                    
                    if (DebugLog.isDebugEnabled()) {
                        try {
                            final String className = AbstractPrintAction.class.getName();
                            Log.d(className, "create pdf file for debug at /mnt/sdcard/out.pdf");
                            FileOutputStream fos2 = new FileOutputStream("/mnt/sdcard/out.pdf");
                            BufferedOutputStream bos2 = new BufferedOutputStream(fos2);
                            document.writeTo(bos2);
                            bos2.close();
                            fos2.close();
                            Log.d(className, "pdf file : OK");
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                    
                } catch (FileNotFoundException e) {
                    // All three handlers take the same steps in the same order: close the document
                    // (the last one first finishing an open page), close both streams ignoring their errors, then report
                    // finished or failed according to isClose.
                    if (!isFinish) {
                        document.close(); 
                    }
                    if (bos != null ) {
                        try {
                            bos.close();
                        } catch(Throwable t) {
                            t.printStackTrace();
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch(Throwable t) {
                            t.printStackTrace();
                        }
                    }
                    if (isClose) {
                        callback.onWriteFinished(pages);
                    } else {
                        if (DebugLog.isDebugEnabled()) {
                            final String className = AbstractPrintAction.class.getName();
                            Log.d(className, e.getMessage(), e);
                        }
                        callback.onWriteFailed(e.getMessage());
                    }
                    if (DebugLog.isDebugEnabled()) {
                        final String className = AbstractPrintAction.class.getName();
                        Log.d(className, "end print write");
                    }
                    return;
                } catch (IOException e) {
                    if (!isFinish) {
                        document.close(); 
                    }
                    if (bos != null ) {
                        try {
                            bos.close();
                        } catch(Throwable t) {
                            t.printStackTrace();
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch(Throwable t) {
                            t.printStackTrace();
                        }
                    }
                    if (isClose) {
                        callback.onWriteFinished(pages);
                    } else {
                        if (DebugLog.isDebugEnabled()) {
                            final String className = AbstractPrintAction.class.getName();
                            Log.d(className, e.getMessage(), e);
                        }
                        callback.onWriteFailed(e.getMessage());
                    }
                    if (DebugLog.isDebugEnabled()) {
                        final String className = AbstractPrintAction.class.getName();
                        Log.d(className, "end print write");
                    }
                    return;
                } catch (Throwable t) {
                    if (isFinish) {
                        try {
                            document.finishPage(openPage);
                        } catch(Throwable t2) {
                            t2.printStackTrace();
                        }
                    }
                    document.close();
                    if (bos != null ) {
                        try {
                            bos.close();
                        } catch(Throwable t2) {
                            t2.printStackTrace();
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch(Throwable t2) {
                            t2.printStackTrace();
                        }
                    }
                    if (isClose) {
                        callback.onWriteFinished(pages);
                    } else {
                        if (DebugLog.isDebugEnabled()) {
                            final String className = AbstractPrintAction.class.getName();
                            Log.d(className, t.getMessage(), t);
                        }
                        callback.onWriteFailed(t.getMessage());
                    }
                    if (DebugLog.isDebugEnabled()) {
                        final String className = AbstractPrintAction.class.getName();
                        Log.d(className, "end print write");
                    }
                    return;
                }
                
                // The buffered stream is closed before the file stream so its bytes are flushed
                // before the descriptor closes.
                document.close();
		        
                try {
                    bos.close();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                try {
                    fos.close();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                // The requested ranges are reported back as written, not the expanded page set.
                callback.onWriteFinished(pages);
			    if (DebugLog.isDebugEnabled()) {
			        final String className = AbstractPrintAction.class.getName();
			        Log.d(className, "end print write");
			    }
            }
		};
		
		/*
		 * 4. start print process
		 */
		PrintManager manager = (PrintManager) getActivity().getSystemService(Context.PRINT_SERVICE);
		
		String printJobName = "TFM - "+jobName;

		PrintAttributes.Builder builder = new PrintAttributes.Builder();
		
	    MediaSize ms = getMediaSize();
	    
	    // Locale.equals compares language, country and variant, so a size is preset only when the
	    // default locale equals one of these constants exactly; any other locale leaves the media size to
	    // the print dialog.
	    Locale locale = Locale.getDefault();
       if (locale.equals(Locale.ENGLISH) || locale.equals(Locale.US)) {
            ms = MediaSize.NA_LETTER;
            builder.setMediaSize(ms);
        } else if (locale.equals(Locale.KOREA)) {
            ms = MediaSize.ISO_A4;
            builder.setMediaSize(ms);
        } else {
            // Do nothing
        }
	    
        int colorMode = getColorMode();
        if (colorMode != -1) {
            builder.setColorMode(colorMode);
        }
		// print only queues the request; pages are produced later, when the framework calls the
		// adapter.
		manager.print(printJobName, printAdapter, builder.build());
		
	}

}
