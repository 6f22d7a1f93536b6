/*
 * Shows a modal dialog for naming a collection and picking its color. OK is enabled only while the
 * trimmed name is non-empty, passes FileUtils.isValidFileName and is not already taken, unless it
 * equals the original name. onCreate grabs the positive button and attaches this class as the text
 * watcher, so afterTextChanged keeps the name field and the button state in step with each edit.
 * OK and Cancel both dismiss the dialog. Cancel or Back also sets the name to null, so afterwards
 * getName returns null for a cancel and the last trimmed text otherwise.
 */
package com.tf.thinkdroid.drive.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.drive.widget.ColorGridView;

import java.util.ArrayList;

public final class EditCollectionDialog extends AlertDialog implements
    DialogInterface.OnClickListener, TextWatcher {

  private String originalName;
  /**
   * The lower-cased input is looked up here, so a match is found only for entries stored in lower
   * case.
   */
  private ArrayList existingNames;
  /**
   * Changed only by setName, an edit, Cancel or Back; setOriginalName alone leaves it as it is.
   */
  private String name = "";
  private ColorGridView colorGridView;
  private Button positiveButton;
  EditText nameEditText;

  protected EditCollectionDialog(Context context) {
    super(context);
    setCanceledOnTouchOutside(false);

    final View view = LayoutInflater.from(context).inflate(R.layout.edit_collection, null);
    setView(view);

    colorGridView = (ColorGridView) view.findViewById(R.id.edit_collection_color_gridview);
    nameEditText = (EditText) view.findViewById(R.id.enter_text);

    // Tell the IME that a file name is being entered.
    nameEditText.setPrivateImeOptions("inputType=filename");
    nameEditText.setHint(R.string.rename_label);

    setOnShowListener(new DialogInterface.OnShowListener() {
      @Override
      public void onShow(final DialogInterface dialog) {
        // Select the whole name and focus the field
        nameEditText.selectAll();
        nameEditText.requestFocus();
      }
    });

    // Both buttons route to onClick, which tells them apart by its which argument.
    setButton(DialogInterface.BUTTON_POSITIVE, context.getText(R.string.ok), this);
    setButton(DialogInterface.BUTTON_NEGATIVE, context.getText(R.string.cancel), this);
  }

  public String getName() {
    return this.name;
  }

  public void setInitialColor(int color) {
    this.colorGridView.setInitColor(color);
  }

  public void setOriginalName(String name) {
    this.originalName = name;
    // While the text watcher is attached, this setText runs afterTextChanged and recomputes the
    // button state.
    nameEditText.setText(name);
  }

  public void setExistingNames(ArrayList names) {
    this.existingNames = names;
  }
  
  @Override
  public void beforeTextChanged(CharSequence cs, int start, int count, int after) {}

  @Override
  public void onTextChanged(CharSequence cs, int start, int before, int count) {}

  @Override
  public void afterTextChanged(Editable editable) {

    // Trimmed before every check, so leading or trailing spaces never count toward validity or
    // duplication.
    this.name = editable.toString().trim();

    // The unchanged original name is always accepted, even if it is in the existing list: with
    // original "Work", typing "  Work " trims to "Work" and enables OK. The equals is
    // case-sensitive, so "work" skips this branch and is rejected if "work" is in the list.
    if (!TextUtils.isEmpty(originalName) && name.equals(originalName)) {
      positiveButton.setEnabled(true);
      positiveButton.setFocusable(true);
      return;
    }

    boolean isValid = false;
    boolean isDuplicate = false;

    if (!TextUtils.isEmpty(name)) {
      isValid = FileUtils.isValidFileName(name);

      if (isValid && existingNames != null) {
        isDuplicate = existingNames.contains(name.toLowerCase());
      }
    }

    // Focusability follows the enabled state, so a disabled OK cannot take focus.
    positiveButton.setEnabled(isValid && !isDuplicate);
    positiveButton.setFocusable(isValid && !isDuplicate);
  }

  public int getColor() {
    return this.colorGridView.getSelectedItem().color;
  }

  public void setName(String name) {
    this.name = name;
    nameEditText.setText(name);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // Cleared after super has cancelled the dialog, so getName reports the result as cancelled.
    name = null;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (which == BUTTON_NEGATIVE) {
      name = null;
    }

    dismiss();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    positiveButton = getButton(DialogInterface.BUTTON_POSITIVE);
    nameEditText.addTextChangedListener(this);
    nameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          final Window window = getWindow();
          window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
      }
    });

    colorGridView.setFocusable(false);
    // Both start unfocusable. With an empty field OK also starts disabled, because no text change
    // has yet run the validation.
    positiveButton.setFocusable(false);

    final String orgText = nameEditText.getText().toString();
    if (TextUtils.isEmpty(orgText)) {
      positiveButton.setEnabled(false);
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    nameEditText.removeTextChangedListener(this);
  }
}
