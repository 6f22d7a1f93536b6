/*
 * Records named timing checkpoints in one static map ordered by wall-clock milliseconds and prints
 * the intervals between one object's checkpoints. mark and report act only while DebugLog debug
 * output is on; printTimes and addCheckpoint run regardless. Checkpoints are never removed, so a
 * later report reprints earlier ones.
 */
package com.tf.base.measure;

import com.tf.base.DebugLog;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public final class TimeChecker {
  private static Map checkpoints = new TreeMap();
  
  public static void report(String objectName) {
    if(DebugLog.isDebugEnabled()) {
      printTimes(objectName);
    }
  }
  
  public static void mark(String objectName, String message) {
    if(DebugLog.isDebugEnabled()) {
      addCheckpoint(objectName, message);
      System.err.println("Thinkdroid." + objectName + " : " + message);
    }
  }
    
  public static void printTimes(String objectName) {
    Iterator keys = checkpoints.keySet().iterator();
    ArrayList currentTimes = new ArrayList();
    ArrayList currentLogs = new ArrayList();
    Long currentTime;
    String currentLog[];
    
    while(keys.hasNext()) {
        currentTime = (Long)keys.next();
        currentLog = (String[])checkpoints.get(currentTime);
        // Each value is an {objectName, message} pair; TreeMap iterates in key order, so the
        // collected times are chronological.
        if(currentLog[0].equals(objectName)) {
            currentTimes.add(currentTime);
            currentLogs.add(currentLog[1]);
        }
    }
    
    if(currentTimes.size() > 0) {
        long start = ((Long)currentTimes.get(0)).longValue();
        long previousTime = 0;
        for(int i = 0; i < currentTimes.size(); i++) {
            currentTime = (Long)currentTimes.get(i);
            if(i == 0) {
              System.err.printf("[TimeChecker] %s start at %s\n", objectName, currentLogs.get(i));
            } else {
              // Example: checkpoints at 1000, 1005 and 1020 print diffTime 5 then 15, and
              // totalTime 5 then 20.
              System.err.printf("[TimeChecker] %s : diffTime = %5d\ttotalTime = %6d\t at %s\n", 
                                       objectName, (currentTime-previousTime), (currentTime-start), currentLogs.get(i));
            }
            previousTime = currentTime.longValue();
        }
    }
  }
    
  public static void addCheckpoint(String objectName, String log) {
    long currentTime = System.currentTimeMillis();
    // Moves the key forward 1 ms while it is taken, so checkpoints in the same millisecond are all
    // kept in call order, each shifted slightly in time.
    while (checkpoints.containsKey(currentTime)) {
        currentTime++;
    }
    
    checkpoints.put(currentTime, new String[]{objectName, log});
  }
}
