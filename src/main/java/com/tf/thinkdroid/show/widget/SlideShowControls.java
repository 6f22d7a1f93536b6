package com.tf.thinkdroid.show.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.tf.thinkdroid.common.widget.ActionMenu;
import com.tf.thinkdroid.show.ShowActivity;

/** 
 *  슬라이드 쇼를 제어하는 버튼들을 모은 컨테이너이다.
 */
public class SlideShowControls extends LinearLayout {

    /** 미리보기 버튼 */
    private ImageButton previewButton;
    /** 다음 슬라이드 버튼 */
    private ImageButton nextButton;
    /** 슬라이드 쇼 종료 버튼 */
    private ImageButton exitButton;
    /** 프리젠테이션 노트 버튼 */
    private ImageButton noteButton;
    /** 펜 버튼 */
    private ImageButton penButton;
    /** 레이저 포인터 버튼 */
    private ImageButton razerButton;
    /** 프리젠터 버튼 */
    private ImageButton presenterButton;

    /**
     * Constructor
     * 
     * @param context
     *        해당 슬라이드 쇼가 포함되어 있는 컨텍스트
     */
    public SlideShowControls(Context context) {
        // This constructor inflates nothing and leaves every button null. The methods below need
        // the AttributeSet constructor.
        super(context);
    }

    /**
     * Constructor which gets from the AttributeSet
     * 
     * @param context
     *        해당 슬라이드 쇼가 포함되어 있는 컨텍스트
     * @param attrs
     *        뷰의 레이아웃 속성 정의
     */
    public SlideShowControls(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the layout root's own layout params are dropped; they are
        // set explicitly at the end of the constructor.
        View view = layoutInflater.inflate(R.layout.slideshow_controls, null);
        this.addView(view);

        // Each id must exist in slideshow_controls, or the setBackgroundDrawable calls below throw
        // NullPointerException.
        previewButton = (ImageButton)this.findViewById(R.id.preview_button);
        nextButton = (ImageButton)this.findViewById(R.id.next_button);
        exitButton = (ImageButton)this.findViewById(R.id.exit_button);
        noteButton = (ImageButton)this.findViewById(R.id.note_button);
        penButton = (ImageButton)this.findViewById(R.id.pen_button);
        razerButton = (ImageButton)this.findViewById(R.id.razer_button);
        presenterButton = (ImageButton)this.findViewById(R.id.presenter_button);

        // 기본적으로 백그라운드 사용하지 않음.
        presenterButton.setBackgroundDrawable(null);
        previewButton.setBackgroundDrawable(null);
        nextButton.setBackgroundDrawable(null);
        exitButton.setBackgroundDrawable(null);
        noteButton.setBackgroundDrawable(null);
        penButton.setBackgroundDrawable(null);
        razerButton.setBackgroundDrawable(null);

        // A single listener instance is shared by all seven buttons.
        PressHighlightListener touchListener = new PressHighlightListener();
        previewButton.setOnTouchListener(touchListener);
        nextButton.setOnTouchListener(touchListener);
        exitButton.setOnTouchListener(touchListener);
        noteButton.setOnTouchListener(touchListener);
        penButton.setOnTouchListener(touchListener);
        razerButton.setOnTouchListener(touchListener);
        presenterButton.setOnTouchListener(touchListener);

        //set SlideShow Layout Height to Main Bar Height.

        ShowActivity activity = (ShowActivity)context;
        // The cast requires the context to be a ShowActivity. When there is no widget holder, the
        // dimension resource supplies the height.
        ActionMenu widgetHolder = activity.getWidgetHolder();
        int controlHeight = (widgetHolder != null) ? widgetHolder.getItemCount()
                                                              : (int)context.getResources().getDimension(
                                                                  R.dimen.SLIDESHOW_CONTOLS_CUSTOM_HEIGHT);
        // Width fills the parent, and height comes from the value computed above.
        view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, controlHeight));
    }

    /**
     * 버튼의 활성 상태를 설정하고 비활성 버튼은 흐리게 표시한다.
     * 
     * @param button 슬라이드 쇼의 조작을 제어하는 버튼
     * @param enabled 버튼의 활성 상태
     */
    public static final void setButtonEnabled(ImageButton button, boolean enabled) {
        // Alpha runs from 0 to 255. A disabled button is drawn at 51, which is one fifth opacity.
        button.setEnabled(enabled);
        button.setAlpha(enabled ? 255 : 51);
    }

    /** The presenter's panel (notes and next slide) shown beside the slide show. */
    public final View getPresenterPanel() {
        View panel = getRootView().findViewById(com.tf.thinkdroid.show.R.id.slideshow_presenter);
        return panel != null ? panel : this;
    }

    /**
     * 슬라이드 쇼에서 펜 버튼을 가린다.
     */
    public final void hidePenButton() {
        // GONE also frees the button's space in the row, unlike INVISIBLE.
        penButton.setVisibility(View.GONE);
    }

    /**
     * 슬라이드 쇼에서 프리젠터 버튼을 보여준다.
     */
    public final void showPresenterButton() {
        presenterButton.setVisibility(View.VISIBLE);
    }

    /**
     * 미리보기 버튼을 가져온다.
     * @return 미리보기 버튼
     */
    public final ImageButton getPreviewButton() {
        return previewButton;
    }

    /**
     * 다음 슬라이드로 움직이는 버튼을 가져온다.
     * @return 다음 슬라이드 버튼 객체
     */
    public final ImageButton getNextButton() {
        return nextButton;
    }

    /**
     * 프레제테이션 노트 버튼을 가져온다.
     * @return 프레젠테이션 노트 버튼
     */
    public final ImageButton getNoteButton() {
        return noteButton;
    }

    /**
     * 프레젠터 버튼을 가져온다.
     * @return 프레젠터 버튼
     */
    public final ImageButton getPresenterButton() {
        return presenterButton;
    }

    /**
     * 레이저 포인터 버튼을 가져온다.
     * @return 레이저 포인터 버튼
     */
    public final ImageButton getRazerButton() {
        return razerButton;
    }

    /**
     * 슬라이드 쇼를 종료하는 버튼을 클릭한다.
     */
    public final void clickExitButton() {
        // Runs the listener set through setOnExitClickListener synchronously, as a tap would.
        exitButton.performClick();
    }

    /**
     * 슬라이드 쇼를 종료하는 버튼을 클릭했을 때 취할 작업을 설정한다.
     * 
     * @param listener 이벤트 발생 시 시행할 작업
     */
    public void setOnExitClickListener(android.view.View.OnClickListener listener) {
        // Each of these setters replaces any listener set earlier on that button.
        exitButton.setOnClickListener(listener);
    }

    /**
     * 다음 슬라이드 버튼을 클릭했을 때 취할 작업을 설정한다.
     * 
     * @param listener 다음 슬라이드 버튼클릭 이벤트 발생 시 시행할 작업
     */
    public void setOnNextClickListener(android.view.View.OnClickListener listener) {
        nextButton.setOnClickListener(listener);
    }

    /**
     * 노트 버튼을 클릭했을 때 취할 작업을 설정한다.
     * 
     * @param listener 노트 버튼 클릭 이벤트 발생시 시행할 작업
     */
    public void setOnNoteClickListener(android.view.View.OnClickListener listener) {
        noteButton.setOnClickListener(listener);
    }

    /**
     * 펜 버튼을 클릭했을 때 취할 작업을 설정한다.
     * 
     * @param listener 펜 버튼 클릭 이벤트 발생시 시행할 작업
     */
    public void setOnPenClickListener(android.view.View.OnClickListener listener) {
        penButton.setOnClickListener(listener);
    }

    /**
     * 프리젠터 버튼을 클릭했을 때 취할 작업을 설정한다.
     * 
     * @param listener 프리젠터 버튼 클릭 이벤트 발생 시 시행할 작업
     */
    public void setOnPresenterClickListener(android.view.View.OnClickListener listener) {
        presenterButton.setOnClickListener(listener);
    }

    /**
     * 미리보기 버튼을 클릭했을 때 취할 작업을 설정한다.
     * 
     * @param listener 미리보기 버튼 클릭 이벤트 발생시 시행할 작업
     */
    public void setOnPreviewClickListener(android.view.View.OnClickListener listener) {
        previewButton.setOnClickListener(listener);
    }

    /**
     * 레이저포인터 버튼을 클릭했을 때 취할 작업을 결정한다.
     * 
     * @param listener 레이저포인터 버튼 클릭 이벤트 발생시 시행할 작업
     */
    public void setOnRazerClickListener(android.view.View.OnClickListener listener) {
        razerButton.setOnClickListener(listener);
    }
}
