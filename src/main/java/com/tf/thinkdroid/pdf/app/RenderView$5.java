/*
 * Background thread that loads the links of the current page. It reads the renderer, read-only
 * flag and page from the shared viewState, asks that page's blocker for links, stores them in
 * linkSet and marks linksLoaded.
 */
package com.tf.thinkdroid.pdf.app;

import com.tf.thinkdroid.pdf.blocker.PageBlocker;
import com.tf.thinkdroid.pdf.pdf.PdfDocumentRenderer;

import java.util.Vector;

final class RenderView$5 extends Thread
{

    @Override
    public final void run()
    {
        try {
            PdfDocumentRenderer renderer = renderView.viewState.renderer;
            boolean readOnly = renderView.viewState.readOnly;
            int page = renderView.viewState.currentPage;
            PageBlocker pageblocker = renderer.pageList.getBlocker(page);
            Vector vector;
            // A page with no blocker gives a null link list, which is still passed to setLinks.
            if (pageblocker != null) {
                vector = pageblocker.getLinks(page, readOnly);
            } else {
                vector = null;
            }
            renderView.linkSet.setLinks(vector);
            if ((renderView.linkSet.hasLinks()) && (renderView.selectedIndex != -1))
                renderView.viewState.eventHandler.sendEvent(18,
                        renderView.viewState.currentPage);
            // This flag is set only when every step above succeeds. A swallowed Exception or
            // OutOfMemoryError leaves it unchanged.
            renderView.viewState.linksLoaded = true;
        } catch (Exception ignored) {
        } catch (OutOfMemoryError ignored) {
        } finally {
            // Runs on success and on failure alike, so access$6900 is called once per run.
            RenderView.access$6900(renderView, null);
        }
    }

    final RenderView renderView;

    RenderView$5(RenderView renderView)
    {
        super();
        this.renderView = renderView;
    }
}
