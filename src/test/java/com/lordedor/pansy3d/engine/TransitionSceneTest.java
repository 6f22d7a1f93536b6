/*
 * Drives a slide-transition scene with no real GL context. Setup wires a PansyEngine with
 * resources, the Robolectric application context and a GLSurfaceView. It then calls an
 * EngineRenderer's surface-created callback directly, and that call builds the scene the tests
 * read back from the engine. Each test starts an effect on the scene with a counting listener and
 * steps it in fixed 0.05-second updates. It then checks how often the listener fired, how many
 * frames passed and the engine's frame timer flag.
 */
package com.lordedor.pansy3d.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.opengl.GLSurfaceView;

import com.lordedor.pansy3d.engine.resourcemanager.TextureInfo;
import com.lordedor.pansy3d.transitions.models.TransitionModelScene;
import com.lordedor.sidetransition.TransitionListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Slide transitions: the engine builds its 3-D scene when its surface is created, and a
 * transition started on the scene plays its frames until its listener is told it ended.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TransitionSceneTest {
    private PansyEngine engine;
    private TransitionModelScene scene;

    /** Counts the ends of transitions. */
    static final class Ends implements TransitionListener {
        /**
         * Times onTransitionFinished was called; a fresh Ends per play keeps the counts of
         * separate effects apart.
         */
        int count;

        @Override
        public void onTransitionFinished() {
            count++;
        }
    }

    @Before
    public void createSurface() {
        engine = new PansyEngine();
        engine.resources = new EngineResources();
        engine.context = RuntimeEnvironment.getApplication();
        engine.surfaceView = new GLSurfaceView(engine.context);
        EngineRenderer renderer = new EngineRenderer(engine);
        // The engine's fields are filled before this call, and the scene is read from the engine
        // only after it.
        renderer.onSurfaceCreated(null, null);
        scene = engine.getCurrentTransition();
        assertNotNull("the surface builds the transition scene", scene);
        // Gives the scene its 800x600 size and two distinct texture infos before any start.
        scene.resize(800, 600);
        scene.fromTexture = new TextureInfo(1, 0, 800, 600);
        scene.toTexture = new TextureInfo(2, 0, 800, 600);
    }

    /** Plays the effect at 20 frames a second; returns how many frames it took to end. */
    private int play(int effect, int direction, float seconds, Ends ends) {
        scene.start(effect, direction, false, seconds, ends);
        int frames = 0;
        // The 200-pass cap is 10 s of simulated time, so an effect that never ends leaves the loop
        // with count 0 and fails the assertion instead of hanging.
        while (ends.count == 0 && frames < 200) {
            // Each pass advances 0.05 s, so a 0.5 s effect needs about 10 passes.
            scene.update(0.05f);
            scene.onStart();
            frames++;
        }
        return frames;
    }

    @Test
    public void cubeTurnPlaysItsFramesAndEnds() {
        Ends ends = new Ends();
        // 16 is the single turn (a cube of two faces), 0.5 s at 20 frames a second
        int frames = play(16, 1, 0.5f, ends);
        assertEquals("the listener hears the end once", 1, ends.count);
        // 0.5 s / 0.05 s = 10 passes; the range allows one pass either way.
        assertTrue("the turn took several frames: " + frames, frames >= 9 && frames <= 11);
        assertFalse("rendering stops with the transition", engine.frameTimer.paused);
    }

    @Test
    public void startingATransitionRendersUntilItEnds() {
        Ends ends = new Ends();
        scene.start(2, 0, false, 1f, ends);
        scene.update(0.05f);
        assertTrue("frames are requested while the fade plays", engine.frameTimer.paused);
        assertEquals(0, ends.count);
    }

    @Test
    public void everyEffectOfTheTableEnds() {
        // 49 ids from 0 to 48, plus 56, 57 and 101, fill the 52 slots.
        int[] effects = new int[52];
        for (int i = 0; i <= 48; i++) {
            effects[i] = i;
        }
        effects[49] = 56;
        effects[50] = 57;
        effects[51] = 101;
        for (int effect : effects) {
            Ends ends = new Ends();
            // 0.3 s is about 6 passes, but only more than one is required.
            int frames = play(effect, 1, 0.3f, ends);
            assertEquals("effect " + effect + " ends", 1, ends.count);
            assertTrue("effect " + effect + " took frames", frames > 1);
        }
    }
}
