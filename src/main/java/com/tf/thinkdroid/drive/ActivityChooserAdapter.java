/*
 * Lists the activities held in the adapter as rows of icon and label, using the chooser's package
 * manager to load both and the chooser's icon size to size the icon. Rows are inflated once and
 * then recycled, and each bind rewrites the label and icon, so a reused row never shows its
 * previous activity.
 */
package com.tf.thinkdroid.drive;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tf.thinkdroid.amlite.R;

final class ActivityChooserAdapter extends ArrayAdapter<ActivityInfo> {

  private LayoutInflater inflater;

  final FileSendActivityChooser chooser;

  public ActivityChooserAdapter(FileSendActivityChooser chooser, Context context) {
    // The resource id 0 is never inflated, because getView builds every row itself.
    super(context, 0);
    this.chooser = chooser;
    inflater = LayoutInflater.from(getContext());
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    // Show the icon and label for the specified item
    View view;
    if (convertView == null) {
      view = inflater.inflate(R.layout.resolve_list_item, parent, false);

      // The icon size is applied only to freshly inflated rows on API 16 and above; recycled rows
      // keep the size they were given when first made.
      if (Build.VERSION.SDK_INT >= 16) {
        final ImageView imageView = (ImageView) view.findViewById(R.id.resolve_list_item_icon);
        final ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.width = lp.height = chooser.iconSize;
      }
    }
    else {
      view = convertView;
    }

    final ActivityInfo activity = getItem(position);

    final TextView textView1 = (TextView) view.findViewById(R.id.resolve_list_item_text1);
    final TextView textView2 = (TextView) view.findViewById(R.id.resolve_list_item_text2);
    final ImageView iconView = (ImageView) view.findViewById(R.id.resolve_list_item_icon);

    textView1.setText(activity.loadLabel(chooser.packageManager));
    textView2.setVisibility(View.GONE);
    iconView.setImageDrawable(activity.loadIcon(chooser.packageManager));

    return view;
  }
}
