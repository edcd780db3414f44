/*
 * Handles system memory callbacks for an ImageLoader that it holds only weakly. Each trim level
 * goes to the loader's memory cache, and higher levels also drop expired BitmapCache entries. Once
 * the loader is collected, the next trim or configuration callback calls release(), which
 * unregisters these callbacks and shuts down the network observer chosen at construction.
 */
package app.image2;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;

import androidx.core.content.ContextCompat;

import app.BitmapCache;
import app.bitmap.CachedImage;
import app.screenshot.log.ActivityCompanion;
import connectivity.AppSingletons;
import kotlin.Unit;
import loader.ImageLoader;
import network.NetworkObserver;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MemoryTrimmer implements ComponentCallbacks2 {
    public final Context context;
    public final AtomicBoolean shutdownFlag;
    /**
     * Held weakly so these callbacks do not keep the loader alive; a cleared reference triggers
     * release().
     */
    public final WeakReference<ImageLoader> targetRef;
    public final NetworkObserver networkMonitor;
    public volatile boolean networkAvailable;

    public MemoryTrimmer(ImageLoader imageLoader, Context context, boolean z) {
        this.context = context;
        this.targetRef = new WeakReference<>(imageLoader);
        NetworkObserver networkObserver;
        // AppSingletons is used only when z is true, a ConnectivityManager exists and
        // ACCESS_NETWORK_STATE is granted (0 is PERMISSION_GRANTED); every other case, including a
        // constructor exception, falls back to ActivityCompanion(5).
        if (z) {
            ConnectivityManager connectivityManager = ContextCompat.getSystemService(context, ConnectivityManager.class);
            if (connectivityManager != null && ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_NETWORK_STATE") == 0) {
                try {
                    networkObserver = new AppSingletons(connectivityManager, this);
                } catch (Exception unused) {
                    networkObserver = new ActivityCompanion(5);
                }
            } else {
                networkObserver = new ActivityCompanion(5);
            }
        } else {
            networkObserver = new ActivityCompanion(5);
        }
        this.networkMonitor = networkObserver;
        this.networkAvailable = this.networkMonitor.isOnline();
        this.shutdownFlag = new AtomicBoolean(false);
    }

    @Override // android.content.ComponentCallbacks
    public final void onConfigurationChanged(Configuration configuration) {
        if (this.targetRef.get() == null) {
            release();
        }
    }

    @Override // android.content.ComponentCallbacks
    public final void onLowMemory() {
        // 80 is TRIM_MEMORY_COMPLETE, so low memory takes the full trim path.
        onTrimMemory(80);
    }

    @Override // android.content.ComponentCallbacks2
    public final void onTrimMemory(int i) {
        Unit unit;
        ImageLoader imageLoader = this.targetRef.get();
        if (imageLoader != null) {
            CachedImage cachedImage = (CachedImage) imageLoader.cachedImage.getValue();
            if (cachedImage != null) {
                cachedImage.memoryCache.trimMemory(i);
                BitmapCache cache = cachedImage.cache;
                synchronized (cache) {
                    // 10 is TRIM_MEMORY_RUNNING_LOW and 20 is TRIM_MEMORY_UI_HIDDEN: levels 5 or
                    // 20 only trim the memory cache, while 15, 40 or 80 also call trimExpired.
                    if (i >= 10 && i != 20) {
                        cache.trimExpired();
                    }
                }
            }
            unit = Unit.INSTANCE;
        } else {
            unit = null;
        }
        // Null only when the loader is gone; a live loader without a cached image does not
        // release.
        if (unit == null) {
            release();
        }
    }

    public final void release() {
        // getAndSet lets only the first call unregister and shut down; later or concurrent calls
        // return here.
        if (this.shutdownFlag.getAndSet(true)) {
            return;
        }
        this.context.unregisterComponentCallbacks(this);
        this.networkMonitor.shutdown();
    }
}
