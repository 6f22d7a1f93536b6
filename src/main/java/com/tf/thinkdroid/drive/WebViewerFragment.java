/*
 * Fragment holding a WebView that displays a drive file, set up by newInstance with the file type,
 * id, path, name, time and size. onCreateView configures the WebView for JavaScript, zoom, DOM
 * storage and no cache, and ties its loading progress to the ProgressBar. It then starts
 * LoadUrlTask for type 1, ViewFileTask for type 2, and nothing for other types. Both tasks receive
 * this fragment as an OnTextSubmitListener, whose onTextSubmitted keeps non-empty text as title.
 * onPause and onResume hide and show the WebView and stop and start cookie syncing.
 */
package com.tf.thinkdroid.drive;

import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.drive.listener.OnTextSubmitListener;
import com.tf.thinkdroid.drive.task.LoadUrlTask;
import com.tf.thinkdroid.drive.task.ViewFileTask;
import com.tf.thinkdroid.drive.web.DriveWebViewClient;
import com.tf.thinkdroid.drive.web.ProgressChromeClient;

public class WebViewerFragment extends Fragment implements OnTextSubmitListener {

    private String title;
    private String baseName;
    private int fileType;
    
    private String fileId;
    private String filePath;
    private String fileName;
    private long modified = 0;
    private long size = 0; 
    
    private WebView webView;
    private ProgressBar progressBar;
    
    public static WebViewerFragment newInstance(int fileType, String fileId, String filePath, String fileName, long modified, long size) {
    	WebViewerFragment frag = new WebViewerFragment();
    	
    	frag.fileType = fileType;
    	frag.filePath = filePath;
    	frag.fileId = fileId;
    	frag.fileName = fileName;
    	// baseName holds what FileUtils.getExtension returns for the file name.
    	frag.baseName = FileUtils.getExtension(fileName);
    	frag.modified = modified;
    	frag.size = size;
        
        return frag;
    }

    @Override
	public final void onTextSubmitted(String text) {
    	// Null or empty text leaves the previous title unchanged.
    	if (!TextUtils.isEmpty(text)) {
    		this.title = text;
    	}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so the root's layout_ attributes are not applied here; the
		// fragment manager attaches the returned view.
		View contentView = inflater.inflate(R.layout.fr_detail_web_viewer, null);
		
		// The instance must exist before getInstance is called in onPause and onResume, which
		// always run after onCreateView.
		CookieSyncManager.createInstance(getActivity());

		webView = (WebView) contentView.findViewById(R.id.fr_detail_web_viewer_webview);
		webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		
		if (webView != null) {
			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
			webSettings.setPluginState(WebSettings.PluginState.ON);
			webSettings.setSupportZoom(true);
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
			webSettings.setBuiltInZoomControls(true);
			webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
			webSettings.setDomStorageEnabled(true);
			// setEnableSmoothTransition is only available from API 11, hence the guard.
			if (Build.VERSION.SDK_INT >= 11) {
				webSettings.setEnableSmoothTransition(true);
			}
	        webSettings.setLoadWithOverviewMode(true);
	        webSettings.setUseWideViewPort(true);
			webSettings.setLoadsImagesAutomatically(true);
			
			// With LOAD_NO_CACHE, resources are fetched from the network each time rather than
			// from the WebView cache.
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		}

		progressBar = ((ProgressBar)contentView.findViewById(R.id.fr_detail_web_viewer_loading));
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setWebChromeClient(new ProgressChromeClient(
				progressBar));
		webView.setWebViewClient(new DriveWebViewClient());

		// Type 1 passes only the file id to LoadUrlTask; type 2 also passes the name. Any other
		// type leaves the WebView empty.
		if (fileType == 1) {
			new LoadUrlTask(getActivity(), fileId, webView, this).execute();
		}

		if (fileType == 2) {
			new ViewFileTask(getActivity(), fileId, fileName, webView, this)
					.execute();
		}

		return contentView;
	}
	
	@Override
    public void onPause() {
        super.onPause();
        
        if (webView != null) {
            // The WebView is hidden while paused and shown again in onResume.
            webView.setVisibility(View.INVISIBLE);
        }
        
        CookieSyncManager.getInstance().stopSync();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
        }
        
        CookieSyncManager.getInstance().startSync();
    }
}
