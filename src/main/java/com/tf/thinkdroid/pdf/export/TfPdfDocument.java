package com.tf.thinkdroid.pdf.export;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.os.Build;
import android.print.PrintAttributes;
import android.print.PrintAttributes.Margins;
import android.print.PrintAttributes.MediaSize;
import android.print.PrintAttributes.Resolution;
import android.print.pdf.PrintedPdfDocument;
import android.util.Log;

import com.tf.common.awt.AwtToolkit;
import com.tf.drawing.openxml.vml.shape.CSS2UnitValue;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.print.CanvasRegistry;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.Character.UnicodeBlock;

/**
 * 
 * This class builds a pdf document, either with the native TfPdfWriter
 * or with the Android SDK (API 19 and later).
 *
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class TfPdfDocument {
    /**
     * Only the first element is read: fallbackFontName is a one-character string from
     * codePoints[0], used as the lookup text for any Hangul so all Hangul resolves to one font
     * index.
     */
    private static final int[] codePoints = {0xB0A1, 0xB0A1}; // Hangul syllable code point
    
	private final static String fallbackFontName = new String(codePoints, 0, 1);
	
    private int pageWidth = 1000;
    private int pageHeight = 1000;

    /**
     * Used by the native writer
     */
    private int pageNumber = 1;
    private int pageCount = 0;
    
    private TfPdfCanvas pdfCanvas = null;
    private Canvas pageCanvas = null;
    private int errorCode;           

    /**
     * These statics are shared by every instance; the constructor resets fontName, printing and
     * fontManagerResult, so settings made before creating a document are lost.
     */
    private static Context context = null;
    private static String fontName = null;
    
    /**
     * Used with the Android SDK
     */
    private PrintedPdfDocument pdfDocument = null; 
	private PdfDocument.Page currentPage = null;
	
	private static boolean printing = false;
	private static int fontManagerResult = 0;
	
	/**
	 * Default constructor
	 */
	public TfPdfDocument() {
		Log.w("TfPdfDocument", "<init> start");
    	
		pageWidth = 1000;
		pageHeight = 1000;
		pageNumber = 1;
		pageCount = 0;
		fontName = null;
		currentPage = null;
		printing = false;
		fontManagerResult = 0;
		
		// Below API 19 the native document starts at the default 1000 x 1000 size, which
		// setPageInformation changes later; return values are not checked.
		if(!useAndroidSdk2()) {
			Log.w("TfPdfDocument", "<init> !useAndroidSdk()");
			
	    	Log.w("TfPdfDocument", "<init> before  TfPdfWriter.initialize()");
	    	TfPdfWriter.initialize();
	    	Log.w("TfPdfDocument", "<init> after  TfPdfWriter.initialize()");
	    	
	    	Log.w("TfPdfDocument", "<init> before  TfPdfWriter.createPdfDocument(mPageNumber, mPageWidth, mPageHeight)");
	    	TfPdfWriter.createPdfDocument(pageNumber, pageWidth, pageHeight);
	    	
	    	Log.w("TfPdfDocument", "<init> after  TfPdfWriter.createPdfDocument(mPageNumber, mPageWidth, mPageHeight)");
	    	
		}
		
        // errorCode has not been assigned yet, so it is 0 and this branch always runs.
        if (errorCode == 0) {
        	if(useAndroidSdk2()) {
        		Log.w("TfPdfDocument", "error = none, and useAndroidSdk()");
     		} else {
     			Log.w("TfPdfDocument", "error = none");
     			String cacheFilePath = FileUtils.getCacheDirectory();
     			Log.w("TfPdfDocument", "erro = none & FileUtils.getCacheRootDir() " + cacheFilePath);
			
     			Log.w("TfPdfDocument", "error = none & start TfPdfWriter.setFileStoragePath");
     			TfPdfWriter.setFileStoragePath(cacheFilePath);
     			Log.w("TfPdfDocument", "error = none & end TfPdfWriter.setFileStoragePath");
			
     			Log.w("TfPdfDocument", "error = none & start TfPdfWriter.initFontManager");
     			// A result of 0 makes isFontManagerAvailable() true; on API 19 and later it stays
     			// 0.
     			fontManagerResult = TfPdfWriter.initFontManager();
     			Log.w("TfPdfDocument", "error = none & end TfPdfWriter.initFontManager : " + fontManagerResult);
     		}
        } 
       	Log.w("TfPdfDocument", "<init> end");
	}
	
    /**
     * Some functions require Android context object.
     * 
     * @param context
     */
    public static void setContext(Context context) {
    	TfPdfDocument.context = context;
    }
    
    /**
     * Draws the text character by character, choosing a font for each character.
     * 
     * @param canvas
     * @param sourceFontName
     * @param text
     * @param x
     * @param y
     * @param paint
     */
    public static void drawTextWithFont(Canvas canvas, String sourceFontName, String text, float x, float y, Paint paint) {
		Log.w("TfPdfDocument", "drawText : fontName = " + sourceFontName + ", " + text);
		int[] aUnicode = {0};
		float[] temp = {0};
		if(useAndroidSdk2()) {
			Log.w("TfPdfDocument", "drawText : useAndroidSdk()");
			canvas.drawText(text, x, y, paint);
		} else {
			// Characters are drawn one by one from the left edge, so CENTER and RIGHT become a
			// left start. Example: text 40 wide at x 100 starts at 80 for CENTER, 60 for RIGHT.
			// Alignment is restored at the end, the typeface is not.
			Paint.Align align = paint.getTextAlign();
	    	if(align == Paint.Align.CENTER) {
	    		x -= paint.measureText(text, 0, text.length() )/2;
	    		paint.setTextAlign(Paint.Align.LEFT);
	    	} else if (align == Paint.Align.RIGHT) {
	    		x -= paint.measureText(text, 0, text.length() );
	    		paint.setTextAlign(Paint.Align.LEFT);
	    	}

			for (int index = 0; index < text.length(); index++) {
				char aChar = text.charAt(index);
				// Each UTF-16 unit is handled alone, so a character outside the BMP becomes two
				// separate one-unit strings.
				aUnicode[0] = aChar;
	            String tempChar = new String(aUnicode, 0, 1);
				
				UnicodeBlock aCharBlock = UnicodeBlock.of(aChar);
				Log.e("FONT", Build.MANUFACTURER);
				// On the matching manufacturer, letterlike symbols and full-width Latin skip the
				// pdf font and use the default typeface.
				if (UnicodeBlock.LETTERLIKE_SYMBOLS.equals(aCharBlock) && isSamsungDevice()) {
					paint.setTypeface(Typeface.DEFAULT);
				// Full-Width Latin (A-Za-z0-9)
				} else if ( ((aChar >= 0xFF10 && aChar <= 0xFF19) || (aChar >= 0xFF21 && aChar <= 0xFF3A) || (aChar >= 0xFF41 && aChar <= 0xFF5A)) && isSamsungDevice() ) {
					paint.setTypeface(Typeface.DEFAULT);
				} else {
					// Latin characters always use the default typeface; other characters use the
					// global fontName when sourceFontName is null, otherwise sourceFontName.
					if (containsLatin(tempChar)) {
						paint.setTypeface(Typeface.DEFAULT);
					} else if (sourceFontName == null) {
						applyPdfFont(tempChar, paint);
					} else {
						applyFontForChar(sourceFontName, tempChar, paint);
					}

				}
				canvas.drawText(tempChar, x, y, paint);
				// The advance is measured after this character's typeface was set, so characters
				// in different fonts do not overlap.
				paint.getTextWidths(tempChar, 0, 1, temp);
				x += temp[0];
				
			}
			paint.setTextAlign(align);
		}
    }
    
    /**
     * set the font name
     * 
     * @param fontName
     */
    public static void setFontName(String fontName) {
    	TfPdfDocument.fontName = fontName;
    }
    
	/** 
	 * Sets the pdf font for the text, using the fontName
	 * set from setFontName(fontName);
	 * 
	 * @param text
	 * @param paint
	 */
	public static void applyPdfFont(String text, Paint paint) {
		int fontIndex2;
		Log.w("TfPdfDocument", "setFont String paint - start");

		// Nothing is set on API 19 and later. With the font manager, the paint is left unchanged
		// when no fontName was set.
		if(useAndroidSdk2()) {
			Log.w("TfPdfDocument", "setFont useAndroid Sdk");
		} else {
			if (isFontManagerAvailable()) {
				Log.w("TfPdfDocument", "setFont isFontManagerAvailable");
				if (fontName != null) {
					if (containsHangul2(text)) {
						// Hangul text is looked up with a fixed Hangul character
						text = fallbackFontName;
					} 
					Log.w("TfPdfDocument", "setFont before  TfPdfWriter.getFontIndex(pdfFontName)");
					// The name lookup runs first; the index applied to the paint is the one
					// confirmVisibleChar returns, and this result is only logged.
					int fontIndex1 = TfPdfWriter.getFontIndex(fontName);
					Log.w("TfPdfDocument", "setFont after  TfPdfWriter.getFontIndex(pdfFontName) : " + fontIndex1);
					Log.w("TfPdfDocument", "setFont before  TfPdfWriter.confirmVisibleChar(text)");
					fontIndex2 = TfPdfWriter.confirmVisibleChar(text);
					Log.w("TfPdfDocument", "setFont after  TfPdfWriter.confirmVisibleChar(text) : " + fontIndex2 );
					Log.w("TfPdfDocument", "setFont before  TfPdfWriter.setFontByIndex(fontIndex2, paint)");

					TfPdfWriter.setFontByIndex(fontIndex2, paint);
					Log.w("TfPdfDocument", "setFont after  TfPdfWriter.setFontByIndex(fontIndex2, paint)");

				}
			} else {
				Log.w("TfPdfDocument", "setFont !isFontManagerAvailable");
				// Without the font manager only Hangul text changes the paint, to the default
				// typeface; other text keeps the current one.
				if(containsHangul2(text)) {
					Log.w("TfPdfDocument", "containsHangul(text)");
					paint.setTypeface(Typeface.DEFAULT);
				}
			}
		}
	}

	/**
	 * @param pdfFontName this should be appropriate font name.
	 * @param aChar this are maybe contained china, english. etc...
	 *               use confirmVisibleChar(aChar) that take right fontIndex.
	 */
	public static void applyFontForChar(String pdfFontName, String aChar, Paint paint) {
		// Same selection as applyPdfFont, but with an explicit font name that is not checked for
		// null.
		if (useAndroidSdk2()) {
			// Nothing to do when the Android SDK is used
		} else {
			if (isFontManagerAvailable()) {
				int fontIndex2 = 0;
				if (containsHangul2(aChar)) {
					// Hangul text is looked up with a fixed Hangul character
					aChar = fallbackFontName;
				} 
				TfPdfWriter.getFontIndex(pdfFontName);
				fontIndex2 = TfPdfWriter.confirmVisibleChar(aChar);
				TfPdfWriter.setFontByIndex(fontIndex2, paint);
			} else {
				if (containsHangul2(aChar)) {
					paint.setTypeface(Typeface.DEFAULT);
				}
			}
		}
	} 
	
	/**
	 * Sets the printing flag.
	 * 
	 * @param p
	 */
	public static void setPrinting(boolean p) {
		printing = p;
	}
	
	public static boolean isPrinting() {
		return printing;
	}
	
	/**
	 * This will tell us if the canvas object is printable or not (always false while printing).
	 * 
	 * @param canvas
	 * @return
	 */
	public static boolean isCanvasPrintable(Canvas canvas) {
		// While printing, every canvas is reported as not printable and not renderable, whatever
		// the registry says.
		return (printing ? false : CanvasRegistry.isPrintable(canvas));
	}
	
	public static boolean isPrintingFlag() {
		return printing;
	}
	public static boolean isCanvasRenderable(Canvas canvas) {
		return (printing ? false : CanvasRegistry.isRenderable(canvas));
	}
	
	/**
	 * This method checks whether the text contains a script other than Hangul and Latin.
	 * 
	 * @param text
	 * @return
	 */
	public static boolean containsOtherScript(String text) {
		// Returns true at the first character outside the listed Hangul and Latin blocks; empty
		// text returns false. Example: "A가" is false, "A漢" is true.
		for(int index = 0; index < text.length(); index++) {
			Character aChar = text.charAt(index);
			UnicodeBlock aCharBlock = UnicodeBlock.of(aChar);
			if (UnicodeBlock.HANGUL_SYLLABLES.equals(aCharBlock) 
					|| UnicodeBlock.HANGUL_COMPATIBILITY_JAMO.equals(aCharBlock)
					|| UnicodeBlock.HANGUL_JAMO.equals(aCharBlock) 
					|| UnicodeBlock.BASIC_LATIN.equals(aCharBlock) 
					|| UnicodeBlock.LATIN_EXTENDED_A.equals(aCharBlock) 
					|| UnicodeBlock.LATIN_1_SUPPLEMENT.equals(aCharBlock) 
					|| UnicodeBlock.LATIN_EXTENDED_B.equals(aCharBlock)) {
				continue;
			} else {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * This method check data's script.
	 * 
	 * @param text
	 * @return
	 */
	private static boolean containsHangul2(String text) {
		for(int index = 0; index < text.length(); index++) {
			Character aChar = text.charAt(index);
			UnicodeBlock aCharBlock = UnicodeBlock.of(aChar);
			if (UnicodeBlock.HANGUL_SYLLABLES.equals(aCharBlock) 
				|| UnicodeBlock.HANGUL_COMPATIBILITY_JAMO.equals(aCharBlock)
				|| UnicodeBlock.HANGUL_JAMO.equals(aCharBlock)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * This method check data's script.
	 * 
	 * @param text
	 * @return
	 */
	private static boolean containsLatin(String text) {
		for(int index = 0; index < text.length(); index++) {
			Character aChar = text.charAt(index);
			UnicodeBlock aCharBlock = UnicodeBlock.of(aChar);
			if (UnicodeBlock.BASIC_LATIN.equals(aCharBlock) 
					|| UnicodeBlock.LATIN_EXTENDED_A.equals(aCharBlock) 
					|| UnicodeBlock.LATIN_1_SUPPLEMENT.equals(aCharBlock) 
					|| UnicodeBlock.LATIN_EXTENDED_B.equals(aCharBlock)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * This method is checking FontManager available or not.
	 * 
	 * @return
	 */
	private static boolean isFontManagerAvailable() {
		// 0 means available; the default 0 also holds before initFontManager runs and on API 19
		// and later.
		boolean result = fontManagerResult == 0;
		
		return result;
	}
	
	/**
	 * This method return manufacturer is samsung or not samsung. 
	 * 
	 * @return
	 */
	private static boolean isSamsungDevice() {
		return Build.MANUFACTURER.compareTo("samsung") == 0;
	}
	
	/**
	 * This method returns whether the Android SDK pdf support is used (API 19 and later).
	 * 
	 * @return
	 */
	private static boolean useAndroidSdk2() {
		return (19 <= Build.VERSION.SDK_INT);

	}
	
    /**
     * set page information.
     * if useAndroidsdk(), before the first page is created, set print setting.
     * if don't useAndroidsdk(), change the layout of the native writer.
     * 
     * @param width
     * @param height
     * @return
     */
    public final int setPageInformation(int width, int height) {
    	int result = 0;
    	pageWidth = width;
    	pageHeight = height;
    	
    	if(useAndroidSdk2()) {
    		Log.w("TfPdfDocument", "setPageInformation - useAndroidSdk");
    		// Print attributes are fixed only before the first page; later calls just store the
    		// size. setContext must have been called, as the context goes to PrintedPdfDocument.
    		if(pageCount == 0) {
    			PrintAttributes.Builder b = new PrintAttributes.Builder();
            	
            	int dpi = AwtToolkit.getValue();
            	// MediaSize takes thousandths of an inch; both products are truncated by the int
            	// cast below.
            	float mediaWidth = CSS2UnitValue.toTwips(pageWidth) * 13.91F * dpi;
            	float mediaHeight = CSS2UnitValue.toTwips(pageHeight) * 13.91F * dpi;
            	
            	MediaSize mediaSize = new MediaSize("tfPdf", "PdfDocument", (int) mediaWidth, (int) mediaHeight);
            	Margins minMargins = new Margins(0, 0, 0, 0);
            	Resolution resolution = new Resolution("tfPdf", "PdfDocument", dpi, dpi);
            	
            	b.setMinMargins(minMargins);
            	b.setResolution(resolution);
            	b.setMediaSize(mediaSize);

            	Log.w("TfPdfDocument", "setPageInfomation createPrintedPdfDocument");
            	final PrintAttributes attributes = b.build();
            	pdfDocument = new PrintedPdfDocument(TfPdfDocument.context, attributes);
    		}
    	} else {
    		// The native layout accepts 0 to 10000 inclusive; outside it errorCode becomes 3 and
    		// the layout is kept.
    		if (pageWidth > 10000  || pageHeight > 10000 || pageWidth < 0 || pageHeight < 0) {
                errorCode = 3;
                result = errorCode;
            } else {
            	Log.w("TfPdfDocument", "setPageInfomation before TfPdfWriter.changeLayout");
                TfPdfWriter.changeLayout(pageWidth, pageHeight);
                errorCode = 0;
                Log.w("TfPdfDocument", "setPageInfomation after TfPdfWriter.changeLayout");
                result = errorCode;
            }
    	}

        return result;
    }
    
    /**
     * This method call will save pdf document in file.
     * This method call after call addPage() for finish page(if useAndroidSdk();).
     * This method call after call newPagerenderer() for finish page(if !useAndroidSdk();)
     * 
     * @param filePath
     * @return
     */
    public final int saveAsPdf(String filePath) {
    	Log.w("TfPdfDocument", "saveAsPdf start : " + filePath);
    	final File file = new File(filePath);
    	if(!useAndroidSdk2()) {
            Log.w("TfPdfDocument", "saveAsPdf !useAndroidSdk");
    		// On API 19 and later errorCode is not updated, so the previous value is returned even
    		// when writing fails.
    		errorCode = TfPdfWriter.saveAsPDF(filePath);
    	} else {
    		FileOutputStream fos = null;
    		try {
            	Log.w("TfPdfDocument", "saveAsPdf before pdfWriteToFileOutputStream");
            	fos = new FileOutputStream(file);
            	pdfDocument.writeTo(fos);
            	Log.w("TfPdfDocument", "saveAsPdf after pdfWriteToFileOutputStream");
            } catch (Exception e) {
            	Log.w("TfPdfDocument", "saveAsPdf exception",  e);
            } finally {
            	if (fos != null) {
            		try {
            			fos.close();
            		} catch (Exception e) {
            			Log.w("TfPdfDocument", "saveAsPdf close exception",  e);
            		}
            	}
            }
    	}
    	
    	// The printing flag is cleared on both paths, whether or not the write succeeded.
    	printing = false;
    	Log.w("TfPdfDocument", "saveAsPdf end");

        return errorCode;
    }
    
    /**
     * create new page canvas and set select object to this canvas(if useAndroidSdk();).
     * create new page canvas and set select object to this pdfCanvas by Writer(if !useAndroidSdk();)
     * 
     * @return
     */
    public final Canvas newPageCanvas() {
    	Log.w("TfPdfDocument", "newPageCanvas start");
    	if(!useAndroidSdk2()) {
    		Log.w("TfPdfDocument", "newPageCanvas - !useAndroidSdk");
    		Log.w("TfPdfDocument", "newPageCanvas - before TfPdfCanvas create");
    		pdfCanvas = new TfPdfCanvas();
    		Log.w("TfPdfDocument", "newPageCanvas - after TfPdfCanvas create");
    		Log.w("TfPdfDocument", "newPageCanvas - before TfpdfWrite.setCanvas");
    		
    		errorCode = TfPdfWriter.setCanvas(pdfCanvas);

    		Log.w("TfPdfDocument", "newPageCanvas - after TfpdfWrite.setCanvas");
    		pageCount++;
    		return pdfCanvas;
    	} else {
    		Log.w("TfPdfDocument", "newPageCanvas - useAndroidSdk");

    		// finish the previous page, if one was started
    		if(currentPage != null) {
    			Log.w("TfPdfDocument", "newPageCanvas - beforeAddPage");
    			addPage();
    			Log.w("TfPdfDocument", "newPageCanvas - afterAddPage");
    		}

    		Log.w("TfPdfDocument", "newPageCanvas - beforeStartPage");
			// PdfDocument allows one open page at a time. pdfDocument exists only if
			// setPageInformation ran while pageCount was 0.
			currentPage = pdfDocument.startPage(pageCount + 1); // page numbers start from 1
			Log.w("TfPdfDocument", "newPageCanvas - endStartPage");
			
			Log.w("TfPdfDocument", "newPageCanvas - beforeGetCanvas");
			pageCanvas = currentPage.getCanvas();
			Log.w("TfPdfDocument", "newPageCanvas - endGetCanvas");

    		++pageCount;
    		return pageCanvas;
    	}
    }

    /**
     * add new page in pdf document(if not use android sdk). this method will be save pages by writer.
     * before call this method, must call newPageCanvas( ) for create page and renderering content.(if useAndroidsdk();).
     * before call this method, must call newPageCanvas( ) for create page and renderering content.(if !useAndroidsdk();)
     * 
     * @return
     */
    public final int addPage() {
    	Log.w("TfPdfDocument", "addPage start");
    	if(!useAndroidSdk2()) {
    		Log.w("TfPdfDocument", "addPage !useAndroidSdk");
    		Log.w("TfPdfDocument", "addPage before TfPdfWriter.pdfAppendPage()");
    		errorCode = TfPdfWriter.pdfAppendPage();
    		Log.w("TfPdfDocument", "addPage after TfPdfWriter.pdfAppendPage()");
    		pdfCanvas = null;
    	} else {
    		Log.w("TfPdfDocument", "addPage before pdfDocument.finishPage(_)");
    		// currentPage must be open from newPageCanvas; errorCode is not changed here, so the
    		// last earlier value is returned.
    		pdfDocument.finishPage(currentPage);
    		Log.w("TfPdfDocument", "addPage after pdfDocument.finishPage(_)");
    		pageCanvas = null;
    		currentPage = null;
    	}
    	Log.w("TfPdfDocument", "addPage end : " + errorCode);

    	return errorCode;
    }
    
    /**
     * This method finish document as end page.
     */
    public final void finish() {
    	pdfCanvas = null;
        Log.w("TfPdfDocument", "finish before");
    	if(!useAndroidSdk2()) {
    		TfPdfWriter.finish();
    	} else if (pdfDocument != null) {
    		pdfDocument.close();
    	}
        Log.w("TfPdfDocument", "finish after");
		return;
    }
}
