package com.tf.cvchart.doc.rec;

import com.tf.base.TFLog;
import com.tf.cvchart.doc.ChartMath;
import com.tf.cvchart.doc.ChartModelBase;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

/**
 * Shape Data Record Handling.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ShapeDataRec extends ChartModelBase {

	/** 0-사용자 지정 형식, 1-자동 형식, 2-자동 텍스트 */
	public byte formatType;

	/** autoFormat의 존재 여부, start에서만 의미를 가진다. */
	public byte autoFormat;

	/** data가 갱신되었는가의 여부 */
	private boolean modified;

	/** DATA의 총 item들의 크기, start에서만 의미를 가진다. */
	public short dataLength;

	/** dataItems에 들어간다. */
	public short widthValue;

	/** Binary Record를 가지고 있습니다. */
	public byte[] dataBytes;
	
	/**
	 * Read flag.
	 */
	public final void setFlags(short option) {
		// Only bit 0 of the option is read, and all other bits are ignored.
		modified = ChartMath.testBit(option, (short) 0x0001, 0);
	}
	
	/**
	 * Marks the data as modified; the argument is ignored.
	 */
	public final void markModified(boolean modified) {
		this.modified = true;
	}

	/**
	 * Constructor
	 */
	public ShapeDataRec(byte type) {
		this.formatType = type;
		this.autoFormat = 1;

		// autoFormat is 1 for every format type except 0x02, which gets 0.
		if (type == 0x02) {
			this.autoFormat = 0;
		}
	}
	
	/**
	 * shape data를 셋팅함.
	 */
	@SuppressFBWarnings("EI_EXPOSE_REP2")
	public final void setDataBytes(byte[] bytes) {
		// dataLength always tracks the array length, and null clears both. The array is kept as
		// given, not copied, so later writes by the caller show through.
		if (bytes == null) {
			dataBytes = null;
			dataLength = 0;
		} else {
			dataBytes = bytes;
			dataLength = (short) dataBytes.length;
		}
	}

	/**
	 * Bytes를 리턴합니다.
	 * @return dataBytes Shape Data bytes
	 */
	@SuppressFBWarnings("EI_EXPOSE_REP")
	public final byte[] getDataBytes() {
		return dataBytes;
	}

	/**
	 * data가 갱신되었는가의 여부.
	 * @return modify여부를 리턴한다.
	 */
	public final boolean isModified() {
		return modified;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final Object clone() {
		// The constructor derives autoFormat from the type. The next line overwrites it with the
		// current value so the copy matches.
		ShapeDataRec newOne = new ShapeDataRec(this.formatType);
		newOne.autoFormat = this.autoFormat;
		newOne.widthValue = this.widthValue;

		newOne.dataLength = this.dataLength;
		newOne.modified = this.modified;

		try {
			// The bytes are deep-copied so the clone and the original never share an array. A null
			// array stays null.
			if (this.dataBytes != null) {
				newOne.dataBytes = new byte[this.dataBytes.length];
				System.arraycopy(this.dataBytes, 0, newOne.dataBytes, 0,
						this.dataBytes.length);
			}
		} catch (Exception e) {
			TFLog.debug(TFLog.Category.CHART, e.getMessage(), e);
		}

		return newOne;
	}
}
