/*
 * A drawer made of a handle child and a content child, found by id, with the content hidden until
 * opened. Touches on the handle's first child go to a GestureDetector with a
 * SlidingDrawerGestureListener, and on release a DrawerSlideTask is posted. dispatchDraw shifts
 * the drawing by a full content length when about to animate open, or by offsetX and offsetY while
 * dragged or moving. updateBackground swaps the handle background and tells the DrawerListener
 * whether the drawer is open. Orientations 0 and 1 slide vertically, 2 and others horizontally,
 * and 0 and 2 move in the negative direction.
 */
package com.tf.thinkdroid.show.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.tf.thinkdroid.show.common.R;

public class ShowSlidingDrawer extends FrameLayout {

    /** Where the drawer is in a gesture: at rest, touched, dragged, flung or animating. */
    enum State {
        READY, READY_TO_ANIMATE, TRACKING, MOVING, ANIMATING
    }

    /** Told when the drawer has opened or closed. */
    public interface DrawerListener {
        void onDrawerOpened();

        void onDrawerClosed();
    }

    /**
     * The content's width
     */
    int contentWidth;

    /**
     * The content's height
     */
    int contentHeight;

    /**
     * How long the transition animation should last
     */
    int duration;

    /**
     * The drawer's interpolator
     */
    Interpolator interpolator;

    View handle;
    View content;

    private Drawable openedBackground;
    private Drawable closedBackground;

    State state;
    float touchOffset;

    float offsetX;
    float offsetY;
    /**
     * 1 for orientations 0 and 1, otherwise 0.
     */
    int vertical;
    boolean opened;

    /**
     * The orientation of the SlidingDrawer.
     */
    int orientation;

    private DrawerListener drawerListener;
    SlidingDrawerGestureListener gestureListener;
    GestureDetector gestureDetector;

    /**
     * Tracks down user's events and moves the content.
     */
    OnTouchListener touchListener = new OnTouchListener() {
        // Unit direction set on ACTION_DOWN, then turned into the pixel shift applied to later
        // events.
        int downX, downY;
        boolean tracking;

        @Override
        public final boolean onTouch(View v, MotionEvent event) {
            final int action = event.getAction();

            if (action == MotionEvent.ACTION_DOWN) {

                downX = downY = 0;
                tracking = true;
                // A shift is set up only while the content is hidden, that is, when the drawer is
                // closed.
                if (content.getVisibility() == View.GONE) {
                    if (vertical == 1) {
                        if (orientation != 0) {
                            downY = 1;
                        } else {
                            downY = -1;
                        }
                    } else {
                        if (orientation != 2) {
                            downX = 1;
                        } else {
                            downX = -1;
                        }
                    }
                }
            } else {
                // On the first event after the down, the unit direction becomes a pixel offset for
                // the gesture listener. Example: orientation 1, contentHeight 300 gives downY 1,
                // so setOffset(0, 300), and later events are moved by -300.
                if (tracking){
                    downX *= contentWidth;
                    downY *= contentHeight;
                    gestureListener.setOffset(downX, downY);

                    tracking = false;
                    downX = -downX;
                    downY = -downY;

                }

                // The down event itself is not shifted; every later event of the gesture is.
                event.offsetLocation(downX, downY);
            }


            // A gesture the detector consumes does not post the slide task.
            if (gestureDetector.onTouchEvent(event)) {
                return false;
            }

            if (action == MotionEvent.ACTION_UP) {
                post(slideRunnable);
            }

            // Returning false lets the handle view also handle the event.
            return false;
        }
    };

    Runnable slideRunnable = new DrawerSlideTask(this);

    static float clamp(float value, int left, int right) {
        // Bounds value to left..right, e.g. clamp(350, 0, 300) is 300.
        return Math.min(Math.max(value, left), right);
    }

    Animation.AnimationListener animationListener;

    /**
     * Creates a new ShowSlidingDrawer from a specified set of attributes defined in XML. The drawer by default is closed.
     *
     * @param context The application's environment.
     * @param attrs The attributes defined in XML.
     */
    public ShowSlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.animationListener = new DrawerAnimationListener(this);


        // Attributes are read by index: duration (default 500), orientation (default 1), then the
        // opened and closed handle backgrounds.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShowSlidingDrawer);

        duration = a.getInteger(0, 500);
        orientation = a.getInteger(1, 1);
        openedBackground = a.getDrawable(2);
        closedBackground = a.getDrawable(3);

        a.recycle();

        // Orientations 0 and 1 are vertical.
        vertical = (orientation == 0) || (orientation == 1) ? 1 : 0;

        state = State.READY;

        gestureListener = new SlidingDrawerGestureListener(this);
        gestureDetector = new GestureDetector(context, gestureListener);
    }

    private View getHandle() {
        // The handle view must be a FrameLayout; its first child takes the touches and the
        // backgrounds.
        return ((FrameLayout)handle).getChildAt(0);
    }

    final void updateBackground() {
        // A missing drawable leaves the current background as it is; the listener is still told.
        if (opened && (openedBackground != null)) {
            getHandle().setBackgroundDrawable(openedBackground);
        } else if (!opened && (closedBackground != null)) {
            getHandle().setBackgroundDrawable(closedBackground);
        }
        if (drawerListener != null) {
            if (!opened) {
                DrawerListener listener = drawerListener;
                listener.onDrawerClosed();
            } else {
                DrawerListener listener = drawerListener;
                listener.onDrawerOpened();
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (state == State.READY_TO_ANIMATE && !opened) {
            // Before opening, the content is drawn one full content length away from its place,
            // e.g. orientation 1 with contentHeight 300 gives translate(0, 300).
            int length = vertical == 1 ? contentHeight : contentWidth;
            int orientationSign = (orientation == 2 || orientation == 0) ? -1 : 1;

            if (vertical == 1) {
                canvas.translate(0, orientationSign * length);
            } else {
                canvas.translate(orientationSign * length, 0);
            }
        }

        // While dragged or moving, the drawing follows the current offsets.
        if (state == State.TRACKING || state == State.MOVING) {
            canvas.translate(offsetX, offsetY);
        }

        super.dispatchDraw(canvas);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        handle = findViewById(R.id.drawerHandle);

        if (handle == null) {
            // Both children are required; inflation fails without them.
            throw new RuntimeException("The handle attribute is must refer to an existing child.");
        }

        getHandle().setOnTouchListener(touchListener);

        content = findViewById(R.id.drawerContent);

        if (content == null) {
            throw new RuntimeException("The content attribute is must refer to an existing child.");
        }

        // Removed and re-added so the content is drawn first and the handle on top.
        removeView(handle);
        removeView(content);

        addView(content);
        addView(handle);

        if (closedBackground != null) {
            getHandle().setBackgroundDrawable(closedBackground);
        }

        // The drawer starts closed; the touch listener reads the GONE state to know this.
        content.setVisibility(View.GONE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Sizes recorded after each layout; the touch shift and dispatchDraw use them.
        contentWidth = content.getWidth();
        contentHeight = content.getHeight();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // The drawer never consumes touches itself.
        return false;
    }

    /**
     * Sets the drawer listener.
     *
     * @param onDrawerListener The drawer listener.
     */
    public void setOnDrawerListener(DrawerListener onDrawerListener) {
        this.drawerListener = onDrawerListener;
    }

    /**
     * Sets the ShowSlidingDrawer's interpolator.
     *
     * @param i The ShowSlidingDrawer's interpolator.
     */
    public void setInterpolator(Interpolator i) {
        interpolator = i;
    }
}
