package com.lordedor.show.animation;

import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.view.SurfaceHolder;

/**
 * Draws the slide show's frames on the view's surface while running, about 60 a second, advancing
 * the renderer's animation after each, and the dual view's frame after each. quit ends the thread.
 */
final class DrawThread extends Thread {
    private static final long FRAME_MS = 16;

    private final SlideShowView view;
    private final SurfaceHolder holder;
    private final AnimationController renderer;
    private volatile boolean running;
    private volatile boolean quit;

    DrawThread(SlideShowView view, SurfaceHolder holder, AnimationController renderer) {
        super("SlideShowDraw");
        this.view = view;
        this.holder = holder;
        this.renderer = renderer;
    }

    void setRunning(boolean running) {
        this.running = running;
    }

    void quit() {
        quit = true;
        running = false;
        interrupt();
    }

    @Override
    public void run() {
        while (!quit) {
            if (running) {
                Canvas canvas = holder.lockCanvas();
                if (canvas != null) {
                    try {
                        synchronized (holder) {
                            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                            synchronized (renderer) {
                                renderer.draw(canvas);
                                // advances the animation engine to now for the next frame
                                renderer.isReady();
                            }
                        }
                    } finally {
                        holder.unlockCanvasAndPost(canvas);
                    }
                    if (view.dualView != null) {
                        view.drawDualView();
                    }
                }
            }
            try {
                Thread.sleep(FRAME_MS);
            } catch (InterruptedException e) {
                // quit or a wake-up; the loop condition decides
            }
        }
    }
}
