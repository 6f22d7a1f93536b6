package com.tf.drawing;

import java.awt.Rectangle;
import java.io.Serializable;
import java.util.HashMap;

/**
 * Formula holds an equation which can be evaluated for a shape.
 */
public class Formula implements Serializable {
    /** a target equation */
    private Equation equation;

    /**
     * Constructor
     */
    public Formula() {
    }

    /**
     * Constructor
     * 
     * @param equation
     */
    public Formula(Equation equation) {
        // The equation is held by reference, not copied.
        this.equation = equation;
    }

    /**
     * Evaluate this equation according to <code>shape</code>, <code>isWidth</code> and <code>bounds</code>.
     * 
     * @param shape a target <code>{@link AutoShape}</code>
     * @param isWidth a <code>boolean</code> flag passed to the equation
     * @param bounds this <code>Formula</code>'s bounds
     * @return the evaluated value using this equation
     */
    public final double evaluate(AutoShape shape, boolean isWidth, Rectangle bounds) {
        // Requires an equation. After the no-argument constructor it stays null until setEquation
        // or parseEquation is called.
        return equation.evaluate(shape, isWidth, bounds);
    }

    /**
     * Evaluate this equation according to <code>map</code>,
     * <code>shape</code>, <code>isWidth</code> and <code>bounds</code>.
     * 
     * @param shape a target <code>{@link AutoShape}</code>
     * @param isWidth a <code>boolean</code> flag passed to the equation
     * @param bounds this <code>Formula</code>'s bounds
     * @param map values passed to the equation
     * 
     * @return the evaluated value using this equation
     */
    public final double evaluate(AutoShape shape, boolean isWidth, Rectangle bounds, HashMap map) {
        // Same as the other evaluate, but passes map through to evaluateWithMap.
        return equation.evaluateWithMap(shape, isWidth, bounds, map);
    }

    /**
     * Returns the target equation.
     * 
     * @return a target equation
     */
    public final Equation getEquation() {
        return equation;
    }

    /**
     * Set up a target equation.
     * 
     * @param equation a target equation
     */
    public final void setEquation(Equation equation) {
        this.equation = equation;
    }

    /**
     * Parsing the input string as an equation.
     * 
     * @param str
     */
    public final void parseEquation(String str) {
        // Replaces any current equation with whatever Equation.parse returns for str.
        this.equation = Equation.parse(str);
    }

    /**
     * Returns the string representation of this object.
     * 
     * @return the string representation of this object.
     */
    @Override
    public String toString() {
        return "eqn=" + equation + ")";
    }
}
