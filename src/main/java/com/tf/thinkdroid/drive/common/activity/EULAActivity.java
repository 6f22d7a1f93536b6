/*
 * Displays the licence text from a raw resource and returns the user's choice to the caller. On
 * first creation onCreate reads the text through readEulaText; after recreation it restores the
 * text from the "content" entry that onSaveInstanceState filled from the TextView. Either button
 * finishes with RESULT_OK and a boolean "eula_accepted" extra on the launching intent, so the
 * caller learns acceptance from the extra, not from the result code. onStart and onStop report
 * visibility to ActivityTracker.
 */
package com.tf.thinkdroid.drive.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.util.ActivityTracker;
import com.tf.thinkdroid.drive.util.DriveUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Shows the application end-user licence agreement.
 */
public class EULAActivity extends Activity implements View.OnClickListener {

	private TextView contentView;
	
	/**
	 * Decodes the whole resource as UTF-8, or with the platform default charset if UTF-8 is
	 * reported unsupported; a read error is printed, and the text read up to that point is
	 * returned.
	 */
	private String readEulaText() {
		Resources resources = getResources();
		InputStream in = resources.openRawResource(R.raw.eula);
		BufferedInputStream bis = new BufferedInputStream(in, 8192);
		InputStreamReader reader = null;
		try {
			reader = new InputStreamReader(bis, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			reader = new InputStreamReader(bis, Charset.defaultCharset());
		}
		
		StringBuffer sb = new StringBuffer();
		int bufferSize = 4096;
		char[] outputBuffer = new char[bufferSize];
		int read;
		
		try {
			// read returns -1 at end of stream, which ends the loop; each chunk of up to 4096
			// chars is appended in order.
			while ((read = reader.read(outputBuffer)) > 0) {
				String text = new String(outputBuffer, 0, read);
				sb.append(text);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// Closing the reader also closes the buffered and raw streams it wraps.
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return sb.toString();
	}
	
	@Override
	public void onClick(View view) {
		final boolean accept;
		if (view.getId() == R.id.accept) {
			accept = true;
		} else if (view.getId() == R.id.decline) {
			accept = false;
		} else {
			// Any view other than the two buttons counts as a decline.
			accept = false;
		}
		
		Intent intent = getIntent();
		if(intent == null) {
			intent = new Intent();
		}
		intent.putExtra("eula_accepted", accept);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		DriveUtils.setupActivity(this);

		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.eula_main);
		((Button) findViewById(R.id.accept)).setOnClickListener(this);
		((Button) findViewById(R.id.decline)).setOnClickListener(this);
		
		contentView = (TextView) findViewById(R.id.eula_content);
		
		String content;
		if(savedInstanceState == null) {
			/*
			 * Nothing was saved yet, so the text is read
			 * from the raw resource.
			 */
			content = readEulaText();
		} else {
			content = savedInstanceState.getString("content");
		}
		contentView.setText(content);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		outState.putString("content", contentView.getText().toString());
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		        
		ActivityTracker.activityStarted(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();

		ActivityTracker.activityStopped(this);
	}
}
