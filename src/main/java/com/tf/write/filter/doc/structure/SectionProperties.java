/*
 * Holds the properties of one document section in a string-keyed Hashtable and fills it by
 * decoding section property modifiers (sprms) read through a StructReader. parseSprms walks a byte
 * run of opcode and operand pairs and hands each section-class opcode to applySprm. It then
 * advances by the operand size that applySprm returns. applySprm writes decoded values through
 * putProperty, and the typed getters read them back with casts. When case 57 of applySprm turns on
 * revision tracking, a clone of the current state is stored under "propsRM" and propertyNames
 * starts recording every key written afterwards, so resolveOldProps can rebuild the earlier state
 * for exactly those keys.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.filter.FilterTrace;
import com.tf.write.filter.doc.DocUtil;
import com.tf.write.filter.doc.WordDoc;
import com.tf.write.model.struct.StructReader;

import java.util.HashSet;
import java.util.Hashtable;

/**
 * Stored values are boxed Integer or Long, BorderCode, RevisionMark, ListLevels, int arrays or a
 * nested SectionProperties. Each getter casts to the type that applySprm stores for its key, so
 * putting a different type under a key makes that getter throw ClassCastException. A repeated sprm
 * for the same key overwrites the earlier value, so the last one applied wins.
 */
public final class SectionProperties {
    /**
     * Every section value keyed by name. Hashtable rejects null values, which is why
     * resolveOldProps leaves out a key it has no value for instead of storing null.
     */
    public Hashtable properties;
    /**
     * Null while no revision snapshot is active. Once case 57 installs a set, putProperty adds
     * each written key to it, and resolveOldProps uses it as the list of keys whose old values
     * must be restored. Duplicates collapse, so a key written twice appears once.
     */
    public HashSet propertyNames;

    public SectionProperties() {

        this.properties = new Hashtable();
        // Starting with null means nothing written during ordinary parsing is tracked until case
        // 57 turns tracking on.
        this.propertyNames = null;
    }

    /**
     * Returns the existing border when one is stored, so a later sprm for the same side updates
     * that object instead of discarding fields an earlier sprm set. For example, the colour form
     * in cases 52 to 55 after the plain form in cases 43 to 46 updates the same border.
     */
    private static BorderCode borderOrNew(final BorderCode brc) {
        return (brc == null) ? new BorderCode() : brc;
    }

    /**
     * Goes through putProperty, so the revision mark key is recorded while tracking is active.
     */
    private void setRevisionMark(final RevisionMark value) {
        this.putProperty("propRMark", value);
    }

    /**
     * Re-stores the array even when it was mutated in place, so that the key is recorded in
     * propertyNames while tracking is active.
     */
    private void setColumnWidthSpacing(final int[] value) {
        this.putProperty("dxaColumnWidthSpacing", value);
    }

    /**
     * Reuses the stored revision mark, so cases 39 and 67 update the same instance in place. It is
     * then stored again through setRevisionMark.
     */
    private RevisionMark revisionMarkOrNew() {
        RevisionMark revisionMark = this.getRevisionMark();
        if (revisionMark == null) {
            revisionMark = new RevisionMark();
        }
        return revisionMark;
    }

    /**
     * Creates an 89-slot array on first use. Cases 3 and 4 keep the width for entry i at slot 2i
     * and the spacing at slot 2i+1, so entry 44 fits its width at slot 88. Its spacing slot 89 is
     * out of range and is skipped by the bounds check. The same array is mutated and re-stored,
     * which is why clone copies it.
     */
    private int[] columnWidthSpacingOrNew() {
        int[] columnWidthSpacing = getDxaColumnWidthSpacing();
        if (columnWidthSpacing == null) {
            columnWidthSpacing = new int[89];
        }
        return columnWidthSpacing;
    }

    /**
     * Private because inside this class it is read only by the trace output in applySprm and
     * dumpSection.
     */
    private Integer getGrpflhdt() {
        return (Integer) this.getProperty("grpflhdt");
    }

    /**
     * The four border setters go through putProperty, so border changes are recorded in
     * propertyNames while a revision snapshot is active.
     */
    private void setBrcTop(final BorderCode value) {
        this.putProperty("brcTop", value);
    }

    private void setBrcLeft(final BorderCode value) {
        this.putProperty("brcLeft", value);
    }

    private void setBrcBottom(final BorderCode value) {
        this.putProperty("brcBottom", value);
    }

    private void setBrcRight(final BorderCode value) {
        this.putProperty("brcRight", value);
    }

    public final Integer getPgnStart() {
        return (Integer) this.getProperty("pgnStart");
    }

    public final Integer getLnnMin() {
        return (Integer) this.getProperty("lnnMin");
    }

    public final Integer getWTextFlow() {
        return (Integer) this.getProperty("wTextFlow");
    }

    public final Integer getPgbProp() {
        return (Integer) this.getProperty("pgbProp");
    }

    public final Integer getPgbApplyTo() {
        return (Integer) this.getProperty("pgbApplyTo");
    }

    public final Integer getPgbPageDepth() {
        return (Integer) this.getProperty("pgbPageDepth");
    }

    public final Integer getPgbOffsetFrom() {
        return (Integer) this.getProperty("pgbOffsetFrom");
    }

    /**
     * Page size, horizontal margins, gutter and header distances are boxed as Long by applySprm,
     * while the top and bottom margins are Integer. Each getter's return type matches what
     * applySprm stores for its key.
     */
    public final Long getXaPage() {
        return (Long) this.getProperty("xaPage");
    }

    public final Long getYaPage() {
        return (Long) this.getProperty("yaPage");
    }

    public final Long getDxaLeft() {
        return (Long) this.getProperty("dxaLeft");
    }

    public final Long getDxaRight() {
        return (Long) this.getProperty("dxaRight");
    }

    /**
     * Integer rather than Long, matching case 35 of applySprm.
     */
    public final Integer getDyaTop() {
        return (Integer) this.getProperty("dyaTop");
    }

    public final Integer getDyaBottom() {
        return (Integer) this.getProperty("dyaBottom");
    }

    public final Long getDzaGutter() {
        return (Long) this.getProperty("dzaGutter");
    }

    public final Long getDyaHdrTop() {
        return (Long) this.getProperty("dyaHdrTop");
    }

    public final Long getDyaHdrBottom() {
        return (Long) this.getProperty("dyaHdrBottom");
    }

    public final Integer getCcolM1() {
        return (Integer) this.getProperty("ccolM1");
    }

    public final Integer getFEvenlySpaced() {
        return (Integer) this.getProperty("fEvenlySpaced");
    }

    public final Integer getDxaColumns() {
        return (Integer) this.getProperty("dxaColumns");
    }

    /**
     * Returns the stored array itself, so writing into it changes this section's widths and
     * spacings directly.
     */
    public final int[] getDxaColumnWidthSpacing() {
        return (int[]) this.getProperty("dxaColumnWidthSpacing");
    }

    public final Integer getDxaColumnWidth() {
        return (Integer) this.getProperty("dxaColumnWidth");
    }

    public final Integer getNfcFtnRef() {
        return (Integer) this.getProperty("nfcFtnRef");
    }

    public final Integer getNfcEdnRef() {
        return (Integer) this.getProperty("nfcEdnRef");
    }

    public final Integer getNFtn() {
        return (Integer) this.getProperty("nFtn");
    }

    public final Integer getNEdn() {
        return (Integer) this.getProperty("nEdn");
    }

    /**
     * Translates the raw fpc value into a different numbering: 0 becomes 2, 1 becomes 0, 2 becomes
     * 1 and 3 stays 3. Any other stored value falls back to 0, so a stored 7 also yields 0.
     * Returns null when no footnote-position sprm was applied.
     */
    public final Integer getFootnotePosition() {
        final Integer integer = (Integer) this.getProperty("fpc");
        if (integer != null) {
            if (integer == 0) {
                return Integer.valueOf(2);
            }
            if (integer == 1) {
                return Integer.valueOf(0);
            }
            if (integer == 2) {
                return Integer.valueOf(1);
            }
            if (integer == 3) {
                return Integer.valueOf(3);
            }
            return Integer.valueOf(0);
        } else {
            return null;
        }
    }

    /**
     * Applies one section sprm whose operand starts at {@code n} and returns the operand size.
     */
    public final int applySprm(final int opcode, final StructReader structReader, final int n) {
        // n2 is the operand size handed back to parseSprms. It stays 0 for opcodes whose bits 10
        // to 12 are not 4, so such opcodes are neither decoded nor skipped past here. sprmSize
        // mostly holds a decoded value rather than a size.
        int n2 = 0;
        final int opcodeBFirstByte;
        int sprmSize;
        // Only opcodes whose bits 10 to 12 equal 4 are treated as section sprms. For example,
        // 0x3009 gives (0x3009 & 0x1C00) >> 10 = 4, so it is decoded. Then opcode & 0x1FF = 9
        // selects the bkc case, and (0x3009 & 0xE000) >> 13 = 1 becomes the operand-size code.
        if (4 == (opcode & 0x1C00) >> 10) {
            // The top three bits decide the operand length. Value 6 means the operand carries its
            // own length prefix, and any other value is looked up after the switch.
            opcodeBFirstByte = (opcode & 0xE000) >> 13;
            // The low nine bits select the property. Every case reads its operand starting at n,
            // the byte just after the two-byte opcode.
            switch (opcode & 0x1FF) {
                case 0: {
                    sprmSize = structReader.readByte(n);
                    // A single-byte operand read at n. Like most flag and code values in this
                    // switch, it is boxed as Integer and stored raw without range checks.
                    this.putProperty("cnsPgn", new Integer(sprmSize));
                    n2 = 0;
                    break;
                }
                case 1: {
                    sprmSize = structReader.readByte(n);
                    this.putProperty("iHeadingPgn", new Integer(sprmSize));
                    // Trace output only. The n2 = 0 inside blocks like this has no effect for
                    // fixed-size operands, because n2 is replaced after the switch.
                    if (FilterTrace.enabled) {
                        System.out.println("iHeadingPgn : " + this.getIHeadingPgn());
                        n2 = 0;
                    }
                    break;
                }
                case 2: {
                    // The operand is a length byte followed by that many bytes of list-level data,
                    // so the data starts at n + 1 and the returned size is the length plus one.
                    // With size code 6, a length byte of 20 makes the result 21.
                    int offset = n + 1;
                    sprmSize = structReader.readUnsignedByte(n);
                    n2 = sprmSize + 1;
                    if (FilterTrace.enabled) {
                        System.out.println("OlstAnm: ~~~~~~~~~~~ : " + sprmSize);
                    }
                    final ListLevels listLevels = new ListLevels();
                    // A fresh ListLevels is filled and stored, so any earlier olstAnm value is
                    // replaced wholesale, not merged.
                    listLevels.clear();
                    listLevels.readFrom(structReader, offset);
                    this.putProperty("olstAnm", listLevels);
                    break;
                }
                case 3: {
                    // The operand is an entry index byte at n followed by a 16-bit value at n + 1.
                    // Index 2 writes slot 4. An index that fails the bounds check leaves the array
                    // unchanged, but dxaColumnWidth is still updated.
                    final int[] olstAnm = this.columnWidthSpacingOrNew();
                    final int widthIndex = structReader.readByte(n) * 2;
                    if (widthIndex >= 0 && widthIndex < olstAnm.length) {
                        // The cast to short makes a 16-bit value above 0x7FFF negative; for
                        // example, 0xFFFF is stored as -1.
                        olstAnm[widthIndex] = (short) structReader.readUnsignedShort(n + 1);
                    }
                    this.setColumnWidthSpacing(olstAnm);
                    sprmSize = (short) structReader.readUnsignedShort(n + 1);
                    // The value is also kept as a standalone dxaColumnWidth entry, so that key
                    // holds the value from the last case-3 sprm, whichever entry it targeted.
                    this.putProperty("dxaColumnWidth", new Integer(sprmSize));
                    if (FilterTrace.enabled) {
                        System.out.println("dxaColWidth : " + (short) structReader.readUnsignedShort(n + 1));
                        n2 = 0;
                    }
                    break;
                }
                case 4: {
                    final int[] olstAnm2 = this.columnWidthSpacingOrNew();
                    // Spacing goes into the odd slot after the width of the same entry, so index 2
                    // writes slot 5.
                    final int spacingIndex = structReader.readByte(n) * 2 + 1;
                    if (spacingIndex >= 0 && spacingIndex < olstAnm2.length) {
                        olstAnm2[spacingIndex] = (short) structReader.readUnsignedShort(n + 1);
                    }
                    this.setColumnWidthSpacing(olstAnm2);
                    if (FilterTrace.enabled) {
                        System.out.println("dxaColSpacing : " + (short) structReader.readUnsignedShort(n + 1));
                        n2 = 0;
                    }
                    break;
                }
                case 5: {
                    sprmSize = structReader.readByte(n);
                    // resolveOldProps supplies 1 for this key when the snapshot had no value.
                    this.putProperty("fEvenlySpaced", new Integer(sprmSize));
                    if (FilterTrace.enabled) {
                        System.out.println("fEvenlySpaced : " + this.getFEvenlySpaced());
                        n2 = 0;
                    }
                    break;
                }
                case 6: {
                    sprmSize = structReader.readByte(n);
                    this.putProperty("fUnlocked", new Integer(sprmSize));
                    if (FilterTrace.enabled) {
                        System.out.println("fUnlocked : " + this.getFUnlocked());
                        n2 = 0;
                    }
                    break;
                }
                case 7: {
                    // Casting the unsigned 16-bit read to short reinterprets it as signed, giving
                    // -32768 to 32767. The later cast-short reads in this switch use the same
                    // pattern.
                    sprmSize = (short) structReader.readUnsignedShort(n);
                    this.putProperty("dmBinFirst", new Integer(sprmSize));
                    if (FilterTrace.enabled) {
                        System.out.println("dmBinFirste : " + this.getDmBinFirst());
                        n2 = 0;
                    }
                    break;
                }
                case 8: {
                    sprmSize = (short) structReader.readUnsignedShort(n);
                    this.putProperty("dmBinOther", new Integer(sprmSize));
                    if (FilterTrace.enabled) {
                        System.out.println("dmBinOther : " + this.getDmBinOther());
                        n2 = 0;
                    }
                    break;
                }
                case 9: {
                    sprmSize = structReader.readByte(n);
                    // resolveOldProps defaults this key to 2 when the snapshot lacked it.
                    this.putProperty("bkc", new Integer(sprmSize));
                    if (FilterTrace.enabled) {
                        System.out.println("bkc : " + structReader.readByte(n));
                        n2 = 0;
                    }
                    break;
                }
                case 10: {
                    sprmSize = structReader.readByte(n);
                    this.putProperty("fTitlePage", new Integer(sprmSize));
                    if (FilterTrace.enabled) {
                        System.out.println("fTitlePage : " + this.getFTitlePage());
                        n2 = 0;
                    }
                    break;
                }
                case 11: {
                    sprmSize = (short) structReader.readUnsignedShort(n);
                    // dumpSection prints this value plus one.
                    this.putProperty("ccolM1", new Integer(sprmSize));
                    if (FilterTrace.enabled) {
                        System.out.println("ccolM1 : " + this.getCcolM1());
                        n2 = 0;
                    }
                    break;
                }
                case 12: {
                    sprmSize = (short) structReader.readUnsignedShort(n);
                    this.putProperty("dxaColumns", new Integer(sprmSize));
                    if (FilterTrace.enabled) {
                        System.out.println("dxaColumns : " + (short) structReader.readUnsignedShort(n));
                        n2 = 0;
                    }
                    break;
                }
                case 13: {
                    sprmSize = structReader.readByte(n);
                    this.putProperty("fAutoPgn", new Integer(sprmSize));
                    n2 = 0;
                    break;
                }
                case 14: {
                    sprmSize = structReader.readByte(n);
                    this.putProperty("nfcPgn", new Integer(sprmSize));
                    if (FilterTrace.enabled) {
                        System.out.println("nfcPgn : " + this.getNfcPgn());
                        n2 = 0;
                    }
                    break;
                }
                case 15: {
                    sprmSize = (short) structReader.readUnsignedShort(n);
                    this.putProperty("dyaPgn", new Integer(sprmSize));
                    n2 = 0;
                    break;
                }
                case 16: {
                    sprmSize = (short) structReader.readUnsignedShort(n);
                    this.putProperty("dxaPgn", new Integer(sprmSize));
                    n2 = 0;
                    break;
                }
                case 17: {
                    sprmSize = structReader.readByte(n);
                    this.putProperty("fPgnRestart", new Integer(sprmSize));
                    if (FilterTrace.enabled) {
                        System.out.println("fPgnRestart : " + this.getFPgnRestart());
                        n2 = 0;
                    }
                    break;
                }
                case 18: {
                    sprmSize = structReader.readByte(n);
                    this.putProperty("fEndnote", new Integer(sprmSize));
                    if (FilterTrace.enabled) {
                        System.out.println("fEndnote : " + this.getFEndnote());
                        n2 = 0;
                    }
                    break;
                }
                case 19: {
                    sprmSize = structReader.readByte(n);
                    this.putProperty("lnc", new Integer(sprmSize));
                    if (FilterTrace.enabled) {
                        System.out.println("lnc : " + this.getLnc());
                        n2 = 0;
                    }
                    break;
                }
                case 20: {
                    sprmSize = structReader.readByte(n);
                    // Read back only by the private getGrpflhdt, which the trace output uses.
                    this.putProperty("grpflhdt", new Integer(sprmSize));
                    if (FilterTrace.enabled) {
                        System.out.println("grpflhdt : " + this.getGrpflhdt());
                        n2 = 0;
                    }
                    break;
                }
                case 21: {
                    sprmSize = (short) structReader.readUnsignedShort(n);
                    this.putProperty("nLnnMod", new Integer(sprmSize));
                    if (FilterTrace.enabled) {
                        System.out.println("nLnnMod : " + this.getNLnnMod());
                        n2 = 0;
                    }
                    break;
                }
                case 22: {
                    sprmSize = (short) structReader.readUnsignedShort(n);
                    this.putProperty("dxaLnn", new Integer(sprmSize));
                    if (FilterTrace.enabled) {
                        System.out.println("dxaLnn : " + this.getDxaLnn());
                        n2 = 0;
                    }
                    break;
                }
                case 23: {
                    // Boxed as Long to match getDyaHdrTop. Storing an Integer here would make that
                    // getter throw ClassCastException.
                    final Long value = new Long((short) structReader.readUnsignedShort(n));
                    this.putProperty("dyaHdrTop", value);
                    if (FilterTrace.enabled) {
                        System.out.println("dyaHdrTop : " + (short) structReader.readUnsignedShort(n));
                        n2 = 0;
                    }
                    break;
                }
                case 24: {
                    final Long value = new Long((short) structReader.readUnsignedShort(n));
                    this.putProperty("dyaHdrBottom", value);
                    if (FilterTrace.enabled) {
                        System.out.println("dyaHdrBottom : " + (short) structReader.readUnsignedShort(n));
                        n2 = 0;
                    }
                    break;
                }
                case 25: {
                    sprmSize = structReader.readByte(n);
                    this.putProperty("fLBetween", new Integer(sprmSize));
                    if (FilterTrace.enabled) {
                        System.out.println("fLBetween : " + this.getFLBetween());
                        n2 = 0;
                    }
                    break;
                }
                case 26: {
                    sprmSize = structReader.readByte(n);
                    this.putProperty("vjc", new Integer(sprmSize));
                    if (FilterTrace.enabled) {
                        System.out.println("vJc : " + this.getVjc());
                        n2 = 0;
                    }
                    break;
                }
                case 27: {
                    sprmSize = (short) structReader.readUnsignedShort(n);
                    this.putProperty("lnnMin", new Integer(sprmSize));
                    if (FilterTrace.enabled) {
                        System.out.println("lnnMin : " + this.getLnnMin());
                        n2 = 0;
                    }
                    break;
                }
                case 28: {
                    sprmSize = (short) structReader.readUnsignedShort(n);
                    this.putProperty("pgnStart", new Integer(sprmSize));
                    if (FilterTrace.enabled) {
                        System.out.println("pgnStart : " + this.getPgnStart());
                        n2 = 0;
                    }
                    break;
                }
                case 29: {
                    sprmSize = structReader.readByte(n);
                    this.putProperty("dmOrientPage", new Integer(sprmSize));
                    if (FilterTrace.enabled) {
                        System.out.println("dmOrientPage : " + this.getDmOrientPage());
                        n2 = 0;
                    }
                    break;
                }
                case 30: {
                    // Recognised but nothing is stored. The operand is still skipped using the
                    // size computed after the switch.
                    n2 = 0;
                    break;
                }
                case 31: {
                    // The page width is sign-extended through short and then widened to long, so
                    // 0xFFFF becomes -1L.
                    final Long value = new Long((long) (short) structReader.readUnsignedShort(n));
                    this.putProperty("xaPage", value);
                    if (FilterTrace.enabled) {
                        System.out.println("xaPage : " + (short) structReader.readUnsignedShort(n));
                        n2 = 0;
                    }
                    break;
                }
                case 32: {
                    final Long value = new Long((long) (short) structReader.readUnsignedShort(n));
                    this.putProperty("yaPage", value);
                    if (FilterTrace.enabled) {
                        System.out.println("yaPage : " + (short) structReader.readUnsignedShort(n));
                        n2 = 0;
                    }
                    break;
                }
                case 33: {
                    final Long value = new Long((long) (short) structReader.readUnsignedShort(n));
                    this.putProperty("dxaLeft", value);
                    if (FilterTrace.enabled) {
                        System.out.println("dxaLeft : " + (short) structReader.readUnsignedShort(n));
                        n2 = 0;
                    }
                    break;
                }
                case 34: {
                    final Long value = new Long((long) (short) structReader.readUnsignedShort(n));
                    this.putProperty("dxaRight", value);
                    if (FilterTrace.enabled) {
                        System.out.println("dxaRight : " + (short) structReader.readUnsignedShort(n));
                        n2 = 0;
                    }
                    break;
                }
                case 35: {
                    sprmSize = (short) structReader.readUnsignedShort(n);
                    // Stored as Integer, unlike the Long horizontal margins in cases 33 and 34.
                    this.putProperty("dyaTop", new Integer(sprmSize));
                    if (FilterTrace.enabled) {
                        System.out.println("dyaTop : " + (short) structReader.readUnsignedShort(n));
                        n2 = 0;
                    }
                    break;
                }
                case 36: {
                    sprmSize = (short) structReader.readUnsignedShort(n);
                    this.putProperty("dyaBottom", new Integer(sprmSize));
                    if (FilterTrace.enabled) {
                        System.out.println("dyaBottom : " + (short) structReader.readUnsignedShort(n));
                        n2 = 0;
                    }
                    break;
                }
                case 37: {
                    final Long value = new Long((long) (short) structReader.readUnsignedShort(n));
                    this.putProperty("dzaGutter", value);
                    if (FilterTrace.enabled) {
                        System.out.println("dxaGutter : " + (short) structReader.readUnsignedShort(n));
                        n2 = 0;
                    }
                    break;
                }
                case 38: {
                    sprmSize = (short) structReader.readUnsignedShort(n);
                    this.putProperty("dmPaperReq", new Integer(sprmSize));
                    if (FilterTrace.enabled) {
                        System.out.println("dmPaperReq : " + this.getDmPaperReq());
                        n2 = 0;
                    }
                    break;
                }
                case 39: {
                    // Uses the same length-prefixed layout as case 2. The revision mark data
                    // begins at n + 1, and the returned size is the length byte plus one.
                    int offset = n + 1;
                    sprmSize = structReader.readByte(n);
                    n2 = sprmSize + 1;
                    final RevisionMark revisionMark = this.revisionMarkOrNew();
                    revisionMark.readFrom(structReader, offset);
                    this.setRevisionMark(revisionMark);
                    if (FilterTrace.enabled) {
                        System.out.println(revisionMark.describe("PropRMark"));
                    }
                    break;
                }
                case 40: {
                    // The unsigned read keeps this flag in the range 0 to 255.
                    sprmSize = structReader.readUnsignedByte(n);
                    this.putProperty("fBiDi", new Integer(sprmSize));
                    if (FilterTrace.enabled) {
                        System.out.println("fBiDi : " + this.getFBiDi());
                        n2 = 0;
                    }
                    break;
                }
                case 41: {
                    n2 = 0;
                    break;
                }
                case 42: {
                    sprmSize = structReader.readUnsignedByte(n);
                    this.putProperty("fRtlGutter", new Integer(sprmSize));
                    if (FilterTrace.enabled) {
                        System.out.println("fRTLGutter: " + this.getFRtlGutter());
                        n2 = 0;
                    }
                    break;
                }
                case 43: {
                    final BorderCode border = borderOrNew(this.getBrcTop());
                    // Reads the border operand at n into the existing or new BorderCode and stores
                    // it again, which records brcTop while tracking is active. Cases 44 to 46 do
                    // the same for the other three sides.
                    border.read(structReader, n);
                    this.setBrcTop(border);
                    if (FilterTrace.enabled) {
                        System.out.println("brcTop : " + border.toString());
                        n2 = 0;
                    }
                    break;
                }
                case 44: {
                    final BorderCode border = borderOrNew(this.getBrcLeft());
                    border.read(structReader, n);
                    this.setBrcLeft(border);
                    if (FilterTrace.enabled) {
                        System.out.println("brcLeft : " + border.toString());
                        n2 = 0;
                    }
                    break;
                }
                case 45: {
                    final BorderCode border = borderOrNew(this.getBrcBottom());
                    border.read(structReader, n);
                    this.setBrcBottom(border);
                    if (FilterTrace.enabled) {
                        System.out.println("brcBottom : " + border.toString());
                        n2 = 0;
                    }
                    break;
                }
                case 46: {
                    final BorderCode border = borderOrNew(this.getBrcRight());
                    border.read(structReader, n);
                    this.setBrcRight(border);
                    if (FilterTrace.enabled) {
                        System.out.println("brcRight : " + border.toString());
                        n2 = 0;
                    }
                    break;
                }
                case 47: {
                    sprmSize = (short) structReader.readUnsignedShort(n);
                    this.putProperty("pgbProp", new Integer(sprmSize));
                    // Splits one 16-bit value into three fields. For a raw value of 43 (binary
                    // 00101011), pgbApplyTo = 43 & 7 = 3, pgbPageDepth = (43 & 0x18) >> 3 = 1, and
                    // pgbOffsetFrom = (43 & 0xE0) >> 5 = 1. The whole value is also kept as
                    // pgbProp.
                    this.putProperty("pgbApplyTo", new Integer(sprmSize & 0x7));
                    this.putProperty("pgbPageDepth", new Integer((sprmSize & 0x18) >> 3));
                    this.putProperty("pgbOffsetFrom", new Integer((sprmSize & 0xE0) >> 5));
                    if (FilterTrace.enabled) {
                        System.out.println("pgbProp : " + this.getPgbProp());
                        System.out.println("pgbApplyTo : " + this.getPgbApplyTo());
                        System.out.println("pgbPageDepth : " + this.getPgbPageDepth());
                        System.out.println("pgbOffsetFrom : " + this.getPgbOffsetFrom());
                        n2 = 0;
                    }
                    break;
                }
                case 48: {
                    // Reads four bytes and keeps them as a signed int, so values above 0x7FFFFFFF
                    // become negative.
                    sprmSize = (int) ((long) (int) structReader.readUnsignedInt(n));
                    this.putProperty("dxtCharSpace", new Integer(sprmSize));
                    if (FilterTrace.enabled) {
                        System.out.println("dxtCharSpace : " + this.getDxtCharSpace());
                        n2 = 0;
                    }
                    break;
                }
                case 49: {
                    sprmSize = (short) structReader.readUnsignedShort(n);
                    this.putProperty("dyaLinePitch", new Integer(sprmSize));
                    if (FilterTrace.enabled) {
                        System.out.println("dyaLinePitch : " + (short) structReader.readUnsignedShort(n));
                        n2 = 0;
                    }
                    break;
                }
                case 50: {
                    sprmSize = (short) structReader.readUnsignedShort(n);
                    this.putProperty("clm", new Integer(sprmSize));
                    if (FilterTrace.enabled) {
                        System.out.println("clm : " + (short) structReader.readUnsignedShort(n));
                        n2 = 0;
                    }
                    break;
                }
                case 51: {
                    sprmSize = (short) structReader.readUnsignedShort(n);
                    this.putProperty("wTextFlow", new Integer(sprmSize));
                    if (FilterTrace.enabled) {
                        System.out.println("wTextFlow : " + this.getWTextFlow());
                        n2 = 0;
                    }
                    break;
                }
                case 52: {
                    // The length-prefixed colour form of the top border. Its payload starts at n +
                    // 1 and is read into the same BorderCode that case 43 may already have filled,
                    // so both sprms combine in one object.
                    int offset = n + 1;
                    sprmSize = structReader.readUnsignedByte(n);
                    n2 = sprmSize + 1;
                    final BorderCode border = borderOrNew(this.getBrcTop());
                    border.readColor(structReader, offset);
                    this.setBrcTop(border);
                    if (FilterTrace.enabled) {
                        System.out.println("brcTop(new) : " + border.toString());
                    }
                    break;
                }
                case 53: {
                    int offset = n + 1;
                    sprmSize = structReader.readUnsignedByte(n);
                    n2 = sprmSize + 1;
                    final BorderCode border = borderOrNew(this.getBrcLeft());
                    border.readColor(structReader, offset);
                    this.setBrcLeft(border);
                    if (FilterTrace.enabled) {
                        System.out.println("brcLeft(new) : " + border.toString());
                    }
                    break;
                }
                case 54: {
                    int offset = n + 1;
                    sprmSize = structReader.readUnsignedByte(n);
                    n2 = sprmSize + 1;
                    final BorderCode border = borderOrNew(this.getBrcBottom());
                    border.readColor(structReader, offset);
                    this.setBrcBottom(border);
                    if (FilterTrace.enabled) {
                        System.out.println("brcBottom(new) : " + border.toString());
                    }
                    break;
                }
                case 55: {
                    int offset = n + 1;
                    sprmSize = structReader.readUnsignedByte(n);
                    n2 = sprmSize + 1;
                    final BorderCode border = borderOrNew(this.getBrcRight());
                    border.readColor(structReader, offset);
                    this.setBrcRight(border);
                    if (FilterTrace.enabled) {
                        System.out.println("brcRight(new) : " + border.toString());
                    }
                    break;
                }
                case 56: {
                    // Only the length byte is consumed, so the operand can be skipped; nothing is
                    // stored.
                    sprmSize = structReader.readUnsignedByte(n);
                    n2 = sprmSize + 1;
                    break;
                }
                case 57: {
                    // Narrowed to a signed byte, so only a raw value of exactly 1 can start
                    // tracking.
                    sprmSize = (byte) structReader.readUnsignedByte(n);
                    // The snapshot is taken only when a flagged revision mark is already stored. A
                    // revision-mark sprm (case 39 or 67) must therefore be applied earlier in the
                    // same run for this to have any effect.
                    if (sprmSize == 1 && this.isRevisionMarked()) {
                        // The clone is taken before propertyNames is reset, so it holds every
                        // value set so far, including the revision mark. It is put straight into
                        // the table rather than through putProperty, so "propsRM" never appears in
                        // propertyNames.
                        final SectionProperties obj = (SectionProperties) this.clone();
                        this.properties.put("propsRM", obj);
                        // A fresh set discards names tracked for any earlier snapshot. From here
                        // on, every putProperty call records its key.
                        this.propertyNames = new HashSet();
                    }
                    if (FilterTrace.enabled) {
                        System.out.println("fHasOldProps: " + sprmSize);
                        n2 = 0;
                    }
                    break;
                }
                case 58: {
                    n2 = 0;
                    break;
                }
                case 59: {
                    sprmSize = structReader.readUnsignedByte(n);
                    // Stored raw; getFootnotePosition translates the value when it is read.
                    this.putProperty("fpc", new Integer(sprmSize));
                    if (FilterTrace.enabled) {
                        System.out.println("footnote position: " + structReader.readUnsignedByte(n));
                        n2 = 0;
                    }
                    break;
                }
                case 60: {
                    sprmSize = structReader.readUnsignedByte(n);
                    this.putProperty("rncFtn", new Integer(sprmSize));
                    if (FilterTrace.enabled) {
                        System.out.println("footnote restart: " + structReader.readUnsignedByte(n));
                        n2 = 0;
                    }
                    break;
                }
                case 61: {
                    sprmSize = structReader.readUnsignedByte(n);
                    // Stored raw; getEndnotePosition translates the value when it is read.
                    this.putProperty("epc", new Integer(sprmSize));
                    if (FilterTrace.enabled) {
                        System.out.println("endnote position: " + structReader.readUnsignedByte(n));
                        n2 = 0;
                    }
                    break;
                }
                case 62: {
                    sprmSize = structReader.readUnsignedByte(n);
                    this.putProperty("rncEdn", new Integer(sprmSize));
                    if (FilterTrace.enabled) {
                        System.out.println("endnote restart: " + structReader.readUnsignedByte(n));
                        n2 = 0;
                    }
                    break;
                }
                case 63: {
                    // No short cast here, so values run from 0 to 65535.
                    sprmSize = structReader.readUnsignedShort(n);
                    this.putProperty("nFtn", new Integer(sprmSize));
                    if (FilterTrace.enabled) {
                        System.out.println("footnote number start: " + structReader.readUnsignedShort(n));
                        n2 = 0;
                    }
                    break;
                }
                case 64: {
                    sprmSize = structReader.readUnsignedShort(n);
                    this.putProperty("nfcFtnRef", new Integer(sprmSize));
                    if (FilterTrace.enabled) {
                        System.out.println("footnote number format: " + structReader.readUnsignedShort(n));
                        n2 = 0;
                    }
                    break;
                }
                case 65: {
                    sprmSize = structReader.readUnsignedShort(n);
                    this.putProperty("nEdn", new Integer(sprmSize));
                    if (FilterTrace.enabled) {
                        System.out.println("endnote number start: " + structReader.readUnsignedShort(n));
                        n2 = 0;
                    }
                    break;
                }
                case 66: {
                    sprmSize = structReader.readUnsignedShort(n);
                    this.putProperty("nfcEdnRef", new Integer(sprmSize));
                    if (FilterTrace.enabled) {
                        System.out.println("endnote number format: " + structReader.readUnsignedShort(n));
                        n2 = 0;
                    }
                    break;
                }
                case 67: {
                    int offset = n + 1;
                    sprmSize = structReader.readByte(n);
                    n2 = sprmSize + 1;
                    // Handled exactly like case 39: a length-prefixed payload read into the
                    // existing or new revision mark.
                    final RevisionMark revisionMark2 = this.revisionMarkOrNew();
                    revisionMark2.readFrom(structReader, offset);
                    this.setRevisionMark(revisionMark2);
                    if (FilterTrace.enabled) {
                        System.out.println(revisionMark2.describe("PropRMark"));
                    }
                    break;
                }
                default: {
                    // Unknown section opcodes store nothing. The debug line is written only when
                    // FilterTrace.DEBUG is set.
                    if (FilterTrace.DEBUG) {
                        FilterTrace.writeLine(0, "Section의 새로운 속성이 있네요.------------------------------------------------------------------------------------");
                    }
                    // Variable-length operand: the first byte holds its length.
                    if (opcodeBFirstByte == 6) {
                        n2 = structReader.readUnsignedByte(n) + 1;
                    }
                    break;
                }
            }
            // For every size code except 6, the fixed size from WordDoc.getSprmOperandSize
            // overrides anything a case assigned. Only length-prefixed operands depend on the n2
            // set inside the switch, and a case that sets no n2 returns 0 for code 6.
            if (6 != opcodeBFirstByte) {
                n2 = WordDoc.getSprmOperandSize(opcodeBFirstByte);
            }
        }
        // A return of 0 tells parseSprms to advance only past the two-byte opcode.
        return n2;
    }

    /**
     * Returns null for a key that was never written, and the typed getters pass that null on.
     */
    public Object getProperty(final String name) {
        return this.properties.get(name);
    }

    /**
     * Writes the page, margin, column, grid, page-border and header or footer values through
     * FilterTrace, labelled with section number n. It does nothing unless FilterTrace.enabled is
     * set. Each value is printed only when present, and the Long values are shown through
     * intValue.
     */
    public final void dumpSection(final int n) {
        if (FilterTrace.enabled) {
            FilterTrace.writeLine(0, "\n@@ Section  정보 @@@@@  " + n);
            if (this.getBkc() != null) {
                FilterTrace.writeLine(1, "bkc(Section 나누기) : " + this.getBkc());
            }
            if (this.getXaPage() != null) {
                FilterTrace.writeLine(1, "w(용지너비) : " + this.getXaPage().intValue());
            }
            if (this.getYaPage() != null) {
                FilterTrace.writeLine(1, "h(용지길이) : " + this.getYaPage().intValue());
            }
            if (this.getDmOrientPage() != null) {
                FilterTrace.writeLine(1, "orient(용지방향) : " + this.getDmOrientPage());
            }
            if (this.getDmPaperReq() != null) {
                FilterTrace.writeLine(1, "code(용지종류) : " + this.getDmPaperReq());
            }
            FilterTrace.writeLine(0, "");
            if (this.getDyaTop() != null) {
                FilterTrace.writeLine(1, "top(용지여백) : " + this.getDyaTop());
            }
            if (this.getDxaRight() != null) {
                FilterTrace.writeLine(1, "right : " + this.getDxaRight().intValue());
            }
            if (this.getDyaBottom() != null) {
                FilterTrace.writeLine(1, "bottom : " + this.getDyaBottom());
            }
            if (this.getDxaLeft() != null) {
                FilterTrace.writeLine(1, "left : " + this.getDxaLeft().intValue());
            }
            if (this.getDyaHdrTop() != null) {
                FilterTrace.writeLine(1, "header : " + this.getDyaHdrTop().intValue());
            }
            if (this.getDyaHdrBottom() != null) {
                FilterTrace.writeLine(1, "footer : " + this.getDyaHdrBottom().intValue());
            }
            if (this.getDzaGutter() != null) {
                FilterTrace.writeLine(1, "gutter(용지 제본 여백설정) : " + this.getDzaGutter().intValue());
            }
            FilterTrace.writeLine(0, "");
            if (this.getCcolM1() != null) {
                // The stored count is shown plus one, so a stored 0 appears as 1.
                FilterTrace.writeLine(1, "num(다단의 갯수) : " + (this.getCcolM1() + 1));
            }
            if (this.getFLBetween() != null) {
                FilterTrace.writeLine(1, "sep(다단의 구분선 여부) : " + this.getFLBetween());
            }
            if (this.getDxaColumns() != null) {
                FilterTrace.writeLine(1, "space(다단의 간격 대표값) : " + this.getDxaColumns());
            }
            if (this.getFEvenlySpaced() != null) {
                FilterTrace.writeLine(1, "equalWidth(다단간격 동일한지 여부) : " + this.getFEvenlySpaced());
            }
            // The column array is printed on one line, one slot after another, including unused
            // zero slots.
            if (this.getDxaColumnWidthSpacing() != null) {
                FilterTrace.writeLine(1, "dxaColumnWidthSpacing : ");
                for (int i = 0; i < this.getDxaColumnWidthSpacing().length; ++i) {
                    FilterTrace.writeIndented(0, " " + this.getDxaColumnWidthSpacing()[i]);
                }
            }
            FilterTrace.writeLine(0, "");
            if (this.getDyaLinePitch() != null) {
                FilterTrace.writeLine(1, "line-pitch(줄 수) : " + this.getDyaLinePitch());
            }
            if (this.getDxtCharSpace() != null) {
                FilterTrace.writeLine(1, "char-space(문자 수) : " + this.getDxtCharSpace());
            }
            if (this.getClm() != null) {
                FilterTrace.writeLine(1, "type(문자 수/줄 수 Grid) : " + this.getClm());
            }
            FilterTrace.writeLine(0, "");
            if (this.getPgbApplyTo() != null) {
                FilterTrace.writeLine(1, "display(적용대상) : " + this.getPgbApplyTo());
            }
            if (this.getPgbOffsetFrom() != null) {
                FilterTrace.writeLine(1, "offset-from : " + this.getPgbOffsetFrom());
            }
            // Borders print themselves through their own log method under the given label.
            if (this.getBrcTop() != null) {
                this.getBrcTop().log("border Top");
            }
            if (this.getBrcLeft() != null) {
                this.getBrcLeft().log("border Left");
            }
            if (this.getBrcBottom() != null) {
                this.getBrcBottom().log("border Bottom");
            }
            if (this.getBrcRight() != null) {
                this.getBrcRight().log("border Right");
            }
            if (this.getGrpflhdt() != null) {
                FilterTrace.writeLine(0, "grpflhdt(header, footer) : " + this.getGrpflhdt());
            }
        }
    }

    public final void parseSprms(final StructReader structReader, final int n) {
        // n is the byte length of the sprm run, which starts at offset 0 of the reader. remaining
        // counts unread bytes and offset is the read position. The offset + 2 <= n test also stops
        // the loop when fewer than two bytes are left for an opcode, so a trailing single byte is
        // ignored.
        int remaining = n;
        int offset = 0;
        while (remaining > 0 && offset + 2 <= n) {
            final int sprm = structReader.readUnsignedShort(offset);
            offset += 2;
            int operandSize;
            // The same section test as in applySprm, written with mask 0x1E00. Bit 9 is shifted
            // out by the >> 10, so the result equals the 0x1C00 test there.
            if (4 == (sprm & 0x1E00) >> 10) {
                if (FilterTrace.enabled) {
                    System.out.println("\t\t****************sprms(SEP): " + Integer.toHexString(sprm));
                }
                operandSize = this.applySprm(sprm, structReader, offset);
            } else {
                // Non-section opcodes contribute no operand size here, so only their two opcode
                // bytes are skipped.
                operandSize = 0;
            }
            remaining -= 2;
            // Worked example: with n = 6 and a first sprm whose operand size is 1, remaining goes
            // from 6 to 4 to 3 and offset from 0 to 2 to 3, leaving room for another opcode. A
            // size of zero or less advances past the opcode only.
            if (operandSize > 0) {
                remaining -= operandSize;
                offset = operandSize + offset;
            }
        }
    }

    /**
     * Every write in this class except the propsRM snapshot goes through here. A key already
     * present is overwritten, and a null value makes Hashtable throw NullPointerException.
     */
    public void putProperty(final String key, final Object value) {
        if (this.propertyNames != null) {
            this.propertyNames.add(key);
        }
        this.properties.put(key, value);
    }

    /**
     * False when the flag was never set; otherwise the stored Integer is judged by
     * DocUtil.isValidFlag.
     */
    public final boolean isPgnRestart() {
        return this.getFPgnRestart() != null && DocUtil.isValidFlag(this.getFPgnRestart());
    }

    /**
     * Same mapping as getFootnotePosition for 0 to 3 (0 gives 2, 1 gives 0, 2 gives 1, 3 gives 3).
     * Any other stored value falls back to 3 rather than 0.
     */
    public final Integer getEndnotePosition() {
        final Integer integer = (Integer) this.getProperty("epc");
        if (integer != null) {
            if (integer == 0) {
                return Integer.valueOf(2);
            }
            if (integer == 1) {
                return Integer.valueOf(0);
            }
            if (integer == 2) {
                return Integer.valueOf(1);
            }
            if (integer == 3) {
                return Integer.valueOf(3);
            }
            return Integer.valueOf(3);
        } else {
            return null;
        }
    }

    public final Integer getRncFtn() {
        return (Integer) this.getProperty("rncFtn");
    }

    public final Integer getRncEdn() {
        return (Integer) this.getProperty("rncEdn");
    }

    public final Integer getFBiDi() {
        return (Integer) this.getProperty("fBiDi");
    }

    public final Integer getFRtlGutter() {
        return (Integer) this.getProperty("fRtlGutter");
    }

    /**
     * Null until case 57 of applySprm has taken a snapshot.
     */
    public final SectionProperties getOldProps() {
        return (SectionProperties) this.properties.get("propsRM");
    }

    /**
     * Builds a new object holding, for each key written since the snapshot, the snapshot's value
     * for that key. It relies on propsRM being stored whenever propertyNames is non-null, as case
     * 57 does in one step. Keys not written since the snapshot are absent from the result.
     */
    public final SectionProperties resolveOldProps() {
        final SectionProperties oldProps = this.getOldProps();
        SectionProperties sectionProperties;
        if (this.propertyNames != null) {
            sectionProperties = new SectionProperties();
            // Copied to an array before the loop. HashSet iteration order is unspecified, which
            // does not matter here because each key is handled on its own.
            final String[] array = (String[]) this.propertyNames.toArray(new String[0]);
            for (int i = 0; i < array.length; ++i) {
                final String s = array[i];
                Object value;
                // When the snapshot lacked the key, a default is chosen. bkc becomes 2 and a
                // border becomes an empty BorderCode. dmOrientPage, fEvenlySpaced and fEndnote
                // become 1. The page-border parts, the keys listed in the long negated test, lnc,
                // nfcPgn, vjc and clm become 0.
                if ((value = oldProps.getProperty(s)) == null) {
                    if (s.equals("bkc")) {
                        value = new Integer(2);
                    } else if (s.equals("brcTop") || s.equals("brcLeft") || s.equals("brcBottom") || s.equals("brcRight")) {
                        value = new BorderCode();
                    } else if (s.equals("pgbApplyTo")) {
                        value = new Integer(0);
                    } else if (s.equals("pgbPageDepth")) {
                        value = new Integer(0);
                    } else if (s.equals("pgbOffsetFrom")) {
                        value = new Integer(0);
                    } else if (s.equals("dmOrientPage")) {
                        value = new Integer(1);
                    } else if (!s.equals("dmPaperReq") && !s.equals("dmBinFirst") && !s.equals("dmBinOther") && !s.equals("nLnnMod") && !s.equals("lnnMin") && !s.equals("dxaLnn") && !s.equals("pgnStart") && !s.equals("iHeadingPgn") && !s.equals("ccolM1") && !s.equals("fLBetween") && !s.equals("fTitlePage") && !s.equals("fBiDi") && !s.equals("fRtlGutter")) {
                        if (s.equals("fEvenlySpaced") || s.equals("fEndnote")) {
                            value = new Integer(1);
                        } else if (s.equals("lnc")) {
                            value = new Integer(0);
                        } else if (s.equals("nfcPgn")) {
                            value = new Integer(0);
                        } else if (s.equals("vjc")) {
                            value = new Integer(0);
                        } else if (s.equals("clm")) {
                            value = new Integer(0);
                        } else {
                            if (FilterTrace.enabled) {
                                System.out.println(s);
                            }
                            // Any other key without an old value is left out, since null cannot be
                            // put into the Hashtable. Its name is printed when tracing is enabled.
                            value = null;
                        }
                    } else {
                        value = new Integer(0);
                    }
                }
                if (value != null) {
                    // The new object has no tracking set, so these writes are not recorded
                    // anywhere.
                    sectionProperties.putProperty(s, value);
                }
            }
        } else {
            // With tracking off, the snapshot object itself is returned, not a copy, and it may be
            // null.
            sectionProperties = oldProps;
        }
        return sectionProperties;
    }

    /**
     * False when no revision mark is stored; otherwise its fRMark value is judged by
     * DocUtil.isValidFlag. Case 57 of applySprm depends on this check.
     */
    public final boolean isRevisionMarked() {
        return this.getRevisionMark() != null && DocUtil.isValidFlag(this.getRevisionMark().fRMark.intValue());
    }

    public final Integer getBkc() {
        return (Integer) this.getProperty("bkc");
    }

    @Override
    public final Object clone() {
        // The copy gets its own border objects and column array, because applySprm changes those
        // in place through borderOrNew and columnWidthSpacingOrNew. Other stored objects, such as
        // the revision mark, list levels or an earlier snapshot, are shared with the original. The
        // copy starts with propertyNames null.
        final SectionProperties sectionProperties = new SectionProperties();
        sectionProperties.properties = (Hashtable) this.properties.clone();
        if (this.getBrcTop() != null) {
            // The copy's setters go through putProperty, but the copy's propertyNames is null, so
            // nothing is recorded.
            sectionProperties.setBrcTop(this.getBrcTop().copy());
        }
        if (this.getBrcLeft() != null) {
            sectionProperties.setBrcLeft(this.getBrcLeft().copy());
        }
        if (this.getBrcBottom() != null) {
            sectionProperties.setBrcBottom(this.getBrcBottom().copy());
        }
        if (this.getBrcRight() != null) {
            sectionProperties.setBrcRight(this.getBrcRight().copy());
        }
        if (this.getDxaColumnWidthSpacing() != null) {
            final int[] dxaColumnWidthSpacing = this.getDxaColumnWidthSpacing();
            // The element-by-element copy gives the clone a separate array of the same length, so
            // later case-3 and case-4 writes on the original do not reach the snapshot.
            final int[] array = new int[dxaColumnWidthSpacing.length];
            for (int i = 0; i < dxaColumnWidthSpacing.length; ++i) {
                array[i] = dxaColumnWidthSpacing[i];
            }
            sectionProperties.setColumnWidthSpacing(array);
        }
        return sectionProperties;
    }

    public final Integer getFTitlePage() {
        return (Integer) this.getProperty("fTitlePage");
    }

    public final Integer getNfcPgn() {
        return (Integer) this.getProperty("nfcPgn");
    }

    public final Integer getFUnlocked() {
        return (Integer) this.getProperty("fUnlocked");
    }

    public final Integer getFPgnRestart() {
        return (Integer) this.getProperty("fPgnRestart");
    }

    public final Integer getFEndnote() {
        return (Integer) this.getProperty("fEndnote");
    }

    public final Integer getLnc() {
        return (Integer) this.getProperty("lnc");
    }

    public final Integer getNLnnMod() {
        return (Integer) this.getProperty("nLnnMod");
    }

    public final Integer getDxaLnn() {
        return (Integer) this.getProperty("dxaLnn");
    }

    public final Integer getFLBetween() {
        return (Integer) this.getProperty("fLBetween");
    }

    public final Integer getVjc() {
        return (Integer) this.getProperty("vjc");
    }

    public final Integer getDmBinFirst() {
        return (Integer) this.getProperty("dmBinFirst");
    }

    public final Integer getDmBinOther() {
        return (Integer) this.getProperty("dmBinOther");
    }

    public final Integer getDmPaperReq() {
        return (Integer) this.getProperty("dmPaperReq");
    }

    /**
     * Borders are returned as stored and are mutable, so changing one changes this section's
     * value.
     */
    public final BorderCode getBrcTop() {
        return (BorderCode) this.getProperty("brcTop");
    }

    public final BorderCode getBrcLeft() {
        return (BorderCode) this.getProperty("brcLeft");
    }

    public final BorderCode getBrcBottom() {
        return (BorderCode) this.getProperty("brcBottom");
    }

    public final BorderCode getBrcRight() {
        return (BorderCode) this.getProperty("brcRight");
    }

    /**
     * RevisionMark is mutable, and cases 39 and 67 update this same instance rather than replacing
     * it.
     */
    public final RevisionMark getRevisionMark() {
        return (RevisionMark) this.getProperty("propRMark");
    }

    public final Integer getDxtCharSpace() {
        return (Integer) this.getProperty("dxtCharSpace");
    }

    public final Integer getDyaLinePitch() {
        return (Integer) this.getProperty("dyaLinePitch");
    }

    public final Integer getClm() {
        return (Integer) this.getProperty("clm");
    }

    public final Integer getDmOrientPage() {
        return (Integer) this.getProperty("dmOrientPage");
    }

    public final Integer getIHeadingPgn() {
        return (Integer) this.getProperty("iHeadingPgn");
    }
}
