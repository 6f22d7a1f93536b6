/*
 * Prints through the external print service by recording each page as a Picture, saving it to a
 * file and handing its path to an open print job. The first createCanvas binds the service, then
 * opens and starts the job. Each onEndPage writes the recording, deletes the bitmap temp files and
 * adds the page. onFinish finishes the job and unbinds. A page must end before the next starts,
 * because the picture field holds only the current page.
 */
package com.tf.thinkdroid.print.tfmp;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.softwareimaging.print.service.IPrintJob;
import com.softwareimaging.print.service.IPrintService;
import com.tf.base.DebugLog;
import com.tf.thinkdroid.print.PrintPage;
import com.tf.thinkdroid.print.PrintServiceClient;
import com.seltatec.io.DocumentSession;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public final class TfmpPrintJob extends PrintPage {
	private Picture picture;
	private DocumentSession outputFiles;
	private PrintServiceClient serviceClient;
	private IPrintJob printService;
	private Bundle printSettings;

	public TfmpPrintJob(String jobName, Activity context, DocumentSession outputFiles, Bundle printSettings) {
		super(jobName);

		this.outputFiles = outputFiles;
		this.serviceClient = new PrintServiceClient(context);
		if (printSettings == null) {
			throw new IllegalArgumentException("printerAndSettings can not be null");
		}
		this.printSettings = printSettings;
	}

	@Override
	protected final byte getPageType() {
		return 2;
	}

	@Override
	protected final Canvas createCanvas(int widthPt, int heightPt) {
		if (DebugLog.isDebugEnabled()) {
			Log.d("TFMobilePrintJob", new StringBuilder().append("createPage(").append(widthPt).append(",").append(heightPt).append(")").toString());
		}

		// the print job is started lazily when the first page is created
		if (printService == null) {
			// Blocks for up to three seconds while binding, so startPage must run off the main
			// thread.
			IPrintService service = serviceClient.getService(3000);
			if (service != null) {
				try {
					printService = service.openJob(printSettings, jobName);
					printService.start();
				} catch (RemoteException ex) {
					throw new RuntimeException(ex);
				}
			} else {
				throw new RuntimeException("print service not found");
			}
		}

		// A new Picture is made for each page. onEndPage relies on this field still holding the
		// current page's picture.
		picture = new Picture();
		// Type 2 makes CanvasRegistry report this canvas as a picture recording and not as
		// hardware recording.
		Canvas pageCanvas = picture.beginRecording(widthPt, heightPt);

		// bitmaps drawn into the recording are replaced by serializable copies
		return new BitmapSerializingCanvas(pageCanvas, outputFiles.getTransientPath());
	}

	@Override
	protected final void onEndPage(Canvas pageCanvas) {
		picture.endRecording();
		File output = outputFiles.tempFileFor("skp");
		try {
			// The stream is closed in finally, so a failed write still releases the file; any
			// failure is rethrown unchecked.
			OutputStream out = new BufferedOutputStream(new FileOutputStream(output));
			try {
				picture.writeToStream(out);
			} finally {
				out.close();
			}

			((BitmapSerializingCanvas) pageCanvas).cleanUpTmpFiles();
			Log.d("TFMobilePrintJob", "onEndPage() : wrote " + output + " in " + output.length() + " bytes");
			// The canonical path gives the service an absolute path to the saved page.
			printService.addPage(output.getCanonicalPath(), 1);
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	@Override
	protected final void onFinish() {
		try {
			printService.finish();
		} catch (RemoteException ex) {
			throw new RuntimeException(ex);
		} finally {
			// The unbind runs whether or not the call above throws.
			serviceClient.unbind();
		}
	}
}
