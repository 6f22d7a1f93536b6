/*
 * Flips between two images as a turning box. models[0] carries fromTexture and models[1] carries
 * toTexture on a face set at 90 degrees to it, and both turn together by up to 90 degrees while
 * being pushed further back mid-turn. load creates the solid shader and shape and gives each model
 * its own Matrix2, kept in panels. update rewrites both matrices from the progress, and draw
 * renders the pair with a darkness value from panelAlphas. The low four bits of effectType pick
 * the axis and direction: 1 and 2 turn about Y, 3 and 4 turn about X, and other values leave the
 * matrices unchanged.
 */
package com.lordedor.pansy3d.transitions.models.PairPanel;

import android.opengl.GLES20;
import android.util.FloatMath;

import com.lordedor.pansy3d.engine.EngineResources;
import com.lordedor.pansy3d.engine.common.Matrix2;
import com.lordedor.pansy3d.engine.model.Mesh;
import com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram;
import com.lordedor.pansy3d.engine.resourcemanager.TextureInfo;
import com.lordedor.pansy3d.engine.scene.RenderContext;
import com.lordedor.pansy3d.transitions.models.PairTransitionModel;

public final class FlipPanelPair extends PairTransitionModel {

	int darknessHandle;

	int useDarknessHandle;

	int useColorHandle;

	private Matrix2[] panels = new Matrix2[2];

	/**
	 * This is the darkness sent per panel. Panel 0 goes from 1 to 0 and panel 1 from 0 to 1 as
	 * progress rises.
	 */
	float[] panelAlphas = { 1, 1 };

    @Override
	public final void update(float timeElapsed) {
		// The size is read on every update. targetSize is twice the width for types 1 and 2 and
		// twice the height for 3 and 4; for example, a height of 1.5 gives 3.
		final float half_width = getWidth();
		final float half_height = getHeight();

		super.update(timeElapsed);

		float targetSize = 2 * half_width;

		int transitionType = effectType & 0xf;
		if (transitionType == 1 || transitionType == 2)
			targetSize = 2 * half_width;
		else if (transitionType == 3 || transitionType == 4)
			targetSize = 2 * half_height;

		float animValue = getProgress();

		// Depth testing is enabled here, in update, so that in draw the nearer face hides the
		// farther one.
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		// The tiny extra turn is used only strictly inside the transition: there is none at
		// progress 0 or at 0.99 and above. It is applied twice to panel 1.
		float additionalAngle = (animValue <= 0 || animValue >= 0.99f)? 0f: 0.005f;
		float maxAngle = 90;

		// The angle runs from 0 to -90 degrees; progress 0.5 gives -45.
		float angle = -animValue * maxAngle;

		float angleRadians = (float) (angle / 180 * Math.PI);

		// For targetSize 2, baseOutsideOffset is sqrt(2), about 1.414, and half the size is 1. At
		// 45 degrees |sin(2·angle)| is 1, so outsideOffset = 1 + 0.414 * 1.2, about 1.497. At 0 or
		// 90 degrees it is just 1.
		float baseOutsideOffset =  FloatMath.sqrt(2) * targetSize * 0.5f;
		float inhalfTargetSize = targetSize * 0.5f;
		float outsideOffset = inhalfTargetSize
			+ (outsideOffset =  Math.abs((float) Math.sin(angleRadians * 2)) * (baseOutsideOffset - inhalfTargetSize) * 1.2f);

		Matrix2 mat;
		switch (transitionType & 0xf) {
		// Panel 0 is pushed out by half of targetSize, turned by angle about Y, then moved back by
		// 1 + outsideOffset. Panel 1 starts turned 90 degrees and offset sideways by half of
		// targetSize, then takes the same turn and move.
		case 1:
			mat = panels[0];
			mat.setIdentity();
			mat.scale(half_width, half_height, 1);
			mat.translate(0, 0, 0.5f * targetSize); // center
			mat.rotate(angle, 0, 1, 0); // rotate
	        mat.translate(0, 0, -1 - outsideOffset); // move forward
			panelAlphas[0] = 1 -  animValue;
			
			mat = panels[1];
			mat.setIdentity();
			mat.scale(half_width, half_height, 1);
			mat.rotate(90, 0, 1, 0);
			mat.translate(0.5f * targetSize, 0, 0); // center
			mat.rotate(angle, 0, 1, 0); // rotate
			if (additionalAngle != 0) {
				mat.rotate(additionalAngle, 0, 1, 0);
				mat.rotate(additionalAngle, 0, 1, 0);
	        }
	        mat.translate(0, 0, -1 - outsideOffset); // move forward
	        panelAlphas[1] =  animValue;
	        break;
	    // This mirrors case 1, with every angle and side offset negated.
	    case 2:
	        mat = panels[0];
	        mat.setIdentity();
	        mat.scale(half_width, half_height, 1);
	        mat.translate(0, 0, 0.5f * targetSize); // center
	        mat.rotate(-angle, 0, 1, 0); // rotate
	        mat.translate(0, 0, -1 - outsideOffset); // move forward        
	        panelAlphas[0] = 1 -  animValue;

	        mat = panels[1];
	        mat.setIdentity();
	        mat.scale(half_width, half_height, 1);
	        mat.rotate(-90, 0, 1, 0);
	        mat.translate(-0.5f * targetSize, 0, 0); // center
	        mat.rotate(-angle, 0, 1, 0); // rotate
	        if (additionalAngle != 0) {
	            mat.rotate(-additionalAngle, 0, 1, 0);
	            mat.rotate(-additionalAngle, 0, 1, 0);
	        }
	        mat.translate(0, 0, -1 - outsideOffset); // move forward
	        panelAlphas[1] =  animValue;
	        break;
	    // Cases 3 and 4 repeat cases 1 and 2 about the X axis, with panel 1 offset along Y instead
	    // of X.
	    case 3:
	        mat = panels[0];
	        mat.setIdentity();
	        mat.scale(half_width, half_height, 1);
	        mat.translate(0, 0, 0.5f * targetSize); // center
	        mat.rotate(angle, 1, 0, 0); // rotate
	        mat.translate(0, 0, -1 - outsideOffset); // move forward        
	        panelAlphas[0] = 1 -  animValue;

	        mat = panels[1];
	        mat.setIdentity();
	        mat.scale(half_width, half_height, 1);
	        mat.rotate(90, 1, 0, 0);
	        mat.translate(0, -0.5f * targetSize, 0); // center
	        mat.rotate(angle, 1, 0, 0); // rotate
	        if (additionalAngle != 0) {
	            mat.rotate(additionalAngle, 1, 0, 0);
	            mat.rotate(additionalAngle, 1, 0, 0);
	        }
	        mat.translate(0, 0, -1 - outsideOffset); // move forward
	        panelAlphas[1] =  animValue;
	        break;
		case 4:
			mat = panels[0];
			mat.setIdentity();
			mat.scale(half_width, half_height, 1);
			mat.translate(0, 0, 0.5f * targetSize); // center
			mat.rotate(-angle, 1, 0, 0); // rotate
			mat.translate(0, 0, -1 - outsideOffset); // move forward
			panelAlphas[0] = 1 -  animValue;

			mat = panels[1];
			mat.setIdentity();
			mat.scale(half_width, half_height, 1);
			mat.rotate(-90, 1, 0, 0);
			mat.translate(0, 0.5f * targetSize, 0); // center
			mat.rotate(-angle, 1, 0, 0); // rotate
			if (additionalAngle != 0) {
				mat.rotate(-additionalAngle, 1, 0, 0);
				mat.rotate(-additionalAngle, 1, 0, 0);
	        }
	        mat.translate(0, 0, -1 - outsideOffset); // move forward
	        panelAlphas[1] =  animValue;
	        break;
		}
	}
	
    @Override
	public final void load(int surfaceWidth, int surfaceHeight,	EngineResources resourceManager) {

		super.load(surfaceWidth, surfaceHeight, resourceManager);
		texture = resourceManager.textureManager.createProgram(ShaderProgram.SOLID_VERTEX_SHADER,
				ShaderProgram.SOLID_FRAGMENT_SHADER);
		shape = resourceManager.resourceFactory.getShape("solidhasnormalshape");

		// Each model gets a fresh matrix stored in panels, so update can edit it in place by
		// index.
		for (int i = 0; i < 2; i++) {
			Mesh model = models[i];
			model.init();

			Matrix2 mat = new Matrix2();
			panels[i] = mat;

			model.setTransform(mat);
		}

		useDarknessHandle = texture.getUniform("UseDarkness");
		darknessHandle = texture.getUniform("Darkness");
		useColorHandle = texture.getUniform("UseColor");
	}

    @Override
    public final void draw(RenderContext context) {
			if (texture == null || shape == null)
				return;

			texture.begin();
			texture.useShape(shape);

			ShaderProgram.setFloat(textureAlphaHandle, 1f);
	
			float animValue = getProgress();
			
			// 전환 도중에는 GL_NEAREST, 처음과 끝에서는 GL_LINEAR 필터를 쓴다.
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
					GLES20.GL_TEXTURE_MIN_FILTER,
					((animValue == 0 || animValue == 1) ? GLES20.GL_LINEAR : GLES20.GL_NEAREST));
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
					GLES20.GL_TEXTURE_MAG_FILTER,
					((animValue == 0 || animValue == 1) ? GLES20.GL_LINEAR : GLES20.GL_NEAREST));	
		
			// A null entry sets UseColor to 1 for that panel only.
			TextureInfo[] textures = { fromTexture, toTexture };
			
			ShaderProgram.setInt(useDarknessHandle, 1);
	    
	        for (int i = 0; i < 2; i++) {
	            texture.bindTexture(textures[i]);            
	            ShaderProgram.setInt(useColorHandle, (textures[i] == null ? 1 : 0));    	
	            texture.applyTransform(models[i], context, null);
	            // Darkness is set per panel just before its draw, and UseDarkness is cleared after
	            // the loop.
	            ShaderProgram.setFloat(darknessHandle, panelAlphas[i]);
	    		shape.draw();
	        }

			ShaderProgram.setInt(useDarknessHandle, 0);	        
	
			texture.end();
	}

    /**
     * update reads getWidth and getHeight itself on every frame, so nothing is cached here.
     */
    @Override
    protected final void updateSize() {
	
	}

    @Override
	public final void finish() {
		// This always ends the transition and stops the animator, whatever the effectType.
		finishTransition();		
		animator.stop();
	}
	
}
