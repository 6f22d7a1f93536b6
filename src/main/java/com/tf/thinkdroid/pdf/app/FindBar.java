/*
 * Builds an overlay search bar in code: previous and next buttons plus an auto-complete input with
 * an embedded clear button, hidden until show(true). init must receive the RenderView before use,
 * because every listener passes searches, stop requests and redraws to it and its find manager.
 * Each submitted non-empty query is pushed onto a most-recent-first history of up to 20 entries.
 * That history feeds the input's drop-down and is persisted to the default SharedPreferences as
 * radix-16 RadixCodec strings joined by '|'. The longClicked and shiftPressed flags let a tap on
 * the input cancel the RenderView's selection.
 */
package com.tf.thinkdroid.pdf.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * On screen find-bar
 */
public class FindBar extends LinearLayout {

	RenderView renderView;

	AutoCompleteTextView searchInput;

	ImageButton prevButton;

	ImageButton nextButton;

	private ImageButton closeControl;

	public ImageButton getCloseControl() {
		return closeControl;
	}

	public String getText() {
		return searchInput.getText().toString();
	}

	private ArrayList recentSearches;

	public FindBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setPadding(4, 10, 4, 5);

		setOrientation(VERTICAL);
		setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
		setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		setBackgroundColor(Color.TRANSPARENT);

		// top
		LinearLayout topBar = new LinearLayout(context);
		topBar.setBackgroundColor(Color.TRANSPARENT);
		topBar.setGravity(Gravity.TOP);
		topBar.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		addView(topBar);

		LinearLayout.LayoutParams WRAP_WRAP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// prev
		prevButton = new ImageButton(context);
		prevButton.setImageResource(-1);
		prevButton.setLayoutParams(WRAP_WRAP);
		topBar.addView(prevButton);

		// next
		nextButton = new ImageButton(context);
		nextButton.setImageResource(-1);
		nextButton.setLayoutParams(WRAP_WRAP);
		topBar.addView(nextButton);

		// A FrameLayout lets the clear button overlay the input's right edge.
		FrameLayout inputLayout = new FrameLayout(context);
		inputLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		topBar.addView(inputLayout);

		// center
		{
			searchInput = new AutoCompleteTextView(context);
			searchInput
					.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
			searchInput.setSingleLine();
			searchInput.setHint(R.string.find_bar_find_hint);
			inputLayout.addView(searchInput);
		}

		{
			Drawable closeIcon = getResources().getDrawable(
					android.R.drawable.ic_input_delete);
			ImageButton clearButton = new ImageButton(context);
			int control_width = 15;

			// The clear button is sized to the icon's intrinsic size and centered vertically at
			// the right, over the input.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					closeIcon.getIntrinsicWidth(),
					closeIcon.getIntrinsicHeight(), Gravity.CENTER_VERTICAL
							| Gravity.RIGHT);
			clearButton.setLayoutParams(params);
			clearButton.setImageDrawable(closeIcon);
			clearButton.setBackgroundColor(0x00FFFFFF);
			clearButton.setFocusable(false);
			// Left padding is 15, and right padding is 15 plus the input's own right padding, read
			// before that padding is changed below.
			clearButton.setPadding(control_width, 0, control_width
					+ searchInput.getPaddingRight(), 0);

			// listener
			clearButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clearing also stops the running search and redraws the page, then reopens
					// the keyboard.
					searchInput.getText().clear();
					searchInput.requestFocus();
					renderView.getFindManager().stopSearch();
					renderView.invalidate();

					showVirtualKeyboard(true);
				}
			});

			int padding = 1;
			// The right padding becomes the icon width plus 15 so typed text stops short of the
			// clear button; the other sides gain 1 px.
			searchInput.setPadding(searchInput.getPaddingLeft() + padding,
					searchInput.getPaddingTop() + padding, closeIcon
							.getIntrinsicWidth()
							+ control_width, searchInput.getPaddingBottom()
							+ padding);
			inputLayout.addView(clearButton);
		}

		setVisibility(View.GONE);

		// The history is loaded here, before init, because it needs only the context.
		recentSearches = loadRecent();
		refreshRecentAdapter();
	}

	private void refreshRecentAdapter() {
		ArrayAdapter aa = new ArrayAdapter(getContext(),
				android.R.layout.simple_dropdown_item_1line, recentSearches);
		searchInput.setAdapter(aa);
	}

	public void addRecent(String text) {
		// Skip very first alike search-string
		for (int i = 0; i < recentSearches.size(); i++) {
			if (((String) recentSearches.get(i)).equalsIgnoreCase(text)) {
				if (i == 0) {
					// Skip
					return;
				} else {
					recentSearches.remove(i);
					break;
				}
			}
		}

		// Only allow recent 20 searches
		while (recentSearches.size() > 19) {
			recentSearches.remove(19);
		}

		// Push recently used word to the top level of recents list
		recentSearches.add(0, text);

		// Every change sets a fresh adapter and rewrites the whole history to preferences.
		refreshRecentAdapter();
		saveRecent();
	}

	public void close() {
		// Closing hides the bar and the keyboard, stops the search, and posts a redraw, so it may
		// be called off the UI thread.
		show(false);
		renderView.getFindManager().stopSearch();
		renderView.postInvalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {

		// The background is drawn before the children, since super.dispatchDraw comes last: a
		// translucent dark fill with a 2 px light stroke, inset 2 px at the sides and bottom and 5
		// px at the top, corner radius 5.
		RectF rectF = new RectF();
		rectF.set(2, 5, getMeasuredWidth() - 2, getMeasuredHeight() - 2);
		Paint roundedRectPaint = new Paint();
		roundedRectPaint.setColor(Color.argb(200, 50, 50, 50));
		canvas.drawRoundRect(rectF, 5, 5, roundedRectPaint);

		Paint strokePaint = new Paint();
		strokePaint.setColor(Color.argb(200, 240, 240, 240));
		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(2);
		canvas.drawRoundRect(rectF, 5, 5, strokePaint);

		super.dispatchDraw(canvas);
	}

	private boolean longClicked = false;

	/**
	 * Set by the input's long-click listener and read by its click listener.
	 */
	public boolean isLongClicked() {
		return longClicked;
	}

	public void init(RenderView pdfview) {
		this.renderView = pdfview;

		searchInput.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RenderView tapView = renderView;

				// A tap after a long press (unless RenderView is in text-drag mode), or while
				// shift is flagged, cancels the RenderView's selection and clears both flags.
				if ((isLongClicked() && tapView.touchMode != RenderView.MODE_TEXT_DRAG)
						|| isShiftPressed()) {
					tapView.cancelSelection(false);
					tapView.invalidate();

					updateLongClicked(false);
					updateShiftPressed(false);
				}
			}
		});

		searchInput.setOnLongClickListener(new View.OnLongClickListener() {
				public boolean onLongClick(View v) {
					updateLongClicked(true);

					// Returning false lets the default long-press handling still run.
					return false;
				}
			});

		// enter key
		searchInput
				.setOnKeyListener(new View.OnKeyListener() {
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						if (event.getAction() == KeyEvent.ACTION_DOWN) {
							// Enter on key down follows the previous button's path and calls
							// findPrevious. If search is disabled, a toast is shown and the key is
							// left unconsumed.
							if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
								if (renderView.getRenderState().searchEnabled) {
									String text = searchInput.getText().toString();

									if (text != null && text.length() > 0) {
										addRecent(text);
										renderView.getFindManager().findPrevious(text);
										showVirtualKeyboard(false);
									}

									return true;
								} else {
									AppUtils.showCenteredToast(renderView.getContext());

									return false;
								}
							}
						}

						return false;
					}
				});

		// previous button
		prevButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (renderView.getRenderState().searchEnabled) {
					String text = searchInput.getText().toString();

					if (text != null && text.length() > 0) {
						addRecent(text);
						renderView.getFindManager().findPrevious(text);
						showVirtualKeyboard(false);
					}
				} else {
					AppUtils.showCenteredToast(renderView.getContext());
				}
			}
		});

		// next button
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (renderView.getRenderState().searchEnabled) {
					String text = searchInput.getText().toString();

					if (text != null && text.length() > 0) {
						addRecent(text);
						renderView.getFindManager().findNext(text);
						showVirtualKeyboard(false);
					}
				} else {
					AppUtils.showCenteredToast(renderView.getContext());
				}
			}
		});


		// close
		if (closeControl != null) {
			closeControl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					renderView.getFindBar().close();
				}
			});
		}

	}

	public ImageButton getNextControl() {
		return nextButton;
	}

	public ImageButton getPrevControl() {
		return prevButton;
	}

	/**
	 * Splits on a literal '|' (a character class, since a bare | means alternation), skips empty
	 * segments, and decodes each one at radix 16 into a String using the platform default charset.
	 */
	public ArrayList loadRecent() {
		ArrayList newRecents = new ArrayList(5);
		String loadInfo = PreferenceManager.getDefaultSharedPreferences(
				getContext()).getString("tfp_recent_find_info", null);

		if (loadInfo != null) {
			String[] recents = Pattern.compile("[|]").split(loadInfo);

			for (int i = 0; i < recents.length; i++) {
				if (recents[i].length() > 0) {
					try {
						loadInfo = new String(RadixCodec.decode(recents[i], 16));
					} catch (IOException exception) {
					}

					newRecents.add(loadInfo);
				}
			}
		}

		return newRecents;
	}

	protected void localeChanged(Locale newLocale) {
		// The hint is re-read from resources so it follows the new locale.
		searchInput.setHint(R.string.find_bar_find_hint);
	}

	/**
	 * Works as the inverse of loadRecent: each entry's default-charset bytes are encoded at radix
	 * 16 and joined with '|', and any entry whose encoding throws is left out.
	 */
	public void saveRecent() {
		String saveInfo = "";

		for (int i = 0, sz = recentSearches.size(); i < sz; i++) {
			try {
				String encoded = RadixCodec.encode(
						((String) recentSearches.get(i)).getBytes(), 16);

				if (saveInfo.length() > 0) {
					saveInfo += '|';
				}

				saveInfo += encoded;
			} catch (IOException exception) {
			}
		}

		// commit writes synchronously on the calling thread under the same key that loadRecent
		// reads.
		PreferenceManager.getDefaultSharedPreferences(getContext()).edit()
				.putString("tfp_recent_find_info", saveInfo).commit();
	}

	public void show(boolean show) {
		// Visibility is set only when it changes, but the keyboard request is always issued.
		if (show) {
			if (getVisibility() != View.VISIBLE) {
				setVisibility(View.VISIBLE);
			}

			showVirtualKeyboard(true);
		} else {
			if (getVisibility() == View.VISIBLE) {
				setVisibility(View.GONE);
			}

			showVirtualKeyboard(false);
		}
	}

	private boolean shiftPressed = false;

	public boolean isShiftPressed() {
		return shiftPressed;
	}

	public void showVirtualKeyboard(final boolean visible) {
		// -------------------------------------------
		// Open/close virtual keyboard
		// -------------------------------------------

		searchInput.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				if (visible) {
					searchInput.requestFocus();
					imm.showSoftInput(searchInput,
							InputMethodManager.SHOW_IMPLICIT);
				} else {
					imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
				}
			}
		}, 100);

	}

	public void updateLongClicked(boolean longc) {
		longClicked = longc;
	}

	public void updateShiftPressed(boolean shiftP) {
		shiftPressed = shiftP;
	}

}
