/*
 * Builds, once per process, the lifecycle helper that activities forward their callbacks to. The
 * first call checks the application's description and the calling activity's id. Ids 1, 2, 3 and 6
 * map to add-on helper classes that are loaded by name and built through an (Activity, Handler)
 * constructor. Any other case, and any exception along the way, yields a BaseALCHelper. The result
 * is cached in a static field, so later calls return it whatever activity or handler they pass.
 */
package com.tf.thinkdroid.common.helper;

import android.app.Activity;
import android.os.Handler;

import com.tf.base.DebugLog;
import com.tf.common.api.Identifiable;

import java.lang.reflect.Constructor;

/**
 * Creates the single ALC helper of the application. An add-on helper is chosen by the id of the
 * activity; otherwise a {@link BaseALCHelper} is used.
 */
public class ALCHelperFactory {

    /**
     * Shared by every caller; set once under the class lock and never cleared.
     */
    private static AbstractALCHelper instance = null;

    /**
     * Returns the AbstractALCHelper object, creating it for the requested Activity if needed.
     * 
     * @param activity
     * @return instance of AbstractALCHelper.
     */
    public static final AbstractALCHelper get(Activity activity) {
        // A null handler makes the helper post to the activity's main looper.
        return get(activity, null); 
    }

    @SuppressWarnings("unchecked")
    public static final AbstractALCHelper get(Activity activity, Handler handler) {
        synchronized (ALCHelperFactory.class) {
            if (instance == null) {
                // Only the presence of a description is checked; its text is never read. Without
                // one, no add-on class is tried.
                CharSequence extensable = activity.getApplicationInfo().loadDescription(
                        activity.getPackageManager());
                if (extensable != null) {
                    String alcName = null;
                    try {
                        if (activity instanceof Identifiable) {
                            switch (((Identifiable) activity).getId()) {
                                case 1:
                                    alcName = "com.tf.thinkdroid.calc.CalcAddOnFunctionALCHelper";
                                    break;
                                case 2:
                                    alcName = "com.tf.thinkdroid.write.WriteAddOnFunctionALCHelper";
                                    break;
                                case 3:
                                    alcName = "com.tf.thinkdroid.show.ShowAddOnFunctionALCHelper";
                                    break;
                                case 6:
                                    alcName = "com.tf.thinkdroid.pdf.app.PdfAddOnFunctionALCHelper";
                                    break;
                            }
                        }

                        if (alcName != null) {
                            BaseALCHelper.log(alcName);
                            // The unchecked cast cannot fail by itself; a class without a public
                            // (Activity, Handler) constructor fails in getConstructor and ends in
                            // the catch below.
                            Class<AddOnFunctionALCHelper> clazz = (Class<AddOnFunctionALCHelper>) Class
                                    .forName(alcName);
                            Constructor<AddOnFunctionALCHelper> constructor = clazz
                                    .getConstructor(new Class[] {
                                            Activity.class, Handler.class
                                    });
                            instance = constructor.newInstance(new Object[] {
                                    activity, handler
                            });
                            BaseALCHelper.log(alcName + " created.");
                        } else {
                            BaseALCHelper.log("BaseALCHelper created.");
                            // This path drops the handler argument, so the helper makes its own on
                            // the main looper.
                            instance = new BaseALCHelper(activity);
                        }
                    } catch (Exception e) {
                        if (DebugLog.isDebugEnabled()) {
                            e.printStackTrace();
                        }
                        BaseALCHelper.log("BaseALCHelper created.");
                        instance = new BaseALCHelper(activity);
                    }
                } else {
                    BaseALCHelper.log("BaseALCHelper created.");
                    instance = new BaseALCHelper(activity);
                }
            }
        }

        return instance;
    }
}
