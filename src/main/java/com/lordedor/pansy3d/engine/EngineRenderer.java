/*
 * Drives the GL side of the engine for a GLSurfaceView. When the surface is created, it registers
 * the shape creators in the resource factory and gives the context to the texture components. It
 * then builds a TransitionModelScene sized to the view's visible rect and tells the side
 * transition. Each draw first loads one queued texture if RenderThread has flagged a request, then
 * advances the engine's frame once initialize has finished. All state is shared through
 * PansyEngine's fields, which RenderThread also reads and sets.
 */
package com.lordedor.pansy3d.engine;

import android.content.Context;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.lordedor.pansy3d.engine.resourcemanager.ResourceFactory;
import com.lordedor.pansy3d.transitions.TransitionManager;
import com.lordedor.pansy3d.transitions.models.TransitionModelScene;
import com.tf.base.TFLog;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Installed by PansyEngine.initialize through setRenderer, so these callbacks run on the
 * GLSurfaceView's GL thread.
 */
public final class EngineRenderer implements GLSurfaceView.Renderer
{
    final PansyEngine engine;

    public EngineRenderer(PansyEngine engine) {
        this.engine = engine;
    }

    @Override
    public final void onDrawFrame(GL10 gl)
    {
        // RenderThread sets pending while the texture queue still holds entries, so textures load
        // one per frame. Clearing the flag afterwards means another load happens only after the
        // thread sees more queued work and flags it again.
        if(engine.renderRequest.pending) {
            engine.resources.sceneModels.loadNextTexture();
            engine.renderRequest.pending = false;
        }

        // initialized is set only at the end of a successful initialize, so nothing is updated if
        // the device lacks GLES 2.0.
        if(engine.initialized) engine.updateFrame();

        if (!engine.frameTimer.paused && engine.pendingObjects != null) {
            for (Object obj : engine.pendingObjects) {}
        }
    }

    @Override
    public final void onSurfaceChanged(GL10 gl, int width, int height)
    {
        // Ignore the passed-in GL10 interface, and use the GLES20
        // class's static methods instead.
        try
        {
            GLES20.glViewport(0, 0, width, height);
            TransitionManager transitions = engine.transitions;
            // The transition is resized only on a real size change. For example, rotating from
            // 1080x1920 to 1920x1080 calls resize, while a repeated 1080x1920 call does nothing.
            if (transitions.width != width || transitions.height != height)
            {
                if (transitions.currentTransition != null) {
                    // currentTransition is null until onSurfaceCreated has built it, so an early
                    // size change only records the size.
                    transitions.currentTransition.resize(width, height);
                }
                transitions.width = width;
                transitions.height = height;
            }
            }
            catch (Exception e)
            {
                TFLog.d(TFLog.Category.PANSY3D, e.getMessage(), e);
                // The size is recorded even when resize throws, so the next call with the same
                // size is not retried.
                engine.transitions.width = width;
                engine.transitions.height = height;
            }
    }
    
    @Override
    public final void onSurfaceCreated(GL10 unused, EGLConfig config)
    {
        PansyEngine engine = this.engine;
        Context context = engine.context;
        
        // register the shape creators by name
        ResourceFactory factory = engine.resources.resourceFactory;
        // Each creator is stored under a lowercase string key and gets the factory itself.
        factory.context = context;
        factory.creators.put("mesh", new ResourceFactory.MeshCreator(factory));
        factory.creators.put("solidshape", new ResourceFactory.SolidShapeCreator(factory));
        factory.creators.put("coloredshape", new ResourceFactory.ColoredShapeCreator(factory));
        factory.creators.put("solidbox", new ResourceFactory.SolidBoxCreator(factory));
        factory.creators.put("quadshape", new ResourceFactory.QuadShapeCreator(factory));
        factory.creators.put("densedshape10x10", new ResourceFactory.DensedShape10x10Creator(factory));
        factory.creators.put("densedshape20x20", new ResourceFactory.DensedShape20x20Creator(factory));
        factory.creators.put("densedshape30x30", new ResourceFactory.DensedShape30x30Creator(factory));
        factory.creators.put("densedshape15x1", new ResourceFactory.DensedShape15x1Creator(factory));
        factory.creators.put("densedshape4x4", new ResourceFactory.DensedShape4x4Creator(factory));
        factory.creators.put("cone", new ResourceFactory.ConeCreator(factory));
        factory.creators.put("solidhasnormalshape", new ResourceFactory.SolidHasNormalShapeCreator(factory));
        factory.creators.put("heightshape", new ResourceFactory.HeightShapeCreator(factory));
        factory.creators.put("circle", new ResourceFactory.CircleCreator(factory));
        factory.creators.put("diamond", new ResourceFactory.DiamondCreator(factory));
        factory.creators.put("clockshape", new ResourceFactory.ClockShapeCreator(factory));
        factory.creators.put("square", new ResourceFactory.SquareCreator(factory));
        engine.resources.textureManager.context = context;
        engine.resources.sceneModels.setContext(context);
        
        // The first size comes from the view's visible rect, not the surface. onSurfaceChanged,
        // which GLSurfaceView calls afterwards, corrects it if the two differ.
        Rect region = new Rect();
        engine.surfaceView.getLocalVisibleRect(region);
        TransitionManager transitions = engine.transitions;
        FrameTimer frameTimer = engine.frameTimer;
        int width = region.width();
        int height = region.height();
        EngineResources resources = engine.resources;
        try
        {
            transitions.width = width;
            transitions.height = height;
            // A new scene is built on every surface creation. It becomes both scenes[1] and the
            // activeScene that updateFrame starts on each frame. If init throws, the error is
            // logged and the fields already set stay as they are.
            transitions.currentTransition = new TransitionModelScene();
            transitions.currentTransition.init(context, frameTimer, width, height, resources);
            transitions.scenes[1] = transitions.currentTransition;
            transitions.activeScene = transitions.currentTransition;
        }
        catch (Exception e)
        {
            TFLog.d(TFLog.Category.PANSY3D, e.getMessage(), e);
        }

        // notify that the surface is created
        if (engine.sideTransition != null) {
			try {
				engine.sideTransition.onSurfaceCreated();
			} catch (Exception e) {
				e.printStackTrace();
			}
        }

        GLES20.glClear(16640);
    }
}
