package com.tf.thinkdroid.pdf.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.common.util.IntentUtils;

/**
 * Forwards the launching intent to the viewer and finishes.
 */
public class StartTfpActivity extends Activity {

	private final Object lock = new Object();

	/**
	 * Sets the viewer policies.
	 */
	static {
		String zoomPolicy = "";

		// The first argument is not read, and 2 lies within mask 6, so the zoom policy is always
		// "pinch".
		if (matchesMask((byte) 6, (byte) 2)) {
			zoomPolicy = "pinch";
		} else if (matchesMask((byte) 6, (byte) 1)) {
			zoomPolicy = "traditional";
		}
		Log.d("PDFViewer", "Zoom type:6 policy:" + zoomPolicy);
		System.setProperty("com.seltatec.zoompolicy", zoomPolicy);
		System.setProperty("com.seltatec.aboutpolicy", "disabled");
		System.setProperty("com.seltatec.editingpolicy", "disabled");
		System.setProperty("com.seltatec.savepolicy", "disabled");
		System.setProperty("com.seltatec.sendpolicy", "enabled");
		System.setProperty("com.seltatec.zoomtoastpolicy", "disabled");
		System.setProperty("com.seltatec.sandboxpolicy", "enabled");
		if (AndroidUtils.isTablet() == 1) {
			System.setProperty("com.seltatec.viewmodepolicy", "perpage");
		} else {
			System.setProperty("com.seltatec.viewmodepolicy", "continuous");
		}
		System.setProperty("com.seltatec.layoutpolicy", "enabled");
	}

	/**
	 * Opens the viewer.
	 */
	private void openViewer() {
		Intent sendIntent = getIntent();
		Intent newIntent = new Intent(sendIntent);
		// The result is forwarded so the viewer answers this activity's caller, because this
		// activity finishes at once.
		if ("com.tf.intent.action.PREVIEW".equalsIgnoreCase(getIntent().getAction())) {
			newIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		}

		newIntent.setClass(this, UnifiedRenderScreen.class);

		IntentUtils.startActivitySafely(this, newIntent);
	}

	/**
	 * Tests whether all bits of the sub value are contained in the zoom type
	 * mask (6).
	 * 
	 * @param combined
	 *            The combined value.
	 * @param sub
	 *            A contained value.
	 * @return true if the mask includes the sub value.
	 */
	private static boolean matchesMask(byte combined, byte sub) {
		// Only sub is tested against 6; combined is not read. For example, sub 2 gives true and
		// sub 1 gives false.
		return (sub & 6) == sub;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Ignore if the processing failed.
		if (resultCode != RESULT_OK) {
		} else {
			switch (requestCode) {
			case 1:
			case 2:
				openViewer();
				break;
			}
		}

		// This activity is closing here.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		openViewer();

		// Finishes right after starting the viewer, which runs as its own activity.
		finish();
	}
}
