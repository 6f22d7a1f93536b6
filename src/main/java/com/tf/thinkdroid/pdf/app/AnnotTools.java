package com.tf.thinkdroid.pdf.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The annotation bar over the top of the page, shown with the page strips: a note, and the
 * border and fill colors of what is drawn next. The shapes are in the options menu. The bar
 * covers part of the page, so it shows only while its buttons can be used.
 */
public class AnnotTools extends LinearLayout {
	private RenderView renderView;
	private final Button note;
	private final Button border;
	private final Button fill;
	private boolean active;

	public AnnotTools(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		note = addButton(R.string.popupNote, new View.OnClickListener() {
			public void onClick(View v) {
				renderView.setDrawMode(1);
			}
		});
		border = addButton(R.string.annot_bordercolor, new View.OnClickListener() {
			public void onClick(View v) {
				renderView.showColorPicker(0);
			}
		});
		fill = addButton(R.string.annot_fillcolor, new View.OnClickListener() {
			public void onClick(View v) {
				renderView.showColorPicker(2);
			}
		});
	}

	private Button addButton(int label, View.OnClickListener listener) {
		Button button = new Button(getContext());
		button.setText(label);
		button.setOnClickListener(listener);
		addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		return button;
	}

	void setRenderView(RenderView renderView) {
		this.renderView = renderView;
		update();
	}

	boolean isActive() {
		return active;
	}

	void setActive(boolean active) {
		this.active = active;
		update();
	}

	/**
	 * The buttons work only on a loaded document that allows annotating.
	 */
	void update() {
		RenderState state = renderView != null ? renderView.getRenderState() : null;
		boolean enabled = state != null && state.loaded && state.document != null && state.document.hasRestrictedAccess()
				&& !state.locked;
		note.setEnabled(enabled);
		border.setEnabled(enabled);
		fill.setEnabled(enabled);
		setVisibility(active && enabled ? VISIBLE : GONE);
	}

	void handleOrientationChange() {
		requestLayout();
		update();
	}
}
