/*
 * Caches one list row's child views so CloudListAdapter can rebind a recycled row without looking
 * them up again; position records the row it was last bound to.
 */
package com.tf.thinkdroid.drive;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class CloudListItemHolder
{
  public CheckBox favoriteBox;
  public View container;
  public View thumbnailMargin;
  public ImageView thumbnail;
  public TextView title;
  public TextView description;
  public View divider;
  public ImageView moreButton;
  public int position;

  private CloudListItemHolder() {}

  CloudListItemHolder(byte unused)
  {
    this();
  }
}
