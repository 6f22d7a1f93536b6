/*
 * Dialog that asks which pages to print (all, the current one, or a typed from-to range). On OK it
 * validates the choice and starts a background PrintJob while a cancelable progress dialog is
 * shown. selectOption keeps the three radio buttons exclusive and enables the page fields only in
 * range mode. An invalid range sets skipDismiss, so the dismiss that AlertDialog performs after
 * the OK click is swallowed and the dialog stays open behind the error alert. Cancel just closes
 * it.
 */
package com.tf.thinkdroid.pdf.app;

import com.tf.thinkdroid.amlite.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

public final class PageRangeDialog extends AlertDialog
{
    RadioButton allPagesButton;
    RadioButton currentPageButton;
    RadioButton rangeButton;
    EditText fromPageField;
    EditText toPageField;
    // Set when the entered range is invalid, so the next dismiss keeps the dialog open
    boolean skipDismiss;
    
    /**
     * The range fields start at 1 and at the page count, with all-pages preselected; the view
     * supplies the page count and current page both here and again when OK is pressed.
     */
    protected PageRangeDialog(final Activity activity, final RenderView view) {
        super(activity);
        final Resources resources = activity.getResources();
        final View content = LayoutInflater.from(activity).inflate(R.layout.tfp_page_range, null);
        this.allPagesButton = (RadioButton)content.findViewById(R.id.tfp_all_pages_btn);
        this.currentPageButton = (RadioButton)content.findViewById(R.id.tfp_current_page_btn);
        this.rangeButton = (RadioButton)content.findViewById(R.id.tfp_page_from_btn);
        this.fromPageField = (EditText)content.findViewById(R.id.tfp_page_from_edit);
        this.fromPageField.setText(Integer.toString(1));
        ((TextView)content.findViewById(R.id.tfp_page_to_text)).setTextColor(this.rangeButton.getCurrentTextColor());
        this.toPageField = (EditText)content.findViewById(R.id.tfp_page_to_edit);
        this.toPageField.setText(Integer.toString(view.getNumPages()));
        this.selectOption(this.allPagesButton);
        this.setTitle(R.string.tfp_misc_page_range);
        this.setView(content);
        this.setButton(DialogInterface.BUTTON_POSITIVE, resources.getString(R.string.tfp_misc_ok), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(final DialogInterface dialogInterface, final int n) {
                // Each branch turns the checked option into an inclusive, 1-based page range.
                int fromPage = 0;
                int toPage = 0;
                if (PageRangeDialog.this.allPagesButton.isChecked()) {
                    toPage = view.getNumPages();
                    fromPage = 1;
                }
                else if (PageRangeDialog.this.currentPageButton.isChecked()) {
                    final int currentPage = view.getPageNum();
                    fromPage = currentPage;
                    toPage = currentPage;
                }
                else {
                    // fromPage starts at -1 so a failed parse of the first field stays invalid. A
                    // failure in either field sets toPage to -1. For example, "3" and "x" give
                    // from 3 and to -1, which the check below rejects because 3 > -1.
                    fromPage = -1;
                    try {
                        fromPage = Integer.parseInt(PageRangeDialog.this.fromPageField.getText().toString());
                        toPage = Integer.parseInt(PageRangeDialog.this.toPageField.getText().toString());
                    }
                    catch (NumberFormatException ex) {
                        toPage = -1;
                    }
                }
                // Accepts only 1 <= from <= to <= page count. With 10 pages, 2..5 passes, while
                // 0..3, 6..4 and 2..11 all fail.
                if (fromPage > 0 && toPage <= view.getNumPages() && fromPage <= toPage) {
                    // Hides the keyboard from both fields before the progress dialog appears.
                    final InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(PageRangeDialog.this.fromPageField.getWindowToken(), 0);
                    inputMethodManager.hideSoftInputFromWindow(PageRangeDialog.this.toPageField.getWindowToken(), 0);
                    final RenderState renderState = view.getRenderState();
                    // Each job gets a fresh renderer. Its cancelled flag is set by the progress
                    // dialog's cancel listener and checked by PrintJob between pages.
                    final PrintBitmapRenderer printBitmapRenderer = new PrintBitmapRenderer(renderState.document);
                    // The progress dialog is indeterminate and cancelable. Cancelling only sets
                    // the flag, so the page being rendered still finishes. The final 150 is the
                    // resolution PrintJob uses to size each page bitmap.
                    new PrintJob(printBitmapRenderer, renderState.docName, fromPage, toPage, activity, ProgressDialog.show(activity, null, null, true, true, new DialogInterface.OnCancelListener() {
                        @Override
                        public final void onCancel(final DialogInterface dialogInterface) {
                            printBitmapRenderer.cancelled = true;
                        }
                    }), 150).start();
                    return;
                }
                // Keeps the dialog open: the dismiss that follows this click sees the flag and
                // returns early.
                PageRangeDialog.this.skipDismiss = true;
                AppUtils.showAlertResId(activity, R.string.tfp_err_invalid_page_range, false);
            }
        });
        // Cancel needs no action because the dialog closes itself after the click.
        this.setButton(DialogInterface.BUTTON_NEGATIVE, resources.getString(R.string.tfp_misc_cancel), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(final DialogInterface dialogInterface, final int n) {
            }
        });
        // Each listener acts only on becoming checked. selectOption unchecks the other buttons,
        // and those calls arrive here with isChecked false and are ignored, which avoids a loop.
        this.allPagesButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
                if (isChecked) {
                    PageRangeDialog.this.selectOption(PageRangeDialog.this.allPagesButton);
                }
            }
        });
        this.currentPageButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
                if (isChecked) {
                    PageRangeDialog.this.selectOption(PageRangeDialog.this.currentPageButton);
                }
            }
        });
        this.rangeButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
                if (isChecked) {
                    PageRangeDialog.this.selectOption(PageRangeDialog.this.rangeButton);
                }
            }
        });
    }
    
    /**
     * Checks exactly the given button and unchecks the other two; any button other than the first
     * two is treated as range mode. Only range mode enables the edit fields, makes them focusable
     * by touch, and focuses and selects the "from" text so that typing replaces it.
     */
    final void selectOption(final RadioButton radioButton) {
        if (radioButton == this.allPagesButton) {
            this.allPagesButton.setChecked(true);
            this.currentPageButton.setChecked(false);
            this.rangeButton.setChecked(false);
            this.fromPageField.setEnabled(false);
            this.toPageField.setEnabled(false);
            this.fromPageField.setFocusable(false);
            this.toPageField.setFocusable(false);
        }
        else if (radioButton == this.currentPageButton) {
            this.allPagesButton.setChecked(false);
            this.currentPageButton.setChecked(true);
            this.rangeButton.setChecked(false);
            this.fromPageField.setEnabled(false);
            this.toPageField.setEnabled(false);
            // Focus moves to a radio button, away from the range fields that are made unfocusable
            // next.
            this.allPagesButton.requestFocus();
            this.fromPageField.setFocusable(false);
            this.toPageField.setFocusable(false);
        }
        else {
            this.allPagesButton.setChecked(false);
            this.currentPageButton.setChecked(false);
            this.rangeButton.setChecked(true);
            this.fromPageField.setEnabled(true);
            this.toPageField.setEnabled(true);
            this.fromPageField.setFocusable(true);
            this.fromPageField.setFocusableInTouchMode(true);
            this.toPageField.setFocusable(true);
            this.toPageField.setFocusableInTouchMode(true);
            this.fromPageField.requestFocus();
            this.fromPageField.selectAll();
        }
    }
    
    @Override
    public final void dismiss() {
        // Skips exactly one dismiss per invalid submission and clears the flag, so the next OK or
        // Cancel closes the dialog normally.
        if (this.skipDismiss) {
            this.skipDismiss = false;
            return;
        }
        super.dismiss();
    }
}
