package com.tf.drawing.filter.record;

import com.tf.drawing.filter.ByteUtil;
import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;
import com.seltatec.io.RoBinary;

/**
 * Blip store entry record.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class MsofbtBSE extends MAtom {
    
    /** an IMSOBLIPTYPE value specifying the Win32 blip type*/
    public int btWin32 = 0;

    /** an IMSOBLIPTYPE value specifiying the macintosh blip type*/
    public int btMacOS = 0;

    /** The MD4 message digest of the blip*/
    public byte[] rgbUid = new byte[16];

    /** Version number to uniquely identify the blip */
    public short tag = 0x00FF;

    /** size of the blip in the stream uncompressed*/
    public long size;

    /** Reference count for this blip. */
    public long cRef;

    public long foDelay;

    /**
     * An MSOBLIPUSAGE value specifying how this blib is used.
     */
    public int usage = 0x0000;
    
    /**
     * length of the name of the blip, including the trailing null
     */
    public int cbName = 0x00;
    
    /** unused */
    public int unused2 = 0x00FE;
    
    /** unused */
    public int unused3 = 0x0000;
    
    /** blip data MSOFBTBLIP */
    public MsofbtBlip _blip = null;

    public MsofbtBSE(MHeader header) {
        super(header);
    }

    @Override
    public Object clone() {
        // The copy gets its own rgbUid array, but _blip is not carried over. The clone's
        // getBlipImage therefore returns null, and its getBlipType falls back on btWin32.
        MsofbtBSE clo = new MsofbtBSE((MHeader) getHeader().clone());
        clo.btWin32 = btWin32;
        clo.btMacOS = btMacOS;
        for (int i = 0; i < 16; i++) {
            clo.rgbUid[i] = rgbUid[i];
        }
        clo.tag = tag;
        clo.size = size;
        clo.cRef = cRef;
        clo.foDelay = foDelay;
        clo.usage = usage;
        clo.cbName = cbName;
        clo.unused2 = unused2;
        clo.unused3 = unused3;
        return clo;
    }

    public final RoBinary getBlipImage() {
        return (_blip == null) ? null : _blip.getImage() ;
    }

    public final int getBlipType() {
        // Without a loaded blip, the type comes from btWin32 through ByteUtil.mapShapeType.
        return (_blip != null) ? _blip.getBlipType()
                : (ByteUtil.mapShapeType(btWin32));
    }
}
