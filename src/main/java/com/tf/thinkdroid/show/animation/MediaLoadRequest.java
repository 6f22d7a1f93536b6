/*
 * Carries a media shape and its URI from the loader thread to the controller's handler;
 * uriResolved marks a URI that was just resolved.
 */
package com.tf.thinkdroid.show.animation;

import android.net.Uri;

import com.tf.drawing.IShape;

final class MediaLoadRequest {

  public IShape shape;
  public boolean uriResolved;
  public Uri uri;
  
  final SlideShowMediaController owner;

  public MediaLoadRequest(SlideShowMediaController view, IShape shape, Uri uri, boolean uriResolved) {
    owner = view;
    this.shape = shape;
    this.uri = uri;
    this.uriResolved = uriResolved;
  }
}
