/*
 * Splits RTF bytes into text runs, control words with optional numeric parameters, hex-escaped
 * bytes and group braces, and hands each to abstract callbacks that a subclass implements. Each
 * byte is mapped to a char through the current charTable and then fed to a state machine. The
 * state, buffer and pendingWord survive between parseBuffer calls, so a token may span a block
 * refill. A subclass sets input and inputBytes, then calls fillBuffer and parseBuffer for each
 * block and calls finish at the end; readBytes takes raw bytes from the same buffer.
 */
package com.tf.write.filter.rtf;

import com.tf.write.filter.DebugLog;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.filter.rtf.util.CharTables;
import com.tf.write.filter.rtf.util.CodePage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class RtfTokenizer{
	//파싱 state들
	private static final int INITIAL = 0;
	private static final int COMMAND = 1;
	private static final int WORD = 2;
	private static final int HEX = 3;
	private static final int VALUE = 4;
	private static final int SPECIAL_COMMAND_INIT = 5;
	private static final int SPECIAL_COMMAND = 6;
	private static final int SPECIAL_COMMAND_VALUE = 7;
	
	private static final byte[] HEADER_BYTES = {0x7b, 0x5c, 0x72, 0x74, 0x66};
	
	//InputStream
	InputStream input = null;
	
	/**
	 * Block buffer filled by fillBuffer; offset is the next unread index and length is the count
	 * from the last read, -1 at end of stream.
	 */
	byte[] inputBytes = null;
	private int offset = -1;
	int length = -1;
	
	//그룹의 깊이
	int groupDepth = 0;
	
	//파서의 현재 state
	private int state = INITIAL;
	
	//버퍼
	private StringBuilder buffer = new StringBuilder();
	
	//현재 문자변환 table
	private char[] charTable = CharTables.ANSI;

	/**
	 * Control word name kept until its parameter, if any, is known; it is cleared after dispatch.
	 */
	private String pendingWord;
		
	/**
	 * In INITIAL state, plain characters for which acceptsValue returns true are not added to the
	 * text buffer, so this must be set before parsing.
	 */
	protected AbstractDestination destination;
	
	/**
	 * Called before every token so that text and controls reach the subclass in input order.
	 */
	private void emitBuffer(){
		if(buffer.length() > 0){
			handleText(buffer.toString());
			clearBuffer();
		}
	}
	
	private void clearBuffer(){
		// Drops oversized capacity after a long text run instead of keeping it for the rest of the
		// parse.
		if(buffer.capacity() > 1024){
			buffer.setLength(16);
			buffer.trimToSize();
		}
		buffer.setLength(0);
	}

	/**
	 * The subclass's tryHandleControl gets the first chance; handleControl runs only when it
	 * returns false.
	 */
	private void flushControlWord() {
		if(pendingWord != null){
			if(!tryHandleControl(pendingWord)){
				handleControl(pendingWord);
			}
			pendingWord = null;
		}
	}
	
	public RtfTokenizer(){
	}
	
	public abstract void handleText(String text);

	public abstract void handleByte(byte b);
	
	public abstract void handleControl(String controlWord);
	
	public abstract void handleCharsetKeyword(String keyword);
	
	public abstract boolean tryHandleValueControl(String controlWord, int value);

	public abstract void handleValueControl(String controlWord, int value);
	
	public abstract boolean tryHandleControl(String controlWord);

	public abstract void onUnknownControl();

	public abstract void onGroupStart();

	public abstract void onGroupEnd();
	

	/**
	 * Copies nBytes, refilling the block as needed, and stops early at end of stream, so the
	 * result may be shorter. Example: length 10, offset 8, nBytes 5 copies 2 bytes, refills, then
	 * copies 3 and advances offset by 3.
	 */
	public final byte[] readBytes(int nBytes){
		int nRead = 0;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		while(nRead < nBytes){
			if(length < 0){
				break;
			}
			int cnt = length - offset;
			if(cnt < nBytes - nRead){
				bos.write(inputBytes, offset, cnt);
				fillBuffer();
				nRead += cnt;
			}else{
				bos.write(inputBytes, offset, nBytes - nRead);
				offset += (nBytes - nRead);
				nRead += (nBytes - nRead);
			}
		}
		
		return bos.toByteArray();
	}
	
	/**
	 * Values not matched below keep the current table.
	 */
	public final void setCharset(int val){
		switch(val){
		case 67:
			charTable = CharTables.ANSI;
			break;
		case 671:
			charTable = CharTables.MAC;
			handleCharsetKeyword(CodePage.getCodePageName(77));
			break;
		case 766:
			charTable = CharTables.PC;
			break;
		case 767:
			charTable = CharTables.PCA;
			break;
		default :
			if(DebugLog.DEBUG){
				DebugLog.checkMessage(false, "invalid charset...");
			}
		}
	}
	
	/**
	 * 입력 스트림에서 다음 블록을 읽음. 읽기 오류는 선언 없이 그대로 전달됨
	 */
	void fillBuffer() {
		try{
			length = input.read(inputBytes);
			offset = 0;
		}catch(IOException e){
			// Rethrows the IOException unchanged as an undeclared checked exception.
			throw RtfTokenizer.<RuntimeException>sneakyThrow(e);
		}
	}

	void parseBuffer(){
		if(inputBytes == null || offset < 0 || length <= 0){
			throw new IllegalArgumentException("buf = "+inputBytes + ", offset = "+offset+", length = "+length);
		}
		while(offset < length){
			// Turns the signed byte into a table index from 0 to 255, so byte -1 becomes 255.
			short s = inputBytes[offset++];
			if(s < 0){
				s += 256;
			}
			char c = charTable[s];
			switch(state){
			case INITIAL:
				if(c == '\\'){
					emitBuffer();
					state = COMMAND;
					continue;
				}else if(c == '{'){
					emitBuffer();
					groupDepth++;
					onGroupStart();
					continue;
				}else if(c == '}'){
					emitBuffer();
					onGroupEnd();
					groupDepth--;
					continue;
					
				}else if(c == '\n' || c == '\r'){
					continue;
				}else if(c == '\t'){
					emitBuffer();
					pendingWord = "tab";
					flushControlWord();
					clearBuffer();
					continue;
				}
				if(!destination.acceptsValue(c)){
					buffer.append(c);
				}
				break;
				
			// Digits after a control word collect here; the first non-digit ends the parameter. A
			// failed parse, such as a lone "-" or a value beyond int range, gives
			// Integer.MAX_VALUE. Example: in "\fs24 x", "fs" is pending, "24" is buffered, the
			// space triggers dispatch with 24 and is consumed.
			case VALUE:
				if (!Character.isDigit(c)){
					int val = Integer.MAX_VALUE;
					try {
						val = Integer.parseInt(buffer.toString());
					}catch (NumberFormatException e){
					}
					clearBuffer();
					if(pendingWord != null){
						if(!tryHandleValueControl(pendingWord, val)){
							handleValueControl(pendingWord, val);
						}
						pendingWord = null;
					}	
					state = INITIAL;
					if(!Character.isWhitespace(c)){
						// A non-space terminator is stepped back so that INITIAL reads it again.
						offset--;
					}
				}else {
					buffer.append(c);
				}
				break;
			// Two chars after \' form one byte: "e9" gives 0xE9 to handleByte. A pair that is not
			// hex leaves '_' in the buffer as text.
			case HEX:
				buffer.append(c);
				if(buffer.length() == 2){
					char h1 = buffer.charAt(0);
					char h2 = buffer.charAt(1);
					clearBuffer();
					if(Character.digit(h1, 16) == -1 || Character.digit(h2, 16) == -1){
						buffer.append('_');
					}
					else{
						byte b =(byte) ((Character.digit(h1, 16) << 4) | Character.digit(h2, 16));
						handleByte(b);					
					}
					state = INITIAL;
				}
				break;

			case WORD:
				if(Character.isLetter(c)){
					buffer.append(c);
				}else{
					pendingWord = buffer.toString();
					clearBuffer();
					// A digit or '-' starts the parameter and is kept as its first char.
					if(Character.isDigit(c) || c == '-'){
						state = VALUE;
						buffer.append(c);
					}else{
						flushControlWord();
						state = INITIAL;
						if(!Character.isWhitespace(c)){
							offset --;
						}
					}
				}
				break;
			case COMMAND:
				// Runs on the char after a backslash: escaped \, { and } become literal text, and
				// a backslash before a newline acts as "par".
				if (c == '\''){
					state = HEX;
				}else if (c == '\\' || c == '{' || c == '}'){
					state = INITIAL;
					buffer.append(c);
				}else if (c == ':'){
					state = INITIAL;
					buffer.append(c);
				}else if (c == '\n'){
					pendingWord = "par";
					flushControlWord();
					clearBuffer();
					state = INITIAL;
				}else if(c == '_' || c == '~'
						|| c == '-' || c == '|' || c == ':'){
					buffer.append(c);
					pendingWord = buffer.toString();
					flushControlWord();
					clearBuffer();
					state = INITIAL;
				}else if(c == '\r'){
					//무시
				}else if(c == '*'){
					// After \*, chars are skipped up to the next backslash, whose word is then
					// read in SPECIAL_COMMAND.
					state = SPECIAL_COMMAND_INIT;
				}else if(Character.isLetter(c)){
					// Steps back so that WORD reads this letter as the word's first char.
					offset--;
					state = WORD;
				}else{
					buffer.append(c);
					state = INITIAL;
				}
				break;
			case SPECIAL_COMMAND_INIT:
					if(c == '\\'){
						state = SPECIAL_COMMAND;
					}
				break;
			case SPECIAL_COMMAND:
				if(Character.isLetter(c)){
					buffer.append(c);
				}else{
					pendingWord = buffer.toString();
					clearBuffer();
					if(Character.isDigit(c) || c == '-'){
						state = SPECIAL_COMMAND_VALUE;
						buffer.append(c);
					}else{
						if(pendingWord != null){
							if(!tryHandleControl(pendingWord)){
								// Unlike plain control words, unhandled words starting with \*
								// first call onUnknownControl.
								onUnknownControl();
								handleControl(pendingWord);
							}
							pendingWord = null;							
						}
						state = INITIAL;
						if(!Character.isWhitespace(c)){
							offset--;
						}
					}
				}
				break;
			case SPECIAL_COMMAND_VALUE:
				if (!Character.isDigit(c)){
					int val = Integer.MAX_VALUE;
					try {
						val = Integer.parseInt(buffer.toString());
					}catch (NumberFormatException e){
					}
					clearBuffer();
					if(pendingWord != null){
						if(!tryHandleValueControl(pendingWord, val)){
							onUnknownControl();
							handleValueControl(pendingWord, val);
						}
						pendingWord = null;
					}	
					state = INITIAL;
					if(!Character.isWhitespace(c)){
						offset--;
					}
				}else {
					buffer.append(c);
				}
				break;
			default:
				if(DebugLog.DEBUG){
					DebugLog.checkMessage(false, "invalid charset...");
				}
			}
		}
	}
	
	/**
	 * Flushes trailing text, and for truncated input calls onGroupEnd once for each group still
	 * open so that the subclass sees balanced groups.
	 */
	public void finish(){
		if(state == INITIAL && buffer.length() > 0){
			handleText(buffer.toString());
			buffer = new StringBuilder();
		}
		if(state != INITIAL || groupDepth > 0){
			if(DebugLog.DEBUG){
				DebugLog.checkMessage(false, "truncated rtf file.");
			}
			while(groupDepth > 0){
				onGroupEnd();
				groupDepth--;
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
	
}
