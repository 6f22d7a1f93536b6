/*
 * Lays out a TFScrollView 300 wide and 400 high around a single child 1000 high, and records each
 * scroll listener callback as a string. It then checks that page and edge scrolls land on the
 * right offsets, and that the first three callbacks arrive in order.
 */
package com.tf.thinkdroid.common.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.tf.thinkdroid.common.widget.event.ScrollListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Write viewer's page keys: scrollPage and scrollToEdge move the document by a view height
 * or to its ends within the content, and the registered scroll listeners hear of it.
 */
@RunWith(RobolectricTestRunner.class)
public class TFScrollViewTest {

    @Test
    public void pageAndEdgeScrollsStayInsideTheContentAndReachListeners() {
        TFScrollView sv = new TFScrollView(RuntimeEnvironment.getApplication());
        View page = new View(RuntimeEnvironment.getApplication());
        page.setMinimumWidth(300);
        page.setMinimumHeight(1000);
        sv.addView(page, new ViewGroup.LayoutParams(300, 1000));
        // Exact measure specs fix the viewport at 400 high, so the farthest scroll is 1000 - 400 =
        // 600.
        sv.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        sv.layout(0, 0, 300, 400);

        final List<String> events = new ArrayList<String>();
        sv.addScrollListener(new ScrollListener() {
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                events.add("scroll " + oldt + "->" + t);
            }

            public void onScrollLimit(int type) {
                events.add("limit " + type);
            }
        });

        // One page is one viewport height: 0 + 400 = 400.
        sv.scrollPage(View.FOCUS_DOWN);
        assertEquals(400, sv.getScrollY());
        // A full page from 400 would reach 800, past the 600 maximum.
        sv.scrollPage(View.FOCUS_DOWN);
        // 1000 high content in a 400 high view stops at 600.
        assertEquals(600, sv.getScrollY());
        sv.scrollToEdge(View.FOCUS_UP);
        assertEquals(0, sv.getScrollY());
        sv.scrollToEdge(View.FOCUS_DOWN);
        assertEquals(600, sv.getScrollY());

        // Only the first three events are checked. The clamped page reports its limit before its
        // scroll change, and what the edge scrolls report is not asserted.
        assertEquals("scroll 0->400", events.get(0));
        assertEquals("limit 1", events.get(1));
        assertEquals("scroll 400->600", events.get(2));
    }
}
