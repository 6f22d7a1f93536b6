/*
 * Shows the sign-in web page inside the fragment's dialog. onCreate inflates the layout and passes
 * the progress view and the WebView back through the fragment's fields. It then wraps the
 * fragment's client, so the fragment's loading indicator is switched before the client hears of
 * each page start and finish. The fragment's webViewClient and url are read only once, in
 * onCreate, so they must be set before the dialog is created.
 */
package com.tf.thinkdroid.drive.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tf.thinkdroid.amlite.R;

/**
 * The dialog of OAuthDialogFragment: a WebView on the fragment's url, driven by the fragment's
 * WebViewClient, with a loading indicator while a page loads.
 */
final class OAuthDialog extends Dialog {
	private final OAuthDialogFragment fragment;

	OAuthDialog(OAuthDialogFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds the content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.oauth_dlg);
		fragment.loadingView = findViewById(R.id.oauth_dlg_progress_container);
		fragment.webView = (WebView) findViewById(R.id.oauth_dlg_webview);
		fragment.webView.getSettings().setJavaScriptEnabled(true);
		// The client is captured once, so a later change to fragment.webViewClient does not reach
		// this WebView. With no client, no URL is overridden and the WebView loads every URL
		// itself.
		final WebViewClient client = fragment.webViewClient;
		fragment.webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return client != null && client.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				fragment.showLoading();
				if (client != null) {
					client.onPageStarted(view, url, favicon);
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				fragment.hideLoading();
				if (client != null) {
					client.onPageFinished(view, url);
				}
			}
		});
		fragment.webView.loadUrl(fragment.url);
	}
}
