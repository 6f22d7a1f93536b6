/*
 * Opens byte streams for a CustomFileObject on behalf of XFile. A flag read once from the system
 * property "tf.use.xfile.cache" picks one of two branches, but both end by calling the object's
 * own open method. The cache branch also calls CustomFileObject.getCacheHandler first and logs any
 * exception it throws, so that lookup never stops the stream from opening.
 */
package com.tf.io;

import com.tf.base.TFLog;
import com.tf.io.custom.CustomFileObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class FileStreams
{
	private static boolean useCache = false;
    static {
        // The value is compared ignoring case, so "TRUE" or "True" also turn the flag on, and a
        // missing property counts as "false".
        if(System.getProperty("tf.use.xfile.cache", "false").equalsIgnoreCase("true")){
        	useCache = true;
        } else {
        	useCache = false;
        }
    }
    
	static InputStream getInputStream(CustomFileObject customObject) throws IOException
	{
		InputStream result = null;
		
		if (useCache == false) {
			result = customObject.openInputStream();
		} else {
			// the cache handler is looked up but not used yet
			try {
				CustomFileObject.getCacheHandler();
			} catch (Exception E) {
				TFLog.debug(TFLog.Category.IO, E.getMessage(), E);
			}
			
			result = customObject.openInputStream();
		}
		
		return result;
	}
	
    static OutputStream getOutputStream(CustomFileObject customObject) throws IOException
    {
    	OutputStream result = null;
    	
    	if (useCache == false) {
    		result = customObject.openOutputStream();
    	} else {
    		// the cache handler is looked up but not used yet
    		try {
    			CustomFileObject.getCacheHandler();
            } catch (Exception E) {
                TFLog.debug(TFLog.Category.IO, E.getMessage(), E);
            }
    		
    		result = customObject.openOutputStream();
    	}
    	
    	return result;
    }    
}
