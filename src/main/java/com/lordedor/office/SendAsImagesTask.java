/*
 * Renders each page of the engine's document into PNG images in the cache "send" folder on a
 * background thread, then opens a share chooser. When mCompress is false, doInBackground writes
 * one file per page and returns their URIs; otherwise it hands FileUtils.createZip an entry source
 * that renders pages on demand and returns the zip's URI. Both paths draw through saveToImage.
 * onPreExecute builds the progress dialog that publishProgress updates with (total, done) pairs,
 * and cancelling that dialog sets the isCancelled flag that the page loop and the entry source
 * check.
 */
package com.lordedor.office;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.tf.base.DebugLog;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.EntrySource;
import com.tf.thinkdroid.common.util.IntentUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class SendAsImagesTask extends AsyncTask<Void, Integer, ArrayList>
{
    Activity mActivity;
    File mTempDir;
    private LordedorOfficeEngineView mEngineView;
    private ProgressDialog mProgressDialog;
    /**
     * True selects a single zip of all page images; false shares the PNGs themselves.
     */
    private boolean mCompress;
    private String mDocName;
    /**
     * Used as the rendering DPI, not as a compression level: at 150, a page one inch wide comes
     * out 150 pixels wide.
     */
    private int mQuality;

    public SendAsImagesTask(Activity activity, LordedorOfficeEngineView view, boolean compress, int quality, String docName) 
    {
        mActivity = activity;
        mEngineView = view;
        mCompress = compress;
        mQuality = quality;
        mDocName = docName;
        // The folder is created here at construction, and doInBackground checks for it again
        // before writing.
        String tempPath = FileUtils.getCacheDirectory() + "/send/";
        FileUtils.makeDirs(tempPath);
        mTempDir = new File(tempPath);
    }
    
    // HWP units are 1/7200 inch
    static public float hwpUnitToPixel(float value, float dpi) {        
        // Example: 7200 units at 150 dpi gives 150 px, and 3600 units at 200 dpi gives 100 px.
        return dpi / 7200.0F * value;
    }
    
    /**
     * Renders one page into a white ARGB bitmap sized by mQuality, writes it as PNG to os, and
     * always closes os. Callers must pass a fresh stream and not reuse it afterwards. Returns
     * false on out-of-memory, on a failed compress or on a failed close.
     */
    final boolean saveToImage(int page, OutputStream os) {
        if (DebugLog.isDebugEnabled()) Log.d("SendAsImagesTask", "saveToImage page : " + page);
        
        LordedorOfficeEngine engine = mEngineView.getEngine();
        int pageWidth = engine.getPageWidth(page);
        int pageHeight = engine.getPageHeight(page);
         
        int intDPI = mQuality;
        // The int cast drops the fraction, so 7250 units at 72 dpi gives 72 px rather than 72.5.
        int width = (int) hwpUnitToPixel(pageWidth ,intDPI);
        int height = (int) hwpUnitToPixel(pageHeight,intDPI);
        
        boolean isSaveSuccess = false;
        Bitmap tempBmp = null;        

        try 
        {
            char pictureqaulity = 85;
        	
            // At 4 bytes per pixel, a 1000 x 1400 page needs about 5.6 MB, which is why
            // OutOfMemoryError is caught below.
            tempBmp = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        	
            Canvas pageCanvas = new Canvas(tempBmp);
            // A new ARGB bitmap starts transparent, so the fill gives areas the engine leaves
            // unpainted a white background in the PNG.
            pageCanvas.drawColor(Color.WHITE);
            
            engine.drawPreviewPage(pageCanvas, page, 0, 0, width, height);
            
            // save png
            isSaveSuccess = tempBmp.compress(CompressFormat.PNG, pictureqaulity, os);
            
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            // The page is then reported as failed (false), and the caller skips or deletes its
            // file.
            System.gc();
        } finally {
            if (tempBmp != null) {
            	tempBmp.recycle();
            }
            
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    // Even if the PNG data was written, a failed close reports the page as failed.
                    isSaveSuccess = false;
                }
            }
        }
        return isSaveSuccess;
    }
    
    @Override
    protected ArrayList doInBackground(Void... params)
	{
    	if(!mTempDir.exists()){
	        mTempDir.mkdir();
        }
        if (!mTempDir.isDirectory()) {
            mTempDir.mkdir();
        }
        
        ArrayList fileArray = new ArrayList();
        
        final int numberOfPages = mEngineView.getNumberOfPages();

        // Shows "0 of total" before the first page is rendered.
        publishProgress(numberOfPages, 0);
        
        if (!mCompress) {
            for (int p = 0; p < numberOfPages; p ++) {
            	// Returning null ends the task. AsyncTask then calls onCancelled instead of
            	// onPostExecute, so nothing is shared.
            	if (isCancelled()) {
                    return null;
                }
            	
            	try {
            		// Zero padding keeps name order equal to page order: p = 9 gives hwp00010.png,
            		// which sorts after hwp00009.png.
            		final String fileName = "hwp" + String.format("%05d", p + 1) + ".png"; //in case too many images png files might have wrong order
            		File tempFile = new File(mTempDir, fileName);
            		// Removes a file left from an earlier export under the same name.
            		if (tempFile.exists()) {
            			tempFile.delete();
            			tempFile.createNewFile();
            		}

					if (saveToImage(p, new BufferedOutputStream(
							new FileOutputStream(tempFile)))) {
						fileArray.add(Uri.fromFile(tempFile));
					} else {
						// A page that failed to render leaves no partial file and adds no URI, so
						// the list can hold fewer entries than there are pages.
						if (tempFile.exists())
							tempFile.delete();
					}
				} catch (IOException e) {
					// A file error on one page is only logged, and the loop moves on to the next
					// page.
					e.printStackTrace();
				}
            	
            	publishProgress(numberOfPages, p + 1);	
			}
            
        	return fileArray;
		}
        
        File targetFile = null;
        try {
			// Only the last extension is removed: "report.v2.hwp" becomes "report.v2.zip".
			int idx = mDocName.lastIndexOf(".");
			if (idx >= 0) {
				mDocName = mDocName.substring(0,idx);
			}
			
			// create zip
			targetFile = new File(mTempDir, mDocName+".zip");
            
            // Pages are rendered only when the zip writer asks the entry source for their input
            // stream, one temp PNG each.
            FileUtils.createZip(targetFile.getPath(), new EntrySource() {
    			
    			@Override
    			public int getCount() {
    				return numberOfPages;
    			}
    			
    			@Override
    			public InputStream getInputStream(int page) {
    				try {
	    				if (isCancelled()) {
	                        // Cancellation aborts the zip as an exception. It is caught by the
	                        // catch around createZip, and the isCancelled check below then returns
	                        // null.
	                        throw new IOException();
	                    }
	    				
	            		String filename  = getName(page);
	            		
	            		// saveToImage
	            		File file = new File(mTempDir, filename);
	            		FileOutputStream fos = new FileOutputStream(file);
	            		InputStream is = null;
	            		// saveToImage closes fos, so the finished file is reopened for reading
	            		// through the ContentResolver. A failed page yields a null stream.
	            		if (saveToImage(page, new BufferedOutputStream(fos))) {
	            			// get input stream
	            			Uri uri = Uri.fromFile(file);
	            			ContentResolver cr = mActivity.getContentResolver();
	                        is = cr.openInputStream(uri);
	            		} else {
	            			if (file.exists())
	            				file.delete();
	            		}
	            		
	            		publishProgress(numberOfPages, page);	
	                    return is;
            		} catch (Throwable _e) {
                            // getInputStream declares no checked exceptions, so rethrow passes
                            // IOException and the rest through unchanged.
                            throw rethrow(_e);
                    }
    			}
    			
    			@Override
    			public String getName(int page) {
    				final String fileName = "hwp" + String.format("%05d", page + 1) + ".png";    // in case too many images png files might have wrong order
    				return fileName;
    			}
    		});
		} catch (Exception e) {
			e.printStackTrace();
		} 	
        
        publishProgress(numberOfPages, numberOfPages);
        if (isCancelled()) {
            fileArray = null;
        } else if(targetFile != null && targetFile.exists()) {
        	// The zip URI is returned only if the file exists, so a failed createZip gives an
        	// empty list.
        	fileArray.add(Uri.fromFile(targetFile));
        }
        
		return fileArray;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(ArrayList result) 
	{
		// Skips the share when the activity is closing, since starting a new activity from it
		// would be pointless.
		if(result != null && !mActivity.isFinishing()) {
			
			if(mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
	        }
			
			if (mCompress) {
				// In zip mode, a share starts only when exactly one URI (the zip) came back.
				if (result.size() == 1) {
					final Intent intent = IntentUtils.createShareFileIntent(mActivity, (Uri)result.get(0), null);
					mActivity.startActivity(intent);	
				}
			} else {
				// Shares every page PNG at once, under a generic image MIME type.
				final Intent intent = IntentUtils.createShareMultipleIntent(mActivity, result, null, "image/*");
				mActivity.startActivity(intent);	
			}
		}
	}

	@Override
    protected void onPreExecute() 
    {
        mProgressDialog = new ProgressDialog(mActivity);
        mProgressDialog.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// Sets the flag that doInBackground checks before each page; the true argument
				// also interrupts the worker thread.
				SendAsImagesTask.this.cancel(true);
			}
		});        
        mProgressDialog.setMessage(mActivity.getText(R.string.progress_message_exporting));
        mProgressDialog.setIndeterminate(false);
        // A touch outside the dialog does not dismiss it, so it closes only by cancelling or by
        // onPostExecute.
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setMax(mEngineView.getNumberOfPages());
        
        mProgressDialog.show();
    }
    
	@Override
	protected void onProgressUpdate(Integer... values) {
		// Values come in as (total pages, pages done), as every publishProgress call passes them.
		final int max = values[0];
		final int curr = values[1]; 
		mProgressDialog.setMax(max);
        mProgressDialog.setProgress(curr);
	}

	// Throws a checked exception from a method that does not declare it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the original Throwable is thrown as-is. The
		// RuntimeException return type lets callers write "throw rethrow(e)" so the compiler
		// treats the branch as ending.
		throw (T) thrown;
	}
}
