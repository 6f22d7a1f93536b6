/*
 * Acts as an EQ function argument that picks out literal field arguments by their leading text and
 * turns the last one picked into a heading level. collect is called once per parsed argument and
 * appends each accepted literal to matchedArguments. getHeadingLevel later reads only the final
 * entry, so a later matching argument overrides earlier ones.
 */
package com.tf.write.model.field;

import com.tf.base.TFLog;
import com.tf.write.model.Story;
import com.tf.write.model.util.FormatUtil;

/**
 * An argument of an EQ-Function
 *
 */
public final class HeadingLevelField extends EqFunctionField {
 
    /**
     * Constructs the argument
     * @param story
     * @param range
     * @param status
     */
    HeadingLevelField(Story story, FieldCursor range, int status){
        super(story, range, status);
    }
    

    @Override
    protected final void collect(FieldBase node) throws FormatUtil.FieldException {
        
        // Null nodes and anything other than a literal FieldRefArg are ignored silently, without
        // raising the declared exception.
        if(node != null){
            if(node instanceof FieldRefArg){
                FieldRefArg fieldRefArg = (FieldRefArg) node;
                if(fieldRefArg.isLiteral){
                    // Evaluated with a null context, so only literal text is expected here; the
                    // text is uppercased so that the prefix test ignores case.
                    String nodeString = node.evaluate(null, false);
                    if(nodeString != null){
                        nodeString = nodeString.toUpperCase();
                        if( nodeString.startsWith("")
                                || nodeString.startsWith("")
                                || nodeString.startsWith("")
                                || nodeString.startsWith("")){
                            matchedArguments.add(node);
                        }
                        
                    }
                }
            }
        }
    }

   /**
    * Reads the value of the last matched argument
    * @return Integer if everything was fine with this argument;
    * else null 
    */
   public final Integer getHeadingLevel(){
       Integer result = null;
       
       // When nothing has matched, the method returns null without evaluating anything.
       FieldBase[] allMatched = getMatchedArguments();
       if(allMatched != null && allMatched.length > 0){
           try{
               String resultString = allMatched[allMatched.length - 1].evaluate(null, false);
               if(resultString != null){
                   resultString = resultString.toUpperCase();

                   // The prefixes are tried in this order and the first hit decides the level (0,
                   // 3, 4 or 1); text that matches none of them leaves the result null.
                   if(resultString.startsWith("")){
                       result = new Integer(0);
                   }else if(resultString.startsWith("")){
                       result = new Integer(3);
                   }else if(resultString.startsWith("")){
                       result = new Integer(4);
                   }else if(resultString.startsWith("")){
                       result = new Integer(1);
                   }
               }
           } catch (FormatUtil.FieldException ex) {
               // no result at all
               TFLog.d(TFLog.Category.WRITE, ex.getMessage(), ex);
           }
       }
       
       return result;
   }

}
