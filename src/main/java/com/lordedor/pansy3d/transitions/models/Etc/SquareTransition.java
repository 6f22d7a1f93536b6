/*
 * Draws one image over the other through a square mesh, with the image roles and the mask flag set
 * by whether the action is 9 or 10. prepare stores Flag 14 for action 9 and 13 for action 10. draw
 * then uses playAction to choose the background image, the masked image and which way the ratio
 * runs. initialize must run before draw to fetch the texture-copy and mask programs, two meshes
 * from the same "square" entry and the uniform handles. resize and updateLayout scale the
 * transform that both passes share.
 */
package com.lordedor.pansy3d.transitions.models.Etc;

import android.opengl.GLES20;
import com.lordedor.pansy3d.engine.EngineResources;
import com.lordedor.pansy3d.engine.model.Mesh;
import com.lordedor.pansy3d.engine.model.RenderState;
import com.lordedor.pansy3d.engine.model.SceneModel;
import com.lordedor.pansy3d.engine.resourcemanager.MeshBuffer;
import com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram;
import com.lordedor.pansy3d.engine.resourcemanager.TextureInfo;
import com.lordedor.pansy3d.engine.scene.RenderContext;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class SquareTransition extends SceneModel
{	
	protected ShaderProgram shader = null;
	protected ShaderProgram renderTarget = null;
	protected TextureInfo   unusedResource = null;
	
	protected MeshBuffer squareMask = null;
	protected MeshBuffer squareBlit = null;
	
	int aniRatioHandle;
	int flagHandle;
	/**
	 * Flag chosen in prepare. It stays 0 until an action of 9 or 10 arrives, and any other action
	 * keeps the previous value.
	 */
	int flagValue;
	
	protected Mesh transform;
	float scaleX, scaleY;
	
	@Override
	public  void update(float nOffsetTime){
		super.update(nOffsetTime);
	}

	@Override
	public void prepare(float nOffsetTime, int nAction, boolean isMirror, RenderState state) {
		// Only the low eight bits are kept, so an action of 0x10A is read as 10.
		int nPlayAction = nAction & 0xFF;
        if (nPlayAction == 10) {
            this.flagValue = 13;
        }
        if (nPlayAction == 9) {
            this.flagValue = 14;
        }
		super.prepare(nOffsetTime, nAction, isMirror, state);
	}
	
	@Override
	public void initialize(int nWidth, int nHeight, EngineResources resource){
		super.initialize(nWidth, nHeight, resource);
		
		this.shader = resource.textureManager.getProgram(ShaderProgram.MASK_VERTEX_SHADER, ShaderProgram.MASK_FRAGMENT_SHADER);
		this.renderTarget = resource.textureManager.getProgram(
                ShaderProgram.TEXTURE_VERTEX_SHADER, ShaderProgram.TEXTURE_FRAGMENT_SHADER);
        this.squareMask = resource.resourceFactory.getShape("square");
        this.squareBlit = resource.resourceFactory.getShape("square");
        
        this.transform = new Mesh();
        this.transform.setTranslation(0, 0, -1);
        
	    this.textureAlphaHandle = this.shader.getUniformLocation("TextureAlpha"); 
	    this.flagHandle = this.shader.getUniformLocation("Flag");
	    this.aniRatioHandle = this.shader.getUniformLocation("AniRatio");
	}

	@Override
	public void draw(RenderContext nContext) {
		// If any of these is missing, nothing is drawn for the frame.
		if (this.renderTarget == null || this.shader == null || this.squareMask == null) {
	        return;
	    }
		
		 GLES20.glDisable(GLES20.GL_DEPTH_TEST);
		 
		 this.renderTarget.bind();
		 this.renderTarget.setShape(this.squareBlit);
		 // For action 10 the target forms the background and the source is masked over it; every
		 // other action swaps the roles.
		 if (playAction == 10) {
	            this.renderTarget.setTexture(targetTexture);
	     } else {
	            this.renderTarget.setTexture(sourceTexture);
	     }
		 this.renderTarget.setTransform(this.transform, nContext, null);
         this.squareBlit.draw();
         this.renderTarget.unbind();
         
         this.shader.bind();
         this.shader.setShape(this.squareMask);
         
         GLES20.glDisable(GLES20.GL_CULL_FACE);         
         GLES20.glDisable(GLES20.GL_DEPTH_TEST);
         
         float progress = this.animation.getRatio();
         
         // Action 10 runs the ratio backwards, so progress 0.3 is sent as 0.7.
         if (playAction == 10) {
        	 ShaderProgram.setUniformFloat(this.aniRatioHandle, 1 - progress);
         } else {
        	 ShaderProgram.setUniformFloat(this.aniRatioHandle, progress);
         }
         // The Flag value is set per run by prepare and stays the same for every frame of that
         // run.
         ShaderProgram.setUniformInt(this.flagHandle, this.flagValue);
         
         this.shader.setTransform(this.transform, nContext, null);
         
         GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
         GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
         
         GLES20.glFrontFace(GLES20.GL_CW);
                                                        
         if (playAction == 10) {
        	 this.shader.bindTexture(sourceTexture, 0);
         } else {
        	 this.shader.bindTexture(targetTexture, 0);
         }
         
         // Standard alpha blending, src*alpha + dst*(1 - alpha), keeps the background where the
         // mask outputs alpha 0.
         GLES20.glEnable(GLES20.GL_BLEND);
         GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
         
         this.squareMask.draw();
         
         GLES20.glDisable(GLES20.GL_BLEND);
         this.shader.unbind();
	}
	
	@Override
	public void resize(float nOffsetTime) {
        super.resize(nOffsetTime);
		
        // Multiplying by 2 and dividing by 2 leaves the size unchanged, so a height of 1280 gives
        // scaleY 1280.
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
