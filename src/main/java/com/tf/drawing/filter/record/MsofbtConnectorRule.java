package com.tf.drawing.filter.record;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MHeader;

/**
 * MSOFBT_CONNECTORRULE
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class MsofbtConnectorRule extends MAtom {

    /** rule identifier */
    public int ruid = 0x02;

    /** ID of SP A attached to connector rule */
    public int spidA = 0;

    /** ID of SP B attached to connector rule */
    public int spidB = 0;

    /** ID of SP C attached to connector rule */
    public int spidC = 0;

    /** vertex index on SP A attached to connector rule */
    public int cptiA = -1;

    /** vertex index on SP B attached to connector rule */
    public int cptiB = -1;

    public MsofbtConnectorRule(MHeader header) {
        super(header);
    }

    @Override
    public Object clone() {
        // The copy carries all six fields and its own clone of the header.
        MsofbtConnectorRule clo = new MsofbtConnectorRule((MHeader) getHeader().clone());

        clo.ruid = ruid;

        clo.spidA = this.spidA;
        clo.spidB = this.spidB;
        clo.spidC = this.spidC;

        clo.cptiA = this.cptiA;
        clo.cptiB = this.cptiB;

        return clo;
    }

    public final int getSpidA() {
        return spidA;
    }

    @Override
    public boolean equals(Object obj) {

        // Equality compares the three shape IDs and the two vertex indices only; ruid and the
        // header play no part.
        if (obj instanceof MsofbtConnectorRule) {
            MsofbtConnectorRule cr = (MsofbtConnectorRule) obj;
            return (cr.spidA == spidA 
                    && cr.spidB == spidB 
                    && cr.spidC == spidC 
                    && cr.cptiA == cptiA 
                    && cr.cptiB == cptiB) ;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int hash = cptiA;
        hash = hash * 31 + cptiB;
        hash = hash * 31 + spidA;
        hash = hash * 31 + spidB;
        hash = hash * 31 + spidC;
        return hash;
    }

    public final int getSpidB() {
        return spidB;
    }

    public final int getCptiA() {
        return cptiA;
    }

    public final int getCptiB() {
        return cptiB;
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // spidC is printed as the connector itself, and spidA and spidB as the attached shapes
        // with their vertex indices.
        String message = "<Connector rule>\n";

        message = message + "\t<Connector ID = "
                + this.spidC + "/>\n";

        message = message + "\t<Object ID = " + this.spidA
                + " Point ID = " + this.cptiA + "/>\n";

        message = message + "\t<Object ID = " + this.spidB
                + " Point ID = " + this.cptiB + "/>\n";

        message += "</Connector rule>\n";

        return message;
    }
}
