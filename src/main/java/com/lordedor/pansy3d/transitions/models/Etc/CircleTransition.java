/*
 * Draws the target image over the source image through a circle mesh, under a mask program fed the
 * animation ratio. initialize must run before draw. It fetches a texture-copy program and a mask
 * program, the circle and quad meshes, and the uniform handles, and it builds one transform that
 * both passes share. prepare fixes the Flag value the mask program receives, and resize or
 * updateLayout scale the transform to the model's size. Each draw first copies the source texture
 * onto the quad, then alpha-blends the target texture through the circle on top.
 */
package com.lordedor.pansy3d.transitions.models.Etc;

import android.opengl.GLES20;
import com.lordedor.pansy3d.engine.EngineResources;
import com.lordedor.pansy3d.engine.model.Mesh;
import com.lordedor.pansy3d.engine.model.RenderState;
import com.lordedor.pansy3d.engine.model.SceneModel;
import com.lordedor.pansy3d.engine.resourcemanager.MeshBuffer;
import com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram;
import com.lordedor.pansy3d.engine.scene.RenderContext;

public final class CircleTransition extends SceneModel
{	
	protected ShaderProgram shader = null;
	protected ShaderProgram renderTarget = null;
	
	protected MeshBuffer circleShape = null;
	protected MeshBuffer quadShape = null;
	
	/**
	 * Uniform locations are looked up once in initialize and reused every frame while the mask
	 * program is bound.
	 */
	int aniRatioHandle;
	int flagHandle;
	/**
	 * Sent to the mask program's Flag uniform. prepare sets it to 9 on every call, before the base
	 * class prepares the run.
	 */
	int flagValue;
	
	/**
	 * Shared by both passes, so the copied source and the masked target are placed and scaled the
	 * same way.
	 */
	protected Mesh transform;
	float scaleX, scaleY;
	
	@Override
	public  void update(float nOffsetTime){
		super.update(nOffsetTime);
	}

	@Override
	public void prepare(float nOffsetTime, int nAction, boolean isMirror, RenderState state) {
		this.flagValue = 9;
		super.prepare(nOffsetTime, nAction, isMirror, state);
	}
	
	@Override
	public void initialize(int nWidth, int nHeight, EngineResources resource){
		super.initialize(nWidth, nHeight, resource);
		
		this.shader = resource.textureManager.getProgram(ShaderProgram.MASK_VERTEX_SHADER, ShaderProgram.MASK_FRAGMENT_SHADER);
		this.renderTarget = resource.textureManager.getProgram(
                ShaderProgram.TEXTURE_VERTEX_SHADER, ShaderProgram.TEXTURE_FRAGMENT_SHADER);
        this.circleShape = resource.resourceFactory.getShape("circle");
        this.quadShape = resource.resourceFactory.getShape("quadshape");
        
        this.transform = new Mesh();
        this.transform.setTranslation(0, 0, -1);
        
	    this.textureAlphaHandle = this.shader.getUniformLocation("TextureAlpha"); 
	    this.flagHandle = this.shader.getUniformLocation("Flag");
	    this.aniRatioHandle = this.shader.getUniformLocation("AniRatio");
	}

	@Override
	public void draw(RenderContext nContext) {
		// If any of these is missing, nothing is drawn and the framebuffer keeps its previous
		// contents for the frame.
		if (this.renderTarget == null || this.shader == null || this.circleShape == null) {
	        return;
	    }
		
		 GLES20.glDisable(GLES20.GL_DEPTH_TEST);
		 
		// First pass: the source texture fills the quad and forms the background that the mask
		// pass blends onto.
		this.renderTarget.bind();
		 this.renderTarget.setShape(this.quadShape);
         this.renderTarget.setTexture(sourceTexture);
		 this.renderTarget.setTransform(this.transform, nContext, null);
         this.quadShape.draw();
         this.renderTarget.unbind();
         
         this.shader.bind();
         this.shader.setShape(this.circleShape);
         
         GLES20.glDisable(GLES20.GL_CULL_FACE);         
         GLES20.glDisable(GLES20.GL_DEPTH_TEST);
         
         // The animation's current ratio, passed as AniRatio, so the mask changes as the animation
         // advances.
         float progress = this.animation.getRatio();
         
         ShaderProgram.setUniformFloat(this.aniRatioHandle, progress);
         ShaderProgram.setUniformInt(this.flagHandle, this.flagValue);
         
         this.shader.setTransform(this.transform, nContext, null);
         
         GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
         GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
         
         GLES20.glFrontFace(GLES20.GL_CW);
                                                        
         this.shader.bindTexture(this.targetTexture, 0);
         
         // With standard alpha blending each pixel becomes src*alpha + dst*(1 - alpha). Where the
         // mask program outputs alpha 0 the source from the first pass stays, and where it outputs
         // 1 the target replaces it.
         GLES20.glEnable(GLES20.GL_BLEND);
         GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
         
         this.circleShape.draw();                
         
         GLES20.glDisable(GLES20.GL_BLEND);
         this.shader.unbind();
	}
	
	@Override
	public void resize(float nOffsetTime) {
        super.resize(nOffsetTime);
		
        // Multiplying by 2 and dividing by 2 leaves the size unchanged, so a width of 720 gives
        // scaleX 720 and the mesh is scaled by the model's size on each axis.
        this.scaleX = getWidth() * 2.0f / 2.0f;
        this.scaleY = getHeight() * 2.0f / 2.0f;
        this.transform.setScale(this.scaleX, this.scaleY, 1);
	}

	@Override
    protected void updateLayout() {        
        // Same scaling as resize, without the base-class resize step.
        this.scaleX = getWidth() * 2.0f / 2.0f;
        this.scaleY = getHeight() * 2.0f / 2.0f;
        this.transform.setScale(this.scaleX, this.scaleY, 1);
    }
	
	@Override
	public void dispose() {
		releaseResources();
		this.animation.stop();
	}
	
}
