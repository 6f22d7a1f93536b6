// Stand-in for the Software Imaging mobile print service AIDL (outside code; no registry serves it):
// the print service interface.
package com.softwareimaging.print.service;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/** The print service: opens a job with the printer settings the user chose. */
public interface IPrintService extends IInterface {
    IPrintJob openJob(Bundle printSettings, String jobName) throws RemoteException;
}
