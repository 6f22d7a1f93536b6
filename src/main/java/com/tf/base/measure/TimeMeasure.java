/*
 * Accumulating timers, each registered by label in a static map so dumpAll can list them all next
 * to the JVM's maximum heap. start and stop come in pairs; a nesting counter lets a timer restart
 * inside itself while only the outermost pair adds to totalTime. The measure.nano property, read
 * once, selects nanoTime for every timer.
 */
package com.tf.base.measure;

import java.io.StringWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public final class TimeMeasure {
  private static Map<String, TimeMeasure> instances = new HashMap<String, TimeMeasure>();
  private static boolean useNanoTime = Boolean.getBoolean("measure.nano");
  private String label;
  private int callCount = 0;
  private long startTime = -1;
  private long totalTime = 0;
  private byte nestingDepth = 0;
  
  public TimeMeasure(String label) {
    this.label = label;
    // A second timer with the same label replaces the first in the registry.
    instances.put(this.label, this);
  }
  
  public static String dumpAll() {
    StringWriter strWriter = new StringWriter();
    strWriter.append("Runtime.maxMemory() : " + Runtime.getRuntime().maxMemory() + "\n");
    strWriter.append("[[==== TimeMeasure instances ====\n");
    Iterator<Entry<String, TimeMeasure>> iter = instances.entrySet().iterator();
    while (iter.hasNext()) {
      Entry<String, TimeMeasure> entry = iter.next();
      strWriter.append(entry.getValue().toString());
      strWriter.append("\n");
    }
    strWriter.append("==== TimeMeasure instances ====]]\n");
    
    return strWriter.toString();
  }
  
  public final void start() {
    // Example: start, start, stop, stop counts two calls but times once, from the first start to
    // the last stop.
    nestingDepth++;
    callCount ++;
    if (nestingDepth <= 1) {
      startTime = useNanoTime ? System.nanoTime() : System.currentTimeMillis();
    }
  }
  
  public final void stop() {
    nestingDepth--;
    if (nestingDepth <= 0) {
      long endTime = useNanoTime ? System.nanoTime() : System.currentTimeMillis();
      totalTime += endTime - startTime;
      startTime = -1;
    }
  }
  
  public final String toString() {
    // Example: totalTime 2500 in millisecond mode prints 2.5 seconds.
    float seconds = totalTime / (useNanoTime ? 1000000000.f : 1000.f);
    return String.format("[TimeMeasure:%s] called %d times. measured %f seconds (from %s)", this.label, callCount, seconds, (useNanoTime ? "nano" : "ms"));
  }
}
