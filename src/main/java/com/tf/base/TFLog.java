/*
 * Filters category-tagged log messages and forwards them to one static Logger. Every forwarding
 * method first makes sure a logger exists, falling back to a ConsoleLogger, then passes the
 * message on only if its category shares a bit with filter. The one-letter and short names are
 * aliases of the full-level methods, and trace logs at verbose level.
 */
package com.tf.base;

public final class TFLog {
  private static Logger logger = null;
  /**
   * Bitmask of categories allowed to log; ALL (127) lets every category through except OFF.
   */
  private static Category filter = Category.ALL;
    
  /**
   * The first call creates the console fallback and prints a one-time notice through it; later
   * calls reuse that logger.
   */
  private static void ensureLogger() {
    if (logger == null) {
      logger = new ConsoleLogger();
      logger.info("please call TFLog.setLogger() first. all messages will be printed to System.err");
    }
  }
  
  public static void v(Category category, String message) {
    verbose(category, message);
  }

  public static void d(Category category, String message) {
    debug(category, message);
  }

  public static void d(Category category, String message, Throwable t) {
    debug(category, message, t);
  }

  public static void warn(Category category, String message) {
    warning(category, message);
  }

  public static void e(Category category, String message) {
    error(category, message);
  }

  public static void e(Category category, String message, Throwable t) {
    error(category, message, t);
  }

  public static void trace(Category category, String message, Throwable t) {
    verbose(category, message, t);
  }

  public static void verbose(Category category, String message) {
    ensureLogger();
    if (isLoggable(category)) {
    	logger.verbose(message);
    }
  }
  
  public static void verbose(Category category, String message, Throwable t) {
    ensureLogger();
    if (isLoggable(category)) {
      logger.verbose(message, t);
    }
  }

  private static boolean isLoggable(Category category) {
    // Example: CHART (bit 2) against ALL (127) gives 2, so it logs; OFF (bit 0) gives 0 against
    // any filter, so it never logs.
    return category.intersects(filter);
  }
  
  public static void debug(Category category, String message) {
    ensureLogger();
    if (isLoggable(category)) {
      logger.debug(message);
    }
  }
  
  public static void debug(Category category, String message, Throwable t) {
    ensureLogger();
    if (isLoggable(category)) {
      logger.debug(message, t);
    }
  }
  
  public static void info(Category category, String message) {
    ensureLogger();
    if (isLoggable(category)) {
      logger.info(message);
    }
  }
  
  public static void info(Category category, String message, Throwable t) {
    ensureLogger();
    if (isLoggable(category)) {
      logger.info(message, t);
    }
  }
  
  public static void warning(Category category, String message) {
    ensureLogger();
    if (isLoggable(category)) {
      logger.warning(message);
    }
  }
  
  public static void warning(Category category, String message, Throwable t) {
    ensureLogger();
    if (isLoggable(category)) {
      logger.warning(message, t);
    }
  }
  
  public static void error(Category category, String message) {
    ensureLogger();
    if (isLoggable(category)) {
      logger.error(message);
    }
  }
  
  public static void error(Category category, String message, Throwable t) {
    ensureLogger();
    if (isLoggable(category)) {
      logger.error(message, t);
    }
  }
  
  /**
   * Categories are bit flags held in a signed byte, so 64 is the highest single bit Byte.valueOf
   * can parse here, and ALL is 1+2+4+...+64 = 127. Names that reuse an earlier bit, such as
   * WRITER, RTF and SECTION with WRITE, pass or fail the filter together.
   */
  public static enum Category {
    WRITE("write", Byte.valueOf("1")),
    CALC("calc", Byte.valueOf("2")),
    SHOW("show", Byte.valueOf("4")),
    COMMON("common", Byte.valueOf("8")),
    DRAWING("drawing", Byte.valueOf("16")),
    WEBTOP("webtop", Byte.valueOf("32")),
    VBA_CALC("vba_calc", Byte.valueOf("64")),
    ALL("all", Byte.valueOf("127")),
    // further names share the bit of the area they log for
    CHART("chart", Byte.valueOf("2")),
    WRITER("writer", Byte.valueOf("1")),
    RTF("rtf", Byte.valueOf("1")),
    SECTION("section", Byte.valueOf("1")),
    PANSY3D("pansy3d", Byte.valueOf("4")),
    DEFAULT("default", Byte.valueOf("8")),
    GENERAL("general", Byte.valueOf("8")),
    DOCUMENT("document", Byte.valueOf("8")),
    FILTER("filter", Byte.valueOf("8")),
    IO("io", Byte.valueOf("8")),
    IMAGE("image", Byte.valueOf("8")),
    IMPORT("import", Byte.valueOf("8")),
    PARSER("parser", Byte.valueOf("8")),
    MODEL("model", Byte.valueOf("8")),
    GRAPHICS("graphics", Byte.valueOf("16")),
    d("d", Byte.valueOf("8")),
    OFF("off", Byte.valueOf("0"));

    /**
     * toString returns this lowercase label, while the enum's built-in name() still gives the
     * constant's identifier, such as CHART.
     */
    private String name;
    private Byte bit;

    private Category(String name, Byte bit){
      this.name = name;
      this.bit = bit;
    }

    public final boolean intersects(Category category) {
      // True when the two masks share a set bit: IO (8) and COMMON (8) intersect, IO and DRAWING
      // (16) do not.
      return (this.bit.byteValue() & category.bit.byteValue()) != 0;
    }

    public final String toString() {
      return this.name;
    }
  }
}
