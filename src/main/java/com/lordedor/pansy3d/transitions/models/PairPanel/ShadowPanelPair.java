/*
 * Swaps two images that slide past each other in depth, each with a flipped shadow below it.
 * models[0] shows fromTexture and models[1] shows toTexture, and each is followed by its
 * shadowModels copy drawn with ShadowOn set. load gives each image model a Matrix2 kept in
 * shadowPanels and each shadow model one kept in panelAlphas. update rewrites all four matrices
 * from the animator time, and draw renders image then shadow for each index. effectType 1 and 2
 * send the images sideways in opposite directions; other values leave the matrices unchanged.
 */
package com.lordedor.pansy3d.transitions.models.PairPanel;

import android.opengl.GLES20;

import com.lordedor.pansy3d.engine.EngineResources;
import com.lordedor.pansy3d.engine.common.Matrix2;
import com.lordedor.pansy3d.engine.model.Mesh;
import com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram;
import com.lordedor.pansy3d.engine.resourcemanager.TextureInfo;
import com.lordedor.pansy3d.engine.scene.RenderContext;
import com.lordedor.pansy3d.transitions.models.PairTransitionModel;

public final class ShadowPanelPair extends PairTransitionModel {

	/** 이미지 요소의 투영 변환. */
	private Matrix2[] shadowPanels = new Matrix2[2];

	/** 그림자 요소의 투영 변환. */
	private Matrix2[] panelAlphas = new Matrix2[2];
	
	/** 그림자 요소의 투영 버퍼 */
	Mesh[] shadowModels = new Mesh[2];
	
	/**
	 * This is refilled from fromTexture and toTexture on every draw, so the loop can bind by
	 * index.
	 */
	TextureInfo[] panelTextures = new TextureInfo[2];
	
	/** 쉐이더 핸들 - 그림자 */
	int shadowOnHandle ;

	@Override
    public final void update(float timeElapsed) {
		// Each size is (size * 10) / 2; for example, width 1.2 gives x_size 6. Each shadow is
		// placed 2 * y_size below its image.
		final float x_size = (getWidth() * 10) / 2;
		final float y_size = (getHeight() * 10) / 2;
		
		super.update(timeElapsed);

		// For time t from 0 to 1, horizontalNormalized is sin(π·t/2), which rises from 0 to 1.
		// halfNormalized becomes 1 once that value reaches 0.5, at t = 1/3, and is capped at 1.
		// depthNormalized is 0 at both ends and peaks at 1 at that same switch point.
		float horizontalNormalized = (float) Math.sin(Math.PI * animator.getTime() * 0.5);
		int halfNormalized = (int) (horizontalNormalized * 2);
		if (halfNormalized > 1) halfNormalized = 1;
		float depthNormalized  = (float) Math.sin(horizontalNormalized * Math.PI);

		GLES20.glEnable(GLES20.GL_DEPTH_TEST);


    /**
     * 그림자 요소와 이미지 요소의 투영 변환을 설정한다.
     */
    switch (effectType) {
    case 1:
		float inZ0;
		float inZ1;
					
		// Before the switch, at depthNormalized 0, inZ0 = -9 and inZ1 = -19. At the peak both are
		// -14. After the switch the formulas trade places, so image 1 ends at -9 and image 0 at
		// -19.
		if (halfNormalized == 0) {
			inZ0 = -9 - 5 * depthNormalized;
			inZ1 = -14 + (-5) * (1 - depthNormalized);
		} else {
			inZ0 = -14 + (-5) * (1 - depthNormalized);
			inZ1 = -9 - 5 * depthNormalized;
		}

		// Image 0 is turned by up to 45 degrees about Y and shifted sideways by up to 5 units.
		// Image 1 uses the opposite signs, so the two part at the peak and close again.
		Matrix2 mat = shadowPanels[0];
		mat.setIdentity();
		mat.scale(x_size, y_size, 1);		
		mat.rotate(45 * depthNormalized, 0, 1, 0);
		mat.translate(-5 * depthNormalized, 0, inZ0);

		// The shadow repeats the image's steps after a 180-degree turn about X, and is placed 2 *
		// y_size lower.
		mat = panelAlphas[0];
		mat.setIdentity();
		mat.rotate(180, 1, 0, 0);
		mat.scale(x_size, y_size, 1);		
		mat.rotate(45 * depthNormalized, 0, 1, 0);
		mat.translate(-5 * depthNormalized, -y_size * 2, inZ0);


		mat = shadowPanels[1];
		mat.setIdentity();
		mat.scale(x_size, y_size, 1);		
		mat.rotate(-45 * depthNormalized, 0, 1, 0);
		mat.translate(5 * depthNormalized, 0, inZ1);

		mat = panelAlphas[1];
		mat.setIdentity();
		mat.rotate(180, 1, 0, 0);
		mat.scale(x_size, y_size, 1);		
		mat.rotate(-45 * depthNormalized, 0, 1, 0);
		mat.translate(5 * depthNormalized, -y_size * 2, inZ1);
		
		break;

    // Case 2 is case 1 with the sideways turns and shifts negated.
    case 2:
		if (halfNormalized == 0) {
			inZ0 = -9 - 5 * depthNormalized;
			inZ1 = -14 + (-5) * (1 - depthNormalized);
		} else {
			inZ0 = -14 + (-5) * (1 - depthNormalized);
			inZ1 = -9 - 5 * depthNormalized;
		}

		mat = shadowPanels[0];
		mat.setIdentity();
		mat.scale(x_size, y_size, 1);		
		mat.rotate(-45 * depthNormalized, 0, 1, 0);
		mat.translate(5 * depthNormalized, 0, inZ0);

		mat = panelAlphas[0];
		mat.setIdentity();
		mat.rotate(180, 1, 0, 0);
		mat.scale(x_size, y_size, 1);		
		mat.rotate(-45 * depthNormalized, 0, 1, 0);
		mat.translate(5 * depthNormalized, -y_size * 2, inZ0);


		mat = shadowPanels[1];
		mat.setIdentity();
		mat.scale(x_size, y_size, 1);		
		mat.rotate(45 * depthNormalized, 0, 1, 0);
		mat.translate(-5 * depthNormalized, 0, inZ1);

		mat = panelAlphas[1];
		mat.setIdentity();
		mat.rotate(180, 1, 0, 0);
		mat.scale(x_size, y_size, 1);
		mat.rotate(45 * depthNormalized, 0, 1, 0);		
		mat.translate(-5 * depthNormalized, -y_size * 2, inZ1);
    }
    
  	}

    @Override
	public final void load(int surfaceWidth, int surfaceHeight,	EngineResources resourceManager) {

		super.load(surfaceWidth, surfaceHeight, resourceManager);
		
		texture = resourceManager.textureManager.createProgram(ShaderProgram.COLORED_VERTEX_SHADER,
				ShaderProgram.COLORED_FRAGMENT_SHADER);
		shape = resourceManager.resourceFactory.getShape("coloredshape");

		for (int i = 0; i < 2; i++) {
			Mesh img = models[i];
			img.init();
			Matrix2 mat = new Matrix2();
			shadowPanels[i] = mat;
			// The image model's matrix goes in shadowPanels and the shadow model's matrix in
			// panelAlphas. update depends on this pairing by index.
			img.setTransform(mat);

			Mesh model = new Mesh();
			model.init();			
			mat = new Matrix2();
			panelAlphas[i] = mat;
			model.setTransform(mat);

			shadowModels[i] = model;
		}
		
		shadowOnHandle = texture.getUniform("ShadowOn");
	}

    @Override
    public final void draw(RenderContext context) {
		if (texture == null || shape == null)
			return;
		
		texture.begin();
		texture.useShape(shape);

		ShaderProgram.setFloat(textureAlphaHandle, 1f);

		float animValue = getProgress();
		
		// GL_LINEAR is used only at progress exactly 0 or 1, and GL_NEAREST in between.
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
				GLES20.GL_TEXTURE_MIN_FILTER,
				((animValue == 0 || animValue == 1) ? GLES20.GL_LINEAR : GLES20.GL_NEAREST));
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
				GLES20.GL_TEXTURE_MAG_FILTER,
				((animValue == 0 || animValue == 1) ? GLES20.GL_LINEAR : GLES20.GL_NEAREST));
		
        panelTextures[0] = fromTexture;
        panelTextures[1] = toTexture;

        for (int i = 0; i < 2; i++) {
            texture.bindTexture(panelTextures[i]);

            texture.applyTransform(models[i], context, null);
    		shape.draw();

            // ----------------------
            // DRAW SHADOW
            // ----------------------

            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        	// Counter-clockwise front faces and blending apply only around the flipped shadow
        	// draw. Both are reset before the next image is drawn.
        	GLES20.glFrontFace(GLES20.GL_CCW); 

            ShaderProgram.setInt(shadowOnHandle, 1);
            texture.applyTransform(shadowModels[i], context, null);
    		shape.draw();

            ShaderProgram.setInt(shadowOnHandle, 0);
        	GLES20.glFrontFace(GLES20.GL_CW); 
            GLES20.glDisable(GLES20.GL_BLEND);
        }
  		texture.end();

    }

    @Override
    protected final void updateSize() {
        
    }

    @Override
	public final void finish() {
		// This always ends the transition and stops the animator.
		finishTransition();		
		animator.stop();
	}	
}
