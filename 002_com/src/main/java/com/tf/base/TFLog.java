package com.tf.base;

/**
 * Static logging front end; a message passes only when its category shares a bit with filter,
 * which starts as ALL.
 */
public final class TFLog {
  private static Logger logger = null;
  private static Category filter = Category.ALL;
    
  /**
   * Falls back to a console logger on first use when none was set, announcing this once.
   */
  private static void ensureLogger() {
    if (logger == null) {
      logger = new ConsoleLogger();
      logger.info("please call TFLog.setLogger() first. all messages will be printed to System.err");
    }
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

  /**
   * Bitwise test: CALC (2) against ALL (127) gives 2 and logs; against OFF (0) nothing ever logs.
   */
  private static boolean isLoggable(Category category) {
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
   * Each category owns one bit; ALL sets all seven, OFF none. Values are bytes, so a further bit
   * at 128 would exceed Byte.valueOf's range and fail at class load.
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
    OFF("off", Byte.valueOf("0"));

    private String name;
    private Byte bit;

    private Category(String name, Byte category){
      this.name = name;
      this.bit = category;
    }

    public final boolean intersects(Category category) {
      return (this.bit.byteValue() & category.bit.byteValue()) != 0;
    }

    public final String toString() {
      return this.name;
    }
  }
}
