package com.tf.show.doc.text;

/**
 * Direction enum class.
 */
public final class Direction {

    /** Forward direction */
    public static final Direction FORWARD = new Direction("Forward");
    
    /** Backward direction */
    public static final Direction BACKWARD = new Direction("Backward");
    
    /** Top direction */
    public static final Direction TOP = new Direction("Top");
    
    /** Down direction */
    public static final Direction DOWN = new Direction("Down");
    
    /**
     * Constructor.
     * 
     * @param name - enum name
     */
    private Direction(String name)
    {
        // The constructor is private, so these four constants are the only instances and can be
        // compared by identity.
        this.name = name;
    }

    /**
     * Returns enum name.
     * @return enum name
     */
    @Override
    public final String toString()
    {
        // Gives the name passed in, for example "Forward".
        return name;
    }

    /** enum name */
    private String name;
}
