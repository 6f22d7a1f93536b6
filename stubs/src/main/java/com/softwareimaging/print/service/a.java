// Stand-in for the Software Imaging mobile print service AIDL (outside code; no registry serves it):
// a print job of the service. Nothing here prints; the service app is not present on this host.
package com.softwareimaging.print.service;

import android.os.IInterface;
import android.os.RemoteException;

/** A print job: started, given its pages as files, then finished. */
public interface a extends IInterface {
    /** Starts the job. */
    void a() throws RemoteException;

    /** Adds a page file of the given page type. */
    void a(String pageFile, int pageType) throws RemoteException;

    /** Finishes the job and sends it to the printer. */
    void b() throws RemoteException;
}
