/*
 * Shows a show document's text through its own layout tree of composite views, on top of the
 * TextView it extends. setDocument must come first: it records the calling thread, sets the layout
 * extent and zoom, builds or reconfigures the DocumentTextView and installs factories over a
 * DocumentEditable before resetting the edited text. Hit tests turn view pixels minus scroll into
 * twips for the layout, and caret bounds come back with scroll added. relayout and redraw act at
 * once on the recorded thread and post otherwise, and selection changes rebuild per-run selection
 * ranges before a redraw.
 */
package com.tf.thinkdroid.show.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.inputmethod.InputMethodManager;

import com.tf.common.imageutil.ImageOptions;
import com.tf.show.doc.text.AttributeSetCache;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.Direction;
import com.tf.show.doc.text.Element;
import com.tf.show.doc.text.MutableAttributeSet;
import com.tf.show.doc.text.SimpleAttributeSet;
import com.tf.show.doc.text.TextAttributes;
import com.tf.thinkdroid.common.text.TFTextView;
import com.tf.thinkdroid.show.ShowUnits;

import java.awt.geom.Rectangle2D;
import java.util.Stack;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class RootView extends TFTextView implements SelectionListener
{
    /**
     * Null until setDocument, so until then relayout and redraw always post.
     */
    protected Thread uiThread = null;

    /**
     * Handed to the painter as its imageCache on each draw.
     */
    protected ImageOptions cancelInfo;
    protected DefaultStyledDocument document;
    protected DocumentTextView layout = null;
    /**
     * zoom multiplies layout positions; layoutHeight, in twips, is set on the layout by
     * computeTextBounds and comes from the width for horizontal text and the height for vertical
     * text.
     */
    protected float zoom = 1F, layoutHeight;
    protected Selection selection;
    protected MutableAttributeSet inputAttributes = AttributeSetCache.obtain();
    private String inputLocale = null;
    public boolean dirty = false;
    /**
     * Pixel offsets added to the paint origin and to caret bounds, and subtracted from hit points.
     */
    protected float scrollX = 0, scrollY = 0;

    /**
     * Reused on every draw rather than allocated in onDraw.
     */
    private Rectangle2D.Float clipBounds = new Rectangle2D.Float();
    private TextRenderer painter = new TextRenderer();
    private Rect clipRect = new Rect();
    boolean composing = false;

    // bounds of the laid-out text
    protected Rectangle2D.Float textViewBounds = new Rectangle2D.Float();
    protected Rectangle2D.Float shapeViewBounds = new Rectangle2D.Float();

    public RootView(Context context)
    {
        super(context);
    }

    public final SelectionRange hitTest(float adjustedX, float adjustedY)
    {
        // With closest false, hits beyond the text fall to its first or last item.
        return hitTest(adjustedX, adjustedY, false);
    }

    public final SelectionRange hitTest(float adjustedX, float adjustedY, boolean closest)
    {
		// Example: with scrollX 10, a tap at x 110 becomes 100 pixels before conversion to twips;
		// the layout is searched from origin 0, 0, and null comes back when there's no document.
		float x = adjustedX - scrollX;
		float y = adjustedY - scrollY;
		
		x = ShowUnits.toTwips(x);
        y = ShowUnits.toTwips(y);

        return (layout != null) ? layout.findRange(0, 0, x, y, closest) : null;
    }

    public final SelectionRange navigate(int direction, SelectionRange startRange, SelectionRange boundingRange)
    {
        // Direction codes are those of AbstractCompositeView.splitRange: 0 previous end, 1 next
        // start, 2 clip, 3 trim.
        return (layout != null) ? layout.splitRange(direction, startRange, boundingRange) : null;
    }

    public final Rectangle2D.Float getCharBounds(int pos, Direction bias, int state)
    {
        Rectangle2D.Float result = null;

        if(layout != null)
        {
            result = layout.getCaretBounds(0f, 0f, pos, bias, state);

            if(result != null)
            {
                // The layout works from origin 0, 0, so the scroll offset is added back, reversing
                // hitTest; the returned rectangle is changed in place.
                result.setRect(result.x + scrollX, result.y + scrollY, result.width, result.height);
            }
        }

        return result;
    }

    /** set a text document to draw on this RootView */
    public final void setDocument(DefaultStyledDocument document, float metaWidth, float metaHeight, float aZoom)
    {
        // The thread calling setDocument becomes the one relayout and redraw treat as the UI
        // thread.
        uiThread = Thread.currentThread();

        // Example: vertical text of height 300 takes its extent from 300, horizontal text of width
        // 400 from 400, each converted to twips.
        if (document.getShape().getTextFormat().isVertical())
        {
            layoutHeight = ShowUnits.toTwips(metaHeight);
        }
        else
        {
            layoutHeight = ShowUnits.toTwips(metaWidth);
        }
        zoom = aZoom;

        this.document = document;
        // A second document reuses the same layout, reconfigured with no parent, the new root
        // element and a top-to-bottom axis.
        if (layout == null)
        {
        	layout = new DocumentTextView(this.document, this);
        }
        else
        {
        	layout.configure(null, this.document.getRootElement(), AbstractCompositeView.Axis.topToBottom);
        }

        // Both factories wrap the same DocumentEditable.
        DocumentEditable editable = new DocumentEditable(this, document);
        setSpannableFactory(DocumentSpannableFactory.newInstance(editable));
        setEditableFactory(DocumentEditableFactory.newInstance(editable));

        // Called after the factories change, so the fresh text is made by the new ones.
        resetText();
        setLongClickable(false);
        setEnabled(false);
    }

    public final void relayout()
    {
        // Direct on the recorded thread; from any other thread the request is posted to the view's
        // queue.
        if (uiThread == Thread.currentThread())
        {
            requestLayout();
        }
        else
        {
            post(new Runnable()
            {
                @Override
                public void run()
                {
                    requestLayout();
                }
            });
        }

    }

    public final void redraw()
    {
        // postInvalidate lets other threads ask for a redraw.
        if (uiThread == Thread.currentThread())
        {
            invalidate();
        }
        else
        {
            postInvalidate();
        }
    }

    public final float getZoom()
    {
        return zoom;
    }

    @Override
    public boolean onCheckIsTextEditor()
    {
        return false;
    }

    public static boolean isReadOnly()
    {
        return false;
    }

    public final float getContentLeft()
    {
        // Scaled values include zoom, while getContentRight and getContentBottom use the unscaled
        // width and height. All three need a document.
        return ShowUnits.toPixels(layout.getScaledWidth());
    }

    public final float getScaledContentHeight()
    {
        return ShowUnits.toPixels(layout.getScaledHeight());
    }

    public final float getContentRight()
    {
        return ShowUnits.toPixels(layout.getWidth());
    }

    public void computeTextBounds()
    {
        // Sets the layout's height first, then walks every paragraph of every block. Width is the
        // widest paragraph margin and height the sum of paragraph heights, both in pixels then
        // times zoom, and scroll is added to the origin. Example: two paragraphs of 20 and 40
        // pixels at zoom 1.5 give a height of 90.
        layout.setHeight(layoutHeight);
        // going through all layouts and paragraphs
        int totalBlocky = layout.getChildCount();

        float totallayout = 0, minx = 0, miny = 0;
        float maxlyrs = 0;
        // update all layout items.

        float newlayoutzoom = zoom;
        for (int i = 0; i < totalBlocky;++i)
        {
            LayoutItem block = layout.childAt(i);

            int totalParagraph = block.getChildCount();

            // updating X position, get start and end X.
            for (int j = 0; j < totalParagraph; ++j)
            {
                ParagraphView paragraph = (ParagraphView) block.childAt(j);
                int firstrun = 0;
                int lastpx = (int) ShowUnits.toPixels(paragraph.positionX);
                // getRunX for run 0, scaled by zoom; the smallest value across paragraphs becomes
                // the left edge.
                float trailx = paragraph.getRunX(firstrun, lastpx);
                float new_begin_x = newlayoutzoom * trailx;

                // The first paragraph seeds minx, so the minimum starts from a real value rather
                // than 0; miny is taken only from this first paragraph.
                if (i == 0 && j == 0)
                {
                    // first column & first paragraph
                    miny = ShowUnits.toPixels(paragraph.positionY * newlayoutzoom);
                    minx = new_begin_x;
                }
                minx = Math.min(new_begin_x, minx);
                maxlyrs = Math.max(ShowUnits.toPixels(paragraph.margin), maxlyrs);
                totallayout += ShowUnits.toPixels(paragraph.getHeight());
            }
        }

        // copy from min point
        textViewBounds.x = minx + scrollX;
        textViewBounds.y = miny + scrollY;
        textViewBounds.width = maxlyrs * newlayoutzoom;
        textViewBounds.height = totallayout * newlayoutzoom;
    }

    public final float getContentBottom()
    {
        return ShowUnits.toPixels(layout.getHeight());
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        if (layout != null)
        {
            // The canvas clip is copied into the reused float rectangle the layout paints against.
            canvas.getClipBounds(clipRect);

            clipBounds.x = clipRect.left;
            clipBounds.y = clipRect.top;
            clipBounds.width = clipRect.right - clipRect.left;
            clipBounds.height = clipRect.bottom - clipRect.top;
            
            painter.setCanvas(canvas);
            painter.setAntiAlias(true);
            
            painter.imageCache = cancelInfo;
            
            // The scroll offset is the layout's paint origin.
            layout.paint(painter, clipBounds, scrollX, scrollY);
        }
    }

    public final Selection getSelection()
    {
        // Made on first use with this view as listener, so changes reach onSelectionChanged;
        // hasSelection checks without creating one.
        if (selection == null)
        {
            selection = new Selection();
            selection.addListener(this);
        }
        return selection;
    }

    @Override
    public void onSelectionChanged(Selection selection)
    {
        // Ranges are rebuilt before the redraw so the paint sees them.
        updateSelectionRects();
        redraw();
    }

    public void onCursorChanged(SelectionRange range)
    {

    }

    /** Whether a selection object has been created. */
    public final boolean hasSelection()
    {
        return selection != null;
    }

    /** get document */
    public final DefaultStyledDocument getDocument()
    {
        return document;
    }

    public void release()
    {
    }

    public void setCancelInfo(ImageOptions cancelInfo)
    {
        this.cancelInfo = cancelInfo;
    }
    
    public void setComposing(boolean composing)
    {
        this.composing = composing;
    }

    public void setInputAttributes(MutableAttributeSet attr)
    {
        this.inputAttributes = attr;
    }

    public void setShapeViewBounds(Rectangle2D.Float shapeViewBounds)
    {
        this.shapeViewBounds = shapeViewBounds;
    }

    public void setSize(float metaWidth, float metaHeight)
    {
        // Same extent rule as setDocument; needs a document and doesn't relayout.
        if (document.getShape().getTextFormat().isVertical())
        {
            layoutHeight = ShowUnits.toTwips(metaHeight);
        }
        else
        {
            layoutHeight = ShowUnits.toTwips(metaWidth);

        }
    }

    public void setTextViewBoundsHeight(float height)
    {
    	float newlayoutzoom = zoom;
        // Converted with ShowUnits.toPixels and then zoomed, the same way computeTextBounds does.
        textViewBounds.height = newlayoutzoom * ShowUnits.toPixels(height);
    }

    public void setZoomFactor(float aZoom)
    {
        // Relayout only when the zoom really changes.
        if(zoom != aZoom)
        {
            zoom = aZoom;
            relayout();
        }
    }

    /**
     * Refreshes the input attributes from the text at the caret
     * while the selection is active.
     */
    public final void updateInputAttributes()
    {
        // getSelection creates the selection if there isn't one. The refresh runs only while the
        // selection is active and its attributes are null or differ; the selection is then
        // deactivated, so one activation refreshes at most once.
        if (getSelection().isActive())
        {
            SimpleAttributeSet attr = getSelection().getAttributes();

            if (attr == null || !inputAttributes.equals(attr))
            {
                // The set is emptied and refilled in place, so references handed out earlier by
                // getInputAttributes see the new values.
                inputAttributes.removeAttributes(inputAttributes);
                Element paragraph = CaretTextLocator.getCaretText(this);
                
                inputAttributes.addAttributes(paragraph.getAttributes());
                inputAttributes.removeAttribute(TextAttributes.LanguageID);
                inputAttributes.removeAttribute(TextAttributes.AltLanguageID);
                inputAttributes.removeAttribute(TextAttributes.ViewBreak);
                inputAttributes.removeAttribute(TextAttributes.FontCharType);
                getSelection().setActive(false);
            }
        }
    }

    /**
     * Returns the input attributes after updating them with {@link RootView#updateInputAttributes()}.
     */
    public final MutableAttributeSet getInputAttributes()
    {
        updateInputAttributes();
        return inputAttributes;
    }
    
    public final void updateSelectionRects()
    {
		// Splits the current selection into one range per glyph run it touches, with run offsets
		// made absolute by the block's start offset. Needs a selection and a document.
		Stack rr = new Stack();
	      SelectionRange origin = selection.getCurrentRange();
	      int origin_start = origin.getStart();
	      int origin_end = origin.getEnd();
	      // If the stored start isn't getStart(), the ends are swapped, and their states are
	      // swapped with them.
	      int new_start = origin.start == origin_start ? origin.startState : origin.endState;
	      int new_end = origin.end == origin_end ? origin.endState : origin.startState;
	      for (int i = 0; i < layout.getChildCount(); i++)
	      {
	          LayoutItem layout_item = layout.childAt(i);
	          for (int j = 0; j < layout_item.getChildCount(); j++)
	          {
	              ParagraphView pv = (ParagraphView)layout_item.childAt(j);
	              for (int k = 0; k < pv.runs.size(); k++)
	              {
	                  GlyphRunInfo run = pv.getRun(k);
	                  int position = layout_item.getStartOffset();
	                  int run_start = position + run.startOffset;
	                  int run_end = position + run.endOffset;
	                  // A run that starts at or before the selection and ends after it adds the
	                  // selection itself with its own states.
	                  if ((run_start <= origin_start) && (run_end > origin_end))
	                  {
	                      rr.add(new SelectionRange(origin_start, Direction.FORWARD, origin_end, Direction.BACKWARD, new_start, new_end)); continue;
	                  }
	                  // A run inside the selection adds its own span; at a selection edge the
	                  // states follow that edge's state, and state 2 at the start or 1 at the end
	                  // adds an extra empty range at that edge.
	                  if ((run_start >= origin_start) && (run_end <= origin_end))
	                  {
	                      if ((run_start == origin_start) && (run_end == origin_end))
	                      {
	                          rr.add(new SelectionRange(run_start, Direction.FORWARD, run_end, Direction.BACKWARD, new_start, new_end));
	                      }
	                      else if (run_start == origin_start)
	                      {
	                          if (new_start == 2)
	                          {
	                              rr.add(new SelectionRange(run_start, Direction.FORWARD, run_end, Direction.BACKWARD, 0, 2));
	                              rr.add(new SelectionRange(run_start, Direction.FORWARD, run_start, Direction.BACKWARD, 1, 1));
	                          }
	                          else if (new_start == 1)
	                          {
	                              rr.add(new SelectionRange(run_start, Direction.FORWARD, run_end, Direction.BACKWARD, 1, 2));
	                          }
	                          else
	                          {
	                              rr.add(new SelectionRange(run_start, Direction.FORWARD, run_end, Direction.BACKWARD, 0, 2));
	                          }
	                      }
	                      else if (run_end == origin_end)
	                      {
	                          if (new_end == 2)
	                          {
	                              rr.add(new SelectionRange(run_start, Direction.FORWARD, run_end, Direction.BACKWARD, 1, 2));
	                          }
	                          else if (new_end == 1)
	                          {
	                              rr.add(new SelectionRange(run_start, Direction.FORWARD, run_end, Direction.BACKWARD, 0, 2));
	                              rr.add(new SelectionRange(run_end, Direction.FORWARD, run_end, Direction.BACKWARD, 1, 1));
	                          }
	                          else
	                          {
	                              rr.add(new SelectionRange(run_start, Direction.FORWARD, run_end, Direction.BACKWARD, 0, 2));
	                          }
	                      }
	                      else
	                      {
	                          rr.add(new SelectionRange(run_start, Direction.FORWARD, run_end, Direction.BACKWARD, 0, 2));
	                      }
	                  }
	                  else if ((run_end > origin_start) && (run_start < origin_start)) {
	                      // Example: selection 5 to 12 with runs 0 to 8 and 8 to 15 gives 5 to 8
	                      // with states 0, 2 here and 8 to 12 with states 0, 0 below.
	                      rr.add(new SelectionRange(origin_start, Direction.FORWARD, run_end, Direction.BACKWARD, 0, 2));
	                  }
	                  else if ((run_start < origin_end) && (run_end > origin_end)) {
	                      rr.add(new SelectionRange(run_start, Direction.FORWARD, origin_end, Direction.BACKWARD, 0, 0));
	                  }
	              }
	          }
	      }
	      
	      selection.setRanges(rr);
    }
    
    public final void reflow()
    {
    	layout.clearParagraphs();
    }

	public final String getInputLocale(){
		
		// Get Input Locale
		InputMethodManager mgr = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

		if(mgr != null && mgr.getCurrentInputMethodSubtype() != null){
			// With no current subtype the last locale found is kept.
			inputLocale = mgr.getCurrentInputMethodSubtype().getLocale();
		}
		// iw is Java's legacy code for Hebrew, reported as he.
		if (inputLocale != null && inputLocale.equals("iw")) {
		   inputLocale = "he";
		}	

		return inputLocale;
	}

    /** Makes the text the keyboard edits; set to the document's editable by setDocument. */
    private android.text.Editable.Factory editableFactory = android.text.Editable.Factory.getInstance();
    private android.text.Spannable.Factory spannableFactory = android.text.Spannable.Factory.getInstance();
    /**
     * This view's own editable, served by getEditableText instead of TextView's and set by
     * setText.
     */
    private android.text.Editable editableText;

    public final void setEditableFactory(android.text.Editable.Factory factory) {
        this.editableFactory = factory;
    }

    public final void setSpannableFactory(android.text.Spannable.Factory factory) {
        this.spannableFactory = factory;
    }

    /** Replaces the edited text with one made by the factories from the given text. */
    public void setText(CharSequence text, android.widget.TextView.BufferType type) {
        // Null becomes empty text. SPANNABLE text goes through the spannable factory and is
        // wrapped as editable unless it already is; any other type uses the editable factory.
        // TextView's own setText isn't called.
        CharSequence source = text != null ? text : "";
        if (type == android.widget.TextView.BufferType.SPANNABLE) {
            android.text.Spannable spannable = spannableFactory.newSpannable(source);
            editableText = spannable instanceof android.text.Editable ? (android.text.Editable) spannable
                    : editableFactory.newEditable(spannable);
        } else {
            editableText = editableFactory.newEditable(source);
        }
        invalidate();
    }

    /** Makes a fresh edited text, over the document when one is set. */
    public final void resetText() {
        setText("", android.widget.TextView.BufferType.EDITABLE);
    }

    @Override
    public android.text.Editable getEditableText() {
        // Before any setText, TextView's editable is returned.
        return editableText != null ? editableText : super.getEditableText();
    }
}
