/*
 * Shows the about screen and gives its notice and URL text views link movement, so links in their
 * text respond to taps; both views share one LinkMovementMethod instance.
 */
package com.lordedor.office;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.widget.TextView;

public class AboutActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        
        MovementMethod movementMethod = LinkMovementMethod.getInstance();
        TextView textView = (TextView) findViewById(R.id.lordedor_office_about_notice);
        TextView aboutUrl = (TextView) findViewById(R.id.lordedor_office_about_url);
        
        textView.setMovementMethod(movementMethod);
        aboutUrl.setMovementMethod(movementMethod);
    }
}
