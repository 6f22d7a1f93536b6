/*
 * Decides the character encoding of a binary's text for an EncodingListener. It runs detection on
 * the binary's stream. When detection is certain and the charset exists on this platform, it
 * reports that name at once. Otherwise it shows a dialog whose spinner lists every available
 * charset and previews the first bytes decoded in the chosen one, and the OK button reports the
 * selected name.
 */
package com.tf.thinkdroid.common.widget;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tf.common.i18n.ByteInput;
import com.tf.common.i18n.DetectionResult;
import com.tf.thinkdroid.amlite.R;
import com.seltatec.io.RoBinary;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class EncodingPicker {
	/**
	 * show a character encoding dialog.
	 */
	public static void showEncodingPicker(final Context context,
			final RoBinary binary, final EncodingListener listener) {
		DetectionResult detected = null;
		try {
			final InputStream in = binary.openStream();
			try {
				final ByteInput byteInput = new ByteInput();
				byteInput.setInput(in);
				detected = byteInput.detect();
			} finally {
				in.close();
			}
		} catch (final IOException e) {
			// A read failure leaves detected null, which leads to the dialog with the platform
			// default charset listed first.
			e.printStackTrace();
		}
		// Only a confidence of exactly 100 skips the dialog; a lower score still supplies the
		// preselected entry below.
		if (detected != null && detected.getConfidence() == 100
				&& Charset.isSupported(detected.getCharsetName())) {
			listener.onEncodingSelected(detected.getCharsetName());
		} else {
			final AlertDialog.Builder builder = new Builder(context);
			final Map charsetMap = Charset.availableCharsets();
			final Collection col = charsetMap.values();
			final List charsetList = new ArrayList();
			String system;

			if (detected != null
					&& Charset.isSupported(detected.getCharsetName())) {
				system = detected.getCharsetName();
			} else {
				system = Charset.defaultCharset().name();
			}

			// The matching charset is inserted at index 0 so that the spinner, which starts on
			// position 0, preselects it; all other charsets keep the map's order.
			for (final Iterator iterator = col.iterator(); iterator.hasNext();) {
				final Charset cs = (Charset) iterator.next();
				if (!cs.name().equalsIgnoreCase(system)) {
					charsetList.add(cs.name());
				} else {
					charsetList.add(0, cs.name());
				}
			}

			final LinearLayout linearLayout = new LinearLayout(context);
			linearLayout.setLayoutParams(new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			builder.setView(linearLayout);
			final android.widget.Spinner spinner = new android.widget.Spinner(
					context);
			spinner.setLayoutParams(new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			final ArrayAdapter dataAdapter = new ArrayAdapter(context,
					android.R.layout.simple_spinner_item, charsetList);
			dataAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(dataAdapter);
			linearLayout.addView(spinner);

			final TextView view = new TextView(context);
			view.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT));
			view.setPadding(5, 5, 5, 5);
			linearLayout.addView(view);

			// At most the first 200 bytes are previewed; a shorter binary is copied whole.
			final byte[] bytes = binary.copyToBytes(0,
					Math.min(200, binary.length()));
			class Encode implements OnItemSelectedListener {

				@Override
				public void onItemSelected(final AdapterView parent,
						final View v, final int position, final long id) {
					try {
						// CR LF is replaced before lone CR, so each pair becomes one LF; replacing
						// lone CR first would turn each pair into two LFs.
						final String str = new String(bytes, charsetList
								.get(position).toString()).replaceAll("\r\n",
								"\n").replaceAll("\r", "\n");
						view.setText(str);
					} catch (final UnsupportedEncodingException e) {
						// A charset the String constructor rejects leaves the previous preview
						// text in place.
						e.printStackTrace();
					}
				}

				@Override
				public void onNothingSelected(final AdapterView parent) {
				}
			}
			spinner.setOnItemSelectedListener(new Encode());

			// listeners
			OnClickListener okListener = null;

			okListener = new OnClickListener() {
				@Override
				public void onClick(final DialogInterface dialog, final int i) {
					// Reads the spinner's current position, so the reported name is the entry
					// shown, which is the first entry unless the user changed it.
					final String enc = charsetList
							.get(spinner.getSelectedItemPosition()).toString();
					listener.onEncodingSelected(enc);
				}
			};

			builder.setPositiveButton(R.string.ok, okListener);
			final DialogInterface.OnKeyListener keyListener = new EncodingKeyListener(
					listener);
			builder.setOnKeyListener(keyListener);
			builder.setTitle(context.getString(R.string.text_encoding));
			final AlertDialog dialog = builder.create();
			// Touches outside the dialog do not dismiss it.
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
	}
}
