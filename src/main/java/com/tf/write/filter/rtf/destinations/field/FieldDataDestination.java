package com.tf.write.filter.rtf.destinations.field;

import com.tf.common.util.algo.ByteArrayCodec;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.filter.xmlmodel.wordml.FieldChar;
import com.tf.write.filter.xmlmodel.wordml.Run;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 필드 데이터를 처리하는 Dest 이다.
 */
public final class FieldDataDestination extends AbstractDestination {
	private Run fieldRun = null;
	/**
	 * Holds at most one hex digit left over between handleText calls, so a byte split across two
	 * text chunks is still decoded.
	 */
	private StringBuffer hexBuffer = new StringBuffer();
	private ByteArrayOutputStream dataStream = new ByteArrayOutputStream();

	/**
	 * Creates a new instance of FieldDataDestination
	 */
	public FieldDataDestination(RTFReader parentReader, Run fieldRun) {
		super(parentReader);
		this.fieldRun = fieldRun;
	}

	@Override
	public final void handleText(String text) {

		hexBuffer.append(text);

		// Pairs are read from the start of the buffer. For example, "4A5" writes 0x4A and keeps
		// "5" for the next call. A non-hex character makes parseInt throw NumberFormatException.
		for (int loop = 0; loop < hexBuffer.length(); loop += 2) {

			// 한 바이트를 이루는 16진수 2자리가 모두 있다면
			if (loop + 1 < hexBuffer.length()) {
				dataStream.write(Integer.parseInt(hexBuffer.substring(loop,
						loop + 2), 16));
			}
		}

		// length가 2의 배수가 아니면 마지막 홀수 1바이트를 남겨둠
		if (hexBuffer.length() % 2 != 0) {
			hexBuffer = new StringBuffer(hexBuffer.substring(hexBuffer.length() - 1));
		} else {
			hexBuffer.delete(0, hexBuffer.length());
		}
	}

	@Override
	public final void onLastClose() {

		if (hexBuffer.length() > 0) {
			DebugLog.checkMessageTrace(!DebugLog.DEBUG,
					"field data가 홀수개이면 안된다!", true);
		}

		if (dataStream.size() > 0) {
			try {
				// The trailing zero is added only when some data was read, and both fldData and
				// fldDataByte include it.
				dataStream.write(0); // null을 추가하여야 한다.

				// FieldChar 에 fldData property 등록
				FieldChar fieldChar = (FieldChar) fieldRun.getLastContent();
				fieldChar.setFldData(ByteArrayCodec.encode(dataStream.toByteArray()));
				
				// FieldChar 에 fldDataByte property 등록, 원본 byte[] 그대로 저장
				byte[] fldDataByte = dataStream.toByteArray();
				fieldChar.properties.put("fldDataByte", fldDataByte);

				// 할 일 다 했으니 닫아
				dataStream.close();
			} catch (ClassCastException e) {
				DebugLog.checkMessage(DebugLog.DEBUG, "fldChar 가 아닙니다......");
			} catch (IOException e) {

				DebugLog.checkMessage(DebugLog.DEBUG, "stream 닫는 중 문제 발생");
			}
		}
	}
}
