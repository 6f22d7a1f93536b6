package com.tf.drawing.filter.record;

import com.tf.base.TFLog;
import com.tf.drawing.filter.ArrayProperty;
import com.tf.drawing.filter.ByteUtil;
import com.tf.drawing.filter.ComplexHeader;
import com.tf.drawing.filter.Fopte;
import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;
import com.tf.drawing.filter.MRecord;
import com.tf.drawing.filter.MsoArray;
import com.tf.drawing.filter.RecordReader;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Option table record. <p> 
 * 
 * The data holds a fixed size array of Fopte entries (6 bytes each), followed by
 * the values of the complex properties.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class MsofbtOPT extends MAtom {
	/** Option Table */
	protected Fopte[] opt = null;
	
	/** support complex property by HashMap */
	protected java.util.HashMap complexTable = new HashMap();

	/**
	 * Transient: the session is not serialized with the record, and clone() hands the same session
	 * to the copy.
	 */
	protected transient DocumentSession context;
	
	public MsofbtOPT(MHeader header, DocumentSession context){
		super(header);
		this.context = context;
	}

	/**
	 * get an option value matching with a given pid.
	 * If there are no matching pid, this method returns -1
	 * as a default value.
	 * 
	 * @param pid the Property Identifier (PID).
	 * @return the option value matching with a given pid.
	 * @see com.tf.drawing.filter.record.MsofbtOPT
	 */
	public long getOptionValue(long pid){
		// -1 is also returned when there is no table, so a stored op of -1 cannot be told apart
		// from a missing PID.
		long returnVal = -1;
		Fopte[] tmp = opt;
		if(opt != null){
			for(int i = 0; i < Array.getLength(tmp); i++){
				// Null entries are skipped. If a PID appears twice, the first entry wins.
				if(tmp[i] != null && tmp[i].PID == pid){
					returnVal = tmp[i].op;
					break;
				}				
			}
		}else{
			returnVal = -1;
		}
		return returnVal;
	}

	/**
	 * get a complex property value matching with a given pid.
	 * If there are no matching pid, this method returns null
	 * as a default value.
	 * 
	 * @param pid the Property Identifier (PID).
	 * @return a complex property value.
	 * @see com.tf.drawing.filter.record.MsofbtOPT
	 */
	public Object getComplexValue(int pid){		
		return complexTable.get(pid);
	}
	
	
	/**
	 * @param data0 offset of the first complex property value in data
	 */
	protected void readComplexProperties(int data0) {

		// read complex properties
		for(int i = 0; i < opt.length; i++){		
			// Only complex entries own bytes after the fixed table, and their op is the byte
			// length of the value.
			if(opt[i].fComplex){
				int value = (int) opt[i].op;
				String temp = null;
				
				// A zero or negative length stores nothing and leaves data0 where it is.
				if(value > 0){				
					// A value that would run past the end of data stops all further reading.
					// Values already read stay in the table.
					if (data0 < 0 || value > this.data.length - data0) {
						return;
					}
					switch(opt[i].PID){
						case 192:
						case 197:
						case 261:
						case 272:
						case 391:
						case 454:
						case 896:
						case 897:
							/*
							 *  '\0'으로 끝나는 WCHAR로 간주해서 읽어들인다.
							 */
							int charSize = Math.max(value - 2, 0);
							byte[] chars = new byte[charSize];
							for (int index = 0; index < charSize; index++) {
								chars[index] = (byte) this.data[data0 + index];
							}
							try {
								// Every Java platform must support UTF-16LE.
								temp = new String(chars, "UTF-16LE");
							} catch (UnsupportedEncodingException e) {
								TFLog.info(TFLog.Category.DRAWING, e.getMessage(), e);
								temp = new String(chars);
							}
							complexTable.put(opt[i].PID, temp);
							break;
						// the value holds an embedded record
						case 260:
						case 271:
						case 390:
						case 453:
							
							// The value is copied into its own buffer so the nested reader finds
							// the embedded record at offset 0.
							chars = new byte[value];
							
							for (int j = 0; j < value; j++) {
								chars[j] = (byte) this.data[data0 + j];
							}
							
							RoBinary bin = RoBinary.fromBytes(chars);
							RecordReader reader = new RecordReader(bin.openStream(), bin, context);
							
							MRecord record = null;
							try {
								// Only the first record in the value is read. On failure nothing
								// is stored, but data0 still skips the whole value.
								record = reader.readNextRecord();
							} catch (IOException e) {
								TFLog.warning(TFLog.Category.DRAWING, e.getMessage(), e);
							}
							if(record != null){
								complexTable.put(opt[i].PID, record);
							}
							break;
						case 325:
						case 326:
						case 337:
						case 338:
						case 341:
						case 342:
						case 343:
						case 407:
						case 463:
						case 899:
						case 928:
							// The length comes from the array's own header at data0, not from op.
							// This length also decides how far data0 advances.
							value = ComplexHeader.readLength(data, data0);
							if (value > data.length - data0) {
								return;
							}
							if(value > 0){
								int[] temp2 = new int[value];
								
								// The copy starts at data0, so the array given to MsoArray.create
								// begins with its header.
								System.arraycopy(data, data0, temp2, 0, value);
								ArrayProperty arrProp = MsoArray.create(opt[i].PID, temp2);
								complexTable.put(opt[i].PID, arrProp);
							}
							break;
						default :
							// Any other complex PID is stored as its raw bytes.
							byte[] temp2 = new byte[value];
							
							for (int j = 0; j < value; j++) {
								temp2[j] = (byte) data[data0 + j];
							}
							complexTable.put(opt[i].PID, temp2);
							break;
					}

					// Complex values are packed back to back in table order, so this advance lands
					// on the next one.
					data0 += value;
				}				
			}
		}
	}
	
	/**
	 * The copy gets new Fopte entries holding op, PID, fComplex and fBid.
	 */
	public Object clone() {
        MsofbtOPT cloned = new MsofbtOPT((MHeader)this.getHeader().clone(), this.context);
        
        if (opt != null) {
        	int length = Array.getLength(opt);
        	cloned.opt = new Fopte[length];
        	for (int i = 0; i < length; i++) {
        		cloned.opt[i] = new Fopte();
        		cloned.opt[i].op = this.opt[i].op;
        		cloned.opt[i].PID = this.opt[i].PID;
        		cloned.opt[i].fComplex = this.opt[i].fComplex;
        		cloned.opt[i].fBid = this.opt[i].fBid;
        	}
        	
        	Set entry = complexTable.keySet();
        	Iterator it = entry.iterator();
        	while(it.hasNext()) {
        		Object key = it.next();
        		Object val = complexTable.get(key);
        		Object value = null;
        		
        		// Strings are shared, MsoArray values and byte arrays are cloned. Any other value,
        		// such as an embedded record, is shared.
        		if(val instanceof String) {
        			value = (String)val;
        		}else if (val instanceof MsoArray) {
        			value = ((MsoArray)val).clone();
        		}else if (val instanceof byte[]) {
        			value = ((byte[])val).clone();
        		}else {
        			value = val;
        		}
        		cloned.complexTable.put(key, value);
        	}
        }
        
        return cloned;
    }
	

	/**
	 * Fills opt from the fixed 6-byte entries, then decodes the complex values that follow them.
	 */
	public void readOptionTable() {
		if(this.data != null){
			// The count is capped by the bytes present: instance 5 with 20 bytes of data reads 3
			// entries.
			int count = Math.min(this.getRecInstance(), this.data.length / 6);
			opt = new Fopte[count];
			
			int startPos = 0;
			for(int i = 0; i < count; i++){
				opt[i] = new Fopte();				
				
				int s = ByteUtil.readShortAt(this.data, startPos);
				
				// Bit 15 flags a complex value, bit 14 sets fBid, and the low 14 bits hold the PID
				// (0 to 16383).
				opt[i].fComplex = (s & 0x8000) != 0; 
				opt[i].fBid = (s & 0x4000) != 0;
				opt[i].PID = ((s & 0x3fff));
				opt[i].op = ByteUtil.readLong(this.data, startPos + 2);
				
				// PID(2) + op(4)
				startPos += 6;
			}
			// Must run after the loop, because it walks opt. Complex data starts right after the
			// table, at count * 6.
			readComplexProperties(startPos);
		}
	}
    
	/**
	 * @return Option Table 
	 */
	public Fopte[] getOpt() {
		return opt;
	}
	
	public DocumentSession getContext() {
		return context;
	}
}
