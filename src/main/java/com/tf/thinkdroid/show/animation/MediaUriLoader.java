/*
 * A background thread that drains the controller's pendingShapes queue. It resolves each media
 * shape's URI the first time, caches it in mediaUris by shape id, and posts a what=2 message
 * carrying a MediaLoadRequest to the controller's handler. When the queue is empty, it waits on
 * its own monitor until queueMediaLoad notifies it. The loop has no exit.
 */
package com.tf.thinkdroid.show.animation;

import android.net.Uri;
import android.os.Message;

import com.tf.drawing.IShape;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.drawingmodel.ShowMediaShape;
import com.tf.show.doc.external.ExternalMCIMovieObject;
import com.tf.show.doc.external.ExternalObject;

final class MediaUriLoader extends Thread {
  
  final SlideShowMediaController owner;
  
  MediaUriLoader(SlideShowMediaController view) {
    super();
    owner = view;
  }

  @Override
  public void run() {
    // Thread.run is called first and the loop follows it.
    super.run();
    ShowDoc document;
    while (true) {
      IShape s = (IShape) owner.pendingShapes.poll();
      if (s == null) {
        synchronized (this) {
          try {
            // Emptiness is checked again while holding the lock, because queueMediaLoad offers a
            // shape before notifying under this same monitor, so an offer made after the poll is
            // not slept through.
            if (owner.pendingShapes.isEmpty()) {
              this.wait();
            }
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
        }
        continue;
      }
      document = owner.activity.getSlideState().getDocument().session.doc;
      long shapeId = s.getShapeID();
      boolean uriResolved = false;
      Uri uri = (Uri) owner.mediaUris.get(shapeId);
      // A cache hit is sent with uriResolved false, so the handler only toggles playback without
      // resetting the video.
      if (uri == null) {
        ShowMediaShape mediaShape = (ShowMediaShape) s;
        String mediaPath = mediaShape.getMediaPath();
        Uri.Builder parser = new Uri.Builder();
        if (mediaPath != null) {
          // Resolve the uri from the media path.
          uri = parser.path(document.getMediaByName(mediaPath).getPath()).build();
        } else {
          // Check media as OLEObject from external objects container.
          ExternalObject eo = document.getExternalObject(mediaShape.getOleIndex());
          if (eo instanceof ExternalMCIMovieObject) {
            ExternalMCIMovieObject extmo = (ExternalMCIMovieObject) eo;
            String uriStr = extmo.getUri();
            if (!uriStr.contains("content://")) {
              parser.scheme("content");
              parser.authority("media");
              parser = parser.encodedPath(uriStr);
            } else {
              parser = Uri.parse(uriStr).buildUpon();
            }
            uri = parser.build();
          }
        }
        owner.mediaUris.put(shapeId, uri);
        uriResolved = true;
      }
      Message msg = new Message();
      msg.what = 2;
      msg.obj = new MediaLoadRequest(owner, s, uri, uriResolved);
      owner.handler.sendMessage(msg);
    }
  }
}
