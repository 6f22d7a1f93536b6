package com.tf.thinkdroid.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.util.RtlUtils;

/**
 * This is an input dialog class. It has an EditText widget.
 */
public class InputDialog extends AlertDialog {

    private boolean encrypted;
    private String initialText;
    boolean cancelled;
    public String result;
    private TextView messageView;
    EditText inputField;
    InputDialogCallback callback;
    OnDismissListener dismissListener;
    OnCancelListener cancelListener;

    public InputDialog(Context context) {
        super(context);

        // getContext() may differ from the argument, so the layout and strings use the dialog's
        // own context.
        context = getContext();
        final Context dialogCtx = context;
        View layout = LayoutInflater.from(context).inflate(R.layout.dlg_input, null);
        setView(layout);

        // UI를 초기화하고 배치한다.
        messageView = (TextView)layout.findViewById(R.id.label_input_msg);
        inputField = (EditText)layout.findViewById(R.id.field_input);
        if (RtlUtils.isRtlContext(getContext())) {
            inputField.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        }
        // These call super directly because the setters below are overridden to only store the
        // caller's listener. The internal listeners set cancelled and result first and then
        // forward to it.
        super.setOnCancelListener(new InputDialogCancelListener(this));
        super.setOnDismissListener(new InputDialogDismissListener(this));

        // 버튼을 추가한다.
        setButton(DialogInterface.BUTTON_POSITIVE, dialogCtx
                .getString(R.string.ok), (OnClickListener)null);
        setButton(DialogInterface.BUTTON_NEGATIVE, dialogCtx
                .getString(R.string.cancel), new OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // Cancelling goes through the cancel listener, which marks cancelled, so the
                // result becomes null.
                cancel();
            }

        });
    }

    public final void setCallback(InputDialogCallback callback) {
        this.callback = callback;
    }

    /**
     * This method changes "Enter text" dialog to "Enter password" dialog which has
     * dots instead of characters on the edit box.
     */
    public final void enableEncryptedMode(boolean isImport) {
        // Only the first call changes the dialog. Later calls do nothing.
        if (!encrypted) {
            encrypted = true;
            setTitle(R.string.encrypted_document);
            setMessage(getContext().getString(R.string.msg_enter_password));
            inputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            inputField.setHint(R.string.password);
        }
    }

    public final boolean isCancelled() {
        return cancelled;
    }

    public final String getResult() {
        return result;
    }
    
    protected void onStart() {
        // cancelled is reset on every start, so a dialog shown again does not keep an earlier
        // cancel.
        super.onStart();

        // 취소가 일어났는지 여부를 초기화한다.
        cancelled = false;

        // 기본 텍스트를 설정한다.
        if (initialText != null) {
            inputField.setText(initialText);
        }

        // 텍스트를 모두선택한다.
        inputField.selectAll();
    }

    /**
     * 다이얼로그의 메시지를 설정한다.
     * 
     * @param msg 메시지
     */
    public void setMessage(CharSequence msg) {
        messageView.setText(msg);
    }

    /**
     * 취소 리스너를 설정한다.
     * 
     * @param l 해당 리스너
     */
    public void setOnCancelListener(OnCancelListener l) {
        cancelListener = l;
    }

    /**
     * Dismiss 리스너를 설정한다.
     * 
     * @param l 해당 리스너
     */
    public void setOnDismissListener(OnDismissListener l) {
        dismissListener = l;
    }

    /**
     * 화면에 펼쳐진다.
     */
    public void show() {
        // Focus and the soft keyboard are requested 100 ms later, once the window is showing.
        super.show();

        // 약간의 딜레이 후에 포턴의 초점이 맞게한다.
        inputField.postDelayed(new InputDialogFocusRunnable(this), 100);
    }
}
