/*
 * Polls the engine to drive a GLSurfaceView that renders only on request. While the engine is not
 * stopped, it idles when paused. When the texture queue holds work, it flags a load and requests a
 * render. It keeps requesting frames while the frame timer is paused and sleeps 10 ms when there
 * is nothing to do.
 */
package com.lordedor.pansy3d.engine;

final class RenderThread extends Thread
{
    final PansyEngine engine;

    RenderThread(PansyEngine engine) {
        this.engine = engine;
    }

    @Override
    public final void run()
    {
        while (!engine.stopped)
        {
            if (engine.paused)
            {
                try {
                    sleep(10);
                } catch (InterruptedException e) {
                }
                continue;
            }
            boolean queueEmpty = engine.resources.sceneModels.isQueueEmpty();
            // 텍스쳐 로딩이 끝나지 않았다면 렌더 요청을 보낸다.
            if (!queueEmpty)
            {
                engine.renderRequest.pending = true;
                engine.surfaceView.requestRender();
            }

            /////////////////////////////////
            // Start of render request logic
            /////////////////////////////////

            if (engine.frameTimer.paused)
            {
                engine.surfaceView.requestRender();
            }
            else if (queueEmpty)
            {
                try {
                    sleep(10);
                } catch(InterruptedException e){
                }
            }
        }
        // One final frame after stopping.
        engine.surfaceView.requestRender();
    }
}
