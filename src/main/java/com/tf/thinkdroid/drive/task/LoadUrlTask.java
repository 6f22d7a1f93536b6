/*
 * Resolves a URL through SeltaTecDriveApi.getEvernoteUrl in the background and shows the result.
 * fetchUrl runs the request with the current storage account and keeps any failure in error.
 * onPostExecute shows a toast for code 1000. When the task was not cancelled and a URL came back,
 * it passes that URL to the listener and loads it into the WebView.
 */
package com.tf.thinkdroid.drive.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.webkit.WebView;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.StorageManager;
import com.tf.thinkdroid.drive.data.ContentRequest;
import com.tf.thinkdroid.drive.listener.OnTextSubmitListener;
import com.tf.thinkdroid.drive.util.ErrorHandler;
import com.tf.thinkdroid.drive.util.SeltaTecDriveApi;
import com.tf.thinkdroid.drive.util.SeltaTecException;
import com.tf.thinkdroid.drive.util.ToastUtil;

public class LoadUrlTask extends AsyncTask {
    static String TAG = LoadUrlTask.class.getSimpleName();
    private OnTextSubmitListener listener;

    private Context context;
    private WebView webView;
    private String url;

    private SeltaTecException error;

    public LoadUrlTask(Context context, String url, WebView webview, OnTextSubmitListener listener) {
        super();

        this.context = context;

        this.url = url;

        this.webView = webview;

        this.listener = listener;
    }

    private String fetchUrl() {
        String evernoteUrl = null;

        // When the task is cancelled or the URL is empty, no request is made and null is returned,
        // so onPostExecute only shows any error toast.
        if (!isCancelled() && !TextUtils.isEmpty(this.url)) {
            final ContentRequest account = StorageManager.getInstance(context).getStorage();
            try {
                evernoteUrl = SeltaTecDriveApi.getEvernoteUrl(account, this.url);
            } catch (SeltaTecException e) {
                e.printStackTrace();
                ErrorHandler.handleError(e, context);
                error = e;
            }
        }

        return evernoteUrl;
    }

    /*
     * Runs on the UI thread before doInBackground(Params...).
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /*
     * Runs on the UI thread after doInBackground(Params...)
     */

    @Override
    protected void onPostExecute(Object result) {
        final String evernoteUrl = (String) result;

        // Any exception from the listener or the WebView is caught and logged.
        try {
            if (error != null) {
                if (error.mErrorCode == 1000) {
                    ToastUtil.showToast(context, context.getString(R.string.msg_connection_refused));
                }
            }

            if (!isCancelled() && !TextUtils.isEmpty(evernoteUrl)) {

                // The listener receives the URL as returned, while the WebView loads the trimmed
                // form.
                listener.onTextSubmitted(evernoteUrl);

                this.webView.loadUrl(evernoteUrl.trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * Override this method to perform a computation on a background thread.
     */

    @Override
    protected Object doInBackground(Object[] params) {
        final String result = fetchUrl();

        return result;
    }

}
