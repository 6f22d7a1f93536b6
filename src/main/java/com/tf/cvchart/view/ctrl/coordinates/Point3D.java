package com.tf.cvchart.view.ctrl.coordinates;

/**
 * The 3D point for Point3D along the series axis has a z coordinate.
 */
public class Point3D extends PlotPoint {

	/** The z. */
	public double z  = 0.0;

	/**
	 * Instantiates a new plot points.
	 */
	public Point3D() {
		super();
		
		// set(double, double, double) is final, so subclasses cannot change what this constructor
		// does.
		this.set(0.0, 0.0, 0.0);
	}	

    /**
     * The constructor.
     * 
     * @param x
     *            the x
     * @param y
     *            the y
     * @param z
     *            the z
     */
    public Point3D(double x, double y, double z) {
        super();
        this.set(x, y, z);
        
    }

    /**
     * Instantiates a new plot points.
     * 
     * @param p
     *            the p
     */
	public Point3D(Point3D p) {
        super();
        // set(Point3D) can be overridden, so a subclass override runs here before the subclass
        // constructor body.
        this.set(p);
        
    }
    
    /**
     * Do copy point.
     * 
     * @return the plot point
     */
    @Override
    public final PlotPoint copy() {
    	// The copy keeps z, unlike PlotPoint.copy, but it drops any subclass data such as kind and
    	// style.
    	return new Point3D(this.x, this.y, this.z);
    }

	/**
	 * Sets the coordinates.
	 * 
	 * @param x the x value.
	 * @param y the y value.
	 * @param z the z value.
	 */
	public final void set(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

    /**
     * Sets the coordinates to point p.
     * 
     * @param p
     *            the p
     */
    public void set(Point3D p) {
    	// All three fields are copied by value, so later changes to p do not affect this point.
    	this.x = p.x;
    	this.y = p.y;
    	this.z = p.z;
    }

    /**
     * Transforms to a string and returns it.
     * 
     * @return the string
     */
    @Override
    public String toString() {
    	
    	return "PlotPoint3D X : " + this.x + ", Y : " + this.y + 
    		", Z : " + this.z;
    }
}
