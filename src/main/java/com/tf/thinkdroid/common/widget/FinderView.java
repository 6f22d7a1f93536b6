/*
 * Builds and runs a find/replace bar. initViews reads theme attributes and creates a find field, a
 * replace field, previous/next buttons, a replace-action button and an option button, and nests
 * them in rows. updateLayout then arranges those rows for the screen and for whether the replace
 * field is visible. Text edits and button clicks go to watcher and listener objects that are
 * handed this view. The public dispatch, notify and option methods forward events to callbacks
 * registered through the setter methods, skipping any that are null. setVisibility also opens or
 * closes the soft keyboard, and option checkboxes live in a popup created on first use.
 */
package com.tf.thinkdroid.common.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tf.base.DebugLog;
import com.tf.base.measure.TimeChecker;
import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.common.util.RtlUtils;
import com.tf.thinkdroid.layout.rtl.RTLSupportLinearLayout;

/**
 * A Find/Replace view.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class FinderView extends LinearLayout {
  
  private FinderIconButton prevButton;
  private FinderIconButton nextButton;
  private FinderIconButton replaceActionButton;
  private FinderIconButton optionButton;
  
  /**
   * Holds prevButton and nextButton side by side; updateLayout always re-adds this group to
   * findRow, giving it fresh params that copy its current width and height.
   */
  private LinearLayout prevNextLayout;
  private LinearLayout contentLayout;
  private LinearLayout dividerLayout;
  private RelativeLayout extraContainer;
  /**
   * Both rows are emptied and refilled by updateLayout: replaceRow is used only in the stacked
   * layout, otherwise every control goes into findRow.
   */
  private RTLSupportLinearLayout findRow;
  private RTLSupportLinearLayout replaceRow;
  
  private TextView messageView;
  private FinderEditRow findButton;
  FinderEditRow replaceButton;

  /**
   * Fixed height for the buttons sized in initViews and updateLayout, read from a dimension in
   * initViews; a value of 0 makes those buttons wrap their content instead.
   */
  int itemHeight = 0;
  Drawable textViewBackground;
  boolean showFindIcon;

  boolean optionsShown;
  private PopupWindow optionPopup;
  private ViewGroup optionsContainer;

  private int optionPopupTextColor;
  private Drawable optionPopupBackground;

  /**
   * notifyNext fires onToggle on this ToggleCallback, and notifyPrevious fires onFinished on the
   * FinishCallback below.
   */
  ToggleCallback onNextListener;
  FinishCallback onPreviousListener;

  int textColor;
  int hintTextColor;
  private TextCallback onKeywordChangeListener;
  private RefreshCallback onReplaceListener;

  private PageCallback onOptionsListener;

  private ClickCallback onKeyboardCloseListener;
  private FocusRequestCallback onCloseListener;
  private UpdateCallback onKeyboardOpenListener;
  ActionCallback onClearSelectionListener;
  FocusChangeCallback onEditTextFocusListener;
  
  Context context;

  Resources resources;

  /**
   * Compared with the context's RTL state by getPrevView and getNextView; when the two disagree,
   * the previous and next buttons swap roles.
   */
  boolean prevNextRTL = false;

  private CompoundButton.OnCheckedChangeListener onOptionCheckedListener;
  
  public FinderView(Context context){
    super(context);
    this.context = context;
    resources = this.context.getResources();
    initViews();
  }

  public FinderView(Context context, AttributeSet attribute) {
    super(context, attribute);
    this.context = context;
    resources = this.context.getResources();
    initViews();
  }

  /**
   * Empties both rows and re-adds the controls in one of two arrangements. In portrait on a
   * low-density screen with the replace field visible, it stacks two rows: the find field plus
   * previous/next above a divider, and the replace field plus the replace-action and option
   * buttons below. Otherwise it puts everything in one row of the find-view height, with the
   * divider and second row GONE. Children are removed from both rows first because a view that
   * already has a parent cannot be added to another.
   */
  private final void updateLayout(){
    Context context = this.context;
    Resources r = this.resources;
    boolean isReplaceShown = isReplaceVisible();
    if( r.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && AndroidUtils.isLowDensity(context) && isReplaceShown ){
      contentLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
      findRow.removeAllViews();
      replaceRow.removeAllViews();
      dividerLayout.setVisibility(View.VISIBLE);
      replaceRow.setVisibility(View.VISIBLE);
      extraContainer.removeAllViews();
      
      LayoutParams param;
      // A positive itemHeight fixes the button height; 0 lets the button wrap its content.
      if(itemHeight > 0) {
        param = new LayoutParams(r.getDimensionPixelSize(R.dimen.fs_findview_replace_option_width), itemHeight);
      } else {
        param = new LayoutParams(r.getDimensionPixelSize(R.dimen.fs_findview_replace_option_width), LayoutParams.WRAP_CONTENT);
      }
      // In an RTL context this button gets the item margin on both sides, in LTR only on its left.
      if(RtlUtils.isRtlContext(context)){
        param.setMargins(r.getDimensionPixelSize(R.dimen.fs_findview_item_margin), 0, r.getDimensionPixelSize(R.dimen.fs_findview_item_margin), 0);
      } else {
        param.setMargins(r.getDimensionPixelSize(R.dimen.fs_findview_item_margin), 0, 0, 0);
      }
      param.gravity = Gravity.CENTER;
      replaceActionButton.setLayoutParams(param);

      if(itemHeight > 0) {
        param = new LayoutParams(r.getDimensionPixelSize(R.dimen.fs_findview_replace_option_width), itemHeight);
      } else {
        param = new LayoutParams(r.getDimensionPixelSize(R.dimen.fs_findview_replace_option_width), LayoutParams.WRAP_CONTENT);
      }
      if(!RtlUtils.isRtlContext(context)){
        param.setMargins(r.getDimensionPixelSize(R.dimen.fs_findview_item_margin), 0, 0, 0);
      }
      optionButton.setLayoutParams(param);
      param.gravity = Gravity.CENTER;

      int marginSide = r.getDimensionPixelSize(R.dimen.fs_findview_horizontal_margin);
      int marginTB = r.getDimensionPixelSize(R.dimen.fs_findview_vertical_margin);
      // In the stacked layout each row gets the fixed find-view height plus horizontal and
      // vertical margins, so the content layout itself wraps both rows.
      LayoutParams fParam = new LayoutParams(LayoutParams.FILL_PARENT, r.getDimensionPixelSize(R.dimen.fs_findview_height));
      fParam.setMargins(marginSide, marginTB, marginSide, marginTB);
      fParam.gravity = Gravity.CENTER;
      findRow.setLayoutParams(fParam);
      
      //Find
      LayoutParams findParam = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
      // Width 0 with weight 1 gives the find field all the width left after the previous/next
      // group in this row.
      findParam.gravity = Gravity.CENTER;
      findButton.setLayoutParams(findParam);
      findRow.addView(findButton);
      
      // The copied width and height are the WRAP_CONTENT values set in initViews, so
      // prevNextLayout must already carry layout params before the first call.
      LayoutParams prevNextLayoutParam = new LayoutParams(prevNextLayout.getLayoutParams().width, prevNextLayout.getLayoutParams().height);
      // The item margin goes on the right in an RTL context and on the left in LTR.
      if(RtlUtils.isRtlContext(context)){
        prevNextLayoutParam.setMargins(0, 0, r.getDimensionPixelSize(R.dimen.fs_findview_item_margin), 0);
      } else {
        prevNextLayoutParam.setMargins(r.getDimensionPixelSize(R.dimen.fs_findview_item_margin), 0, 0, 0);
      }
      prevNextLayoutParam.gravity = Gravity.CENTER;
      prevNextLayout.setLayoutParams(prevNextLayoutParam);
      findRow.addView(prevNextLayout);
      
      LayoutParams fParam3 = new LayoutParams(LayoutParams.FILL_PARENT, r.getDimensionPixelSize(R.dimen.fs_findview_height));
      fParam3.setMargins(marginSide, marginTB, marginSide, marginTB);
      replaceRow.setLayoutParams(fParam3);
      
      //Replace
      LayoutParams replaceParam = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
      replaceParam.gravity = Gravity.CENTER;
      replaceButton.setLayoutParams(replaceParam);
      replaceRow.addView(replaceButton);
      // replaceActionButton is added whatever its visibility, which setEditMode and setFindOnly
      // control on their own.
      replaceRow.addView(replaceActionButton);
      replaceRow.addView(optionButton);

    } else{
      boolean replaceShown = isReplaceVisible();
      findRow.removeAllViews();
      replaceRow.removeAllViews();
      extraContainer.removeAllViews();
      // The single-row arrangement hides the divider and second row, so contentLayout shows only
      // findRow.
      dividerLayout.setVisibility(View.GONE);
      replaceRow.setVisibility(View.GONE);
      
      LayoutParams cParam = new LayoutParams(LayoutParams.FILL_PARENT, r.getDimensionPixelSize(R.dimen.fs_findview_height));
      contentLayout.setLayoutParams(cParam);

      // Only horizontal margins here, because the single row already fills the fixed-height
      // content layout.
      LayoutParams fParam2 = new LayoutParams(LayoutParams.FILL_PARENT, r.getDimensionPixelSize(R.dimen.fs_findview_height));
      fParam2.setMargins(r.getDimensionPixelSize(R.dimen.fs_findview_horizontal_margin), 0, r.getDimensionPixelSize(R.dimen.fs_findview_horizontal_margin), 0);
      fParam2.gravity = Gravity.CENTER;
      findRow.setLayoutParams(fParam2);

      // All five controls share one row; the replace field and replace-action button stay in it
      // even while GONE, where they take no space.
      findRow.addView(findButton);
      findRow.addView(replaceButton);
      findRow.addView(prevNextLayout);
      findRow.addView(replaceActionButton);
      findRow.addView(optionButton);

      LayoutParams prevNextLayoutParam = new LayoutParams(prevNextLayout.getLayoutParams().width, prevNextLayout.getLayoutParams().height);
      if(RtlUtils.isRtlContext(context)){
        prevNextLayoutParam.setMargins(0, 0, r.getDimensionPixelSize(R.dimen.fs_findview_item_margin), 0);
      } else {
        prevNextLayoutParam.setMargins(r.getDimensionPixelSize(R.dimen.fs_findview_item_margin), 0, 0, 0);
      }
      prevNextLayoutParam.gravity = Gravity.CENTER;
      prevNextLayout.setLayoutParams(prevNextLayoutParam);
      
      LayoutParams replaceActionParam;
      if(itemHeight > 0) {
        replaceActionParam = new LayoutParams(r.getDimensionPixelSize(R.dimen.fs_findview_replace_option_width), itemHeight);
      } else {
        replaceActionParam = new LayoutParams(r.getDimensionPixelSize(R.dimen.fs_findview_replace_option_width), LayoutParams.WRAP_CONTENT);
      }
      if(RtlUtils.isRtlContext(context)){
        replaceActionParam.setMargins(0, 0, r.getDimensionPixelSize(R.dimen.fs_findview_item_margin), 0);
      } else {
        replaceActionParam.setMargins(r.getDimensionPixelSize(R.dimen.fs_findview_item_margin), 0, 0, 0);
      }
      replaceActionParam.gravity = Gravity.CENTER;
      replaceActionButton.setLayoutParams(replaceActionParam);

      LayoutParams optionParam;
      if(itemHeight > 0) {
        optionParam = new LayoutParams(r.getDimensionPixelSize(R.dimen.fs_findview_replace_option_width), itemHeight);
      } else {
        optionParam = new LayoutParams(r.getDimensionPixelSize(R.dimen.fs_findview_replace_option_width), LayoutParams.WRAP_CONTENT);
      }
      // The option button uses the prev/next right-margin dimension, placed on the right in RTL
      // and on the left in LTR.
      if(RtlUtils.isRtlContext(context)){
        optionParam.setMargins(0, 0, r.getDimensionPixelSize(R.dimen.fs_findview_prev_next_btn_right_margin), 0);
      } else {
        optionParam.setMargins(r.getDimensionPixelSize(R.dimen.fs_findview_prev_next_btn_right_margin), 0, 0, 0);
      }
      optionParam.gravity = Gravity.CENTER;
      optionButton.setLayoutParams(optionParam);

      // With the replace field shown, the two fields split the free width equally (weight 0.5
      // each), with a margin before the replace field; e.g. 400 px left over and a 20 px margin
      // give each field 190 px. Otherwise the find field takes it all with weight 1.0.
      if(replaceShown){
        LayoutParams findParam = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 0.5f);
        findParam.gravity = Gravity.CENTER;
        findButton.setLayoutParams(findParam);
        LayoutParams replaceParam = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 0.5f);
        replaceParam.gravity = Gravity.CENTER;
        if(RtlUtils.isRtlContext(context)){
          replaceParam.rightMargin = r.getDimensionPixelSize(R.dimen.fs_findview_replace_left_margin);
        } else {
          replaceParam.leftMargin = r.getDimensionPixelSize(R.dimen.fs_findview_replace_left_margin);
        }
        replaceButton.setLayoutParams(replaceParam);
      } else{
        LayoutParams findParam = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
        findParam.gravity = Gravity.CENTER;
        findButton.setLayoutParams(findParam);
      }
    }
    return ;
  }
  
  /**
   * Creates the popup once; later calls do nothing. Its content is an empty vertical LinearLayout
   * that addOption fills. The shared checked-change listener is also created here, so addOption
   * must run this before wiring any checkbox.
   */
  private void createOptionPopup() {
    if (optionPopup == null) {
        Context context = this.context;
        optionPopup = new PopupWindow(context);
        optionPopup.setWindowLayoutMode(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        optionPopup.setFocusable(true);
        optionPopup.setOutsideTouchable(true);

        if (optionPopupBackground != null) {
            optionPopup.setBackgroundDrawable(optionPopupBackground);
        }

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        // One listener serves every option checkbox and forwards the checkbox id, which addOption
        // sets to the option id, with the new state.
        this.onOptionCheckedListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                FinderView.this.onOptionChecked(buttonView.getId(), isChecked);
            }
        };
        optionPopup.setContentView(layout);
    }
  }

  /**
   * Called once from each constructor, after context and resources are stored, because it reads
   * both. Every row and control must exist before the updateLayout call at its end, which touches
   * them all.
   */
  private void initViews() {
    Context context = this.context;
    Resources r = this.resources;
   
    int style = R.style.FinderView;
    {
      /// Theme
      TypedArray a = context.obtainStyledAttributes(
          style,
          new int[] {
            R.attr.mainBackground,
            R.attr.textViewBackground,
            R.attr.prevButtonBackground,
            R.attr.nextButtonBackground,
            R.attr.optionButtonBackground,
            R.attr.visibleFindIcon,
            R.attr.textViewColor,
            R.attr.textViewHintColor,
            R.attr.optionPopupBackground,
            R.attr.optionPopupTextColor
          }
      );
      // Indices 0 to 9 follow the order of the attribute array above. A drawable the theme leaves
      // undefined comes back null, and the matching background is then left as it is.
      Drawable mb = a.getDrawable(0);
      this.textViewBackground = a.getDrawable(1);
      Drawable pb = a.getDrawable(2);
      Drawable nb = a.getDrawable(3);
      Drawable ob = a.getDrawable(4);
      // The icon flag defaults to true, and the text colors fall back to the fs_finderview color
      // resources when the theme omits them.
      this.showFindIcon = a.getBoolean(5, true);
      this.textColor = a.getColor(6, r.getColor(R.color.fs_finderview_text));
      this.hintTextColor = a.getColor(7, r.getColor(R.color.fs_finderview_hinttext));
      this.optionPopupBackground = a.getDrawable(8);
      this.optionPopupTextColor = a.getColor(9, 0xFFFFFFFF);
      a.recycle();

      /// Size
      itemHeight = r.getDimensionPixelSize(R.dimen.fs_findview_item_height);
      
      // Set this size
      LayoutParams param = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
      setLayoutParams(param);
  
      setOrientation(LinearLayout.VERTICAL);
      setGravity(0x17);

      findButton = new FinderEditRow(this,context, R.drawable.fs_icon_find);
      findButton.setHintValue(r.getString(R.string.finder_view_find));
      findButton.setId(R.id.findview_find_textview);
      
      // getVisibility is VISIBLE unless the view was created hidden, so the find field normally
      // takes focus at construction.
      if (this.getVisibility() == View.VISIBLE) {
        findButton.focusEditText();
      }
     
      replaceButton = new FinderEditRow(this,context, R.drawable.fs_icon_replace);
      replaceButton.setHintValue(r.getString(R.string.finder_view_replace));
      replaceButton.setVisibility(View.GONE);
      replaceButton.setId(R.id.findview_replace_textview);
      
      // Previous Button
      prevButton = new FinderIconButton(this, context, R.drawable.fs_finderview_btn_prev);
      prevButton.setId(R.id.findview_prev_btn);
      prevButton.setEnabled(false);
      // One LayoutParams object is shared by the previous and next buttons, so both always have
      // the same width and height.
      LayoutParams defaultParams;
      if (itemHeight > 0) {
        defaultParams = new LayoutParams(r.getDimensionPixelSize(R.dimen.fs_findview_prev_next_btn_width), itemHeight);
      } else {
        defaultParams = new LayoutParams(r.getDimensionPixelSize(R.dimen.fs_findview_prev_next_btn_width), LayoutParams.WRAP_CONTENT);
      }

      prevButton.setLayoutParams(defaultParams);

      if (pb != null) {
        prevButton.setBackgroundDrawable(pb);
      }

      // Next Button
      nextButton = new FinderIconButton(this,context, R.drawable.fs_finderview_btn_next);
      nextButton.setId(R.id.findview_next_btn);
      nextButton.setEnabled(false);
      nextButton.setLayoutParams(defaultParams);

      if (nb != null) {
        nextButton.setBackgroundDrawable(nb);
      }

      prevNextLayout = new LinearLayout(context);
      prevNextLayout.setOrientation(LinearLayout.HORIZONTAL);

      prevNextLayout.addView(prevButton);
      prevNextLayout.addView(nextButton);

      LayoutParams prevNextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      prevNextParams.gravity = Gravity.CENTER;
      prevNextLayout.setLayoutParams(prevNextParams);

      optionButton = new FinderIconButton(this,context, R.drawable.fs_finderview_btn_option);
      optionButton.setId(R.id.findview_option_btn);

      // Options button.
      if (ob != null) {
        optionButton.setBackgroundDrawable(ob);
      }
      
      replaceActionButton = new FinderIconButton(this,context, R.drawable.fs_finderview_btn_replace);
      replaceActionButton.setBackgroundDrawable(r.getDrawable(R.drawable.fs_search_btn_bg));
      replaceActionButton.setId(R.id.findview_replace_btn);
      replaceActionButton.setVisibility(View.GONE);

      LinearLayout mlayout = new LinearLayout(context);
      mlayout.setOrientation(LinearLayout.HORIZONTAL);
      // The bottom padding under the message row is 5 dp converted to pixels, or none on
      // low-density screens.
      int padding = AndroidUtils.isNotLowDensity(context) ? AndroidUtils.dipToPixels(context, 5) : 0;
      mlayout.setPadding(0, 0, 0, padding);

      messageView = new TextView(context);
      messageView.setId(R.id.findview_message);
      // Starting INVISIBLE with a single space as text keeps the message row's height reserved
      // while no message is shown.
      messageView.setVisibility(View.INVISIBLE);
      messageView.setTextColor(0xFF000000);
      messageView.setText(" ");
      mlayout.addView(messageView);

      // Each field gets its own watcher, built with that field's id; these are the same ids
      // dispatchFindAction compares.
      FinderTextWatcher watcher1 = new FinderTextWatcher(this,findButton.getId());
      findButton.addTextWatcher(watcher1);
      findButton.setOnKeyListener(watcher1);
      FinderTextWatcher watcher2 = new FinderTextWatcher(this,replaceButton.getId());
      replaceButton.addTextWatcher(watcher2);
      replaceButton.setOnKeyListener(watcher2);
      
      // One listener instance handles clicks on all four buttons.
      FinderButtonListener actionListener = new FinderButtonListener(this);
      prevButton.setOnClickListener(actionListener);
      nextButton.setOnClickListener(actionListener);
      replaceActionButton.setOnClickListener(actionListener);
      optionButton.setOnClickListener(actionListener);

      contentLayout = new LinearLayout(context);
      contentLayout.setOrientation(LinearLayout.VERTICAL);

      if (mb != null) {
        contentLayout.setBackgroundDrawable(mb);
      }
      contentLayout.setGravity(Gravity.CENTER);

      findRow = new RTLSupportLinearLayout(context);
      findRow.setOrientation(LinearLayout.HORIZONTAL);

      replaceRow = new RTLSupportLinearLayout(context);
      replaceRow.setOrientation(LinearLayout.HORIZONTAL);

      extraContainer = new RelativeLayout(context);

      dividerLayout = new LinearLayout(context);
      dividerLayout.setOrientation(LinearLayout.VERTICAL);
      dividerLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));

      View topDivider = new View(context);
      topDivider.setBackgroundColor(Color.parseColor("#525355"));

      LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, r.getDimensionPixelSize(R.dimen.fs_findview_divider_height));
      params.gravity = Gravity.CENTER;
      dividerLayout.addView(topDivider, params);

      View bottomDivider = new View(context);
      bottomDivider.setBackgroundColor(Color.parseColor("#8E9093"));
      dividerLayout.addView(bottomDivider, params);

      // contentLayout keeps the order findRow, divider, replaceRow; updateLayout changes only
      // their children, params and visibility.
      contentLayout.addView(findRow);
      contentLayout.addView(dividerLayout);
      contentLayout.addView(replaceRow);

      addView(contentLayout);
      addView(mlayout);

      // replaceButton is still GONE here, so this first pass always builds the single-row layout.
      updateLayout();

      // prevNextRTL starts equal to the context's RTL state, so getPrevView returns prevButton
      // until setPrevNextRTL changes it.
      if (RtlUtils.isRtlContext(context)) {
        this.prevNextRTL = true;
      } else {
        this.prevNextRTL = false;
      }
    }
  }

  /**
   * Returns nextButton when the context's RTL state and prevNextRTL differ, and prevButton when
   * they agree. For example, an LTR context with prevNextRTL set to true returns nextButton.
   */
  public final View getPrevView(){
    if((!RtlUtils.isRtlContext(context) && prevNextRTL) || (RtlUtils.isRtlContext(context) && !prevNextRTL)){
      return nextButton;
    } else {
      return prevButton;
    }
  }

  /**
   * Appends one checkbox per call, using the given id as its view id, so its check changes reach
   * onOptionChecked with that id. Adding the same id twice gives two checkboxes that report the
   * same key.
   */
  public final void addOption(int id, String text) {
    if (optionPopup == null) {
      createOptionPopup();
    }
    optionsContainer = (ViewGroup) optionPopup.getContentView();
    CheckBox cb = new CheckBox(context);
    cb.setId(id);
    cb.setOnCheckedChangeListener(this.onOptionCheckedListener);
    cb.setText(text);
    cb.setTextColor(this.optionPopupTextColor);
    optionsContainer.addView(cb);
  }

  /**
   * Passes the option id and its checked state to onPageChanged; does nothing when no options
   * listener is set.
   */
  public final void onOptionChecked(int key, boolean isChecked) {
    if(onOptionsListener != null){
      onOptionsListener.onPageChanged(key, isChecked);
    }
    return;
  }

  /**
   * Toggles the popup: a call while it is showing dismisses it, otherwise it opens as a drop-down
   * from anchor.
   */
  public final void showOptions(View anchor) {
    if (optionPopup == null) {
      createOptionPopup();
    }
    if (optionPopup.isShowing()) {
      optionPopup.dismiss();
    } else {
      optionPopup.showAsDropDown(anchor);
    }
  }

  /**
   * Routes by view id. Text from the find field goes to onSetText and text from the replace field
   * goes to onSetHint of the same listener; other ids, or a null listener, are ignored.
   */
  public final void dispatchFindAction(CharSequence keyword, int viewID) {
    if (viewID == R.id.findview_find_textview) {
      if (onKeywordChangeListener != null) {
        onKeywordChangeListener.onSetText(keyword);
      }
    } else if (viewID == R.id.findview_replace_textview) {
      if (onKeywordChangeListener != null) {
        onKeywordChangeListener.onSetHint(keyword);
      }
    }
  }

  /**
   * A non-empty message is shown with a " > " prefix, e.g. "3 of 5" becomes " > 3 of 5". Null or
   * empty makes the view INVISIBLE, which keeps its space.
   */
  public final void setMessage(String msg){
    TextView view = messageView;
    if(msg != null && msg.length() > 0){
      view.setVisibility(View.VISIBLE);
      view.setText(" > " + msg);
    } else {
      view.setVisibility(View.INVISIBLE);
    }
    return;
  }

  /**
   * Only the replace field changes here; the replace-action button keeps its visibility.
   * updateLayout must run because the stacked layout depends on isReplaceVisible.
   */
  public final void setReplaceHidden(boolean hidden){
    replaceButton.setVisibility(hidden ? View.GONE : View.VISIBLE);
    updateLayout();
  }

  public final View getNextView(){
    if((!RtlUtils.isRtlContext(context) && prevNextRTL) || (RtlUtils.isRtlContext(context) && !prevNextRTL)){
      return prevButton;
    } else {
      return nextButton;
    }
  }

  public final View getMessageView(){
    return this.messageView;
  }

  /**
   * True only for VISIBLE; an INVISIBLE replace field counts as hidden, just like GONE.
   */
  public final boolean isReplaceVisible(){
    boolean ret = false;
    if(replaceButton.getVisibility() == View.VISIBLE){
      ret = true;
    }
    return ret;
  }

  public final void resetButtons() {
      findButton.reset();
      replaceButton.reset();
      return;
  }

  /**
   * Makes the same onClickAction call that setVisibility makes when hiding the bar.
   */
  public final void notifyKeyboardClosed() {
    if(onKeyboardCloseListener != null){
      onKeyboardCloseListener.onClickAction();
    }
  }

  public final void notifyPrevious() {
    if(onPreviousListener != null){
      onPreviousListener.onFinished();
    }
  }

  public final void notifyNext() {
    if(this.onNextListener != null){
      this.onNextListener.onToggle();
    }
  }
  
  /**
   * The first call reveals the replace field, rebuilds the rows, opens the keyboard on it and
   * resets it. Calls made while it is already visible (or INVISIBLE) go to
   * onReplaceListener.onRefresh instead.
   */
  public final void showReplace() {
    if(replaceButton.getVisibility() == View.GONE){
      replaceButton.setVisibility(View.VISIBLE);
      updateLayout();
      replaceButton.showKeyboard();
      replaceButton.reset();
    } else {
      if (onReplaceListener != null){
        onReplaceListener.onRefresh();
      }
    }
  }

  /**
   * optionsContainer is assigned only in addOption, so at least one option must have been added
   * before this is called.
   */
  public final void clearOptions() {
    optionsContainer.removeAllViews();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    // Focus is read before updateLayout because removing and re-adding the rows' children can drop
    // it. It is then restored to whichever field held it.
    boolean findViewHasFocus = findButton.hasFocus();
    boolean replaceViewHasFocus = replaceButton.hasFocus();
    if(this.getVisibility() != View.GONE){
      updateLayout();
      requestLayout();
      if(findViewHasFocus){
        findButton.focusEditText();
      } else if(replaceViewHasFocus){
        replaceButton.focusEditText();
      }
    }
  }

  public void setDisableExtractUI(boolean disable) {
      findButton.setExtractUiDisabled(disable);
      replaceButton.setExtractUiDisabled(disable);
  }

  /**
   * Edit mode shows both the replace field and the replace-action button, and leaving it hides
   * both; updateLayout then rebuilds the rows for the new replace state.
   */
  public void setEditMode(boolean editMode) {
      if (replaceActionButton != null) {
          replaceActionButton.setVisibility(editMode ? View.VISIBLE : View.GONE);
      }
      if (replaceButton != null) {
          replaceButton.setVisibility(editMode ? View.VISIBLE : View.GONE);
          updateLayout();
      }
  }

  public void setFindKeywordText(String text) {
      findButton.setTextValue(text);
      return;

  }

  /**
   * Unlike setEditMode, this leaves the replace field alone and skips updateLayout, because the
   * action button already sits in a row and only its visibility changes.
   */
  public void setFindOnly(boolean findOnly) {
      if (findOnly) {
          replaceActionButton.setVisibility(View.GONE);
      } else {
          replaceActionButton.setVisibility(View.VISIBLE);
      }
      return;
  }

  public void setHintToKeywordView(String msg) {
    findButton.setHintValue(msg);
    return;
  }

  public void setOnClearSelectionListner(ActionCallback listener) {
      this.onClearSelectionListener = listener;
      return;
  }

  public void setOnCloseListener(FocusRequestCallback listener) {
    this.onCloseListener = listener;
  }

  public void setOnEditTextFocusListener(FocusChangeCallback focusChangeListener) {
      this.onEditTextFocusListener = focusChangeListener;
      return;
  }

  public void setOnKeyboardCloseListener(ClickCallback listener) {
      this.onKeyboardCloseListener = listener;
      return;
  }

  public void setOnKeyboardOpenListener(UpdateCallback listener){
    this.onKeyboardOpenListener = listener;
  }

  public void setOnKeywordChangeListener(TextCallback listener) {
      this.onKeywordChangeListener = listener;
      return;
  }

  public void setOnNextListener(ToggleCallback listener) {
    this.onNextListener = listener;
  }

  public void setOnOptionsListener(PageCallback listener){
    this.onOptionsListener = listener;
    return;
  }

  public void setOnPreviousListener(FinishCallback listener) {
    this.onPreviousListener = listener;
  }

  public void setOnReplaceListener(RefreshCallback listener){
    this.onReplaceListener = listener;
    return;
  }
  
  /**
   * Both buttons are disabled under the new mapping, then the find text is set back to its current
   * value. This passes the text through the find row again after the swap, so the watcher
   * registered in initViews can react to it.
   */
  public void setPrevNextRTL(boolean prevNextRTL) {
      this.prevNextRTL = prevNextRTL;
      getPrevView().setEnabled(false);
      getNextView().setEnabled(false);
      // re-apply the current keyword text
      String keyText = findButton.getTextValue();
      findButton.setTextValue(keyText);
      return;
  }

  public void setReplaceKeywordText(String text) {
    replaceButton.setTextValue(text);
  }

  /**
   * Showing focuses the find field, opens the soft keyboard and notifies onKeyboardOpenListener.
   * Hiding clears the find text, hides the message and the keyboard, and notifies
   * onKeyboardCloseListener. onCloseListener runs only on hiding and after super.setVisibility, so
   * by then getVisibility already returns the new value.
   */
  @Override
  public void setVisibility(int visibility) {
    FinderEditRow view = findButton;
    boolean isVisible = visibility == View.VISIBLE;
    if(isVisible){
      view.focusEditText();
      if(DebugLog.isDebugEnabled()){
        TimeChecker.printTimes("INIT_OPEN");
      }
      view.requestFocus();
      InputMethodManager manager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
      IBinder token = view.getApplicationWindowToken();
      manager.toggleSoftInputFromWindow(token, 0, 3);
      if(this.onKeyboardOpenListener != null){
        this.onKeyboardOpenListener.onUpdate();
      }
    }else{
      // Clearing the text here means the next time the bar is shown it starts with an empty find
      // field.
      view.setTextValue("");
      this.messageView.setVisibility(View.INVISIBLE);
      InputMethodManager manager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
      IBinder token = view.getApplicationWindowToken();
      manager.hideSoftInputFromWindow(token, 0);
      if(onKeyboardCloseListener != null){
        onKeyboardCloseListener.onClickAction();
      }
    }
    super.setVisibility(visibility);
    if((!isVisible) && onCloseListener != null){
      onCloseListener.onFocusRequest();
    }
  }
  
}
