package com.tf.cvchart.view.ctrl.coordinates;

/**
 * A Point3D that also carries a kind and a style.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
final public class StyledPoint3D extends Point3D {

	/** The Constant FACE_0_1_2. */
	public static final int[] FACE_0_1_2 = { 0, 1, 2 };

	/** The Constant FACE_0_2_3. */
	public static final int[] FACE_0_2_3 = { 0, 2, 3 };

	/** The Constant FACE_0_1_3. */
	public static final int[] FACE_0_1_3 = { 0, 1, 3 };

	/** The Constant FACE_1_2_3. */
	public static final int[] FACE_1_2_3 = { 1, 2, 3 };

	/** The kind of shape at the point; 6 by default. */
	private byte kind;

	/** The style; 0 by default. */
	private int style;

	/**
	 * Instantiates a new styled point3 d.
	 */
	public StyledPoint3D() {
        super();
        
        // A new styled point defaults to kind 6 and style 0.
        this.kind = 6;
        
        // Default of style.
        this.style = 0;
	}
    /**
     * The plot-point constructor.
     * 
     * @param x
     *            the x
     * @param y
     *            the y
     * @param group
     *            the group
     * @param kid
     *            the kid
     * @param style
     *            the style
     */
    public StyledPoint3D(double x, double y, double group, byte kid, int style)  {
        // The group value is stored as z.
        super(x, y, group);
        
        this.kind = kid;
        
        this.style = style;
    }

    /**
     * Sets point as another point.
     * 
     * @param p
     *            the p
     */
    @Override
    public final void set(Point3D p) {
    	// Delegate to super call for 3D point.
        super.set(p);
        
        // Copies kind and style from a styled point.
        if (p instanceof StyledPoint3D) {
	        // Kind and style are copied only from another StyledPoint3D. A plain Point3D source
	        // leaves them unchanged.
	        StyledPoint3D p0 = (StyledPoint3D) p;
			this.kind = p0.kind;
			this.style = p0.style;
        }
    }

    /**
     * Returns the type of shape at the point.
     * 
     * @return the kind
     */
    public final byte getKind() {
        // copy() is inherited and final, so a copy is a plain Point3D without kind or style.
        return this.kind;
    }
    
    /**
     * Returns the style.
     * 
     * @return the style
     */
    public final int getStyle() {
    	return this.style;
    }    
    
}
