package com.tf.thinkdroid.drive.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps the pages of a viewed online file inside the drive's WebView. */
public class DriveWebViewClient extends WebViewClient {
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
