/*
 * Creates the platform's SaveActionBase: the Android helper class on Dalvik, otherwise the Swing
 * helper. Both are loaded by name through reflection, so neither is needed at compile time.
 */
package com.tf.common.framework.commonaction;

import com.tf.common.util.PlatformInfo;

public final class SaveActionFactory {
    public static SaveActionBase createSaveActionHelper() {
        SaveActionBase helper;
        String classname;

        if (PlatformInfo.isDalvik()) {
            classname = "com.tf.common.framework.commonaction.AndroidSaveActionHelper";
        } else {
            classname = "com.tf.common.framework.commonaction.SwingSaveActionHelper";
        }

        // Each caught reflection failure prints its stack trace and returns null, so callers must
        // allow for having no helper.
        try {
            helper = (SaveActionBase) Class.forName(classname).newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            helper = null;
        } catch (SecurityException e) {
            e.printStackTrace();
            helper = null;
        } catch (InstantiationException e) {
            e.printStackTrace();
            helper = null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            helper = null;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            helper = null;
        }

        return helper;
    }
}
