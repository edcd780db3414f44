/*
 * Holds process-wide Android state: a three-thread pool, a Handler on the main looper, and the
 * current Application with one shared lifecycle-callback object registered on it. getApplication
 * returns the cached Application or, when none is set, reads it by reflection from
 * android.app.ActivityThread and passes it through initApplication, so both paths end with the
 * callbacks registered.
 */
package com.drabelia.mkbase.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * description: APP应用级别的操作
 */
public abstract class AppUtils {
    /**
     * Fixed at three threads; further submitted tasks wait in the queue until a thread is free.
     */
    public static final ExecutorService executor;
    public static final Handler mainHandler;

    static {
        executor = Executors.newFixedThreadPool(3);
        // Built from the main looper, so work posted to it runs on the UI thread whichever thread
        // posts it.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static Application application;
    public static final RegionPickerCallback activityCallbacks = new RegionPickerCallback();

    @SuppressLint("PrivateApi")
    public static Application getApplication() {
        if (application != null) return application;
        try {
            @SuppressLint("PrivateApi")
            Class<?> activityThreadCls = Class.forName("android.app.ActivityThread");
            Object activityThread =
                    activityThreadCls.getMethod("currentActivityThread").invoke(null);
            Object app = activityThreadCls.getMethod("getApplication").invoke(activityThread);
            // No Application yet is reported with the same NullPointerException as a reflection
            // failure.
            if (app == null) {
                throw new NullPointerException("u should init first");
            }
            Application ApplicationApp = (Application) app;
            initApplication(ApplicationApp);
            return ApplicationApp;
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException | ClassNotFoundException e) {
            // Reflection failures are printed, then rethrown as NullPointerException, so callers
            // see one exception type either way.
            e.printStackTrace();
            throw new NullPointerException("u should init first");
        }
    }

    public static void initApplication(Application Application) {
        if (AppUtils.application == null) {
            AppUtils.application = Application;
            AppUtils.application.registerActivityLifecycleCallbacks(activityCallbacks);
        } else {
            // A second instance of the same class is ignored; only a different Application class
            // unregisters the old one, empties the callbacks collection, then re-registers on the
            // new one.
            if (Application.getClass() != AppUtils.application.getClass()) {
                AppUtils.application.unregisterActivityLifecycleCallbacks(activityCallbacks);
                activityCallbacks.callbacks.clear();
                AppUtils.application = Application;
                AppUtils.application.registerActivityLifecycleCallbacks(activityCallbacks);
            }
        }
    }
}
