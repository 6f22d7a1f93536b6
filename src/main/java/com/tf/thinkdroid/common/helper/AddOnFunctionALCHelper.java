/*
 * Extends the base helper with optional features whose implementation classes are named in
 * BaseConfig: a motion provider, an Android Beam handler and bound service connections.
 * Construction probes which named classes load and records the results in static flags shared by
 * all instances. onCreate then builds the motion provider, rear-gesture detector and service
 * handlers. onResume and onPause swap the Beam handler and connect or disconnect the services. Key
 * events from one source go to a hidden dummy view, and touch events the base ignores go to the
 * rear-gesture detector.
 */
package com.tf.thinkdroid.common.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.tf.base.BaseConfig;
import com.tf.common.api.Identifiable;
import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.nfc.BeamController;
import com.tf.thinkdroid.common.nfc.BeamHandler;
import com.tf.thinkdroid.common.sensor.BoundServiceConnection;
import com.tf.thinkdroid.common.sensor.MotionHandler;
import com.tf.thinkdroid.common.sensor.MotionProvider;
import com.tf.thinkdroid.common.sensor.RearGestureDetector;
import com.tf.thinkdroid.common.sensor.RearGestureDetector.OnFlingListener;
import com.tf.thinkdroid.common.sensor.ServiceChangeListener;

import java.lang.reflect.Constructor;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class AddOnFunctionALCHelper extends BaseALCHelper {

    /**
     * Name of the shared preferences file holding the tutorial flag written in onActivityResult.
     */
    public static final String PREFERENCE = "vega_motion";
    public static final String PREFERENCE_SHOW_TUTORIAL = "ShowAnimation";

    /**
     * Request code that, together with RESULT_OK, turns the tutorial preference off.
     */
    public static final int RESULT = 6532;

    public static final String THINKFREEOFFICE_DIALOG = "thinkfreeoffice.dialog";

    /**
     * Static, so a probe result from one instance is seen by every later one; motionable and
     * beamable are only ever set to true.
     */
    private static boolean motionable;
    private static boolean beamable;
    private static boolean hasService;

    private MotionProvider motionProvider;
    private BeamHandler beamImpl = null;
    /**
     * Empty handler registered in place of beamImpl while paused; created once per helper and then
     * reused.
     */
    private BeamHandler nullImpl = null;

    protected MotionHandler mMotionHandler = null;
    private RearGestureDetector rearGD = null;
    protected OnFlingListener mFlingListener = null;
    /**
     * Built in onCreate with one entry per service-change listener, or left null when the service
     * classes did not all load.
     */
    private BoundServiceConnection[] mServiceHandlers = null;
    protected ServiceChangeListener[] mServiceChangeListeners = null;

    static {
        motionable = false;
        beamable = false;
        hasService = false;
    }

    protected AddOnFunctionALCHelper(Activity activity) {
        this(activity, null);
    }

    public AddOnFunctionALCHelper(Activity activity, Handler handler) {
        super(activity, handler);

        // The three factory methods are overridable, and overrides run here before a subclass's
        // own field initializers, so they must not rely on subclass fields.
        mFlingListener = createOnFlingListener();
        mMotionHandler = createMotionHandler();
        mServiceChangeListeners = createOnServiceChangeListeners();

        // Probing runs after the listeners exist but before onCreate, which reads the resulting
        // flags.
        initialize();
    }

    private void deinitAndroidBeam() {
        log("deinitAndroidBeam");

        BeamController controller = new BeamController();
        if (beamable) {
            if (nullImpl == null) {
                // empty handler registered while paused
                nullImpl = new BeamHandler(mActivity) {
                };
            }
            try {
                controller.register(null, nullImpl, null, mActivity);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    private void initAndroidBeam() {
        log("initAndroidBeam");

        BeamController controller = new BeamController();
        if (beamable) {
            // The existing handler is reused only if it was built for this same activity;
            // otherwise a new one is created by reflection.
            if (beamImpl != null && beamImpl.getActivity() == mActivity) {
                log("beamImpl not null");
                controller.register(null, beamImpl, null, mActivity);
            } else {
                log("beamImpl null");
                try {
                    Class<?> beamImplClass = Class.forName(BaseConfig.beamHandlerClass);
                    Constructor<?> beamImplConstructor = beamImplClass.getConstructor(new Class[] {
                            Activity.class
                    });

                    beamImpl = (BeamHandler) beamImplConstructor.newInstance(new Object[] {
                        mActivity
                    });

                    controller.register(null, beamImpl, null, mActivity);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    private void initServiceHandler() {
        if (!hasService) {
            mServiceHandlers = null;
            return;
        }

        try {
            // The array size comes from the listener count, and listener i is paired with class
            // name i, so BaseConfig must name at least as many classes as there are listeners or
            // this throws.
            int size = mServiceChangeListeners.length;
            mServiceHandlers = new BoundServiceConnection[size];
            Class<?> handlerClass;
            Constructor<?> handlerClassConstructor;
            for (int i = 0; i < size; i++) {
                handlerClass = Class.forName(BaseConfig.serviceHandlerClasses[i]);
                // Each class needs a constructor taking (Context, ServiceChangeListener); the
                // activity is passed as the Context.
                handlerClassConstructor = handlerClass.getDeclaredConstructor(new Class[] {
                    Context.class, ServiceChangeListener.class
                });

                mServiceHandlers[i] = (BoundServiceConnection) handlerClassConstructor.newInstance(new Object[] {
                    mActivity, mServiceChangeListeners[i]
                });
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private void initialize() {
        // Check Motion-able
        try {
            // Loading the class by name only tests that it exists; a null name leaves motionable
            // unchanged.
            if (BaseConfig.motionProviderClass != null) {
                Class.forName(BaseConfig.motionProviderClass);
                motionable = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            log(motionable ? "Motion" : "No Motion");
        }

        // Check Android Beam
        try {
            if (BaseConfig.beamHandlerClass != null) {
                Class.forName(BaseConfig.beamHandlerClass);
                beamable = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            log(beamable ? "Android Beam" : "No Android Beam");
        }

        // Check ServiceHandler
        try {
            // Every listed service class must load; one failure sets hasService false for every
            // instance.
            if (BaseConfig.serviceHandlerClasses != null && BaseConfig.serviceHandlerClasses.length > 0) {
                int size = BaseConfig.serviceHandlerClasses.length;
                for (int i = 0; i < size; i++) {
                    Class.forName(BaseConfig.serviceHandlerClasses[i]);
                }

                hasService = true;
            }
        } catch (Exception e) {
            hasService = false;
        } finally {
            log(hasService ? "Has Service" : "No Service");
        }
    }

    private void setupMotionProvider() {
        if (motionable) {
            try {
                Class<?> motionProviderClass = Class.forName(BaseConfig.motionProviderClass);
                Constructor<?> motionProviderClassConstructor = motionProviderClass
                        .getConstructor(new Class[] {
                            Activity.class
                        });
                motionProvider = (MotionProvider) motionProviderClassConstructor
                        .newInstance(new Object[] {
                            mActivity
                        });
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else {
            // Without a motion class, a MotionProvider with a null argument is used, so
            // motionProvider is non-null after onCreate either way.
            motionProvider = new MotionProvider(null);
        }
        log("motionProvider=" + motionProvider);
        motionProvider.setMotionHandler(mMotionHandler);

        if (mActivity instanceof Identifiable) {
            if (((Identifiable) mActivity).getId() == 6) {
                // nothing is set up for application id 6
            }
        }
    }

    protected MotionHandler createMotionHandler() {
        return new MotionHandler() {
        };
    }

    protected OnFlingListener createOnFlingListener() {
        return new OnFlingListener() {

            @Override
            public void onFling(OnFlingListener.EdgeGesture gesture, Point startPoint, Point endPoint) {
                log("mFlingListener.onFling+gesture:" + gesture + "+startPoint:" + startPoint + "+endPoint:" + endPoint);
            }
        };
    }

    /**
     * <p>Override for service handling listener</p>
     * @return
     */
    protected ServiceChangeListener[] createOnServiceChangeListeners() {
        return new ServiceChangeListener[0];
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean b = false;
        // Only events whose source equals 64 are taken over; all others go to the base, which
        // returns false.
        if (event.getSource() == 64) {
            log("dispatchKeyEvent+" + event);

            Window window = mActivity.getWindow();
            View decor = window.getDecorView();

            View content = decor.findViewById(android.R.id.content);
            // The dummy view is looked up by id first, so it is added to the content view at most
            // once per window.
            View view = content.findViewById(R.id.common_dummy_view);
            if (view == null) {
                view = new View(mActivity);
                view.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                view.setId(R.id.common_dummy_view);

                ((ViewGroup) content).addView(view);
            }
            view.requestFocus();
            b = true;
        } else {
            b = super.dispatchKeyEvent(event);
        }

        return b;
    }

    public MotionProvider getMotionProvider() {
        // Null until onCreate has run setupMotionProvider.
        return this.motionProvider;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RESULT && resultCode == Activity.RESULT_OK) {
            // Stores false under ShowAnimation after a successful result; commit writes
            // synchronously.
            SharedPreferences pref = mActivity.getSharedPreferences(PREFERENCE, Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor edit = pref.edit();
            edit.putBoolean(PREFERENCE_SHOW_TUTORIAL, false);
            edit.commit();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: the motion provider and gesture detector use the handler and listener
        // from the constructor, and the service handlers depend on hasService from initialize.
        setupMotionProvider();

        // rearGD is set only here, so onTouchEvent must not be reached before onCreate.
        rearGD = new RearGestureDetector(mActivity, mFlingListener);

        initServiceHandler();
    }

    @Override
    public void onDestory() {
        super.onDestory();
    }

    @Override
    public void onPause() {
        super.onPause();

        // On pause the empty Beam handler replaces the real one, and every service connection is
        // told it is disconnected.
        if (beamable) {
            deinitAndroidBeam();
        }

        if (mServiceHandlers != null) {
            // The loop bound is the listener count, which equals the handler array length built in
            // initServiceHandler.
            int size = mServiceChangeListeners.length;
            for (int i = 0; i < size; i++) {
                mServiceHandlers[i].onDisconnected();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resume mirrors pause: the real Beam handler is registered again and each connection gets
        // onConnected.
        if (beamable) {
            initAndroidBeam();
        }

        if (mServiceHandlers != null) {
            int size = mServiceChangeListeners.length;
            for (int i = 0; i < size; i++) {
                mServiceHandlers[i].onConnected();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The base always returns false, so every touch event reaches the rear-gesture detector,
        // whose result is returned.
        boolean b = super.onTouchEvent(event);

        if (!b) {
            b = rearGD.onTouchEvent(event);
        }
        return b;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

}
