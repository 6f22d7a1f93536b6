package com.tf.cvchart.view.ctrl.coordinates;

/**
 * The point for plain.
 */
public class PlotPoint {
    /** The x. */
    public double x = 0.0;

    /** The y. */
    public double y = 0.0;

	/**
	 * Instantiates a new plot plot point.
	 */
	public PlotPoint() {
		// Both constructors leave the point at the origin unless values are given.
		this(0.0, 0.0);
	}
    
    /**
     * Instantiates a new plot plot point.
     * 
     * @param x
     *            the x
     * @param y
     *            the y
     */
    public PlotPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }    

    /**
     * Do copy point.
     * 
     * @return the plot point
     */
    public PlotPoint copy() {
    	// A plain point copy has no z. Point3D overrides this to keep it.
    	return new PlotPoint(this.x, this.y);
    }

    /**
     * Convert plot data information to string.
     * 
     * @return the string
     */
    @Override
    public String toString() {
    	
    	return "PlotPoint, x = " + this.x + ", y = " + this.y;
    }
}
