/*
 * Type-safe enumeration of two direction constants, each built once through the private
 * constructor and printed by toString as the name it holds.
 */
package com.tf.write.model;

/**
 * 방향. (forward | backward)
 * 
 */
public final class Direction {
    public static final Direction FORWARD = new Direction( "Forward" );
    public static final Direction BACKWARD = new Direction( "Backward" );
    
    private String name;

    private Direction( String name ) {
        this.name = name;
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
