/*
 * Fetches a file's link information in the background and opens the file. fetchFileInfo asks the
 * API for the FileInfo of fileId. onPostExecute then either opens the alternate link in a browser,
 * which is the content constructor's mode, or passes that link to the listener and loads the embed
 * link into the WebView. When no browser is available, it falls back to WebViewerActivity. Errors
 * are only passed to ErrorHandler or logged; nothing is returned to the caller on failure.
 */
package com.tf.thinkdroid.drive.task;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.tf.thinkdroid.drive.StorageManager;
import com.tf.thinkdroid.drive.WebViewerActivity;
import com.tf.thinkdroid.drive.data.ContentRequest;
import com.tf.thinkdroid.drive.data.FileInfo;
import com.tf.thinkdroid.drive.data.IMetaContent;
import com.tf.thinkdroid.drive.listener.OnTextSubmitListener;
import com.tf.thinkdroid.drive.util.ErrorHandler;
import com.tf.thinkdroid.drive.util.SeltaTecDriveApi;
import com.tf.thinkdroid.drive.util.SeltaTecException;

public class ViewFileTask extends AsyncTask {
    static String TAG = ViewFileTask.class.getSimpleName();
    private OnTextSubmitListener listener;

    private Context context;
    private WebView webView;
    private String fileId;
    private String url;
    private IMetaContent content;
    /**
     * True only with the content constructor; it chooses between the external browser and the
     * in-app WebView.
     */
    private boolean openInBrowser;

    /**
     * This constructor sets up in-app display: the alternate link goes to listener and the embed
     * link to webview.
     */
    public ViewFileTask(Context context, String fileId2, String url, WebView webview,
            OnTextSubmitListener listener) {
        super();

        this.context = context;

        this.fileId = fileId2;

        this.url = url;

        this.webView = webview;

        this.listener = listener;

    }

    /**
     * content must be non-null, because its online id is read here and its fields are used again
     * in the browser fallback.
     */
    public ViewFileTask(Context context, IMetaContent content) {
        super();
        this.context = context;
        this.content = content;
        this.fileId = content.getOnlineId();
        openInBrowser = true;
    }

    private FileInfo fetchFileInfo() {
        FileInfo fileInfo = null;

        // No request is made when the task is cancelled or there is no file id; the null result
        // then makes onPostExecute do nothing.
        if (!isCancelled() && !TextUtils.isEmpty(this.fileId)) {
            final ContentRequest account = StorageManager.getInstance(context).getStorage();
            try {
                fileInfo = SeltaTecDriveApi.getFileInfo(account, this.fileId);
            } catch (SeltaTecException e) {
                e.printStackTrace();
                ErrorHandler.handleError(e, context);
            }
        }

        return fileInfo;
    }

    /*
     * Runs on the UI thread after doInBackground(Params...)
     */
    @Override
    protected void onPostExecute(Object result) {
        final FileInfo fileInfo = (FileInfo) result;
        try {
            // Both links must be non-empty, even though each branch uses only one of them.
            if (!isCancelled() && fileInfo != null
                    && !TextUtils.isEmpty(fileInfo.alternateLink)
                    && !TextUtils.isEmpty(fileInfo.embedLink)) {

                if (openInBrowser) {
                    String url = fileInfo.alternateLink.trim();
                    // ACTION_VIEW with CATEGORY_BROWSABLE asks for an app that can open the link
                    // as a web page.
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.addCategory(Intent.CATEGORY_BROWSABLE);
                    i.setData(Uri.parse(url));

                    try {
                        context.startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        // no browser available: fall back to the built-in viewer
                        final Intent intent = new Intent(context, WebViewerActivity.class);
                        // The fallback passes the content's name, online id, modification time and
                        // size as extras.
                        intent.putExtra("filePath", content.getName());
                        intent.putExtra("fileId", content.getOnlineId());
                        intent.putExtra("fileName", content.getName());
                        intent.putExtra("modified",
                                content.getLastModified());
                        intent.putExtra("size", content.getSize());
                        context.startActivity(intent);
                    }

                } else {
                    if (listener != null) {
                        listener.onTextSubmitted(fileInfo.alternateLink.trim());
                    }
                    if (webView != null) {
                        String embedUrl = fileInfo.embedLink.trim();
                        // Every "/present/embed" becomes "/present/view", so
                        // ".../present/embed?id=1" loads as ".../present/view?id=1".
                        embedUrl = embedUrl.replaceAll("/present/embed", "/present/view");

                        webView.loadUrl(embedUrl);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while opening is logged with the file id rather than passed on.
            Log.e(TAG, "Unable to view file " + fileId, e);
        }
    }

    /*
     * Override this method to perform a computation on a background thread.
     */

    @Override
    protected Object doInBackground(Object[] params) {
        // There is no error field here; a failed request shows up only as a null result.
        final FileInfo result = fetchFileInfo();

        return result;
    }
}
