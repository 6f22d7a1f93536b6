/*
 * Returns random ints that this instance has not returned before, drawing from Random until a
 * value missing from generatedIds appears and recording it.
 */
package com.tf.write.filter.rtf;

import java.util.Random;
import java.util.Vector;

/**
 * 중복되지 않는 난수 id를 만들어 주는 generator
 */
public final class UniqueIdGenerator{
	Vector reserved;
	Vector generatedIds;
	
	public UniqueIdGenerator(){
		reserved = new Vector();
		generatedIds = new Vector();
	}
	public final int nextUniqueId(){
		Random random = new Random();
		int ret = 0;
		for(;;){
			ret = random.nextInt();
			// Each check scans every earlier id.
			if(!generatedIds.contains(new Integer(ret))){
				generatedIds.add(new Integer(ret));
				break;
			}
		}
		return ret;
	}
}
