/*
 * Shows the open deck as a scrollable strip of slide thumbnails and lets the user pick, open a
 * menu on, or long-press and drag a slide. onMeasureScaled derives one cell size and its margins
 * from the enclosing scroll view. onScrollChanged and onSizeChanged keep visibleRect in step with
 * the scroll position, and updateVisibleRange turns that rectangle into firstVisible and
 * lastVisible. drawContent paints only that range through drawSlide, which takes pictures from the
 * SlideViewManager cache or draws a slide-number placeholder. Touch input schedules a long-press
 * message that can start a drag; the drag shows a floating image in its own window and tracks
 * dragStartIndex and dragCurrentIndex until release. Navigator state changes and drawable changes
 * scroll, repaint or relayout the strip.
 */
package com.tf.thinkdroid.show.common.view;

import com.tf.thinkdroid.amlite.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tf.show.doc.Slide;
import com.tf.show.doc.SlideTiming;
import com.tf.show.doc.anim.CTTimeNodeList;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.common.util.DpConverter;
import com.tf.thinkdroid.common.util.RtlUtils;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.SlideNavigator;
import com.tf.thinkdroid.show.animation.ShowFlags;
import com.tf.thinkdroid.show.doc.DocumentSession;
import com.tf.thinkdroid.show.event.StateChangeEvent;
import com.tf.thinkdroid.show.event.SlideArrangeListener;
import com.tf.thinkdroid.show.event.StateChangeListener;
import com.tf.thinkdroid.show.view.SlideViewManager;
import com.tf.thinkdroid.show.view.SlidePictureHolder;
import com.tf.thinkdroid.show.widget.ContextMenuHelper;
import com.tf.thinkdroid.show.widget.SlideView;
import com.tf.thinkdroid.show.widget.adapter.DrawableChangeEvent;
import com.tf.thinkdroid.show.widget.adapter.DrawableChangeListener;

import java.awt.Dimension;
import java.util.ArrayList;

/**
 * 슬라이드 프리뷰 목록 위젯
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class PreviewSlideView extends ZoomableView 
							implements View.OnLongClickListener, StateChangeListener, DrawableChangeListener {
	
	/**
	 * In ORIENTATION_HORIZONTAL the cells stack downward (cell top = index * slideHeight); in
	 * ORIENTATION_VERTICAL they run across (cell left = column * slideWidth), so the scroll axis
	 * is the opposite of what each name suggests.
	 */
	private static final int ORIENTATION_VERTICAL = 1;
	private static final int ORIENTATION_HORIZONTAL = 2;
	
	/**
	 * Both timeouts are added to the gesture's down time, so the long-press message fires that
	 * long after the first touch, not after the last move.
	 */
	private static final int LONG_PRESS_TIMEOUT = ViewConfiguration.getLongPressTimeout();
    private static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();
    /**
     * Label colour for hidden slides, drawn at alpha 128 so their numbers look dimmed.
     */
    private static final int LABEL_COLOR = Color.parseColor("#4e6178");
    
    // 롱 클릭에 대한 핸들러
    private class PreviewSlideHandler extends Handler {
		
    	/**
    	 * Message 1 is posted on ACTION_DOWN and removed on up and cancel; if onLongClick starts a
    	 * drag, the view's own long-press handling is cancelled and haptic feedback is played.
    	 */
    	@Override public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1: // 롱 클릭
            	if(onLongClick(PreviewSlideView.this)){
            		PreviewSlideView.this.cancelLongPress();
            		PreviewSlideView.this.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            	}
            	break;
            }
        }
    }
        
    private ShowActivity activity;
    private WindowManager.LayoutParams layoutParams;
    private SlideArrangeListener arrangeListener;
    /**
     * Floating copy of the dragged slide, added to the WindowManager as a separate window rather
     * than to this view's hierarchy.
     */
    private PreviewImageView dragImageView;
    private SlideViewManager viewManager;
    
    /**
     * Loaded on first use by getThumbnailBackground and drawn behind the current slide's cell.
     */
    private BitmapDrawable thumbnailBackground;
    
    /**
     * Cell and thumbnail-box sizes in unscaled content units, set in onMeasureScaled; the content
     * box sits inside the cell after the four margins are removed.
     */
    int slideWidth, slideHeight;
    int contentWidth, contentHeight;
    private int topMargin, bottomMargin, leftMargin, rightMargin;

    /**
     * Scroll window within the content, set from the scroll view's position and measured size;
     * updateVisibleRange divides its edges by the cell size to find the visible slides.
     */
    private final Rect visibleRect = new Rect();
    /**
     * Reused rectangle holding the current slide's cell after drawSlide runs; onLongClick also
     * tests touches against it.
     */
    private final Rect slideRect = new Rect();
    private final Rect textBounds = new Rect();
    private final Rect drawRect = new Rect();
    
    /** Coordinate for translating hit position. */
    private int[] screenLocation = new int[2];
    
    /** First and last slide visible. */
    public int firstVisible = Integer.MAX_VALUE, lastVisible = Integer.MIN_VALUE;
    /** orientation */
    public int orientation = ORIENTATION_VERTICAL;
    /** 선택된 슬라이드 인덱스 */
    private int selectedIndex = 0;
    
    /**
     * Decoded from resources the first time a slide needs the animation marker, then reused.
     */
    private Bitmap animIcon = null;
    private Bitmap placeholderBitmap = null;
    /**
     * Set in initSizes from the activity's layout direction.
     */
    private boolean rtl = false;
    
    /**
     * When false, nothing is drawn and touches are passed straight to the superclass while a slide
     * show is running.
     */
    private boolean useInFullScreen = false;
    
    /** Whether scrolling. */
    private boolean scrolling = false;
    /** Whether dragging. */
    private boolean dragging = false;
    /** Current drag position. */
    private int dragSlideIndex = -1;
    /** touch down coordinates */
    private int touchDownX = 0, touchDownY = 0;

    private Paint textPaint = new Paint();
    private Paint iconPaint = new Paint();
    /** Whether support editing. */
    private boolean slidesEditable = true;
    /** Whether support arranging. */
    private boolean supportArranging = true;
    /** Arrange start index. */
    private int dragStartIndex = -1;
    /** Arrange end index. */
    private int dragCurrentIndex = -1;
    /** Whether positioning needed. */
    boolean needsPositioning = false;
    
    /**
     * Slide width divided by height, updated by updateAspectRatio; drawSlide compares it with 4:3
     * to fit the slide into the content box.
     */
    private float slideAspect = 0.75f;

    /** 뷰의 가로 길이 */
	private int measuredWidth = 0;
	/** 뷰의 세로 길이 */
	private int measuredHeight = 0;
	/** 이전에 열었던 슬라이드 개수 */
	private int lastSlideCount = 0;
	/**
	 * Cleared when a drag moves off every cell; the next ACTION_UP then only sets it back instead
	 * of treating the release as a tap.
	 */
	private boolean tapEnabled = true;
	private boolean tabletMode;
    
	/**
	 * A plain Handler binds to the Looper of the thread that constructs the view, so long-press
	 * messages run on the UI thread.
	 */
	private Handler handler = new PreviewSlideHandler();

	/**
	 * @param context {@link ShowActivity}
	 * @param attrs 속성
	 */
	public PreviewSlideView(Context context, AttributeSet attrs) {
		// The context must be a ShowActivity, since the cast fails otherwise; the view registers
		// with the surface manager before sizes and text paint are set up.
		super(context, attrs);
		activity = (ShowActivity) context;
		viewManager = activity.getSurfaceManager();
		viewManager.addListener(this);
		tabletMode = AndroidUtils.isNotLowDensity(context);
		initSizes();
	}
	
	/**
	 * @param index 이동할 슬라이드 인덱스
	 * @param instant true 이면 절대 위치로, false 이면 상대 위치로 이동
	 */
	private void scrollToIndex(final int index, final boolean instant) {
		
		// Nothing happens without a navigator. With instant the scroll view jumps to the cell
		// offset; otherwise it moves by that offset from where it is. For example, slideWidth 200,
		// scale 1.5 and index 2 give x = 600.
		final SlideNavigator navigator = activity.getSlideState();
		
		if (navigator != null) {

			if (orientation == ORIENTATION_HORIZONTAL) {
				// 가로 모드
				final int y = (int) (slideHeight * index * getScale());
				
				if (instant) {
					findScrollView().scrollTo(0, y);
				} else {
					findScrollView().scrollBy(0, y);
				}
			} else {
				// 세로 모드
				int x = slideWidth * index;
				
				if (RtlUtils.isRtlContext(activity)) {
					// Right to left, cells are mirrored: with 10 slides, index 2 sits at column 7,
					// so x = 7 * 200 * 1.5 = 2100 with the numbers above.
					x = (int) ((navigator.getDocument().session.doc.getSlideCount() - 1 - index) * slideWidth * getScale());
				} else {
					x = (int) (slideWidth * index * getScale());
				}
				
				if (instant) {
					findScrollView().scrollTo(x, 0);
				} else {
					findScrollView().scrollBy(x, 0);
				}
			}
			
			// Also asks the manager to load the picture for the target slide.
			if(firstVisible < index){
				scrollToSlideIndex(index, false);
			}
			
			invalidate();
		}
	}
	
	/** Renders a slide thumbnail with its number. */
	private void drawSlide(Canvas canvas, int column, int index) {
		
		// A picture is taken from the cache when loaded. It is requested only while scrollable,
		// the id is valid, the scroll animation is unfinished and no drag scroll is running;
		// otherwise none is used.
		SlidePictureHolder cachedPicture;
		SlidePictureHolder beforePicture = null;
		
		int slideId = activity.getSlideState().getDocument().session.getSlideId(index);
		
		if (viewManager.isLoaded(slideId)) {
			cachedPicture = viewManager.getCachedPicture(slideId);
		} else if (isScrollable() && slideId != -1 && !isScrollFinished() && !scrolling) {
			// 최초에 썸네일이 없다면 새로 만든다.
			cachedPicture = viewManager.getOrLoadPicture(slideId, false);
		} else {
			cachedPicture = null;
		}

		final SlideView slideView = viewManager.getSlideView(slideId);
		
		// The SlideView keeps an earlier picture that stands in while no current one exists, and
		// is released once a current picture is available.
		if (slideView != null) {
			// 이전 슬라이드 pictureHolder 가져옴
			beforePicture = slideView.getBeforeSlidesPicture();
			
			// 현재 pictureHolder 있는지 확인
			if (cachedPicture != null) {
				// 현재 pictureHolder 가 있을때 
				if (beforePicture != null) {
					// 이전 pictureHolder 있는경우 해제
					slideView.releaseBeforeSlidesPicture();
					slideView.setBeforeSlidesPicture(null);
				}
			} else { // 현재 pictureHolder 없을 때 이전 pictureHolder assign
				cachedPicture = beforePicture;
			}
		}

		// Cell origin: across mode uses the column, which differs from index in right-to-left
		// layouts; downward mode uses the index.
		final int x = orientation == ORIENTATION_HORIZONTAL ? 0 : column * slideWidth;
		final int y = orientation == ORIENTATION_HORIZONTAL ? index * slideHeight : 0;
		final int currentIndex = activity.getSlideState().slideIndex;
		
		// 선택된 슬라이드 배경 처리
		if (index == currentIndex) {
			if (orientation == ORIENTATION_HORIZONTAL) {
				slideRect.set(0, y, slideWidth, y + slideHeight);
			} else {
				slideRect.set(x, 0, x + slideWidth, slideHeight);
			}
			
	        getThumbnailBackground().setBounds(slideRect);
	        getThumbnailBackground().draw(canvas);
		}
		
		int drawX;
		int drawY;
		
		if (orientation == ORIENTATION_HORIZONTAL) {
			// 가로 모드
			drawX = rtl ? slideWidth - contentWidth - leftMargin : leftMargin;
			drawY = y + topMargin;
		} else {
			// 기본 세로 모드
			drawX = x + leftMargin;
			drawY = y + topMargin;
		}
		
		// 화면 비율에 따른 가로 세로 계산
		int width = contentWidth;
		int height = contentHeight;
		
		// The content box keeps a 4:3 frame, and the slide is fitted inside it. Slides wider than
		// 4:3 fill the width and are centred vertically; for example, with a 400x300 box and a
		// 16:9 slide, height becomes 225 and drawY moves down 37. Slides at 4:3 or narrower fill
		// the height and are centred horizontally; for example, an aspect of 0.5 gives width 150
		// and moves drawX right 125.
		if(slideAspect > 1 / 0.75f){
			height = (int)(contentWidth / slideAspect);
			drawY += (contentHeight - height) / 2;
		}else{
			width = (int)(contentHeight * slideAspect);
			drawX += (contentWidth - width) / 2;
		}
		
		// drawRect is the fitted slide area inside the content box, used for both the picture and
		// the placeholder.
		drawRect.set(drawX, drawY, drawX + width, drawY + height);
		
		if (cachedPicture != null) { 
			// 그릴 슬라이드 픽쳐가 있는 경우
			final Picture picture = cachedPicture.getPicture();
			
			if (picture != null) {
				// The clip keeps a picture that records outside its bounds from painting over
				// neighbouring cells.
				canvas.save(Canvas.CLIP_SAVE_FLAG);
				canvas.clipRect(drawRect);
				canvas.drawPicture(picture, drawRect);
				canvas.restore();
			}
		} else {
			// Without a picture, the manager draws the slide number in the box instead.
			Slide slide = activity.getSlideState().getDocument().session.getSlide(index);
			viewManager.drawSmallSlideNumber(canvas, drawRect, slide.slideId);
		}
		
		// slide labels
		int labelY = drawY + height;
		final DocumentSession documentSession = activity.getSlideState().getDocument().session;
		final Slide slide = documentSession.getSlide(index);
		final boolean dimmed = slide != null && !slide.isVisible();
		// The label is the deck's first slide number plus the index, so with a first number of 1,
		// index 0 is labelled 1.
		final String title = String.valueOf(documentSession.doc.getPageSetup()._nFirstSlideNumber + index);
		
		textPaint.getTextBounds(title, 0, title.length(), textBounds);
		
		// Hidden slides get the dimmed colour at half alpha; others are fully opaque, with the
		// current slide in its own colour.
		if (dimmed) {
			textPaint.setColor(LABEL_COLOR);
			textPaint.setAlpha(128);
		} else {
			textPaint.setAlpha(255);
			
			if (index == currentIndex) {
				textPaint.setColor(Color.parseColor("#ffa422"));
            } else {
				textPaint.setColor(Color.LTGRAY);
            }
		}
		
		// settle label and icon position
		int iconX;
		
		if (orientation == ORIENTATION_HORIZONTAL) {
			int labelX;
			
			if (rtl) {
				// Right to left, the label hugs the right edge, half a margin in from it.
				labelX = slideWidth - leftMargin / 2 - textBounds.width();
				iconX = slideWidth - leftMargin - leftMargin / 2;
			} else {
				// drawX equals leftMargin here, so the label is centred in the left margin: a
				// margin of 104 and text 20 wide give x = 42.
				labelX = (drawX - textBounds.width()) / 2;
				iconX = (drawX - textBounds.width()) / 2;
			}
			
			// The label is centred vertically in the cell, and this y is reused as the top of the
			// animation icon.
			labelY = slideHeight * index + (slideHeight + textBounds.height()) / 2;
			canvas.drawText(title, labelX, slideHeight * index + (slideHeight + textBounds.height()) / 2, textPaint);
		} else { 
			// The number is centred under the thumbnail, halfway between the box bottom and the
			// cell bottom: slideHeight 300, labelY 240 and text height 20 give a baseline of 280.
			canvas.drawText(title, x + (slideWidth - textBounds.width()) / 2,
					(slideHeight - labelY + textBounds.height()) / 2 + labelY, textPaint);
			iconX = 0;
		}
		
		// 애니메이션 데이터 처리
		
		if (slide != null && !slide.empty) {
			// Any exception while inspecting the slide is printed, so one bad slide does not stop
			// the rest of the strip from drawing.
			try {
				final boolean hasTransitionInfo = slide.getTransition() != null;
				boolean hasAnimationInfo = false;
				final boolean hasInfo;
				final int id = slide.slideId;
				
				// When ShowFlags.hasNoFlag returns true the stored flag is read; otherwise the
				// flag is computed from the timing tree and stored by slide id.
				if (ShowFlags.hasNoFlag(id)) {
	            	hasAnimationInfo = ShowFlags.getFlag(id);
	            } else {
	            	final SlideTiming timing = slide.timing;

	            	if (timing != null) {
	                    final CTTimeNodeList timeNodeList = timing.getTimeNodeList();

	                    if (timeNodeList != null) {
	                        // The slide counts as animated when its timing element exists and the
	                        // first child of the first child of the node list has at least one
	                        // child.
	                        hasAnimationInfo = timing.element != null
	                                                && timeNodeList.getChildNode(0) != null
	                                                && timeNodeList.getChildNode(0).getChildNode(0) != null
	                                                && timeNodeList.getChildNode(0).getChildNode(0).getChildNodes().size() != 0;
	                    }
	                    
	                	ShowFlags.setFlag(id, hasAnimationInfo);
	                }
	            }
				// Hidden slides never show the icon; others show it for a transition or an
				// animation.
				hasInfo = dimmed ? false : hasTransitionInfo || hasAnimationInfo;
				
				if (hasInfo) {

	            	// Local copies shadow the fields for the rest of this block.
	            	final int orientation = this.orientation;
	            	final boolean rtl = this.rtl;
	            	
					if (animIcon == null) {
		                final BitmapDrawable drawable = (BitmapDrawable) activity.getResources().getDrawable(R.drawable.show_indicator_animation);
		                animIcon = drawable.getBitmap();
					}
					
					final Bitmap bitmap = animIcon;
					
					if (orientation == ORIENTATION_HORIZONTAL) { // 가로 모드
						if(rtl){
							canvas.drawBitmap(bitmap, iconX, labelY, iconPaint);
						}else{
							canvas.drawBitmap(bitmap, iconX / 2.0f, labelY, iconPaint);	
						}
					} else { // 세로 모드
						int slideCount = getSlideCount();
						
						if(rtl){
							canvas.drawBitmap(bitmap, (slideCount - 1 - index) * slideWidth + (contentWidth - (bitmap.getWidth() + leftMargin)/2), 0, iconPaint);
						}else{
							canvas.drawBitmap(bitmap, slideWidth * index, labelY, iconPaint);
						}
						
					}
					
					// The result is stored per slide id after every draw, so later passes can
					// reuse it.
					ShowFlags.setFlag(slide.slideId, true);
				} else {
					ShowFlags.setFlag(slide.slideId, false);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	// Starts dragging.
	private void updateDragStart(final boolean started, final int position) {
		// A start is recorded only when no drag is active; stopping resets both indices to -1
		// together.
		if (started) {
			if (!hasDragStart() && position != dragStartIndex) {
				dragStartIndex = position;
				dragCurrentIndex = dragStartIndex;
			}
		} else {
			if (hasDragStart()) {
				dragStartIndex = -1;
				dragCurrentIndex = -1;
			}
		}
	}

	// Finds the slide at given position.
	private int findSlideAt(int x, int y) {
		// The touch is turned into an unscaled content position by adding the scroll offset and
		// dividing by the scale. For example, left 300, x 100 and scale 2 give 200, which with
		// slideWidth 150 falls in slide 1 (150 to 300).
		float pos;

		if (orientation == ORIENTATION_HORIZONTAL) { // 가로 모드
			pos = (visibleRect.top + y) / getScale();
		} else { // 세로 모드
			pos = (visibleRect.left + x) / getScale();
		}

		// Only the visible range is searched; if no cell matches, the previous selectedIndex is
		// returned unchanged.
		for (int i = firstVisible; i <= lastVisible; i++) {
			if (orientation == ORIENTATION_HORIZONTAL) { // 가로 모드
				int top = slideHeight * i;

				if (top <= pos && pos <= top + slideHeight) {
					selectedIndex = i;
					break;
				}
			} else { // 세로 모드
				int left = slideWidth * i;

				// Right to left, slide i occupies the mirrored column count - 1 - i.
				if (RtlUtils.isRtlContext(activity)) {
					left = (getSlideCount() - 1 - i) * slideWidth;
				}
				
				int right = left + slideWidth;

				if (left <= pos && pos <= right) {
					selectedIndex = i;
					break;
				}
			}
		}

		return selectedIndex;
	}
	
	// Loads the slide picture at index.
	private void scrollToSlideIndex(final int index, final boolean instant) {
		// Only asks the manager for the slide's picture, loading it if needed; it does not move
		// the scroll view.
		final DocumentSession session = activity.getSlideState().getDocument().session;
		int slideId = session.getSlideId(index);
		viewManager.getOrLoadPicture(slideId, instant);
	}
    
	/** Shows drag image. */
	private void showDragImage(int position) {
		// Nothing happens when the position repeats. A non-negative position after -1 creates the
		// window, a non-negative one after another moves it, and -1 after a non-negative one
		// removes it.
		int last = dragSlideIndex;

		if (position != last) {
			dragSlideIndex = position;

			if (position >= 0) {
				if (last < 0) {
					// Starts dragging.
					if (position >= 0) {
						Context context = getContext();
						
						// An existing image is kept only when it shows the same slide; otherwise
						// its cache is dropped and a new one is built.
						if (dragImageView != null && dragImageView.index != position) {
							dragImageView.destroyDrawingCache();
							dragImageView = null;
						}
						
						if (dragImageView == null) {
							dragImageView = new PreviewImageView(this, context, position);
							
							Bitmap bitmap = viewManager.renderBitmap(viewManager.getSlideIndex(position));
							
							// When no bitmap can be rendered, the method returns without adding a
							// window.
							if(bitmap == null){
								return;
							}
							
							dragImageView.setImageBitmap(bitmap);
							dragImageView.setBackgroundResource(R.drawable.show_slidespreview_reorderview_border);
						}
						
						// The image lives in its own window, so cell offsets are shifted by this
						// view's screen position.
						getLocationOnScreen(screenLocation);
						
						int tx;
						int ty;
						
						if (orientation == ORIENTATION_HORIZONTAL) { // 가로 모드
							// Downward mode places the image half a cell to the right at the
							// slide's row; across mode places it at the slide's column, raised by
							// a quarter of the cell height.
							tx = slideWidth / 2; 
							ty = slideHeight * position;
						} else { // 기본 세로 모드
							tx = slideWidth * position;
							
							if (RtlUtils.isRtlContext(activity)) {
								tx = (slideWidth * (getSlideCount() - 1 - position));
							} 
							
							ty = -(slideHeight / 4);
						}
						
						int x = tx + screenLocation[0];
						int y = ty + screenLocation[1];
						WindowManager.LayoutParams params = getDragLayoutParams();
						params.x = x;
						params.y = y;
						
						getWindowManager().addView(dragImageView, params);
					}
				} else {
					// Moves drag image to given position.
					ImageView dragView = dragImageView;
					
					if (dragView != null) {
						WindowManager.LayoutParams params = getDragLayoutParams();
						if (orientation == ORIENTATION_HORIZONTAL) { // 가로 모드
							// During moves the stored value is a raw screen coordinate, so the
							// image is centred on the finger along the scroll axis. The content
							// size is used while the image has not been laid out and reports zero.
							params.y = dragSlideIndex - dragView.getHeight() / 2;
							if(dragView.getHeight() == 0){
								params.y = dragSlideIndex - contentHeight / 2;
							}
						} else { // 기본 세로 모드
							params.x = dragSlideIndex - dragView.getWidth() / 2;
							if(dragView.getWidth() == 0){
								params.x = dragSlideIndex - contentWidth / 2;
							}
						}
						getWindowManager().updateViewLayout(dragView, params);
					}
				}
			} else if (last >= 0) {
				// Ends dragging.
				hideDragImage();
			}
		}
	}

	// Begins dragging.
	private void beginDrag(final int position, final int direction) {
		// Ignored while a drag is running or when the position is outside 0 to count - 1.
		if (!dragging) {
            final int count = viewManager.getSlideCount();

            if (position >= 0 && position < count) {
                dragging = true;
                updateDragStart(true, position);
                showDragImage(position);
            }
		}
	}

    
	// Initializes sizes.
	private void initSizes() {
		// Text size depends on the shorter display side: tablet mode uses 30 above 1500 pixels and
		// 18 otherwise; other devices use 24.
		float width = Math.min(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
		float size = 18;
		
		if(tabletMode){
			if (width > 1500) {
				size = 30; 
			} else {
				size = 18; 
			}	
		}else{
			size = 24;
		}
		
		textPaint.setTextSize(size);
		textPaint.setAntiAlias(true);
		
		scale = 1f;
		
		rtl = RtlUtils.isRtlContext(activity);
	}
	
	// Retrieves thumbnail background.
	private BitmapDrawable getThumbnailBackground() {
    	if (thumbnailBackground == null) {
    		// The background is looked up by resource name at run time, then kept for later draws.
    		final int bgResId = getResources().getIdentifier("show_slide_thumbnail_bg", "drawable", activity.getPackageName());
	        thumbnailBackground = (BitmapDrawable) getResources().getDrawable(bgResId);
		}
		
		return thumbnailBackground;
	}

	// Updates visible range.
	private void updateVisibleRange() {
		// Each window edge is divided by the cell size and clamped to 0 to count - 1. For example,
		// left 450, right 1050, slideWidth 200 and 4 slides give first 2 and last min(5, 3) = 3.
		// With no slides or an empty rect, both stay -1 and nothing is drawn.
		int first = -1;
		int last = -1;
		int count = getSlideCount();
		
		if (count > 0 && !visibleRect.isEmpty()) {
			int min;
			int max;
			int size;
			
			if (orientation == ORIENTATION_HORIZONTAL) { // 가로 모드
				min = visibleRect.top;
				max = visibleRect.bottom;
				size = slideHeight;
			} else { // 기본 세로 모드
				min = visibleRect.left;
				max = visibleRect.right;
				size = slideWidth;
			}
			
			// A zero cell size before the first measure would divide by zero, so 1 is used
			// instead.
			if (size == 0) {
				size = 1;
			}
			
			first = Math.max(0, Math.min(min / size, count - 1));
			last = Math.max(0, Math.min(max / size, count - 1));
		}
		
		firstVisible = first;
		lastVisible = last;
	}
	
	// Hides drag image.
	private void hideDragImage() {
		if (dragImageView != null) {
			// The window is removed only while shown; the view is then dropped either way, so the
			// next drag builds a fresh one.
			if (dragImageView.isShown()) {
				getWindowManager().removeView(dragImageView);
			}
			
			dragImageView.destroyDrawingCache();
			dragImageView = null;
		}
	}

    // Retrieves window manager.
    private WindowManager getWindowManager() {
        return (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    }
	
	// Returns dragging layout params.
	private WindowManager.LayoutParams getDragLayoutParams() {
		// Built once and reused. The window takes no touches or focus, so gestures keep reaching
		// this view. Top-left gravity makes x and y screen offsets, and the image is drawn at 80%
		// alpha.
		WindowManager.LayoutParams params = layoutParams;

		if (params == null) {
			params = new WindowManager.LayoutParams();
			params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
			params.gravity = Gravity.TOP | Gravity.LEFT;
			params.width = WindowManager.LayoutParams.WRAP_CONTENT;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			params.format = PixelFormat.TRANSLUCENT;
			params.alpha = 0.8f;

			layoutParams = params;
		}
		
		return params;
	}
	
	// Ends dragging.
	private void endDrag() {
		// Hides the image through showDragImage(-1), then clears the drag indices.
		if (dragging) {
			dragging = false;
			showDragImage(-1);
			
			if (tapEnabled) {
				final int startIndex = dragStartIndex;
				final int endIndex = dragCurrentIndex;
				final SlideArrangeListener listener = arrangeListener;
			}
			
			updateDragStart(false, -1);
		}
	}

	// 드래그 시작되었는지 여부
	private boolean hasDragStart() {
		return dragStartIndex >= 0;
	}
	
	// The slide count.
	private int getSlideCount() {
		return viewManager != null ? viewManager.getSlideCount() : 0;
	}
	
	@Override
	public final void onScrollStart() {
		scrolling = true;
	}
	
	@Override
	public final void onScrollUpdate(int x, int y) {
		// Called with (-1, -1), the first visible slide is used instead of a hit test.
		int prev = firstVisible;
		
		if (x != -1 && y != -1) {
			prev = findSlideAt(x, y);
		} 
		
		setCurrentSlide(prev);
	}

	@Override
	protected final void onMeasureScaled(int widthMeasureSpec, int heightMeasureSpec, float factor) {
		// Measures slide width and height, and the spans.
		// Slide content keeps a 4:3 ratio.
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		
		// 스크롤 뷰의 크기를 가져와 슬라이드 썸네일의 크기를 구한다.
		measuredWidth = findScrollView().getMeasuredWidth();
		measuredHeight = findScrollView().getMeasuredHeight();
		
		// The scroll origin is kept; only the rectangle's size follows the scroll view.
		visibleRect.set(visibleRect.left, visibleRect.top, visibleRect.left + measuredWidth, visibleRect.top + measuredHeight);
		
		// the slides the view draws (none while the deck is not yet open)
		int slideCount = getSlideCount();
		int width, height;
		
		if (orientation == ORIENTATION_HORIZONTAL) { // 가로 모드
			slideWidth = measuredWidth;
			width = Math.max(slideWidth, widthSize);
			
			// Example with a 400-pixel scroll width: margins 104, 28 and 16, a content box of 268
			// by 201, and a cell height of 233.
			leftMargin = (int)(slideWidth * 0.26f);
			rightMargin = (int)(slideWidth * 0.07f);
			topMargin = (int)(slideWidth * 0.04f);
			bottomMargin = topMargin;
			
			contentWidth = slideWidth - leftMargin - rightMargin;
			contentHeight = (int)(contentWidth * 0.75f);
			
			slideHeight = contentHeight + topMargin + bottomMargin;
			// The content is at least as tall as the spec, and otherwise grows with the slide
			// count.
			height = Math.max(slideCount * slideHeight, heightSize);
		} else { // 기본 세로 모드
			slideHeight = measuredHeight;
			height = Math.max(slideHeight, heightSize);
			
			// Example with a 300-pixel scroll height: top 21, bottom 72 and side 12 margins give a
			// content box of 276 by 207 and a cell width of 300.
			topMargin = (int)(slideHeight * 0.07f);
			bottomMargin = (int)(slideHeight * 0.24f);
			leftMargin = (int)(slideHeight * 0.04f);
			rightMargin = leftMargin;
			
			contentHeight = slideHeight - topMargin - bottomMargin;
			contentWidth = (int)(contentHeight / 0.75f);
			
			slideWidth = contentWidth + leftMargin + rightMargin;
			width = Math.max(slideCount * slideWidth, widthSize);
			
			// Right to left, the scroll view is anchored to the right so the strip starts from
			// that side.
			if(rtl){
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT);
				findScrollView().setLayoutParams(layoutParams);
			}
		}
		
		// The unscaled size is multiplied by the zoom factor given by the superclass.
		setMeasuredDimension((int) (width * factor), (int) (height * factor));
	}

	@Override
	protected final void drawContent(Canvas canvas) {
		
		// While a slide show runs, the strip is left blank unless the view is used in full-screen
		// mode.
		if (activity.isSlideShowRunning() && !useInFullScreen) return;
		
		float scale = getScale();

		// The saved state is restored at the end, so the zoom scale does not leak into later
		// drawing.
		final int saved = canvas.save();
		canvas.scale(scale, scale);
		
		updateVisibleRange();
		
		int first = firstVisible;
		int last = lastVisible;
		int slideCount = getSlideCount() - 1;
	
		if (first >=0) {
			// Across and right to left, visible columns are turned into slide indices and stored
			// back: with 5 slides and columns 0 to 1, slides 4 and 3 are drawn, slide 4 in column
			// 0.
			if(rtl && orientation == ORIENTATION_VERTICAL){
				int tmpFirst = slideCount - first;
				int tmpLast = slideCount - last;
				firstVisible = tmpLast;
				lastVisible = tmpFirst;
				
				for (int i = tmpFirst; i >= tmpLast; i--) {
					drawSlide(canvas, slideCount - i, i);
				}	
			}else{
				for ( ; first <= last; first++) {
					drawSlide(canvas, first, first);
				}
			}
		}
		
		// Positioning waits until after a draw so the visible range reflects the new layout.
		if (rtl && orientation == ORIENTATION_VERTICAL && needsPositioning) {
			setPositioning();
    		needsPositioning = false;
		}
		
		// The guide marks the boundary where the dragged slide would land: below the target cell
		// when moving forward, above it when moving back. With slideHeight 233 and a forward
		// target of 2, it is centred at y = 699.
		if (dragging) { // 드래그 시작할 때 아이콘 활성화
			boolean rtl = this.rtl;
			int startIndex = dragStartIndex;
			int endIndex = dragCurrentIndex;
			Drawable leftHandle = activity.getResources().getDrawable(R.drawable.show_icon_slidespreview_guideline_vertical);
			Drawable rightHandle = activity.getResources().getDrawable(R.drawable.show_icon_slidespreview_guideline_horizontal);
			
			if (orientation == ORIENTATION_HORIZONTAL) { //가로
				int w = (int)DpConverter.toPixels(19f);
				int h = (int)DpConverter.toPixels(25f);

				if (endIndex > startIndex) { // 아래
					leftHandle.setBounds(0, slideHeight * (endIndex + 1) - h / 2, w, slideHeight * (endIndex + 1) + h / 2);
					leftHandle.draw(canvas);
				} else if (endIndex < startIndex) { // 위
					leftHandle.setBounds(0, slideHeight * endIndex - h / 2, w, slideHeight * endIndex + h / 2);
					leftHandle.draw(canvas);
				}
			} else { // 세로모드
				int w = (int)DpConverter.toPixels(25f);
				int h = (int)DpConverter.toPixels(19f);
	
				if (endIndex > startIndex) { 
					if(rtl) endIndex = slideCount - endIndex - 1;
					rightHandle.setBounds(slideWidth * (endIndex + 1) - w / 2, slideHeight - h, slideWidth * (endIndex + 1) + w / 2, slideHeight);
					rightHandle.draw(canvas);
				} else if (endIndex < startIndex) {
					if(rtl){
						endIndex = slideCount - endIndex + 1;
					}
					
					rightHandle.setBounds(slideWidth * endIndex - w / 2, slideHeight - h, slideWidth * endIndex + w / 2, slideHeight);
					rightHandle.draw(canvas);	
				}
			}
		}

		canvas.restoreToCount(saved);
	}
	
	@Override
	public final void onStateChanged(StateChangeEvent evt) {
		// The new state is taken as a slide index. The strip scrolls only when it differs from
		// selectedIndex and lies outside the range, where index equal to lastVisible also counts
		// as outside.
		int index = (Integer) evt.getNewState();

		invalidate(); // 갱신
		
		if (index != selectedIndex && (firstVisible > index || index >= lastVisible)) { // 전체 조회 영역을 벗어 났을 경우
			// Moving forward to any slide but the last scrolls by one cell from the current
			// position; the last slide scrolls fully to the end.
			if (index >= selectedIndex) { // 다음 이동
				if (index < activity.getSlideState().getDocument().session.doc.getSlideCount() - 1) {
					scrollToIndex(1, false);
				} else {
					if (orientation == ORIENTATION_HORIZONTAL) { // 가로 모드
						findScrollView().fullScrollVertical(View.FOCUS_DOWN);
					} else { // 기본 세로 모드
						findScrollView().fullScrollHorizontal(View.FOCUS_RIGHT);
					}
				}
			} else { // 이전 이동
				// Moving back jumps straight to the slide's cell.
				scrollToIndex(index, true);
			}
			
			selectedIndex = index;
		}
	}
	
	@Override
	public final void onDrawableChanged(final DrawableChangeEvent evt) {
        switch (evt.getType()) {
            case 1:{
                // Type 1 repaints only when the slide is visible and its SlideView is not editing
                // text.
                final int id = evt.getSlideId();
                final int position = activity.getSlideState().getDocument().session.indexOfSlide(id);
                final SlideView view = activity.getSurfaceManager().getSlideView(id);

                if ((view == null || !view.isEditingText()) && firstVisible <= position && position <= lastVisible) {
                	invalidate();
                }
                break;
            }

            case 2:
            case 3: {
            	
            	// Types 2 and 3 relayout the strip, and right-to-left across mode also asks for
            	// repositioning after the next draw.
            	if (rtl && orientation == ORIENTATION_VERTICAL) {
            		needsPositioning = true;
				}
            	
                requestLayout();
                break;
            }
        }
	}

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// The rectangle follows the scroll view's scroll position, keeping the measured size.
		visibleRect.set(findScrollView().getScrollX(), findScrollView().getScrollY(), 
								findScrollView().getScrollX()+measuredWidth, findScrollView().getScrollY()+measuredHeight);
		updateVisibleRange();
    }
	
	/** Updates slide aspect. */
	public final void updateAspectRatio() {
		final Dimension dim = activity.getSlideShowConfig().getSlideSize();
		// For example, a 16:9 slide size gives about 1.78, which drawSlide fits to the full box
		// width.
		slideAspect = (float) dim.width / dim.height;
	}
	
	/**
	 * Makes the slide at the given position current and preloads the visible slides.
	 *
	 * @param index the slide index at the scroll position
	 */
	public final void setCurrentSlide(int index) {

        // -1 and Integer.MAX_VALUE mean no usable slide, and in that case nothing is done.
        boolean correct = index != -1 && index != Integer.MAX_VALUE;
		int size = 0;
		
		if (correct) {
			int offset; // 절대값 위치

			if (orientation == ORIENTATION_HORIZONTAL) { // 가로
				offset = visibleRect.top;
				size = slideHeight;
			} else { //세로
				offset = visibleRect.left;
				size = slideWidth;
			}

			// The remainder is how far the window has scrolled into the slide's cell. Past 60% it
			// moves to the next slide: with a 233 cell, a remainder of 150 advances and 34 does
			// not. Index 0 uses the raw offset.
			offset = index != 0 ? offset % size : offset;
			
			if (offset > size * 0.6f) {
				index++;
			}
		}
		
		if (correct) { // 유효한 위치일때 처리
			scrolling = false;
			ArrayList<Integer> slideIds = new ArrayList<Integer>();
			
			// Slides from the first visible up to the chosen one are queued for preloading.
			if (index > firstVisible) { // 아래로
				for (int i = firstVisible; i < index; i++) {
					slideIds.add(activity.getSlideState().getDocument().session.getSlideId(i));	
				}	
			} 
			
			final int prev = activity.getSlideState().slideIndex;
			
			// The navigator moves only when its current slide has scrolled out of view, so
			// scrolling does not override a visible selection.
			if (prev != index && (prev < firstVisible || prev > lastVisible)) {
				activity.getSlideState().goToSlide(index);
			}
			
			// preloading
			for (int i = Math.min(index, lastVisible); i <= lastVisible; i++) {
				slideIds.add(activity.getSlideState().getDocument().session.getSlideId(i));	
			}
			
			viewManager.preloadSlides(slideIds);
		}
	}
	
	@Override
	public final void onScrollLimit(int limit) {
		super.onScrollLimit(limit);
		
		// A limit of 1 makes the strip re-evaluate the current slide from the first visible slide.
		if (limit == 1) {
			onScrollUpdate(-1, -1);
		}
	}

	/** 드래그 이미지 제거 */
	public final void clearDragImage() {
		hideDragImage();
	}
	
	/** 가시영역 안에 있는 모든 슬라이드 로드 */
	public final void loadVisibleSlides() {
		
		// Only while shown; the value from getSlideIndex(i) is the id passed to isLoaded and
		// loadSlide.
		if(getVisibility() == View.VISIBLE) {
			for(int i = firstVisible; i <= lastVisible; i++){
				int slideId = viewManager.getSlideIndex(i);
				
				if (!viewManager.isLoaded(slideId)) {
					viewManager.loadSlide(slideId, false);
	            }
			}	
		}
		
	}
	
	/** 롱 클릭 이벤트 처리 */
	@Override
	public boolean onLongClick(View v) {
		// Returns false while paused, when arranging is off, or before the session is loaded, so
		// no drag starts.
		final ShowActivity activity = (ShowActivity) getContext();
		if (activity.isPaused()) return false;

        if (!supportArranging) return false;
		final DocumentSession session = activity.getSlideState().getDocument().session;
		final boolean loaded = session != null && session.isLoaded();
		if (!loaded) return false;
		
		int x = touchDownX;
		int y = touchDownY;
		final int count = getSlideCount();
		
		int hit = -1;
		
		// The hit test scans cells from the last one down, using the down coordinates and unscaled
		// cell sizes.
		for (int i = count - 1; i >= 0; i--) { // 슬라이드 갯수 만큼 포인트 히트 체크
			Rect rect = null;
			if (orientation == ORIENTATION_HORIZONTAL) { // 가로 모드 - hit test
				rect = new Rect(0, slideHeight * i, slideWidth, slideHeight * (i+1));
			} else { // 기본 세로 모드 - hit test
				rect = new Rect(slideWidth * i, 0, slideWidth * (i+1), slideHeight);
			}
			
			if(rect.contains(x, y)){
				hit = i;
				break;
			}
		}
		
		// No new drag while one runs or while slides are read-only.
		if (dragging || !slidesEditable) return false;
		
		if (hit >= 0) {
			int position = hit;
			Rect r = slideRect;
			
			if (orientation == ORIENTATION_HORIZONTAL) { // 가로 모드
				r.offset(slideRect.left, 0); // 선택 영역 처리
				
				if (touchDownX > r.left && touchDownX < r.right) {
					beginDrag(position, -1);
				}
			} else {  // 기본 세로 모드
				r.offset(0, slideRect.top); // 선택 영역 처리
				
				if (touchDownY > r.top && touchDownY < r.bottom) {
					int index = position;
					
					// Right to left, the hit column is mapped back to its slide index before the
					// drag begins.
					if (RtlUtils.isRtlContext(activity)) {
						index = session.doc.getSlideCount() - 1 - position;
					}
						
					beginDrag(index, -1);
				}
			}
		}
		
		// The handler cancels the view's long press only when this returns true, that is, when a
		// drag actually started.
		return dragging;
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// 스크롤뷰의 크기를 가져와서 보이는 영역 지정
		measuredWidth = findScrollView().getMeasuredWidth();
		measuredHeight = findScrollView().getMeasuredHeight();
		
		visibleRect.set(visibleRect.left, visibleRect.top, visibleRect.left + measuredWidth, visibleRect.top + measuredHeight);
		
		updateVisibleRange();
		setPositioning();
	}
	
	@Override 
    public boolean onTouchEvent(MotionEvent event) {
		// Every touch is reported to the activity before any filtering.
		ShowActivity.notifyTouch();
		
        // During a slide show, touches go to the superclass unless the view is used in full-screen
        // mode.
        if (activity.isSlideShowRunning() && !useInFullScreen)
            return super.onTouchEvent(event);

		switch(event.getAction() & MotionEvent.ACTION_MASK){
			case MotionEvent.ACTION_DOWN:  // 이벤트 다운
		    	int downX = (int) event.getX();
		    	int downY = (int) event.getY();
		    	
		    	touchDownX = downX;
		    	touchDownY = downY;
		    	
		    	// A new touch replaces any pending long press, which is scheduled at the gesture's
		    	// down time plus both timeouts.
		    	handler.removeMessages(1);
		    	handler.sendEmptyMessageAtTime(1, event.getDownTime() + TAP_TIMEOUT + LONG_PRESS_TIMEOUT);
		    	
				break;
			case MotionEvent.ACTION_UP: // 이벤트 업
				if(dragging){
					// Ending a drag lets the scroll view intercept touches again.
					endDrag();
					findScrollView().requestDisallowInterceptTouchEvent(false);
				}else{
					if(tapEnabled){ 
						int left = (int)event.getX() - visibleRect.left;
						int top = (int)event.getY() - visibleRect.top;
					   	
						// findSlideAt adds visibleRect back, so the hit test works on the event
						// position in content coordinates.
						selectedIndex = findSlideAt(left, top);
					    if (firstVisible >= 0) {
					    	
					    	// Tapping the current slide opens the side-bar menu with type 5 and an
					    	// anchor of 3 or 2 by orientation. This happens only when the activity
					    	// is not paused, the side bar exists, slides are editable and the
					    	// session is not usable.
					    	if (activity.getSlideState().slideIndex == selectedIndex) {
					    		if (!activity.isPaused()) {
					    			int x = (int) event.getRawX();
					    			int y = (int) event.getRawY();
					    			ContextMenuHelper popupHelper = activity.getSideBar();
					    			
					    			if (popupHelper != null && slidesEditable && !activity.getSlideState().getDocument().session.isUsable()) {
					    				int type = 5;
					    				int as = (orientation != ORIENTATION_VERTICAL) ? 3 : 2;
					    					
					    				popupHelper.showMenu(type, this, as, x, y);
					    			}
					    		}
					    	} else { // 선택된 슬라이드 처리
					    		// Tapping another slide loads its picture, makes it current and
					    		// repaints the highlight.
					    		scrollToSlideIndex(selectedIndex, true);
					    		activity.getSlideState().goToSlide(selectedIndex);
					    		invalidate();
					    	}
				    	}
					    
					    onScrollUpdate(-1, -1);
				   }else {
					    // A release after a drag was cancelled by leaving the cells only
					    // re-enables taps.
					    tapEnabled = true;
				   }
				}
			    
				// Any pending long press is dropped on every release.
				handler.removeMessages(1);
				break;
			case MotionEvent.ACTION_CANCEL: // 취소
				endDrag();
				handler.removeMessages(1);
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				break;
			case MotionEvent.ACTION_MOVE:
				if(dragging){
					int x = (int)event.getX();
					
					// Right to left in across mode, the raw screen x is used for the hit test.
					if(RtlUtils.isRtlContext(activity) && orientation == ORIENTATION_VERTICAL){
						x = (int)event.getRawX();
					}
					
					int y = (int)event.getY();		
					
					int hit = -1;
					
					int count = getSlideCount();
					
					for (int i = count -1; i >= 0; i--) {
						
						Rect rect = null;
						
						if (orientation == ORIENTATION_HORIZONTAL) { // 가로 모드
							rect = new Rect(0, slideHeight * i, slideWidth, slideHeight * (i+1));
						} else { // 기본 세로 모드
							rect = new Rect(slideWidth * i, 0, slideWidth * (i+1), slideHeight);
						}
						
						if(rect.contains(x, y)){
							hit = i;
							break;
						}
					}
					
					int action = event.getAction();
					
					// Only a plain ACTION_MOVE, with no pointer index in the action bits, moves
					// the drag.
					switch(action){
						case MotionEvent.ACTION_MOVE:
							if(hit >= 0){
								
								int rawPosition;
								
								if(orientation == ORIENTATION_HORIZONTAL){
									rawPosition = (int)event.getRawY();
								} else {
									rawPosition = (int)event.getRawX();
								}

								if(dragging){
				                    int slideCount = viewManager.getSlideCount();
				                    int position = hit;
				                    
		                            if (position >= 0 && position < slideCount) {
							    		if (hasDragStart() && position != dragCurrentIndex) {
								    		dragCurrentIndex = position;
							    		}

							    		// The raw screen coordinate along the scroll axis is
							    		// passed, so showDragImage moves the image rather than
							    		// recreating it.
							    		showDragImage((rawPosition >= 0) ? rawPosition : position);
				                    }
					    		}
							}else{
								// Leaving every cell cancels the drag and makes the next release
								// skip tap handling.
								tapEnabled = false;
								endDrag();
							}
							
							// 화면 갱신
							invalidate();
					       
							break;
						case MotionEvent.ACTION_UP: // 이벤트 업
						case MotionEvent.ACTION_CANCEL: // 취소
				        	break;
					}	
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
				break;
		}
		// Every event is also passed to the superclass so its scrolling and zoom keep working.
		return super.onTouchEvent(event);
    }
	
	// non-interface methods
	/**
	 * {@link SlideArrangeListener}를 지정한다.
	 *
	 * @param listener 지정할 listener
	 */
	public void setOnSlideArrangeFinishListener(final SlideArrangeListener listener) {
		arrangeListener = listener;
	}
	
	/** 보기 모드를 설정한다 */
	public void setOrientation(int orientation) {
		this.orientation  = orientation;
	}
	
	/**
	 * 현재 위치 바탕으로 스크롤 뷰 이동
	 */
	@Override
	public void setPositioning() {
		// Does nothing until the navigator exists.
		SlideNavigator state = activity.getSlideState();
		
		if(state == null) return;
		
		int slideCount = activity.getSlideState().getDocument().session.doc.getSlideCount();
		int index = state.slideIndex;
		
		// If the current slide lies in the range from first visible up to but not including last
		// visible, only the slide count is recorded.
		if(firstVisible <= index && index < lastVisible){ // 화면에 포함되어 있다면 마지막 슬라이드 개수만 갱신
			lastSlideCount = slideCount;
		}else{
			// After slides are added, the strip moves by one cell, or to the end when the current
			// slide is last; otherwise it jumps to the current slide.
			if(lastSlideCount < slideCount){ // 슬라이드가 추가되었을 경우
				if (index < slideCount - 1) {
					scrollToIndex(1, false);
				} else {
					if (orientation == ORIENTATION_HORIZONTAL) {
						findScrollView().fullScrollVertical(View.FOCUS_DOWN);
					} else {
						findScrollView().fullScrollHorizontal(View.FOCUS_RIGHT);
					}
				}
			}else{
				scrollToIndex(index, true);
			}
			
			lastSlideCount = slideCount;
		}
	}
	
	/** 슬라이드 수정 가능 여부를 설정한다 */
	public void setSlidesEditable(final boolean editable) {
		slidesEditable = editable;
	}
	
	/** 드래그 동작 여부를 설정한다 */
	public void setSupportArranging(final boolean support) {
		supportArranging = support;
	}

    /**
     * @param tabletMode 태블릿 모드 여부
     */
    public void setTabletMode(boolean tabletMode) {
    	// Sizes and text paint are recomputed only when the mode actually changes.
    	if(this.tabletMode != tabletMode){
    		this.tabletMode = tabletMode;
    		initSizes();
    	}
    }
	
	public void setUseInFullScreen(boolean useInFullScreen) {
		this.useInFullScreen = useInFullScreen;
	}

	/** Thumbnails kept by slide for the full-screen preview. */
	private java.util.Map bitmapCache;

	/**
	 * The map is only cleared, by refreshPreviews.
	 */
	public final void setBitmapCache(java.util.Map cache) {
		this.bitmapCache = cache;
	}

	/** Shows the given slide, scrolled into view and selected. */
	public final void scrollToSlide(int index) {
		// Negative indices are ignored; otherwise the slide becomes the selection and its cell is
		// scrolled to directly.
		if (index >= 0) {
			selectedIndex = index;
			scrollToIndex(index, true);
		}
	}

	/** Lays the previews out again for the current document and slide size. */
	public final void refresh() {
		// The aspect ratio is updated before layout so the next draw fits slides to the new size;
		// the flag is consumed only in right-to-left across mode.
		updateAspectRatio();
		needsPositioning = true;
		requestLayout();
		invalidate();
	}

	/** Drops the drawn previews and draws the visible ones again. */
	public final void refreshPreviews() {
		// Clearing the cache first makes the following refresh and load rebuild the visible
		// previews.
		if (bitmapCache != null) {
			bitmapCache.clear();
		}
		refresh();
		loadVisibleSlides();
	}
}
