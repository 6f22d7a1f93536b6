package com.tf.thinkdroid.common.util;

import android.content.Context;

import com.tf.io.CachedZipFile;
import com.tf.thinkdroid.common.app.ContentUriSession;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;

public final class OfficeFormatDetector {

	private static final int NOT_OFFICE_DOCUMENT = 0;
	private static final int OLE_OFFICE_DOCUMENT = 1;
	private static final int ZIP_OFFICE_DOCUMENT = 2;

	/**
	 * Detects the file format.
	 * @param bin the binary containing the document.
	 * @param uri the uri where the binary came from
	 * @param ctx the context to get access to ContentResolver
	 * @return 0 if not an office document, 1 for an OLE2 document
	 * or 2 for a zip (OOXML) document.
	 */
	public static int detectFormat(RoBinary bin, String uri, Context ctx) {
		// The size must strictly exceed the 8-byte signature. An OLE2 match returns before any
		// session is opened.
		boolean isOle2Format = (bin!=null && bin.getSize()>ole2Signature.length);
		if (isOle2Format) {
			for (int i=0; i<ole2Signature.length; i++) {
				if (bin.byteAt(i)!=ole2Signature[i]) {
					isOle2Format = false;
					break;
				}
			}
		}
		if (isOle2Format) {
			return OLE_OFFICE_DOCUMENT;
		}

		// The session is used only for the zip check and is closed in finally, even if the check
		// throws.
		DocumentSession session = new ContentUriSession(ctx, uri);
		boolean isZipFormat = false;
		try {
			session.start();

			isZipFormat = isZipOfficeDocument(bin, session);
		} finally {
			session.close();
		}

		if (isZipFormat) {
			return ZIP_OFFICE_DOCUMENT;
		}

		return NOT_OFFICE_DOCUMENT;
	}

	/*
	 * OOXML package must have following files as SPEC.
	 */
	private static boolean isZipOfficeDocument(RoBinary bin, DocumentSession ses) {
		// The 4-byte header only shows a zip archive. The two entries required in every OOXML
		// package separate Office documents from other zips.
		boolean isZipFormat = (bin.getSize()>zipSignature.length);
		if (isZipFormat) {
			for (int i=0; i<zipSignature.length; i++) {
				if (bin.byteAt(i)!=zipSignature[i]) {
					isZipFormat = false;
					break;
				}
			}

			if (isZipFormat) {
		        try {
		        	CachedZipFile cf = CachedZipFile.open(bin);
		        	isZipFormat = cf.hasEntry("_rels/.rels") && cf.hasEntry("[Content_Types].xml");
                } catch (Throwable t) {
                        t.printStackTrace();
                        isZipFormat = false;
                }
			}
		}
		return isZipFormat;
	}

	private static final byte zipSignature[] = {
		(byte)0x50, (byte)0x4b, (byte)0x03, (byte)0x04
	};

	private static final byte [] ole2Signature = new byte[] {
		(byte) 0xd0, (byte) 0xcf, (byte) 0x11, (byte) 0xe0, (byte) 0xa1, (byte) 0xb1, (byte) 0x1a, (byte) 0xe1
	};

}
