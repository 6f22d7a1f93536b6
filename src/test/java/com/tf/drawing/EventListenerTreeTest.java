/*
 * Checks that removing all model listeners of a shape also drops a listener registered only for
 * the bounds key.
 */
package com.tf.drawing;

import static org.junit.Assert.assertEquals;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * A shape's model listeners, registered for one key or for all, and removed together.
 */
public class EventListenerTreeTest {

    @Test
    public void removeAllDropsListenersRegisteredOnlyForAKey() {
        final List<DrawingModelEvent> events = new ArrayList<DrawingModelEvent>();
        AutoShape shape = new AutoShape(1);
        shape.addModelListener(IShape.BOUNDS, new ModelListener() {
            public void onModelChanged(DrawingModelEvent event) {
                events.add(event);
            }
        });
        shape.removeAllModelListener();
        // Changing the bounds would reach the bounds listener if it were still registered, so no
        // event may be recorded.
        shape.setBounds(new RectangularBounds(new Rectangle(0, 0, 100, 50)));
        assertEquals(0, events.size());
    }
}
