/*
 * Holds one pie slice of the sector transition: a triangle from the centre to two consecutive
 * points on the border of the [-1,1] square. SectorTransition.init fills its client-side vertex
 * and texture buffers, and update sets the alpha that SectorTransition.draw reads. draw uses the
 * owner's program and handles, so it depends on the owner's init having run.
 */
package com.lordedor.pansy3d.transitions.models.Etc;

import android.opengl.GLES20;

import com.lordedor.pansy3d.engine.model.Mesh;
import com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram;
import com.lordedor.pansy3d.engine.resourcemanager.TextureInfo;

import java.nio.FloatBuffer;

final class Sector
{
	public float			alpha;
	Mesh	transform;
	FloatBuffer				vertexBuffer;
	FloatBuffer				texCoordBuffer;
	int						vertexCount;
	int						texCoordCount;	
	int						sectorIndex;
	final SectorTransition		owner;
	
	Sector(SectorTransition owner)
	{
		sectorIndex = 0;
		this.owner = owner;
		this.transform = new Mesh();
		this.vertexCount = 12;
		this.texCoordCount = 12;
	}
	
	/**
	 * Maps a slice index to a point on the [-1,1] square border, walking clockwise from the top
	 * centre: 360 / 8 gives 45 indices per stage, each step 1/45. Index 50 is stage 1, step 5,
	 * giving (1, 1 - 5/45 ≈ 0.889). Index 360 reaches stage 8, where the default returns (0,1) and
	 * closes the loop. A negative index returns (0,0).
	 */
	static float[] computeTexCoords(int tTriggerIndex)
	{
		float[] vReturnCoord = {0,0};
		float nReturnX = 0;
		float nReturnY = 0;
				
		int nStage = SectorTransition.segmentCount / 8;			
		float nRaw = 1.0f / (nStage);
		
		int curStage = -1;
		int curRaw = 0;
		
		if(tTriggerIndex < 0)
		{
			curStage = -1;
			curRaw = 0;	
		}
		else
		{
			curStage = tTriggerIndex / nStage;
			curRaw = tTriggerIndex % nStage;
		}
		
		if(curStage >= 0)
		{
			switch (curStage) {
				case -1:
					nReturnX = 0;
					break;
				case 0:
					nReturnX = curRaw * nRaw;
					nReturnY = 1;
					break;
				case 1:
					nReturnX = 1;
					nReturnY = 1 - (curRaw * nRaw);
					break;	
				case 2:
					nReturnX = 1;
					nReturnY = 0 - (curRaw * nRaw);
					break;		
				case 3:
					nReturnX = 1 - (curRaw * nRaw);
					nReturnY = -1;
					break;	
				case 4:
					nReturnX = 0 - (curRaw * nRaw);							
					nReturnY = -1;
					break;
				case 5:
					nReturnX = -1;							
					nReturnY = -1 + (curRaw * nRaw);
					break;	
				case 6:
					nReturnX = -1;							
					nReturnY = curRaw * nRaw;
					break;	
				case 7:
					nReturnX = -1 + (curRaw * nRaw);							
					nReturnY = 1;
					break;	
				default:
					nReturnX = 0;
					nReturnY = 1;
					break;
				}
			
			vReturnCoord[0] = nReturnX;
			vReturnCoord[1] = nReturnY;
		}
		
		return vReturnCoord;			
	}
	
	final void draw(TextureInfo tex)
	{
		owner.program.bindTexture(tex, 0);
		ShaderProgram.setAttribute(owner.positionHandle, 3, vertexBuffer);
		ShaderProgram.setAttribute(owner.texCoordHandle, 2, texCoordBuffer);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertexCount);
	}
}
