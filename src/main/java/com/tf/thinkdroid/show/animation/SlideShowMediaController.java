/*
 * Shows each media shape of the current slide as a video view on an external-object screen and
 * plays it on demand. showSlide walks the slide's shapes and recurses into groups, whose child
 * bounds are converted to slide rectangles. For each media shape it adds a view and a
 * VideoController keyed by shape id. A touch or the rewind flag calls queueMediaLoad, which shows
 * a loading indicator and wakes the MediaUriLoader thread, whose reply on the main-looper handler
 * sets the URI once and toggles play or pause. onStart must run before showSlide because it
 * fetches the screen, and onFinish stops playback and clears the maps and the screen.
 */
package com.tf.thinkdroid.show.animation;

import com.tf.thinkdroid.amlite.R;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.VideoView;

import com.tf.drawing.Bounds;
import com.tf.drawing.ChildBounds;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.ShapeList;
import com.tf.drawing.ShapeRange;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.drawingmodel.ShowMediaShape;
import com.tf.show.util.ShapeInheritance;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.view.animation.SlideShowExternalObjectScreen;
import com.seltatec.io.FileUtils;

import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class SlideShowMediaController implements SlideAnimation {

  /**
   * Set in onStart and read by showSlide to pick the slide.
   */
  private int slideIndex = 0;
  private int orientation;
  
  SlideShowExternalObjectScreen screen = null;
  /**
   * Shape id to VideoController, filled in layoutShape and read by the handler and
   * dispatchMediaCommand.
   */
  HashMap mediaViews = new HashMap();
  /**
   * Shape id to URI cache, written by the loader thread so each shape's URI is resolved only once.
   */
  HashMap mediaUris = new HashMap();
  /**
   * Started by the first queueMediaLoad and woken by later calls.
   */
  private MediaUriLoader loader = new MediaUriLoader(this);
  /**
   * A concurrent queue, because the main thread offers shapes and the loader thread polls them.
   */
  Queue pendingShapes = new ConcurrentLinkedQueue();
  ShowActivity activity;

  public SlideShowMediaController(ShowActivity jetActivity) {
    this.activity = jetActivity;
  }
  
  /**
   * Groups are flattened recursively, and only media shapes produce views. A media shape's bounds
   * must be RectangularBounds, which is the case for group children after conversion.
   */
  private void layoutShape(ShowDoc document, int orientation, final IShape s, final Bounds smb, Slide slide) {
    if (s instanceof GroupShape) {
      final GroupShape groupShape = (GroupShape)s;
      ShapeRange children = groupShape.getChildren();
      GroupShape copiedShape = (GroupShape)groupShape.copy();
      Rectangle groupRect = ShapeInheritance.getBoundsRect(copiedShape);
      ShapeRange copiedChildren = new ShapeRange(copiedShape.getChildren());
      for (int k = 0; k < copiedChildren.size(); k++) {
        IShape child = copiedChildren.takeAt(k);
        copiedShape.containsChild(child);
        ChildBounds childBb = (ChildBounds) child.getBounds();
        // Each child's ChildBounds is converted against the group's bounds rectangle into an
        // absolute rectangle on the slide.
        Rectangle r = childBb.convertRectangle(groupRect);
        child.setContainer(slide);
        child.setBounds(new RectangularBounds(r));
        // The mark is removed first, so only children that take the group's fill end up carrying
        // it.
        child.removeAdditionalProperty(IShape.extendedKey17);
        if (!child.isDefined(IShape.FILL_FORMAT))
          continue;
        // Children with fill type 12 take the group's fill, and its blip if one is defined.
        boolean usesGroupFill = child.getFillFormat().getFillType() == 12;
        if (usesGroupFill) {
          child.setFillFormat(copiedShape.getFillFormat());
          if (copiedShape.isDefined(IShape.BLIP_FORMAT))
            child.setBlipFormat(copiedShape.getBlipFormat());
          child.putAdditionalProperty(GroupShape.extendedKey17, true);
        }
      }
      for (int k = 0; k < copiedChildren.size(); k++) {
        // Index k pairs each original child with the copied child at the same position, so the
        // original is laid out with the converted bounds; both lists must have the same size.
        IShape child = children.takeAt(k);
        layoutShape(document, orientation, child, copiedChildren.takeAt(k).getBounds(), slide);
      }
    } else if (s instanceof ShowMediaShape) {
      // The screen becomes visible only once a media shape is found, and it must already be set by
      // onStart.
      screen.setVisibility(View.VISIBLE);
      RectangularBounds rb = (RectangularBounds) smb;
      ShowMediaShape mediaShape = (ShowMediaShape) s;
      boolean rewind = mediaShape.isRewindOnEnd();
      Rectangle bound = rb.getRect();
      long shapeId = s.getShapeID();
      // The screen creates the view for this id, and a VideoController wrapping that view is
      // stored under the same id.
      screen.addExternalObject(shapeId, bound, orientation, new MediaTouchListener(this, this.activity, s), rewind);
      View view = screen.getView(shapeId);
      VideoController controller = new VideoController(this.activity, (VideoView)view, view.getLayoutParams());
      mediaViews.put(s.getShapeID(), controller);
      // Shapes that rewind on end are queued right away, so they load and start playing without a
      // touch.
      if (rewind) {
        queueMediaLoad(s);
      }
    }
  }

  // code 0 plays, 1 pauses and 2 stops every media view.
  private void dispatchMediaCommand(int code) {
    for (int i = 0; i < mediaViews.size(); i++) {
      Set set = mediaViews.keySet();
      for (Iterator it = set.iterator(); it.hasNext();) {
        Long mediaShapeId = (Long) it.next();
        VideoController vc = (VideoController) mediaViews.get(mediaShapeId);
        if (code == 0) {
          vc.play();
        } else if (code == 1) {
          vc.pause();
        } else if (code == 2) {
          // Only views that have been given a URI are stopped.
          if (vc.videoUri != null) {
            vc.videoView.stopPlayback();
          }
        }
      }
    }
  }

  @Override
  public void onCreate() {}

  @Override
  public void onStart(int slideIndex) {
    // The screen is looked up here, so layoutShape and onFinish depend on onStart having run.
    this.slideIndex = slideIndex;
    // view id of the external object screen
    screen = (SlideShowExternalObjectScreen) activity.findViewById(R.id.show_externalobject_view);
    screen.setMeasureChangedListener(new MeasureChangedListener2() {
      
      @Override
      public void onMeasureChanged() {
        // On each measure change, the current orientation is read again and the zoom is recomputed
        // before the views are laid out again.
        int orientation = activity.getResources().getConfiguration().orientation;
        float scale = SlideShowHelper.computeScale(activity, orientation);
        screen.setZoomFactor(scale);
        screen.relayout(orientation);
      }
    });
  }

  void queueMediaLoad(IShape shape) {
    // The shape is queued before the loader is started or notified, so the loader finds it when it
    // polls.
    this.pendingShapes.offer(shape);

    // The what=1 message shows this shape's loading indicator on the main thread.
    Message message = new Message();
    message.what = 1;
    message.obj = shape;
    handler.sendMessage(message);

    // A thread can be started only once, so later calls wake it by notifying under the monitor
    // that run waits on.
    if (loader.getState() == Thread.State.NEW) {
      loader.start();
    } else {
      synchronized (loader) {
        loader.notify();
      }
    }
  }

  /**
   * Bound to the main looper so that the views are changed on the main thread. Message 1 comes
   * from queueMediaLoad and message 2 from the loader.
   */
  public Handler handler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case 1: {
          final IShape shape = (IShape) msg.obj;
          long shapeId = shape.getShapeID();
          screen.setLoadingVisibility(shapeId);
          break;
        }
        case 2: {
          final MediaLoadRequest req = (MediaLoadRequest) msg.obj;
          long shapeId = req.shape.getShapeID();
          VideoController vc = (VideoController) mediaViews.get(shapeId);
          if (vc != null) {
            // Only a freshly resolved URI stops the view and loads the new URI; a cached one goes
            // straight to the toggle.
            if (req.uriResolved) {
              Uri uri = req.uri;
              
              // Reset the view before loading the new uri.
              vc.videoView.stopPlayback();
              vc.videoView.setVideoURI(uri);
              vc.videoView.requestFocus();
              vc.videoUri = uri;
            }
            // Each load request toggles playback, so touching a playing video pauses it and
            // touching it again resumes it.
            if (!vc.videoView.isPlaying()) {
              vc.play();
            } else {
              vc.pause();
            }
          }
          break;
        }
      }
    }
  };

  @Override
  public void onPause() {
    // Code 1 pauses every media view.
    dispatchMediaCommand(1);
  }

  @Override
  public void onResume() {
  }

  @Override
  public void setOrientation(int orientation) {
    this.orientation = orientation;
  }

  @Override
  public void onStop() {
  }

  @Override
  public void onFinish() {
    // Playback is stopped before the maps are cleared, because the controllers cannot be reached
    // after clear.
    dispatchMediaCommand(2);
    mediaViews.clear();
    mediaUris.clear();
    // screen is still null if onStart never ran.
    if (screen != null) {
      screen.clearViews();
      screen.setVisibility(View.GONE);
    }
    // cleanupRequested is set only when deferCleanup is on.
    if (FileUtils.deferCleanup) {
      FileUtils.cleanupRequested = true;
    }
  }

  @Override
  public void showSlide() {
    ShowDoc document = activity.getSlideState().getDocument().session.doc;
    Slide slide = document.getSlideAt(this.slideIndex);
    // An index with no slide lays out nothing.
    if (slide == null) {
      return;
    }
    ShapeList list = slide.getShapes();
    int orientation = activity.getResources().getConfiguration().orientation;
    // Every top-level shape is passed to layoutShape with its own bounds and the current
    // orientation.
    for (int i = 0; i < list.size(); i++) {
      final IShape shape = list.takeAt(i);
      final Bounds bounds = shape.getBounds();
      layoutShape(document, orientation, shape, bounds, slide);
    }
  }

  @Override
  public void onRestart() {
    // A restart repeats the layout, adding the slide's media views again.
    showSlide();
  }
  
  @Override
  public void onConfigChanged() {
    // A configuration change also repeats the layout with the new orientation.
    showSlide();
  }
}
