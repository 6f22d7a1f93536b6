/*
 * Draws a split-door transition. toTexture fills a full-size front quad, with an optional flipped
 * shadow quad below it, and a pair of half-size CubeFace flaps carrying fromTexture turn by up to
 * 90 degrees while fading out. load creates the shader, shape, uniform handles and per-face
 * texture coordinates, and it must run before draw, which returns early while shader or program is
 * null. update moves both quads and rotates the chosen pair from the animator value. effectType 12
 * uses faces 3 and 4, which turn about X; any other value uses faces 1 and 2, which turn about Y.
 */
package com.lordedor.pansy3d.transitions.models.PairPanel;

import android.opengl.GLES20;

import com.lordedor.pansy3d.engine.EngineResources;
import com.lordedor.pansy3d.engine.model.Mesh;
import com.lordedor.pansy3d.engine.model.RenderState;
import com.lordedor.pansy3d.engine.model.SceneModel;
import com.lordedor.pansy3d.engine.resourcemanager.MeshBuffer;
import com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram;
import com.lordedor.pansy3d.engine.scene.RenderContext;

public final class CubeFrame extends SceneModel {

    /** 쉐이더 프로그램. */
    protected ShaderProgram shader = null;

    /** 그리기 도형. */
    protected MeshBuffer program = null;

    /** 장면 전환 작업 모델. */
    Mesh frontModel = new Mesh();
    /**
     * This copy of the front quad is turned 180 degrees in load and placed 2 * height below the
     * front quad in update. It is drawn with the ShadowOn uniform set to 1.
     */
    Mesh shadowModel = new Mesh();
    
	/**
	 * Faces 1 and 2 form one pair and faces 3 and 4 the other. update and draw take a pair by
	 * indexing from 0 or 2, so this order must match the faceIndex values.
	 */
	CubeFace[] faces = {
		new CubeFace(this, 1),
		new CubeFace(this, 2),
		new CubeFace(this, 3),
		new CubeFace(this, 4)
	};
	
    /** 텍스처 좌표 쉐이더 핸들. */
    int textureCoordHandle;
    
    /** 투명도 쉐이더 핸들. */
    int useTextureAlphaHandle;

    /** 쉐이더 핸들 - 그림자 */
    int shadowOnHandle;

    /** 면의 가로길이. */
    float width = 1;

    /** 면의 세로길이. */
    float height = 1;

	/**
	 * This is the animator value from the last update. draw passes 1 - progress as TextureAlpha,
	 * so the flaps go from alpha 1 at the start to 0 at the end.
	 */
	float progress = 0;
	
    @Override
    public final void update(float timeElapsed) {
    	super.update(timeElapsed);
    	
		// calculate general geometry
		final float animValue = animator.getValue();
		progress = animValue;
		
		// Both quads start 3 units further back and reach z = -1 when animValue is 1. For example,
		// at 0.5 they sit at -1 - 3 * 0.5 = -2.5.
		frontModel.setPosition(0, 0, -1 - 3 * (1 - animValue));
		shadowModel.setPosition(0, -2 * height, -1 - 3 * (1 - animValue));

		// At animValue 0.5 each face turns 45 degrees, and the two faces of a pair turn in
		// opposite directions.
		float normalizedAngle = 90 * animValue;
		
		int start = 0;
		// Only 12 moves the start to 2; 11 and every other value keep faces 1 and 2.
		if (effectType == 11) {
			start = 0;
		} else if (effectType == 12) {
			start = 2;
		}
		
		for (int index = start; index < start + 2; index++) {
			CubeFace face = faces[index];
			// Each branch rebuilds its matrix from identity, so rotations never add up across
			// frames. Face 1 is half the width, shifted by +width/2, turned by +angle about Y,
			// then shifted by -width; face 2 negates each of those signs.
			if (face.faceIndex == 1) {
				face.transform.setIdentity();
				face.transform.resize(face.owner.width / 2, face.owner.height, 1); // resize
				face.transform.translate(2 * face.owner.width / 4, 0, -1); // center
				face.transform.rotate(normalizedAngle, 0, 1, 0);
				face.transform.translate(-2 * face.owner.width / 2, 0, 0); // center
			} else if (face.faceIndex == 2) {
				face.transform.setIdentity();
				face.transform.resize(face.owner.width / 2, face.owner.height, 1); // resize
				face.transform.translate(-2 * face.owner.width / 4, 0, -1); // center
				face.transform.rotate(-normalizedAngle, 0, 1, 0);
				face.transform.translate(2 * face.owner.width / 2, 0, 0); // center
			} else if (face.faceIndex == 3) {
				// Faces 3 and 4 do the same along the height, with rotation about the X axis.
				face.transform.setIdentity();
				face.transform.resize(face.owner.width, face.owner.height / 2, 1); // resize
				face.transform.translate(0, -2 * face.owner.height / 4, -1); // center
				face.transform.rotate(normalizedAngle, 1, 0, 0);
				face.transform.translate(0, 2 * face.owner.height / 2, 0); // center
			} else if (face.faceIndex == 4) {
				face.transform.setIdentity();
				face.transform.resize(face.owner.width, face.owner.height / 2, 1); // resize
				face.transform.translate(0, 2 * face.owner.height / 4, -1); // center
				face.transform.rotate(-normalizedAngle, 1, 0, 0);
				face.transform.translate(0, -2 * face.owner.height / 2, 0); // center
			}
		}
    }

    @Override
    public final void drawWith(float timeElapsed, int surfaceWidth, boolean twoSurfaces,
			RenderState state) {
    	super.drawWith(timeElapsed, surfaceWidth, twoSurfaces, state);
	}
	
    @Override
	public final void load(int surfaceWidth, int surfaceHeight, EngineResources resourceManager) {
		super.load(surfaceWidth, surfaceHeight, resourceManager);

		shader = resourceManager.textureManager.createProgram(ShaderProgram.COLORED_VERTEX_SHADER, ShaderProgram.COLORED_FRAGMENT_SHADER);
		program = resourceManager.resourceFactory.getShape("coloredshape");

		frontModel.setPosition(0, 0, -1);
		shadowModel.setRotation(180);
		shadowModel.setPosition(0, 0, -1);
		
		// The handles are read once here and reused on every draw. textureAlphaHandle is declared
		// outside this class.
		textureCoordHandle = shader.getAttribute("TextureCoord");
		textureAlphaHandle = shader.getUniform("TextureAlpha");
		useTextureAlphaHandle = shader.getUniform("UseTextureAlpha");
		shadowOnHandle = shader.getUniform("ShadowOn");
		
		
		// Each face gets six (u, v) pairs. Face 1 yields
		// (0,0),(0.5,0),(0,1),(0.5,0),(0.5,1),(0,1), which covers u 0 to 0.5. Face 2 covers u 0.5
		// to 1, face 3 covers v 0 to 0.5, and face 4 covers v 0.5 to 1.
		for (int i = 0; i < 4; i++) {
			CubeFace face = faces[i];
			float hA = 0;
			float hB = 0;
			float vA = 0;
			float vB = 0;
			if (face.faceIndex == 1) {
				hA = 1;
				hB = 0.5f;
				vA = 0;
				vB = 0;
			} else if (face.faceIndex == 2) {
				hA = 1;
				hB = 1;
				vA = 0;
				vB = 0.5f;
			} else if (face.faceIndex == 3) {
				hA = 0.5f;
				hB = 1;
				vA = 0;
				vB = 0;
			} else if (face.faceIndex == 4) {
				hA = 1;
				hB = 1;
				vA = 0.5f;
				vB = 0;
			}

			final float texCoords[] = {
				vB,vA, hB,vA, vB,hA, hB,vA,
				hB,hA, vB,hA };
			face.texCoords = MeshBuffer.createFloatBuffer(texCoords,texCoords.length);
		}
		
	}

    @Override
    public final void draw(RenderContext context) {
		// Nothing is drawn until load has created both the shader and the shape.
		if (shader == null || program == null)
			return;
		
		shader.begin();
		shader.useShape(program);        

		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
				GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
				GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		
		
		// In state 0 this draw is followed by the else branch below as well, since only state 2
		// skips that branch.
		if (animator.getState() == 0) {
			shader.bindTexture(fromTexture);
			shader.applyTransform(frontModel, context, null);
			program.draw();
		}

		if (animator.getState() == 2) {
	        shader.bindTexture(toTexture);
	        shader.applyTransform(frontModel, context, null);
			program.draw();
		} else {
		    // ----------------------
		    // DRAW BASE IMAGE
		    // ----------------------
	        shader.bindTexture(toTexture);
	        shader.applyTransform(frontModel, context, null);
			program.draw();

	        // ----------------------
	        // DRAW SHADOW
	        // ----------------------
	        if (!shadowDisabled) {
            	// The shadow quad is turned 180 degrees, so it is drawn with counter-clockwise
            	// front faces and blending on. Both settings are then reset to GL_CW and blend
            	// off, which the drawing that follows assumes.
            	GLES20.glEnable(GLES20.GL_BLEND);
	            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
	        	GLES20.glFrontFace(GLES20.GL_CCW); 
	            ShaderProgram.setInt(shadowOnHandle, 1);           
	            shader.applyTransform(shadowModel, context, null);
	    		program.draw();
	            ShaderProgram.setInt(shadowOnHandle, 0);
	        	GLES20.glFrontFace(GLES20.GL_CW); 
            	GLES20.glDisable(GLES20.GL_BLEND);            
	        }

			shader.bindTexture(fromTexture);
	        // With UseTextureAlpha on, the flaps take their alpha from TextureAlpha. It is turned
	        // off after the loop so later draws are not faded.
	        ShaderProgram.setInt(useTextureAlphaHandle, 1);	        

	        // ----------------------
	        // DRAW NEW IMAGE
	        // ----------------------
	        ShaderProgram.setFloat(textureAlphaHandle, 1.0f - progress);
	        
			// This makes the same pair choice as update, so the faces drawn are the ones whose
			// matrices were just set.
			int start = 0;
			if (effectType == 11) {
				start = 0;
			} else if (effectType == 12) {
				start = 2;
			}
			
			for (int index = start; index < start + 2; index++) {
				CubeFace face = faces[index];
				face.draw(context);
			}
			ShaderProgram.setInt(useTextureAlphaHandle, 0);
		}

		shader.end();
	}

    @Override
	protected final void updateSize() {
		// This copies the current size and rescales both quads. The faces read width and height
		// again on the next update.
		width = getWidth();
		height = getHeight();
		frontModel.setScale(width, height, 1);
		shadowModel.setScale(width, height, 1);
	}

    @Override
    public final void resize(float zoom) {
		super.resize(zoom);

		width = getWidth();
		height = getHeight();
		frontModel.setScale(width, height, 1);
		shadowModel.setScale(width, height, 1);
	}

	@Override
	public final void finish() {}	
}
