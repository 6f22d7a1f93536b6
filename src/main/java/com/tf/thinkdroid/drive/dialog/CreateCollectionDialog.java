/*
 * Asks for a new collection name in an AlertDialog and passes the outcome to a NameListener: OK
 * passes the typed text and Cancel passes null. A TextWatcher keeps OK enabled only while the
 * trimmed text is non-empty and differs, ignoring case, from every name in the collection_names
 * argument. The fragment is retained, so when its view is torn down the text and the OK state are
 * kept in fields and put back in onResume. The watcher is attached in onActivityCreated, after
 * onCreateDialog has built editText, and removed in onDestroyView.
 */
package com.tf.thinkdroid.drive.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.tf.thinkdroid.amlite.R;

/**
 * 이름 필드를 사용자로 부터 입력 받기위한 기본 다이얼로그 프레그먼트. OK, Cancel 버튼으로 구성.
 */
public class CreateCollectionDialog extends TFDialogFragment implements TextWatcher {
	EditText editText;
	NameListener listener;
	
	/**
	 * Names already in use, from the collection_names argument; null skips the duplicate check.
	 */
	private String[] collectionNames;

	public final void setListener(NameListener listener) {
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
		// Paired with the removal in onDestroyView, so a recreated view carries one watcher, not
		// one per recreation.
		editText.addTextChangedListener(this);
	}

	/**
	 * Text and OK state captured in onDestroyView; the initial false keeps OK disabled when the
	 * dialog first shows.
	 */
	private CharSequence savedText = "";
	private boolean wasPositiveEnabled = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Bundle args = getArguments();
		if (args != null) {
			collectionNames = args.getStringArray("collection_names");
		}
		
		setRetainInstance(true);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.create_collection);
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public final void onClick(DialogInterface dialog, int which) {
				if (listener != null) {
					// Sends the raw text, untrimmed, although the check in onTextChanged works on
					// the trimmed form.
					listener.onNameEntered(editText.getText().toString());
				}
			}
		});
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public final void onClick(DialogInterface dialog, int which) {
				if (listener != null) {
					listener.onNameEntered(null);
				}
			}
		});

		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View base = inflater.inflate(R.layout.enter_text, null);
		editText = (EditText) base.findViewById(R.id.enter_text);
		// 파일명 기본 확장자는 감추고 입력받는다.
		View tv;
		tv = base.findViewById(R.id.file_extension);
		tv.setVisibility(View.GONE);
		builder.setView(base);
		AlertDialog ret = builder.create();
		ret.setCanceledOnTouchOutside(false);
		return ret;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		savedText = editText.getText();
		AlertDialog dialog = (AlertDialog) getDialog();
		if (dialog != null)
			wasPositiveEnabled = dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled();
		editText.removeTextChangedListener(this);
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Setting the text fires onTextChanged, so the saved OK state is applied after it and has
		// the last word.
		if (savedText != null) {
			editText.setText(savedText);
		}
		editText.requestFocus();
		editText.post(new Runnable() {
			@Override
			public final void run() {
				// The runnable may run after the fragment has been detached, when getActivity
				// would return null.
				if (isAdded()) {
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
							Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(editText, 0);
				}
			}
		});

		((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(wasPositiveEnabled);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		final String name = s.toString().trim();
		
		// OK is enabled only for a non-empty name that no collection uses yet.
		boolean enabled = !TextUtils.isEmpty(name);
		if (collectionNames != null) {
			final int n = collectionNames.length;
			for (int i = 0; i < n; i++) {
				final String collectionName = collectionNames[i];
				// Example: with an existing Work, typing " work " trims to work and matches
				// ignoring case, so OK is disabled.
				if (name.equalsIgnoreCase(collectionName)) {
					enabled = false;
					break;
				}
			}
		}
		
		final AlertDialog dialog = ((AlertDialog) getDialog());
		final Button btn = dialog.getButton(Dialog.BUTTON_POSITIVE);
		// getButton can return null while the dialog's buttons are not built yet; then the state
		// is left as it is.
		if (btn != null) {
			btn.setEnabled(enabled);
		}
	}
}
