/*
 * Shows one comment at a time in a popup over the slide page. show fills in the author, date and
 * text, picks a spot next to the comment button inside the visible page area, and adds the popup
 * to the overlay layout; hide clears the popup and removes it. The popup's view tree is inflated
 * and sized once in the constructor and reused for every comment. The shown flag links the two
 * calls, so show does nothing until hide has run. When the edit text leaves mode 2, changed text
 * is written back to the current comment and the page scroll is restored.
 */
package com.tf.thinkdroid.show.comment;

import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tf.base.DebugLog;
import com.tf.show.doc.Author;
import com.tf.show.doc.ShowComment;
import com.tf.show.doc.ShowCommentStyle;
import com.tf.thinkdroid.R;
import com.tf.thinkdroid.common.util.RtlUtils;
import com.tf.thinkdroid.show.ShowActivity;

public final class CommentUIManager
  implements OnModeChangeListener
{
  private ShowActivity activity;
  private CommentCallback listener;
  /**
   * Root of the inflated layout, package-private so the repositioning runnable can move it; it
   * stays null if that root is not a ViewGroup.
   */
  LinearLayout container;
  /**
   * The params object that positioning writes margins into.
   */
  FrameLayout.LayoutParams containerParams;
  private ShowCommentEditText editText;
  private TextView authorView;
  private TextView dateView;
  /**
   * Refreshed from the zoom controller on each hide.
   */
  private boolean keepPosition = true;
  private ShowComment comment;
  /**
   * Content layout scroll offsets recorded when the edit text enters mode 2 and restored when it
   * leaves.
   */
  private int savedScrollX = 0;
  private int savedScrollY = 0;
  /**
   * Reused for every result of computeCommentPosition, so callers must read it before the next
   * call.
   */
  private Point cachedPoint;
  /**
   * Set by show once the popup is added and cleared by hide; while it is true, show calls are
   * ignored.
   */
  boolean shown;

  public CommentUIManager(ShowActivity showActivity)
  {
    activity = showActivity;

    LayoutInflater layoutInflater = activity.getLayoutInflater();
    View view = layoutInflater.inflate(R.layout.show_comment_container, null);

    // All configuration below depends on the root being a ViewGroup; otherwise the view fields
    // stay null.
    if (view instanceof ViewGroup) {
      ViewGroup viewGroup = (ViewGroup)view;
      // This value is the fixed popup width (show_comment_content_width). The author and date views below each take half of it.
      int maxSize = Math.round(CommentDimens.getCommentRadius());
      Resources resources = CommentDimens.resources;
      int padding = Math.round(resources.getDimension(R.dimen.thinkdroid_show_comment_padding));

      container = ((LinearLayout) viewGroup);
      container.setBackgroundDrawable(new RoundRectDrawable());
      containerParams = new FrameLayout.LayoutParams(maxSize, ViewGroup.LayoutParams.WRAP_CONTENT);
      container.setLayoutParams(containerParams);
      // Only bottom padding goes on the container, because each child view below carries its own
      // padding.
      container.setPadding(0, 0, 0, padding);

      // author
      TextView authorView = (TextView)findChildById(viewGroup, R.id.comment_author);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
          maxSize / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
      authorView.setLayoutParams(params);
      authorView.setPadding(padding, padding, padding, padding);
      
      this.authorView = authorView;

      // date
      TextView dateView = (TextView)findChildById(viewGroup, R.id.comment_date);
      params = new LinearLayout.LayoutParams(
          maxSize / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
      dateView.setLayoutParams(params);
      dateView.setPadding(padding, padding, padding, padding);
      this.dateView = dateView;

      // text
      ShowCommentEditText editText = (ShowCommentEditText) findChildById(viewGroup, R.id.comment_text);
      if (RtlUtils.isRtlContext(activity)) {
        editText.setGravity(Gravity.RIGHT);
        editText.setTextDirection(View.TEXT_DIRECTION_RTL);
      }
      FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(maxSize, ViewGroup.LayoutParams.WRAP_CONTENT);
      editText.setLayoutParams(lp);
      editText.setPadding(padding, 0, padding, 0);
      editText.setHorizontallyScrolling(false);
      editText.setOnModeChangeListener(this);
      // On ACTION_DOWN the page's content layout is told not to intercept, so touches in the edit
      // text are not taken over by the page. Returning false lets the edit text still handle the
      // event.
      editText.setOnTouchListener(new View.OnTouchListener() {
        public final boolean onTouch(View v, MotionEvent event)
        {
          if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            FrameLayout layout = getContentLayout();
            if (layout != null) {
              layout.requestDisallowInterceptTouchEvent(true);
            }
          }
          return false;
        }
      });

      this.editText = editText;

      // Eight newlines make nine lines, so measuring at the exact popup width gives the height of
      // nine lines of text.
      editText.setText("\n\n\n\n\n\n\n\n");
      editText.measure(MeasureSpec.makeMeasureSpec(maxSize, MeasureSpec.EXACTLY),
                       MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
      int editTextHeight = editText.getMeasuredHeight();

      // scroll
      ShowCommentScrollView scrollView = getScrollView();
      // That nine-line height is stored as the scroll view's maxHeight, which onModeChanged also
      // uses as the width limit in mode 2.
      scrollView.maxHeight = editTextHeight;
      scrollView.setMaxWidth(-1);
    }
  }

  /**
   * Returns null if either view is null. The rectangle starts at the content view's scroll offset,
   * and its size is the smaller width and the smaller height of the two views. Example: container
   * 800x600, content 1000x500, scroll (120, 40) gives (120, 40)-(920, 540).
   */
  static RectF getVisibleRect(View contentView, View container)
  {
    if (contentView == null || container == null) {
      return null;
    }

    int containerWidth  = container.getWidth();
    int contentWidth    = contentView.getWidth();
    int width           = containerWidth < contentWidth ? containerWidth : contentWidth;

    int containerHeight  = container.getHeight();
    int contentHeight    = contentView.getHeight();
    int height           = containerHeight < contentHeight ? containerHeight : contentHeight;

    RectF rect = new RectF();
    int x = contentView.getScrollX();
    int y = contentView.getScrollY();
    rect.set(x, y, x + width, y + height);

    return rect;
  }

  /**
   * Searches depth-first and tests each child's id before descending into it, so the first match
   * in layout order wins. The container itself is never tested, and null means no descendant has
   * the id.
   */
  private View findChildById(ViewGroup container, int id)
  {
    int count = container.getChildCount();
    for (int i = 0; i < count; i++) {
      View view = container.getChildAt(i);
      if (view.getId() == id) {
        return view;
      } else if (view instanceof ViewGroup) {
        if ((view = findChildById((ViewGroup) view, id)) != null) { return view; }
      }
    }

    return null;
  }

  private ShowCommentScrollView getScrollView()
  {
    return (ShowCommentScrollView) findChildById(container, R.id.comment_scroll);
  }

  /**
   * Places the popup to the right of the button, else to its left, else below, else above, else to
   * the right by default. Example: visible area (0,0)-(800,600), button (700,100)-(740,120), width
   * 300, margin 10, height 200. The right side has 800-1050 = -250, which fails. The left side has
   * 700-10-300 = 390, so x = 390, and 100+200 <= 600 gives y = 100.
   */
  Point computeCommentPosition(RectF contentVisibleRect, RectF commentDrawnRect)
  {
    // Measuring at the fixed width with unbounded height gives the height the popup needs for its
    // current text.
    int width = Math.round(CommentDimens.getCommentRadius());
    container.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                      MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    
    int height = container.getMeasuredHeight();

    if (DebugLog.isDebugEnabled()) {
      Log.d("ShowCommentUIManager", "[ViewPort] ("
          + contentVisibleRect.left + ", " + contentVisibleRect.top + ")-("
          + contentVisibleRect.width() + ", " + contentVisibleRect.height() + ")");
      Log.d("ShowCommentUIManager", "[commentBtnBounds] ("
          + commentDrawnRect.left + ", " + commentDrawnRect.top + ")-("
          + commentDrawnRect.width() + ", " + commentDrawnRect.height() + ")");
      Log.d("ShowCommentUIManager", "[UI] width: " + width + ", height: " + height);
    }

    int x, y;
    Resources resources = CommentDimens.resources;
    float margin = resources.getDimension(R.dimen.thinkdroid_show_comment_margin);

    float spaceFromRight = contentVisibleRect.right - (commentDrawnRect.right + margin + width);
    float spaceFromLeft = commentDrawnRect.left - margin - width - contentVisibleRect.left;
    float spaceFromBottom = contentVisibleRect.bottom - (commentDrawnRect.bottom + margin + height);
    float spaceFromTop = commentDrawnRect.top - margin - height - contentVisibleRect.top;

    if (0 <= spaceFromRight /* show from top to bottom from button to right */) {
      x = Math.round(commentDrawnRect.right + margin);

      // A side placement aligns the popup's top with the button's top if it fits above the visible
      // bottom, else its bottom with the button's bottom. If neither fits, it falls back to the
      // top.
      if (commentDrawnRect.top + height <= contentVisibleRect.bottom /* show from top */) {
        y = Math.round(commentDrawnRect.top);
      } else if (contentVisibleRect.top <= commentDrawnRect.bottom - height /* show from bottom */) {
        y = Math.round(commentDrawnRect.bottom - height);
      } else /* use default position */ {
        y = Math.round(commentDrawnRect.top);
      }
    } else if (0 <= spaceFromLeft /* show from top to bottom from button to left */) {
      x = Math.round(commentDrawnRect.left - margin - width);

      if (commentDrawnRect.top + height <= contentVisibleRect.bottom /* show from top */) {
        y = Math.round(commentDrawnRect.top);
      } else if (contentVisibleRect.top <= commentDrawnRect.bottom - height /* show from bottom */) {
        y = Math.round(commentDrawnRect.bottom - height);
      } else /* use default position */ {
        y = Math.round(commentDrawnRect.top);
      }
    } else if (0 <= spaceFromBottom /* show from left to right form button to bottom */) {
      y = Math.round(commentDrawnRect.bottom + margin);

      // A placement below or above aligns the left edges if the popup fits inside the visible
      // right edge, else the right edges. If neither fits, it falls back to the left edge.
      if (commentDrawnRect.left + width <= contentVisibleRect.right /* show from left */) {
        x = Math.round(commentDrawnRect.left);
      } else if (contentVisibleRect.left <= commentDrawnRect.right - width /* show from right */) {
        x = Math.round(commentDrawnRect.right - width);
      } else /* use default position */ {
        x = Math.round(commentDrawnRect.left);
      }
    } else if (0 <= spaceFromTop /* show from left to right form button to top */) {
      y = Math.round(commentDrawnRect.top - margin - height);

      if (commentDrawnRect.left + width <= contentVisibleRect.right /* show from left */) {
        x = Math.round(commentDrawnRect.left);
      } else if (contentVisibleRect.left <= commentDrawnRect.right - width /* show from right */) {
        x = Math.round(commentDrawnRect.right - width);
      } else /* use default position */ {
        x = Math.round(commentDrawnRect.left);
      }
    } else /* use default position */ {
      // If no side has room, the popup sits right of the button even when it overflows the visible
      // area.
      x = Math.round(commentDrawnRect.right + margin);
      y = Math.round(commentDrawnRect.top);
    }

    if (cachedPoint == null) {
      cachedPoint = new Point();
    }
    cachedPoint.set(x, y);
    return cachedPoint;
  }

  FrameLayout getOverlayLayout()
  {
    return (FrameLayout)activity.findViewById(R.id.page_overlay_top);
  }

  /**
   * Repeated notifications of the same mode are ignored. Entering mode 2 records the page scroll,
   * and moving to any other mode saves the text and restores that scroll.
   */
  @Override
  public final void onModeChanged(int oldMode, int newMode)
  {
    if (oldMode == newMode) {
      return;
    }

    ShowCommentScrollView shceScrollView = getScrollView();
    FrameLayout contentLayout = getContentLayout();

    if (newMode == 2) {
      shceScrollView.setMaxWidth(shceScrollView.maxHeight);
      savedScrollX = contentLayout.getScrollX();
      savedScrollY = contentLayout.getScrollY();
    } else {
      shceScrollView.setMaxWidth(-1);

      // Only changed text is written back, and only while a comment is attached by show.
      if (editText.isTextChanged() && comment != null) {
        comment.setComment(editText.getText().toString());
      }

      // Scrolls back only if the page moved while in mode 2.
      if (savedScrollX != contentLayout.getScrollX() || savedScrollY != contentLayout.getScrollY()) {
        contentLayout.scrollTo(savedScrollX, savedScrollY);
      }
    }
  }

  /**
   * Does nothing if the popup is already shown, or if the overlay or the visible area cannot be
   * found.
   */
  public final void show(RectF commentDrawnRect, ShowComment showComment)
  {
    if (shown) {
      return;
    }

    FrameLayout overLay = getOverlayLayout();
    if (overLay != null) {
      FrameLayout contentLayout = getContentLayout();
      RectF contentVisibleRect = getVisibleRect(contentLayout, overLay.getChildAt(0));

      if (contentVisibleRect != null) {
        // The author's slot supplies the name and a color index, and the index picks the border
        // and fill colors.
        com.tf.show.doc.AuthorSlot author = showComment.slide.showDoc.getSlot(showComment.getAuthorId());
        ShowCommentStyle commentStyle = ShowCommentStyle.fromIndex(author.colorIndex);

        RoundRectDrawable drawable = (RoundRectDrawable)container.getBackground();
        drawable.setStrokeColor(commentStyle.getBorderColor());
        drawable.setFillColor(commentStyle.getBackgroundColor());

        authorView.setText(author.name);
        dateView.setText(showComment.getDateString());
        editText.setText(showComment.getComment());

        Point position = computeCommentPosition(contentVisibleRect, commentDrawnRect);
        LinearLayout layout = container;

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
        if (layoutParams != containerParams) {
          layoutParams = containerParams;
        }
        layoutParams.setMargins(position.x, position.y, 0, 0);
        layout.setLayoutParams(layoutParams);

        // A view can have only one parent, so the popup is detached from any earlier parent before
        // it is added to the overlay.
        ViewGroup parent = (ViewGroup) container.getParent();
        if (parent != null) {
          parent.removeView(container);
        }

        // In right-to-left contexts the overlay is forced to left-to-right, so the left and top
        // margins from positioning keep their meaning.
        if (RtlUtils.isRtlContext(activity)) {
          overLay.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        overLay.addView(container);

        // The popup is marked shown only after it is added, so an early return leaves show
        // callable again.
        shown = true;
        comment = showComment;
      }
    }
  }

  FrameLayout getContentLayout()
  {
    return (FrameLayout) activity.findViewById(R.id.page_content);
  }

  /**
   * Does nothing unless the popup is shown and the overlay exists. Clearing the views and the
   * comment means later mode changes cannot write to the old comment.
   */
  public final void hide()
  {
    if (shown) {
      FrameLayout overLay = getOverlayLayout();
      if (overLay != null) {
        keepPosition = activity.getZoomController().isKeepPosition();

        authorView.setText(null);
        dateView.setText(null);
        editText.setText(null);
        overLay.removeView(container);

        shown = false;
        comment = null;
      }
    }
  }
}
