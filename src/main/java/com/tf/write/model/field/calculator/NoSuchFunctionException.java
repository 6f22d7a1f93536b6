package com.tf.write.model.field.calculator;

/**
 *  An exception which occurs when the application cannot find a predefined function
 *  that is requested in the field formula.
 */
public class NoSuchFunctionException extends Exception {
    
    /**
     * Constructs an instance with the given detail message. 
     * @param msg the detail message for this exception
     */
    public NoSuchFunctionException(String msg) {
        // FormulaEvaluator builds this message from the unknown function name and passes it
        // unchanged.
        super(msg);
    }
    
} // public class NoSuchFunctionException extends Exception
