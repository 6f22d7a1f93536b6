/*
 * Hosts an OAuthDialog for a web-based sign-in. The fragment reads the start url from its
 * arguments and builds a full-screen dialog. It also keeps a WebViewClient and a loading view that
 * showLoading and hideLoading toggle.
 */
package com.tf.thinkdroid.drive.util;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tf.thinkdroid.drive.dialog.TFDialogFragment;

/**
 * A dialog fragment for OAuth WebView
 */
public class OAuthDialogFragment extends TFDialogFragment {
    String url;
    View loadingView;
    WebView webView;
    WebViewClient webViewClient;

    public final void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    public final void setWebViewClient(WebViewClient webViewClient) {
        this.webViewClient = webViewClient;
    }

    public final void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps url and the other fields through configuration changes such
        // as rotation.
        setRetainInstance(true);

        // Requires arguments containing "url"; getArguments() returns null if none were set, which
        // would throw here.
        url = getArguments().getString("url");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        OAuthDialog webViewDialog = new OAuthDialog(this, getActivity());

        WindowManager.LayoutParams lp = webViewDialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.FILL_PARENT;
        webViewDialog.getWindow().setAttributes(lp);
        return webViewDialog;
    }
}
