/*
 * Holds five border lines in the slots of the inherited elements array. equals compares the slots
 * pairwise, and toString prints the first four slots under side names.
 */
package com.tf.write.model.struct;

public final class Borders extends IndexedArray {

    @Override
    protected final BorderLine[] createElements() {
        return new BorderLine[5];
    }

    @Override
    public final boolean equals(Object obj) {
        if ((obj == null) || !(obj instanceof Borders))
            return false;

        if (obj == this)
            return true;

        if(this.getClass() == obj.getClass()){

            Borders b = (Borders) obj;

            // Two slots match when both are null or when the other's line equals this one's; the
            // first mismatch returns false at once.
            for (int j = 0; j < 5; j++) {
                boolean equal = b.elements[j] == null ? this.elements[j] == null
                        : b.elements[j].equals(this.elements[j]);
                if (!equal) {
                    return false;
                }
            }
            return true;
        }else{
            return false;
        }
    }

    @Override
    public final int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((elements == null) ? 0 : elements.hashCode());
        return result;
    }

    @Override
    public final String toString(){

    	String result = "";
        // Slot 4 gets no name, so it never appears in the output. Null slots are skipped too, so a
        // set with no lines prints an empty string.
        for(int loop=0; loop<5;loop++){

        	String name = null;
        	switch(loop){
        	case 0:
        		name = "TOP";
        		break;
        	case 1:
        		name = "LEFT";
        		break;
        	case 2:
        		name = "BOTTOM";
        		break;
        	case 3:
        		name = "RIGHT";
        		break;
        	}

        	if(name != null){
	        	if(elements[loop] != null){
		            result += "["+name+"] : "+elements[loop].toString()+"\n";
	        	}
        	}
        }

        return result;
    }

}
