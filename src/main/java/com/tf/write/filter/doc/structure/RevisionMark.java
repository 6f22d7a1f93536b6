/*
 * Holds a mark value, a signed 16-bit index and a DateTime, read from a StructReader in one of two
 * layouts or set through setters. readFrom reads mark byte, index and DateTime in that order;
 * readWithDttm reads the DateTime first and the index four bytes later, and sets the mark to 1.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.model.struct.StructReader;

public final class RevisionMark {
	Integer fRMark;
	public Integer ibst;
	public DateTime dttm;

    public boolean enabled = true;

    public RevisionMark() {

	}

	public DateTime getDttm() {
		return dttm;
	}

	/**
	 * Lists only the fields that are set, each on its own line after delim; dttm is shown through
	 * toDate.
	 */
	public String describe(String delim) {
		StringBuffer sb = new StringBuffer();

		sb.append(delim);

		if (fRMark != null)
			sb.append("\n fRMark : " + fRMark);

		if (ibst != null)
			sb.append("\n ibst : " + ibst);

		if (dttm != null)
			sb.append("\n dttm: " + dttm.toDate().toString());

		return sb.toString();
	}

	public void setFRMark(int fRMark) {
		this.fRMark = fRMark;
	}

	public final void readFrom(final StructReader raf, int pos) {
		fRMark = raf.readByte(pos++);
		// The short cast sign-extends, so 0xFFFF becomes -1 instead of 65535.
		ibst = (int) (short) raf.readUnsignedShort(pos);
		pos += 2;

		dttm = new DateTime();
		dttm.readFrom(raf, pos);
	}

	/**
	 * 객체 복사..
	 */
	public RevisionMark copy() {
		// The copy shares the same DateTime object, so changes to it show in both, and enabled is
		// true in the copy whatever the source holds.
		RevisionMark m = new RevisionMark();

		if (this.fRMark != null) {
			m.setFRMark(this.fRMark);
		}

		if (this.ibst != null) {
			m.setIbst(this.ibst);
		}

		if (this.dttm != null) {
			m.dttm = this.dttm;
		}

		return m;
	}

    @Override
    public Object clone() {
        return copy();
    }

    public void setIbst(int ibst) {
		this.ibst = ibst;
	}

	public final void readWithDttm(final StructReader raf, int pos) {
		fRMark = 1;
		dttm = new DateTime();
		dttm.readFrom(raf, pos);
		ibst = (int) (short) raf.readUnsignedShort(pos + 4);
	}

	/**
	 * Reuses an existing DateTime when present and leaves fRMark and ibst untouched.
	 */
	public final void readDttm(final StructReader raf, int pos) {
		if (dttm == null)
			dttm = new DateTime();
		dttm.readFrom(raf, pos);
	}
}
