// Stand-in for the Software Imaging mobile print service AIDL (outside code; no registry serves it):
// a print job of the service. Nothing here prints; the service app is not present on this host.
package com.softwareimaging.print.service;

import android.os.IInterface;
import android.os.RemoteException;

/** A print job: started, given its pages as files, then finished. */
public interface IPrintJob extends IInterface {
    /** Starts the job. */
    void start() throws RemoteException;

    /** Adds a page file of the given page type. */
    void addPage(String pageFile, int pageType) throws RemoteException;

    /** Finishes the job and sends it to the printer. */
    void finish() throws RemoteException;
}
