package com.tf.write.model.field.calculator;

/**
 *  An exception which occurs when the application cannot find a predefined symbol
 *  that is requested in the field formula.
 */
public class NoSuchSymbolException extends Exception {

    /**
     * Constructs an instance with the given detail message. 
     * @param msg the detail message for this exception
     */
    public NoSuchSymbolException(String msg) {
        // Declared by FieldCalculator.evaluate; the message is kept unchanged as the exception
        // detail.
        super(msg);
    }

} // public class NoSuchSymbolException extends Exception
