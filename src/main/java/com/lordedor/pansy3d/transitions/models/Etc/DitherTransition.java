/*
 * Draws the target image over the source image through a dither mesh, picking one of two pairs of
 * shader flags from a configuration value and the play action. The constructor that takes a value
 * stores it in configInfo. prepare turns the action and configInfo into patternIndex and
 * directionValue, which draw later sends to the dense program. initialize must run before draw to
 * fetch the texture-copy and dense programs, the single dither mesh that both passes use, and the
 * uniform handles. Each draw copies the source through that mesh, then blends the target on top in
 * two draws with consecutive Flag values.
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

public final class DitherTransition extends SceneModel
{	
	/**
	 * configInfo stays 0 here, which matches neither 1000 nor 1001. prepare then never changes
	 * patternIndex, and it keeps its default of 0.
	 */
	public DitherTransition() {}
	public DitherTransition(int nConfigInfo) {
		this.configInfo = nConfigInfo;
	}
	
	protected ShaderProgram shader = null;
	protected ShaderProgram renderTarget = null;
	
	protected MeshBuffer ditherShape = null;
	
	int aniRatioHandle;
	int flagHandle;
	int directionHandle;
	
	/**
	 * Only 1000 and 1001 are handled in prepare.
	 */
	int configInfo;

	/**
	 * Picks the Flag pair in draw: 0 or 1 gives Flags 0 then 1, and 2 or 3 gives Flags 2 then 3.
	 * Any other value skips both mask draws.
	 */
	int patternIndex;
	/**
	 * Sent as the Direction uniform: 0 for action 10 and 1 for action 9.
	 */
	int directionValue;
	
	protected Mesh transform;
	float scaleX, scaleY;
	
	@Override
	public  void update(float nOffsetTime){
		super.update(nOffsetTime);
		// Reapplies the cached scale on every update, so the transform keeps the size last
		// computed by resize or updateLayout.
		this.transform.setScale(this.scaleX, this.scaleY, 1);
		int action = this.playAction;
	}

	@Override
	public void prepare(float nOffsetTime, int nAction, boolean isMirror, RenderState state) {
		// Only the low four bits are kept, so an action of 0x1A is read as 10 and 0x19 as 9. Any
		// other result leaves both fields as the previous call set them.
		int nPlayAction = nAction & 0xF;
		// configInfo 1000 uses patterns 0/1, 1001 uses patterns 2/3
        if (nPlayAction == 10) {
            this.directionValue = 0;
            if (this.configInfo == 1000) {
                this.patternIndex = 0;
            } else if (this.configInfo == 1001) {
                this.patternIndex = 2;
            }
        } else if (nPlayAction == 9) {
            this.directionValue = 1;
            if (this.configInfo == 1000) {
                this.patternIndex = 1;
            } else if (this.configInfo == 1001) {
                this.patternIndex = 3;
            }
        }
		super.prepare(nOffsetTime, nAction, isMirror, state);
	}
	
	@Override
	public void initialize(int nWidth, int nHeight, EngineResources resource){
		super.initialize(nWidth, nHeight, resource);
		
		this.shader = resource.textureManager.getProgram(ShaderProgram.DENSE_VERTEX_SHADER, ShaderProgram.DENSE_FRAGMENT_SHADER);
		this.renderTarget = resource.textureManager.getProgram(
                ShaderProgram.TEXTURE_VERTEX_SHADER, ShaderProgram.TEXTURE_FRAGMENT_SHADER);
        this.ditherShape = resource.resourceFactory.getShape("densedshape4x4");
        
        this.transform = new Mesh();
        this.transform.setTranslation(0, 0, -1);
        
	    this.flagHandle = this.shader.getUniformLocation("Flag");
	    this.aniRatioHandle = this.shader.getUniformLocation("AniRatio");
	    this.directionHandle = this.shader.getUniformLocation("Direction");
	}

	@Override
	public void draw(RenderContext nContext) {
		// If any of these is missing, nothing is drawn for the frame.
		if (this.renderTarget == null || this.shader == null || this.ditherShape == null) {
	        return;
	    }
		
		 GLES20.glDisable(GLES20.GL_DEPTH_TEST);
		 
		this.renderTarget.bind();
		 // The source copy uses the same dither mesh as the mask pass, placed by the shared
		 // transform.
		 this.renderTarget.setShape(this.ditherShape);
         this.renderTarget.setTexture(sourceTexture);
		 this.renderTarget.setTransform(this.transform, nContext, null);
         this.ditherShape.draw();
         this.renderTarget.unbind();
         
         this.shader.bind();
         this.shader.setShape(this.ditherShape);
         
         // With culling on and the clockwise front face set below, the winding of each triangle
         // decides whether it reaches the mask pass.
         GLES20.glEnable(GLES20.GL_CULL_FACE);
         
         float progress = this.animation.getRatio();
         
         ShaderProgram.setUniformFloat(this.aniRatioHandle, progress);
         
         this.shader.setTransform(this.transform, nContext, null);
         
         GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
         GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
         
         GLES20.glFrontFace(GLES20.GL_CW);
                                                        
         // The target texture is the image that the mask draws blend over the copied source.
         this.shader.setTexture(targetTexture);
         
         GLES20.glEnable(GLES20.GL_BLEND);
         GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
         
         // Direction is set once and shared by both draws that follow.
         ShaderProgram.setUniformInt(this.directionHandle, this.directionValue);
         // Each pair draws the mesh twice under the same ratio and direction. Patterns 0 and 1
         // give the same Flags, so they differ only in the Direction value sent above, and the
         // same holds for 2 and 3.
         switch (this.patternIndex) {
             case 0:
             case 1:
                 ShaderProgram.setUniformInt(this.flagHandle, 0);
                 this.ditherShape.draw();
                 ShaderProgram.setUniformInt(this.flagHandle, 1);
                 this.ditherShape.draw();
                 break;
             case 2:
             case 3:
                 ShaderProgram.setUniformInt(this.flagHandle, 2);
                 this.ditherShape.draw();
                 ShaderProgram.setUniformInt(this.flagHandle, 3);
                 this.ditherShape.draw();
                 break;
         } 
         GLES20.glDisable(GLES20.GL_BLEND);
         this.shader.unbind();
	}
	
	@Override
	public void resize(float nOffsetTime) {
        super.resize(nOffsetTime);
		
        // Multiplying by 2 and dividing by 2 leaves the size unchanged: a width of 720 gives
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
