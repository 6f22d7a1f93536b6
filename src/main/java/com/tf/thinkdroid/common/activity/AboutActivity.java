package com.tf.thinkdroid.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.tf.thinkdroid.common.util.OfficeFormats;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Locale;

/**
 * This class provides 'About' feature. It keeps its texts when the
 * orientation of the screen changes.
 */
public class AboutActivity extends Activity {

    private TextView productView;
    private TextView versionView;
    private TextView serialView;
    private TextView copyrightView;

    /**
     * Reads the license file.
     * 
     * @return the license text read so far, empty if there is none.
     */
    private String readLicense() {
        // The file is opened from the app's private storage and read one byte at a time, and each
        // byte is appended as one char.
        final String fileName = "license";
        final StringBuffer license = new StringBuffer();
        FileInputStream fi = null;
        try {
            // If the file does not exist, the StringBuffer stays empty, so the serial view shows
            // an empty string.
            fi = openFileInput(fileName);
            int ch = -1;
            while ((ch = fi.read()) != -1) {
                license.append((char) ch);
            }
        } catch (FileNotFoundException e) {
            // no license file: the serial stays empty
        } catch (IOException e) {
            // keep what was read so far
        }
        return license.toString();
    }

    /** {@inheritDoc} */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.about);

        productView = (TextView) findViewById(R.id.label_product);
        versionView = (TextView) findViewById(R.id.label_version);
        serialView = (TextView) findViewById(R.id.label_serial);
        copyrightView = (TextView) findViewById(R.id.label_copyright);

        final Intent intent = getIntent();

        // A null bundle means a fresh start, so the texts are computed; otherwise they are
        // restored under the keys that onSaveInstanceState writes.
        if (savedInstanceState == null) {
            // Product
            String productName = null;

            if (intent != null) {
                productName = intent.getStringExtra("product");
            }

            // A missing or empty extra both fall back to the app_name resource, so the title is
            // always set to some name.
            if (productName == null || productName.equals("")) {
                productName = getString(R.string.app_name);
            }

            setTitle(productName);
            // label_product is a format string that takes the product name as its argument.
            productView.setText(String.format(getString(R.string.label_product), productName));

            // Version
            final String versionName = OfficeFormats.getFullVersionName(this);
            versionView.setText(versionName);

            // Serial
            final String serialNumber = readLicense();
            serialView.setText(serialNumber);
        }
        
        else {
            // These keys must stay in step with onSaveInstanceState; renaming one side loses that
            // text after a rotation.
            CharSequence title = savedInstanceState.getCharSequence("title");
            setTitle(title);
            
            String savedProductName = savedInstanceState.getString("about_product");
            productView.setText(savedProductName);
            
            String savedVersionName = savedInstanceState.getString("about_version");
            versionView.setText(savedVersionName);
            
            String savedSerialName = savedInstanceState.getString("about_serial");
            serialView.setText(savedSerialName);
        }

        String copyright = null;

        if (intent != null) {
            copyright = intent.getStringExtra("copyright");
        }

        if (copyright != null) {
            String copyrightString = copyrightView.getText().toString();
            copyrightString += "\n" + copyright;
            copyrightView.setText(copyrightString);
        }

        // Link processing.

        final ViewGroup group = (ViewGroup) findViewById(R.id.links);

        // Both locales are turned into display-language names and compared. Example: a Korean
        // default locale in portrait matches, so the extra link views are hidden and the extra
        // table is shown. An English locale, or any landscape orientation, leaves the layout as
        // inflated.
        if ((getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) &&
                (!Locale.getDefault().getDisplayLanguage().equals(Locale.ENGLISH.getDisplayLanguage()))) {
            // Only direct children of the links group with these two ids are hidden; other
            // children keep their visibility.
            for (int i = 0; i < group.getChildCount(); ++i) {
                final View view = group.getChildAt(i);
                if (view.getId() == R.id.about_link_extra ||
                        view.getId() == R.id.about_link_separator_extra) {
                    view.setVisibility(View.GONE);
                }
            }

            final ViewGroup ext = (ViewGroup) findViewById(R.id.links_extra_table);
            // The extra table is looked up by id and may be absent, so it is only shown when the
            // lookup returns a view.
            if (ext != null) {
                ext.setVisibility(View.VISIBLE);
            }
        }

        final Resources res = getResources();
          
        ((TextView) findViewById(R.id.about_link_about)).setText(res.getString(R.string.txt_about));
        // Each of the six links follows one pattern: its label comes from a string resource, and a
        // click sends ACTION_VIEW with the matching URL resource through
        // IntentUtils.startActivitySafely.
        findViewById(R.id.about_link_about).setOnClickListener(new OnClickListener() {
            public void onClick(final View view) {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_about)));
                IntentUtils.startActivitySafely(AboutActivity.this, intent);
            }
        });
        ((TextView) findViewById(R.id.about_link_help)).setText(res.getString(R.string.txt_help));
        findViewById(R.id.about_link_help).setOnClickListener(new OnClickListener() {
            public void onClick(final View view) {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_help)));
                IntentUtils.startActivitySafely(AboutActivity.this, intent);
            }
        });
        ((TextView) findViewById(R.id.about_link_support)).setText(res.getString(R.string.txt_support));
        findViewById(R.id.about_link_support).setOnClickListener(new OnClickListener() {
            public void onClick(final View view) {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_support)));
                IntentUtils.startActivitySafely(AboutActivity.this, intent);
            }
        });
        ((TextView) findViewById(R.id.about_link_terms)).setText(res.getString(R.string.txt_terms));
        findViewById(R.id.about_link_terms).setOnClickListener(new OnClickListener() {
            public void onClick(final View view) {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_terms)));
                IntentUtils.startActivitySafely(AboutActivity.this, intent);
            }
        });
        ((TextView) findViewById(R.id.about_link_privacy)).setText(res.getString(R.string.txt_privacy));
        findViewById(R.id.about_link_privacy).setOnClickListener(new OnClickListener() {
            public void onClick(final View view) {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_privacy)));
                IntentUtils.startActivitySafely(AboutActivity.this, intent);
            }
        });
        ((TextView) findViewById(R.id.about_link_acknowledgement)).setText(res.getString(R.string.txt_ack));
        findViewById(R.id.about_link_acknowledgement).setOnClickListener(new OnClickListener() {
            public void onClick(final View view) {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_ack)));
                IntentUtils.startActivitySafely(AboutActivity.this, intent);
            }
        });
        
    }

    /** {@inheritDoc} */
    @Override
    protected void onPause() {
        super.onPause();
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        
        // The three view texts and the title are saved here so the else branch of onCreate can
        // restore them without reading the license file or the intent again.
        outState.putString("about_product", productView.getText().toString());
        outState.putString("about_version", versionView.getText().toString());
        outState.putString("about_serial", serialView.getText().toString());
        
        outState.putCharSequence("title", this.getTitle());
    }
    
    /**
     * When touch URLSpan, it will get highlighted in actual device. This class
     * is modified URLSpan class.
     */
    @SuppressWarnings("UrlSpan")
    static class URLSpanModify extends URLSpan {

        boolean clicked;

        AboutActivity activity;
        Handler handler;

        protected URLSpanModify() {
            super((String) null);
        }

        /** {@inheritDoc} */
        @Override
        public void onClick(final View widget) {
            // After the default URLSpan click handling, the span is marked clicked and the widget
            // is invalidated, so updateDrawState runs again and paints the highlight.
            super.onClick(widget);
            clicked = true;
            widget.postInvalidate();
        }

        /** {@inheritDoc} */
        @Override
        public void updateDrawState(final TextPaint textPaint) {
            super.updateDrawState(textPaint);
            // Both activity and handler are dereferenced here, so they must be assigned before the
            // span is redrawn after a click. Each such redraw also sends message 0 to the handler.
            if (clicked) {
                final Resources res = activity.getResources();
                textPaint.bgColor = res.getColor(R.color.about_link_background_color);
                handler.sendEmptyMessage(0);
            } else {
                /** transparent background */
                textPaint.bgColor = 0x000000;
            }
        }
    }

    /**
     * Remove underlined in URLSpan
     */
    @SuppressWarnings("UrlSpan")
    static class URLSpanNoUnderline extends URLSpan {

        protected URLSpanNoUnderline() {
            super((String) null);
        }

        /** {@inheritDoc} */
        @Override
        public void updateDrawState(final TextPaint textPaint) {
            super.updateDrawState(textPaint);
            // These settings come after super.updateDrawState, so they override its underline and
            // link color with no underline, a fixed ARGB color and fake bold.
            textPaint.setUnderlineText(false);
            textPaint.setColor(0xFF482404);
            textPaint.setFakeBoldText(true);
        }
    }
}
