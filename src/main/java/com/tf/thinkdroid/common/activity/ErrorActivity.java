/*
 * Shows an error screen whose title and message come from the launching intent's "title" and
 * "message" extras. If there is no title, the app name is used. The OK button and the action bar's
 * up button both just finish the activity.
 */
package com.tf.thinkdroid.common.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.util.RtlUtils;

/**
 * ErrorActivity displays ok button and message.
 */
public class ErrorActivity extends Activity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title window feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.error_activity);
        
        Intent i = this.getIntent();
        // get title
        String title = i.getStringExtra("title");
        if (title == null) {
            title = this.getString(R.string.app_name);
        }
        this.setTitle(title);

        // get error message
        String msg = i.getStringExtra("message");
        // Without a message extra, the label keeps whatever text the layout gives it.
        if (msg != null) {
            TextView msgLabel = (TextView) this.findViewById(R.id.label_err_msg);
            // In a right-to-left context, the message is aligned to the right.
            if (RtlUtils.isRtlContext(this)) {
                msgLabel.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            }
            msgLabel.setText(msg);
        }

        // OK button closes the activity
        Button okBtn = (Button) findViewById(R.id.err_ok_button);
        okBtn.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The up button is set only on API levels above Honeycomb, and only when an action bar
        // exists.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            ActionBar ab = getActionBar();
            if (ab != null) {
                ab.setDisplayHomeAsUpEnabled(true);
            }
        }
    }
    
    @SuppressLint("NewApi")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        int id = item.getItemId();
        // Up closes the error screen, and other items go to the default handling.
        if (id == android.R.id.home) {
            finish();
            ret = true;
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }
}
