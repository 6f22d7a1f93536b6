/*
 * Collects the direction and optional numeric offset of an EQ position argument from arguments fed
 * to collect one at a time. A literal that starts with either direction prefix sets direction,
 * clears offset and may take an offset from the same text. A later non-literal argument supplies
 * the offset only when a direction is already set and no offset has been found. A null node or any
 * parse failure raises a field exception.
 */
package com.tf.write.model.field;

import com.tf.write.model.Story;
import com.tf.write.model.util.FormatUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PositionField extends EqFunctionField{

    /** the direction keyword */
    String direction = null;
    /** an Integer */
    Integer offset = null;

    /**
     * Constructs the argument
     * @param story
     * @param range
     * @param status
     */
    PositionField(Story story, FieldCursor range, int status){
        super(story, range, status);
    }
    
    @Override
    protected final void collect(FieldBase node) throws FormatUtil.FieldException{
        boolean error = false;
        if(node != null){
            if(node instanceof FieldRefArg && ((FieldRefArg) node).isLiteral){
                    String nodeString = node.evaluate(null, false);
                    if(nodeString != null){
                        nodeString = nodeString.toUpperCase();
                        if( nodeString.startsWith("")
                                || nodeString.startsWith("DOWN")){
                            matchedArguments.add(node);
                            if(nodeString.startsWith("")){
                                direction = "";
                            }else{
                                direction = "DOWN";
                            }
                            // Each new direction literal resets the offset, so an offset taken
                            // from an earlier argument does not carry over.
                            offset = null;
                            Pattern pattern = Pattern.compile("");
                            Matcher matcher = pattern.matcher(nodeString);
                            if(matcher.find()){
                                try{
                                    // The text from the match start to its end is parsed as the
                                    // offset; text that does not parse flags an error but keeps
                                    // the direction already set.
                                    String dec = nodeString.substring(matcher.start());
                                    int decInt = Integer.parseInt(dec);
                                    offset = new Integer(decInt);                                  
                                }catch (NumberFormatException ex){
                                    error = true;
                                }
                                
                            }
                            
                        }
                        
                    }else{
                        error = true;
                    }
            }else{
                // Non-literal arguments that arrive before any direction, or after an offset is
                // already set, are ignored.
                if(direction != null){ // direction already found
                    if(offset == null){
                        String dec = node.evaluate(null, false);
                        try{
                            int decInt = Integer.parseInt(dec);
                            offset = new Integer(decInt);                                  
                        }catch (NumberFormatException ex){
                            error = true;
                        }
                    }
                }
            }
        }else{
            error = true;
        }
        // The exception is thrown only after matchedArguments, direction and offset have been
        // changed, so a caller sees that partial state after a failure.
        if(error){
            throw new FormatUtil.FieldException(1, "IDMS_ES002");
        }
    }

   /**
    * @return the direction found, or null
    */
   public final String getDirection(){
       return direction;
    }

   public final Integer getOffset(){
       return offset;
    }
}
