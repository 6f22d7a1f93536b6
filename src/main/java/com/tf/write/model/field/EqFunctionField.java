package com.tf.write.model.field;

import com.tf.write.model.Story;
import com.tf.write.model.util.FormatUtil;

import java.util.ArrayList;

/**
 * An EQ function
 *
 */
public abstract class EqFunctionField extends FieldBase implements Keywords, ErrorSource {
    
    /**
     * Contains all arguments (FieldBase) of the EQ function
     */
    @SuppressWarnings("unchecked")
    protected ArrayList arguments = new ArrayList();
    
    /**
     * Contains the arguments that this EQ function needs 
     * ( =arguments which were recognized by this EQ function) 
     */
    @SuppressWarnings("unchecked")
    protected ArrayList matchedArguments = new ArrayList();

    
    /**
     * Constructs a new EQ function
     * @param story
     * @param range
     * @param status
     */
    public EqFunctionField(Story story, FieldCursor range, int status) {
        super(story, "EQ_FUNCTION", range.range, status);
    }
    

    @Override
    public final boolean isNested(){
        return true;
    }
    
    /**
     * Evaluates this EQ function : empty string at the moment
     */
    @Override
    public final String evaluate(FieldContext context, boolean update){
        return "";
    }

   /**
    * Adds an already parsed argument to the list of input arguments
    * @param node
    */
    @SuppressWarnings("unchecked")
   protected final void addArgument(FieldBase node){
        arguments.add(node);
    }
    
   /**
    * A specific EQ function needs to implement this method specifically.
    * Method to collect all relevant arguments to construct the EQ function
    * @param node
    * @throws FormatUtil.FieldException
    */
   protected abstract void collect(FieldBase node) throws FormatUtil.FieldException;
   
   
   /**
    * Getter for all arguments
    * @return array of FieldBase, containing the arguments of this EQ function
    */
   public final FieldBase[] getArguments(){
       FieldBase[] result = new FieldBase[arguments.size()];
       return (FieldBase[]) arguments.toArray(result);
   }
   
   /**
    * Getter for the relevant arguments
    * @return array of FieldBase, containing the relevant arguments for this
    * EQ function
    */
   public final FieldBase[] getMatchedArguments(){
       FieldBase[] result = new FieldBase[matchedArguments.size()];
       return (FieldBase[]) matchedArguments.toArray(result);
   }
   
}
