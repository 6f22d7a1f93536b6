/*
 * Builds the geometry for one square cell of a grid transition. buildQuad turns a cell origin in
 * [0,2] space into two triangles in [-1,1] space. It also fills a matching per-vertex array of
 * texture coordinates plus this cell's depth and startTime, which the owner sets before calling
 * it.
 */
package com.lordedor.pansy3d.transitions.models.Etc;

final class GridCell {

	public float[] 		vertexData;
	public float[]		vertices;
	
	float 				startTime;
	float				depth;
	
	boolean				positive;
	
	final GridTransition			owner;
	
	GridCell(GridTransition owner)
	{
		this.owner = owner;
		startTime = 0.0F;
	}
	
	final void buildQuad(float nBeginX, float nBeginY, float nFractionSize)
	{
		float[] quadReserve = new float[18];
		float[] quadData = new float[24];
		float nBeginY2 = 1.0f;
		
		quadReserve[0] = nBeginX -1;
		quadReserve[1] = nBeginY2 - nBeginY;
		quadReserve[2] = 0;
		quadReserve[3] = nBeginX + nFractionSize -1;
		quadReserve[4] = nBeginY2 - nBeginY;
		quadReserve[5] = 0;
		quadReserve[6] = nBeginX -1;
		quadReserve[7] = nBeginY2 - nBeginY - nFractionSize;
		quadReserve[8] = 0;
		quadReserve[9] = nBeginX + nFractionSize -1;
		quadReserve[10] = nBeginY2 - nBeginY;
		quadReserve[11] = 0;
		quadReserve[12] = nBeginX + nFractionSize -1;
		quadReserve[13] = nBeginY2 - nBeginY - nFractionSize;
		quadReserve[14] = 0;
		quadReserve[15] = nBeginX -1;
		quadReserve[16] = nBeginY2 - nBeginY - nFractionSize;
		quadReserve[17] = 0;
		
		int j = 0;
		
		// Runs six times (i = 0, 2, ..., 10). i * 1.5 gives each vertex's offset 0, 3, ..., 15 in
		// quadReserve, and j advances 4 per vertex, filling all 24 floats. For a cell at origin
		// (0,0), the first vertex is (-1, 1), giving u = 0 and v = 0.
		for(int i=0; i<quadData.length-12; i+=2){
			
			float a = quadReserve[(int)(i * 0.5 * 3)];
			
			quadData[j++] = (float)((a + 1) * 0.5);
			
			quadData[j++] = (float)((1 - quadReserve[(int)(i * 0.5 * 3) + 1]) * 0.5);
			
			quadData[j++] = this.depth;
			
			quadData[j++] = this.startTime;
		}
		
		
		
		this.vertices = quadReserve;
		
		this.vertexData = quadData;
		
		startTime = 0.0F;
	}
	
	
}
