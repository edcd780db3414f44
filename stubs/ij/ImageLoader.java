// Stand-in for Picasso (not served): the loader that app.control.ImageLoadHandler (its main-thread
// handler) calls back into. a = cancelExistingRequest, b = deliverAction, c = enqueueAndSubmit,
// e = quickMemoryCacheCheck. Nothing in the app loads images through it, so nothing implements it.
package ij;

import android.graphics.Bitmap;

public interface ImageLoader {
    void a(Object target);

    void b(Bitmap bitmap, int loadedFrom, n_2 action);

    void c(n_2 action);

    Bitmap e(String key);
}
