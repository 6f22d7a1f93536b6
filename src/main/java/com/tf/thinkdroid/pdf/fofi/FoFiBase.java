/*
 * Gives font parsers bounds-checked, big-endian access to font bytes by absolute offset. The bytes
 * live in data, which is either the whole font or a window that maps font offsets bufferStart to
 * bufferEnd onto data[0] onward. Each typed reader first checks that its bytes lie inside the
 * window, and fillBuffer slides the window by reading again from stream. loadEmbeddedFont must run
 * first on a stream-backed instance, because it sets data, the window bounds, chunkSize and
 * dataLength that every reader depends on.
 */
package com.tf.thinkdroid.pdf.fofi;

import android.graphics.Path;

import com.tf.thinkdroid.pdf.pdf.PdfChunkedStream;
import com.tf.thinkdroid.pdf.pdf.PdfByteStream;
import com.tf.thinkdroid.pdf.pdf.ErrorLog;
import com.tf.thinkdroid.pdf.pdf.PdfStream;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public abstract class FoFiBase {
	public boolean[] flags;

    public String[] names;

    public int[] indices;

    public int maxSize;

    public int fontCount;
    
    public int count;
    
    /**
     * End of the buffered window, exclusive, as an offset in the font; data[pos - bufferStart]
     * holds the byte at font offset pos.
     */
    protected int bufferEnd;
    
    int bufferStart;
    
    public float scale;
    
	public Path[] paths;
	
    /**
     * Length of the window that fillBuffer keeps in data; it equals the whole font length when
     * everything is held in memory.
     */
    protected int chunkSize;
    
    protected PdfStream stream;

    public FoFiBase(PdfStream stream) {
    	this.stream = stream;
    }
    
    /**
     * Treats the whole array as one window covering offsets 0 to size, so readers never need to
     * refill while they stay inside it.
     */
    FoFiBase( byte[] input, int size ) {
		data = input;
    	bufferStart = 0;
    	bufferEnd = bufferStart+size;
    	chunkSize = size;
    }
    
    public byte[] data;

    /**
     * Total font length in bytes; fillBuffer rejects any range that ends past it.
     */
    protected int dataLength;
    
	/**
	 * Reads the whole stream into an exact-length array, or returns null when the stream is null
	 * or a read fails. size is how many bytes the next read asks for; after a full read the buffer
	 * doubles and the next read fills its new half, so 30000 becomes a 60000-byte buffer with a
	 * 30000-byte read at offset 30000. The first short read ends the loop.
	 */
	public static byte[] readStreamBytes(PdfStream stream){
		byte[] buf = null;
		int size = 30000;
		int total = 0;
		if (stream == null) {
			ErrorLog.error(-1, "Embedded font file is not a stream");
		} else {
			try {
				byte[] tmpBuf = new byte[ 30000 ];
				stream.reset();
				int capacity = 30000;
				while (true) {
					int count = stream.read(tmpBuf, total, size);
					if (count > 0) {
						total += count;
					}
					if (count < size) {
						buf = new byte[total];
						System.arraycopy(tmpBuf, 0, buf, 0, total);
						stream.close();
						return buf;
					}
					// double the buffer and read into its second half next
					int newCapacity = capacity + capacity;
					buf = new byte[newCapacity];
					System.arraycopy(tmpBuf, 0, buf, 0, total);
					tmpBuf = buf;
					size = capacity;
					capacity = newCapacity;
				}
			} catch (IOException e) {
				buf = null;
				ErrorLog.error(-1, "Error reading embedded font stream");
				try {
					stream.close();
				} catch (Exception e2) {
				}
			}
		}
		return buf;
	}
	
	/**
	 * Returns the whole file, or null when it cannot be opened or read; the length is cast to int,
	 * so the file must fit in one array.
	 */
	public static byte[] readFileBytes(String filename){
		byte[] bytes = null;
		try {
			RandomAccessFile raf = new RandomAccessFile(filename, "r");
			try {
				long rafLen = raf.length();
				bytes = new byte[(int) rafLen];
				raf.readFully(bytes);
			} finally {
				raf.close();
			}
		} catch (FileNotFoundException e) {} 
		catch (IOException e) {bytes = null; }

		return bytes;
	}

    // buffer a specified number of bytes at <pos>
    private void fillBuffer(int pos, int size)
        throws FoFiBoundsException
      {
	    // size serves only for this bounds check; the window loaded below is always chunkSize long
	    // or ends at dataLength.
	    if (pos < 0 || pos + size > dataLength) {
	      throw new FoFiBoundsException();
	    }
	  
        if (stream instanceof PdfByteStream) {
	        PdfByteStream byteStream = (PdfByteStream) stream;
	        
	        // Places the window to cover pos, but pulls it back so that it ends at dataLength:
	        // with chunkSize 10000, dataLength 25000 and pos 22000 the new window is 15000 to
	        // 25000.
	        int newEnd = Math.min(dataLength, pos + chunkSize);
	        int newStart = Math.max(0, newEnd - chunkSize);
	        int keep = 0;
	        
	        // When the new window starts inside the old one, the overlapping tail moves to the
	        // front of data and is not read again; with an old window of 10000 to 20000 and a new
	        // start of 15000, 5000 bytes are kept and reading resumes at 20000.
	        if (newStart > bufferStart && newStart < bufferEnd) {
	          keep = bufferEnd - newStart;
	          System.arraycopy(data, newStart - bufferStart, data, 0, keep);
	        }
	        
	        int readPos = newStart + keep;
	        
	        // Reuses the stream's own buffer if it already holds readPos (shifted by the stream's
	        // startOffset); otherwise moves bufferPos there and empties the buffer, so the next
	        // read fetches from readPos.
	        if (byteStream.startOffset+readPos >= byteStream.bufferPos 
	        		&& byteStream.startOffset+readPos < byteStream.bufferPos+byteStream.bufferLength) {
	          byteStream.bufferIndex = byteStream.startOffset+readPos - byteStream.bufferPos;
	        } else {
	          byteStream.bufferPos = readPos + byteStream.startOffset;
	          byteStream.bufferLength = 0;
	          byteStream.bufferIndex = 0;
	        }
	        byteStream.read(data, keep, newEnd - newStart - keep);
	
	        bufferStart = newStart;
	        bufferEnd = newEnd;
        }
        
        else if (stream instanceof PdfChunkedStream &&
			    ((PdfChunkedStream)stream).getBaseStream() instanceof PdfByteStream) {

	        PdfChunkedStream byteStream = (PdfChunkedStream) stream;
	        
	        int newEnd = Math.min(dataLength, pos + chunkSize);
	        int newStart = Math.max(0, newEnd - chunkSize);
	        int keep = 0;
	        
	        if (newStart > bufferStart && newStart < bufferEnd) {
	          keep = bufferEnd - newStart;
	          System.arraycopy(data, newStart - bufferStart, data, 0, keep);
	        }
	        
	        int readPos = newStart + keep;
	        
	        if (readPos >= byteStream.bufferPos && readPos < byteStream.bufferPos+byteStream.bufferLength) {
	          byteStream.bufferIndex = readPos - byteStream.bufferPos;
	        } else {
	          byteStream.bufferPos = readPos;
	          byteStream.bufferLength = 0;
	          byteStream.bufferIndex = 0;
	        }
	        
	        byteStream.readDecoded(data, keep, newEnd - newStart - keep);
	
	        bufferStart = newStart;
	        bufferEnd = newEnd;
        }                
        else {
	      throw new FoFiBoundsException();
        }
      }

      // reads <size> bytes at <pos> as a big-endian unsigned value
      final int readUnsigned(int pos, int size)
        throws FoFiBoundsException
      {
        if (pos < bufferStart || pos + size > bufferEnd) {
          fillBuffer(pos, size);
        }
        int offset = pos - bufferStart;
        int result = 0;
        for (int i = 0; i < size; i++) {
          // Builds the value most significant byte first: bytes 0x01 0x02 give 258. With size 4
          // and the top bit set, the result comes out negative.
          result = (result << 8) + (data[offset + i] & 0xff);
        }
        return result;
      }

      final void checkRange(int pos, int length)
          throws FoFiBoundsException
        {
          // pos + length < pos catches int overflow; these cases, like a range running past the
          // window end, are passed to fillBuffer to load or reject.
          if (pos < 0 || pos + length < pos || pos + length > bufferEnd) {
            fillBuffer(pos, length);
          }
        }

      public final int getBufferedLength(){
    	  return bufferEnd - bufferStart;
      }
      
      final int readUnsignedByte(int pos)
        throws FoFiBoundsException
      {
        if (pos < bufferStart || pos >= bufferEnd) fillBuffer(pos, 1);
        return data[pos - bufferStart] & 0xff;
      }

      final int readSignedByte(int pos)
        throws FoFiBoundsException
      {
        if (pos < bufferStart || pos >= bufferEnd) fillBuffer(pos, 1);
        int b = data[pos - bufferStart] & 0xff;
        // Sign-extends the byte, so 0xFF becomes -1.
        if ((b & 0x80) != 0) b |= 0xffffff00;
        return b;
      }

      final int readUnsignedShort(int pos)
        throws FoFiBoundsException
      {
        // pos + 1 >= bufferEnd means the second byte is not buffered yet.
        if (pos < bufferStart || pos + 1 >= bufferEnd) fillBuffer(pos, 2);
        return ((data[pos - bufferStart] & 0xff) << 8) +
               (data[pos - bufferStart + 1] & 0xff);
      }

      final int readSignedShort(int pos)
        throws FoFiBoundsException
      {
        if (pos < bufferStart || pos + 1 >= bufferEnd) fillBuffer(pos, 2);
        int r = ((data[pos - bufferStart] & 0xff) << 8) +
                (data[pos - bufferStart + 1] & 0xff);
        // Sign-extends the 16-bit value, so 0xFFFE becomes -2.
        if ((r & 0x8000) != 0) r |= 0xffff0000;
        return r;
      }

      final int readInt(int pos)
        throws FoFiBoundsException
      {
        if (pos < bufferStart || pos + 3 >= bufferEnd) fillBuffer(pos, 4);
        int pos2 = pos - bufferStart;
        return ((((((data[pos2] & 0xff) << 8)+
                       (data[pos2 + 1] & 0xff)) << 8) +
                    (data[pos2 + 2] & 0xff)) << 8) +
               (data[pos2 + 3] & 0xff);
      }

      final char readChar(int pos)
        throws FoFiBoundsException
      {
        // Maps the byte straight to a char from 0 to 255, with no charset decoding.
        if (pos < bufferStart || pos >= bufferEnd) fillBuffer(pos, 1);
        return (char)(data[pos - bufferStart] & 0xff);
      }

      final String readString(int pos, int length)
        throws FoFiBoundsException
      {
        if (pos < bufferStart || pos + length > bufferEnd) {
          fillBuffer(pos, length);
        }
        pos -= bufferStart;
        // Each byte becomes one char with the same code, 0 to 255.
        StringBuffer str = new StringBuffer();
        for (int i = 0; i < length; i++) {
          str.append((char)(data[pos + i] & 0xff));
        }
        return str.toString();
      }

      /**
       * Loads the font bytes and sets up the window fields, returning false for a null stream or a
       * failed full read. FontFile instances with a non-negative /Length1 first try a sized load;
       * if that fails, data is cleared, the stream is closed and the method falls back to reading
       * the whole stream.
       */
      final boolean loadEmbeddedFont(PdfStream fontStream) {
  		byte[] buf = null;
    	boolean ret = true;
    	
    	if (fontStream == null) {
    		ErrorLog.error(-1, "Embedded font file is not a stream");
    		return false;
    	} else {
    		
    		if(this instanceof FontFile){
				Object oLen1 = fontStream.getDict().lookup("/Length1");
	    		if( oLen1 instanceof Integer && ((Integer)oLen1).intValue() >= 0 ){
	    			int len1 = ((Integer)oLen1).intValue();
	    			try{
	    				if (fontStream instanceof PdfByteStream) {
                            // Fonts under 150000 bytes are loaded whole, so 80000 gives chunkSize
                            // 80000; larger ones keep a 10000-byte window that fillBuffer slides.
                            chunkSize = 10000;
                            
                            if (len1 < chunkSize*15) {
                              chunkSize = len1;
                            }
                            
                            data = new byte[chunkSize];
                            
                            fontStream.reset();
                            if (fontStream.read(data, 0, chunkSize) == chunkSize) {
                              bufferStart = 0;
                              bufferEnd = chunkSize;
                              dataLength = len1;

                              // When the single chunk should hold the entire font, one more byte
                              // must be missing; otherwise /Length1 was too small and the sized
                              // load is dropped.
                              if (chunkSize == len1) {
                                if (fontStream.read(new byte[1], 0, 1) <= 0) {
                                  return true;
                                }
                              } else {
                            	return true;
                              }
                            }

                            data = null;
                            fontStream.close();
	    				}
	    				else if (fontStream instanceof PdfChunkedStream &&
	                         fontStream.getBaseStream() instanceof PdfByteStream) {
	
	                        chunkSize = 10000;
	                        
	                        // Decoded chunked streams are held whole up to 500000 bytes before a
	                        // 10000-byte window is used.
	                        if (len1 < chunkSize*50) {
	                          chunkSize = len1;
	                        }
	                        
	                        data = new byte[chunkSize];
	                        
	                        PdfChunkedStream byteStream = (PdfChunkedStream) fontStream;                    
	                        if (byteStream.prepare(len1) && byteStream.readDecoded(data, 0, chunkSize) == chunkSize) {
	                          bufferStart = 0;
	                          bufferEnd = data.length;
	                          dataLength = len1;

	                          if (chunkSize == len1) {
	                            if (fontStream.read(new byte[1], 0, 1) <= 0) {
	                              return true;
	                            }
	                          } else {
	                            return true;
	                          }
	                        }

                            data = null;
                            fontStream.close();
	    				}
	    				else {
	    					// Other streams must supply exactly len1 bytes and then end; any other
	    					// length falls back to the full read below.
	    					data = new byte[ len1 ];
	    					fontStream.reset();
	    					if ( fontStream.read(data, 0, len1) == len1 ) {
	    						if ( fontStream.read( new byte[1], 0, 1 ) <= 0 ) {
	    							fontStream.close();
	    							bufferStart = 0;
	    							bufferEnd = data.length;
	    							chunkSize = data.length;
	    							dataLength = data.length;
                                return true;
                            }
	    					}
	    					data = null;
	    					fontStream.close();
	    				}
    				}catch( IOException e ){}
	    		}
	            
	    	}
    		
    		// Same doubling read as readStreamBytes, used when the sized load fails or is not
    		// tried.
    		try {
    			byte[] tmpBuf = new byte[ 30000 ];
    			int size = 30000;
    			int capacity = 30000;
    			int total = 0;
    			fontStream.reset();
    			while (true) {
    				int count = fontStream.read( tmpBuf, total, size );
    				if (count > 0) {
    					total += count;
    				}
    				if (count < size) {
    					buf = new byte[ total ];
    					System.arraycopy( tmpBuf, 0, buf, 0, total );
    					fontStream.close();
    					break;
    				}
    				// double the buffer and read into its second half next
    				int newCapacity = capacity + capacity;
    				byte[] newBuf = new byte[ newCapacity ];
    				System.arraycopy( tmpBuf, 0, newBuf, 0, total );
    				tmpBuf = newBuf;
    				size = capacity;
    				capacity = newCapacity;
    			}
    		} catch (IOException e) {
    			ret = false;
    		}
    	}
    	
    	// The whole font is now in memory, so the window covers all of data and fillBuffer is
    	// never needed.
    	if(ret) {
	    	data = buf;
	    	
	      bufferStart = 0;
	      bufferEnd = data.length;
	      this.chunkSize = data.length;
	      dataLength = data.length;
    	}
    	
    	return ret;
      }
      
      /**
       * The default reports invalid; subclasses can override it.
       */
      public boolean isValid(){
    	  return false;
      }
      
      /**
       * No-op by default; subclasses can override it.
       */
      public void onSizeHint(int newSize){
    	  return;
      }
      
}
