package com.tf.drawing.filter;

import java.io.Serializable;

/**
 * 레코드의 Header 를 나타낸다. 레코드는 이 해더를 가지고 있다.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class MHeader implements Serializable, Cloneable {

	/** 레코드 버전 (하위 4비트). */
	protected int recVer;
	
	/** 레코드 인스턴스 (12비트). */
	protected int recInstance;
    
    /** Type을 나타냄. */
	protected int recType;    
	
	/** 레코드의 길이(in bytes). */
	protected long recLen;

	/** the serial version UID. */
	private static final long serialVersionUID = -3975583869184150874L;

	public MHeader() {
	}
	
	/**
	 * constructor.
	 * @param recVer
	 * @param shrtval
	 * @param recType
	 * @param recLen
	 */
    public MHeader(int recVer, int shrtval, int recType, long recLen) {
        super();
		this.recVer = recVer;
		this.recInstance = shrtval;
		this.recType = recType;
		this.recLen = recLen;
    }

    /**
     * constructor.
     * @param verAndInstance - 버젼
     * @param recType - 레코드 타입
     * @param recLen - 길이
     */
    public MHeader(int verAndInstance, int recType, long recLen)  {
    	// The low 4 bits are the version and bits 4-15 the instance; higher bits are dropped.
    	// Example: 0x123F gives version 0xF and instance 0x123.
    	this.recVer = (verAndInstance       & 0x000F);
    	this.recInstance = (verAndInstance & 0xFFF0) >> 4;
    	this.recType = recType;
    	this.recLen = recLen;
    }

    /**
     * accessor for recVer.
     * @return recVer
     */
    public final int getRecVer() {
		return recVer;
	}

    /**
     * modifier for recVer and recInstance.
     * @param verAndInstance version (low 4 bits) and instance (next 12 bits)
     */
	public final void setRecVer(int verAndInstance) {
    	this.recVer = verAndInstance & 0x000F;
    	this.recInstance = (verAndInstance & 0xFFF0) >> 4;
	}

	/**
	 * accessor for recInstance.
	 * @return recInstance
	 */
	public final int getRecInstance() {
		return recInstance;
	}

	/**
	 * accessor for versionAndInstance.
	 * @return versionAndInstance
	 */
	public final int getVersionAndInstance() {
		// Rebuilds the packed value split by the constructor. Example: version 0xF and instance
		// 0x123 give 0x123F.
		return recVer | recInstance << 4;
	}
	
	/**
	 * this method is implement Cloneable Interface.
	 */
	public Object clone() {
		// Uses the four-argument constructor so the already split version and instance are copied
		// unchanged.
		return new MHeader(recVer, recInstance, recType, recLen);
	}

	/**
     * accessor for recType.
     * @return recType
     */
    public final int getRecType() {
		return recType;
	}

    /**
     * accessor for recLen.
     * @return recLen
     */
    public final long getRecLen() {
		return recLen;
	}

	  /**
     * {@inheritDoc}
     */
    public boolean equals(final Object obj) {
	if (this == obj) return true;
	if (obj == null) return false;
	if (getClass() != obj.getClass()) return false;
	final MHeader other = (MHeader) obj;
	if (this.recInstance != other.recInstance) return false;
	if (this.recLen != other.recLen) return false;
	if (this.recType != other.recType) return false;
	return this.recVer == other.recVer;
    }
    
    /** Container 구별을 위해 쓰인다. */
    public final boolean isContainer() {
    	// A version nibble of 0xF marks a container. Any other version is an atom.
    	return (recVer & 0x0F) == 0xF;
    }
	
    /**
     * {@inheritDoc}
     */
    public int hashCode() {
	final int prime = 31;
	int result = 1;
	result = prime * result + this.recInstance;
	// Folds the 64-bit length into an int the same way Long.hashCode does.
	result = prime * result + (int)(this.recLen ^ this.recLen >>> 32);
	result = prime * result + this.recType;
	result = prime * result + this.recVer;
	return result;
    }
}
