/*
 * Runs a license activation off the UI thread for an ActivationActivity. It gathers brand, model,
 * board, a fixed version and a hardware id, sends them through RegistrationClient.requestLicense,
 * writes the returned pin to the private file "license", and passes an integer code back through
 * activity.reportResult. isInterrupted checks sit between these stages, and an interrupt seen at
 * one of them ends the thread without any reportResult call.
 */
package com.tf.thinkdroid.common.activity;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.tf.base.BaseConfig;
import com.tf.thinkdroid.common.registration.RegistrationClient;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
final class ActivationThread extends Thread {
    
    private final ActivationActivity activity;
    
    ActivationThread(ActivationActivity activity){
        this.activity = activity;
    }

    @Override
    public final void run() {
        
        activity.reportSuccess();
        
        String brand = Build.BRAND;
        Log.i(activity.getPackageName(), "brand : " + brand);
        
        // BaseConfig.deviceModel, when set, replaces Build.MODEL in the request.
        String model = (BaseConfig.deviceModel == null ? Build.MODEL : BaseConfig.deviceModel);
        Log.i(activity.getPackageName(), "model : " + model);
        
        String board = Build.BOARD;
        Log.i(activity.getPackageName(), "board : " + board);
        
        String version = "10";
        Log.i(activity.getPackageName(), "version : " + version);
        
        String hwidType = "ADID";
        Log.i(activity.getPackageName(), "hwidType : " + hwidType);

        // hwidType is fixed to "ADID", so the hardware id is read from Settings.Secure.ANDROID_ID.
        String hwid = null;
        // The hardware id source is one of IMEI, WIFI, ADID or NONE
        if ("IMEI".equals(hwidType)) {
            TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            hwid = telephonyManager.getDeviceId();
        } else if ("WIFI".equals(hwidType)) {
            WifiManager wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            hwid = info.getMacAddress();
        } else if ("ADID".equals(hwidType)) {
            hwid = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        } else if ("ADID".endsWith("NONE")) {
            hwid = "";
        }
        
        Log.i(activity.getPackageName(), "hwid : " + hwid);
        
        // A null hardware id is reported as result 2 without contacting RegistrationClient.
        if (isInterrupted()) {
            return;
            
        } else if (hwid == null) {
            activity.reportResult(2);
            return;
        }

        String pin = null;
        if (isInterrupted()) {
            return;
            
        } else {
            try {
                pin = RegistrationClient.requestLicense(brand, model, board,
                        version, hwidType, hwid);
                
            } catch (Exception e) {
                // The exception message is treated as a status string: "-10" gives result 1, "9"
                // gives result 2 (the same code as a missing hardware id), and any other message
                // gives result 3. Every branch returns, so the code below runs only after
                // requestLicense returned normally.
                Log.e("TFM_ACTIVATION", e.getMessage());
                
                String status = e.getMessage();
                if (status.equals("-10")) {
                    activity.reportResult(1);
                    return;
                
                } else if (status.equals("9")) {
                    activity.reportResult(2);
                    return;
                
                } else {
                    activity.reportResult(3);
                    return;            
                }
            }
        }
        
        // A null or empty pin ends the thread silently: no file is written and no result is
        // reported.
        if (isInterrupted()) {
            return;
            
        } else if (pin == null || pin.equals("")) {
            return;
        }

        // Store the pin; any failure is reported with the same result
        boolean stored = false;
        // stored becomes true only after both write and close complete. The outer catch keeps an
        // exception thrown by the logging calls from escaping run().
        try {
            try {
                FileOutputStream fos = activity.openFileOutput("license", Context.MODE_PRIVATE);
                // The pin is encoded in the platform default charset and written with
                // MODE_PRIVATE, replacing any earlier contents of the file.
                fos.write(pin.getBytes(Charset.defaultCharset()));
                fos.close();
                stored = true;
                
            } catch (FileNotFoundException e) {
                Log.e("TFM_ACTIVATION", e.getMessage());
                
            } catch (IOException e) {
                Log.e("TFM_ACTIVATION", e.getMessage());
                
            } catch (Throwable e) {
                Log.e("TFM_ACTIVATION", e.getMessage());
            }
        } catch (Throwable e) {
            // Logging the failure failed as well
        }

        // A missing file, an I/O error or any other throwable while storing all lead to the single
        // result 11.
        if (!stored) {
            activity.reportResult(11);
            return;
        }

        if (isInterrupted()) {
            return;
        }
        
        // Result 0 is reported only when the pin was stored and no interrupt was seen afterwards.
        activity.reportResult(0);
    }
    
}
