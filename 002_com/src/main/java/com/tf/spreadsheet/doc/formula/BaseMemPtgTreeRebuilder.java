package com.tf.spreadsheet.doc.formula;

public class BaseMemPtgTreeRebuilder {
    public Object valueStack;
    public boolean changed;

    /** A token below an operator that this rebuilder cannot evaluate in place. */
    public static class MemFuncException extends Exception {
        public MemFuncException(BaseMemPtgTreeRebuilder rebuilder) {
            super(rebuilder.getClass().getName());
        }
    }
}
