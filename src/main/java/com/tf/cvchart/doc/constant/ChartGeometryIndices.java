package com.tf.cvchart.doc.constant;

/**
 * Geometry(Shape) Indices interface.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public interface ChartGeometryIndices {

	/**	top face*/
	int[] topFace 		= {4, 5, 6, 7};
	
	/**	bottom face*/
	int[] bottomFace 	= {0, 3, 2, 1};
	
	/**	right face*/
	int[] rightFace 	= {1, 2, 6, 5};
	
	/**	left face*/
	int[] leftFace 		= {0, 4, 7, 3};
	
	/**	front face*/
	int[] frontFace		= {0, 1, 5, 4};
	
	/**	back face*/
	int[] backFace 		= {2, 3, 7, 6};
	
	/**	triangle A*/
	int[] triangleA		= {0, 4, 3};
	
	/**	triangle B*/
	int[] triangleB		= {1, 2, 4};
	
	/**	triangle C*/
	int[] triangleC		= {0, 1, 4};
	
	/**	triangle D*/
	int[] triangleD		= {2, 3, 4};
	
	/**	pyramid base*/
	int[] pyramidBase	= {0, 3, 2, 1};
	
	/**	top face, reversed order*/
	int[] topFaceReversed		= {6, 5, 4, 7};
	
	/**	bottom face, reversed order*/
	int[] bottomFaceReversed	= {0, 1, 2, 3};
	
	/**	right face, reversed order*/
	int[] rightFaceReversed		= {1, 5, 6, 2};
	
	/**	left face, reversed order*/
	int[] leftFaceReversed		= {0, 3, 7, 4};
	
	/**	front face, reversed order*/
	int[] frontFaceReversed		= {0, 4, 5, 1};
	
	/**	back face, reversed order*/
	int[] backFaceReversed		= {3, 2, 6, 7};
	
	/**	triangle B, reversed order*/
	int[] triangleBReversed		= {1, 4, 2};
	
	/**	triangle A, reversed order*/
	int[] triangleAReversed		= {0, 3, 4};
	
	/**	triangle C, reversed order*/
	int[] triangleCReversed		= {0, 4, 1};
	
	/**	triangle D, reversed order*/
	int[] triangleDReversed		= {3, 2, 4};
	
	/**	pyramid base, reversed order*/
	int[] pyramidBaseReversed	= {0, 1, 2, 3};
	
	/**	box top face*/
	int[] boxTopFace	= topFace;
	
	/**	box bottom face*/
	int[] boxBottomFace	= bottomFace;
	
	/**	box left face*/
	int[] boxLeftFace	= leftFace;
	
	/**	box right face*/
	int[] boxRightFace	= rightFace;
	
	/**	box front face*/
	int[] boxFrontFace	= frontFace;
	
	/**	box back face*/
	int[] boxBackFace	= backFace;
	
	/**	side faces*/
	int[][] sideFaces = {leftFace, rightFace, frontFace, backFace, bottomFace, topFace};
	
	/** quadrilateral faces, reversed order */
	int[][] quadFaces = {leftFaceReversed, rightFaceReversed, frontFaceReversed,
			backFaceReversed, bottomFaceReversed, topFaceReversed};
	
	/**	box faces*/
	int[][] boxFaces = sideFaces;
	
	/**	box faces, reversed order*/
	int[][] boxQuadFaces = quadFaces;
	
	/**	triangle faces*/
	int[][] triangleFaces = {triangleA, triangleB, triangleC, triangleD, pyramidBase};	
	
	/**	triangle faces, reversed order*/
	int[][] triangleFacesReversed = {triangleBReversed, triangleAReversed, triangleCReversed,
			triangleDReversed, pyramidBaseReversed};
	
	/**	quadrilateral geometry Indices*/
	int[] quadrilateral = {0, 1, 2, 3};
	
	/**	bar model quadrilateral geometry Indices*/
	int[] quadrilateral_for_bar = {0, 3, 2, 1};
	
	/**	circle model quadrilateral geometry Indices*/
	int[] quadrilateral_for_circle = {1, 0, 3, 2};
	
	/**	default quadrilateral geometry Indices*/
	int[] defaultQuadrilateral = quadrilateral;
	
	/** pyramid model haxagon geometry Indices */
	int[] hexagon_for_pyramid = {0, 1, 3, 2};
	
	/** pyramid model haxagon geometry Indices */
	int[] hexagon_for_pyramid_2 = {0, 2, 3,  1};
}
