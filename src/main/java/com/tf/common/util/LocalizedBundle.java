/*
 * Loads, caches and chains localized resource bundles keyed by bundle name and class loader; a
 * bundle comes from a .properties resource or from a subclass found by class name. getBundle leads
 * to findBundle, which builds candidate names from the locale and loads each through loadBundle
 * with the previous bundle as parent. It then records every candidate in bundleCache, using a
 * marker object for names with no bundle. All cache and in-progress bookkeeping goes through the
 * shared lookupKey and loadingThreads under the bundleCache monitor, so a thread waits rather than
 * load a bundle another thread is already loading. Instances answer lookups through
 * handleGetObject, falling back along the parent chain.
 */
package com.tf.common.util;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public abstract class  LocalizedBundle {

    /**
     * One mutable key reused for every lookup; it is only touched while holding the bundleCache
     * monitor and is cleared after each use, and a clone is stored whenever it becomes a map key.
     */
    private static final CacheKey lookupKey = new CacheKey();
    /**
     * Maps the key of a bundle name being loaded to the thread loading it; loadBundle waits on
     * bundleCache while another thread's entry is present, and cacheBundle or clearLoadingThreads
     * removes entries.
     */
    private static final Hashtable loadingThreads;
    /**
     * Marker cached for a missing bundle when no class loader is given; otherwise the loader
     * object itself serves as the marker.
     */
    private static final Integer notFoundMarker = Integer.valueOf(-1);
    /**
     * Maps a cloned CacheKey to a bundle or to the marker; it is also the monitor for all the
     * static bookkeeping.
     */
    private static Map                         bundleCache = new HashMap(25, 1f);
    /**
     * -1 until isAndroid first runs, then 1 for a Dalvik VM and 0 otherwise.
     */
    private static int                        dalvikState = -1;
    /**
     * The loader whose APK zip is held in apkZip; getApkZip opens a zip again only when asked for
     * a different loader.
     */
    private static ClassLoader                cachedLoader = null;
    private static ZipFile                    apkZip = null;

    static {
        loadingThreads = new Hashtable(12, 1f);
    }

    /**
     * A null loader is refused here, so findBundle, reached only through this method, always gets
     * a non-null loader to use as its missing-bundle marker.
     */
    public static LocalizedBundle getBundle(String bundleName, int format, Locale locale, ClassLoader loader) {

        if (loader == null) {
            throw new NullPointerException();
        }
        return findBundle(bundleName, format, locale, loader);
    }

    /**
     * Format 1 means only .properties resources are read.
     */
    public static LocalizedBundle getBundle(String bundleName, Locale locale, ClassLoader loader) {

        return getBundle(bundleName, 1, locale, loader);
    }

    /**
     * On Dalvik the path is looked up as an entry of the APK zip from getApkZip, giving null when
     * the entry is absent; an IOException while opening it is rethrown as RuntimeException.
     * Elsewhere the loader resolves the path.
     */
    public static InputStream getResourceStream(ClassLoader loader, String path) {

        InputStream str;
        if (isAndroid()) {
            ZipFile zipFile = getApkZip(loader);
            ZipEntry entry = zipFile.getEntry(path);
            if (entry == null) {
                str = null;
            } else
                try {
                    str = zipFile.getInputStream(entry);
                } catch (IOException exc) {
                    throw new RuntimeException(exc);
                }
        } else {
            str = loader.getResourceAsStream(path);
        }
        return str;
    }

    // Loads a single bundle, waiting while another thread is loading the same one,
    // and sets its parent and locale before caching it.
    private static Object loadBundle(ClassLoader loader, String name, String baseName, int format,
            Object found, Object marker) {

        Object result;
        Object key;
        boolean waited = false;
        // The cache is checked first. If another thread holds a loading entry for the same name,
        // this thread waits, then checks the cache again because the other thread may have cached
        // the bundle.
        synchronized (bundleCache) {
            lookupKey.set(loader, name);
            if ((result = bundleCache.get(lookupKey)) != null) {
                lookupKey.clear();
                return result;
            }
            Thread td = null;
            // An entry owned by the current thread causes no wait, so a thread never blocks on its
            // own load.
            if (((td = (Thread) loadingThreads.get(lookupKey)) != null) && (td != Thread.currentThread())) {
                waited = true;
            }
            if (waited) {
                // The key is cleared before wait releases the monitor and set again afterwards,
                // because other threads reuse lookupKey in the meantime.
                do {
                    lookupKey.clear();
                    try {
                        bundleCache.wait();
                    } catch (InterruptedException ex) {
                    }
                    lookupKey.set(loader, name);
                    waited = loadingThreads.containsKey(lookupKey);
                } while (waited);
                if ((result = bundleCache.get(lookupKey)) != null) {
                    lookupKey.clear();
                    return result;
                }
            }
            // Registers this thread as the loader under a clone, since lookupKey itself is reused;
            // the actual load then runs outside the lock.
            key = lookupKey.clone();
            loadingThreads.put(key, Thread.currentThread());
            lookupKey.clear();
        }
        // Format 1 reads properties and 2 loads a class; any other value tries the class first,
        // then properties.
        switch (format) {
        case 1:
            result = loadProperties(loader, name);
            break;
        case 2:
            result = loadClassBundle(loader, name);
            break;
        default:
            result = loadClassBundle(loader, name);
            if (result == null) {
                result = loadProperties(loader, name);
            }
            break;
        }
        if (result != null) {
            synchronized (bundleCache) {
                lookupKey.set(loader, name);
                // Work continues only if this thread still owns the loading entry, which
                // clearLoadingThreads or a cacheBundle for the same name removes. Otherwise the
                // bundle is returned without parent, locale or caching.
                waited = loadingThreads.get(lookupKey) == Thread.currentThread();
                lookupKey.clear();
            }
            if (waited) {
                LocalizedBundle rb = (LocalizedBundle) result;
                // The previous, less specific bundle becomes the parent unless it is the
                // missing-bundle marker.
                if (found != marker) rb.parent = (LocalizedBundle) found;
                else rb.parent = null;
                // The locale comes from the suffix after baseName and '_'. For baseName a.B, name
                // a.B_en_US gives temp en_US, language en and country US; a.B_en_US_WIN adds
                // variant WIN; a.B_de gives language de only; a name equal to baseName gives an
                // empty locale.
                if (baseName.length() == name.length()) rb.locale = new Locale("", "");
                else if (baseName.length() < name.length()) {
                    String temp = name.substring(baseName.length() + 1);
                    String language = null, country = null, variant = null;
                    int lch, lch2;
                    if ((lch = temp.indexOf('_')) == -1) rb.locale = new Locale(temp, "", "");
                    else {
                        language = temp.substring(0, lch);
                        temp = temp.substring(lch + 1);
                        if ((lch2 = temp.indexOf('_')) == -1) rb.locale = new Locale(language, temp, "");
                        else {
                            country = temp.substring(0, lch2);
                            variant = temp.substring(lch2 + 1);
                            rb.locale = new Locale(language, country, variant);
                        }
                    }
                } else throw new IllegalArgumentException();
                // Caching also removes the loading entry and wakes waiting threads.
                cacheBundle(loader, name, result);
            }
        }
        return result;
    }

    // Caches the given bundle under every candidate name that has no cached bundle yet
    // and returns the last cached bundle found.
    private static Object loadFromCandidates(ClassLoader loader, Vector candidates, Object result) {

        // Example: candidates a.B_en and a.B_en_US, with only a.B_en loaded. a.B_en is found in
        // the cache and becomes result, then the uncached a.B_en_US is cached as a.B_en, which is
        // returned.
        for (int i = 0; i < candidates.size(); ++i) {
            String candidateName = (String) candidates.elementAt(i);
            Object found = getCached(loader, candidateName);
            if (found == null) cacheBundle(loader, candidateName, result);
            else result = found;
        }
        return result;
    }

    /**
     * With a non-empty variant, adds baseName plus '_' and the variant up to its first '_', so
     * variant WIN_XP adds baseName_WIN; an empty variant adds nothing.
     */
    private static Vector addCandidateName(Vector vector, String baseName, String variant, int variantSize) {

        if (variantSize != 0) {
            int lch = variant.indexOf("_");
            if (lch >= 0) vector.addElement(baseName + "_" + variant.substring(0, lch));
            else vector.addElement(baseName + "_" + variant);
        }
        return vector;
    }

    /**
     * Opens the zip named in the jar:file: URL of AndroidManifest.xml, taking the text between the
     * 9-character prefix and '!': jar:file:/p/app.apk!/AndroidManifest.xml gives /p/app.apk. Any
     * other URL form leaves apkZip null.
     */
    private static synchronized ZipFile getApkZip(ClassLoader loader) {

        if (cachedLoader == loader) {
            return apkZip;
        }
        String url = loader.getResource("AndroidManifest.xml").toString();
        if (url.startsWith("jar:file:")) {
            final String apkPath = url.substring(9, url.indexOf('!'));
            try {
                apkZip = new ZipFile(apkPath);
            } catch (IOException exc) {
                throw new RuntimeException(exc);
            }
        } else {
            apkZip = null;
        }
        cachedLoader = loader;
        return apkZip;
    }

    /**
     * Stores a clone because lookupKey is reused, removes the name's loading entry and wakes
     * threads waiting in loadBundle.
     */
    private static void cacheBundle(ClassLoader loader, String bundleName, Object bundle) {

        synchronized (bundleCache) {
            lookupKey.set(loader, bundleName);
            bundleCache.put(lookupKey.clone(), bundle);
            loadingThreads.remove(lookupKey);
            lookupKey.clear();
            bundleCache.notifyAll();
        }
    }

    private static void throwMissingBundle(String baseName, Locale locale) {

        throw new MissingResourceException("Can't find bundle for base name " + baseName + ", locale " + locale, baseName
                + "_" + locale, "");
    }

    // Loads the base bundle and the bundles for the locale's language, country and variant,
    // then returns the most specific one found.
    private static LocalizedBundle findBundle(String baseName, int format, Locale locale, ClassLoader classLoader) {

        if (baseName == null) throw new NullPointerException();
        Object marker = (classLoader != null) ? classLoader : notFoundMarker;
        // cacheName is the full name for the requested locale, such as a.B_en_US; a locale with an
        // empty string form but a variant uses three underscores before the variant.
        String localeString = locale.toString();
        String cacheName = baseName;
        if (localeString.length() > 0) {
            cacheName += "_" + localeString;
        } else if ((locale.getVariant().length() > 0)) {
            cacheName += "___" + locale.getVariant();
        }
        // A cached marker means the bundle is already known to be missing, and a cached bundle is
        // returned at once.
        Object result = getCached(classLoader, cacheName);
        if (result == marker) {
            throwMissingBundle(baseName, locale);
        } else if (result != null) {
            return (LocalizedBundle) result;
        }
        Object baseBundle;
        try {
            // The base bundle gets no parent; if it is missing, the marker is cached under
            // baseName so later lookups treat it as missing.
            baseBundle = loadBundle(classLoader, baseName, baseName, format, null, marker);
            if (baseBundle == null) {
                cacheBundle(classLoader, baseName, baseBundle = marker);
            }
            // Candidates run from least to most specific: Locale en_US_WIN gives a.B_WIN, a.B_en,
            // a.B_en_WIN, a.B_en_US, a.B_en_US_WIN, while Locale en gives only a.B_en.
            Vector candidates = new Vector(12);
            String language = locale.getLanguage();
            int langLength = language.length();
            String country = locale.getCountry();
            int countryLength = country.length();
            String variant = locale.getVariant();
            int variantLength = variant.length();
            StringBuffer sb = new StringBuffer(baseName);
            candidates = addCandidateName(candidates, sb.toString(), variant, variantLength);
            if (langLength + countryLength + variantLength != 0) {
                sb.append('_');
                sb.append(language);
                candidates.addElement(sb.toString());
                candidates = addCandidateName(candidates, sb.toString(), variant, variantLength);
                if (countryLength + variantLength != 0) {
                    sb.append('_');
                    sb.append(country);
                    candidates.addElement(sb.toString());
                    candidates = addCandidateName(candidates, sb.toString(), variant, variantLength);
                }
            }
            // The loop is skipped only for a found base bundle with no candidates. Each candidate
            // is loaded with the last found bundle as parent, so a missing candidate leaves the
            // chain unchanged.
            boolean skipIt = (baseBundle != marker) && (candidates.size() == 0);
            if (!skipIt) {
                result = baseBundle;
                for (int i = 0; i < candidates.size(); ++i) {
                    Object oldLookupBaseName = result;
                    result = loadBundle(classLoader, (String) candidates.elementAt(i), baseName, format,
                            oldLookupBaseName, marker);
                    if (result == null) result = oldLookupBaseName;
                }
            }
            // The returned bundle is read back through the cache, which also fills in names that
            // had no bundle.
            result = loadFromCandidates(classLoader, candidates, baseBundle);
        } catch (Exception ex) {
            clearLoadingThreads();
            throwMissingBundle(baseName, locale);
        } catch (Error err) {
            clearLoadingThreads();
            throw err;
        }
        // The marker here means neither the base nor any candidate bundle was found.
        if (result == marker) {
            throwMissingBundle(baseName, locale);
        }
        return (LocalizedBundle) result;
    }

    private static Object getCached(ClassLoader classLoader, String baseName) {

        Object result;
        synchronized (bundleCache) {
            lookupKey.set(classLoader, baseName);
            result = bundleCache.get(lookupKey);
            lookupKey.clear();
        }
        return result;
    }

    private static void clearLoadingThreads() {

        synchronized (bundleCache) {
            Collection c = loadingThreads.values();
            Thread td = Thread.currentThread();
            // Collection.remove drops one matching value per call, so the loop runs until no entry
            // names the current thread.
            while (c.remove(td))
                continue;
            bundleCache.notifyAll();
        }
    }

    private static PropertiesResourceBundle loadProperties(final ClassLoader loader, String name) {

        // Dots become slashes: com.x.Res reads com/x/Res.properties.
        final String resName = name.replace('.', '/') + ".properties";
        PropertiesResourceBundle rb;
        // On Dalvik an IOException is rethrown as RuntimeException, which findBundle turns into
        // MissingResourceException.
        if (isAndroid()) {
            ZipFile zipFile = getApkZip(loader);
            ZipEntry entry = zipFile.getEntry(resName);
            if (entry == null) {
                rb = null;
            } else {
                try {
                    InputStream str = zipFile.getInputStream(entry);
                    try {
                        rb = new PropertiesResourceBundle(str);
                    } finally {
                        str.close();
                    }
                } catch (IOException exc) {
                    throw new RuntimeException(exc);
                }
            }
        } else {
            // Reads through the loader, or through the system class loader when it is null, inside
            // doPrivileged; any exception while parsing yields null, the same as a missing
            // resource.
            InputStream str = (InputStream) AccessController.doPrivileged(new PrivilegedAction() {

                public Object run() {

                    return (loader != null) ? loader.getResourceAsStream(resName) : ClassLoader
                            .getSystemResourceAsStream(resName);
                }
            });
            if (str != null) {
                InputStream bis = new BufferedInputStream(str, 40 * 1024);
                try {
                    rb = new PropertiesResourceBundle(bis);
                } catch (Exception ex) {
                    rb = null;
                } finally {
                    try {
                        bis.close();
                    } catch (Exception ex) {
                    }
                }
            } else {
                rb = null;
            }
        }
        return rb;
    }

    private static boolean isAndroid() {

        // Computed on the first call only, by comparing the lowercased VM name with dalvik.
        if (dalvikState == -1) {
            String vmName = System.getProperty("java.vm.name");
            dalvikState = (byte) ((vmName != null && (vmName.toLowerCase().equals("dalvik"))) ? 1 : 0);
        }
        return dalvikState == 1;
    }

    /**
     * Returns null rather than throwing when the class is absent, is not a LocalizedBundle
     * subclass, or fails to load or instantiate, so other formats can fall back to properties. If
     * a bundle for the name was cached meanwhile, that cached instance is returned instead of the
     * new one.
     */
    private static Object loadClassBundle(ClassLoader loader, String name) {

        try {
            Class bundleClass = null;
            if (loader != null) {
                bundleClass = loader.loadClass(name);
            } else {
                bundleClass = Class.forName(name);
            }
            if (LocalizedBundle.class.isAssignableFrom(bundleClass)) {
                Object bundle = bundleClass.newInstance();
                Object cached = getCached(loader, name);
                if (cached != null) {
                    return cached;
                } else {
                    return bundle;
                }
            } else {
                return null;
            }
        } catch (Exception ex) {
            return null;
        } catch (LinkageError err) {
            return null;
        }
    }

    protected abstract Object handleGetObject(String s);

    public abstract Enumeration getKeys();

    /**
     * Set by loadBundle to the next less specific bundle; getObject follows it on a miss.
     */
    protected LocalizedBundle parent = null;

    /**
     * Set by loadBundle from the suffix of the bundle's name.
     */
    private Locale                             locale                     = null;

    /**
     * A value that is not a String causes ClassCastException.
     */
    public final String getString(String key) {

        return (String) getObject(key);
    }

    /**
     * Splits on '|' with StringTokenizer, which drops empty tokens, so a||b gives [a, b].
     */
    public final String[] getStringArray(String key) {

        String v = getString(key);
        StringTokenizer st = new StringTokenizer(v, "|");
        String[] str = new String[st.countTokens()];
        for (int i = 0; i < str.length; i++)
            str[i] = st.nextToken();
        return str;
    }

    public final String[] getArray(String key) {

        return (String[]) getObject(key);
    }

    /**
     * Looks in this bundle, then recurses through the parent chain; the MissingResourceException
     * names this bundle's class, not the parent's.
     */
    public final Object getObject(String key) {

        Object value = handleGetObject(key);
        if (value == null) {
            if (this.parent != null)
                value = this.parent.getObject(key);
            if (value == null) {
                throw new MissingResourceException("Can't find resource for bundle " + getClass().getName()
                        + ", key " + key, getClass().getName(), key);
            }
        }
        return value;
    }

}
