/*
 * An alert dialog that shows a name line above one progress bar and its text label, all taken from
 * one inflated layout. Callers update the name, progress, label and visibility through setters.
 * They also choose whether a Cancel button is offered; pressing it cancels the dialog, so
 * registered cancel listeners fire.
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
 * 이 클래스는 프로그래스 바를 포함한 다이얼로그를 구현한 것이다.
 */
public final class OneLineProgressDialog extends AlertDialog implements DialogInterface.OnClickListener {
    private View contentView;
    private TextView messageView;
    private ProgressBar progressBar;
    private TextView progressText;

    public OneLineProgressDialog(Context context) {
        super(context);

        // XML을 로딩한다.
        contentView = LayoutInflater.from(context).inflate(
                R.layout.one_line_progress, null);
        setView(contentView);

        // XML의 층을 구성한다.
        messageView = (TextView)contentView.findViewById(R.id.name);
        progressBar = (ProgressBar)contentView.findViewById(R.id.progressbar);
        progressText = (TextView)contentView.findViewById(R.id.progresstext);
    }

    public final void setProgress(int value, int max) {
        // A negative value switches the bar to indeterminate and ignores max. For example,
        // setProgress(-1, 100) shows an indeterminate bar, while setProgress(30, 100) shows 30 of
        // 100.
        if (0 <= value) {
            progressBar.setIndeterminate(false);
            // Max is set before progress so that a value above the old max is not clamped. For
            // example, with the old max at 10, setProgress(50, 100) ends at 50 rather than 10.
            // When both already match, the bar is left untouched.
            if (progressBar.getProgress() != value || progressBar.getMax() != max) {
                progressBar.setMax(max);
                progressBar.setProgress(value);
            }
        } else {
            progressBar.setIndeterminate(true);
        }
    }

    public final void setName(String text) {
        messageView.setText(text);
    }

    public final void setIndeterminateMode(boolean indeterminate) {
        progressBar.setIndeterminate(indeterminate);
    }

    public final void setProgressText(String text) {
        progressText.setText(text);
    }

    /**
     * GONE hides the bar and its label together and removes them from the layout.
     */
    public final void setProgressVisible(boolean visible) {
        int value = visible ? View.VISIBLE : View.GONE;
        progressBar.setVisibility(value);
        progressText.setVisibility(value);
    }

    /**
     * True adds a Cancel button handled by onClick, allows cancelling with back and blocks
     * cancelling by an outside touch. False adds no button, and the dialog can be cancelled with
     * back or by an outside touch.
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
        // Only the negative button is registered with this handler. Calling cancel rather than
        // just dismissing makes the cancel listeners run.
        if (which == BUTTON_NEGATIVE) {
            dialog.cancel();
        }
    }

    public final void setTitle(CharSequence title) {
        super.setTitle(title);
    }
}
