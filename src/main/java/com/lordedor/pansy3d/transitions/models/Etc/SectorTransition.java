/*
 * Reveals the to image as a radial wipe over the from image. init builds segmentCount pie slices,
 * each a Sector triangle from the centre to consecutive border points. update sets each slice's
 * alpha from timeline progress, mirroring indices so the reveal starts at the top centre and
 * spreads both ways to the bottom. draw first paints the whole from image with secondProgram, then
 * blends slices of the to image with program using 1 - alpha as TextureAlpha, so alpha 1 hides a
 * slice and 0 shows it.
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

import java.util.ArrayList;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class SectorTransition extends SceneModel {
	protected Mesh				transform;
	protected ShaderProgram				program = null;
	protected ShaderProgram				secondProgram = null;
	protected MeshBuffer				solidShape = null;
	protected MeshBuffer				solidShapeBackup = null;
	
	ArrayList sectors = new ArrayList();
	/**
	 * computeTexCoords splits this count into 8 border stages and update into 2 halves; 360 gives
	 * 45 and 180.
	 */
	static int segmentCount = 360;
	
	float width, height;
	float currentAlpha = 0.0f;
	
	int positionHandle;
	int texCoordHandle;
	int useTextureAlphaHandle;
	
	//************************************************************************
	// overrides
	@Override
	public final void init(int windowWidth, int windowHeight, EngineResources resources)
	{
		super.init(windowWidth, windowHeight, resources);
		
		program = resources.textureManager.createProgram(ShaderProgram.TEXTURE_VERTEX_SHADER,
				ShaderProgram.TEXTURE_FRAGMENT_SHADER);
		solidShape = resources.resourceFactory.loadMeshBuffer("solidshape");
		
		secondProgram = resources.textureManager.createProgram(ShaderProgram.TEXTURE_VERTEX_SHADER,
				ShaderProgram.TEXTURE_FRAGMENT_SHADER);
		solidShapeBackup = resources.resourceFactory.loadMeshBuffer("solidshape");
		
		transform = new Mesh();
		transform.setTranslation(0.0f, 0.0f, -1.0f);
		
		textureAlphaHandle = program.getUniformHandle("TextureAlpha");
		positionHandle = program.getAttribHandle("Position");
		texCoordHandle = program.getAttribHandle("TextureCoord");
		useTextureAlphaHandle = program.getUniformHandle("UseTextureAlpha");
		
		for(int i=0; i<segmentCount; i++)
		{
			Sector sector = new Sector(this);
			int segment = segmentCount;

			sector.sectorIndex = i;
			sector.alpha = 1.0f;
			
			sector.transform.setTranslation(0.0f, 0.0f, -1.0f);
			
			sector.vertexCount = 4 * 3;
			sector.texCoordCount = sector.vertexCount;
			
			float[] geometryReserve = new float[3 * 3];						
			float[] pointA = {0,0};
			float[] pointB = {0,0};		
			
			// Slice i spans border points i and i+1, so slice 359 ends at index 360, which maps
			// back to the top centre (0,1).
			pointA = sector.computeTexCoords(i);
			pointB = sector.computeTexCoords(i+1);
			
			geometryReserve[0] = 0;
			geometryReserve[1] = 0;
			geometryReserve[2] = 0;
			geometryReserve[3] = pointA[0];
			geometryReserve[4] = pointA[1];
			geometryReserve[5] = 0;
			
			geometryReserve[6] = pointB[0];
			geometryReserve[7] = pointB[1];
			geometryReserve[8] = 0;				
			
			float[] tCoordReserve = new float[3*2];
			
			// Maps each vertex from [-1,1] to texture space with u = (x+1)/2 and v = (1-y)/2, so
			// the centre becomes (0.5, 0.5) and the corner (1,1) becomes (1,0).
			for(int j=0; j<tCoordReserve.length; j+=2)
			{
				float a = geometryReserve[(int)(j*0.5*3)];
				tCoordReserve[j]   = (float)((a+1)*0.5);
				tCoordReserve[j+1] = (float)((1-geometryReserve[(int)(j*0.5*3)+1])*0.5);
			}

			sector.vertexBuffer = MeshBuffer.createFloatBuffer(geometryReserve, sector.vertexCount * 3);
			
			sector.texCoordBuffer = MeshBuffer.createFloatBuffer(tCoordReserve,
					sector.texCoordCount * 2);
			sectors.add(sector);
		}
	}
	
	@Override
	public final void release()
	{
		this.releaseModels();

		timeline.stop();
	}
	
	@Override
	protected final void updateSize()
	{
		// Multiplying by 2 and dividing by 2 leaves the plain view size.
		width = this.getWidth() * 2.0f / 2.0f;
		height = this.getHeight() * 2.0f / 2.0f;
		transform.setScale(width, height, 1.0f);
	}
	
	@Override
	public final void resize(float deltaTime)
	{
		super.resize(deltaTime);
		
		width = this.getWidth() * 2.0f / 2.0f;
		height = this.getHeight() * 2.0f / 2.0f;
		transform.setScale(width, height, 1.0f);
	}
	
	@Override
	public final void draw(RenderContext context)
	{
		if (program != null && solidShape != null )
 		{
			if ( secondProgram != null && solidShapeBackup != null)
		 	{
				GLES20.glFrontFace(GLES20.GL_CW);
			    // Depth testing is switched off so the slices draw over the full-screen from image
			    // whatever their depth.
			    GLES20.glDisable(GLES20.GL_DEPTH_TEST);
			    
			    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,
			    		GLES20.GL_LINEAR);
				GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER,
						GLES20.GL_LINEAR);
				
				secondProgram.begin();
				secondProgram.useBuffers(solidShapeBackup);
				// The from image is drawn over the whole view first as the backdrop the slices
				// blend onto.
				secondProgram.bindTexture(fromTexture);							
				secondProgram.drawMesh(transform, context, null);
				solidShapeBackup.draw();
				secondProgram.end();
				
				program.begin();
				program.drawMesh(transform, context, null);
				ShaderProgram.setUniformInt(useTextureAlphaHandle, 1);

				GLES20.glEnable(GLES20.GL_BLEND);
				// Blends each slice over the backdrop by its source alpha.
				GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
				
			    for(int i=0; i<segmentCount; i++)
			    {
			    	currentAlpha = ((Sector)sectors.get(i)).alpha;									
					if( (1.0f - currentAlpha) < 0.0f )
						continue;								
					
					ShaderProgram.setUniformFloat(textureAlphaHandle, (1.0f - currentAlpha));

					// Slices are drawn only for kind 196608; for any other kind only the from
					// image is drawn.
					switch (kind) {
					case 196608:
						((Sector)sectors.get(i)).draw(toTexture);
					break;
					default:						
					break;
					}
			    }
				
				GLES20.glDisable(GLES20.GL_BLEND);
				
				program.end();
			}
		}	
	}
	
	@Override
	public final void update(float delta)
	{		
		super.update(delta);
		
		float timeNow = timeline.getProgress();
		
		for(int i=0; i<segmentCount; i++)
		{
			Sector tempSector = ((Sector)sectors.get(i));
			// currentIndex measures distance from the top centre. Sectors 0..179 map to 179..0 and
			// sectors 180..359 map to 0..179, so sectors 0 and 359, which meet at the top, both
			// get 179.
			int currentIndex = tempSector.sectorIndex % (segmentCount / 2);
			if(tempSector.sectorIndex < segmentCount / 2)
			{
				currentIndex = segmentCount / 2 - 1 - currentIndex;
			}
			
			float nSegments = 1.0F / (segmentCount / 2);
			// nTriggeredSectionIndex falls from 180 at progress 0 to 0 at progress 1. At progress
			// 0.5 it is 90: slices with currentIndex 90 or more get alpha 0 (shown), and those
			// below 89 get alpha 1 (hidden). The slice at 89 keeps its previous alpha unless
			// progress is exactly 0.
			float nTriggeredSectionIndex = segmentCount / 2 - timeNow * (1.0F / nSegments);
			
			if((int)nTriggeredSectionIndex == currentIndex+1)
			{
				if(timeNow == 0.0f)
					tempSector.alpha = 1.0f;
			}
			else if((int)nTriggeredSectionIndex > currentIndex)
			{
				tempSector.alpha = 1.0f;
			}
			else
			{
				tempSector.alpha = 0.0f;
			}
		}
	}
	
	@Override
	public final void setDirection(float progressOffset, int transitionKind, boolean isFirstTransition,
			RenderState initialState)
	{
		super.setDirection(progressOffset, transitionKind, isFirstTransition, initialState);
	}
}
