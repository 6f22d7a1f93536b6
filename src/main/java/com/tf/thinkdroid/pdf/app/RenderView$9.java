/*
 * Handles a choice from one annotation's context popup. The action string picks a branch, and each
 * editing branch first checks the renderer's canAnnotate, showing an alert when it fails.
 * Otherwise the branch opens a dialog or calls a RenderView helper with the annotation captured at
 * construction. Delete skips that check, and the popup is hidden first in every case.
 */
package com.tf.thinkdroid.pdf.app;

import android.app.AlertDialog;

import com.tf.thinkdroid.pdf.cpdf.Annotation2;

final class RenderView$9 implements PageListener
{
    /**
     * Context popup actions for one annotation, chosen by the string.
     */
    @Override
    public final void onItemSelected(int pageIndex, String s)
    {
        // The popup is hidden before any dialog opens. The note and color dialogs bring it back.
        renderView.hidePopupBar();
        // Matching is exact and case-sensitive, so a string that matches no branch does nothing
        // beyond hiding the popup. A null string throws here, since equals is called on it.
        if (s.equals("note")) {
            if (!renderView.viewState.renderer.canAnnotate())
                AppUtils.showAlertResId(renderView.context,
                        R.string.view_cannot_add_annot, false);
            else {
                // The dialog starts with the current contents. The listener updates the annotation
                // in place.
                RenameDialog renamedialog = new RenameDialog(
                        renderView.getContext(), annotation.contents,
                        false, new RenderView$9$1(this));
                renamedialog.setOnDismissListener(new RenderView$9$2(this));
                renamedialog.show();
            }
        } else if (s.equals("color")) {
            if (!renderView.viewState.renderer.canAnnotate())
                AppUtils.showAlertResId(renderView.context,
                        R.string.view_cannot_add_annot, false);
            else if (annotation.getType() == 7) {
                // The items are in border, fill order, so the click callback receives index 0 for
                // border and 1 for fill.
                String items[] = new String[2];
                items[0] = renderView.resources.getString(R.string.annot_bordercolor);
                items[1] = renderView.resources.getString(R.string.annot_fillcolor);
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        renderView.getContext());
                builder.setTitle(R.string.annot_bordercolor);
                builder.setItems(items, new RenderView$9$3(this));
                builder.setOnCancelListener(new RenderView$9$4(this));
                builder.show();
            } else {
                RenderView.access$6400(renderView, annotation, 1);
            }
        } else if (s.equals("fontsize")) {
            if (!renderView.viewState.renderer.canAnnotate())
                AppUtils.showAlertResId(renderView.context,
                        R.string.view_cannot_add_annot, false);
            else
                RenderView.access$6300(renderView,
                        annotation);
        } else if (s.equals("bordercolor")) {
            if (!renderView.viewState.renderer.canAnnotate())
                AppUtils.showAlertResId(renderView.context,
                        R.string.view_cannot_add_annot, false);
            else
                RenderView.access$6400(renderView, annotation, 1);
        } else if (s.equals("fillcolor")) {
            if (!renderView.viewState.renderer.canAnnotate())
                AppUtils.showAlertResId(renderView.context,
                        R.string.view_cannot_add_annot, false);
            else
                RenderView.access$6400(renderView, annotation, 2);
        } else if (s.equals("thickness")) {
            if (!renderView.viewState.renderer.canAnnotate())
                AppUtils.showAlertResId(renderView.context,
                        R.string.view_cannot_add_annot, false);
            else
                RenderView.access$7000(renderView, annotation);
        } else if (s.equals("delete")) {
            // Delete goes straight to its own dialog, with no capability check here.
            renderView.showAnnotDeleteDialog(annotation);
        }
    }

    /**
     * Both fields are final and set once by the constructor, so every selection on this listener
     * acts on the same view and annotation.
     */
    final RenderView renderView;
    final Annotation2 annotation;

    RenderView$9(RenderView renderView, Annotation2 annotation2)
    {
        this.renderView = renderView;
        this.annotation = annotation2;
    }
}
