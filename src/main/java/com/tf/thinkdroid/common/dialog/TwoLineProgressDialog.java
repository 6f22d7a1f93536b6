/*
 * An alert dialog with a name line and two independent progress bars, each with its own text
 * label, all from one inflated layout. Each bar and its label are driven by separate setters, and
 * either pair can be hidden. Setting a value always clears that bar's indeterminate state. Only
 * the second bar has a public switch back to indeterminate.
 */
package com.tf.thinkdroid.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tf.thinkdroid.amlite.R;

/**
 * 이 클래스는 두 개의 프로그래스 바를 포함한 다이얼로그를 구현한 것이다.
 */
public final class TwoLineProgressDialog extends AlertDialog implements DialogInterface.OnClickListener {

    private View contentView;
    private TextView nameView;
    private ProgressBar firstProgressBar;
    private TextView firstProgressText;
    private ProgressBar secondProgressBar;
    private TextView secondProgressText;

    public TwoLineProgressDialog(Context context) {
        super(context);

        // XML을 로딩한다.
        contentView = LayoutInflater.from(context).inflate(
                R.layout.two_line_progress, null);
        setView(contentView);

        // XML의 층을 구성한다.
        nameView = (TextView)contentView.findViewById(R.id.name);
        firstProgressBar = (ProgressBar)contentView.findViewById(R.id.progressbar1);
        firstProgressText = (TextView)contentView.findViewById(R.id.progresstext1);
        secondProgressBar = (ProgressBar)contentView.findViewById(R.id.progressbar2);
        secondProgressText = (TextView)contentView.findViewById(R.id.progresstext2);
    }
    
    /**
     * Unlike OneLineProgressDialog, a negative value does not mean indeterminate here. It goes
     * straight to setProgress, which clamps it to 0.
     */
    public final void setFirstProgress(int value, int max) {
        firstProgressBar.setIndeterminate(false);
        // Max is applied before value so that progress above the old max is kept. For example,
        // with the old max at 10, setFirstProgress(40, 100) ends at 40 of 100 rather than 10.
        if (firstProgressBar.getProgress() != value || firstProgressBar.getMax() != max) {
            firstProgressBar.setMax(max);
            firstProgressBar.setProgress(value);
        }
    }

    public final void setName(String text) {
        nameView.setText(text);
    }

    /**
     * This is the only way back to indeterminate mode, and a later setSecondProgress call turns it
     * off again.
     */
    public final void setSecondIndeterminate(boolean indeterminate) {
        secondProgressBar.setIndeterminate(indeterminate);
    }

    /**
     * Works the same way as setFirstProgress, including the clamping of negative values and the
     * ordering of max before value.
     */
    public final void setSecondProgress(int value, int max) {
        secondProgressBar.setIndeterminate(false);
        if (secondProgressBar.getProgress() != value || secondProgressBar.getMax() != max) {
            secondProgressBar.setMax(max);
            secondProgressBar.setProgress(value);
        }
    }
    public final void setFirstProgressText(String text) {
        firstProgressText.setText(text);
    }

    public final void setFirstProgressVisible(boolean visible) {
        int value = visible ? View.VISIBLE : View.GONE;
        firstProgressBar.setVisibility(value);
        firstProgressText.setVisibility(value);
    }

    public final void setSecondProgressText(String text) {
        secondProgressText.setText(text);
    }

    /**
     * GONE removes the second bar and its label from the layout, so the dialog shrinks to a single
     * progress line.
     */
    public final void setSecondProgressVisible(boolean visible) {
        int value = visible ? View.VISIBLE : View.GONE;
        secondProgressBar.setVisibility(value);
        secondProgressText.setVisibility(value);
    }

    /**
     * Pressing the Cancel button added here only dismisses the dialog, because this class's
     * onClick does nothing; unlike OneLineProgressDialog, no cancel event comes from that button.
     * Back-key cancelling is allowed in both branches.
     */
    public final void configureCancelable(boolean cancelable) {
        if (cancelable) {
            setButton(BUTTON_NEGATIVE, getContext().getString(R.string.cancel), this);
            setCancelable(true);
            setCanceledOnTouchOutside(false);
        } else {
            setCancelable(true);
            setCanceledOnTouchOutside(true);
        }
    }

    // implements In android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
    }

    public final void setTitle(CharSequence title) {
        super.setTitle(title);
    }
}
