// Stand-in for the Software Imaging mobile print service AIDL (outside code; no registry serves it):
// the service stub's binder-to-interface conversion. Only a service living in this process can be
// reached; no remote proxy exists here, so a remote binder gives null ("print service not found").
package com.softwareimaging.print.service;

import android.os.IBinder;
import android.os.IInterface;

/** Stub side of the print service. */
public final class IPrintService$Stub {
    public static final String DESCRIPTOR = "com.softwareimaging.print.service.IPrintService";

    private IPrintService$Stub() {
    }

    /** The service behind the binder, or null. */
    public static IPrintService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof IPrintService ? (IPrintService) local : null;
    }
}
