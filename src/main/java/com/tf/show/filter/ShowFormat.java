/*
 * Describes each presentation format by the class names of its reader, writer and, for PPTX, a
 * fallback writer, and maps files to format constants and numeric file type codes. Content
 * sniffing in detectFormat drives the reader factory, while codeForFileName and codeForFile turn a
 * name, or a name plus content, into codes. The PPTX and PPT constants are assigned once in the
 * static initializer, which picks partial-loading classes on Dalvik or when the system property is
 * true.
 */
package com.tf.show.filter;

import com.tf.base.TFLog;
import com.tf.base.TFLog.Category;
import com.tf.common.util.PlatformInfo;
import com.tf.io.CachedZipFile;
import com.seltatec.io.RoBinary;

import java.io.IOException;
import java.util.zip.ZipException;

public final class ShowFormat {

    // Input format

    public static final ShowFormat NONE = new ShowFormat(null, null);

    /**
     * Not final because the static block chooses between two class sets; both branches give the
     * same fallback writer.
     */
    public static ShowFormat PPTX;
    public static ShowFormat PPT;
    public static final ShowFormat PDF;
    public static final ShowFormat SVG;
    public static final ShowFormat HTML;
    public static final ShowFormat ODP;
    
    static {
		// Any value other than a case-insensitive "true", or no value at all, selects the full
		// readers unless the runtime is Dalvik.
		String partialLoading = System.getProperty("tfo.show.partial.loading");
		
		if (PlatformInfo.isDalvik() || (partialLoading != null && Boolean.parseBoolean(partialLoading))) {
			PPTX = new ShowFormat("com.tf.show.filter.xml.PartialPptxReader",
					"com.tf.show.filter.xml.PartialPptxWriter", "com.tf.show.filter.xml.PptXWriter");
	        PPT = new ShowFormat("com.tf.show.filter.binary.partial.PartialPptReader",
	        		"com.tf.show.filter.binary.partial.PartialPptWriter");

		} else {
	        PPTX = new ShowFormat("com.tf.show.filter.xml.PptxReader",
	        		"com.tf.show.filter.xml.PptXWriter", "com.tf.show.filter.xml.PptXWriter");        

	        PPT = new ShowFormat("com.tf.show.filter.binary.PptReader",
	        		"com.tf.show.filter.binary.PptWriter");
		}

		// PDF and SVG have only a writer name, ODP only a reader name, and HTML neither, so the
		// getters return null for the missing side.
		PDF = new ShowFormat(null, "com.tf.show.editor.filter.PDFWriter");
		SVG = new ShowFormat(null, "com.tf.show.editor.filter.SVGWriter");
		HTML = new ShowFormat(null, null);
		ODP = new ShowFormat("com.tf.show.filter.odp.OdpReader", null);
	}

    private final String readerClassName;
    private final String writerClassName;
    private String fallbackClassName;

    private ShowFormat(String readerClassName, String writerClassName) {
        this.readerClassName = readerClassName;
        this.writerClassName = writerClassName;
    }

    private ShowFormat(String readerClassName, String writerClassName, String fallbackClassName) {
        this(readerClassName, writerClassName);
        this.fallbackClassName = fallbackClassName;
    }

    // file type codes: 301 PPT, 302 POT, 303 PPS, 304 PPTX, 305 POTX, 306 PPSX, 309 ODP
    public static int codeForFileName(String fileName) {
        ShowFileExtension ext = ShowFileExtension.fromFileName(fileName);
        ShowFormat format = ext.getFormat();
        int resultCode = -1;
        // Compares by identity, which works because formats come only from these shared constants.
        // Example: "deck.POTX" lowercases to potx, whose format is PPTX, giving 305.
        if(format == PPT) {
            if(ShowFileExtension.POT.equals(ext))       resultCode = 302;
            else if(ShowFileExtension.PPS.equals(ext))  resultCode = 303;
            else                                        resultCode = 301;
        } else if(format == PPTX) {
            if(ShowFileExtension.POTX.equals(ext))      resultCode = 305;
            else if(ShowFileExtension.PPSX.equals(ext)) resultCode = 306;
            else                                        resultCode = 304;
        } else if(format == ODP) {
        	resultCode = 309;
        }
        return resultCode;
    }
    
    public static int codeForFile(String fileName, RoBinary input) {
    	// Here the format comes from the content and only the subtype from the name: a PPTX file
    	// named "a.pps" yields 304, since PPS is not one of the PPTX subtypes.
    	ShowFormat format = detectFormat(input);
    	
    	ShowFileExtension ext = ShowFileExtension.fromFileName(fileName);
        int resultCode = -1;
        if(format == PPT) {
            if(ShowFileExtension.POT.equals(ext))       resultCode = 302;
            else if(ShowFileExtension.PPS.equals(ext))  resultCode = 303;
            else                                        resultCode = 301;
        } else if(format == PPTX) {
            if(ShowFileExtension.POTX.equals(ext))      resultCode = 305;
            else if(ShowFileExtension.PPSX.equals(ext)) resultCode = 306;
            else                                        resultCode = 304;
        } else if(format == ODP) {
        	resultCode = 309;
        }
        return resultCode;
    }

    public static ShowFormat detectFormat(RoBinary input) {
		// PPT is tried first; because isOdp opens the input as a zip, checking it before isPptx
		// makes any zip with a content.xml entry ODP rather than PPTX.
		return isPpt(input) ? PPT : isOdp(input) ? ODP : isPptx(input) ? PPTX : NONE;
    }
    
    private static final boolean isOdp(RoBinary input) {
    	CachedZipFile zipFile = null;
		// Any error opening or reading the archive means not ODP; the finally block closes the
		// archive on every path.
		try {
			zipFile = CachedZipFile.open(input);
			if (zipFile.hasEntry("content.xml")) {
				System.err.println("============== odp document");
				return true;
			}
		} catch (ZipException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (zipFile != null) {
				zipFile.close();
			}
		}
		return false;
	}

	private static boolean isPpt(RoBinary input){
    	try {
			byte[] buf = input.copyToBytes(0, 8);
			
			for (int i=0; i<buf.length; i++) {
				System.err.println("============= isPPT "  + i + " : " + String.valueOf(buf[i]));
			}
			
			// Fewer than eight bytes or any mismatch with the fixed signature means not PPT;
			// exceptions from copying are logged and also yield false.
			if(buf == null || buf.length != 8 ||
					buf[0] != (byte) 0xd0 ||
					buf[1] != (byte) 0xcf ||
					buf[2] != (byte) 0x11 ||
					buf[3] != (byte) 0xe0 ||
					buf[4] != (byte) 0xa1 ||
					buf[5] != (byte) 0xb1 ||
					buf[6] != (byte) 0x1a ||
					buf[7] != (byte) 0xe1) {
				return false;
			}
			
			System.err.println("============== ppt document");
			return true;
		} catch (Exception e){
			e.printStackTrace();
			TFLog.warning(Category.SHOW, e.getMessage(), e);
		}

		return false;
    }

    private static boolean isPptx(RoBinary input){
    	try {
			byte[] buf = input.copyToBytes(0, 4);
			
			for (int i=0; i<buf.length; i++) {
				System.err.println("============= isPPTX " + i + " : " + String.valueOf(buf[i]));
			}

			// Only the first four bytes are compared with a fixed signature, so any file starting
			// with them counts as PPTX here.
			if (buf == null || buf.length != 4 ||
					buf[0] != 0x50 ||
					buf[1] != 0x4B ||
					buf[2] != 0x03 ||	
					buf[3] != 0x04) {
				return false;
			}
			
			System.err.println("============== pptx document");
			return true;
		} catch (Exception e){
			e.printStackTrace();
			TFLog.warning(Category.SHOW, e.getMessage(), e);
		}

		return false;
    	
    }

    public final String getReaderClassName() {
		return readerClassName;
	}

    public final String getWriterClassName() {
		return writerClassName;
	}
    
    public final String getFallbackClassName() {
		return fallbackClassName;
	}
}
