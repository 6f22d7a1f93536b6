/*
 * Loads file properties in the background for FilePropertiesActivity. After showing the loading
 * dialog it calls the one loader chosen by loadStatus (0 OLE, 1 OpenXML, 2 extras, 3 DRM), then
 * populateProperties and refreshView. Any other loadStatus skips loading but still populates and
 * refreshes.
 */
package com.tf.thinkdroid.common.activity;

import com.tf.common.drm.DRMException;

final class LoadPropertiesThread extends Thread {
    
    private final FilePropertiesActivity activity;
    
    LoadPropertiesThread(FilePropertiesActivity activity){
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.showLoadingDialog();

        if (activity.loadStatus == 0) {
            activity.loadOleProperties();
        
        } else if (activity.loadStatus == 1) {
            activity.loadOpenXmlProperties();
        
        } else if (activity.loadStatus == 2) {
            activity.loadExtrasProperties();
        
        } else if (activity.loadStatus == 3) {
            // A DRMException is only printed; population and refresh still run.
            try {
                activity.loadDrmProperties();
            } catch (DRMException e) {
                e.printStackTrace();
            }
        }

        activity.populateProperties();
        activity.refreshView();
    }
}
