package com.tf.write.filter.doc.xmlcontrol;

import com.tf.write.filter.DebugLog;
import com.tf.write.filter.doc.structure.MarginWidth;
import com.tf.write.filter.doc.structure.TableProperties2;
import com.tf.write.model.struct.Margins;

/**
 * Writes margin widths into {@link Margins}.
 */
public final class BorderApplier {

	TableProperties2 structure = null;
	
	public BorderApplier(TableProperties2 structure) {
		super();
		this.structure = structure;
	}
	
	/**
	 * Sets the margin at the given index with unit type 2.
	 * @param margin
	 * @param aMargin
	 * @param index
	 */
	static void setMargin(Margins margin, int aMargin, int index){
	    // Only indexes 0 to 3 are written; any other index leaves the margins unchanged. The unit
	    // is always set to 2.
	    if(index == 1){
	        margin.marginValues[1] = aMargin;
	        margin.marginUnits[1] = 2;
	        
	    }else if(index == 3){
	        margin.marginValues[3] = aMargin;
	        margin.marginUnits[3] = 2;
	        
	    }else if(index == 0){
	        margin.marginValues[0] = aMargin;
	        margin.marginUnits[0] = 2;
	        
	    }else if(index == 2){
	        margin.marginValues[2] = aMargin;
	        margin.marginUnits[2] = 2;
	        
	    }
	}
	
	/**
	 * Copies the width and unit type of a margin width to the given index.
	 * @param margin
	 * @param mw
	 * @param index
	 */
	static void setBorderEntry(Margins margin, MarginWidth mw, int index){
	    // Does nothing for a null margin width. The index check is always true, because valueOf
	    // never returns null.
	    if(mw!=null && Integer.valueOf(index)!=null){
	        int width = mw.width;
	        int type = mw.getType();
	        // The debug checks only trace unexpected values. They do not stop the method, so
	        // out-of-range widths are still stored.
	        if(DebugLog.DEBUG){        	
	            switch(type){
	               case 0:
	               case 1:
	               case 2:     
	               case 3:
	                   break;
	               default: 
	            	   DebugLog.checkMessageTrace(false, "type \uac12\uc774 \uc801\uc808\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4."+type,true);            	                 
	            }    
	        }
	        
	        if(DebugLog.DEBUG){
	            DebugLog.checkMessageTrace ((type!=-1),"type\uc774 \uc124\uc815\ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4.",true);
	        }
	        
	        if(DebugLog.DEBUG){
	            DebugLog.checkMessageTrace ((width>=0 && width<=31678), "Invalid Value",true);
	        }
	        // A type of -1 means no unit was set, and the entry is skipped entirely; the slot
	        // keeps its previous value and unit.
	        if(type!=-1){        	            
	            if(index == 0){
	                margin.marginValues[0] = width;
	                margin.marginUnits[0] = type;
	            }else if(index == 2){
	                margin.marginValues[2] = width;
	                margin.marginUnits[2] = type;
	            }else if(index == 1){
	                margin.marginValues[1] = width;
	                margin.marginUnits[1] = type;
	            }else if(index == 3){
	                margin.marginValues[3] = width;
	                margin.marginUnits[3] = type;
	            }
	        }
	    }// end if
	}
	
	/**
	 * Applies the margin width, or a zero margin when none is given.
	 * @param margin
	 * @param mw
	 * @param index
	 */
	void applyBorderEntry(Margins margin, MarginWidth mw, int index){
		// A missing margin width is written as a zero margin with unit 2, not left unchanged.
		if (mw != null){
			setBorderEntry(margin, mw, index);
		}else{
			setMargin(margin, 0, index);
		}
	}
}
