/*
 * Holds the engine state that both the GL renderer and a background render thread read. initialize
 * builds the resources, checks that the device supports OpenGL ES 2.0, and sets up the
 * GLSurfaceView with EngineRenderer in render-when-dirty mode. It also starts a daemon
 * RenderThread that issues the render requests, sets static ShaderProgram fields, and marks the
 * engine initialized. updateFrame, called from the renderer's onDrawFrame, measures the elapsed
 * time and passes the current model's translation and progress to the scene. It then advances the
 * transitions, starts the active scene and counts frames per second. RenderThread polls the
 * stopped and paused flags to decide when to request frames and when to exit.
 */
package com.lordedor.pansy3d.engine;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;

import com.lordedor.pansy3d.EngineConfig;
import com.lordedor.pansy3d.PansyScene;
import com.lordedor.pansy3d.engine.common.FpsCounter;
import com.lordedor.pansy3d.transitions.TransitionManager;
import com.lordedor.pansy3d.transitions.models.TransitionModelScene;
import com.lordedor.sidetransition.SideTransition;
import com.tf.base.TFLog;

import java.util.ArrayList;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class PansyEngine
{
    public TransitionManager transitions;
    /**
     * Once true, RenderThread leaves its loop and requests one last render.
     */
    public boolean stopped;
    public GLSurfaceView surfaceView;
    /** Set while the slide show is paused: the render thread then asks for no frames. */
    public boolean paused;
    /**
     * lastTime gives the per-frame time step; while paused is set, RenderThread requests frames
     * without sleeping.
     */
    FrameTimer frameTimer;
    FpsCounter fpsCounter;
    /**
     * Gates updateFrame in EngineRenderer.onDrawFrame.
     */
    boolean initialized;
    Thread renderThread;
    Context context;
    public PansyScene scene;
    ArrayList<?> pendingObjects;
    public EngineResources resources;
    /**
     * Its pending flag is set by RenderThread and cleared by the renderer after one texture load.
     */
    RenderRequest renderRequest;
    SideTransition sideTransition;


    /**
     * resources, context and surfaceView stay null here until initialize runs, so the renderer
     * must not be attached before that.
     */
    public PansyEngine()
    {
        this.stopped = false;
        this.frameTimer = new FrameTimer();
        this.transitions = new TransitionManager();
        this.fpsCounter = new FpsCounter();
        this.renderRequest = new RenderRequest(this);
    }
    
    /**
     * Null until EngineRenderer.onSurfaceCreated has built the scene.
     */
    public final TransitionModelScene getCurrentTransition()
    {
        return transitions.currentTransition;
    }

    public final TransitionModelScene getCurrentModel()
    {
        return getCurrentTransition();
    }

    /** As initialize, for callers that do not look at the result. */
    public final void init(Context context, GLSurfaceView view, SideTransition sideTText, EngineConfig config)
    {
        initialize(context, view, sideTText, config);
    }

    /**
     * Returns false if the device reports less than OpenGL ES 2.0, or if setting the client
     * version fails twice. resources, context and surfaceView are assigned before that check, so
     * they are set even when false is returned.
     */
    public final boolean initialize(final Context context, final GLSurfaceView glView, SideTransition sideTText, EngineConfig config)
    {
        this.resources = new EngineResources();
        this.sideTransition = sideTText;
        this.context = context;
        this.surfaceView = glView;

        // OpenGL ES 2.0 check >>> required.
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
        
        // reqGlEsVersion keeps the major version in the upper 16 bits, so 0x20000 is 2.0 and a 3.0
        // device (0x30000) also passes.
        if (configurationInfo.reqGlEsVersion >= 0x20000) {
            try {
                // Request an OpenGL ES 2.0 compatible context.
                glView.setEGLContextClientVersion(2);
    
            } catch (Exception ex) {
                ex.printStackTrace();
                // A single retry after a one-second pause; if it fails too, initialized stays
                // false.
                try {
                    Thread.sleep(1000);
                    glView.setEGLContextClientVersion(2);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
            
            // Set the renderer to our main renderer, which controls what is displayed.
            glView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
            // Must follow the client version and config calls, since GLSurfaceView rejects those
            // settings once a renderer is set.
            glView.setRenderer(new EngineRenderer(this));
            // now in On-Demand mode
            glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            // With render-when-dirty, frames are drawn only on requestRender, which RenderThread
            // issues.
            glView.requestFocus();

            // translucent surface when the config asks for it
            if (config != null && config.translucent) {
	            glView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
            }

            // rendering thread creation
            this.renderThread = new RenderThread(this);
            if (!this.renderThread.isAlive()) {
                this.renderThread.setDaemon(true);
                this.renderThread.start();
            }
            
            // renderThread reference for later
            this.frameTimer.renderThread = this.renderThread;
            // this thread runs at the lowest priority
            this.frameTimer.renderThread.setPriority(1);

            // The static ShaderProgram fields are set here in name and N-suffixed pairs. Code that
            // reads them should run after a successful initialize.
            com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram.hexArrowOut = 2131165221;
            com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram.hexArrowOutN = 2131165220;
            com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram.axisArrow = 2131165213;
            com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram.axisArrowN = 2131165212;
            com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram.hexagonEdge = 2131165223;
            com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram.hexagonEdgeN = 2131165222;
            com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram.diamFront = 2131165189;
            com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram.diamFrontN = 2131165188;
            com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram.prismEdgeLined = 2131165231;
            com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram.prismEdgeLinedN = 2131165230;
            com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram.heptagonLined = 2131165217;
            com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram.heptagonLinedN = 2131165216;
            com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram.bevelSideA = 2131165204;
            com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram.bevelSideAN = 2131165203;
            com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram.bevelCornerA = 2131165196;
            com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram.bevelCornerAN = 2131165195;
            com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram.bevelCornerB = 2131165187;
            com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram.bevelCornerBN = 2131165186;
            com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram.bevelSideB = 2131165185;
            com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram.bevelSideBN = 2131165184;
            com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram.hexagonLined = 2131165215;
            com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram.hexagonLinedN = 2131165214;
            com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram.cornerA = 2131165202;
            com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram.cornerAN = 2131165201;
            com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram.bevelSideOut = 2131165200;
            com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram.bevelSideOutN = 2131165199;
            com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram.bevelTop = 2131165194;
            com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram.bevelTopN = 2131165193;
            com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram.hexCenterCircle = 2131165225;
            com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram.hexCenterCircleN = 2131165224;
            com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram.cone05 = 2131165198;
            com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram.cone05N = 2131165197;
            com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram.axisDisc = 2131165209;
            com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram.axisDiscN = 2131165208;
            com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram.symbolA = 2131165219;
            com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram.symbolAN = 2131165218;
            com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram.prismEdgeSpread = 2131165229;
            com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram.prismEdgeSpreadN = 2131165228;
            com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram.heptagonSpread = 2131165211;
            com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram.heptagonSpreadN = 2131165210;
            
            // Reached only on the GLES 2.0 path after the renderer and thread are in place.
            this.initialized = true;
            return true;
        }
        return false;
    }

    /**
     * Every exception is logged and the rest of the frame is skipped, so failures never propagate
     * to the GL thread.
     */
    protected final void updateFrame()
    {
        try
        {
            float fTrans = 0.0f;
            float progress = 0.0f;

            // timer processing
            // ---------------------------------
            FrameTimer frameTimer = this.frameTimer;
            // On the first frame lastTime is 0, so it is set to now and the first step comes out
            // near zero rather than the full epoch time.
            if (frameTimer.lastTime == 0)
            {
                frameTimer.lastTime = System.currentTimeMillis();
            }
            // Milliseconds become seconds: frames 40 ms apart give a step of 0.04.
            float timeStep = (System.currentTimeMillis() - frameTimer.lastTime) / 1000f;
            frameTimer.lastTime = System.currentTimeMillis();
            // ---------------------------------

            if (this.transitions != null)
            {
                // zorder translation 에서 사용할 model의 translation value를 전달한다.
                TransitionManager transitions = this.transitions;
                // fTrans and progress stay 0 when there is no transition or model yet.
                if (transitions.currentTransition != null)
                {
                    TransitionModelScene transObj = transitions.currentTransition;     //현재 transition object를 가져온다.
                    if (transObj.currentModel != null) {
                        fTrans = transObj.currentModel.getTranslation();  //scene의 translation value
                        progress = transObj.currentModel.getProgress();
                    }
                }
                if (this.scene != null) {
                    this.scene.setTranslation(fTrans);
                    this.scene.update(progress);
                }

                // The step in seconds moves the transition scenes forward.
                this.transitions.updateScene(timeStep);
            }

            if (this.transitions != null)
            {
                TransitionManager transitions = this.transitions;
                try {
                    // onStart runs on the active scene every frame, and its failures are logged so
                    // frame counting still happens.
                    if (transitions.activeScene != null) {
                        transitions.activeScene.onStart();
                    }
                } catch (Exception e) {
                    TFLog.d(TFLog.Category.PANSY3D, e.getMessage(), e);
                }

                // frames per second, refreshed once a second
                FpsCounter fpsCounter = this.fpsCounter;
                // Counts frames until a second has passed. For example, if 58 frames were counted
                // and the next one comes 1000 ms after lastTime, fps becomes 59, and the count and
                // window start again.
                fpsCounter.frameCount++;
                long now = System.currentTimeMillis();
                boolean secondPassed;
                if (now - fpsCounter.lastTime < 1000)
                {
                    secondPassed = false;
                }
                else
                {
                    fpsCounter.fps = fpsCounter.frameCount;
                    fpsCounter.frameCount = 0;
                    fpsCounter.lastTime = now;
                    secondPassed = true;
                }
                if (secondPassed)
                {
                    FpsCounter counter = this.fpsCounter;
                }
            }
        }
        catch(Exception ex) {
            TFLog.d(TFLog.Category.PANSY3D, ex.getMessage(), ex);
        }
    }

}
