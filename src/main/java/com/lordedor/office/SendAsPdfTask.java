/*
 * Exports every page of the engine's document into one PDF in the cache "send" folder and offers
 * it through a share intent. onPreExecute creates the TfPdfDocument and the progress dialog on the
 * UI thread, before doInBackground draws each page onto a fresh PDF page canvas and saves the
 * file. The document is released in whichever of onCancelled or onPostExecute AsyncTask runs.
 */
package com.lordedor.office;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.tf.thinkdroid.pdf.export.TfPdfDocument;

import java.io.File;

public class SendAsPdfTask extends AsyncTask<Void, Integer, Uri> 
{
    private String mDocName;
    private File mTempDir;
    private Activity mActivity;
    private LordedorOfficeEngineView mEngineView;
    /**
     * Created in onPreExecute and used from doInBackground, so the task must be started with
     * execute rather than by calling doInBackground directly.
     */
    private TfPdfDocument mPdfDoc;
    private ProgressDialog mProgressDialog;

    public SendAsPdfTask (Activity activity, LordedorOfficeEngineView view, String docName) 
    {
        mActivity = activity;
        mEngineView = view;
        mDocName = docName;
        mTempDir = new File( FileUtils.getCacheDirectory()+"/send/");
    }

	private boolean saveToPdf(int page) 
	{
	    LordedorOfficeEngine engine = mEngineView.getEngine();
	    int pageWidth = engine.getPageWidth(page);
	    int pageHeight = engine.getPageHeight(page);
	
	    // 72 dpi makes one pixel one PDF point (1/72 inch), so a 7200-unit page is 72 points wide.
	    int width = (int)SendAsImagesTask.hwpUnitToPixel(pageWidth, 72);
	    int height = (int)SendAsImagesTask.hwpUnitToPixel(pageHeight, 72);
	    
	    
	    // Each page sets its own size before its canvas is requested, so pages of different sizes
	    // keep their own dimensions.
	    mPdfDoc.setPageInformation(width, height);
	    engine.drawPreviewPage(mPdfDoc.newPageCanvas(), page, 0, 0, width, height);
	
	    return true;
	}
	
	@Override
	protected Uri doInBackground(Void... params) 
	{
		if(!mTempDir.exists()){
	        mTempDir.mkdirs();
        }
		
        if (!mTempDir.isDirectory()) {
            // File.mkdirs also creates the cache folder when a fresh run has none yet.
            mTempDir.mkdirs();
        }
		
		final int numberOfPages = mEngineView.getNumberOfPages();
		
		publishProgress(numberOfPages, 0);	
    	// Each page must be drawn, then added with addPage, before the next one is set up.
    	for (int p = 0; p < numberOfPages; p ++) {        		    
    		saveToPdf(p);
    		mPdfDoc.addPage();
    		publishProgress(numberOfPages, p + 1);	
    	}
    	
    	// The extension is stripped here as well: "notes.hwp" gives notes.pdf.
    	final int idx = mDocName.lastIndexOf(".");
		if (idx >= 0) {
			mDocName = mDocName.substring(0,idx);
		}
		
		File tempFile = new File(mTempDir, mDocName+".pdf");
		mPdfDoc.saveAsPdf(tempFile.getPath());
    	publishProgress(numberOfPages, numberOfPages);
    	
    	return Uri.fromFile(tempFile);
	}
	
	@Override
    protected void onPreExecute() 
    {
		mPdfDoc = new TfPdfDocument();
    	
    	final int idx = mDocName.lastIndexOf(".");
		// Builds the name shown in the dialog without touching mDocName, which doInBackground
		// strips later; a name without a dot simply gets ".pdf" appended.
		final String pdfName = (idx >= 0 ? mDocName.substring(0,idx) : mDocName)+".pdf";
		final String processDialogMsg = mActivity.getString(R.string.progress_message_ready_to_share, pdfName);
		
        mProgressDialog = new ProgressDialog(mActivity);
        mProgressDialog.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				SendAsPdfTask.this.cancel(true);
			}
		});
        mProgressDialog.setMessage(processDialogMsg);
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setMax(mEngineView.getNumberOfPages());
        mProgressDialog.show();
    }
	
	@Override
	protected void onProgressUpdate(Integer... values) {
		final int max = values[0];
		final int curr = values[1]; 
		mProgressDialog.setMax(max);
        mProgressDialog.setProgress(curr);
	}

	@Override
	protected void onCancelled() 
	{
		// Called instead of onPostExecute after cancel, so finish runs on each outcome.
		mPdfDoc.finish();
	}

	@Override
	protected void onPostExecute(Uri result) 
	{
		mPdfDoc.finish();
		
		if(!mActivity.isFinishing())
		{
			if(mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
	        }
			// Shares only the single PDF file URI returned by doInBackground.
			final Intent intent = IntentUtils.createShareFileIntent(mActivity, result, null);
			mActivity.startActivity(intent);
		}
	}
}
