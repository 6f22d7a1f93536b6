/*
 * Shows a six-column grid of colour swatches and keeps the choice in the index selected. Clicks
 * and setInitColor change that index, and notifyDataSetChanged then redraws every swatch, dimming
 * all but the chosen one. The grid handles its own clicks and calls the listener given by the
 * caller only after it has updated the selection.
 */
package com.tf.thinkdroid.drive.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.tf.thinkdroid.amlite.R;

/**
 * Grid of the standard collection colours (R.array.colorchooser_standard_color_value). A click
 * selects a colour; the selected one is drawn raised.
 */
public class ColorGridView extends GridView implements AdapterView.OnItemClickListener {
	/**
	 * -1 means nothing has been chosen yet, so every swatch is drawn opaque and getSelectedItem
	 * falls back to the first colour.
	 */
	private int selected = -1;
	private AdapterView.OnItemClickListener clientListener;

	public ColorGridView(Context context) {
		this(context, null);
	}

	public ColorGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setNumColumns(6);
		int[] colors = context.getResources().getIntArray(R.array.colorchooser_standard_color_value);
		ArrayAdapter<ColorResource> adapter = new ArrayAdapter<ColorResource>(context, 0) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = convertView != null ? convertView
						: View.inflate(getContext(), R.layout.colorchooser_color_item, null);
				view.setBackgroundColor(getItem(position).color);
				// With selected at 2, swatch 2 is drawn at alpha 1 and all the others at 0.5.
				view.setAlpha(position == selected || selected < 0 ? 1f : 0.5f);
				return view;
			}
		};
		for (int color : colors) {
			adapter.add(new ColorResource(color));
		}
		setAdapter(adapter);
		// super is called because the overridden setOnItemClickListener only stores a listener for
		// the caller and would never register the grid itself.
		super.setOnItemClickListener(this);
	}

	@Override
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		clientListener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		selected = position;
		((ArrayAdapter<?>) getAdapter()).notifyDataSetChanged();
		if (clientListener != null) {
			clientListener.onItemClick(parent, view, position, id);
		}
	}

	/** Selects the grid entry of this colour, or the first one when the colour is not listed. */
	public void setInitColor(int color) {
		// When no entry matches, selected stays at 0 and the first swatch is shown as chosen.
		selected = 0;
		for (int i = 0; i < getAdapter().getCount(); i++) {
			if (((ColorResource) getAdapter().getItem(i)).color == color) {
				selected = i;
				break;
			}
		}
		((ArrayAdapter<?>) getAdapter()).notifyDataSetChanged();
	}

	@Override
	public ColorResource getSelectedItem() {
		return (ColorResource) getAdapter().getItem(selected < 0 ? 0 : selected);
	}
}
