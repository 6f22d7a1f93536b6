/*
 * Checks whether one of the app's own processes is running. It scans ActivityManager's running
 * processes for names containing packagePrefix and compares the text after the last colon with a
 * suffix built from the type name. isAnyOfficeAppRunning tries four types in turn and stops at the
 * first hit. For the "txt" type a matching process is killed instead of reported, so that check
 * always returns false.
 */
package com.tf.thinkdroid.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public final class RunningApps {
    private static String packagePrefix = "com.tf.thinkdroid";

    public static boolean isAnyOfficeAppRunning(Context context) {
        boolean isRunning = isAppRunning(context, "txt");
        if(!isRunning) {
            isRunning = isAppRunning(context, "calc");
        }
        if(!isRunning) {
            isRunning = isAppRunning(context, "show");
        }
        if(!isRunning) {
            isRunning = isAppRunning(context, "write");
        }
        
        return isRunning;
    }
    
    public static boolean isAppRunning(Context context, String typeName) {
        boolean amAppRunning = false;
        
        typeName = typeName.toLowerCase();
        // e.g. "Calc" becomes "calc" and then "calcdroid"; only "tfp" is compared unchanged.
        String targetPackage = typeName.equals("tfp") ? typeName : (typeName + "droid");

        ActivityManager m = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = m.getRunningAppProcesses();
        
        for(ActivityManager.RunningAppProcessInfo appProcessInfo : list) {
            if(appProcessInfo.processName.contains(packagePrefix)){
                // A name without a colon gives index -1, so the whole process name is compared
                // with targetPackage.
                int index = appProcessInfo.processName.lastIndexOf(":");
                String status = appProcessInfo.processName.substring(index + 1);
                if(status.equals(targetPackage)){
                    if(typeName.equals("txt")) {
                        // Kill the background process and report it as not running.
                        Process.killProcess(getProcessPid(context, appProcessInfo.processName));
                    } else {
                        amAppRunning = true;
                    }
                    // Only the first matching process is handled.
                    break;
                }
            }
        }
        
        return amAppRunning;
    }
    
    /**
     * Runs a second scan to find the pid of a process whose full name matches exactly.
     */
    private static int getProcessPid(Context context, String processName) {
        ActivityManager m = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = m.getRunningAppProcesses();
        for(ActivityManager.RunningAppProcessInfo appProcess : list) {
           if(appProcess.processName.equals(processName)){
               return appProcess.pid;
           }
        }
        
        // Returned when no running process has that exact name.
        return 0;
    }
}
