/*
 * Draws one image in slices over a full-size background of the other, with the slice index passed
 * to a cross program. playAction picks the roles. For action 9 the target is the background, the
 * source is sliced and the ratio runs backwards. For any other action the source is the
 * background, the target is sliced and the ratio runs forward. initialize must run before draw to
 * fetch the texture-copy and cross programs, two quad meshes and the uniform handles. resize and
 * updateLayout scale the transform that both passes share.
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

public final class SliceTransition extends SceneModel
{	
	protected ShaderProgram shader = null;
	protected ShaderProgram renderTarget = null;
	
	protected MeshBuffer sliceShape = null;
	protected MeshBuffer quadShape = null;
	
	int aniRatioHandle;
	/**
	 * Location of CrossNumber, which receives the slice index before each draw.
	 */
	int sliceCountHandle;
	
	protected Mesh transform;
	float scaleX, scaleY;
	
	@Override
	public  void update(float nOffsetTime){
		super.update(nOffsetTime);
	}

	/**
	 * Adds nothing to the base class; the direction is read from playAction at draw time.
	 */
	@Override
	public void prepare(float nOffsetTime, int nAction, boolean isMirror, RenderState state) {
		super.prepare(nOffsetTime, nAction, isMirror, state);
	}
	
	@Override
	public void initialize(int nWidth, int nHeight, EngineResources resource){
		super.initialize(nWidth, nHeight, resource);
		
		this.shader = resource.textureManager.getProgram(ShaderProgram.CROSS_VERTEX_SHADER, ShaderProgram.CROSS_FRAGMENT_SHADER);
		this.renderTarget = resource.textureManager.getProgram(
                ShaderProgram.TEXTURE_VERTEX_SHADER, ShaderProgram.TEXTURE_FRAGMENT_SHADER);
        // Both meshes come from the same "quadshape" entry. sliceShape is drawn under the cross
        // program and quadShape under the copy program.
        this.sliceShape = resource.resourceFactory.getShape("quadshape");
        this.quadShape = resource.resourceFactory.getShape("quadshape");
        
        this.transform = new Mesh();
        this.transform.setTranslation(0, 0, -1);
        
	    this.textureAlphaHandle = this.shader.getUniformLocation("TextureAlpha"); 
	    this.aniRatioHandle = this.shader.getUniformLocation("AniRatio");
	    this.sliceCountHandle = this.shader.getUniformLocation("CrossNumber");
	}

	@Override
	public void draw(RenderContext nContext) {
		// If any of these is missing, nothing is drawn for the frame.
		if (this.renderTarget == null || this.shader == null || this.sliceShape == null) {
	        return;
	    }
		
		 GLES20.glDisable(GLES20.GL_DEPTH_TEST);
		 
		this.renderTarget.bind();
		 this.renderTarget.setShape(this.quadShape);
		 // Action 9 shows the target behind the slices; every other action shows the source.
		 if (playAction == 9) {
	            this.renderTarget.setTexture(targetTexture);
	     } else {
	            this.renderTarget.setTexture(sourceTexture);
	     }
		 this.renderTarget.setTransform(this.transform, nContext, null);
         this.quadShape.draw();
         this.renderTarget.unbind();
         
         this.shader.bind();
         this.shader.setShape(this.sliceShape);
         
         GLES20.glDisable(GLES20.GL_CULL_FACE);         
         GLES20.glDisable(GLES20.GL_DEPTH_TEST);
         
         float progress = this.animation.getRatio();
         
         // Action 9 runs the ratio backwards: at progress 0.25 the shader gets 0.75, and at
         // progress 1 it gets 0.
         if (playAction == 9) {
        	 ShaderProgram.setUniformFloat(this.aniRatioHandle, 1 - progress);
         } else {
        	 ShaderProgram.setUniformFloat(this.aniRatioHandle, progress);
         }
         
         this.shader.setTransform(this.transform, nContext, null);
         
         GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
         GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
         
         GLES20.glFrontFace(GLES20.GL_CW);
                                                        
         // The sliced image is always the one not used as the background.
         if (playAction == 9) {
        	 this.shader.bindTexture(sourceTexture, 0);
         } else {
        	 this.shader.bindTexture(targetTexture, 0);
         }
         
         GLES20.glEnable(GLES20.GL_BLEND);
         GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
         
         // One draw per slice; the slice index goes to the shader through CrossNumber
         if (playAction == 9 || playAction == 10) {
        	 ShaderProgram.setUniformInt(this.sliceCountHandle, 0);
        	 this.sliceShape.draw();
        	 ShaderProgram.setUniformInt(this.sliceCountHandle, 1);
        	 this.sliceShape.draw();
        	 ShaderProgram.setUniformInt(this.sliceCountHandle, 2);
        	 this.sliceShape.draw();
        	 ShaderProgram.setUniformInt(this.sliceCountHandle, 3);
         }
         this.sliceShape.draw();
         GLES20.glDisable(GLES20.GL_BLEND);
        
         this.shader.unbind();
	}
	
	@Override
	public void resize(float nOffsetTime) {
        super.resize(nOffsetTime);
		
        // Multiplying by 2 and dividing by 2 leaves the size unchanged, so a width of 720 gives
        // scaleX 720.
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
