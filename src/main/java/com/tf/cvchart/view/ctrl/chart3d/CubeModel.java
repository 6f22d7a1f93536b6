package com.tf.cvchart.view.ctrl.chart3d;

import com.tf.cvchart.view.ctrl.coordinates.Point3D;

/**
 * Model of cube for 3D chart.
 */
public class CubeModel {
	/**
	 * The array of vertices for a 3D cube. The reference to a vertex i is
	 * vertices[i], 0 <= i < vertices.length.
	 */
	protected Point3D[] vertices;
	/** Indicated whether the X scale should be shown. */
	public boolean showX = true;
	/** Indicated whether the Y scale should be shown. */
	public boolean showY = true;
	/** Indicated whether the Z scale should be shown. */
	public boolean showZ = true;

	/**
	 * A constructor that determines the 8 vertices count.
	 */
	public CubeModel() {
		// The default model holds 8 vertices, the count that getFaceShape's indices 0 to 7 rely
		// on.
		this.vertices = new Point3D[8];
		this.initVertices();
	}

	/**
	 * A constructor that determines the vertices count.
	 * 
	 * @param verticesCount
	 *            - number of vertices to use. For each vertex the model stores its
	 *            position in 3D space.
	 */
	public CubeModel(int verticesCount) {
		// A negative count throws NegativeArraySizeException, and a count of 0 gives a model with
		// no vertices.
		this.vertices = new Point3D[verticesCount];
		this.initVertices();
	}

	/**
	 * Initializes all vertices.
	 */
	private void initVertices() {
		for (int i = 0; i < this.vertices.length; i++) {
			// Each slot gets its own point, so setVertex writes into an existing object and never
			// meets null.
			this.vertices[i] = new Point3D();
		}
	}

	/**
	 * Returns the number of vertices that are stored in this cube model.
	 * 
	 * @return vertex count
	 */
	public final int getVertexCount() {
		return this.vertices.length;
	}

	/**
	 * Sets vertex coordinate value. I.e. stores the provided coordinates for the
	 * vertex with the specified number.
	 * 
	 * @param vertexNumber
	 *            - number of the vertex to set.
	 * @param x
	 *            - X position in 3D space.
	 * @param y
	 *            - Y position in 3D space.
	 * @param z
	 *            - Z position in 3D space.
	 */
	public final void setVertex(int vertexNumber, double x, double y, double z) {
		// Coordinates are copied into the stored point, so later changes to the arguments do not
		// affect the model. An index outside 0 to count - 1 throws ArrayIndexOutOfBoundsException.
		this.vertices[vertexNumber].set(x, y, z);
	}

	/**
	 * Sets vertex coordinate value. I.e. stores the provided coordinates for the
	 * vertex with the specified number.
	 * 
	 * @param vertexNumber
	 *            - number of the vertex to set.
	 * @param vertex
	 *            - value to set.
	 */
	public final void setVertex(int vertexNumber, Point3D vertex) {
		this.vertices[vertexNumber].set(vertex);
	}

	/**
	 * Returns vertex value.
	 * 
	 * @param vertexNumber
	 *            - number of the vertex to get.
	 * @return stored point in 3D space
	 */
	public final Point3D getVertex(int vertexNumber) {
		// The stored point itself is returned, so changing it changes the model.
		return this.vertices[vertexNumber];
	}

}
