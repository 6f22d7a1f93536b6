/*
 * Turns arbitrary strings into identifiers made only of ASCII letters and digits that are unique
 * within one generator instance, appending a hex counter when a cleaned name repeats.
 */
package com.tf.write.filter.xmlmodel.wordml;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * 문잫열을 넣으면 Unique한 Id로 변홖해줍니다.
 */
public final class UniqueIdGenerator {
	
	/**
	 * ids holds every identifier handed out; counts stores, per base name, the last suffix number
	 * used, starting at -1.
	 */
	private Set ids;
	private HashMap counts;
	
	public UniqueIdGenerator(){
		ids = new HashSet();
		counts = new HashMap();
	}
	
	public final String toUniqueId(String idName){
		StringBuilder sb = new StringBuilder();
		for(int i=0;i<idName.length();i++){
			char now = idName.charAt(i);
			// Only 0-9, A-Z and a-z are kept, so "my id!" becomes "myid".
			if((0x30 <= now&&now <=0x39) 
					|| (0x41 <= now && now <= 0x5A) 
						|| (0x61 <= now && now <= 0x7A)){// alpha num
				sb.append(now);
			}
		}
		// Input with no kept characters falls back to "a".
		if(sb.length() == 0){
			sb.append('a');
		}
		
		String result = sb.toString();
		if(!ids.contains(result)){
			ids.add(result);
			counts.put(result, new Integer(-1));
		}else{
			// The counter is advanced until a free name is found. With a counter of -1, the second
			// "myid" becomes "myid0"; if "myid0" was already issued, it becomes "myid1". After 10
			// the suffix is hex, so the counter 10 gives "myida".
			int i = ((Integer) counts.remove(result)).intValue();
			String candidate;
			do{
				candidate = result + Integer.toHexString(++i);
			}while(ids.contains(candidate));
			counts.put(result, i);
			ids.add(candidate);
			// The generated name is registered as a base name too, so a later request for that
			// exact name also receives a suffix.
			counts.put(candidate, new Integer(-1));
			
			result = candidate;
		}
		return result;
	}
	
	
}
