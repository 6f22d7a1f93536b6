/*
 * Builds one input row of the find bar: an optional leading icon, then a single-line text field
 * with a clear button laid over its end. Styling is read once in the constructor from the owning
 * FinderView: background, height, colours and the icon flag. Focus changes on the field are copied
 * into finderView.optionsShown and forwarded to its focus callback. The clear button empties the
 * field, then runs the clear-selection callback. The remaining methods let FinderView set text and
 * hints, attach watchers and key listeners, focus the field or show the keyboard.
 */
package com.tf.thinkdroid.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.util.RtlUtils;
import com.tf.thinkdroid.layout.rtl.RTLSupportLinearLayout;

final class FinderEditRow extends RTLSupportLinearLayout {
    final FinderView finderView;
    
    private ImageView iconView;
    private TFCommonEditText editText;
    private ImageView clearButton;
    /**
     * Also used as the field's right padding, so typed text does not run under the clear button.
     */
    private int clearButtonWidth;
    
    /**
     * 입력과 입력된 데이터를 제거할 수 있는 버튼을 생성한다.
     * @param context - 문맥.
     * @param iconRes - 입력 필드의 이미지 리소스 ID.
     */
    public FinderEditRow(final FinderView finderView, final Context context, final int iconRes) {
        super(context);
        
        this.finderView = finderView;
        this.iconView = new ImageView(context);
        this.iconView.setImageResource(iconRes);
        
        LayoutParams iconLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        
        // The icon margin goes on the side facing the field: left in a right-to-left layout, right
        // otherwise.
        if (RtlUtils.isRtlContext(finderView.context)) {
        	iconLp.leftMargin = this.getResources()
        			.getDimensionPixelSize(R.dimen.fs_findview_edittext_icon_right_margin);
        } else {
        	iconLp.rightMargin = this.getResources()
		        	.getDimensionPixelSize(R.dimen.fs_findview_edittext_icon_right_margin);
        }
        
        iconLp.gravity = Gravity.CENTER;
        // Weight 0 keeps the icon at its own size, while the field's container has weight 1 and
        // fills the rest of the row.
        iconLp.weight = 0.0f;
        
        this.addView(this.iconView, iconLp);
        
        // The icon is still added, but as GONE it takes no space.
        if (!finderView.showFindIcon) {
            this.iconView.setVisibility(View.GONE);
        }
        
        RelativeLayout rl = new RelativeLayout(context);
        rl.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f));
        
        this.editText = new TFCommonEditText(context);
        
        if (finderView.textViewBackground != null) {
        	this.editText.setBackgroundDrawable(finderView.textViewBackground);
        }
        
        // A positive itemHeight fixes the field's height; zero or less wraps the content instead.
        if (finderView.itemHeight > 0) {
        	this.editText.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, finderView.itemHeight));
        } else {
            this.editText.setLayoutParams(
            	new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));        	
        }

        this.editText.setSingleLine();
        // Caps input at 1024 characters.
        this.editText.setFilters(new InputFilter[] { 
        	new InputFilter.LengthFilter(1024)
        });
        
        int option = this.editText.getImeOptions(); 
        // Adds the Done action to the field's existing IME options rather than replacing them.
        option |= EditorInfo.IME_ACTION_DONE;
        
        this.editText.setImeOptions(option);
        
        // Right-to-left contexts right-align the text; otherwise the field keeps its default
        // gravity.
        if (RtlUtils.isRtlContext(context)) {
        	this.editText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
        
        this.editText.setTextColor(finderView.textColor);
        this.editText.setHintTextColor(finderView.hintTextColor);
        this.editText.setOnFocusChangeListener(new OnFocusChangeListener() {
			public void onFocusChange(final View v, final boolean hasFocus) {
				// optionsShown follows the field's focus and is true while the field has focus.
				finderView.optionsShown = hasFocus;
				
				if (finderView.onEditTextFocusListener != null) {
					finderView.onEditTextFocusListener.onFocusChanged(hasFocus);
				}
			}
		});
        
        rl.addView(this.editText);
        
        Drawable closeImage = context.getResources().getDrawable(R.drawable.fs_insertbar_delete);
        this.clearButtonWidth = closeImage.getIntrinsicWidth();
        
        this.clearButton = new ImageView(context);
        this.clearButton.setLayoutParams(
        	new FrameLayout.LayoutParams(
        		FrameLayout.LayoutParams.WRAP_CONTENT, 
        		FrameLayout.LayoutParams.WRAP_CONTENT,
        		Gravity.RIGHT | Gravity.CENTER_VERTICAL
        	)
        );
        this.clearButton.setImageDrawable(closeImage);
        // Not focusable, so tapping it does not take focus away from the text field.
        this.clearButton.setFocusable(false);
        this.clearButton.setOnClickListener(new OnClickListener() {
			public void onClick(final View v) {
				clearText();
				
				if (finderView.onClearSelectionListener != null) {
					finderView.onClearSelectionListener.onAction();
				}
			}
		});
        
        RelativeLayout.LayoutParams clearLp = new RelativeLayout.LayoutParams(
        	RelativeLayout.LayoutParams.WRAP_CONTENT, 
        	RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        
        // Pinned to the right edge and vertically centred over the field, which shares the same
        // container.
        clearLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        clearLp.addRule(RelativeLayout.CENTER_VERTICAL);
        
        rl.addView(this.clearButton, clearLp);
        
        // Applied after the background is set, because setting a background can replace the
        // padding.
        this.editText.setPadding(
            finderView.resources.getDimensionPixelSize(R.dimen.fs_findview_edittext_left_margin),
            0,
            this.clearButtonWidth,
            0
        );
        
        this.addView(rl);
    }
    
    /**
     * Puts the row's clear button back to its normal, unpressed look.
     */
    public final void reset() {
        this.clearButton.setPressed(false);
        this.clearButton.setSelected(false);
    }

    /**
     * 입력 필드에 입력한 문자들을 다 지운다.
     */
    public final void clearText() {
        // Clears the Editable in place, so attached TextWatchers still see the change.
        this.editText.getText().clear();
    }
    
    /**
     * 지정한 TextWatcher를 등록한다.
     * @param watcher 등록할 TextWatcher.
     */
    public final void addTextWatcher(final TextWatcher watcher) {
        this.editText.addTextChangedListener(watcher);
    }
    
    /**
     * EditText에 값을 설정한다.
     * @param value 설정할 값.
     */
    public final void setTextValue(final CharSequence value) {
    	// Replaces the content and notifies any watchers added through addTextWatcher.
    	this.editText.setText(value);
    }
    
    public final void setExtractUiDisabled(boolean disabled) {
    	this.editText.setDisableExtractUI(disabled);
    }
    
    /**
     * editText에 있는 값을 반환한다.
     * @return editText에 있는 값.
     */
    public final String getTextValue() {
        return this.editText.getText().toString();
    }
    
    /**
     * editText의 힌트 값을 설정한다.
     * @param value 힌트 값.
     */
    public final void setHintValue(final CharSequence value) {
    	this.editText.setHint(value);
    }
    
    /**
     * editText에 포커스를 준다.
     */
    public final void focusEditText() {
        this.editText.requestFocus();
    }
    
    /**
     * 화면에 소프트 키보드를 보여준다.
     */
    public final void showKeyboard() {
        // The field should have focus, for example through focusEditText, for the input method to
        // show.
        InputMethodManager imm = (InputMethodManager) 
        	finderView.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(this.editText, 0);
    }
    
    @Override
    public final void setOnKeyListener(final OnKeyListener listener) {
    	// Overridden so a key listener set on the row goes to the text field, where key events
    	// arrive, rather than to the row itself.
    	this.editText.setOnKeyListener(listener);
    }
}
