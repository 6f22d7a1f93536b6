package com.tf.spreadsheet.doc.formula;

/**
 * Token that writes the number of the tokens following it in its parent,
 * followed by a table of offsets.
 *
 */
public final class MemFuncToken extends OneByteOperandToken {

    /** Cached token count, computed once. */
    private int cachedCount = -1;

    /** Cached offset table bytes, computed once. */
    private byte[] cachedBytes = null;


    /** The Constructor. */
    public MemFuncToken() {
      super((byte) 4);
    }

    /**
     * Build the offset table: its size, then the offset of each TailLengthToken
     * among the tokens following this one in the parent.
     */
    private byte[] buildBytes() {
      // The table is built once and cached, so it must first be asked for only after all the
      // parent's later children are in place.
      if (this.cachedBytes == null) {
          FormulaByteReadWriter w = new FormulaByteReadWriter(null);
          // Two bytes per counted token plus two for the size field. Example: 3 counted tokens
          // give 8.
          int memory = countTokens() * 2 + 2;
          w.writeShort((short) memory);
          
          FormulaToken parent = this.parent;
          int index = parent.indexOfChild(this);
          int totalOffset = 0;
          
        for (int i = index + 1; i < parent.getChildCount(); i++) {
            FormulaToken child = parent.getChild(i);
            int size = TokenUtils.computeSize(child);
            // Each offset includes the TailLengthToken's own size and is then shifted by the table
            // size.
            totalOffset += size;
            
            if (child instanceof TailLengthToken) {
                w.writeShort((short)(totalOffset + memory));
            }
          }
          
          // The write position is forced to the full table size, whatever number of offsets was
          // written above.
          w.position = memory;
          this.cachedBytes = TokenUtils.toBytes(w);
      }
      return this.cachedBytes;
    }

    /** Count the tokens following this one in the parent that are not UncountedToken. */
    private int countTokens() {
      // -1 marks the count as not yet computed; once set it is never recounted.
      if (this.cachedCount == -1) {
          this.cachedCount = 0;
          FormulaToken parent = this.parent;
          int index = parent.indexOfChild(this);

          for (int i = index + 1; i < parent.getChildCount(); i++) {
            if (!(parent.getChild(i) instanceof UncountedToken)) {
              this.cachedCount++;
            }
          }
      }
      return this.cachedCount;
    }

    /**
     * Returns the token byte-length.
     *
     * @return token byte-length
     */
    @Override
    public final short getSize() {
      // Must match writeTo: the base token, a 2-byte count, then the table.
      return (short) (super.getSize() + 2/*counter length*/ + buildBytes().length);
    }

  /**
   * Write into the stream.
   *
   * @param writer where the data will be written
   */
  @Override
    public final void writeTo(FormulaByteReadWriter writer) {
      super.writeTo(writer);
      writer.writeShort((short) this.countTokens());
      writer.writeBytes(buildBytes());
    }
}
