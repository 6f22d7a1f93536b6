/*
 * Shows each ListItem as a row with an icon, a title and a subtitle for the browse fragment,
 * reusing a recycled row when the list hands one back.
 */
package com.tf.thinkdroid.drive;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.drive.data.ListItem;

public final class FileBrowseAdapter extends ArrayAdapter<ListItem> {

  final FileBrowseFragment browseFragment;

  public FileBrowseAdapter(FileBrowseFragment browseFragment, Context context) {
    super(context, 0);
    this.browseFragment = browseFragment;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    ListItem item = getItem(position);

    View resultView;

    View view;
    if (convertView == null) {
      view = LayoutInflater.from(getContext()).inflate(R.layout.default_list_item, null);
      // resultView and view always end up as the same object; with a recycled row every field
      // below is rewritten, so nothing from its previous item remains.
      resultView = view;
    }
    else {
      view = convertView;
      resultView = convertView;
    }

    ImageView thumbnail = (ImageView) view.findViewById(R.id.default_list_item_icon);
    // A null icon clears whatever drawable the view already holds.
    if (item.icon != null) {
      thumbnail.setImageDrawable(item.icon);
    } else {
      thumbnail.setImageDrawable(null);
    }

    final TextView titleView = (TextView) view.findViewById(R.id.default_list_item_title);
    // A null title or subtitle shows as empty text.
    titleView.setText(item.title);

    final TextView descView = (TextView) view.findViewById(R.id.default_list_item_desc);
    descView.setText(item.subtitle);

    return resultView;
  }
}
