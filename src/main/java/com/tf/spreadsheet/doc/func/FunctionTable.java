/*
 * Reads the function list resource once, at class initialisation, into static maps keyed by
 * function code, then layers localized names on top from a locale-specific list. Name lookups go
 * through resolveName, which tries the localized map and then the English-name map to find a code;
 * getInfo then turns that code into a FunctionInfo. loadFunction creates the implementation class
 * named by the entry's qualified name through a shared class loader. It caches the instance on the
 * entry, so later calls reuse it.
 */
package com.tf.spreadsheet.doc.func;

import com.tf.base.TFLog;
import com.tf.common.i18n.LocaleUtils;
import com.tf.common.util.LocalizedBundle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

/**
 * Maps numeric and string formula function codes to {@link FunctionBase}
 * singletons built from {@link FunctionInfo} entries.
 */
public class FunctionTable implements FunctionRegistry {

  /**
   * Number of list lines whose code parsed as an integer; maxCode holds the largest such code.
   */
  private static int loadedCount = 0;

  private static int maxCode = 0;

  /**
   * Maps a code string to its FunctionInfo; a later line with the same code replaces the earlier
   * entry.
   */
  protected static HashMap infoByCode;

  /**
   * Maps a code to its name as read from the list, before any localized name is applied.
   */
  protected static HashMap namesByCode;

  /**
   * Maps a display name to its code; the first line with a given name keeps it.
   */
  protected static HashMap codesByName;

  /**
   * Maps a localized name to its code and is consulted before codesByName; in the fallback for
   * most locales it is the same map object.
   */
  protected static HashMap localizedCodes;

  /**
   * Display names of functions that are disabled or produced no instance; entries are only ever
   * added.
   */
  protected static HashSet unresolved = new HashSet();

  /**
   * Loads the function list resources.
   */
  private static final void loadFunctionList() {
    // The static initializer makes the first call, and the lists are read only while infoByCode is
    // still null.
    if (infoByCode == null) {
      synchronized (com.tf.spreadsheet.doc.func.FunctionTable.class) {
        if (infoByCode == null) {
          infoByCode = new HashMap();
          namesByCode = new HashMap();
          codesByName = new HashMap();
          InputStream istream = null;
          InputStreamReader reader = null;
          BufferedReader bReader = null;

          // Stays true unless the localized list is read to its end; while true, it selects the
          // built-in currency names further down.
          boolean isBuiltIn = false;

          // The default locale decides the currency function's name, while the system locale picks
          // which localized list is read.
          Locale defaultLocale = LocaleUtils.getDefaultLocale();
          boolean isLangEastAsian = isEastAsian(defaultLocale);

          ClassLoader cLoader = FunctionTable.class.getClassLoader();

          try {
            StringBuilder builder = new StringBuilder();
            builder.append("com/tf/spreadsheet/doc/resources/");
            builder.append("FunctionList");
            builder.append(".txt");
            final String fileName = builder.toString();

            // get built-in function list
            istream = LocalizedBundle.getResourceStream(cLoader, fileName);
            reader = new InputStreamReader(istream, "UTF-8");
            bReader = new BufferedReader(reader);
            String line;
            while ((line = bReader.readLine()) != null) {
              if (line.length() == 0 || line.startsWith("#")) {
                continue;
              }
              // Fields are separated by '|': category, group, code, English name, return type,
              // argument flags, then enabled, optionally followed by cacheable and by the minimum
              // and maximum argument counts. For "1|7|5|NAME|0|0|1" the entry is enabled and
              // cacheable, with both counts 0.
              if (line.indexOf('|') != -1) {
                int index = line.indexOf('|');
                byte category = Byte.parseByte(line.substring(0, index));
                int start = index + 1;
                index = line.indexOf('|', start);
                byte groupIndex = Byte.parseByte(line.substring(start, index));
                start = index + 1;
                index = line.indexOf('|', start);
                String code = line.substring(start, index);
                try {
                  // A non-numeric code is kept as a string key but is left out of the count and
                  // the maximum.
                  int c = Integer.parseInt(code);
                  loadedCount++;
                  maxCode = Math.max(maxCode, c);

                } catch (Exception e) {
                }
                start = index + 1;
                index = line.indexOf('|', start);
                String englishName = line.substring(start, index);
                start = index + 1;
                index = line.indexOf('|', start);
                byte returnType = Byte.parseByte(line.substring(start, index));
                start = index + 1;
                index = line.indexOf('|', start);
                short argFlags = Short.parseShort(line.substring(start, index));

                boolean enabled;
                boolean cacheable = true;
                int minArgs = 0;
                int maxArgs = 0;

                // enabled, and cacheable when nothing follows it, run to the end of the line when
                // no further '|' is found. When absent, cacheable stays true and both counts stay
                // 0.
                int newIndex = line.indexOf('|', index + 1);
                if (newIndex >= 0) {
                  enabled = line.substring(index + 1, newIndex).equals("1");
                  newIndex++;
                  if (newIndex < line.length()) {
                    index = line.indexOf('|', newIndex);
                    if (index >= 0) {
                      cacheable = line.substring(newIndex, index).equals("1");
                      minArgs = Integer.parseInt(line.substring(index + 1,
                          newIndex = line.indexOf('|', index + 1)));
                      index = newIndex;
                      index++;
                      if (index < line.length()) {
                        newIndex = line.indexOf('|', index);
                        if (newIndex >= 0) {
                          maxArgs = Integer.parseInt(line.substring(index,
                              newIndex));
                        } else {
                          maxArgs = Integer.parseInt(line.substring(index, line
                              .length()));
                        }
                      }

                    } else {
                      cacheable = line.substring(newIndex, line.length())
                          .equals("1");
                    }
                  }
                } else {
                  enabled = line.substring(index + 1, line.length()).equals(
                      "1");
                }

                FunctionInfo finfo = new FunctionInfo(category, groupIndex,
                    code, englishName, returnType, argFlags, enabled,
                    cacheable, minArgs, maxArgs);

                infoByCode.put(finfo.getCode(), finfo);
                // The display name is still the English name here, since no custom name has been
                // set yet.
                namesByCode.put(finfo.getCode(), finfo.getDisplayName());

                if (!codesByName.containsKey(finfo.getDisplayName())) {
                  codesByName.put(finfo.getDisplayName(), finfo.getCode());
                }
              }
            }
          } catch (Exception e) {
            // Any read or parse failure stops the built-in list at that line; entries stored
            // before it remain, and later lines are skipped.
            TFLog.debug(TFLog.Category.CALC, e.getMessage(), e);
          } finally {
            if (istream != null) {
              try {
                istream.close();
                istream = null;
              } catch (IOException ie) {
              }
            }
          }

          isBuiltIn = true;

          // Localized names are only loaded for non-English locales
          if (!LocaleUtils.getSystemLocale().getLanguage().equals(
              Locale.ENGLISH.getLanguage())) {

            boolean isSysLocaleEastAsian = isEastAsian(LocaleUtils.getSystemLocale());

            try {
              // get localized function names from FunctionList_[locale].txt

              istream = LocalizedBundle.getResourceStream(cLoader,
                  "com/tf/spreadsheet/doc/resources/FunctionList_"
                      + LocaleUtils.getSystemLocale().toString() + ".txt");

              // Tries the full system locale name first, such as ko_KR, then the language alone.
              // If neither resource is found, building the reader fails and the catch leaves
              // isBuiltIn set.
              if (istream == null) {
                istream = LocalizedBundle.getResourceStream(cLoader,
                    "com/tf/spreadsheet/doc/resources/FunctionList_"
                        + LocaleUtils.getSystemLocale().getLanguage() + ".txt");
              }

              reader = new InputStreamReader(istream, "UTF-8");
              bReader = new BufferedReader(reader);

              String line;
              String localizedName;
              localizedCodes = new HashMap();

              while ((line = bReader.readLine()) != null) {
                if (line.length() == 0 || line.startsWith("#")) {
                  continue;
                }
                if (line.indexOf("|") != -1) {
                  // Only the third field (the code) and the fourth (the name) are read from each
                  // localized line.
                  int pos1 = line.indexOf('|');
                  int pos2 = line.indexOf('|', pos1 + 1);

                  int pos3 = line.indexOf('|', pos2 + 1);
                  String code = line.substring(pos2 + 1, pos3);

                  int pos4 = line.indexOf('|', pos3 + 1);
                  String englishName = line.substring(pos3 + 1, pos4);
                  localizedName = englishName;

                  // The currency function takes its name from the default locale when that locale
                  // is Korean, Japanese or mainland Chinese. It becomes DOLLAR when only the
                  // system locale is one of these.
                  if (code.equals("13")) {

                    if (isLangEastAsian) {
                      if ("ko".equals(defaultLocale.getLanguage())) {
                        localizedName = "WON";
                      } else if ("ja".equals(defaultLocale.getLanguage())) {
                        localizedName = "YEN";
                      } else if ("zh".equals(defaultLocale.getLanguage())
                          && "CN".equals(defaultLocale.getCountry())) {
                        localizedName = "RMB";
                      }

                    } else if (isSysLocaleEastAsian) {
                      localizedName = "DOLLAR";
         }     }
                  
                  // The first code for a name wins; when the currency function takes a local name,
                  // DOLLAR is also mapped to code 204.
                  if(!localizedCodes.containsKey(localizedName)) {
                    localizedCodes.put(localizedName, code);
                    
                    if(code.equals("13") && !localizedName.equals("DOLLAR")) {
                      localizedCodes.put("DOLLAR", "204");
                    }
                  }
                  
                  // Each localized code must exist in the built-in list; the assert checks this
                  // only when assertions are enabled.
                  FunctionInfo info = (FunctionInfo) infoByCode.get(code);
                  assert info != null;

                  // Changes the display name only; getQualifiedName still builds the class name
                  // from the English name.
                  info.setCustomName(localizedName);
                }
              }
              isBuiltIn = false;
            } catch (Exception e) {
            } finally {
              if (istream != null) {
                try {
                  istream.close();
                  istream = null;
                } catch (IOException ie) {
                }
              }
            }
          }

          // built in
          if (isBuiltIn) {
            // For these three locales, localizedCodes holds just the currency name and DOLLAR, so
            // every other name resolves through codesByName; other locales reuse codesByName
            // itself.
            if ("ko".equals(defaultLocale.getLanguage())) {
              localizedCodes = createDollarMap();
              localizedCodes.put("WON", "13");
              ((FunctionInfo) infoByCode.get("13")).setCustomName("WON");
            } else if ("ja".equals(defaultLocale.getLanguage())) {
              localizedCodes = createDollarMap();
              localizedCodes.put("YEN", "13");
              ((FunctionInfo) infoByCode.get("13")).setCustomName("YEN");
            } else if ("zh".equals(defaultLocale.getLanguage())
                && "CN".equals(defaultLocale.getCountry())) {
              localizedCodes = createDollarMap();
              localizedCodes.put("RMB", "13");
              ((FunctionInfo) infoByCode.get("13")).setCustomName("RMB");
            } else {
              localizedCodes = codesByName;
            }
          }
        }
      }
    }
  }

  /**
   * && binds tighter than ||, so Chinese counts only with country CN; zh_TW gives false.
   */
  private static final boolean isEastAsian(Locale locale) {
    return "ko".equals(locale.getLanguage())
        || "ja".equals(locale.getLanguage())
        || "zh".equals(locale.getLanguage())
        && "CN".equals(locale.getCountry());
  }

  /**
   * Gets function information for given code or name. Finds information by code
   * first.
   *
   * @param code
   *          function code.
   * @param name
   *          function name.
   * @return the fiunction information.
   */
  public static FunctionInfo getInfo(int code, String name) {
    loadFunctionList();

    FunctionInfo fi = null;
    // A non-negative code takes priority and the name is then ignored. A name is upper-cased and
    // mapped to a code, and an unknown name gives null.
    if (code >= 0) {
      fi = ((FunctionInfo) infoByCode.get(String.valueOf(code)));
    }
    else if (name != null) {
      name = resolveName(name.toUpperCase());
      fi = ((FunctionInfo) infoByCode.get(name));
    }
    return fi;
  }

  /**
   * @return the function's display name for given code.
   */
  public static String getDisplayName(int code) {
    // Returns the localized name where one was applied, or null for an unknown code.
    loadFunctionList();
    final FunctionInfo finfo = ((FunctionInfo) infoByCode.get(String
        .valueOf(code)));
    return (finfo != null) ? finfo.getDisplayName() : null;
  }

  /**
   * @return the map.
   */
  private static final HashMap createDollarMap() {
    // Keeps DOLLAR resolving to code 204 when the currency function carries a local name.
    HashMap dollar = new HashMap();
    dollar.put("DOLLAR", "204");
    return dollar;
  }

  /**
   * Chosen on first use by instantiate and kept for this instance.
   */
  protected ClassLoader classLoader;

  /**
   * Constructs the instance of the function.
   */
  private FunctionBase instantiate(String name) throws Exception {
    if (classLoader == null) {
      synchronized (this) {
        if (classLoader == null) {
          try {
            classLoader = com.tf.common.ClassLoaderProvider.getClassLoader();
          } catch (Exception e) {
            classLoader = getClass().getClassLoader();
          }
        }
      }
    }
    // The class name is the package name plus the qualified name, for example
    // com.tf.spreadsheet.doc.func.standard.math.ABC. The class needs an accessible no-argument
    // constructor, and failures propagate to loadFunction.
    Class clazz = classLoader.loadClass("com.tf.spreadsheet.doc.func." + name);
    return (FunctionBase) clazz.newInstance();
  }

  private static String resolveName(String name) {
    loadFunctionList();

    final String s = (String) localizedCodes.get(name);
    // Localized names win over English ones; null means the name is unknown in both maps.
    return (s != null) ? s : (String) codesByName.get(name);
  }

  /**
   * Returns the flags for the function.
   *
   * @param code
   *          the numeric code of the function.
   * @param name
   *          the name of the function.
   * @return the flags.
   */
  public final int getArgFlags(int code, String name) {
    // Expects a known function, since getInfo returns null for an unknown one.
    return getInfo(code, name).getArgFlags();
  }
  /**
   * @return the function number for a function name, or -1 if no such
   *         function of required type (basic, standard, extended) exists.
   */
  public final int getNumericCode(String functionName) {
    final FunctionInfo fi = getInfo(-1, functionName.toUpperCase());
    // Functions in category 2 are reported as missing with -1, as are unknown names.
    return (fi != null && fi.getCategory() != 2) ? Integer.parseInt(fi
        .getCode()) : -1;
  }

  public final FunctionBase getFunction(int code) {
    // Goes from code to display name and then back through the name lookup, which resolves a
    // localized display name to its code.
    return loadFunction(getDisplayName(code));
  }

  /**
   * Loads the function implementation for the given name.
   *
   * @param name
   *          the name of function.
   * @return The loaded function.
   */
  public final FunctionBase loadFunction(String name) {
    FunctionBase fobj = null;

    if (name != null) {
      final FunctionInfo finfo = getInfo(-1, name.toUpperCase());

    if (finfo != null) {
        // A disabled function is recorded in unresolved, and null is returned.
        if (!finfo.enabled) {
          unresolved.add(finfo.getDisplayName());
        }
        else {
          fobj = finfo.function;
          if (fobj == null) {
            String fullName = finfo.getQualifiedName();
            // A creation exception is only logged: null is returned and the entry stays enabled,
            // so the next call tries again.
            try {
              fobj = instantiate(fullName);
              if (fobj != null) {
                finfo.function = fobj;
              }
              else {
                unresolved.add(finfo.getDisplayName());
                finfo.enabled = false;
              }
            } catch (Exception e) {
              TFLog.debug(TFLog.Category.CALC, e.getMessage(), e);
              TFLog.debug(TFLog.Category.CALC, "function com.tf.calc.doc.func." + fullName + " loading failed");
            }
          }
        }
      }
    }
    return fobj;
  }

  public final int getReturnType(int code, String name) {
    FunctionInfo fi = getInfo(code, name);
    return fi.getReturnType();
  }

  static {
    // Loads the lists when the class is initialised, before any lookup.
    loadFunctionList();
  }
}
