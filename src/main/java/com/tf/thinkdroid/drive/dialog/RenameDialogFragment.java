/*
 * Asks for a new file name, starting from the filename argument, and reports the outcome to an
 * UpgradeResultListener as an ok flag plus the name. A TextWatcher checks each edit for a valid
 * name and for clashes with the exist_names list, shows a toast with a warning, and enables OK
 * only for a valid, unused name. Pressing OK on a name whose extension differs from the original
 * first asks for confirmation through MessageDialogFragment. The fragment is retained: onStop
 * saves the text and selection and detaches the watcher, and onStart puts them back, so the state
 * survives a recreated view.
 */
package com.tf.thinkdroid.drive.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.util.FileUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 사용자에게 파일명을 입력 받기위한 다이얼로그프레그먼트.
 */
public class RenameDialogFragment extends TFDialogFragment implements DialogInterface.OnClickListener, TextWatcher {
	/**
	 * Zero skips extension handling in both the initial selection and the confirmation; the
	 * default 1 keeps it.
	 */
	private int fileType = 1;
	/**
	 * Latest name; null until onCreateDialog first copies fileName into it.
	 */
	String currentName = null;
	private int selectionStart, selectionEnd;
	
	private Button positiveButton;

	EditText editText;
	
	private String fileName;
	
	private ArrayList existNames;
	
	/**
	 * 다이얼로그의 결과값을 전달받기 위한 리스너.
	 */
	UpgradeResultListener listener;

	/**
	 * 팝업용 토스트.
	 */
	private Toast toast;
	
	/**
	 * Reuses one Toast, so repeated warnings replace its text instead of making a new toast on
	 * every edit.
	 */
	private void showToast(int resId) {
		if (toast != null) {
			toast.setText(resId);
		} else {
			toast = Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT);
		}
		toast.show();
	}

	public final void setListener(UpgradeResultListener listener) {
		this.listener = listener;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		if (listener != null) {
			// Cancel reports false along with the name typed so far.
			listener.onResult(false, currentName);
		}
	}
	
	@Override
	public void onClick(DialogInterface dialog, final int which) {
		final boolean ok = which == DialogInterface.BUTTON_POSITIVE;
		final Activity activity = getActivity();
		if (activity == null)
			return;

		if (ok) {
			// 이름이 바뀌지 않았는데 확장자 변경 물어보는 경우 방지.
			boolean check = false;
			if (fileType != 0) {
				final String oldExt = FileUtils.getExtension(fileName);
				final String newExt = FileUtils.getExtension(currentName);
				// Example: report.docx renamed to report.txt compares docx with txt, so
				// confirmation is asked; renaming it to report.DOCX asks nothing.
				check = !oldExt.equalsIgnoreCase(newExt);
			}

			if (check) {
				MessageDialogFragment.showMessage(getActivity(), null,
											activity.getString(R.string.msg_rename_confirm_extension),
											activity.getString(R.string.yes),
											activity.getString(R.string.no),
											new DialogInterface.OnClickListener() {
												 @Override
												public final void onClick(DialogInterface dialog, int which) {
													// Yes reports success and dismisses this dialog; No
													// reports false.
													boolean ok = (which == DialogInterface.BUTTON_POSITIVE);
													if (listener != null)
														listener.onResult(ok, currentName);
													if (ok)
														dismiss();
												}
											});
				return;
			}
		}
		listener.onResult(ok, currentName);
		dismiss();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Bundle args = getArguments();
		fileName = args.getString("filename");
		existNames = args.getStringArrayList("exist_names");
		fileType = args.getInt("filetype", 1);

		// Only set the first time, so a rebuilt dialog keeps the edited name and not the original
		// one.
		if (currentName == null)
			currentName = fileName;
		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.rename_title);

		final LayoutInflater inflater = LayoutInflater.from(getActivity());
		final View base = inflater.inflate(R.layout.enter_text, null);
		editText = (EditText) base.findViewById(R.id.enter_text);
		editText.setHint(R.string.rename_label);
		editText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		editText.setText(fileName);
		builder.setView(base);
		builder.setPositiveButton(R.string.ok, this);
		builder.setNegativeButton(R.string.cancel, this);
		final AlertDialog ret = builder.create();
		ret.setCanceledOnTouchOutside(false);
		return ret;
	}

	@Override
	public void onStop() {
		super.onStop();
		// Saved for the next onStart, which attaches the watcher again. onStop also runs before
		// the view is destroyed, so the text and selection come back on a recreated view too.
		currentName = editText.getText().toString();
		selectionStart = editText.getSelectionStart();
		selectionEnd = editText.getSelectionEnd();
		editText.removeTextChangedListener(this);
	}

	private boolean firstStart = true;
	@Override
	public void onStart() {
		super.onStart();

		final AlertDialog dialog = (AlertDialog) getDialog();
		if (dialog != null)
			positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		if (firstStart) {
			// The text is set before the watcher is attached, so OK stays disabled until the user
			// edits. Example: report.docx has its last dot at 6, so report is selected; .profile
			// has it at 0, so everything is selected.
			positiveButton.setEnabled(false);
			editText.setText(currentName);
			editText.addTextChangedListener(this);
			// Select the base name only, leaving the extension unselected.
			if (fileType != 0) {
				final int dot = editText.getText().toString().lastIndexOf(".");
				if (dot > 0)
					editText.setSelection(0, dot);
				else
					editText.selectAll();
			} else
				editText.selectAll();
			firstStart = false;
		} else {
			// Here the watcher is attached first, so setting the saved text runs the validation
			// again and restores the state of OK.
			editText.addTextChangedListener(this);
			editText.setText(currentName);
			editText.setSelection(selectionStart, selectionEnd);
		}
		// Focus and the keyboard come after a 500 ms delay, and only while the fragment still has
		// an activity.
		editText.postDelayed(new Runnable() {
			@Override
			 public final void run() {
				Activity activity = getActivity();
				if (activity != null) {
					editText.requestFocus();
					InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(editText, 0);
				}
			}
		}, 500);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		final String name = s.toString().trim();
		boolean enabled = false;
		boolean isValid = true;
		boolean isDuplicate = false;
		if (TextUtils.isEmpty(name)) {
			// An empty name disables OK without showing a toast.
			isValid = isDuplicate = false;
		} else {
			isValid = FileUtils.isValidFileName(name);
			if (!isValid)
				showToast(R.string.msg_invalid_filename);
			if (isValid && existNames != null) {
				// Only the lower-cased name is looked up, so it matches only entries stored in
				// lower case.
				isDuplicate = existNames.contains(name.toLowerCase(Locale.US));
				if (isDuplicate) {
					showToast(R.string.msg_exist_file_name);
				}
			}
		}
		enabled = isValid && !isDuplicate;
		// Each edit stores the trimmed text, which onClick compares and reports.
		currentName = name;
		if (positiveButton != null)
			positiveButton.setEnabled(enabled);
	}
}
